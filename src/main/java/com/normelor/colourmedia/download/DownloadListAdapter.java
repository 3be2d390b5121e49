/*
 * Binds a list of download tasks to rows of an Android list view. It adds a select mode that shows
 * checkboxes and one expandable row carrying share and delete buttons. For each row, getView looks
 * up the live task by URL in MultiDownloadService and draws title, icon, type icon, progress and
 * button text from it. When the service has no such task, it falls back to the entry's title and a
 * default icon. selectedStates keeps one flag per task and is rebuilt whenever the list or the
 * select mode changes, so its indices line up with tasks. expandedPosition and expandedVisibility
 * remember the open row so that recycled views are drawn the same way.
 */
package com.normelor.colourmedia.download;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.normelor.colourmedia.download.DownloadData.DownloadTask;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.ImageHelper;
import com.android.volley.RequestQueue;
import com.umeng.socialize.controller.UMSocialService;

import java.util.ArrayList;
import java.util.List;

public class DownloadListAdapter extends BaseAdapter {
	List<DownloadTask> tasks;
	private LayoutInflater inflater;
	private int displayMode;
	/**
	 * getView uses index 2 for types 1, 2, 4 and unknown types, and index 0 for type 3.
	 */
	int[] iconResIds = {R.drawable.down_icon3, R.drawable.down_icon2, R.drawable.down_icon1};
	private RequestQueue requestQueue;
	/**
	 * -1 means no row is expanded. It is reset to -1 whenever the list or the select mode changes.
	 */
	private int expandedPosition;
	/**
	 * The row view last passed to toggleExpand, used to collapse its panel when another row is
	 * tapped.
	 */
	private View expandedView;
	UMSocialService socialService;
	Activity activity;
	/**
	 * Visibility last given to the expanded row's panel, so a rebound view at expandedPosition
	 * shows the same state.
	 */
	private int expandedVisibility;
	private Handler handler = null;
	private boolean selectMode = false;
	List<Boolean> selectedStates = new ArrayList<Boolean>();

