package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.view.View;
import android.widget.*;
import com.normelor.colourmedia.ewifi.nanjing.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTmpProbeTest {
	@Test
	public void probe() throws Exception {
		Activity a = Robolectric.buildActivity(Activity.class).create().get();
		System.out.println("PROBE 0");
		new RelativeLayout(a);
		System.out.println("PROBE rel");
		View.inflate(a, R.layout.nav_radiogroup_item, null);
		System.out.println("PROBE radio");
		View.inflate(a, R.layout.list_item_wifi, null);
		System.out.println("PROBE wifi");
		View.inflate(a, R.layout.item_main_function, null);
		System.out.println("PROBE func");
		View.inflate(a, R.layout.subscribe_category_item, null);
		System.out.println("PROBE item");
	}
}
