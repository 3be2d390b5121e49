/*
 * Handles the server's reply to the contacts upload. On return code "200" it rebuilds the
 * activity's contacts from the returned friends and gives each one a sort letter from its pinyin.
 * It then sorts them, installs a fresh ContactAdapter and caches the list as JSON in preferences.
 * Any other code shows a failure toast, and the progress dialog is dismissed in both cases.
 */
package com.normelor.colourmedia.users;

import android.widget.Toast;

import com.normelor.colourmedia.ewifi.activity.IMFriendOrganizationActivity;
import com.normelor.colourmedia.ewifi.bean.SendContacts;
import com.normelor.colourmedia.ewifi.bean.SendContactsItem;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Collections;

class ContactsResponseListener implements Response.Listener<SendContacts> {

	final UserContactActivity activity;

	ContactsResponseListener(final UserContactActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(SendContacts response) {
		handleContactsResponse(response);
	}

	public void handleContactsResponse(SendContacts response) {
		if (response.getReturnCode().equals("200")) {
			// Cleared first so that a repeated reply replaces the contacts rather than appending
			// to them.
			activity.contacts.clear();
			// A static flag on another screen, raised on every "200" reply.
			IMFriendOrganizationActivity.needsRefresh = true; 
			for (int i = 0; i < response.getFriends().size(); i++) {
				// Each friend is copied into a new item with only uid, phone, status and name,
				// plus the sort letter set below.
				SendContactsItem contact = new SendContactsItem();
				contact.setUid(response.getFriends().get(i).getUid());
				contact.setPhone(response.getFriends().get(i).getPhone());
				contact.setStatus(response.getFriends().get(i).getStatus());
				contact.setName(response.getFriends().get(i).getName());
				// The uppercased first pinyin letter is the sort key, and anything outside A-Z
				// goes under '#'. An empty pinyin string also goes under '#'.
				String pyString = activity.characterParser.toPinyin(contact.getName());
				String sortString = pyString.isEmpty() ? "#" : pyString.substring(0, 1).toUpperCase();
				// Example: pinyin "zhang" gives "Z", while pinyin starting with '1' gives "1",
				// which fails [A-Z] and becomes "#".
				if (sortString.matches("[A-Z]")) {
					contact.setSortLetters(sortString.toUpperCase());
				} else {
					contact.setSortLetters("#");
				}
				activity.contacts.add(contact);
			}
			// Sorting comes before the adapter is built and the JSON is written, so both get the
			// list in pinyin order.
			Collections.sort(activity.contacts, activity.pinyinComparator);
			activity.adapter = activity.new ContactAdapter(activity.contacts);
			activity.listView.setAdapter(activity.adapter);
			String localConList = new Gson().toJson(activity.contacts);
			PrefsUtils.putString(activity.context, "contact_list", localConList);
			PrefsUtils.putBoolean(activity.context, "is_contact", true);
		} else {
			Toast.makeText(activity.context, "更新失败", Toast.LENGTH_SHORT).show();
		}
		// Runs after either branch.
		activity.progressDialog.dismiss();
	}

}
