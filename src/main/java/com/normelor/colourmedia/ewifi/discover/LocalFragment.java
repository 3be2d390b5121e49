/*
 * Fragment showing a LocalView under a title bar with both side buttons hidden; each resume builds
 * a query URL from channel, access-point MAC, online flag, user name, city and login state and
 * passes it to HttpUtils.fetchUrl with a WebMessageHandler. onActivityCreated must run before
 * loadUrl, since it sets the channel id and MAC the URL embeds. A static check reports whether the
 * LocalView is ready.
 */
package com.normelor.colourmedia.ewifi.discover;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.view.LocalView;
import com.normelor.colourmedia.onekeynet.HttpUtils;
import com.normelor.colourmedia.users.api.UserManager;

public class LocalFragment extends Fragment {

	/**
	 * Static, so it holds the view from the most recently created instance and isLocalViewReady
	 * needs no instance.
	 */
	static LocalView localView;
	
	private TextView titleView;
	private View leftButton;
	private View rightButton;
	int channelId;
	String apMac;
	
	public static int pageIndex = 0;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View mRootView = inflater.inflate(R.layout.local, null);
		localView = (LocalView) mRootView.findViewById(R.id.local_view);
		
		titleView = (TextView) mRootView.findViewById(R.id.head_layout_center);
		titleView.setText(R.string.head_activities); 
		leftButton = mRootView.findViewById(R.id.head_layout_showLeft);  
		rightButton = mRootView.findViewById(R.id.head_layout_showRight); 
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		return mRootView;
	}

	Handler handler = new WebMessageHandler(this);

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
        channelId = AppUtils.getChannelId(getActivity());
        apMac = new WifiConnectionManager(getActivity()).getBssid();
	}

	@Override
	public void onResume() {
		// Called on every resume, so changes to login, online or city state since the last visit
		// reach the new query.
		loadUrl();
		super.onResume();
	}

	String url;

	public void loadUrl() {
        boolean isOnline = PrefsUtils.getBoolean2(getActivity(), "net_surfing", false);
        int online = isOnline ? 1: 0;
        String username = UserManager.getInstance().getUserName(getActivity());
        int mCity = PrefsUtils.getInt2(getActivity(), "location_city", 0);
        boolean isLogin = UserManager.getInstance().isUserLogin(getActivity());
        int islogin = isLogin ? 1 : 0;
		// Booleans go out as 1 or 0; for example a logged-in user who is offline with no stored
		// city gives online=0, city=0 and islogin=1.
		url = "http://clienthtml.portal.example/faxian/index.html?channelid=" + channelId + "&apmac=" + apMac + "&online=" + online + "&phone=" + username + "&city=" + mCity + "&islogin=" + islogin;
		HttpUtils.fetchUrl(url , handler);
	}

	/**
	 * 判断主页面是否显示成功
	 */
	public static boolean isLocalViewReady() {
		boolean result=false;
		try {
			// Before onCreateView has run localView is null; the exception is caught and false is
			// returned.
			result=localView.isReady();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	
	}

}
