/*
 * Shop home screen that shows the user's login or credit state and a pull-to-refresh grid of
 * goods. On creation it renders the goods JSON last saved in preferences. Each onResume then
 * fetches a fresh list, whose reply is saved and rendered only when it differs from that saved
 * text. Requests are tagged with the activity so onStop cancels them, and the queue is stopped in
 * onDestroy. Listener classes in the package read and write its package-private fields, such as
 * isRefreshing, goodsGrid, goodsList and loginText, and a registered broadcast reloads the credit
 * label.
 */
package com.normelor.colourmedia.shopping;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.view.PullToRefreshGridView;
import com.normelor.colourmedia.shopping.adapter.ShopHomeAdapter;
import com.normelor.colourmedia.shopping.bean.ShopBannersBean;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.UserLoginActivity;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

public class ShopHomeActivity extends Activity implements View.OnClickListener {

	Context context;
	/**
	 * Last parsed goods reply. renderGoods sets it even when the ReturnCode is not 200, and
	 * HomeGoodsItemClickListener reads it to find the tapped item.
	 */
	ShopListGoodBean goodsList;
	ListView listView;
	ShopBannersBean bannersBean;
	View contentView;
	int pageCount;
	/**
	 * Goods JSON read from preferences at creation. A reply equal to it is neither saved nor
	 * rendered again.
	 */
	String cachedShopList;

	BroadcastReceiver exchangeReceiver;

	/*********************** HEADVIEW *****************************/
	private ImageView backButton;
	private TextView titleView;

	/************************* CONTENT ****************************/
	private LinearLayout loginLayout;
	/**
	 * Shows either the login prompt or the credit text that ShopHelper loads. ExchangeReceiver
	 * also passes it to loadCreditText.
	 */
	TextView loginText;
	private TextView newbieText;
	private TextView goldText;

	private ImageView emptyImage;

	/**
	 * Re-read from preferences on each onResume. onClick uses it to choose between the gold screen
	 * and the login screen.
	 */
	private boolean isLoggedIn = false;
	/**
	 * Created in onCreate before the cached list is rendered, because renderGoods hands it to the
	 * adapter. Stopped in onDestroy.
	 */
	RequestQueue requestQueue;

	PullToRefreshGridView goodsGrid;
	private GridView gridView;
	private int currentIndex;
	private LoadingDialogHelper storageHelper;
	/**
	 * True only between a pull-to-refresh and the reply or error that follows it, so requests
	 * started by onResume never call onRefreshComplete.
	 */
	boolean isRefreshing = false;

	/**
	 * The order matters here: the queue and the views must exist before the cached list is
	 * rendered, because renderGoods uses the queue, emptyImage and gridView.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shop_home);
		context = this;
		requestQueue = Volley.newRequestQueue(context);

		// 初始化控件
		initViews();
		// 加载缓存列表
		loadCachedList();
		// 广播接收器
		registerExchangeReceiver();
	}

	/**
	 * Runs on every return to the screen, so the login state, credit text and goods list are
	 * refreshed each time, not only after creation.
	 */
	protected void onResume() {
		isLoggedIn = PrefsUtils.getBoolean2(context, "isUserLogin",
				false);
		// Logged-in users see the gold entry and their credit in loginText. Everyone else sees the
		// login prompt and the newbie text.
		if (isLoggedIn) {
			newbieText.setVisibility(View.GONE);
			goldText.setVisibility(View.VISIBLE);
			ShopHelper.loadCreditText(context, requestQueue, loginText);
		} else {
			loginText.setText(R.string.shop_home_login);
			newbieText.setVisibility(View.VISIBLE);
			goldText.setVisibility(View.GONE);
		}
		requestGoodsList();
		super.onResume();
	}

	protected void onStop() {
		super.onStop();
		// Cancels queued requests tagged with this activity, which includes every goods list
		// request made by requestGoodsList.
		requestQueue.cancelAll(context);
	};

