/*
 * A short-lived popup that shows the current network status beside the rectangle given as the
 * intent's source bounds, then closes itself. onCreate builds and positions the views, then picks
 * a NetState from WiFi, mobile and user checks. Two paths set no state at first: one starts the
 * portal check, the other joins a hotspot and polls it with StatusTimerTask. Replies come back
 * through ActivityHandler, which calls setState. setState calls refreshWidth, which widens the
 * background over several handler messages, then reveals the status and finishes after two
 * seconds.
 */
package com.normelor.colourmedia.onekeynet;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.DensityUtil;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.utils.WifiUtils;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.umeng.analytics.MobclickAgent;

import java.util.Timer;
import java.util.TimerTask;

public class DesktopActivity extends Activity {

	/**
	 * Set to this in onCreate and read by the handler, both listeners and the timer task, so none
	 * of them may run before onCreate.
	 */
	Context context ; 
	private RelativeLayout desktopLayout ; 
	private RelativeLayout shortcutLayout ; 
	private RelativeLayout stateLayout ; 
	private ImageView roundImage ; 
	private ImageView backgroundImage ; 
	private ImageView stateImage ; 
	private TextView connectText ; 
	private TextView stateText ; 
	private Rect sourceBounds ; 
	
	private Timer timer ; 
	private TimerTask timerTask ; 
	/**
	 * Counts StatusTimerTask ticks; it is written on the timer thread and reset only by
	 * startTimer.
	 */
	int elapsedSeconds = 0 ; 
	
	RequestQueue requestQueue ; 
	/**
	 * Starts at -1 so the first measured width, even 0, passes the growth test in refreshWidth.
	 */
	private int lastWidth = -1 ; 
	
	private Side side ; 
	
	/**
	 * Null until setState runs, for example while the portal check or hotspot poll is pending;
	 * ShortcutClickListener reads it to pick a target screen.
	 */
	NetState state ; 
	
	/**
	 * Created during construction, so it binds to the looper of the thread building the activity,
	 * which on Android is the main thread; posted results can therefore touch views.
	 */
	Handler handler = new ActivityHandler(DesktopActivity.this) ; 
	
	WifiLoginManager netController ; 
	
