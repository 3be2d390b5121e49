/*
 * Volley success callback for the friend-list request. It copies each returned friend into a new
 * bean and derives a sort letter from the pinyin of its nickname. The beans are appended after the
 * entry loadFriends put in. The list is then sorted, bound to a fresh adapter and cached as JSON
 * in preferences under friend_list, and the loading dialog is closed.
 */
package com.normelor.colourmedia.ewifi.view;

import com.normelor.colourmedia.ewifi.bean.IMFriendBean;
import com.normelor.colourmedia.ewifi.bean.IMFriendMessageBean;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.Collections;

class FriendListResponseListener implements Response.Listener {
    final IMFriendListView outer;

    FriendListResponseListener(IMFriendListView friendListView) {
        super();
        outer = friendListView;
    }

    @Override
    public void onResponse(Object response) {
        // The listener is raw, so this cast is unchecked; the request is built with
        // IMFriendBean.class, which makes the parsed response that type.
        handleFriendList((IMFriendBean) response);
    }


    public void handleFriendList(IMFriendBean response) {

        for (int i = 0; i < response.getList().size(); i++) {

            IMFriendMessageBean friend = new IMFriendMessageBean();
            friend.setUid(response.getList().get(i).getUid());
            friend.setNick(response.getList().get(i).getNick());
            friend.setDetail(response.getList().get(i).getDetail());
            friend.setDateline(response.getList().get(i).getDateline());
            friend.setHeadphoto(response.getList().get(i).getHeadphoto());
            friend.setLv(response.getList().get(i).getLv());
            friend.setSex(response.getList().get(i).getSex());
            friend.setWw(response.getList().get(i).getWw());
            friend.setCity(response.getList().get(i).getCity());

            //汉字转换成拼音
            String pinyin = outer.characterParser.toPinyin(friend.getNick());
            // An empty pinyin gives "#"; otherwise its first character is uppercased. For example,
            // pinyin "zhang" gives "Z".
            String sortString = pinyin.length() > 0 ? pinyin.substring(0, 1).toUpperCase() : "#";
            // 正则表达式，判断首字母是否是英文字母

            if (sortString.matches("[A-Z]")) {
                friend.setSortLetters(sortString.toUpperCase());
            } else {
                friend.setSortLetters("#");
            }

            outer.friends.add(friend);

        }

        // Sorting runs over the whole list, including the customer-service entry added earlier,
        // and must finish before the adapter is created.
        Collections.sort(outer.friends, outer.pinyinComparator);
        outer.adapter = outer.new FriendAdapter();
        outer.listView.setAdapter(outer.adapter);

        // The cached JSON holds the full sorted list, customer-service entry included, replacing
        // any earlier value under that key.
        Gson gson = new Gson();
        String s = gson.toJson(outer.friends);
        PrefsUtils.putString(outer.activity, "friend_list", s);


        outer.progressDialog.dismissLoading();


    }
}
