/*
 * Lists the finished downloads of one category and lets the user expand, select and delete them.
 * The category index comes from the "position" extra. It picks the header and empty-state texts,
 * the task type to keep from the serialized "list" extra, and the channel opened by the
 * empty-state link. The list is built once, in the first refreshList call from onResume, and is
 * reused afterwards, so deletions survive a resume. Edit mode switches row taps from expanding to
 * selecting and shows the bottom delete bar. Deletions are confirmed through a dialog.
 */
package com.normelor.colourmedia.download;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.channel.ChannelBaseActivity;
import com.normelor.colourmedia.channel.ChannelUtil;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

public class DownloadedActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {

	// ListView
	private ListView listView;
	DownloadListAdapter adapter;

	String[] typeNames;

	Context context;

	// header layout
	private RelativeLayout headLayout;
	private ImageView backImage;
	private TextView titleView, emptyTextView, gotoDownloadView, editView;
	private Button deleteButton, clearButton;
	private LinearLayout emptyLayout, bottomLayout;

	// PopupWindow
	PopupWindow popupWindow;

	/**
	 * Category index read in initViews; it must be a valid index into the title_downloaded and
	 * title_downloaded_no arrays.
	 */
	private int position;
	/**
	 * Null until the first refreshList call; after that the same list is reused and changed in
	 * place.
	 */
	List<DownloadData.DownloadTask> downloadItems = null;
	/**
	 * Read by showEmptyState to choose the header label and whether the bottom bar shows, and by
	 * onItemClick to choose between select and expand.
	 */
	boolean editMode = false;

