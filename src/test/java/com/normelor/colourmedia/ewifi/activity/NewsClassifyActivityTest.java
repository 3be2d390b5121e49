package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.normelor.colourmedia.channel.ChannelBean;
import com.normelor.colourmedia.channel.ChannelChildBean;
import com.normelor.colourmedia.dragnews.ChannelItem;
import com.normelor.colourmedia.dragnews.ChannelStore2;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The news channel editor: the server's channels, a tap flies one to the other grid (not the
 * first two), save stores both lists and answers 2, back leaves the store as it was.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsClassifyActivityTest {

	static ChannelChildBean newsChannel() throws Exception {
		InputStreamReader in = new InputStreamReader(RuntimeEnvironment.getApplication().getAssets()
				.open("channel/news.json"), "UTF-8");
		return new Gson().fromJson(in, ChannelBean.class).getInfo();
	}

	private static NewsClassifyActivity open() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewsClassifyActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("news", newsChannel());
		intent.putExtras(bundle);
		intent.putExtra("Ntitle", "新闻");
		ActivityController<NewsClassifyActivity> controller = Robolectric.buildActivity(NewsClassifyActivity.class,
				intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller.get();
	}

	private static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			names.add(((ChannelItem) grid.getAdapter().getItem(i)).getName());
		}
		return names;
	}

	private static void tap(GridView grid, int position) {
		View cell = grid.getChildAt(position - grid.getFirstVisiblePosition());
		grid.performItemClick(cell, position, position);
		// the 50 ms delay before the flight, then the 300 ms flight
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
	}

	private static List<String> enNames(List<ChannelItem> items) {
		List<String> names = new ArrayList<String>();
		for (ChannelItem item : items) {
			names.add(item.getEnName());
		}
		return names;
	}

	@Test
	public void aTapMovesAChannelAcrossAndSaveStoresBothLists() throws Exception {
		NewsClassifyActivity activity = open();
		assertEquals("新闻", ((TextView) activity.findViewById(R.id.head_layout_center)).getText().toString());
		GridView user = activity.userGrid;
		GridView other = activity.otherGrid;
		assertEquals(6, user.getAdapter().getCount());
		assertEquals(0, other.getAdapter().getCount());

		tap(user, 0);
		tap(user, 1);
		assertEquals(6, user.getAdapter().getCount());

		tap(user, 3);
		assertEquals(names(user).toString(), "[头条, 社会, 娱乐, 科技, 财经]");
		assertEquals(names(other).toString(), "[体育]");
		assertTrue(!activity.animating);

		tap(other, 0);
		assertEquals(names(user).toString(), "[头条, 社会, 娱乐, 科技, 财经, 体育]");
		assertEquals(0, other.getAdapter().getCount());

		tap(user, 2);
		activity.findViewById(R.id.save_channel_change).performClick();
		assertEquals(2, shadowOf(activity).getResultCode());
		assertTrue(activity.isFinishing());

		ChannelStore2 store = ChannelStore2.getInstance(IssAppContext.getInstance().getDragNewsManager());
		assertEquals("[toutiao, shehui, keji, caijing, tiyu]", enNames(store.getUserChannels()).toString());
		assertEquals("[yule]", enNames(store.getOtherChannels()).toString());
	}

	@Test
	public void backLeavesTheSavedChannelsAsTheyWere() throws Exception {
		NewsClassifyActivity activity = open();
		tap(activity.userGrid, 5);
		activity.findViewById(R.id.save_channel_change).performClick();

		activity = open();
		assertEquals("[头条, 社会, 娱乐, 体育, 科技]", names(activity.userGrid).toString());
		assertEquals("[财经]", names(activity.otherGrid).toString());
		tap(activity.otherGrid, 0);
		tap(activity.userGrid, 2);
		activity.findViewById(R.id.head_layout_back).performClick();
		assertTrue(activity.isFinishing());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());

		ChannelStore2 store = ChannelStore2.getInstance(IssAppContext.getInstance().getDragNewsManager());
		assertEquals("[toutiao, shehui, yule, tiyu, keji]", enNames(store.getUserChannels()).toString());
		assertEquals("[caijing]", enNames(store.getOtherChannels()).toString());
	}
}
