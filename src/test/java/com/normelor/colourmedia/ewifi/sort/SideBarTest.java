package com.normelor.colourmedia.ewifi.sort;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SideBarTest {

	@Test
	public void touchingALetterReportsAndShowsIt() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SideBar sideBar = new SideBar(activity, Robolectric.buildAttributeSet().build());
		TextView dialog = new TextView(activity);
		sideBar.setTextView(dialog);
		final List<String> letters = new ArrayList<String>();
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		// 28 entries ("热门", A-Z, "#") at 10 px each
		sideBar.layout(0, 0, 30, 280);

		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 5));
		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 35));
		assertEquals("C", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		sideBar.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 35));

		assertEquals(2, letters.size());
		assertEquals("热门", letters.get(0));
		assertEquals("C", letters.get(1));
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}

	private static MotionEvent event(int action, float y) {
		return MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
	}
}
