package com.normelor.colourmedia.users;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.SendContacts;
import com.normelor.colourmedia.ewifi.bean.SendContactsItem;
import com.normelor.colourmedia.ewifi.im.PinyinComparator;
import com.normelor.colourmedia.ewifi.sort.SideBar;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.sort.CharacterParser;
import com.normelor.colourmedia.ewifi.utils.ApiConstants;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 手机通讯录好友：读取通讯录上传到服务器，按拼音排序显示；未注册的联系人可短信邀请。
 */
public class UserContactActivity extends Activity {

	Context context;
	List<SendContactsItem> contacts = new ArrayList<SendContactsItem>();
	ContactAdapter adapter;
	ListView listView;
	CharacterParser characterParser;
	PinyinComparator pinyinComparator;
	ProgressDialog progressDialog;
	String inviteCode;
	private RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_contact);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		inviteCode = UserManager.getInstance().getInviteCode(context);
		findViewById(R.id.iv_user_contact_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		listView = (ListView) findViewById(R.id.lv_user_contacts);
		SideBar sideBar = (SideBar) findViewById(R.id.sidrbar);
		sideBar.setTextView((TextView) findViewById(R.id.dialog));
		sideBar.setOnTouchingLetterChangedListener(new ContactSideBarListener(this));

		readContacts();
		sendContacts();
	}

	@Override
	protected void onStop() {
		super.onStop();
		requestQueue.cancelAll(context);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}

	private void readContacts() {
		Cursor cursor = getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
				new String[] { ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
						ContactsContract.CommonDataKinds.Phone.NUMBER }, null, null, null);
		if (cursor == null) {
			return;
		}
		while (cursor.moveToNext()) {
			SendContactsItem contact = new SendContactsItem();
			contact.setName(cursor.getString(0));
			// 去掉号码中的空格、横线和国家码
			contact.setPhone(cursor.getString(1).replaceAll("[\\s-]", "").replaceFirst("^\\+86", ""));
			contacts.add(contact);
		}
		cursor.close();
	}

	private void sendContacts() {
		progressDialog = ProgressDialog.show(context, null, getString(R.string.webview_load_title), true, true);
		Map<String, String> params = new HashMap<String, String>();
		params.put("mod", "mappingcontacts");
		params.put("uid", String.valueOf(UserManager.getInstance().getUserUid(context)));
		params.put("contacts", new Gson().toJson(contacts));
		requestQueue.add(new ContactsRequest(this, Request.Method.POST,
				ApiConstants.URL_MAPPING_CONTACTS, SendContacts.class,
				new ContactsResponseListener(this), new ContactsErrorListener(this), params));
	}

	class ContactAdapter extends BaseAdapter implements SectionIndexer {

		final UserContactActivity activity = UserContactActivity.this;
		final List<SendContactsItem> items;

		ContactAdapter(List<SendContactsItem> items) {
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = View.inflate(context, R.layout.user_contact_item, null);
			}
			TextView catalogView = (TextView) convertView.findViewById(R.id.catalog);
			TextView nameView = (TextView) convertView.findViewById(R.id.tv_contact_name);
			TextView phoneView = (TextView) convertView.findViewById(R.id.tv_contact_present);
			TextView statusView = (TextView) convertView.findViewById(R.id.tv_contact_status);
			SendContactsItem item = items.get(position);
			// 每组第一行显示首字母
			if (position == getPositionForSection(getSectionForPosition(position))) {
				catalogView.setVisibility(View.VISIBLE);
				catalogView.setText(item.getSortLetters());
			} else {
				catalogView.setVisibility(View.GONE);
			}
			nameView.setText(item.getName());
			phoneView.setText(item.getPhone());
			// status "0"：还不是用户，可邀请
			if ("0".equals(item.getStatus())) {
				statusView.setText(R.string.user_contact_invite);
				statusView.setOnClickListener(new InviteSmsClickListener(this, position));
			} else {
				statusView.setText(R.string.user_contact_added);
				statusView.setOnClickListener(null);
			}
			return convertView;
		}

		@Override
		public Object[] getSections() {
			return null;
		}

		@Override
		public int getPositionForSection(int section) {
			for (int i = 0; i < getCount(); i++) {
				if (items.get(i).getSortLetters().toUpperCase().charAt(0) == section) {
					return i;
				}
			}
			return -1;
		}

		@Override
		public int getSectionForPosition(int position) {
			return items.get(position).getSortLetters().charAt(0);
		}
	}
}
