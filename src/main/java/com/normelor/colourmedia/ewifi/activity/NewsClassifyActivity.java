/*
 * Edits which channels of a news section are shown: a draggable grid of chosen channels sits above
 * a grid of the rest. onCreate copies the section's children from the intent into the static
 * allChannels. initViews then wires the header buttons, and findGrids must run before
 * loadChannels, which binds adapters to those grids. A tap copies the item into the other adapter,
 * hidden, then snapshots the tapped view and posts a runnable 50 ms later with the snapshot, start
 * location, channel and position. saveChannels writes both adapters' lists to the store.
 */
package com.normelor.colourmedia.ewifi.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.normelor.colourmedia.channel.ChannelChildBean;
import com.normelor.colourmedia.dragnews.ChannelItem;
import com.normelor.colourmedia.dragnews.ChannelStore2;
import com.normelor.colourmedia.dragnews.DragGrid;
import com.normelor.colourmedia.dragnews.OtherChannelAdapter;
import com.normelor.colourmedia.dragnews.OtherGridView;
import com.normelor.colourmedia.dragnews.UserChannelAdapter;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻频道编辑
 */
public class NewsClassifyActivity extends FragmentActivity implements
		AdapterView.OnItemClickListener {
	DragGrid userGrid;
	OtherGridView otherGrid;

	ChannelChildBean channel = null;
	/**
	 * Rebuilt on each onCreate. loadChannels checks stored names against it, and buildUserChannels
	 * seeds a default list from it.
	 */
	static List<ChannelChildBean> allChannels = null;
	ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();
	ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();

	// 频道编辑相关
	private ScrollView addChannelScroll;
	private LinearLayout channelLayout;
	private ImageView addChannelButton;
	/**
	 * While true, onItemClick returns at once and ignores the tap.
	 */
	boolean animating = false;

	private ImageView backButton;
	private TextView saveButton;
	private RelativeLayout navLayout;

	private String title;
	private TextView titleView;
	private LinearLayout rightLayout;
	private Context context;
	private RequestQueue requestQueue;

	private ChannelStore2 channelStore;
	UserChannelAdapter userAdapter;
	OtherChannelAdapter otherAdapter;
	int spareCode;
	int spareCount;
	int pendingPosition;
	int spareFlag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_classify);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		title = getIntent().getStringExtra("Ntitle");
		// Without this extra, allChannels stays empty. Every stored channel then fails the name
		// check in loadChannels and is deleted, and the default user list built from it is empty.
		channel = (ChannelChildBean) getIntent().getSerializableExtra("news");
		allChannels = new ArrayList<ChannelChildBean>();
		if (channel != null) {
			for (ChannelChildBean c : channel.getChildren()) {
				allChannels.add(c);
			}
		}

		initViews();
	}

	private void buildUserChannels() {
		// Gives every child, in section order, both numbers set to i+1 (so the first is 1) and the
		// fixed value 1.
		for (int i = 0; i < allChannels.size(); i++) {
			userChannels.add(new ChannelItem(i + 1,
					allChannels.get(i).getChineseName(), i + 1, 1, allChannels
							.get(i).getName(), allChannels.get(i)
							.getChannelId()));
		}
	}

	@Override
	public void onStop() {
		requestQueue.cancelAll(context);// 终止网络请求
		super.onStop();
	}

	private void initViews() {

		backButton = (ImageView) findViewById(R.id.head_layout_back);
		saveButton = (TextView) findViewById(R.id.save_channel_change);
		backButton.setBackgroundResource(R.drawable.back_btn_selector);
		saveButton.setOnClickListener(new NewsClassifySaveClickListener(this));
		backButton.setOnClickListener(new NewsClassifyBackClickListener(this));

		titleView = (TextView) findViewById(R.id.head_layout_center);
		titleView.setText(title);

		rightLayout = (LinearLayout) findViewById(R.id.head_layout_showRight);
		rightLayout.setVisibility(View.GONE);

		navLayout = (RelativeLayout) findViewById(R.id.rl_nav);
		addChannelScroll = (ScrollView) findViewById(R.id.ll_add_channel);
		addChannelButton = (ImageView) findViewById(R.id.add_news_channel);

		findGrids();
		loadChannels();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	private void loadChannels() {
		channelStore = ChannelStore2.getInstance(IssAppContext.getInstance()
				.getDragNewsManager());
		List<ChannelItem> savedChannels = channelStore.getAllChannels();
		for (ChannelItem savedChannel : savedChannels) {
			String enName = savedChannel.getEnName();
			// The list of valid English names is rebuilt for each stored channel. A stored name
			// missing from the section is deleted before the user and other lists are read below.
			List<String> enNames = new ArrayList<String>();
			for (int i = 0; i < allChannels.size(); i++) {
				enNames.add(allChannels.get(i).getName());
			}
			if (!enNames.contains(enName)) {
				channelStore.deleteChannel(enName);
			}
		}
		userChannels = (ArrayList<ChannelItem>) channelStore.getUserChannels();
		// An empty stored user list falls back to all children. This default is not written here;
		// only saveChannels writes to the store.
		if (userChannels.isEmpty()) {
			buildUserChannels();
		}
		// Read after pruning, so removed channels are not offered here.
		this.otherChannels = (ArrayList<ChannelItem>) ChannelStore2.getInstance(
				IssAppContext.getInstance().getDragNewsManager()).getOtherChannels();
		userAdapter = new UserChannelAdapter(this, this.userChannels);
		userGrid.setAdapter(userAdapter);
		otherAdapter = new OtherChannelAdapter(this, this.otherChannels);
		otherGrid.setAdapter(otherAdapter);
		// Both grids share this activity as their click listener, and onItemClick tells them apart
		// by parent id.
		otherGrid.setOnItemClickListener(this);
		userGrid.setOnItemClickListener(this);
	}

	private void findGrids() {
		userGrid = (DragGrid) findViewById(R.id.userGridView);
		otherGrid = (OtherGridView) findViewById(R.id.otherGridView);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (animating == true) {
			return;
		}
		ImageView moveImage;
		TextView clickTextView;
		int[] startLocation;
		ChannelItem channel;
		switch (parent.getId()) {
		case R.id.userGridView:
			// Positions 0 and 1 of the user grid do not respond to taps, so the first two chosen
			// channels cannot be moved out.
			if (position != 0 && position != 1) {
				moveImage = snapshot(view);
				if (moveImage != null) {
					clickTextView = (TextView) view.findViewById(R.id.text_item);
					startLocation = new int[2];
					clickTextView.getLocationInWindow(startLocation);
					channel = ((UserChannelAdapter) parent.getAdapter())
							.getChannelAt(position);
					/** 点击的是用户频道，删除当前用户频道添加到未定制频道部分 **/
					otherAdapter.setVisible(false);
					// The channel is added to the other grid but kept hidden. The runnable posted
					// 50 ms later receives the snapshot, start location, channel and original
					// position.
					otherAdapter.addItem(channel);
					new Handler().postDelayed(
							new NewsClassifyLeftScrollRunnable(this, moveImage,
									startLocation, channel, position), 50L);
					break;
				}
			}
			break;
		case R.id.otherGridView:
			moveImage = snapshot(view);
			if (moveImage != null) {
				clickTextView = (TextView) view.findViewById(R.id.text_item);
				startLocation = new int[2];
				clickTextView.getLocationInWindow(startLocation);
				channel = ((OtherChannelAdapter) parent.getAdapter())
						.getChannelAt(position);
				// Mirror of the user-grid case: the tapped channel is added to the user grid,
				// hidden, with no fixed positions on this side.
				userAdapter.setVisible(false);
				userAdapter.addItem(channel);

				new Handler().postDelayed(
						new NewsClassifyRightScrollRunnable(this, moveImage,
								startLocation, channel, position), 50L);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Puts the snapshot on a new overlay inside the decor view, at margins equal to its current
	 * window location, then translates it from startLocation to endLocation over 300 ms.
	 * TranslateAnimation takes fromX, toX, fromY, toY as offsets from the view's laid-out
	 * position. fillAfter is false, so the view does not stay drawn at the end point.
	 * DragAnimationListener receives the overlay, the moved view and the source grid for when the
	 * animation ends.
	 */
	final void animateMove(View moveView, int[] startLocation,
			int[] endLocation, final ChannelItem moveChannel,
			final GridView clickGridView) {
		int[] initLocation = new int[2];
		moveView.getLocationInWindow(initLocation);

		final ViewGroup moveViewGroup = createOverlay();
		final View gridView = addToGroup(moveViewGroup, moveView,
				initLocation);
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);

		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet
				.addAnimation(moveAnimation);
		gridView.startAnimation(moveAnimationSet);
		moveAnimationSet
				.setAnimationListener(new DragAnimationListener(this,
						moveViewGroup, gridView, clickGridView));
	}

	/**
	 * Adds the view to the group and places it with left and top margins equal to the given
	 * location. -2 means WRAP_CONTENT for both sizes.
	 */
	private View addToGroup(ViewGroup vGroup, View view, int[] location) {
		int x = location[0];
		int y = location[1];
		vGroup.addView(view);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				-2, -2);
		params.leftMargin = x;
		params.topMargin = y;
		view.setLayoutParams(params);
		return view;
	}

	/**
	 * A LinearLayout at full size (-1 is MATCH_PARENT) is added to the window's decor view, so a
	 * moving copy can draw over the whole screen.
	 */
	private ViewGroup createOverlay() {
		ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
		LinearLayout linearLayout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutParam = new LinearLayout.LayoutParams(-1, -1);
		linearLayout.setLayoutParams(layoutParam);
		viewGroup.addView(linearLayout);
		return linearLayout;
	}

	/**
	 * destroyDrawingCache forces a fresh render. createBitmap copies the cache before caching is
	 * turned off again, so the returned ImageView keeps its own bitmap.
	 */
	private ImageView snapshot(View view) {
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);
		Bitmap cacheBitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);
		ImageView iv = new ImageView(this);
		iv.setImageBitmap(cacheBitmap);
		return iv;
	}

	/**
	 * Clears the store, then saves the user adapter's list, then the other adapter's list, so the
	 * store follows the grids as edited.
	 */
	final void saveChannels() {
		ChannelStore2.getInstance(
				IssAppContext.getInstance().getDragNewsManager()).clearChannels();
		ChannelStore2.getInstance(
				IssAppContext.getInstance().getDragNewsManager())
				.saveUserChannels(userAdapter.getChannelList());
		ChannelStore2.getInstance(
				IssAppContext.getInstance().getDragNewsManager()).saveOtherChannels(
				otherAdapter.getChannelList());

	}
}
