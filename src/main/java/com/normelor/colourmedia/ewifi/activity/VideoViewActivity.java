/*
 * Plays the address from the "url" extra in a stock VideoView with a MediaController, starting as
 * soon as the views are bound; the back button closes the screen.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.MediaController;
import android.widget.VideoView;

import com.normelor.colourmedia.ewifi.nanjing.R;

/**
 * 使用系统VideoView和MediaController的播放器
 * 
 */
public class VideoViewActivity extends Activity implements View.OnClickListener {

	private VideoView videoView;
	private Button backButton;

	private String videoUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.video_player);
		videoUrl = getIntent().getStringExtra("url");
		initViews();
	}

	private void initViews() {
		videoView = (VideoView) findViewById(R.id.vv_player);
		backButton = (Button) findViewById(R.id.play_videoview_back);
		backButton.setOnClickListener(this);

		MediaController mediaController = new MediaController(this);
		videoView.setMediaController(mediaController);
		videoView.setVideoURI(Uri.parse(videoUrl));
		// Focus lets the MediaController react to key events; playback starts without waiting for
		// preparation.
		videoView.requestFocus();
		videoView.start();
	}

	@Override
	public void onClick(View v) {
		// Only the back button is handled; clicks from any other view are ignored.
		switch (v.getId()) {
		case R.id.play_videoview_back:
			finish();
			break;

		default:
			break;
		}
	}
}
