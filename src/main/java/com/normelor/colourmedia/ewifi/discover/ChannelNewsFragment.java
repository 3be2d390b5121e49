/*
 * Shows one channel's articles in a list that loads more pages on demand, each page fetched from a
 * URL built from the channel id and the id of the last loaded article. onCreate sets up the
 * context, request queue and article list before onCreateView builds the views and requests the
 * first page. NewsResponseListener appends each page to articles, then calls updateAdapter and
 * setLoadingState; NewsErrorListener shows the failure layout instead. lastContentId links the
 * pages: it starts at "0", which makes the response handler clear the list, and it moves to the
 * last article's id after each page. Channel index 0 also gets a banner header, which the item
 * click listener allows for when mapping list positions to articles.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.normelor.colourmedia.channel.ChannelChildBean;
import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.adapter.ArticleAdapter;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.BannerView;
import com.normelor.colourmedia.ewifi.view.XListView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ChannelNewsFragment extends Fragment implements
		XListView.IXListViewListener {

	/**
	 * Passed to BannerView.loadAdvertises together with the stored "focalselects" string.
	 */
	private static final String BANNER_ID = "10";

	private RequestQueue requestQueue;
	private RelativeLayout roundLayout;
	private ImageView roundImage;
	private RelativeLayout cryLayout;
	AnimationDrawable loadingAnimation;

	private Boolean isLoggedIn;

	private int locationCity;
	private ChannelChildBean channelBean;
	Context context;
	GoldUtil goldUtil;

	public int channelIndex;
	private String channelName;
	/**
	 * "0" marks the first page, and NewsResponseListener clears articles when it sees it; after
	 * each non-empty page it holds the last article's content id.
	 */
	String lastContentId = "0";

	List<ArticlesBean> articles;
	private ArticleAdapter newsAdapter;
	private XListView listView;

	private ChannelChildBean channelChildBean;

	/** For the system's restore: the arguments hold the channel. */
	public ChannelNewsFragment() {
	}

	public ChannelNewsFragment(int channelIndex, String channelname) {

	}

	/**
	 * channelname is not stored; only channelIndex is kept, which decides the banner header and
	 * the click position offset.
	 */
	public ChannelNewsFragment(Context context, int channelIndex,
			String channelname) {
		this.context = context;
		this.channelIndex = channelIndex;
	}

	/**
	 * The channel is also put into the arguments under "channel", so onCreate can read it back
	 * when the system recreates the fragment through the no-argument constructor.
	 */
	public ChannelNewsFragment(Context context,
			ChannelChildBean channelChildBean) {
		this.context = context;
		this.channelChildBean = channelChildBean;
		this.channelName = channelChildBean.getChineseName();
		Bundle args = new Bundle();
		args.putSerializable("channel", channelChildBean);
		setArguments(args);
	}

	public ChannelNewsFragment(Context context, String ChannelName) {
		this.context = context;
		this.channelName = ChannelName;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Uses the context passed to the constructor; a restored fragment has none and takes its
		// activity.
		if (context == null) {
			context = getActivity();
			channelChildBean = (ChannelChildBean) getArguments().getSerializable("channel");
			channelName = channelChildBean.getChineseName();
		}
		// Each fragment has its own queue, stopped in onDestroy.
		requestQueue = Volley.newRequestQueue(context);
		locationCity = PrefsUtils.getInt2(context, "location_city", 0);
		articles = new ArrayList<ArticlesBean>();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Logs the channel name as the event value on every resume.
		MobclickAgent.onEvent(context, "news_select", channelName);
	}

	@Override
	public void onStop() {
		// Cancels requests in this queue whose tag equals the context.
		requestQueue.cancelAll(context);

		super.onStop();
	}

	@Override
	public void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public View onCreateView(LayoutInflater localLayoutInflater,
			ViewGroup container, Bundle savedInstanceState) {

		View contentView = localLayoutInflater.inflate(
				R.layout.channel_news_fragment, container, false);

		initViews(contentView);
		// The first request uses lastContentId as it stands, which is "0" for a new fragment.
		loadChannelList();
		return contentView;
	}

	private void initViews(View contentView) {

		/*************** page **************/

		listView = (XListView) contentView.findViewById(R.id.lv_channel_new);
		// Only load-more is enabled; onRefresh is empty, so pulling down does nothing.
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(true);
		listView.setXListViewListener(this);

		// The banner adds a header row, so ChannelNewsItemClickListener subtracts 2 from the
		// position for channel 0 and 1 for the others.
		if (channelIndex == 0) {
			listView.addHeaderView(createBannerHeader());
		}
		listView.setOnItemClickListener(new ChannelNewsItemClickListener(this));

		/******************* loading **********************/

		roundLayout = (RelativeLayout) contentView.findViewById(R.id.rl_round);
		cryLayout = (RelativeLayout) contentView.findViewById(R.id.rl_cry);
		roundImage = (ImageView) contentView.findViewById(R.id.iv_round);
		// The spinner's background must be an AnimationDrawable; it is started here and stopped in
		// setLoadingState.
		loadingAnimation = (AnimationDrawable) roundImage.getBackground();
		loadingAnimation.start();
	}

	private void loadChannelList() {

		// Built from the channel id and lastContentId, so each call fetches the page after the
		// last loaded article.
		requestNews(ChannelUtil.getChannelListUrl(context,
				channelChildBean.getChannelId(), lastContentId));

	}

	/**
	 * Stops the spinner and ends the list's load-more in every case. isFail only chooses whether
	 * the cry layout is shown.
	 */
	void setLoadingState(boolean isFail) {
		listView.stopLoadMore();
		if (loadingAnimation.isRunning()) {
			loadingAnimation.stop();
		}
		// Nothing in the fragment shows roundLayout again, so after the first result only the
		// list's load-more state shows progress.
		roundLayout.setVisibility(View.GONE);
		if (isFail) {
			cryLayout.setVisibility(View.VISIBLE);
		} else {
			cryLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Filled by ChannelNewsItemClickListener on each tap and read back from there to build the web
	 * screen intent.
	 */
	String shareImage;
	String shareUrl;
	String shareDetails;
	String shareTitle;
	String goldMoney;

	/**
	 * Sets lastContentId from the last article, creates the adapter on the first call and passes
	 * the list to it on later calls, then reads the login flag from preferences.
	 */
	final void updateAdapter() {
		// On an empty or null list the adapter and lastContentId stay as they were.
		if ((articles != null) && (articles.size() > 0)) {
			lastContentId = articles.get(articles.size() - 1).getContentId();
			if (newsAdapter != null) {
				newsAdapter.setArticles(articles);
			} else {
				newsAdapter = new ArticleAdapter(context, articles,
						requestQueue);
				listView.setAdapter(newsAdapter);
			}

		}

		/***
		 * 获取用户是否登录信息
		 */
		isLoggedIn = PrefsUtils.getBoolean2(context, "isUserLogin", false);

	}

	private void requestNews(final String url) {
		NewsJsonRequest jsonRequest = new NewsJsonRequest(this,
				Request.Method.GET, url, null,
				new NewsResponseListener(this), new NewsErrorListener(this));
		// 30-second timeout, one retry, and a backoff multiplier of 1, so the retry also waits 30
		// seconds.
		jsonRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		// Each page is fetched fresh rather than from Volley's cache.
		jsonRequest.setShouldCache(false);
		requestQueue.add(jsonRequest);
	}

	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
		// Requests the page after lastContentId; the response appends it, since the id is no
		// longer "0".
		loadChannelList();
	}

	private View createBannerHeader() {

		// The stored string, which may be null, is handed to the banner as it is.
		String focalselect2 = PrefsUtils.getString2(context,
				"focalselects", null);

		View header = View.inflate(context, R.layout.header_banner, null);

		BannerView bannerView = (BannerView) header
				.findViewById(R.id.head_banner);
		bannerView.loadAdvertises(focalselect2, BANNER_ID, requestQueue);

		return header;
	}

}