	/**
	 * Order matters: initViews must run before any setState, because setState uses the views it
	 * finds. Example paths: WiFi off with mobile data gives GPRS. WiFi connected to a known SSID
	 * with a logged-in gold user calls openBrowser and leaves state null. WiFi on but not
	 * connected, with a scanned hotspot, starts the join and the poll.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_desktop);
		context = this ; 
		CryptAES.init();
		requestQueue = Volley.newRequestQueue(context) ; 
		
		// initViews may call finish and return early, but the views are already found by then, so
		// the state logic below still runs safely.
		initViews() ; 
		netController = new WifiLoginManager(context, handler) ; 
		
		if(!WifiUtils.isWifiEnabled(context)){
			if(WifiUtils.isMobileConnected(context)){
				setState(NetState.GPRS) ;
			}else{
				setState(NetState.DISABLED) ;
			}
		}else{
			if(WifiUtils.isWifiConnected(context)){
				if(WifiUtils.isConnectedToKnownSsid(context)){
					if(!UserManager.getInstance().isUserLogin(context)){
						setState(NetState.NOUSER) ;
					}else if(!UserManager.getInstance().isGoldUser(context)){
						setState(NetState.NOCREDIT) ;
					}else{
						openBrowser();
					}
				}else{
					setState(NetState.OTHER) ;
				}
				
			}else{
				if(WifiUtils.hasScanned16wifi(context)){
					WifiUtils.createOpenHotspot(context);
					startTimer();
				}else{
					if(WifiUtils.isMobileConnected(context)){
						setState(NetState.GPRS) ;
					}else{
						setState(NetState.DISCONNECT);
					}
				}
			}
		}
		
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	/**
	 * Leaving the foreground closes the popup; the timer and request queue are released in
	 * onDestroy.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		DesktopActivity.this.finish();
	}

	@Override
	protected void onDestroy() {
		stopTimer();
		// Stops the Volley dispatcher threads started in onCreate.
		requestQueue.stop();
		super.onDestroy();
	}

	private void initViews(){
		// Logs an analytics event for each time the popup opens.
		MobclickAgent.onEvent(context, "desktop_click", "按钮点击") ;
		desktopLayout = (RelativeLayout) findViewById(R.id.rl_desktop) ; 
		shortcutLayout = (RelativeLayout) findViewById(R.id.rl_desktop_short) ; 
		stateLayout = (RelativeLayout) findViewById(R.id.rl_desktop_state) ; 
		roundImage = (ImageView) findViewById(R.id.iv_desktop_round) ; 
		Animation round_rotate = AnimationUtils.loadAnimation(this, R.anim.main_round);
		roundImage.startAnimation(round_rotate);
		backgroundImage = (ImageView) findViewById(R.id.iv_desktop_bg) ; 
		stateImage = (ImageView) findViewById(R.id.iv_desktop_state) ; 
		connectText = (TextView) findViewById(R.id.tv_desktop_connect) ; 
		stateText = (TextView) findViewById(R.id.tv_desktop_state) ; 
		shortcutLayout.setOnClickListener(new ShortcutClickListener(DesktopActivity.this));
		
		
		// A disabled view does not fire its click listener, so a tap outside cannot close the
		// popup until refreshWidth enables it.
		desktopLayout.setEnabled(false);
		desktopLayout.setOnClickListener(new FinishClickListener(DesktopActivity.this));
		
		final Intent intent = getIntent() ; 
		// finish does not stop this method, so the return is needed to skip the positioning code,
		// which needs sourceBounds.
		if(intent==null){DesktopActivity.this.finish();return;}
		sourceBounds = intent.getSourceBounds() ; 
		
		if(sourceBounds==null){DesktopActivity.this.finish();return;}
		shortcutLayout.setVisibility(View.VISIBLE);
		
		WindowManager wm = this.getWindowManager();
		int width = wm.getDefaultDisplay().getWidth();
		int height = wm.getDefaultDisplay().getHeight();
		
		// An UNSPECIFIED measure gives the bubble's natural size before layout, which the
		// centering below needs.
		int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        shortcutLayout.measure(w, h);
        int cah = shortcutLayout.getMeasuredHeight();
        int caw = shortcutLayout.getMeasuredWidth();
        
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)shortcutLayout.getLayoutParams();
        // Places the bubble a quarter of the icon height above its top: top 400 and bottom 560
        // give 400 - 160/4 = 360.
        lp.topMargin = sourceBounds.top-(sourceBounds.bottom-sourceBounds.top)/4 ;
        // For an icon in the left half, the bubble is centered over it from the left edge: left
        // 100, right 260 and a bubble width of 120 give 100 + (160-120)/2 = 120.
        if(sourceBounds.left<width/2){
        	side = Side.RIGHT ; 
        	int left = sourceBounds.left+(sourceBounds.right-sourceBounds.left-caw)/2 ;
        	lp.leftMargin = left ; 
        }else{
        	side = Side.LEFT ; 
        	lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        	// Mirrors the centering from the right edge: a screen width of 1080, right 1000, left
        	// 840 and a bubble width of 120 give 80 + 20 = 100.
        	int right = (width-sourceBounds.right)+(sourceBounds.right-sourceBounds.left-caw)/2 ;
        	lp.rightMargin = right ;
        }
        desktopLayout.updateViewLayout(shortcutLayout, lp) ; 
	}
	
	
	
	public void openBrowser(){
		// Returns at once; the check runs on a new thread and replies through handler.
		HttpUtils.fetchUrl(AppConstants.BAIDU_URL, handler) ; 
	}

	/**
	 * Must run on the UI thread and after initViews. It stops the spinner, records the state and
	 * sets the icon and two text lines. OTHER and AUTHED show the same screen. It always ends in
	 * refreshWidth, which schedules the popup to close.
	 */
	final void setState(NetState s){
		roundImage.clearAnimation();
		roundImage.setBackgroundResource(R.drawable.desktop_round_bg);
		state = s ; 
		switch(s){
		case DISABLED:
			stateImage.setBackgroundResource(R.drawable.desktop_state_error);
			connectText.setText("未开启WiFi");
			stateText.setText("请先开启WiFi");
			break ; 
		case GPRS:
			stateImage.setBackgroundResource(R.drawable.desktop_state_connected);
			connectText.setText("已连接蜂窝数据");
			stateText.setText("请注意节省流量");
			break ; 
		case OTHER:
			stateImage.setBackgroundResource(R.drawable.desktop_state_connected);
			connectText.setText("已连接"+WifiUtils.stripQuotes(WifiConnectionManager.getInstance(context).getConnectedSsid()));
			stateText.setText("可正常访问互联网");
			break ; 
		case AUTHED:
			stateImage.setBackgroundResource(R.drawable.desktop_state_connected);
			connectText.setText("已连接"+WifiUtils.stripQuotes(WifiConnectionManager.getInstance(context).getConnectedSsid()));
			stateText.setText("可正常访问互联网");
			break ; 
		case UNAUTHED:
			stateImage.setBackgroundResource(R.drawable.desktop_state_warn);
			connectText.setText("已连接"+WifiUtils.stripQuotes(WifiConnectionManager.getInstance(context).getConnectedSsid()));
			stateText.setText("不能访问互联网");
			break ; 
		case DISCONNECT:
			stateImage.setBackgroundResource(R.drawable.desktop_state_error);
			connectText.setText("未连接WiFi");
			stateText.setText("不能访问互联网");
			break ; 
		case NOUSER:
			stateImage.setBackgroundResource(R.drawable.desktop_state_error);
			connectText.setText("未登录");
			stateText.setText("请登录后使用");
			break ; 
		case NOCREDIT:
			stateImage.setBackgroundResource(R.drawable.desktop_state_error);
			connectText.setText("金币不足");
			stateText.setText("请赚取金币后使用");
			break ; 
			default:
				break ; 
		}
		refreshWidth() ; 
	}
	
