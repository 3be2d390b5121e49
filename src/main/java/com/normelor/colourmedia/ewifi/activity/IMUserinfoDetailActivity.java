/*
 * Shows a contact's profile from values passed in the launching Intent and offers three actions on
 * it. onCreate sets up the title bar. bindUserInfo then reads the extras into fields, fills the
 * views and registers this activity as their click listener. onClick uses the stored userId, nick
 * and headPhoto either to send a remove-friend request through the Volley queue or to open the
 * gift or chat screen. The queue is created in bindUserInfo and stopped in onDestroy.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ImageOptionsFactory;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.CircleImageView;
import com.normelor.colourmedia.lbs.citydb.CityDatabase;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.nostra13.universalimageloader.core.ImageLoader;

public class IMUserinfoDetailActivity extends Activity implements View.OnClickListener {
	
	private CircleImageView headImage;
	private TextView name;
	private TextView content;
	private TextView address;
	private TextView gender;
	private TextView number;
	private TextView date;
	private TextView delete;
	private String userId;
	private String nick;
	private String headPhoto;
	private TextView contactLev;
	
	private TextView sendMoney;
	private TextView sendMessage;
	
	/**
	 * Created in bindUserInfo and shared with onClick, so a delete click finds it set once
	 * onCreate has run.
	 */
	RequestQueue requestQueue;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_im_userinfo_detail);
		
		initTitleBar();
		
		// Must run after setContentView, because it looks up the views it fills.
		bindUserInfo();
	}

	@Override
	protected void onDestroy() {
		// The null check is there because the queue is only assigned inside bindUserInfo.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	
	private void initTitleBar(){
		TextView title = (TextView) findViewById(R.id.home_title);
		View myView = findViewById(R.id.home_right);
		// The right-hand title bar control is hidden; only the back button and the title text are
		// used on this screen.
		myView.setVisibility(View.GONE);
		title.setText("好友详情");
		View back_btn = findViewById(R.id.home_back);
		back_btn.setOnClickListener(new IMUserinfoDetailFinishClickListener(this));
	}

	private void bindUserInfo() {
		requestQueue= Volley.newRequestQueue(this);
		Intent intent =getIntent();
		// Kept in a field because onClick sends it as friendId or targetId.
		userId =intent.getStringExtra("uid");
		
		nick = intent.getStringExtra("nick");
		
		String detail =intent.getStringExtra("detail");
		
		String age= intent.getStringExtra("dateline");
		
		headPhoto=intent.getStringExtra("headphoto");
		String level=intent.getStringExtra("lv");
		
		String sex =intent.getStringExtra("sex");
		
		String city= intent.getStringExtra("city");
		
		String phone=intent.getStringExtra("ww");
		
		headImage = (CircleImageView)findViewById(R.id.iv_photo);
		name = (TextView) findViewById(R.id.tv_name);
		content = (TextView) findViewById(R.id.tv_content);
		address = (TextView) findViewById(R.id.tv_address);
		gender = (TextView) findViewById(R.id.tv_gender);
		number = (TextView) findViewById(R.id.tv_number);
		date = (TextView) findViewById(R.id.tv_date);
		delete = (TextView) findViewById(R.id.tv_detele);
		contactLev= (TextView) findViewById(R.id.tv_contact_level);
		
		sendMoney=(TextView) findViewById(R.id.tv_send_money);
		sendMessage=(TextView) findViewById(R.id.tv_send_message);
		
		// Loads the avatar asynchronously; the options set the user_photo drawable as the image's
		// default.
		ImageLoader.getInstance().displayImage(headPhoto, headImage, ImageOptionsFactory.createOptions(R.drawable.user_photo));
		name.setText(nick);
		// An empty detail string is replaced by a fixed placeholder text rather than leaving the
		// line blank.
		if(detail.equals("")){
			content.setText("这家伙很懒，什么都没留下");
		}else  {
			content.setText(detail);
		}
		// Only "0" maps to female; any other value, including an empty string, is shown as male.
		if(sex.equals("0")){
			gender.setText("女");
		}else{
			gender.setText("男");
		}
		// A level of "0" is displayed as "1", so the lowest level shown is 1.
		if(level.equals("0")){
			contactLev.setText("1");
		}else{
			contactLev.setText(level);
		}
		number.setText(phone);
		date.setText(age);
		// The city extra holds a numeric id. For example, "25" is parsed to 25 and resolved to a
		// name through CityDatabase, while an empty value falls back to a fixed city name.
		if(!city.equals("")){
			CityDatabase cityDatabase=new CityDatabase(this);
			String cityName=cityDatabase.getCityNameById(Integer.parseInt(city));
			address.setText(cityName);
		}else{
			address.setText("北京");
		}
		
		delete.setOnClickListener(this);
		sendMoney.setOnClickListener(this);
		sendMessage.setOnClickListener(this);
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.tv_detele:{
			// Built as a GET URL from the logged-in user's uid in preferences and this contact's
			// id. The uid is 0 when none is stored.
			String url="http://clientuser.service.example/app_api/userInfo/mappingContacts.html?mod=removefriend&uid="+PrefsUtils.getInt2(this, "user_uid", 0)+"&friendId="+userId;
			StringRequest request= new StringRequest(url, new IMUserinfoDetailDeleteFriendListener(this), new IMUserinfoDetailErrorListener(this));
			// Sends the request asynchronously; the delete-friend listener or the error listener,
			// both built with this activity, receives the outcome.
			requestQueue.add(request);
			break;
		}
		case R.id.tv_send_money:{
			Intent intent=new Intent(this,SendBeanActivity.class);
			intent.putExtra("nick", nick);
			intent.putExtra("targetId", userId);
			intent.putExtra("headphoto", headPhoto);
			startActivity(intent);
			break;
		}
		case R.id.tv_send_message:{
			// The chat screen uses different extra keys from the ones this screen reads: title,
			// photo and a fixed "private" type.
			Intent intent=new Intent(this,IMConversationActivity.class);
			intent.putExtra("title", nick);
			intent.putExtra("targetId", userId);
			intent.putExtra("photo", headPhoto);
			intent.putExtra("type", "private");
			startActivity(intent);
			break;
		}
		}
		
	}
	
	

}
