/*
 * Builds the friend-list screen. It inflates the layout, wires a letter side bar that jumps within
 * the list, and starts a Volley request for the user's friends from the constructor. friends
 * always begins with a customer-service entry. FriendListResponseListener appends the server's
 * friends, sorts them and installs FriendAdapter, while FriendListErrorListener only reports
 * failure. The package's listeners read and write the package-private fields directly, so adapter
 * stays null until a successful response.
 */
package com.normelor.colourmedia.ewifi.view;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.IMFriendBean;
import com.normelor.colourmedia.ewifi.bean.IMFriendMessageBean;
import com.normelor.colourmedia.ewifi.im.PinyinComparatorFriend;
import com.normelor.colourmedia.ewifi.sort.SideBar;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageOptionsFactory;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.QueryUrlBuilder;
import com.normelor.colourmedia.request.GsonRequest;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class IMFriendListView {
    public Activity activity;

    ListView listView;
    private View rootView;
    PinyinComparatorFriend pinyinComparator;

    public List<IMFriendMessageBean> friends;
    private ImageLoader imageLoader;
    FriendAdapter adapter;
    /**
     * Set by FriendItemClickListener to the last tapped row other than 0.
     */
    public int selectedPosition;
    LoadingDialogHelper progressDialog;
    RequestQueue requestQueue;
    /**
     * Turns nicknames into pinyin so the response listener can derive each friend's sort letter.
     */
    com.normelor.colourmedia.ewifi.sort.CharacterParser characterParser;

    /**
     * Returns the overlay text view that the constructor hands to the side bar.
     */
    public TextView getDialogText() {
        return dialogText;
    }

    private SideBar sideBar;
    private TextView dialogText;

    /**
     * The request is queued before the click listener is attached. Volley delivers callbacks on
     * the main thread, after the constructor returns, so this order does not race.
     */
    public IMFriendListView(Activity activity) {
        this.activity = activity;
        progressDialog = new LoadingDialogHelper(activity);
        characterParser = com.normelor.colourmedia.ewifi.sort.CharacterParser.getInstance();
        pinyinComparator = new PinyinComparatorFriend();
        requestQueue = Volley.newRequestQueue(activity);
        imageLoader = ImageLoader.getInstance();

        // Inflated with a null parent, so the caller must add getRootView() to its own layout.
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_im_friend, null);
        listView = (ListView) rootView.findViewById(R.id.lv_friend);
        sideBar = (SideBar) rootView.findViewById(R.id.sidrbar);
        dialogText = (TextView) rootView.findViewById(R.id.dialog);
        sideBar.setTextView(dialogText);

        //设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBarListener(this));
        loadFriends();

        listView.setOnItemClickListener(new FriendItemClickListener(this, activity));


    }

    /**
     * Replaces friends with a new list holding only the customer-service entry, shows the loading
     * dialog, then queues the GET request. The response listener appends to this new list and the
     * listeners dismiss the dialog.
     */
    public void loadFriends() {
        progressDialog.showLoading(R.string.webview_load_title);
        friends = new ArrayList<IMFriendMessageBean>();

        // str is always "A" here, so the customer-service entry is filed under sort letter A.
        CharSequence sequence = "a".subSequence(0, 1);
        String str = sequence.toString().toUpperCase();
        //把较为特殊的客服HUID预存进去
        if (str.matches("[A-Z]")) {
            IMFriendMessageBean customer = new IMFriendMessageBean("KEFU1432716558164", "Skyline助手", "", "", "", "", "", "", "", str.toUpperCase());
            friends.add(customer);
        } else {
            IMFriendMessageBean customer = new IMFriendMessageBean("KEFU1432716558164", "Skyline助手", "", "", "", "", "", "", "", "#");
            friends.add(customer);
        }

        // The uid comes from preferences, with 0 when unset; the second and third fragments carry
        // their own leading "&".
        String params[] = new String[3];
        params[0] = "mod=friend";
        params[1] = "&uid=" + PrefsUtils.getInt2(activity, "user_uid", 0);
        params[2] = "&operation=myinvite";
        String url = QueryUrlBuilder.getInstance().buildSignedUrl("http://api.skyline.example/app_api/userInfo/getMyFriendList.html", params);
        // Success goes to FriendListResponseListener and failure to FriendListErrorListener, both
        // holding this view.
        GsonRequest<IMFriendBean> request = new GsonRequest<IMFriendBean>(Request.Method.GET, url, IMFriendBean.class, new FriendListResponseListener(this), new FriendListErrorListener(this));
        requestQueue.add(request);
        //加入请求队列
    }

    public void hideSideBarBackground() {
        sideBar.setBackgroundResource(R.color.transparent);

    }

    public View getRootView() {
        return rootView;
    }


    /**
     * Requires adapter to exist, which happens only after a successful friend-list response.
     */
    public void refreshAdapter() {

        adapter.notifyDataSetChanged();
    }


    /**
     * Adapter over friends that also acts as a SectionIndexer, where a section is the char code of
     * a sort letter; SideBarListener uses it to jump to a letter.
     */
    class FriendAdapter extends BaseAdapter implements SectionIndexer {

        /**
         * Reassigned on every getView call, so it is meaningful only within one call.
         */
        private FriendViewHolder holder;

        @Override
        public int getCount() {
            return friends.size();
        }

        @Override
        public Object getItem(int position) {
            return friends.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // A recycled row reuses the holder kept in its tag instead of looking its views up
            // again.
            if (convertView == null) {
                holder = new FriendViewHolder();
                convertView = View.inflate(activity, R.layout.adapter_im_friend, null);
                holder.photo = (CircleImageView) convertView.findViewById(R.id.iv_photo);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.levelText = (TextView) convertView.findViewById(R.id.tv_contact_level);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.levelLayout = (LinearLayout) convertView.findViewById(R.id.ll_contact_level);
                convertView.setTag(holder);
            } else {
                holder = (FriendViewHolder) convertView.getTag();
            }
            holder.nameText.setText(friends.get(position).getNick());
            // Level "0" is shown as 1; any other value is shown as is.
            if (friends.get(position).getLv().equals("0")) {
                holder.levelText.setText("1");
            } else {
                holder.levelText.setText(friends.get(position).getLv());
            }
            // An empty detail shows a default placeholder text.
            if (friends.get(position).getDetail().equals("")) {
                holder.contentText.setText("这家伙很懒，什么都没留下");
            } else {
                holder.contentText.setText(friends.get(position).getDetail());
            }
            // Row 0 is drawn as the customer-service entry, with a fixed icon, a hidden level and
            // fixed text overwriting the detail set above. Because rows are recycled, the else
            // branch must restore the level layout's visibility.
            if (position == 0) {

                holder.photo.setImageResource(R.drawable.icon_about);
                holder.levelLayout.setVisibility(View.GONE);
                holder.contentText.setText("欢迎加入Skyline，免费上网，就是任性！");
            } else {
                holder.levelLayout.setVisibility(View.VISIBLE);
                imageLoader.displayImage(friends.get(position).getHeadphoto(), holder.photo, ImageOptionsFactory.createOptions(R.drawable.user_photo));
            }

            return convertView;
        }

        @Override
        public Object[] getSections() {
            return null;
        }


        /**
         * 根据分类的首字母的Char ascii值获取其第一次出现该首字母的位置
         */
        @Override
        public int getPositionForSection(int sectionIndex) {
            for (int i = 0; i < getCount(); i++) {
                String sortStr = friends.get(i).getSortLetters();
                char firstChar = sortStr.toUpperCase().charAt(0);
                if (firstChar == sectionIndex) {
                    return i;
                }
            }

            return -1;
        }

        /**
         * 根据ListView的当前位置获取分类的首字母的Char ascii值
         */
        @Override
        public int getSectionForPosition(int position) {
            // Returns the char code of the row's sort letter, e.g. 35 for "#".
            return friends.get(position).getSortLetters().charAt(0);
        }

    }

    class FriendViewHolder {
        private CircleImageView photo;
        private TextView nameText;
        private TextView levelText;
        private TextView contentText;
        private LinearLayout levelLayout;
    }

    /**
     * Formats epoch milliseconds as year-month-day hours:minutes:seconds in the device's default
     * time zone.
     */
    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }


}
