/*
 * Shows the signed-in user's goods of one type in a ListView, or an empty-state layout when there
 * are none. The type arrives through the arguments bundle, the request queue is created in
 * onCreate and the views in onCreateView. Each onResume reads the stored uid and sends a signed
 * GET. Its callbacks, TreasureResponseListener and TreasureErrorListener, write goodsList and
 * switch the views through package-visible fields. Requests are tagged with the context so that
 * onStop can cancel them, and onDestroy stops the queue.
 */
package com.normelor.colourmedia.shopping.treasure;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.shopping.adapter.ShopTreasureAdapter;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class TreasureFragment extends Fragment {

	private View rootView;
	Context context;
	LinearLayout emptyLayout;
	ListView listView;
	int type;
	RequestQueue requestQueue;
	LoadingDialogHelper loadingHelper;
	ShopListGoodBean goodsList;
	private int userUid;
	public TreasureFragment() {
	}

	/**
	 * Stores the type under "type" in the arguments; onCreate reads it from there, so a fragment
	 * made with the no-argument constructor needs its arguments set before onCreate runs.
	 */
	public TreasureFragment(int type){
		Bundle args=new Bundle();
		args.putInt("type", type);
		setArguments(args);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		type=getArguments().getInt("type");
		context=getActivity();
		requestQueue=Volley.newRequestQueue(context);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		// Cancels only the requests tagged with this context, which is the tag requestData sets,
		// so their callbacks do not run on this fragment's views after it stops.
		requestQueue.cancelAll(context);
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		requestQueue.stop();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView=inflater.inflate(R.layout.shop_treasure_fragment, null);
		initViews(rootView);
		return rootView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the list is fetched again each time the fragment returns to the
		// foreground.
		loadData();
	}
	
	private void loadData() {
		// When no uid is stored the default 0 is used, and it is still sent with the request.
		userUid=PrefsUtils.getInt2(context, "user_uid", 0);
		requestData();
	}
	
	/**
	 * TreasureResponseListener calls this after a response with code 200, so goodsList is set by
	 * then; a null or empty Contents shows the empty layout instead of building an adapter.
	 */
	final void showList(){
		if (goodsList.getContents() != null && goodsList.getContents().size()>0) {
			listView.setVisibility(View.VISIBLE);
			emptyLayout.setVisibility(View.GONE);
			ShopTreasureAdapter shopTreasureAdapter = new ShopTreasureAdapter(context, goodsList.getContents(), requestQueue);
			listView.setAdapter(shopTreasureAdapter);
		} else {
			listView.setVisibility(View.GONE);
			emptyLayout.setVisibility(View.VISIBLE);
		}
	}
	
	private void initViews(View view) {
		loadingHelper=new LoadingDialogHelper(context);
		listView=(ListView) view.findViewById(R.id.lv_shop_treasure);
		listView.setOnItemClickListener(new TreasureItemClickListener(this));
		emptyLayout=(LinearLayout) view.findViewById(R.id.ll_shop_treasure);
	}
	
	private void requestData() {
		// The second element joins two query pairs; for example uid 42 and type 1 give
		// "&uid=42&flag=1". buildSignedUrl receives the fragments in this order.
		String[] params={"mod=mystuffnew","&uid="+userUid+"&flag="+type};
		String geneUrl="http://client.portal.example/app_api/shop/mystuffnew.html";
		String signedUrl = UserManager.getInstance().buildSignedUrl(geneUrl, 
				params);
		loadingHelper.showLoading(R.string.webview_load_title);
		GsonRequest<ShopListGoodBean> request = new GsonRequest<ShopListGoodBean>(Method.GET, signedUrl, ShopListGoodBean.class,
				new TreasureResponseListener(this), new TreasureErrorListener(this));
		// This tag must match the one onStop cancels by.
		request.setTag(context);
		requestQueue.add(request);
	}
}
