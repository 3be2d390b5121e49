/*
 * Static helpers for the shop screens. They build the two menu popups with their click listeners,
 * format dates and strings, and confirm an exchange. They also send Volley GET requests for credit
 * and user data, some with signed URLs. The request methods use the caller's RequestQueue and pass
 * results to listener classes such as ExchangeResponseListener, CutCreditResponseListener,
 * GoldResponseListener, LoadErrorListener and SilentErrorListener. An exchange-state flag is kept
 * in preferences under exchange_state.
 */
package com.normelor.colourmedia.shopping.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normelor.colourmedia.ewifi.im.IMPopAdapter;
import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.LoadingDialogHelper;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.ewifi.view.CustomDialog;
import com.normelor.colourmedia.shopping.adapter.ShopMenuAdapter;
import com.normelor.colourmedia.shopping.bean.ShopListGoodBean;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopHelper {
	
	public static final String SHOP_CHANNEL_ID = "102";

	public static final int CODE_6002 = 6002;
	public static final int CODE_6003 = 6003;
	public static final int CODE_6004 = 6004;
	public static final int CODE_6005 = 6005;
	public static final int CODE_6006 = 6006;
	public static final int CODE_6007 = 6007;
	public static final int CODE_6008 = 6008;
	public static final int CODE_6009 = 6009;
	public static final int CODE_6010 = 6010;
	public static final int CODE_6011 = 6011;
	public static final int CODE_6012 = 6012;
	public static final int CODE_6013 = 6013;

	/**
	 * Both popup builders inflate the same layout and differ only in adapter and click listener;
	 * the ListView must exist as lv_shop_pop inside shop_pop.
	 */
	public static PopupWindow createCowryPopup(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.shop_pop, null);
		PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Outside-touchable and focusable with a background set, so the window takes input and a
		// touch outside it can close it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		ListView listView=(ListView) view.findViewById(R.id.lv_shop_pop);
		listView.setAdapter(new ShopMenuAdapter(context));
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		// The listener gets the window itself so it can dismiss it after handling a tap.
		listView.setOnItemClickListener(new CowryPopupListener(context,popupWindow));
		return popupWindow;
	}
	
	public static PopupWindow createContactPopup(Context context) {
		LayoutInflater layoutInflater = LayoutInflater.from(context);
		View view = layoutInflater.inflate(R.layout.shop_pop, null);
		PopupWindow popupWindow = new PopupWindow(view,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		ListView listView=(ListView) view.findViewById(R.id.lv_shop_pop);
		// Same setup as the cowry popup, except that rows come from IMPopAdapter and taps go to
		// ContactPopupListener.
		listView.setAdapter(new IMPopAdapter(context));
		listView.setItemsCanFocus(false);
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		listView.setOnItemClickListener(new ContactPopupListener(context, popupWindow));
		return popupWindow;
	}

	/**
	 * timestamp is in seconds. The long literal 1000l widens the product before it is computed, so
	 * 86400 becomes 86400000 ms instead of overflowing int. The result is formatted as yyyy-MM-dd
	 * in the default time zone.
	 */
	public static String formatTimestamp(int timestamp) {
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
		Date date;
		date = new Date(timestamp * 1000l);
		return simpleDateFormat.format(date);
	}
	
	/**
	 * Returns the text after the first start and before the last end; for example "a[b]c]" with
	 * "[" and "]" gives "b]c". A missing end makes substring throw.
	 */
	public static String substringBetween(String string,String start,String end){
		return string.substring(string.indexOf(start)+start.length(),string.lastIndexOf(end));
	}
	
	/**
	 * convert Unicode to String
	 * @param str Unicode
	 * @return String
	 */
	public static String decodeUnicodeEscapes(String str) {
		StringBuffer sb=new StringBuffer();
        String re = "\\\\u([0-9a-fA-F]{4})";
        Pattern p = Pattern.compile(re);
        Matcher m = p.matcher(str);
        while (m.find()) {
            String g1 = m.group(1);
            int code = Integer.parseInt( g1, 16 );
            m.appendReplacement(sb, Matcher.quoteReplacement(String.valueOf((char)code)));
        }
        m.appendTail(sb);
        return sb.toString();
    }
	
	/**
	 * The message places the bean's ext_price between two resource strings, then adds the bean's
	 * name and a question mark. Confirm passes uid, bean, context and queue to
	 * ExchangeClickListener, and cancel goes to DismissClickListener. The uid is read when the
	 * dialog is built, not when the user confirms.
	 */
	public static void showExchangeConfirm(final Context context, final ShopListGoodBean.ShopGoodsBean bean, final RequestQueue requestQueue){
		final int userUid=UserManager.getInstance().getUserUid(context);
		String user_confirm=context.getResources().getString(R.string.dialog_shop_change_user);
		String will=context.getResources().getString(R.string.dialog_shop_change);
		final String message=user_confirm+bean.getExt_price()+will+bean.getName()+"?";
		new CustomDialog.Builder(context)
				.setTitle(R.string.dialog_title)
				.setMessage(message)
				.setPositiveButton(R.string.dialog_confirm, new ExchangeClickListener(
						userUid, bean, context, requestQueue))
				.setNegativeButton(R.string.dialog_cancel, new DismissClickListener()).create()
				.show();
	}
	
	/**
	 * Shows a loading dialog, then sends userDataUrl as a JSON GET. ExchangeResponseListener and
	 * LoadErrorListener both receive the same helper, and type goes to the success handler. The 30
	 * s timeout allows one retry, so there are at most two attempts, and caching is off so every
	 * call goes to the network.
	 */
	public static void submitUserInfo(final Context context,String userDataUrl,RequestQueue requestQueue,final int type){
		final LoadingDialogHelper helper=new LoadingDialogHelper(context);
		helper.showLoading(R.string.user_datum_submit_uinfo);
		JsonObjectRequest request = new JsonObjectRequest(
				Method.GET, userDataUrl, null, new ExchangeResponseListener(
						helper, context, type),
				new LoadErrorListener(helper));
		request.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
		request.setShouldCache(false);
		requestQueue.add(request);
	}
	
	/**
	 * Sends a broadcast with only the exchange action set and no extras; receivers must filter on
	 * that exact action string.
	 */
	public static void sendExchangeBroadcast(Context context){
		Intent intent=new Intent();
		intent.setAction("com.normelor.colourmedia.ewifi.exchange");
		context.sendBroadcast(intent);
	}
	
	/**
	 * Collects the uid, the stored user name as phone, the device MAC, the saved city (0 if
	 * unset), the access point BSSID, the installed version code, the channel id and the device
	 * model. These become ten query fragments, the first without '&', and dev is always 0. The
	 * result goes to CutCreditResponseListener, and failures are dropped by SilentErrorListener.
	 */
	public static void cutCreditToday(final Context context,RequestQueue requestQueue){
		// phone
		int userUid = UserManager.getInstance().getUserUid(context);
		String phone = UserManager.getInstance().getUserName(context);
		// macaddress
		String macaddress = WifiConnectionManager.getInstance(
				context).getMacAddress2();
		// city
		int city = PrefsUtils.getInt2(context,
				"location_city", 0);
		// apmac
		String apMac = WifiConnectionManager
				.getInstance(context).getBssid();
		// vname
		int vname = ApkUtils.getInstalledVersionCode(context);
		// channel
		int channel = AppUtils.getChannelId(context);
		String oneParam = "mod=cutcredittoday";
		String twoParam="&uid="+userUid;
		String threeParam="&phone="+phone;
		String fourParam="&city="+city;
		String fiveParam="&apmac="+apMac;
		String sixParam="&mac="+macaddress;
		String sevenParam="&dev="+0;
		String eightParam="&vname="+vname;
		String nineParam="&channelid="+channel;
		String tenParam="&model="+ Build.MODEL;
		String cut_url="http://client.portal.example/app_api/credit/deleteCreditOneTime.html";
		// buildSignedUrl receives the fragments in this array's order.
		String signedUrl=UserManager.getInstance().buildSignedUrl(cut_url, new String[]{oneParam,twoParam,threeParam,fourParam,fiveParam,sixParam,sevenParam,eightParam,nineParam,tenParam});
		JsonObjectRequest request=new JsonObjectRequest(Method.GET, signedUrl, null, new CutCreditResponseListener(context),new SilentErrorListener());
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		request.setShouldCache(false);
		requestQueue.add(request);
	}
	
	/**
	 * Sets the text immediately from the cached gold tip, or "0" when it is empty, followed in
	 * both cases by the shop_gold string. Then, only for a non-zero uid, it requests the current
	 * credit and hands the response to GoldResponseListener. A null textView skips the immediate
	 * text but still passes null to that listener.
	 */
	public static void loadCreditText(final Context context,RequestQueue requestQueue,TextView textView){
		if (textView != null) {
			String goldTip = UserManager.getInstance().getGoldTip(context);
			if (!TextUtils.isEmpty(goldTip)) {
				textView.setText(goldTip+context.getResources().getString(R.string.shop_gold));
			} else {
				textView.setText("0"+context.getResources().getString(R.string.shop_gold));
			}
		}
		// 获取用户积分
		int userUid = UserManager.getInstance().getUserUid(context);
		if (userUid != 0) {
			// ntime carries the current milliseconds, so each request URL differs from the last;
			// caching is also turned off below.
			String[] params = { "mod=getmycreditnew", "&uid=" + userUid, "&ntime=" + System.currentTimeMillis() };
			String geneUrl = "http://client.portal.example/app_api/credit/getUserCredit.html";
			String signedUrl = UserManager.getInstance().buildSignedUrl(
					geneUrl, params);
			JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(
					Method.GET, signedUrl, null, new GoldResponseListener(
							context, textView),
							new SilentErrorListener());
			jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30*1000, 1, 1.0f));
			jsonObjectRequest.setShouldCache(false);
			requestQueue.add(jsonObjectRequest);
		}
	}
	
	/**
	 * Stored under exchange_state; getExchangeState returns false until a value has been written.
	 */
	public static void setExchangeState(final Context context,boolean state){
		PrefsUtils.putBoolean(context, "exchange_state", state);
	}
	
	public static boolean getExchangeState(final Context context){
		return PrefsUtils.getBoolean2(context, "exchange_state", false);
	}
	
}
