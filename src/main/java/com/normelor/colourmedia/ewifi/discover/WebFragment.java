/*
 * Drives the browser home screen: a search box that opens a search activity, a grid of portal
 * sites, a grid of most-visited history and an expandable life list. onCreate builds the shared
 * Volley queue, the gold helper and the history store. onCreateView inflates the layout, wires the
 * views and shows portals from preferences or from the bundled web_android.json. Each onResume
 * with a context reloads history, asks for hot keywords and, while guideShown is false, posts a
 * PortalRefreshTask that three seconds later shows cached life data and requests fresh portals and
 * life data. Parsing falls back to bundled asset JSON whenever the stored text is empty or fails
 * to parse.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AdUrlBuilder;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.AssetUtils;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.ewifi.view.ScrollExpandableListView;
import com.normelor.colourmedia.ewifi.view.ScrollGridView;
import com.normelor.colourmedia.web.WebSearchActivity;
import com.normelor.colourmedia.web.adapter.QiLifeExpandableAdapter;
import com.normelor.colourmedia.web.adapter.WebIconAdapter;
import com.normelor.colourmedia.web.db.NavigationRecordDb;
import com.normelor.colourmedia.web.bean.WebBean;
import com.normelor.colourmedia.web.bean.WebqilifeBean;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.taobao.newxp.controller.ExchangeDataService;
import com.taobao.newxp.view.ExchangeViewManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WebFragment extends Fragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {
    
    public static final String GUIDE_KEY = "con_guide";
    /**
     * Static, so it is shared by all instances for the life of the process; while it is false,
     * each onResume schedules the delayed portal and life refresh.
     */
    private static boolean guideShown = false;
    /**
     * Set to the host activity in onCreate; onResume checks it for null before doing any work.
     */
    Context context;

    private View rootView;
    private EditText searchInput;
    private ScrollGridView portalGrid;
    LinearLayout historyLayout;
    private ScrollGridView historyGrid;
    private ImageView historyDelete;
    private CheckBox messageCheck;
    private CheckBox visualCheck;
    /* 奇彩生活， 尝试美食*/
    private CheckBox lifeCheck;
    /* 奇彩生活列表*/
    private ScrollExpandableListView lifeList;
    private ExchangeViewManager adManager;
    /* 当前wifi提示*/
    private TextView wifiTip;
    /* 入口缓存*/
    String webSelects;
    /**
     * Raw life JSON read from preferences in onCreateView; PortalRefreshTask hands it to loadLife,
     * and a null value sends loadLife to the bundled asset.
     */
    String qicaiLifeCache;
    WebBean webBean;
    List<WebBean.IconLinkBean> iconLinks;
    private WebIconAdapter adapter;
    /* 奇彩生活数据*/
    private WebqilifeBean lifeBean;
    /* 网络请求队列*/
    private RequestQueue requestQueue;
    /* 历史记录*/
    NavigationRecordDb historyStore;
    /* 奇彩币*/
    GoldUtil goldUtil;
    /* 热搜词 */
    private String hotWord = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();
        // One queue per fragment, shared by all three requests and by the icon adapters; onDestroy
        // stops it.
        requestQueue = Volley.newRequestQueue(context);
        goldUtil = new GoldUtil(context);
        historyStore = new NavigationRecordDb(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated with a null parent, so layout params from the container are not applied to the
        // root.
        rootView = inflater.inflate(R.layout.fragment_myie, null);
        initViews(rootView);
        // The empty default means a first run loads portals from the bundled asset instead.
        webSelects = PrefsUtils.getString2(context, "webselects", "");
        loadPortals(webSelects);
        // Only read here; it is not shown until the delayed PortalRefreshTask runs.
        qicaiLifeCache = PrefsUtils.getString2(context, "qicaishenghuo", null);
        return rootView;
    }

    @Override
    public void onResume() {
        // context is assigned in onCreate; if it is null, everything below that needs it is
        // skipped and only the superclass hook runs.
        if (context == null) {
            super.onResume();
            return;
        }
        // The exchange ad view is added only when WifiUtils reports surfing, and a new manager is
        // created on each such resume.
        if (WifiUtils.isSurfing(context)) {
            loadExchangeAd(rootView);
        }
        refreshHistory();
        requestHotKeywords();
        // 延迟加载生活缓存并请求入口网站和生活数据
        if (!guideShown) {
            // Handler() binds to the calling thread's looper, here the main thread, so the task
            // runs on the UI thread after 3000 ms.
            new Handler()
                    .postDelayed(new PortalRefreshTask(this),
                            3000L);
        }

        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the queue's dispatchers once the fragment is destroyed, so requests still queued
        // are not processed further.
        requestQueue.stop();
    }

    public void loadExchangeAd(View view) {
        // 需要传入应用ID
        ExchangeDataService service = new ExchangeDataService("YOUR_SLOT_ID");
        RelativeLayout adLayout = (RelativeLayout) view
                .findViewById(R.id.rlayout);
        // The manager fills the rlayout container found in the passed view, so that view must be
        // the fragment root holding that id.
        adManager = new ExchangeViewManager(context, service);
        adManager.addView(7, adLayout);
    }

    /**
     * 初始化view组件
     * 
     * @param view
     *            根view
     */
    private void initViews(View view) {
        wifiTip = (TextView) view.findViewById(R.id.tv_wifi_tip);
        searchInput = (EditText) view.findViewById(R.id.et_web_search);
        searchInput.setOnClickListener(this);
        // Focus changes on the search box go to SearchFocusListener, while clicks go to onClick,
        // which opens the search screen.
        searchInput.setOnFocusChangeListener(new SearchFocusListener(this));
        portalGrid = (ScrollGridView) view.findViewById(R.id.gv_web_portals);
        portalGrid.setOnItemClickListener(new IconLinkClickListener(this));
        historyLayout = (LinearLayout) view.findViewById(R.id.ll_web_history);
        historyGrid = (ScrollGridView) view.findViewById(R.id.gv_web_history);
        historyGrid
                .setOnItemClickListener(new IconLinkWithIconClickListener(this));
        historyDelete = (ImageView) view.findViewById(R.id.iv_web_history_del);
        historyDelete.setOnClickListener(this);
        messageCheck = (CheckBox) view.findViewById(R.id.cb_web_message);
        messageCheck.setOnCheckedChangeListener(this);
        visualCheck = (CheckBox) view.findViewById(R.id.cb_web_visual);
        visualCheck.setOnCheckedChangeListener(this);
        lifeCheck = (CheckBox) view.findViewById(R.id.cb_web_life);
        // Unchecked before the listener is attached, so this initial state never reaches
        // onCheckedChanged.
        lifeCheck.setChecked(false);
        lifeCheck.setOnCheckedChangeListener(this);
        lifeList = (ScrollExpandableListView) view.findViewById(R.id.lv_web_life);
    }

    /**
     * 加载入口网站
     * 
     * @param portals
     */
    void loadPortals(String portals) {
        try {
            // Non-empty text is parsed as the portal list; empty or null text goes to the asset
            // branch.
            if (portals != null && portals.length() > 0) {
                // Whitespace is stripped before Gson parsing, and an adapter is set only when the
                // parsed bean has contents; otherwise the grid keeps its previous adapter.
                String smallWebSelects = AppUtil
                        .stripWhitespace(portals);
                webBean = new Gson().fromJson(smallWebSelects,
                        new WebBeanListTypeToken(this).getType());
                if (webBean != null && webBean.getContents() != null) {
                    adapter = new WebIconAdapter(context, webBean.getContents(),
                            requestQueue);
                    portalGrid.setAdapter(adapter);
                }
            } else {// 如果没有获取到网址的数据，加载assets下的默认数据
                String webSelectsSource;

                webSelectsSource = AssetUtils.readAssetFile(context,
                        "web_android.json");
                // Recurses with the asset's info object as text, and that call handles its own
                // parse errors. If info is missing, optJSONObject gives null, toString throws, and
                // the catch below runs.
                loadPortals(new JSONObject(webSelectsSource)
                        .optJSONObject("info").toString());

            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure above, such as malformed stored text, retries from the bundled
            // web_android.json info object; a second failure is only printed, leaving the grid as
            // it was.
            try {
                // 如果解析失败，从assets中加载对应JSON数据
                String webSelectsSource = AssetUtils.readAssetFile(context,
                        "web_android.json");
                JSONObject data = new JSONObject(webSelectsSource);
                // optJSONObject returns null for a missing key, so toString here throws and
                // control lands in the inner catch.
                if (data.optJSONObject("info").toString() != null
                        && data.optJSONObject("info").toString().length() > 0) {
                    String smallWebSelects = AppUtil
                            .stripWhitespace(data.optJSONObject("info")
                                    .toString());
                    webBean = new Gson().fromJson(smallWebSelects,
                            new WebBeanTypeToken(this).getType());
                    if (webBean != null && webBean.getContents() != null) {
                        adapter = new WebIconAdapter(context,
                                webBean.getContents(), requestQueue);
                        portalGrid.setAdapter(adapter);
                    }
                }
            } catch (Exception withException) {
                withException.printStackTrace();
            }
        }
    }

    /**
     * 刷新历史记录
     */
    private void refreshHistory() {
        // Reloads from the history store on every resume, so visits recorded elsewhere appear when
        // the user returns.
        iconLinks = historyStore.getTopVisited();
        if (iconLinks != null && iconLinks.size() > 0) {
            historyLayout.setVisibility(View.VISIBLE);
            // Reassigns the shared adapter field, so after a resume it refers to the history
            // grid's adapter rather than the portal grid's.
            adapter = new WebIconAdapter(context, iconLinks,
                    requestQueue);
            historyGrid.setAdapter(adapter);
        } else {
            // An empty or null history hides historyLayout entirely.
            historyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 加载奇彩生活缓存
     * 
     * @param lifes
     */
    final void loadLife(String lifes) {
        try {
            // Same shape as loadPortals: non-empty text is parsed, while empty or null text falls
            // back by recursion to the info object of qicailife.json.
            if (lifes != null && lifes.length() > 0) {
                String smallWebSelects = AppUtil.stripWhitespace(lifes);
                lifeBean = new Gson().fromJson(smallWebSelects,
                        new WebqilifeBeanTypeToken(this).getType());
                // The list adapter is replaced only when at least one content entry exists; an
                // empty list leaves the previous adapter in place.
                if (lifeBean != null && lifeBean.getContents() != null
                        && lifeBean.getContents().size() > 0) {
                    QiLifeExpandableAdapter adapter = new QiLifeExpandableAdapter(
                            context, lifeBean.getContents(), lifeList, goldUtil);
                    lifeList.setAdapter(adapter);
                }
            } else {
                String lifeSource = AssetUtils.readAssetFile(context,
                        "qicailife.json");
                loadLife(new JSONObject(lifeSource).optJSONObject("info")
                        .toString());
            }
        } catch (Exception e) {
            // Parse failures retry from the bundled qicailife.json; unlike loadPortals, the first
            // failure is not printed, and the inner catch covers JSONException only.
            try {
                // 解析失败，从assets中加载对应json数据
                String lifeSource = AssetUtils.readAssetFile(context,
                        "qicailife.json");
                JSONObject data = new JSONObject(lifeSource);
                if (data.optJSONObject("info").toString() != null
                        && data.optJSONObject("info").toString().length() > 0) {
                    String smallLifes = AppUtil.stripWhitespace(data
                            .optJSONObject("info").toString());
                    lifeBean = new Gson().fromJson(smallLifes,
                            new WebqilifeListTypeToken(this).getType());
                    if (lifeBean != null && lifeBean.getContents() != null
                            && lifeBean.getContents().size() > 0) {
                        QiLifeExpandableAdapter adapter = new QiLifeExpandableAdapter(
                                context, lifeBean.getContents(), lifeList,
                                goldUtil);
                        lifeList.setAdapter(adapter);
                    }
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean check) {
        // Every id falls to the default branch, so toggling any of the three checkboxes does
        // nothing here.
        switch (button.getId()) {
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // Only the search box and the history delete icon are handled; any other id falls through.
        switch (v.getId()) {
        case R.id.et_web_search: {
            openSearch();
            break;
        }
        case R.id.iv_web_history_del: {
            showClearHistoryDialog();
            break;
        }
        }
    }

    public void openSearch() {
        Intent intent = new Intent();
        intent.setClass(getActivity(), WebSearchActivity.class);
        // hotWord starts as null, so the search screen may receive a null extra.
        intent.putExtra("hot", hotWord);
        startActivity(intent);
        // Called right after startActivity so the slide-up animation applies to that transition.
        getActivity().overridePendingTransition(R.anim.push_up_in,
                R.anim.push_up_out);
    }

    /**
     * 请求入口网站
     */
    final void requestPortals() {
        // AdUrlBuilder builds the GET URL from the context, a numeric argument and the
        // iconnavigation key; the JSON reply goes to WebSelectsListener and failures go to
        // QicaiErrorListener.
        String url = AdUrlBuilder.getAdUrl(context,
                2, "iconnavigation");
        JsonObjectRequest request = new QicaiRequest(this, Method.GET, url,
                null, new WebSelectsListener(this), new QicaiErrorListener(this));
        // A 30000 ms timeout with one retry and a multiplier of 1.0 gives at most two attempts of
        // 30 s each, about 60 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1, 1.0F));
        // Volley's cache is bypassed, so each call fetches fresh data.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * 请求奇彩生活食物
     */
    final void requestLife() {
        String url = AdUrlBuilder.getAdUrl(context, 3,
                "qicailife");
        // The reply goes to QicaiListener and errors to HotSearchErrorListener; timeout and
        // caching match requestPortals.
        JsonObjectRequest request = new HotSearchRequest(this, Method.GET, url,
                null, new QicaiListener(this), new HotSearchErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1, 1.0F));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * 获取热搜
     */
    private void requestHotKeywords() {
        String url = AdUrlBuilder.getAdUrl(context,
                2, "hotKeyword");
        // The reply goes to HotSearchListener and errors to WebSelectsErrorListener; it is sent on
        // every resume with the same 30 s, one-retry policy and no cache.
        JsonObjectRequest request = new WebSelectsRequest(this, Method.GET,
                url, null, new HotSearchListener(this),
                new WebSelectsErrorListener(this));
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000,
                1, 1.0F));
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    /**
     * 根据图标名称获取相应的本地图片资源 如果没有 就获取默认资源
     * 
     * @param iconName
     * @return
     */
    public static int getIconResId(String iconName) {
        // Falls back to this generic icon whenever the name has no matching drawable field.
        int iconResId = R.drawable.icon;
        // Keeps the text between the last slash and the last dot, so images/news.png becomes news.
        iconName = iconName.substring(iconName.lastIndexOf("/") + 1,
                iconName.lastIndexOf("."));
        if (iconName != null && !iconName.trim().equals("")) {
            try {
                // Looks up the generated R.drawable field by reflection; the field is static, so
                // getInt ignores its argument, and any lookup failure keeps the default.
                iconResId = R.drawable.class.getDeclaredField(iconName)
                        .getInt(iconName);
            } catch (SecurityException e) {
            } catch (NoSuchFieldException e) {
            } catch (IllegalArgumentException e) {
            } catch (IllegalAccessException e) {
            }
        }
        return iconResId;
    }

    /**
     * 显示清除历史记录对话框
     */
    private void showClearHistoryDialog() {
        CustomDialog.Builder customBuilder = new CustomDialog.Builder(context);
        // Confirm runs ClearCacheClickListener and cancel runs DismissDialogClickListener; the
        // clearing itself is done in those listeners.
        customBuilder
                .setTitle(R.string.dialog_title)
                .setMessage(getResources().getString(R.string.dialog_delete))
                .setPositiveButton(R.string.user_confirm, new ClearCacheClickListener(this))
                .setNegativeButton(R.string.update_cancel, new DismissDialogClickListener(this))
                .create().show();
    }
    
}