	final void refreshWidth(){
		// Each pass widens the background by 20px and posts message 1 for another pass. This goes
		// on while the width is at most 230dp and larger than the last nonzero width. Example at a
		// density of 2, so the limit is 460px: a width of 200 records 200 and asks for 220. If the
		// next pass reads 220, it continues; if it still reads 200, or passes 460, the else branch
		// ends the growth.
		if(backgroundImage.getWidth()<=DensityUtil.dip2px(context, 230.0F)&&backgroundImage.getWidth()>lastWidth){
			// A width of 0 means no layout has happened yet; it is not recorded, so the next pass
			// still beats -1.
			if(backgroundImage.getWidth()>0){
				lastWidth = backgroundImage.getWidth() ;
			}
			RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams )backgroundImage.getLayoutParams();
			lp.width = backgroundImage.getWidth()+20;
			shortcutLayout.updateViewLayout(backgroundImage, lp);
			handler.sendEmptyMessage(1) ;
		}else{
			stateLayout.setVisibility(View.VISIBLE);
			desktopLayout.setEnabled(true);
			// Message 0 makes ActivityHandler finish the activity two seconds after the status
			// appears.
			handler.sendEmptyMessageDelayed(0, 2000) ;
		}
	}
	
	enum NetState{
		DISABLED, GPRS, OTHER, AUTHED, UNAUTHED, DISCONNECT, NOUSER, NOCREDIT
	}
	
	private enum Side{
		RIGHT, LEFT
	}
	
	/**
	 * Must not run again before stopTimer, because a TimerTask can be scheduled only once and
	 * Timer.schedule would throw IllegalStateException. It ticks first after one second, then
	 * every second.
	 */
	private void startTimer(){
		elapsedSeconds = 0 ; 
		if(timer==null){
			timer = new Timer() ; 
		}
		if(timerTask==null){
			timerTask = new StatusTimerTask(DesktopActivity.this) ; 
		}
		timer.schedule(timerTask, 1000, 1000);
	}
	
	/**
	 * Nulls both objects, because a cancelled Timer or TimerTask cannot be reused; startTimer then
	 * builds fresh ones. It is called from the timer thread and from onDestroy.
	 */
	final void stopTimer(){
		if(timer!=null){
			timer.cancel() ; 
			timer = null ; 
		}
		if(timerTask!=null){
			timerTask.cancel() ; 
			timerTask = null ;
		}
	}
	
}
