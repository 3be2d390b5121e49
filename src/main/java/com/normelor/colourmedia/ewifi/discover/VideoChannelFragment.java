/*
 * Shows one channel's videos in a grid and opens the player when one is tapped. onCreateView
 * starts the loading animation and requests the list; VideoChannelResponseListener fills videos
 * and calls showVideos, and both listeners end loading through setErrorVisible. The context and
 * request queue come from the constructor, not the host activity, and only the ChannelChildBean
 * constructor sets the channel needed to request anything. The other constructors lead straight to
 * the error view. Taps are handed to VideoClickRunnable after a short delay.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.normelor.colourmedia.channel.ChannelChildBean;
import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.adapter.VideoAdapter;
import com.normelor.colourmedia.ewifi.bean.AddGoldReBean;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class VideoChannelFragment extends Fragment implements AdapterView.OnItemClickListener{
	private View rootView;
	GridView channelGrid;
	/**
	 * Shared with the response listener, which clears and refills it, and with VideoClickRunnable,
	 * which reads it by position.
	 */
	List<ArticlesBean> videos = new ArrayList<ArticlesBean>();
	/**
	 * selectedVideo, shareImage and goldMoney are written by VideoClickRunnable for the last
	 * tapped item.
	 */
	ArticlesBean selectedVideo;
	int channelType;
	String eventLabel;
	Context context;
	private Boolean isLoggedIn;
	private RequestQueue requestQueue;
	private String channelName;
	VideoAdapter videoAdapter;
	/**
	 * Page value sent as a string in the channel list URL; it starts at "0".
	 */
	String page = "0";
	String shareImage;
	String goldMoney;
	GoldUtil goldUtil;
	Handler delayHandler = new DelayHandler(this);
	private RelativeLayout cryLayout;
	private RelativeLayout roundLayout;
	private String rawTitle;
	AnimationDrawable loadingAnim;
	private ImageView roundImage;
	private ChannelChildBean channel;
	AddGoldReBean goldReward;
	
	/**
	 * Leaves context, requestQueue and channel null, so requestChannelList goes straight to the
	 * error view.
	 */
	public VideoChannelFragment(){
		
	}

	public VideoChannelFragment(Context context,int channelType, String channelName,
			RequestQueue requestQueue) {
		this.context = context;
		this.channelType = channelType;
		this.channelName = channelName;
		this.requestQueue = requestQueue;
	}
	public VideoChannelFragment(Context context,ChannelChildBean channel,
			RequestQueue requestQueue) {
		this.context = context;
		this.channel = channel;
		this.requestQueue = requestQueue;
	}

	public VideoChannelFragment(Context context, String eventLabel, String channelName,
			RequestQueue requestQueue) {
		this.context = context;
		this.eventLabel = eventLabel;
		this.channelName = channelName;
		this.requestQueue = requestQueue;
	}
	
	/**
	 * Parses a gold reward reply into goldReward. Null or empty input leaves the field as it was,
	 * and any parse exception is printed and swallowed.
	 */
	protected void parseGoldReward(String json){
		try {
			if (json != null && json.length() > 0) {
				json = AppUtil.stripWhitespace(json);
				goldReward = new Gson().fromJson(json,
	                    new GoldRewardType(this).getType());
			}
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.activity_video_change, null);
		initViews(rootView);
		// Must run after initViews, because both listeners end in setErrorVisible, which needs
		// loadingAnim and the layouts.
		requestChannelList();
		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		// eventLabel is null unless the eventLabel constructor was used.
		MobclickAgent.onEvent(context,"video_select",eventLabel);
	}
	
	private void requestChannelList(){
		// With no channel nothing is requested: the spinner stops and the error view shows.
		if (channel == null) {
			setErrorVisible(true);
			return;
		}
		String apiUrl = ChannelUtil.getChannelListUrl(context, channel.getChannelId(), page);
		requestVideos(apiUrl);
	}

	private void initViews(View rootView) {
		channelGrid = (GridView) rootView.findViewById(R.id.video_channel_gv);
		channelGrid.setOnItemClickListener(this);
		roundLayout = (RelativeLayout) rootView.findViewById(R.id.rl_round);
        cryLayout = (RelativeLayout) rootView.findViewById(R.id.rl_cry);
        roundImage = (ImageView) rootView.findViewById(R.id.iv_round);
        // The spinner is the ImageView's background, which the layout must set to an animation
        // list for this cast to succeed.
        loadingAnim = (AnimationDrawable) roundImage.getBackground();
        loadingAnim.start();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	final void showVideos() {
		// Each call builds a new adapter over the same videos list.
		videoAdapter = new VideoAdapter(context, videos, requestQueue);
		channelGrid.setAdapter(videoAdapter);
		videoAdapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		isLoggedIn = PrefsUtils.getBoolean2(context, "isUserLogin", false);
		try {
			VideoClickRunnable runnable = new VideoClickRunnable(this, position);
			// Delays the player launch by 150 ms; the runnable reads videos when it runs, not at
			// the moment of the tap.
			delayHandler.postDelayed(runnable, 150);
		} catch (Exception e){
			e.printStackTrace();
		}
	}

	private void requestVideos(String url) {
		
		VideoChannelRequest req = new VideoChannelRequest(this,
				Request.Method.GET, url, null, 
				new VideoChannelResponseListener(this),
				new VideoChannelErrorListener(this));
		// 30 s timeout with one retry; Volley grows the timeout by the 1.0 multiplier, so the
		// retry allows up to 60 s.
		req.setRetryPolicy(new DefaultRetryPolicy(
				30 * 1000, 1, 1.0f));
		// Skips Volley's cache, so every request goes to the network.
		req.setShouldCache(false);
		requestQueue.add(req);
	}
	
	// Stops the loading animation and shows or hides the error view.
	void setErrorVisible(boolean visible){
		if(loadingAnim.isRunning()){
			loadingAnim.stop();
		}
		// The spinner layout is hidden in both cases; only the error layout depends on visible.
		roundLayout.setVisibility(View.GONE);
		if(visible){
			cryLayout.setVisibility(View.VISIBLE);
		} else{
			cryLayout.setVisibility(View.GONE);
		}
	}
	
	@Override
	public void onStop() {
		// Cancels requests in the shared queue whose tag equals this context.
		requestQueue.cancelAll(context);
		super.onStop();
	}

}
