package com.normelor.colourmedia.ewifi.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XListViewTest {
	int loads;

	@Test
	public void footerLoadsMoreOnceUntilStopped() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		XListView list = new XListView(activity, Robolectric.buildAttributeSet().build());
		list.setPullRefreshEnable(false);
		list.setPullLoadEnable(true);
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, new String[] { "a", "b" }));

		// one header row of its own, the two items, then the footer
		assertEquals(4, list.getAdapter().getCount());
		ViewGroup footer = (ViewGroup) list.getAdapter().getView(3, null, list);
		footer.getChildAt(0).performClick();
		footer.getChildAt(0).performClick();
		assertEquals(1, loads);

		list.stopLoadMore();
		footer.getChildAt(0).performClick();
		assertEquals(2, loads);
	}
}
