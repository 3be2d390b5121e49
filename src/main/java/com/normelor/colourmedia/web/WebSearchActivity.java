/*
 * Search screen of the web module: it shows either the stored search history or hot words parsed
 * from JSON kept in preferences, and hands a chosen keyword to the browser activity. Each entry
 * point (typed input, keyboard action, history row, hot word) saves the keyword with a timestamp
 * and then calls openSearch, which builds a search URL and starts WebSecondActivity. The listener
 * classes read and write this activity's package-private fields, so onCreate and initViews must
 * set them before any input arrives. Visibility of history and hot words is recomputed on every
 * resume.
 */
package com.normelor.colourmedia.web;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.FlowLayout;
import com.normelor.colourmedia.ewifi.view.FullListView;
import com.normelor.colourmedia.web.adapter.SearchHistoryAdapter;
import com.normelor.colourmedia.web.db.SearchHistoryDb;
import com.normelor.colourmedia.web.bean.WebBean;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * WEB页面中搜索界面
 */
public class WebSearchActivity extends Activity implements View.OnClickListener {

	private static final String SOGOU_SEARCH_URL_TEMPLATE = "http://wap.sogou.com/web/searchList.jsp?keyword=%s&pid=YOUR_SOGOU_PID";
	private static final String BAIDU_SEARCH_URL_TEMPLATE = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=%s";


	EditText searchInput;
	/** “取消”、“搜索”按钮 */
	Button searchButton;
	private FlowLayout hotWordLayout;
	/** 历史搜索列表 */
	FullListView historyListView;
	private RelativeLayout historyClearLayout;
	private Button clearButton;
	private WebBean webBean;
	SearchHistoryDb historyStore;
	/**
	 * Replaced whole by refreshHistory, the text watcher and the clear button.
	 * HistoryItemClickListener indexes it by row position, so it must match the adapter now on the
	 * list.
	 */
	List<String> historyList = new ArrayList<String>();

	private LinearLayout historyContainer;
	private LinearLayout hotSearchContainer;

