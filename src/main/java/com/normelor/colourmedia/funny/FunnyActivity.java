/*
 * Entry screen with six category tiles. Each tile logs an analytics event, looks up a sub-channel
 * by name in the parent channel received under the quba extra, resolves its index path to a URL
 * and fetches a ChannelsBean with a GsonRequest. On success the first channel in the response is
 * opened, in FunnyImageActivity under the funny key for image tiles or in FunnyJokeActivity under
 * the joke key for the joke tile. A loading dialog covers each request, and all requests are
 * tagged with this activity so onDestroy can cancel them before stopping the queue.
 */
package com.normelor.colourmedia.funny;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.ewifi.bean.ChannelChildBean;
import com.normelor.colourmedia.ewifi.bean.ChannelsBean;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

/**
 * 栏目：好玩的
 */
public class FunnyActivity extends Activity implements View.OnClickListener {

	/**
	 * Set to this activity in onCreate; it also serves as the Volley request tag used by cancelAll
	 * in onDestroy.
	 */
	Context context;
	
	private ImageView backButton;
	private LinearLayout rightLayout;
	private TextView titleView;
	
	private RelativeLayout amuseLayout;//搞笑
	private RelativeLayout lovelinessLayout;//可爱
	private RelativeLayout cartoonLayout;//卡通
	private RelativeLayout jokeLayout;//段子
	private RelativeLayout girlLayout;//美女
	private RelativeLayout beautyLayout;//唯美
	
	/**
	 * 网络请求
	 */
	private RequestQueue requestQueue;
	
