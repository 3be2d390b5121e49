package com.normelor.colourmedia.ewifi.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.normelor.colourmedia.StubServerRule;
import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.bean.ArticlesBean;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.google.gson.Gson;

import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/**
 * The video player: plays the item's file, play/pause, time, controls toggled by a tap, full screen
 * and back, download queued once.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerActivityTest {
	@Rule
	public StubServerRule stub = new StubServerRule();

	private final Application app = RuntimeEnvironment.getApplication();

	private ActivityController<VideoPlayerActivity> open() {
		ArticlesBean video = new Gson().fromJson("{\"contentId\":\"12101\",\"contenTItitle\":\"搞笑视频 1\","
				+ "\"contentISubTitle\":\"搞笑频道第1段视频\",\"contentIFilePath\":\"http://content.example:2082/content/article/12101.html\","
				+ "\"titleImagePath\":\"content/images/video2.png\",\"downLoadPath\":\"http://content.example:2082/content/video/12101.mp4\","
				+ "\"mediaFileSize\":\"2KB\",\"mediaLenth\":\"00:11\",\"goldMoney\":\"2\",\"source\":\"示例来源\",\"tag\":\"搞笑\"}",
				ArticlesBean.class);
		Intent intent = new Intent(app, VideoPlayerActivity.class);
		intent.putExtra("videoBean", video);
		intent.putExtra("gold_money", "2");
		ActivityController<VideoPlayerActivity> controller = Robolectric.buildActivity(VideoPlayerActivity.class, intent)
				.setup();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	private static void tapVideo(VideoPlayerActivity activity) {
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0);
		activity.videoView.dispatchTouchEvent(down);
	}

	@Test
	public void playsPausesAndTogglesTheControls() throws Exception {
		VideoPlayerActivity activity = open().get();
		ShadowVideoView video = shadowOf(activity.videoView);
		assertEquals("http://content.example:2082/content/video/12101.mp4", video.getVideoURIString());
		assertEquals("搞笑视频 1", ((TextView) activity.findViewById(R.id.video_play_title)).getText().toString());

		video.setDuration(11000);
		video.getOnPreparedListener().onPrepared(null);
		assertEquals(11000, activity.seekBar.getMax());
		assertEquals("00:00/00:11", ((TextView) activity.findViewById(R.id.default_size_time)).getText().toString());

		activity.playButton.performClick();
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
		// the controls hide after a while, a tap shows them, the next tap hides them
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(VideoPlayerActivity.PROGRESS_DELAY + 100));
		assertEquals(View.GONE, activity.rootLayout.getVisibility());
		tapVideo(activity);
		assertEquals(View.VISIBLE, activity.rootLayout.getVisibility());
		assertEquals(View.VISIBLE, activity.playVideoLayout.getVisibility());
		tapVideo(activity);
		assertEquals(View.GONE, activity.rootLayout.getVisibility());

		activity.playButton.performClick();
		assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
	}

	private static void pressBack(VideoPlayerActivity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void backInLandscapeReturnsToPortraitAndOnlyThenCloses() throws Exception {
		ActivityController<VideoPlayerActivity> controller = open();
		VideoPlayerActivity activity = controller.get();
		activity.findViewById(R.id.video_play_full).performClick();
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		RuntimeEnvironment.setQualifiers("+land");
		controller.configurationChange();
		assertSame(activity, controller.get());
		assertEquals(View.VISIBLE, activity.enlargePlayButton.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_video_text).getVisibility());

		pressBack(activity);
		assertFalse(activity.isFinishing());
		assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());

		RuntimeEnvironment.setQualifiers("+port");
		controller.configurationChange();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_video_text).getVisibility());
		pressBack(activity);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aDownloadIsQueuedOnceAndNeedsStorage() throws Exception {
		VideoPlayerActivity activity = open().get();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		activity.findViewById(R.id.iv_play_video_dwon).performClick();
		assertEquals(app.getString(R.string.down_no_sd), ShadowToast.getTextOfLatestToast());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Robolectric.buildService(MultiDownloadService.class).create();
		activity.findViewById(R.id.iv_play_video_dwon).performClick();
		assertNotNull(MultiDownloadService.findTask("http://content.example:2082/content/video/12101.mp4"));
		activity.findViewById(R.id.iv_play_video_dwon).performClick();
		assertEquals(app.getString(R.string.down_file_queue), ShadowToast.getTextOfLatestToast());
	}
}