	protected void onDestroy() {
		super.onDestroy();
		// An exception from unregistering, such as one for a receiver that is not registered, is
		// only printed, and the queue is still stopped.
		try {
			if (exchangeReceiver != null) {
				unregisterReceiver(exchangeReceiver);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		requestQueue.stop();
	};

	private void initViews() {
		/** 加载弹出框 */
		storageHelper = new LoadingDialogHelper(context);
		/** 标题 */
		backButton = (ImageView) findViewById(R.id.head_layout_back);
		titleView = (TextView) findViewById(R.id.head_layout_center);

		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		backButton.setOnClickListener(this);
		titleView.setText(R.string.individual_shop);

		/** 钱包 */
		loginLayout = (LinearLayout) findViewById(R.id.ll_shop_home_login);
		loginLayout.setOnClickListener(this);

		loginText = (TextView) findViewById(R.id.tv_shop_home_login);
		newbieText = (TextView) findViewById(R.id.tv_shop_home_newbie);
		goldText = (TextView) findViewById(R.id.tv_shop_home_gold);
		goldText.setOnClickListener(this);

		/** 列表 */
		emptyImage = (ImageView) findViewById(R.id.iv_shop_home_null);
		// The empty image starts out visible and is hidden only once renderGoods parses a reply
		// with ReturnCode 200.
		emptyImage.setVisibility(View.VISIBLE);

		goodsGrid = (PullToRefreshGridView) findViewById(R.id.gv_shop_home_goods);
		gridView = goodsGrid.getRefreshableView();
		// Taps go to HomeGoodsItemClickListener, which treats the position as an index into
		// goodsList's contents.
		gridView.setOnItemClickListener(new HomeGoodsItemClickListener(this));
		goodsGrid.setOnRefreshListener(new HomeRefreshListener(this));
	}

	/**
	 * 注册兑换成功的广播
	 */
	private void registerExchangeReceiver() {
		exchangeReceiver = new ExchangeReceiver(this);
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.normelor.colourmedia.ewifi.exchange");
		registerReceiver(exchangeReceiver, myIntentFilter);
	}

	private void loadCachedList() {
		// A missing key gives null, which renderGoods ignores, so the empty image stays visible.
		cachedShopList = PrefsUtils.getString2(context, "shop_list",
				null);
		renderGoods(cachedShopList);
	}

	/**
	 * 显示商品列表的数据
	 * 
	 * @param result
	 */
	final void renderGoods(String result) {
		// Null or empty input, as when no list has been saved yet, changes nothing on screen.
		if (result == null || result.equals(""))
			return;
		try {
			// goodsList is assigned before the ReturnCode check, so a non-200 reply replaces it
			// without replacing the adapter. A parse exception is printed and leaves both the
			// field and the grid unchanged.
			goodsList = new Gson().fromJson(result,
					new GoodsListType(this).getType());
			if (goodsList != null && goodsList.getReturnCode() == 200) {
				emptyImage.setVisibility(View.GONE);

				ShopHomeAdapter adapter = new ShopHomeAdapter(context,
						goodsList.getContents(), requestQueue);
				gridView.setAdapter(adapter);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 处理点击事件 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.head_layout_back:
			// 返回
			finish();
			break;
		case R.id.ll_shop_home_login:
			// isLoggedIn holds the flag read at the last onResume, so the wallet row opens the
			// gold screen for logged-in users and the login screen for everyone else.
			if (isLoggedIn) {
				Intent intent = new Intent(context, ShopGoldActivity.class);
				context.startActivity(intent);
			} else {
				Intent intent = new Intent(context, UserLoginActivity.class);
				context.startActivity(intent);
			}
			break;
		case R.id.tv_shop_home_gold:
			Intent intent = new Intent(context, ShopCowryActivity.class);
			context.startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**
	 * 获取商品列表
	 */
	final void requestGoodsList() {
		// The city defaults to 0 when no location_city value is stored.
		int city = PrefsUtils.getInt2(context, "location_city", 0);
		String apmac = WifiConnectionManager.getInstance(context).getBssid();
		String mac = WifiConnectionManager.getInstance(context)
				.getMacAddress2();
		int vname = ApkUtils.getInstalledVersionCode(context);
		int channelid = AppUtils.getChannelId(context);
		// Every piece except the first starts with an ampersand, so taken in order they form one
		// query string, for example mod=getlistnew&uid=...&city=0&...
		String[] params = {
				"mod=getlistnew",
				"&uid="
						+ UserManager.getInstance()
								.getUserUid(context),
				"&city=" + city, "&apmac=" + apmac, "&mac=" + mac,
				"&vname=" + vname, "&channelid=" + channelid,
				"&model=" + android.os.Build.MODEL };
		// URL
		String url = UserManager.getInstance()
				.buildSignedUrl("http://clientuser.shop-service.example/app_api/shop/htmlEarnCredit.html", params);
		// Request
		JsonObjectRequest request = new JsonObjectRequest(Method.GET, url,
				null, new HomeListResponseListener(this),
				new HomeListErrorListener(this));
		// Queue
		request.setRetryPolicy(new DefaultRetryPolicy(30000,
				DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
				DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		// With the 30000 ms timeout set above, each request also skips Volley's response cache and
		// goes to the server. The reply listener then does its own comparison against the saved
		// text.
		request.setShouldCache(false);
		// The activity is the tag, so onStop's cancelAll drops this request.
		request.setTag(context);
		requestQueue.add(request);
	}

	private AdapterView.OnItemClickListener gridItemClickListener = new HomeGalleryItemClickListener(
			this);

}
