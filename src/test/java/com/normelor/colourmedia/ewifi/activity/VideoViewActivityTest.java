package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.VideoView;

import com.normelor.colourmedia.ewifi.nanjing.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowVideoView;

/** The plain player: starts the url it is given; back closes it. */
@RunWith(RobolectricTestRunner.class)
public class VideoViewActivityTest {
	@Test
	public void playsTheGivenUrlAndBackCloses() {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoViewActivity.class)
				.putExtra("url", "http://content.example:2082/content/video/12101.mp4");
		VideoViewActivity activity = Robolectric.buildActivity(VideoViewActivity.class, intent).setup().get();
		ShadowVideoView video = shadowOf((VideoView) activity.findViewById(R.id.vv_player));
		assertEquals("http://content.example:2082/content/video/12101.mp4", video.getVideoURIString());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		activity.findViewById(R.id.play_videoview_back).performClick();
		assertTrue(activity.isFinishing());
	}
}