	/**
	 * Caches the row's child views in the row's tag, so each recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		ImageView iconImage;
		TextView titleText;
		ImageView typeIcon;
		TextView sizeText;
		Button downButton;
		LinearLayout normalLayout;
		LinearLayout downloadLayout;
		TextView stateText;
		TextView percentText;
		ProgressBar progressBar;
		LinearLayout extendLayout;
		Button shareButton;
		Button deleteButton;
		CheckBox checkBox;
	}

	public DownloadListAdapter(Activity context, List<DownloadTask> source, int mode, RequestQueue requestQueue, UMSocialService socialService, Handler handler) {
		this.activity = context;
		this.tasks = source;
		this.displayMode = mode;
		this.requestQueue = requestQueue;
		this.socialService = socialService;
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		expandedPosition = -1;
		// Sizes selectedStates to the initial task count; getView reads it by index in select
		// mode.
		setAllSelected(false);
	}

	public int getCount() {
		return tasks.size();
	}

	public Object getItem(int index) {
		return tasks.get(index);
	}

	public long getItemId(int index) {
		return index;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A new row is inflated only when the list offers no recycled view to reuse.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_download, null);
			holder.iconImage = (ImageView) convertView.findViewById(R.id.iv_app_icon);
			holder.titleText = (TextView) convertView.findViewById(R.id.tv_app_title);
			holder.typeIcon = (ImageView) convertView.findViewById(R.id.iv_app_type);
			holder.sizeText = (TextView) convertView.findViewById(R.id.tv_app_size);
			holder.downButton = (Button) convertView.findViewById(R.id.btn_app_down);
			holder.normalLayout = (LinearLayout) convertView.findViewById(R.id.ll_app_normal);
			holder.downloadLayout = (LinearLayout) convertView.findViewById(R.id.ll_app_download);
			holder.stateText = (TextView) convertView.findViewById(R.id.tv_app_state);
			holder.percentText = (TextView) convertView.findViewById(R.id.tv_app_per);
			holder.progressBar = (ProgressBar) convertView.findViewById(R.id.pb_app);
			holder.shareButton = (Button) convertView.findViewById(R.id.btn_share);
			holder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
			holder.extendLayout = (LinearLayout) convertView.findViewById(R.id.ll_extend);

			holder.checkBox = (CheckBox) convertView.findViewById(R.id.cb_select);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		if(selectMode) {
			holder.checkBox.setVisibility(View.VISIBLE);
			holder.downButton.setVisibility(View.GONE);
			// The checkbox only mirrors selectedStates and is disabled, so its checked state
			// changes only through toggleSelection.
			holder.checkBox.setChecked(selectedStates.get(index));
			holder.checkBox.setEnabled(false);
		} else {
			holder.checkBox.setVisibility(View.GONE);
			holder.downButton.setVisibility(View.VISIBLE);
		}

		// Every other row is forced to GONE, because a recycled view may still show the panel from
		// the row it had before.
		if(expandedPosition == index) {
			holder.extendLayout.setVisibility(expandedVisibility);
		} else {
			holder.extendLayout.setVisibility(View.GONE);
		}

		// The adapter's own entry supplies only the URL; state and progress come from the
		// service's task. findTask matches on the last path segment and returns null when there is
		// none.
		DownloadTask task = MultiDownloadService.findTask(tasks.get(index).url);

		if(task != null) {
			holder.titleText.setText(task.title);
			holder.downButton.setOnClickListener(new DownloadClickHandler(activity, task, null, null));
			try {
				// Drops the first character of the icon path before resolving it. Any exception,
				// such as from a null or empty path, falls back to the default icon.
				String url = ApiUrls.resolveUrl(task.iconPath.substring(1));
				holder.iconImage.setTag(url);
				ImageHelper.loadImageWithPlaceholder(url, holder.iconImage, requestQueue, R.drawable.icon);
			} catch (Exception e) {
				e.printStackTrace();
				holder.iconImage.setTag(null);
				holder.iconImage.setImageResource(R.drawable.icon);
			}

			// Mode 0 starts rows on the progress layout and other modes on the size layout; the
			// state switch below can override either.
			if (this.displayMode == 0) {
				holder.normalLayout.setVisibility(View.GONE);
				holder.downloadLayout.setVisibility(View.VISIBLE);
			} else {
				holder.normalLayout.setVisibility(View.VISIBLE);
				holder.downloadLayout.setVisibility(View.GONE);
				holder.sizeText.setText(task.sizeText);
			}

			switch (task.type) {
			case 1:
			case 2:
			case 4:
				holder.typeIcon.setImageResource(iconResIds[2]);
				break;
			case 3:
				holder.typeIcon.setImageResource(iconResIds[0]);
				break;
			default:
				holder.typeIcon.setImageResource(iconResIds[2]);
			}

			// States as used by the service: 1 and 2 downloading, 3 paused, 4 finished, 6 waiting.
			// Other values leave the button text and layouts as set above.
			switch (task.state) {
			case 1:
			case 2:
				holder.downButton.setText(R.string.download_pause);
				holder.normalLayout.setVisibility(View.GONE);
				holder.downloadLayout.setVisibility(View.VISIBLE);
				holder.stateText.setText(R.string.download_ing);
				holder.percentText.setText(new StringBuilder(String.valueOf(task.progress)).append("%").toString());
				holder.progressBar.setProgress(task.progress);
				break;
			case 3:
				holder.downButton.setText(R.string.download_resume);
				holder.normalLayout.setVisibility(View.GONE);
				holder.downloadLayout.setVisibility(View.VISIBLE);
				holder.stateText.setText(R.string.download_paused);
				holder.percentText.setText(new StringBuilder(String.valueOf(task.progress)).append("%").toString());
				holder.progressBar.setProgress(task.progress);
				break;
			case 4:
				holder.normalLayout.setVisibility(View.VISIBLE);
				holder.downloadLayout.setVisibility(View.GONE);
				// A finished APK shows launch when its package is installed and install otherwise;
				// other types show play.
				if (DownloadManager2.isApkType(task.type)) {
					if (AppUtils2.isPackageInstalled(task.packageName, activity)) {
						holder.downButton.setText(R.string.download_launch);
					} else {
						holder.downButton.setText(R.string.download_install);
					}
				} else {
					holder.downButton.setText(R.string.download_play);
				}
				break;
			case 5:
				holder.normalLayout.setVisibility(View.VISIBLE);
				holder.downloadLayout.setVisibility(View.GONE);
				holder.downButton.setText(R.string.download_start);
				break;
			case 6:
				holder.normalLayout.setVisibility(View.GONE);
				holder.downloadLayout.setVisibility(View.VISIBLE);
				holder.stateText.setText(R.string.download_wait);
				holder.percentText.setText("0%");
				holder.progressBar.setProgress(0);
				holder.downButton.setText(R.string.download_wait);
				break;
			}

			// Listeners are rebuilt on every bind, so they always carry this row's current index
			// and task.
			holder.deleteButton.setOnClickListener(new DeleteClickListener(this, index, task));
			holder.shareButton.setOnClickListener(new ShareClickListener(this, task));
		} else {
			// Without a service task, all click listeners are cleared so a recycled row cannot act
			// on the task it showed before.
			holder.titleText.setText(tasks.get(index).title);
			holder.iconImage.setTag(null);
			holder.iconImage.setImageResource(R.drawable.icon);
			holder.downButton.setOnClickListener(null);
			holder.deleteButton.setOnClickListener(null);
			holder.shareButton.setOnClickListener(null);
		}

		return convertView;
	}

	/**
	 * Replaces the whole list, sends message 0 to the optional handler, clears every selection and
	 * collapses the expanded row before redrawing.
	 */
	public void updateTasks(List<DownloadTask> updates) {
		this.tasks = updates;
		if(handler != null) {
			handler.sendEmptyMessage(0);
		}
		setAllSelected(false);
		expandedPosition = -1;
		this.notifyDataSetChanged();
	}

