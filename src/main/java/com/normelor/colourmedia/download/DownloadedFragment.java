/*
 * Shows a four-cell grid that summarises finished downloads. Three cells give a count and a
 * formatted total size for video, music and game, and the fourth shows fixed text. loadTasks takes
 * tasks in state 4 from MultiDownloadService, tallies them by type, builds items and installs a
 * new GridAdapter; it runs when the view is created and again on every resume. bindViews must run
 * first, because loadTasks sets the adapter on gridView. GridItemClickListener reads this
 * fragment's context and tasks to open DownloadedActivity.
 */
package com.normelor.colourmedia.download;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 已下载页面
 *
 */
public class DownloadedFragment extends Fragment {
	long totalSize;
	String totalNum;
	String musicNum;
	String videoNum;
	private GridView gridView;
	// 声明图片
	private Drawable[] icons = null;
	// 声明控件里显示的文字
	private String[] titles;
	List<DownloadData.DownloadTask> tasks = new ArrayList<DownloadData.DownloadTask>();
	Context context;
	ArrayList<HashMap<String, Object>> items;
	public DownloadedFragment() {
	}
	/**
	 * Keeps the given context. The no-argument constructor leaves context null until onCreate
	 * takes it from the host activity.
	 */
	public DownloadedFragment(Context context) {
		
		this.context = context;
	}
	/** ViewHolder用来缓存每一行中所显示的组件 */
	class ViewHolder {
		ImageView icon;
		TextView title;
		TextView description;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (context == null) {
			context = getActivity();
		}
	}
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // 使用布局文件activity_downloaded_mainpage.xml
        View view = inflater.inflate(R.layout.activity_downloaded_mainpage, null);
		bindViews(view);
		loadTasks();
        return view;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		loadTasks();
	}
	
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	private String[] sizes;
	private void loadTasks() {
		this.tasks = MultiDownloadService.getTasksByState(4);
		int music = 0;
		int video = 0;
		int apk = 0;
		int game = 0;
		long minSize = 0L;
		long videoSize = 0L;
		long apkSize = 0L;
		long gameSize = 0L;
		for (DownloadData.DownloadTask task : tasks) {
			// Tasks are tallied by type, with 1 for music, 2 for video, 3 for apk and 4 for game;
			// any other type is skipped.
			switch (task.type) {
			case 1:
				music++;
				minSize = minSize + task.size;
				break;
			case 2:
				video++;
				videoSize = videoSize + task.size;
				break;
			case 3:
				apk++;
				apkSize = apkSize + task.size;
				break;
			case 4:
				game++;
				gameSize = gameSize + task.size;
				break;
			}
		}
		// The icons, titles and sizes arrays are indexed by cell position, so each one needs at
		// least four entries.
		icons =  LauncherUtils.obtainDrawables(context,R.array.icon_downloaded);
		titles = context.getResources().getStringArray(R.array.title_downloaded);
		sizes = context.getResources().getStringArray(R.array.size_downloaded);
		items = new ArrayList<HashMap<String,Object>>();
		// Cells run 0 video, 1 music, 2 game, 3 fixed text. For example, 3 videos totalling
		// 2097152 bytes give a textDes of 3, then sizes[0], then 2.00M.
		for(int i=0;i<4;i++){
			int n=0;
			if(i == 0){
				totalNum = DownloadFiles.formatSize(videoSize);
				n = video;
			}else if(i == 1){
				totalNum = DownloadFiles.formatSize(minSize);
				n = music;
			}else if(i == 2){
				totalNum = DownloadFiles.formatSize(gameSize);
				n = game;
			}
			HashMap<String, Object> item = new HashMap<String, Object>();
			item.put("imagesTitle", icons[i]);
			item.put("itemText", titles[i]);
			// Cell 3 shows only its sizes entry, with no count or total.
			if(i>2){
				item.put("textDes", sizes[i]);
			}else{
				item.put("textDes", n + sizes[i]+ totalNum );
			}
			items.add(item);
		}
		// A new adapter is set on each load, so after a resume the grid shows the latest tally.
		GridAdapter adapter = new GridAdapter();
		gridView.setAdapter(adapter);
	}
	
	/**
	 * Reads the fragment's items, icons and titles fields, so it always shows what the last
	 * loadTasks built.
	 */
	private class GridAdapter extends BaseAdapter{
		
		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// 声明ViewHolder的对象
			ViewHolder holder;
			// Each view is inflated once and reused through its tagged ViewHolder; only the
			// contents are reset for each position.
			if (convertView == null) {
				// 声明一个新的ViewHolder对象
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.activity_hasdownload_image, null);
				holder.icon = (ImageView) convertView.findViewById(R.id.activity_download_image);
				holder.title = (TextView) convertView.findViewById(R.id.activity_download_title);
				holder.description = (TextView) convertView.findViewById(R.id.activity_download_des);
				convertView.setTag(holder); // 绑定ViewHolder
			} else {
				holder = (ViewHolder) convertView.getTag(); // 获取ViewHolder
			}
			// 给控件赋值
			holder.icon.setBackgroundDrawable(icons[position]);
			holder.title.setText(titles[position]);
			holder.description.setText(items.get(position).get("textDes").toString());
			return convertView;
		}

	}
	private void bindViews(final View rootView) {
		this.gridView = (GridView) rootView.findViewById(R.id.down_gv);
		this.gridView.setOnItemClickListener(new GridItemClickListener(this));
	}
	
}