	// volley
	RequestQueue requestQueue;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_downloaded_page);
		context = this;
		requestQueue = Volley.newRequestQueue(context);
		initViews();
		// This is assigned after initViews but before onResume, so refreshList already has the
		// service when it builds the adapter.
		socialService = UMServiceFactory
				.getUMSocialService("com.normelor.colourmedia.ewifi.nanjing");
	}

	@Override
	protected void onResume() {
		super.onResume();
		refreshList();
	}

	final void refreshList() {
		int type = 1;
		// Maps category to task type: position 0 gives type 2, position 2 gives type 4, and any
		// other value, including 1, keeps type 1.
		switch (position) {
		case 0:
			type = 2;
			break;
		case 2:
			type = 4;
			break;
		}

		// The intent is read only on the first call; later resumes keep the current list,
		// including any deletions.
		if (downloadItems == null) {
			downloadItems = new ArrayList<DownloadData.DownloadTask>();
			// loadItems clears and refills the list created just above and returns that same list.
			downloadItems = loadItems(type);
		}

		if (!downloadItems.isEmpty()) {
			emptyLayout.setVisibility(View.GONE);

			// A new adapter is built on every call, covering the whole current list.
			adapter = new DownloadListAdapter(this, downloadItems, type,
					requestQueue, socialService, null);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(this);
		}
		showEmptyState(downloadItems.isEmpty());
	}

	private List<DownloadData.DownloadTask> loadItems(int type) {
		downloadItems.clear();
		try {
			// get all
			List<DownloadData.DownloadTask> all_list = (List<DownloadData.DownloadTask>) getIntent()
					.getSerializableExtra("list");
			for (DownloadData.DownloadTask item : all_list) {
				// Keeps only tasks whose type matches exactly; for position 0, that means tasks of
				// type 2.
				if (item.type == type) {
					downloadItems.add(item);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return downloadItems;
	}

	public int getItemCount() {
		return downloadItems.size();
	}

	// umeng
	private UMSocialService socialService;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);

		UMSsoHandler ssoHandler = socialService.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	private void initViews() {
		Bundle bundle = getIntent().getExtras();
		// This throws if the intent has no extras. A missing "position" key yields 0.
		position = bundle.getInt("position");
		headLayout = (RelativeLayout) findViewById(R.id.head_layout);
		titleView = (TextView) headLayout.findViewById(R.id.head_layout_center);
		backImage = (ImageView) headLayout.findViewById(R.id.head_layout_back);
		editView = (TextView) headLayout.findViewById(R.id.head_layout_me);
		editView.setOnClickListener(new EditToggleClickListener(this));
		emptyLayout = (LinearLayout) findViewById(R.id.ll_default);
		bottomLayout = (LinearLayout) findViewById(R.id.ll_btn);
		listView = (ListView) findViewById(R.id.ll_downloaded);
		emptyTextView = (TextView) emptyLayout.findViewById(R.id.no_has);
		gotoDownloadView = (TextView) emptyLayout
				.findViewById(R.id.goto_download);

		backImage.setBackgroundResource(R.drawable.back_btn_selector);
		backImage.setOnClickListener(new BackClickListener(this));

		String[] items_type = context.getResources().getStringArray(
				R.array.title_downloaded);
		// For example, position 1 gives "已下载—" followed by the second entry of title_downloaded.
		titleView.setText("已下载" + "—" + items_type[position]);

		deleteButton = (Button) findViewById(R.id.btn_delete);
		clearButton = (Button) findViewById(R.id.btn_clear);
		deleteButton.setOnClickListener(new SelectTabClickListener(this));
		clearButton.setOnClickListener(new SelectModeClickListener(this));
	}

	/**
	 * The task is removed from the list before its file and download task are deleted, keyed by
	 * file name. If a later step throws, the remaining steps are skipped and the error is only logged.
	 */
	protected void deleteItem(int pos) {
		try {
			DownloadData.DownloadTask item = downloadItems.get(pos);
			String tag = item.fileName;
			downloadItems.remove(item);
			DownloadFiles.deleteFile(tag); // 删除文件
			MultiDownloadService.removeTask(tag); // 删除任务
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void showEmptyState(boolean isEmpty) {
		if (isEmpty) {
			emptyLayout.setVisibility(View.VISIBLE);
			String[] items_types = context.getResources().getStringArray(
					R.array.title_downloaded_no);
			emptyTextView.setText(items_types[position]);

			// This is the only view given this activity as its click listener, so onClick does not
			// check which view was tapped.
			gotoDownloadView.setOnClickListener(this);

			editView.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			editView.setVisibility(View.VISIBLE);
			if (editMode) {
				editView.setText(R.string.wifi_cancel);
				bottomLayout.setVisibility(View.VISIBLE);
			} else {
				editView.setText(R.string.download_edit);
				bottomLayout.setVisibility(View.GONE);
			}
		}
	}

	public void updateDeleteLabel() {
		// Holds one selection flag per row from the adapter; the caller must make sure the adapter
		// exists, as onItemClick does.
		List<Boolean> flags = adapter.getSelectedStates();
		int selectedCount = 0;
		for (int i = 0; i < flags.size(); i++)
			if (flags.get(i))
				selectedCount++;
		// For example, with 2 rows selected the label becomes the delete text followed by " (2)".
		if (selectedCount == 0) {
			deleteButton.setText(R.string.download_delete);
		} else {
			deleteButton.setText(getResources().getString(
					R.string.download_delete)
					+ " (" + selectedCount + ")");
		}
	}

	public void showDeleteConfirm(final int which) {
		// which == 1 shows the delete-all message; any other value shows the delete-selected
		// message.
		int message = (which == 1) ? R.string.download_delete_all_con
				: R.string.download_delete_selected_con;
		CustomDialog.Builder builder = new CustomDialog.Builder(
				context)
				.setTitle(R.string.download_delete_single)
				.setMessage(message)
				.setPositiveButton(R.string.user_confirm,
						new DeleteSelectedConfirmListener(this))
				.setNegativeButton(R.string.update_cancel,
						new CancelDialogListener(this));
		CustomDialog dialog = builder.create();
		dialog.show();
	}
	

	@Override
	protected void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View arg1, int position,
			long id) {
		if (adapter != null) {
			if (editMode) {
				adapter.toggleSelection(position);
				updateDeleteLabel();
			} else {
				// Outside edit mode, tapping a row expands or collapses it.
				adapter.toggleExpand(arg1, position);
			}
		}
	}

	@Override
	public void onClick(View v) {
		try {
			// Uses the category field: 0 opens games, 1 opens apps, 2 opens stories, and any other
			// value does nothing.
			switch (position) {
			case 0:
				Intent game = new Intent(context, ChannelBaseActivity.class);
				game.putExtra("type", ChannelUtil.CHANNEL_GAME);
				context.startActivity(game);
				break;
			case 1:
				Intent app = new Intent(context, ChannelBaseActivity.class);
				app.putExtra("type", ChannelUtil.CHANNEL_APP);
				context.startActivity(app);
				break;
			case 2:
				Intent video = new Intent(context, ChannelBaseActivity.class);
				video.putExtra("type", ChannelUtil.CHANNEL_STORY);
				context.startActivity(video);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
