/*
 * Shows one channel's paged article list as a pager page, sharing the request queue of its
 * ChannelBaseActivity host. Loading waits until the page is visible. initData runs once per
 * instance, called either from setUserVisibleHint once the view exists or from onResume when the
 * page is already visible. It adds a banner header on page 0 and requests the first page. Paging
 * follows contentId in the same way as ChannelListActivity. When the pager rebuilds the view,
 * initView reattaches the header and the existing adapter instead of loading again. While the
 * fragment is resumed, it redraws the list on download events.
 */
package com.normelor.colourmedia.channel;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.normelor.colourmedia.app.AppDetailActivity;
import com.normelor.colourmedia.app.ArticleListAdapter;
import com.normelor.colourmedia.download.DownloadManager2;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.BannerView;
import com.normelor.colourmedia.ewifi.view.XListView;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChannelListFragment extends Fragment implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	ArticleListAdapter adapter;
	XListView lv;
	Context context;

	// 加载等待页面需要的
	private RelativeLayout rlRound;
	private RelativeLayout rlError;
	private ImageView ivRound;
	AnimationDrawable animationDrawable;

	private ChannelChildBean cha_child;

	/**
	 * Position of this fragment in the pager. Page 0 alone gets the banner header, which shifts
	 * row positions by one more in onItemClick.
	 */
	private int page = 0;
	private String urljson = null;
	private BannerView viewBanner;
	/**
	 * Chosen from type in initView and passed to the banner. Any type other than the three listed
	 * leaves it null.
	 */
	private String FOCALID;

	public boolean timeFlag = true;

	/**
	 * Paging cursor: "0" means first request and makes the response clear articles; afterwards it
	 * is the content id of the last article received.
	 */
	String contentId = "0";

	String type;
	/**
	 * Backing list shared with the adapter and indexed by onItemClick.
	 */
	List<ArticlesBean> articles = new ArrayList<ArticlesBean>();

	/**
	 * 一个init只加载一次
	 */
	private boolean isInit = true;

	/** For the system's restore: the arguments hold channel, type and page, the host the queue. */
	public ChannelListFragment() {
	}

	/**
	 * Keeps the values in fields for immediate use and in the arguments, so onCreate can rebuild
	 * them after the system recreates the fragment through the empty constructor.
	 */
	public ChannelListFragment(ChannelChildBean cha_child, String type,
			int page, RequestQueue requestQueue) {
		super();
		this.cha_child = cha_child;
		this.type = type;
		this.page = page;
		this.requestQueue = requestQueue;
		Bundle args = new Bundle();
		args.putSerializable("child", cha_child);
		args.putString("type", type);
		args.putInt("page", page);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.context = getActivity();
		// cha_child is null only after such a restore. The queue then comes from the host, so the
		// host must be a ChannelBaseActivity or this cast throws.
		if (cha_child == null) {
			cha_child = (ChannelChildBean) getArguments().getSerializable("child");
			type = getArguments().getString("type");
			page = getArguments().getInt("page");
			requestQueue = ((ChannelBaseActivity) getActivity()).requestQueue;
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_app_list, null);
		initView(view);
		return view;
	}

	private void initView(View view) {
		lv = (XListView) view.findViewById(R.id.ll_app);
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);
		rlRound = (RelativeLayout) view.findViewById(R.id.rl_round);
		rlError = (RelativeLayout) view.findViewById(R.id.rl_cry);
		ivRound = (ImageView) view.findViewById(R.id.iv_round);
		animationDrawable = (AnimationDrawable) ivRound.getBackground();
		animationDrawable.start();

		// type must be non-null here because equals is called on it.
		if (type.equals("wifiapp")) {
			FOCALID = "16";
		} else if (type.equals("wifigame")) {
			FOCALID = "15";
		} else if (type.equals("newStory")) {
			FOCALID = "17";
		}

		// A recreated view gets the header and the data that were loaded before.
		if (!isInit) {
			if (page == 0) {
				// getBannerView builds a fresh banner and overwrites viewBanner, so the old one is
				// destroyed first.
				if (viewBanner != null) {
					viewBanner.destroy();
				}
				lv.addHeaderView(getBannerView());
			}
			if (adapter != null) {
				lv.setAdapter(adapter);
			}
			setWebViewState(false);
		}

	}

	/**
	 * Redraws the list on every download event so rows can show download progress; AllPause is the
	 * only event that does nothing.
	 */
	class DownloadCb implements DownloadManager2.DownloadListener2 {

		@Override
		public void DownloadError(String arg0) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}

		}

		@Override
		public void DownloadFinish(String arg0, int arg1) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void DownloadStart(String arg0) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void DownloadUpdate(String arg0, int arg2, long arg1) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

		@Override
		public void AllPause() {
		}

		@Override
		public void DownloadPause(String arg0, long arg1) {
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	public void onPause() {
		// Cleared here and set to a new DownloadCb in onResume, so download events reach this
		// fragment only while it is resumed.
		MultiDownloadService.setCallback((DownloadManager2.DownloadListener2) null);
		super.onPause();
	}

	@Override
	public void onResume() {

		MultiDownloadService.setCallback(new DownloadCb());
		if (adapter != null)
			adapter.notifyDataSetChanged();
		// Covers the page that was already visible before its view existed, since
		// setUserVisibleHint skipped it then.
		if (getUserVisibleHint()) {
			initData();
		}
		super.onResume();
	}

	/**
	 * 初始化加载数据
	 */
	private void initData() {
		if (isInit) {
			isInit = false;
			if (page == 0) {
				// Added before toLoadMore sets the adapter, so the header sits above the first
				// article row.
				lv.addHeaderView(getBannerView());
			}
			toLoadMore();
		}
	}

	RequestQueue requestQueue;

	/**
	 * 加载更多
	 */
	@SuppressWarnings("unchecked")
	private void toLoadMore() {
		urljson = ChannelUtil.getChannelListUrl(context,
				cha_child.getChannelId(), contentId);
		if (urljson != null) {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.GET, urljson, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject object) {
							if (contentId.equals("0")) {
								articles.clear();
							}
							JSONObject info = object.optJSONObject("info");
							JSONArray infos = info == null ? null : info
									.optJSONArray("contents");
							if (infos == null) {
								lv.stopLoadMore();
								setWebViewState(false);
								return;
							}
							Gson gson = new Gson();
							Type typeOfT = new TypeToken<List<ArticlesBean>>() {
							}.getType();
							List<ArticlesBean> contentList = gson.fromJson(
									infos.toString(), typeOfT);
							// An empty page changes nothing, so contentId stays put and the next
							// pull-up asks for the same page again.
							if (contentList != null && contentList.size() > 0) {
								contentId = contentList
										.get(contentList.size() - 1)
										.getContentId();
								articles.addAll(contentList);
								if (adapter == null) {
									adapter = new ArticleListAdapter(context,
											articles, requestQueue, type);

									lv.setAdapter(adapter);
								} else {
									// The adapter is given articles again before the redraw.
									adapter.replaceArticles(articles);
									adapter.notifyDataSetChanged();
								}
							}
							lv.stopLoadMore();
							setWebViewState(false);
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							lv.stopLoadMore();
							setWebViewState(false);
						}
					}) {
				@Override
				protected Response<JSONObject> parseNetworkResponse(
						NetworkResponse response) {
					String jsonString = "";
					Response<JSONObject> rsp = null;
					try {
						jsonString = new String(response.data, "utf-8");
						rsp = Response.success(new JSONObject(jsonString),
								HttpHeaderParser.parseCacheHeaders(response));

					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						rsp = Response.error(new ParseError(e));
					} catch (JSONException e) {
						e.printStackTrace();
						rsp = Response.error(new ParseError(e));
					}
					return rsp;
				}
			};
			// 30-second timeout and one retry; with multiplier 1.0, Volley raises the retry
			// timeout to 60 seconds.
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
					1.0f));
			// Each page is fetched fresh and never taken from Volley's cache.
			jsonObjectRequest.setShouldCache(false);
			requestQueue.add(jsonObjectRequest);
		}
	}

	/**
	 * 数据加载结束后设置页面状态
	 * 
	 * @param isError
	 *            是否显示错误页面
	 */
	final void setWebViewState(boolean isError) {
		if (animationDrawable.isRunning()) {
			animationDrawable.stop();
		}
		rlRound.setVisibility(View.GONE);
		if (isError) {
			rlError.setVisibility(View.VISIBLE);
		} else {
			rlError.setVisibility(View.GONE);
		}
	}

	@Override
	public void onRefresh() {

	}

	@Override
	public void onLoadMore() {
		toLoadMore();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		int realIdx;
		// Example: on page 0 the banner header takes one more position, so position 2 is the first
		// article at index 0; on other pages the first article is at position 1.
		if (page == 0) {
			realIdx = position - 2;
		} else {
			realIdx = position - 1;
		}
		Intent intent = new Intent(context, AppDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("detail", articles.get(realIdx));
		intent.putExtras(bundle);

		startActivity(intent);
		MobclickAgent.onEvent(context, "app_list_select", articles
				.get(realIdx).getContenTItitle());
	}

	@Override
	public void onStop() {
		requestQueue.cancelAll(context);
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// Releases the banner built by the latest getBannerView call.
		if (viewBanner != null) {
			viewBanner.destroy();
		}
		super.onDestroy();
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// The pager makes its first page visible before the page's view exists; onResume loads
		// that one.
		if (isVisibleToUser && lv != null) {
			initData();
		}
	}

	/**
	 * 获取焦点图View
	 */
	private View getBannerView() {
		// Wraps the banner in a full-width, content-height LinearLayout so it can be added as a
		// list header.
		LinearLayout ret = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		viewBanner = new BannerView(context, null);
		// The saved focalselects value, or null if it was never stored, is handed to the banner
		// together with FOCALID and the shared queue.
		String focalselects = PrefsUtils.getString2(context, "focalselects",
				null);
		viewBanner.loadAdvertises(focalselects, FOCALID, requestQueue);
		ret.addView(viewBanner, params);
		return ret;
	}

}
