package com.normelor.colourmedia.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.view.FlowLayout;
import com.normelor.colourmedia.web.db.SearchHistoryDb;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Web search: hot words or history, the filter while typing, and every way a search starts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebSearchActivityTest {
	private static final String SEARCH = "http://m.baidu.com/s?from=YOUR_BAIDU_FROM_ID&word=";

	private static SearchHistoryDb history() {
		return new SearchHistoryDb(RuntimeEnvironment.getApplication());
	}

	private static void assertOpened(WebSearchActivity activity, String keyword) {
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(WebSecondActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(SEARCH + Uri.encode(keyword), next.getStringExtra("url"));
		assertEquals("百度搜索", next.getStringExtra("name"));
	}

	@Test
	public void hotWordsThenSearchByButtonSavesAndOpensBrowser() {
		PrefsUtils.putString(RuntimeEnvironment.getApplication(), "hot_search",
				"{\"contents\":[{\"linkName\":\"天气预报\",\"linkPath\":\"\"},{\"linkName\":\"地铁线路\",\"linkPath\":\"\"}]}");
		WebSearchActivity activity = Robolectric.buildActivity(WebSearchActivity.class).setup().get();

		FlowLayout hotWords = (FlowLayout) activity.findViewById(R.id.hlv_web_search_keyword);
		assertEquals(2, hotWords.getChildCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_hot_search).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.lv_has_search_history).getVisibility());

		activity.searchInput.setText(" 地图 ");
		assertEquals("搜索", activity.searchButton.getText().toString());
		activity.searchButton.performClick();

		assertOpened(activity, "地图");
		assertEquals(Arrays.asList("地图"), history().getAll());
	}

	@Test
	public void hotWordAndKeyboardActionSearchToo() {
		PrefsUtils.putString(RuntimeEnvironment.getApplication(), "hot_search",
				"{\"contents\":[{\"linkName\":\"天气预报\",\"linkPath\":\"\"}]}");
		WebSearchActivity activity = Robolectric.buildActivity(WebSearchActivity.class).setup().get();

		FlowLayout hotWords = (FlowLayout) activity.findViewById(R.id.hlv_web_search_keyword);
		hotWords.getChildAt(0).findViewById(R.id.tv_web_hot_word).performClick();
		assertOpened(activity, "天气预报");

		activity.searchInput.setText("公交");
		activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		assertOpened(activity, "公交");
		assertEquals(2, history().getAll().size());
	}

	@Test
	public void emptyInputKeyboardActionSavesAndOpensNothing() {
		WebSearchActivity activity = Robolectric.buildActivity(WebSearchActivity.class).setup().get();
		activity.searchInput.setText("   ");
		activity.searchInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(history().getAll().isEmpty());
	}

	@Test
	public void emptyInputButtonCloses() {
		WebSearchActivity activity = Robolectric.buildActivity(WebSearchActivity.class).setup().get();
		assertEquals("取消", activity.searchButton.getText().toString());
		activity.searchButton.performClick();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void typingFiltersTheShownHistoryAndARowSearchesWhatItShows() {
		SearchHistoryDb db = history();
		db.save("天气", 1L);
		db.save("地铁线路", 2L);
		db.save("今天新闻", 3L);
		WebSearchActivity activity = Robolectric.buildActivity(WebSearchActivity.class).setup().get();
		assertEquals(3, activity.historyListView.getAdapter().getCount());

		activity.searchInput.setText("天");
		assertEquals(2, activity.historyListView.getAdapter().getCount());
		assertEquals("今天新闻", activity.historyListView.getAdapter().getItem(1));

		View row = activity.historyListView.getAdapter().getView(1, null, activity.historyListView);
		assertEquals("今天新闻", ((TextView) row.findViewById(R.id.bus_history_name)).getText().toString());
		activity.historyListView.performItemClick(row, 1, 1);
		assertOpened(activity, "今天新闻");

		activity.searchInput.setText("");
		assertEquals("取消", activity.searchButton.getText().toString());
		assertEquals(3, activity.historyListView.getAdapter().getCount());
	}

	@Test
	public void historyShowsAgainAfterClearOnceThereIsNewHistory() {
		history().save("天气", 1L);
		ActivityController<WebSearchActivity> controller = Robolectric.buildActivity(WebSearchActivity.class).setup();
		WebSearchActivity activity = controller.get();
		assertEquals(View.VISIBLE, activity.historyListView.getVisibility());

		activity.findViewById(R.id.tv_web_search_del).performClick();
		assertTrue(history().getAll().isEmpty());
		assertEquals(View.GONE, activity.historyListView.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.rl_web_search_del).getVisibility());

		activity.searchInput.setText("地铁");
		activity.searchButton.performClick();
		controller.pause().stop().restart().start().resume();

		assertEquals(View.VISIBLE, activity.historyListView.getVisibility());
		assertEquals(1, activity.historyListView.getAdapter().getCount());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_web_search_del).getVisibility());
	}

	@Test
	public void changedHotWordsReplaceTheShownOnesWhenTheScreenComesBack() {
		PrefsUtils.putString(RuntimeEnvironment.getApplication(), "hot_search",
				"{\"contents\":[{\"linkName\":\"天气预报\",\"linkPath\":\"\"},{\"linkName\":\"地铁线路\",\"linkPath\":\"\"}]}");
		ActivityController<WebSearchActivity> controller = Robolectric.buildActivity(WebSearchActivity.class).setup();
		PrefsUtils.putString(RuntimeEnvironment.getApplication(), "hot_search",
				"{\"contents\":[{\"linkName\":\"天气预报\",\"linkPath\":\"\"},{\"linkName\":\"地铁线路\",\"linkPath\":\"\"},"
				+ "{\"linkName\":\"公交\",\"linkPath\":\"\"}]}");
		controller.pause().stop().restart().start().resume();

		FlowLayout hotWords = (FlowLayout) controller.get().findViewById(R.id.hlv_web_search_keyword);
		assertEquals(3, hotWords.getChildCount());
		assertEquals("公交", ((TextView) hotWords.getChildAt(2).findViewById(R.id.tv_web_hot_word)).getText().toString());
	}
}