	LoadingDialogHelper loadingDialog;
	/**
	 * Written by the tile branches of onClick and read right after; the value stays set between
	 * taps.
	 */
	private String selectedUrl;
	int channelIndex;//栏目子栏目索引
	ChannelChildBean channel = null;//栏目数据
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.funny_main);
		this.context = this;
		// One queue per activity instance; it is stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(context);
		// Parent channel whose children hold the sub-channels; onClick iterates it directly, so it
		// must be present before any tile is tapped.
		channel = (ChannelChildBean) getIntent().getSerializableExtra("quba");
		// Must follow setContentView, because initViews looks views up in the inflated layout.
		initViews();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancels this activity's tagged requests first so their listeners are not delivered,
		// which would start a new screen, then stops the queue's threads.
		requestQueue.cancelAll(context);
		requestQueue.stop();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Pairs with MobclickAgent.onPause so the analytics session covers only the time this
		// screen is in front.
		MobclickAgent.onResume(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private void initViews() {
		
		//loading
		loadingDialog = new LoadingDialogHelper(context);
		//返回
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		//右侧
		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		// The shared header's right-hand area is hidden on this screen.
		rightLayout.setVisibility(View.GONE);
		//标题
		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText(R.string.channel_funny);
		
		//搞笑
		amuseLayout = (RelativeLayout) findViewById(R.id.rl_funny_amuse);
		amuseLayout.setOnClickListener(this);
		lovelinessLayout = (RelativeLayout) findViewById(R.id.rl_funny_loveliness);
		lovelinessLayout.setOnClickListener(this);
		cartoonLayout = (RelativeLayout) findViewById(R.id.rl_funny_cartoon);
		cartoonLayout.setOnClickListener(this);
		jokeLayout = (RelativeLayout) findViewById(R.id.rl_funny_joke);
		jokeLayout.setOnClickListener(this);
		girlLayout = (RelativeLayout) findViewById(R.id.rl_funny_girl);
		girlLayout.setOnClickListener(this);
		beautyLayout = (RelativeLayout) findViewById(R.id.rl_funny_beauty);
		beautyLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Each tile branch logs an event with its label, scans all children for one fixed name and
		// loads that URL; the loop does not break, so if two children share a name the last one
		// wins.
		switch (v.getId()) {
		case R.id.head_layout_back:
			finish();
			break;
		case R.id.rl_funny_amuse://搞笑
			MobclickAgent.onEvent(context, "funny_select", "gaoxiao");
			for(ChannelChildBean childBean : channel.getChildren()){
				if(childBean.getName().equals("wyty")){
					selectedUrl = ApiUrls.resolveUrl(childBean.getIndexPath());
				}
			}
			channelIndex = 0;
			loadArticles(selectedUrl);
			break;
		case R.id.rl_funny_loveliness://可爱
			MobclickAgent.onEvent(context, "funny_select", "mengtu");
			for(ChannelChildBean childBean : channel.getChildren()){
				if(childBean.getName().equals("mrzx")){
					selectedUrl = ApiUrls.resolveUrl(childBean.getIndexPath());
				}
			}
			channelIndex = 1;
			loadArticles(selectedUrl);
			break;
		case R.id.rl_funny_girl://美女
			MobclickAgent.onEvent(context, "funny_select", "meinv");
			for(ChannelChildBean childBean : channel.getChildren()){
				if(childBean.getName().equals("whxy")){
					selectedUrl = ApiUrls.resolveUrl(childBean.getIndexPath());
				}
			}
			channelIndex = 3;
			loadArticles(selectedUrl);
			break;
		case R.id.rl_funny_joke://段子
			MobclickAgent.onEvent(context, "funny_select", "joke");
			for(ChannelChildBean childBean : channel.getChildren()){
				if(childBean.getName().equals("funnyQuba")){
					selectedUrl = ApiUrls.resolveUrl(childBean.getIndexPath());
				}
			}
			// The joke tile goes to loadJokes, which opens the text list screen instead of the
			// image grid.
			loadJokes(selectedUrl);
			break;
		case R.id.rl_funny_cartoon://漫画
			MobclickAgent.onEvent(context, "funny_select", "weiman");
			for(ChannelChildBean childBean : channel.getChildren()){
				if(childBean.getName().equals("wmh")){
					selectedUrl = ApiUrls.resolveUrl(childBean.getIndexPath());
				}
			}
			channelIndex = 2;
			loadArticles(selectedUrl);
			break;
		case R.id.rl_funny_beauty://唯美
			MobclickAgent.onEvent(context, "funny_select", "weimei");
			for(ChannelChildBean childBean : channel.getChildren()){
				if(childBean.getName().equals("wm")){
					selectedUrl = ApiUrls.resolveUrl(childBean.getIndexPath());
				}
			}
			channelIndex = 4;
			loadArticles(selectedUrl);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 获取图片列表
	 * @param url
	 */
	private void loadArticles(String url) {
			// Shown before the request is queued and dismissed in both the success and the error
			// listener.
			loadingDialog.showLoading(R.string.webview_load_title);
			GsonRequest<ChannelsBean> request = new GsonRequest<ChannelsBean>(
					Request.Method.GET, url, ChannelsBean.class,
					new Response.Listener<ChannelsBean>() {
						@Override
						public void onResponse(ChannelsBean response) {
							loadingDialog.dismissLoading();
							// A null response, a null info or an empty list only closes the
							// dialog; otherwise only the first channel is opened, so an info of
							// three channels opens info[0].
							if(response != null && response.getInfo() != null){
								List<ChannelChildBean> infos = response.getInfo();
								if(infos.size() > 0){
									ChannelChildBean tempChildBean = infos.get(0);
									Intent intent = new Intent(FunnyActivity.this, FunnyImageActivity.class);
									Bundle bundle = new Bundle();
									// The key must match what FunnyImageActivity reads in
									// onCreate.
									bundle.putSerializable("funny", tempChildBean);// 栏目
									intent.putExtras(bundle);
									startActivity(intent);
								}
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							loadingDialog.dismissLoading();
						}
					});
			// The tag ties the request to this activity, so cancelAll(context) in onDestroy can
			// find it.
			request.setTag(context);
			requestQueue.add(request);
	}
	
	/**
	 * Same flow as loadArticles, but the first channel goes to FunnyJokeActivity under the key
	 * joke, which that screen reads in bindData.
	 */
	private void loadJokes(String url) {
		loadingDialog.showLoading(R.string.webview_load_title);
		GsonRequest<ChannelsBean> request = new GsonRequest<ChannelsBean>(
				Request.Method.GET, url, ChannelsBean.class,
				new Response.Listener<ChannelsBean>() {
					@Override
					public void onResponse(ChannelsBean response) {
						loadingDialog.dismissLoading();
						if(response != null && response.getInfo() != null){
							List<ChannelChildBean> infos = response.getInfo();
							if(infos.size() > 0){
								ChannelChildBean tempChildBean = infos.get(0);
								Intent intent = new Intent(FunnyActivity.this, FunnyJokeActivity.class);
								Bundle bundle = new Bundle();
								bundle.putSerializable("joke", tempChildBean);// 栏目
								intent.putExtras(bundle);
								startActivity(intent);
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						loadingDialog.dismissLoading();
					}
				});
		request.setTag(context);
		requestQueue.add(request);
	}
	
}
