package com.normelor.colourmedia.ewifi.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelPagerAdapterTest {

	@Test
	public void installsItselfAndForwardsSelectedPages() {
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		ViewPager pager = new ViewPager(activity);
		pager.setId(1);
		activity.setContentView(pager);
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new Fragment());
		fragments.add(new Fragment());
		fragments.add(new Fragment());

		ChannelPagerAdapter adapter = new ChannelPagerAdapter(activity.getSupportFragmentManager(), pager, fragments);
		final List<Integer> selected = new ArrayList<Integer>();
		adapter.setPageListener(adapter.new PageListener() {
			@Override
			public void onExtraPageSelected(int i) {
				selected.add(i);
				super.onExtraPageSelected(i);
			}
		});

		assertSame(adapter, pager.getAdapter());
		assertEquals(3, adapter.getCount());
		pager.setCurrentItem(2);
		assertEquals(2, pager.getCurrentItem());
		assertEquals(Integer.valueOf(2), selected.get(0));
		assertSame(fragments.get(2), adapter.getItem(2));
	}
}
