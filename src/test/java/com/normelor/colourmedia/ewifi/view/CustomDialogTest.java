package com.normelor.colourmedia.ewifi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import com.normelor.colourmedia.ewifi.nanjing.R;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDialogTest {

	@Test
	public void buttonsDismissAndCallTheirListeners() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final List<Integer> clicks = new ArrayList<Integer>();
		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				clicks.add(which);
			}
		};
		CustomDialog dialog = new CustomDialog.AlertDialogBuilder(activity).setTitle("Title").setMessage("Body")
				.setPositiveButton("OK", listener).setNegativeButton("Cancel", listener).create();
		dialog.show();

		assertEquals("Title", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
		LinearLayout content = (LinearLayout) dialog.findViewById(R.id.content);
		assertEquals("Body", ((TextView) content.getChildAt(0)).getText().toString());

		dialog.findViewById(R.id.positiveButton).performClick();
		assertFalse(dialog.isShowing());
		assertEquals(DialogInterface.BUTTON_POSITIVE, (int) clicks.get(0));

		dialog.show();
		dialog.findViewById(R.id.negativeButton).performClick();
		assertEquals(DialogInterface.BUTTON_NEGATIVE, (int) clicks.get(1));
	}
}
