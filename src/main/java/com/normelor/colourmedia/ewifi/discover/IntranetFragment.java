/*
 * Intranet page fragment that inflates a layout holding a banner gallery, a news list and app,
 * video, book and funny grids, and keeps references to them. While the fragment is started, a
 * single-thread scheduler runs a banner task on a fixed beat. The scheduler is created in onStart
 * and shut down in onStop, so each start gets a fresh executor. initDots builds a row of indicator
 * dots once dots and dotContainer have been assigned.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.FullListView;
import com.normelor.colourmedia.ewifi.view.ScrollGridView;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class IntranetFragment extends Fragment {
	private Context context;
	private Gallery gallery;
	private TextView bannerName;
	private ImageView dot;
	private ViewGroup dotContainer;
	private ImageView[] dots;
	private FullListView newsList;
	private RelativeLayout newsLoadLayout;
	private RelativeLayout installAppLayout;
	private RelativeLayout recommendAppLayout;
	private ScrollGridView appGrid;
	private ScrollGridView videoGrid;
	private ScrollGridView bookGrid;
	private ScrollGridView funnyGrid;
	private ScheduledExecutorService scheduler;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The host activity is kept as the context used to create the dot views.
		this.context = getActivity();
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflating with a null root returns an unattached view whose root layout attributes are
		// not resolved against a parent; the fragment manager attaches it to the container.
		View view = inflater.inflate(R.layout.fragment_intranet, null);
		initViews(view);
		return view;
	}

	public void onStart() {
		this.scheduler = Executors.newSingleThreadScheduledExecutor();
		// The first run comes one second after start and later runs every two seconds, for example
		// at 1 s, 3 s and 5 s. All runs happen on the scheduler thread, not the UI thread.
		this.scheduler.scheduleAtFixedRate(new BannerScrollTask(), 1L, 2L, TimeUnit.SECONDS);
		super.onStart();
	}

	public void onStop() {
		// shutdown stops any future runs but lets a run already in progress finish. A shut-down
		// executor cannot take new tasks, which is why onStart makes a new one.
		this.scheduler.shutdown();
		super.onStop();
	}

	private void initViews(View view) {
		this.gallery = ((Gallery) view.findViewById(R.id.gallery_banner));
		this.bannerName = ((TextView) view.findViewById(R.id.tv_banner_name));
		this.newsList = ((FullListView) view
				.findViewById(R.id.lv_intranet_news));
		this.newsLoadLayout = ((RelativeLayout) view
				.findViewById(R.id.rl_intranet_news_load));
		this.recommendAppLayout = ((RelativeLayout) view
				.findViewById(R.id.rl_intranet_recommend_app));
		this.installAppLayout = ((RelativeLayout) view
				.findViewById(R.id.rl_intranet_install_app));
		this.appGrid = ((ScrollGridView) view
				.findViewById(R.id.gv_intranet_app));
		this.videoGrid = ((ScrollGridView) view
				.findViewById(R.id.gv_intranet_video));
		this.bookGrid = ((ScrollGridView) view
				.findViewById(R.id.gv_intranet_book));
		this.funnyGrid = ((ScrollGridView) view
				.findViewById(R.id.gv_intranet_funny));
	}

	private void initDots() {
		// Builds one indicator for each slot in dots; dots and dotContainer must both be non-null
		// before this is called.
		for (int i = 0; i < this.dots.length; i++) {
			this.dot = new ImageView(this.context);
			// Each dot is 10 by 10 pixels, and its 10-pixel right margin forms the gap to the next
			// dot.
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(10, 10);
			layoutParams.setMargins(1, 1, 10, 1);
			this.dot.setLayoutParams(layoutParams);
			this.dot.setPadding(1, 0, 1, 0);
			this.dots[i] = this.dot;

			if (i == 0) {
				this.dots[i].setBackgroundResource(R.drawable.guide_dot);
			} else {
				this.dots[i].setBackgroundResource(R.drawable.guide_dot_now);
			}
			this.dotContainer.addView(this.dots[i]);
		}
	}

	class BannerPageListener implements ViewPager.OnPageChangeListener {
		BannerPageListener() {
		}

		public void onPageScrollStateChanged(int state) {
		}

		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
		}

		public void onPageSelected(int position) {
		}
	}

	private class BannerScrollTask implements Runnable {
		private BannerScrollTask() {
		}

		public void run() {
			synchronized (IntranetFragment.this.gallery) {
			}
		}
	}
}
