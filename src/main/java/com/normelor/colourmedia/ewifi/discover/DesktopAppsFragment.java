/*
 * Shows a grid of recommended Android apps and downloads or launches the one tapped. onCreateView
 * first shows the list cached in preferences, or the bundled asset if no cached list parses, and
 * then requests a fresh list. DesktopAppsResponseListener saves a changed response and calls
 * loadApps again, which replaces apps and the grid adapter together. The request queue is created
 * in onCreate and stopped in onDestroy, and loadApps needs appGrid from onCreateView, so responses
 * must arrive after the view exists.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import com.normelor.colourmedia.download.MultiDownloadService;
import com.normelor.colourmedia.ewifi.httpapi.ApiUrls;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AdUrlBuilder;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.AppUtils2;
import com.normelor.colourmedia.ewifi.utils.AssetUtils;
import com.normelor.colourmedia.ewifi.utils.GoldUtil;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.web.adapter.AppAutoAdapter;
import com.normelor.colourmedia.web.bean.AutoListBean.AppAutoBean;
import com.normelor.colourmedia.web.bean.WebAppsBean;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DesktopAppsFragment extends Fragment implements AdapterView.OnItemClickListener{
	/**
	 * Set from getActivity in onCreate; the response listener also uses it to write preferences.
	 */
	Context context;
	private GridView appGrid;
	private List<AppAutoBean> apps;
	private WebAppsBean webApps;
	/**
	 * Snapshot of the web_applist preference taken in onCreateView; the response listener compares
	 * each new response against it, and it is not updated when a new list is saved.
	 */
	String cachedAppList;
	private GoldUtil goldUtil;
	/**
	 * Source tag passed to GoldUtil on each app tap.
	 */
	public static final String DESK_SOURCE = "con_desk";
	private RequestQueue requestQueue;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		context = getActivity();
		requestQueue = Volley.newRequestQueue(context);
	}

	@Override
	public void onDestroy() {
		requestQueue.stop();
		super.onDestroy();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.myie_auto_app, null);
		appGrid = (GridView) v.findViewById(R.id.gv_web_app);
		appGrid.setOnItemClickListener(this);
		// The null default sends loadApps straight to the bundled asset list when nothing has been
		// cached yet.
		cachedAppList = PrefsUtils.getString2(context, "web_applist", null);
		loadApps(cachedAppList);
		// Runs after the local list is shown, so the grid is already filled while the network
		// request is pending.
		requestApps();
		return v;
	}
	
	// Falls back to the bundled asset list when nothing usable is cached.
	final void loadApps(String cachedJson) {
		try {
			if (cachedJson != null && cachedJson.length() > 0) {
				cachedJson = AppUtil.stripWhitespace(cachedJson);
				webApps = new Gson().fromJson(cachedJson,
	                    new CachedWebAppsType(this).getType());
				apps = new ArrayList<AppAutoBean>();
				// A missing info or contents throws here and is caught below, which swaps in the
				// bundled list.
				List<AppAutoBean> contents = webApps.getInfo().getContents();
				for(AppAutoBean bean : contents){
					// Case-sensitive substring match: a client type of "ios,android" is kept,
					// while "ios" or "Android" is dropped.
					if(bean.getIsClientType().contains("android")){
						apps.add(bean);
					}
				}
				AppAutoAdapter vappAdapter = new AppAutoAdapter(context, apps, requestQueue);
				appGrid.setAdapter(vappAdapter);
			} else {
				loadAssetApps();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including a null client type, ends in the bundled list rather than an
			// empty grid.
			loadAssetApps();
		}
	}

	/**
	 * Builds the grid from web_auto.json the same way loadApps does. A null or empty asset leaves
	 * the current adapter unchanged, and only JsonSyntaxException is caught.
	 */
	private void loadAssetApps() {
		try {
			String rawJson = AssetUtils.readAssetFile(context, "web_auto.json");
			if (rawJson != null && rawJson.length() > 0) {
				rawJson = AppUtil.stripWhitespace(rawJson);
				webApps = new Gson().fromJson(rawJson,
	                    new AssetWebAppsType(this).getType());
				apps = new ArrayList<AppAutoBean>();
				List<AppAutoBean> contents = webApps.getInfo().getContents();
				for(AppAutoBean bean : contents){
					if(bean.getIsClientType().contains("android")){
						apps.add(bean);
					}
				}
				AppAutoAdapter vappAdapter = new AppAutoAdapter(context, apps, requestQueue);
				appGrid.setAdapter(vappAdapter);
			}
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
		}
	}
	public void requestApps(){
		
		String apiUrl = AdUrlBuilder.getAdUrl(context, 4, "desktop");
		
		DesktopAppsRequest desktopAppsReq = new DesktopAppsRequest(this, Request.Method.GET, apiUrl, null,
				  new DesktopAppsResponseListener(this), new DesktopAppsErrorListener(this));
		// 30 s timeout with one retry. Volley grows the timeout by the 1.0 multiplier, so the
		// retry allows up to 60 s.
		desktopAppsReq.setRetryPolicy(new DefaultRetryPolicy(
				30 * 1000, 1, 1.0f));
		// Skips Volley's response cache; the response listener keeps the list in preferences
		// instead.
		desktopAppsReq.setShouldCache(false);
		requestQueue.add(desktopAppsReq);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// position indexes apps, the filtered list the adapter was built from, so both must be
		// replaced together, as loadApps does.
		AppAutoBean bean = apps.get(position);
		String path = ApiUrls.resolveUrl(bean.getLinkPath());
		// Gold is awarded on every tap, before the storage check, whether or not a launch or
		// download follows.
		goldUtil = new GoldUtil(context);
		goldUtil.addgold(DESK_SOURCE, String.valueOf(bean.getLinkId()),
				"2");
		// Both launch and download sit behind this check, so without mounted external storage even
		// an installed app is not launched.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			if (AppUtils2.isPackageInstalled(bean.getApplicationPackageName(),
					context)) {
				AppUtils2.launchApp(bean.getApplicationPackageName(), context);
			} else if (MultiDownloadService.findTask(path) != null) {
				Toast.makeText(context, R.string.down_file_queue, Toast.LENGTH_SHORT)
						.show();
			} else {
				MultiDownloadService.startDownload(bean.getLinkId(),
						path, bean.getLinkName(),
						bean.getIcon(), null, bean.getApplicationPackageName(),true, 1);
			}
			MobclickAgent.onEvent(context, "recommend_app",bean.getLinkName());
		} else {
			Toast.makeText(context, R.string.down_no_sd, Toast.LENGTH_SHORT).show();
		}
	}
	
}