	private Context context;
	private String hotSearchData = null; // 热搜数据

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myie_search);
		context = this;
		historyStore = new SearchHistoryDb(context);
		initViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reading on resume picks up keywords saved by searches made before returning from the
		// browser screen.
		refreshHistory();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	private void refreshHistory() {
		// Raw hot-search JSON from preferences under hot_search, with null as the fallback.
		hotSearchData = PrefsUtils.getString2(context, "hot_search", null);
		showHotSearch(hotSearchData);
		// 判断搜索历史记录包是否有数据
		historyList = historyStore.getAll();
		// With history present, the list takes the hot words' place, and the clear row appears
		// only in this branch.
		if (historyList != null && historyList.size() > 0) {
			// 有搜索历史
			hotSearchContainer.setVisibility(View.GONE);
			hotWordLayout.setVisibility(View.GONE);
			historyContainer.setVisibility(View.VISIBLE);
			historyListView.setVisibility(View.VISIBLE);
			final SearchHistoryAdapter historyAdapter = new SearchHistoryAdapter(context, historyList);
			historyListView.setAdapter(historyAdapter);
			historyAdapter.notifyDataSetChanged();
			historyClearLayout.setVisibility(View.VISIBLE);
		} else {
			// 没有任何搜索历史
			hotSearchContainer.setVisibility(View.VISIBLE);
			hotWordLayout.setVisibility(View.VISIBLE);
			historyClearLayout.setVisibility(View.GONE);
			historyContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Parses the JSON into webBean and fills the flow layout with one hot-word view per content
	 * entry; null, empty or entry-less data hides the hot-search section.
	 */
	private void showHotSearch(String hotSearchData) {
		if (hotSearchData != null && hotSearchData.length()>0){
			hotSearchData = AppUtil.stripWhitespace(hotSearchData);
			webBean = new Gson().fromJson(hotSearchData, new WebBeanTypeToken(this).getType());
			if (webBean != null && webBean.getContents() != null
					&& webBean.getContents().size() > 0) {
				// Views are rebuilt only when the child count differs from the entry count; e.g. 5
				// entries and 5 existing children keep the old views even if the words changed.
				if (hotWordLayout.getChildCount() == 0 || hotWordLayout.getChildCount() != webBean.getContents().size()) {
					hotWordLayout.removeAllViews();
					for (int i = 0; i < webBean.getContents().size(); i++) {
						addHotWord(i);
					}
				}
			}else{
				hotSearchContainer.setVisibility(View.GONE);
				hotWordLayout.setVisibility(View.GONE);
			}
			
		}else{
			hotSearchContainer.setVisibility(View.GONE);
			hotWordLayout.setVisibility(View.GONE);
		}
	}

	private void initViews() {
		searchInput = (EditText) findViewById(R.id.et_web_myie_search);
		searchInput.addTextChangedListener(new SearchTextWatcher(this));
		searchInput.setOnEditorActionListener(new SearchEditorActionListener(this));

		searchButton = (Button) findViewById(R.id.btn_web_search);
		searchButton.setOnClickListener(this);

		hotWordLayout = (FlowLayout) findViewById(R.id.hlv_web_search_keyword);

		historyListView = (FullListView) findViewById(R.id.lv_web_search_history);
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));

		historyClearLayout = (RelativeLayout) findViewById(R.id.rl_web_search_del);
		clearButton = (Button) findViewById(R.id.tv_web_search_del);
		clearButton.setOnClickListener(this);

		historyContainer = (LinearLayout) findViewById(R.id.lv_has_search_history);
		hotSearchContainer = (LinearLayout) findViewById(R.id.ll_hot_search);

	}

	public void removeItem(View view) {
		hotWordLayout.removeView(lastHotWordView());
	}

	private View lastHotWordView() {
		return hotWordLayout.getChildAt(hotWordLayout.getChildCount() - 1);
	}

	/**
	 * 动态给流布局里添加文字
	 */
	public void addHotWord(int p) {
		// p indexes webBean's contents, so showHotSearch must have parsed webBean first. The link
		// path fills a second TextView, but the click listener reads only the word.
		String name = webBean.getContents().get(p).getLinkName();
		String url = webBean.getContents().get(p).getLinkPath();
		View view = LayoutInflater.from(context).inflate(R.layout.myie_hotsearch_item, null);
		TextView hotword = (TextView) view.findViewById(R.id.tv_web_hot_word);
		TextView hoturl = (TextView) view.findViewById(R.id.tv_web_hot_url);
		hotword.setText(name);
		hoturl.setText(url);
		hotword.setOnClickListener(new HotWordClickListener(this));
		// With a null inflate root the item carries no layout params, so wrap-content params with
		// a 20-pixel top margin are set before adding.
		FlowLayout.LayoutParams layoutParams = new FlowLayout.LayoutParams(
				FlowLayout.LayoutParams.WRAP_CONTENT,
				FlowLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.topMargin = 20;
		view.setLayoutParams(layoutParams);
		hotWordLayout.addView(view);

	}

	@Override
	public void onClick(View v) {

		if (v.getId() == R.id.btn_web_search) {
			if (!searchInput.getText().toString().trim().isEmpty()) {
				// 先获得输入框里的值(如果没有值，直接finish(),否则搜索)
				// 然后保持搜索关键词，再然后，进行搜索跳转界面。
				historyStore.save(searchInput.getText().toString().trim(), System.currentTimeMillis());
				openSearch(searchInput.getText().toString().trim());
			} else {
				finish();
			}
		} else if (v.getId() == R.id.tv_web_search_del) {
			// Clearing hides the list and its clear row and shows the hot words again. historyList
			// is re-read so it matches the emptied store.
			historyStore.clear();
			historyList = historyStore.getAll();
			historyClearLayout.setVisibility(View.GONE);
			historyListView.setVisibility(View.GONE);
			hotSearchContainer.setVisibility(View.VISIBLE);
			hotWordLayout.setVisibility(View.VISIBLE);
		}
	}

	public void openSearch(String keyword) {
		// Uri.encode percent-encodes the keyword before substitution, so spaces and non-ASCII text
		// survive in the query; e.g. "a b" becomes "a%20b". WebSecondActivity reads the url and
		// name extras.
		String url = String.format(BAIDU_SEARCH_URL_TEMPLATE, Uri.encode(keyword));
		Intent i = new Intent(context, WebSecondActivity.class);
		i.putExtra("url", url);
		i.putExtra("name","百度搜索");
		startActivity(i);
	}

}
