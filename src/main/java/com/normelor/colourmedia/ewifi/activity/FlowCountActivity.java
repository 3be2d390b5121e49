/*
 * Shows the user's data allowance: the remaining amount for today and a list of this month's
 * usage. Each time the screen is created or restarted, loadLocalFlow reads the user's name and a
 * saved remaining-amount tip from preferences. It asks the server for the remaining amount only
 * when no tip is saved, and then it always requests the monthly list. Both requests are GET calls
 * to the same endpoint through a Volley queue tagged with the application context, each with a
 * 30-second timeout, one retry and no caching. onStop cancels those requests.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.bean.FlowDataBean;
import com.normelor.colourmedia.ewifi.bean.FlowInfoBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtil;
import com.normelor.colourmedia.ewifi.utils.ResponseDecoder;
import com.normelor.colourmedia.ewifi.utils.UrlBuilder;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.util.List;

/**
 * 流量统计界面
 */
public class FlowCountActivity extends Activity {
	/**
	 * Built with the activity and not the application context, because a dialog needs an activity
	 * window.
	 */
	LoadingDialogHelper loadingDialog;//加载框
	RequestQueue requestQueue;
	FlowDataBean flowData;
	List<FlowInfoBean> flowInfos;//正式网络接口Bean
	Context context;

	private RelativeLayout headLayout;//页面顶部布局
	private ImageView backButton;
	private TextView titleView;
	private LinearLayout showRightPanel;
	private LinearLayout notePanel;//备注

    TextView surplusText;//今日剩余
    TextView surplusEndText;//结束标志
    TextView usedTodayText;//今日已用
    TextView usedTotalText;//累计已用
    private LinearLayout getFlowPanel;//获得流量
    TextView noFlowUsedText;//提示暂无流量使用


	private String userName;// 用户名
	private int userUid;// 用户id
	String surplusTip;//剩余流量

	ListView flowList;//本月使用流量列表
	String usedTodayValue;
	String usedTotalValue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);//在 setContentView(R.layout)之前就调用

		setContentView(R.layout.aactivity_flow_count);
		// The application context is used as the request tag, so onStop's cancelAll matches every
		// request made here.
		context = getApplicationContext();
		loadingDialog = new LoadingDialogHelper(this);
		requestQueue = Volley.newRequestQueue(context);// 初始化请求队列
		initViews();
		loadLocalFlow();
	}

	/**
	 * 当activity 不可见时取消请求.
	 */
	@Override
	public void onStop() {
		// Requests still pending when the screen is hidden are cancelled. Their listeners are not
		// called afterwards.
		super.onStop();
		requestQueue.cancelAll(context);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Any dialog left open from the earlier load is closed before loadLocalFlow opens a new
		// one.
		loadingDialog.dismissLoading();
		loadLocalFlow();
	}

	/**
	 * 加载本地流量.
	 */
	private void loadLocalFlow() {
		this.userUid = PrefsUtil.getInt(context, "user_uid", 0);
		this.userName = PrefsUtil.getString(context, "user_name", null);//用户名和手机是一样的
		surplusTip = PrefsUtil.getString(context, "user_flow_tip", null);
		// The dialog is opened before either request is sent, whichever branch is taken.
		loadingDialog.showLoading(R.string.webview_load_title);
		if(TextUtils.isEmpty(surplusTip)){
			requestFlowUsage();
		}else{
			// 末位字符为单位前缀，单独显示并补上"B"
			String s = surplusTip.substring(surplusTip.length() - 1);
			surplusTip = surplusTip.substring(0, surplusTip.length() - 1);
			surplusEndText.setText(new StringBuilder(String.valueOf(s)).append("B").toString());
			surplusText.setText(surplusTip);

		}
		// The list view is looked up again on every load, because initViews does not set it.
		flowList = (ListView) findViewById(R.id.flow_list);
		requestFlowList();
	}

	/**
	 * 请求流量使用情况
	 */
	private void requestFlowUsage() {
		// The parameters are passed to UrlBuilder in order. The first has no "&" and each later
		// one starts with it.
		String[] params = {"mod=getUserDataRest",
				"&phone=" + userName, "&ntime=1402343243"};
		String url = UrlBuilder.getInstance().buildUrl("http://www.portal.example/usersystem/acapi.php", params);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
				null, new FlowUsageListener(this), new FlowUsageErrorListener(this));
		request.setTag(context);
		// 30-second timeout and one retry, with Volley's default backoff multiplier.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		requestQueue.add(request);// 发送请求
	}

	/**
	 * 请求本月使用流量
	 */
	private void requestFlowList() {
		String[] params = {"mod=getUserDataRest",
				"&phone=" + userName, "&ntime=" + System.currentTimeMillis(),
				"&action=list"};
		String url = UrlBuilder.getInstance().buildUrl("http://www.portal.example/usersystem/acapi.php", params);
		System.out.println(url + "  " + "tester");
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url,
				null, new FlowListListener(this), new FlowListErrorListener(this));
		request.setTag(context);
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		request.setShouldCache(false);
		requestQueue.add(request);// 发送请求
	}

	/**
	 * 解析流量.
	 */
	protected void parseFlowData(String result) {
		// Null or empty input leaves flowData unchanged, and so does a decoding or parsing
		// failure, which is only logged.
		try {
			if (result != null && result.length() > 0) {
				// The response is passed through ResponseDecoder before it is parsed as JSON.
				result = ResponseDecoder.decode(result);
				Gson gson = new Gson();
				flowData = gson.fromJson(result,
						new FlowDataTypeToken(this).getType());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		headLayout = (RelativeLayout)findViewById(R.id.head_layout);
		titleView = (TextView) headLayout.findViewById(R.id.head_layout_center);
		backButton = (ImageView) headLayout.findViewById(R.id.head_layout_back);
		showRightPanel = (LinearLayout) findViewById(R.id.head_layout_showRight);
		showRightPanel.setVisibility(View.GONE);
        getFlowPanel = (LinearLayout) findViewById(R.id.ll_get_flow);
        noFlowUsedText=(TextView)findViewById(R.id.tv_no_flowused);
		notePanel=(LinearLayout)findViewById(R.id.ll_note);
		notePanel.setOnClickListener(new NoteClickListener(this));

		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(new FlowBackClickListener(this));
		surplusText = (TextView) findViewById(R.id.tv_surplus);
        surplusEndText = (TextView) findViewById(R.id.tv_surplus_end);
		usedTodayText = (TextView) findViewById(R.id.tv_used_today);
		usedTotalText = (TextView) findViewById(R.id.tv_used_total);

		getFlowPanel.setOnClickListener(new GetFlowClickListener(this));


		titleView.setText(R.string.setting_flow);
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}
}