	/**
	 * Rebuilds the flags to match the current task count, all set to flag; it must run after any
	 * change to tasks.
	 */
	public void setAllSelected(boolean flag) {
		selectedStates.clear();
		for(int i=0; i<tasks.size(); i++) {
			selectedStates.add(Boolean.valueOf(flag));
		}
	}

	public List<Boolean> getSelectedStates() {
		return selectedStates;
	}

	/**
	 * Switching mode in either direction clears all selections and collapses the expanded row.
	 */
	public void setSelectMode(boolean flag) {
		selectMode = flag;
		setAllSelected(false);
		expandedPosition = -1;
		this.notifyDataSetChanged();
	}

	/**
	 * Flips one row's flag and redraws; the index must be inside the current task list.
	 */
	public void toggleSelection(int index) {
		boolean r = selectedStates.get(index);
		selectedStates.set(index, !r);
		this.notifyDataSetChanged();
	}

	/**
	 * Collapses a different previously expanded row, then toggles the tapped row's panel and
	 * records the result. For example, tapping row 2 then row 5 hides row 2 and shows row 5;
	 * tapping 5 again hides it.
	 */
	public void toggleExpand(View view, int index) {
		if(expandedView != null && expandedPosition != index) {
			ViewHolder holder = (ViewHolder)expandedView.getTag();
			switch (holder.extendLayout.getVisibility()) {
			case View.VISIBLE:
				holder.extendLayout.setVisibility(View.GONE);
				expandedVisibility = View.GONE;
				break;
			case View.GONE:
				break;
			}
		}
		expandedPosition = index;
		expandedView = view;
		ViewHolder holder = (ViewHolder)view.getTag();
		// Only VISIBLE and GONE are handled; any other visibility leaves the panel and
		// expandedVisibility unchanged.
		switch (holder.extendLayout.getVisibility()) {
		case View.VISIBLE:
			holder.extendLayout.setVisibility(View.GONE);
			expandedVisibility = View.GONE;
			break;
		case View.GONE:
			holder.extendLayout.setVisibility(View.VISIBLE);
			expandedVisibility = View.VISIBLE;
			break;
		}
	}
}
