package com.normelor.colourmedia.ewifi.view;

import android.app.Activity;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageOptionsFactory;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.message.ImageMessage;
import io.rong.message.LocationMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;

public class IMMessageListView {
    public Activity activity;
    ListView listView;
    private View rootView;
    ConversationAdapter adapter;
    private ImageLoader imageLoader;
    static List<RongIMClient.Conversation> conversations;
    List<FriendInfo> friends;
    private static final int MESSAGE_REFRESH = 1000;
    Handler handler = new MessageHandler(this);

    public IMMessageListView(Activity activity) {
        this.activity = activity;
        imageLoader = ImageLoader.getInstance();
        rootView = LayoutInflater.from(activity).inflate(R.layout.view_im_message, null);
        listView = (ListView) rootView.findViewById(R.id.lv_message);

        friends = new ArrayList<FriendInfo>();
        loadCachedFriends();
        new ConversationLoadThread(this).start();

        listView.setOnItemClickListener(new ConversationItemClickListener(this, activity));


        listView.setOnItemLongClickListener(new ConversationItemLongClickListener(this));

    }

    public View getRootView() {
        return rootView;
    }

    public void refreshConversations() {

        new ConversationRefreshThread(this).start();
        handler.sendEmptyMessage(MESSAGE_REFRESH);
    }

    final void loadCachedFriends() {

        try {
            friends.clear();
            String s = PrefsUtils.getString2(activity, "friend_list", "");
            JSONArray array = new JSONArray(s);
            if (array != null && array.length() > 0) {
                for (int i = 0; i < array.length(); i++) {
                    FriendInfo info = new FriendInfo();
                    info.setUid(array.getJSONObject(i).optString("uid"));
                    info.setNick(array.getJSONObject(i).optString("nick"));
                    info.setPhoto(array.getJSONObject(i).optString("headphoto"));
                    friends.add(info);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    class ConversationAdapter extends BaseAdapter {

        private ConversationViewHolder holder;

        @Override
        public int getCount() {
            return conversations.size();
        }

        @Override
        public Object getItem(int position) {
            return conversations.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                holder = new ConversationViewHolder();
                convertView = View.inflate(activity, R.layout.adapter_im_message, null);
                holder.photo = (CircleImageView) convertView.findViewById(R.id.iv_photo);
                holder.nameText = (TextView) convertView.findViewById(R.id.tv_name);
                holder.dateText = (TextView) convertView.findViewById(R.id.tv_date);
                holder.contentText = (TextView) convertView.findViewById(R.id.tv_content);
                holder.unreadText = (TextView) convertView.findViewById(R.id.tv_new_count);
                convertView.setTag(holder);
            } else {
                holder = (ConversationViewHolder) convertView.getTag();
            }
            holder.dateText.setText(formatTime(conversations.get(position).getSentTime()));

            String messageSummary = getMessageSummary(conversations.get(position).getLatestMessage());

            holder.contentText.setText(messageSummary);



            int count = RongIM.getInstance()
                    .getUnreadCount(RongIMClient.ConversationType.PRIVATE, conversations.get(position).getTargetId());




            if (count == 0) {
                holder.unreadText.setVisibility(View.GONE);
            } else if (count <= 99 && count > 0) {
                holder.unreadText.setText(new StringBuilder(String.valueOf(count)).toString());
                holder.unreadText.setVisibility(View.VISIBLE);
            } else if (count > 99) {
                holder.unreadText.setText("99+");
                holder.unreadText.setVisibility(View.VISIBLE);
            }

            if (friends != null && friends.size() > 0) {
                for (int i = 0; i < friends.size(); i++) {
                    if (friends.get(i).getUid().equals(conversations.get(position).getTargetId())) {
                        holder.nameText.setText(friends.get(i).getNick());
                        imageLoader.displayImage(friends.get(i).getPhoto(), holder.photo, ImageOptionsFactory.createOptions(R.drawable.user_photo));
                        break;
                    }

                }

            }

            return convertView;
        }


    }

    class ConversationViewHolder {
        private CircleImageView photo;
        private TextView nameText;
        private TextView dateText;
        private TextView contentText;
        private TextView unreadText;

    }


    public static String formatTime(long time) {
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    private String getMessageSummary(RongIMClient.MessageContent messageContent){
        String content = "";

        if (messageContent instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) messageContent;
            Log.d("sendMessage", "TextMessage---发发发发发--发送了一条【文字消息】-----" + textMessage.getContent());
            content = textMessage.getContent();
        } else if (messageContent instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) messageContent;
            Log.d("sendMessage", "ImageMessage--发发发发发--发送了一条【图片消息】--uri---" + imageMessage.getThumUri());
            content = "【图片】";

        } else if (messageContent instanceof VoiceMessage) {
            VoiceMessage voiceMessage = (VoiceMessage) messageContent;
            Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【语音消息】--长度---"+voiceMessage.getDuration());
            content = "【语音】";

        } else if (messageContent instanceof LocationMessage) {
            LocationMessage locationMessage = (LocationMessage) messageContent;
            Log.d("sendMessage", "VoiceMessage--发发发发发--发送了一条【位置消息】---uri--"+locationMessage.getPoi());
            content = "【位置】";
        }else {
            content = "【表情】";
        }
        return content;
    }

    class FriendInfo {
        private String uid;
        private String nick;
        private String photo;

        private FriendInfo() {
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getPhoto() {
            return photo;
        }

        public void setPhoto(String photo) {
            this.photo = photo;
        }
    }
}
