/*
 * Lists a user's credit or prestige history, chosen by the intent's "type" extra. Type 0 uses the
 * credit endpoint, and any other value uses the prestige endpoint with its own title, texts, icon
 * and total. onCreate builds the views and this activity's Volley queue first, and then loadData
 * fills the header and calls requestList, which shows a loading dialog and sends a GsonRequest for
 * ShopListGoldBean. convertConsumes groups entries by time, and refreshList shows consumeList
 * through ShopGoldAdapter. The delete button, visible only for credit, asks for confirmation, and
 * deleteCredit sends the delete request.
 */
package com.normelor.colourmedia.shopping;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.activity.UpdateMainActivity;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.shopping.adapter.ShopGoldAdapter;
import com.normelor.colourmedia.shopping.bean.ShopConsumeBean;
import com.normelor.colourmedia.shopping.bean.ShopListGoldBean;
import com.normelor.colourmedia.shopping.utils.ShopGoldList;
import com.normelor.colourmedia.shopping.utils.ShopHelper;
import com.normelor.colourmedia.users.api.UserManager;
import com.normelor.colourmedia.web.WebSecondActivity;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * @description: 在线商城-金币详情
 */

public class ShopGoldActivity extends Activity implements View.OnClickListener {
    Context context;
    private ImageView backButton;
    private ImageView iconView;
    private ImageView deleteButton;
    private TextView titleView;
    private TextView totalView;
    private TextView getButton;
    private TextView emptyView;
    private TextView stateView;
    LinearLayout listLayout;
    ListView listView;

    //0 代表 金币 1代表威望
    private int type;

    /**
     * Read from the preferences key user_uid with default 0, and used again by deleteCredit.
     */
    private int uid;

    RequestQueue requestQueue;
    //金币列表
    ShopListGoldBean goldList;
    int count;
    LoadingDialogHelper loadingDialog;

