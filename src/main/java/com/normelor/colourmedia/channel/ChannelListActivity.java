/*
 * Shows one channel's articles as a paged list on its own screen. onCreate reads the channel bean
 * and the type from the intent, builds the views and requests the first page. Each pull-up at the
 * bottom of the list calls the same loader for the next page. Paging follows contentId: it starts
 * at "0", and after each non-empty page it becomes the content id of that page's last article,
 * which ChannelUtil puts into the next URL. Any response or error hides the loading animation, and
 * tapping a row opens that article's detail screen.
 */
package com.normelor.colourmedia.channel;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.app.AppDetailActivity;
import com.normelor.colourmedia.app.ArticleListAdapter;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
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
import com.android.volley.toolbox.Volley;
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

public class ChannelListActivity extends Activity implements
		AdapterView.OnItemClickListener, XListView.IXListViewListener {
	ArticleListAdapter adapter;
	/**
	 * The single backing list handed to the adapter, so appending here and then notifying is
	 * enough to show new rows; onItemClick also indexes into it.
	 */
	List<ArticlesBean> articles = new ArrayList<ArticlesBean>();
	XListView lv;
	Context context;
	String type;

	// 加载等待页面需要的
	private RelativeLayout rlRound;
	private RelativeLayout rlError;
	private ImageView ivRound;
	AnimationDrawable animationDrawable;

	private ChannelChildBean cha_child;

	// 标题
	private RelativeLayout head_layout;
	private ImageView head_layout_back;// 返回键
	private TextView head_layout_center;// 中间
	private LinearLayout showRight;

	private String urljson = null;
	/**
	 * Paging cursor passed to ChannelUtil.getChannelListUrl. "0" marks the first request, whose
	 * response clears articles first. An empty or missing page leaves it unchanged, so the next
	 * load-more repeats the same request.
	 */
	String contentId = "0";
	RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_channel_list);
		context = this;
		// The activity creates and owns this queue; it is shared with the adapter and stopped in
		// onDestroy.
		requestQueue = Volley.newRequestQueue(context);
		// Both extras are needed: cha_child is dereferenced in initViews and toLoadMore without a
		// null check.
		cha_child = (ChannelChildBean) getIntent().getSerializableExtra("child");
		type = getIntent().getStringExtra("type");
		initViews();
		toLoadMore();
	}

	@Override
	protected void onDestroy() {
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}

	private void initViews() {
		lv = (XListView) findViewById(R.id.ll_app);
		// Only pull-up loading is enabled, which is why onRefresh can stay empty.
		lv.setPullRefreshEnable(false);
		lv.setPullLoadEnable(true);
		lv.setXListViewListener(this);
		lv.setOnItemClickListener(this);
		rlRound = (RelativeLayout) findViewById(R.id.rl_round);
		rlError = (RelativeLayout) findViewById(R.id.rl_cry);
		ivRound = (ImageView) findViewById(R.id.iv_round);
		// The spinner is the background of iv_round and must be an AnimationDrawable for this
		// cast; it keeps running until setWebViewState stops it.
		animationDrawable = (AnimationDrawable) ivRound.getBackground();
		animationDrawable.start();

		head_layout = (RelativeLayout) findViewById(R.id.head_layout);
		head_layout_center = (TextView) head_layout
				.findViewById(R.id.head_layout_center);
		head_layout_back = (ImageView) head_layout
				.findViewById(R.id.head_layout_back);
		showRight = (LinearLayout) findViewById(R.id.head_layout_showRight);
		showRight.setVisibility(View.GONE);

		head_layout_center.setText(cha_child.getChineseName());
		head_layout_back.setBackgroundResource(R.drawable.back_btn_selector);

		head_layout_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * 加载更多
	 */
	@SuppressWarnings("unchecked")
	private void toLoadMore() {
		urljson = ChannelUtil.getChannelListUrl(context,
				cha_child.getChannelId(), contentId);
		// When ChannelUtil yields no URL, nothing is requested, so the spinner keeps running and
		// the list stays in its load-more state.
		if (urljson != null) {
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Request.Method.GET, urljson, null,
					new Response.Listener<JSONObject>() {
						@Override
						public void onResponse(JSONObject response) {
							if (contentId.equals("0")) {
								articles.clear();
							}
							// A response without info or info.contents ends the load like an empty
							// page, leaving contentId and the list as they were.
							JSONObject info = response.optJSONObject("info");
							JSONArray contents = info == null ? null : info
									.optJSONArray("contents");
							if (contents == null) {
								lv.stopLoadMore();
								setWebViewState(false);
								return;
							}
							Gson gson = new Gson();
							Type typeOfT = new TypeToken<List<ArticlesBean>>() {
							}.getType();
							List<ArticlesBean> contentList = gson.fromJson(
									contents.toString(), typeOfT);
							if (contentList != null && contentList.size() > 0) {
								// Example: if a page's last article has content id N, the next
								// load-more asks ChannelUtil for the page after N.
								contentId = contentList
										.get(contentList.size() - 1)
										.getContentId();
								articles.addAll(contentList);
								// The adapter is created on the first non-empty page. Later pages
								// are already in the adapter's list, which is articles itself.
								if (adapter == null) {
									adapter = new ArticleListAdapter(context,
											articles, requestQueue, type);
									lv.setAdapter(adapter);
								} else {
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
				// Decodes the body as UTF-8 whatever charset the headers give. A body that is not
				// a JSON object becomes a ParseError, which Volley delivers to the error listener
				// above.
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
			// 30-second timeout and one retry; with multiplier 1.0, Volley raises the timeout for
			// the retry to 60 seconds.
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
					1.0f));
			// Every page is fetched fresh and never served from Volley's cache.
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
		// Runs after every outcome of every page; stopping only a running animation keeps later
		// calls from doing more than hiding the panels again.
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
		// Positions run one ahead of articles, so position 1 maps to index 0. The same index feeds
		// both the detail intent and the analytics event.
		realIdx = position - 1;
		Intent intent = new Intent(context, AppDetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("detail", articles.get(realIdx));
		intent.putExtras(bundle);

		startActivity(intent);
		MobclickAgent.onEvent(context, "app_list_select", articles
				.get(realIdx).getContenTItitle());
	}

}