    /**
     * Null until it is assigned. refreshList hands this field straight to the adapter, so it
     * should be set before refreshList runs.
     */
    ArrayList<ShopGoldList> consumeList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_golds);
        context = this;
        // initViews must come first, because it creates requestQueue and the views that loadData
        // writes into.
        initViews();
        loadData();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Asks the queue to drop pending requests whose tag is this activity.
        requestQueue.cancelAll(context);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatcher threads once the activity is gone.
        requestQueue.stop();
    }

    /**
     * 读取数据
     */
    private void loadData() {
        type = getIntent().getIntExtra("type", 0);
        uid = PrefsUtils.getInt2(context, "user_uid", 0);
        String[] urls;
        String requestUrl = "";
        if(type == 0) {
            // Three query fragments: the module name, uid and ntime in current milliseconds, so
            // each load builds a new URL.
            urls = new String[]{
                    "mod=credit",
                    "&uid="+ uid,
                    "&ntime=" + System.currentTimeMillis()
            };
            requestUrl = UserManager.getInstance().buildSignedUrl(
                    "http://api.example/app_api/credit/getUserCreditList.html", urls);
            titleView.setText(R.string.shop_golds);
            getButton.setText("获取更多石榴");
            emptyView.setText("您还没有石榴");
            stateView.setText("有钱才任性,赶紧赚去吧");
            iconView.setBackgroundResource(R.drawable.gold);
            // Only the credit view shows the delete button, and its total is filled by
            // ShopHelper.loadCreditText through this activity's queue.
            deleteButton.setVisibility(View.VISIBLE);
            //获得石榴数及相关设置
            ShopHelper.loadCreditText(context, requestQueue, totalView);
        } else {
            //获取威望
            urls = new String[]{
                    "mod=getwwlist",
                    "&uid="+ uid,
                    "&ntime=" + System.currentTimeMillis()
            };
            requestUrl = UserManager.getInstance().buildSignedUrl(
                    "http://api.example/app_api/credit/getWeiWangList.html", urls);
            // The prestige total comes from preferences, not from the network. With no stored
            // value it reads "0" followed by the prestige suffix.
            String prestige = PrefsUtils.getString2(context, "user_prestige", "0");
            totalView.setText(prestige + context.getResources().getString(R.string.user_datum_prestige));
            titleView.setText("威望详情");
            getButton.setText("获取更多威望");
            emptyView.setText("您还没有威望");
            stateView.setText("每日凌晨批量更新所获得的威望");
            iconView.setBackgroundResource(R.drawable.weiwang);
            // GONE hides the delete button for prestige and removes it from the layout.
            deleteButton.setVisibility(View.GONE);
        }
        // Both branches end here, so the list request is sent once per onCreate.
        requestList(requestUrl);
    }

    /**
     * 初始化
     */
    private void initViews() {
        // The loading dialog and the queue are created before any view lookup, since loadData,
        // requestList and deleteCredit all use them.
        loadingDialog = new LoadingDialogHelper(context);
        requestQueue = Volley.newRequestQueue(context);
        backButton = (ImageView) findViewById(R.id.head_layout_back);
        backButton.setBackgroundResource(R.drawable.back_btn_selector);
        backButton.setOnClickListener(this);
        deleteButton = (ImageView) findViewById(R.id.head_layout_me);
        deleteButton.setBackgroundResource(R.drawable.delete_btn_selector);
        deleteButton.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.head_layout_center);
        listView = (ListView) findViewById(R.id.lv_shop_golds);
        listLayout = (LinearLayout)findViewById(R.id.ll_shop_golds);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        totalView = (TextView) findViewById(R.id.tv_shop_golds_total);
        getButton = (TextView) findViewById(R.id.tv_shop_golds_get);
        getButton.setOnClickListener(this);
        emptyView = (TextView) findViewById(R.id.tv_no_gold);
        stateView = (TextView) findViewById(R.id.tv_gold_state);
    }

    /**
     * 转换list
     * @param consumes
     * @return
     */
    ArrayList<ShopGoldList> convertConsumes(List<ShopConsumeBean> consumes) {
        // Builds one ShopGoldList per input bean, in input order, holding that bean's content
        // entries. For example, beans with 3 and 1 entries yield two groups of 3 and 1. An empty
        // input gives an empty list, and a null input or null content throws.
        ArrayList<ShopGoldList> list = new ArrayList<ShopGoldList>();
        ShopGoldList lists;
        for(ShopConsumeBean b : consumes) {
            lists = new ShopGoldList(b.getTime());
            for(ShopConsumeBean.ShopGoldBean g : b.getContent()) {
                lists.addItem(g);
            }
            list.add(lists);
        }
        return  list;
    }

    /**
     * 刷新列表
     */
    final void refreshList() {
        // Builds a new adapter on each call, so the list shows consumeList as it is at that
        // moment. type is passed along as well.
        ShopGoldAdapter adapter = new ShopGoldAdapter(getBaseContext(), consumeList, type);
        listView.setAdapter(adapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.head_layout_back:
                finish();
                break;
            case R.id.head_layout_me:
                // This case can only be reached for type 0, because loadData hides the button
                // otherwise.
                new CustomDialog.AlertDialogBuilder(context)
                        .setTitle(R.string.dialog_title)
                        .setMessage(R.string.dialog_shop_gold_delete)
                        .setPositiveButton(R.string.dialog_confirm, new GoldDialogConfirmListener(this))
                        .setNegativeButton(R.string.dialog_cancel, new GoldDialogDismissListener(this))
                        .create().show();
                break;
            case R.id.tv_shop_golds_get:
                // Credit opens UpdateMainActivity with page 1, and prestige opens a bundled FAQ
                // page from the app's assets in WebSecondActivity.
                if(type == 0) {
                    Intent intent = new Intent(context, UpdateMainActivity.class);
                    intent.putExtra("page", 1);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(context, WebSecondActivity.class);
                    intent.putExtra("url", "file:///android_asset/faq/account.html");
                    context.startActivity(intent);
                }
                break;
        }
    }

    /**
     * 数据请求
     * @param requestUrl
     */
    private void requestList(String requestUrl) {
        // The loading dialog is shown before the request is queued.
        loadingDialog.showLoading(R.string.webview_load_title);
        GoldListResponseListener listener = new GoldListResponseListener(this);
        GoldListErrorListener errorListener = new GoldListErrorListener(this);
        // ShopListGoldBean.class is given as the type the response is parsed into.
        GsonRequest<ShopListGoldBean> request = new GsonRequest<ShopListGoldBean>(Request.Method.GET, requestUrl,
                ShopListGoldBean.class, listener,
                errorListener);
        requestQueue.add(request);
    }

    /**
     * 删除石榴记录
     */
    final void deleteCredit() {
        loadingDialog.showLoading(R.string.webview_load_title);
        // Only mod and uid are sent, with no ntime fragment.
        String[] params = {
                "mod=delcredit",
                "&uid=" + uid
        };
        String url = UserManager.getInstance().buildSignedUrl(
                "http://api.example/app_api/credit/deleteCredit.html", params);
        GoldExchangeResponseListener successListener = new GoldExchangeResponseListener(this);
        GoldExchangeErrorListener errorListener = new GoldExchangeErrorListener(this);
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, null,
                successListener, errorListener);
        // 30000 ms initial timeout, 1 retry, backoff multiplier 1.0. Volley adds the timeout times
        // the multiplier on a retry, so the second and last attempt waits 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // Volley does not cache this response.
        request.setShouldCache(false);
        requestQueue.add(request);
    }
}
