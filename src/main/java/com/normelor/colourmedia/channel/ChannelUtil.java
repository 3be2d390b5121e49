/*
 * Fetches channel and site settings from the content server with Volley, caches them in
 * preferences, and reads them back. getLoadIP stores the site id and the domain used for more
 * channels. getSiteId and getColumnUrl read those back when building request URLs, so those values
 * only apply after getLoadIP's response has arrived. getChannelByNet caches each channel's JSON
 * under its own type key, and getChannel parses that cached JSON into a ChannelBean. getColumn
 * caches the column list under a fixed key. The four list getters copy resource arrays into lists
 * the caller can change.
 */
package com.normelor.colourmedia.channel;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.normelor.colourmedia.ewifi.nanjing.R;
import com.normelor.colourmedia.ewifi.utils.AdUrlBuilder;
import com.normelor.colourmedia.ewifi.utils.AppUtil;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.LauncherUtils;
import com.normelor.colourmedia.ewifi.utils.PrefsUtils;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.users.api.UserManager;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonObjectRequest;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelUtil {

	/**
	 * These type keys serve as preference keys for getChannel and getChannelByNet and as the
	 * "type" extra for ChannelBaseActivity; DownloadedActivity.onClick uses CHANNEL_GAME,
	 * CHANNEL_APP and CHANNEL_STORY.
	 */
	public static final String CHANNEL_GAME = "wifigame";
	public static final String CHANNEL_APP = "wifiapp";
	public static final String CHANNEL_NEWS = "news";
	public static final String CHANNEL_VIDEO = "veido";
	public static final String CHANNEL_ONLINE = "onlinegames";
	public static final String CHANNEL_STORY = "newStory";

	public static ChannelBean bean = null;

	/**
	 * 获取栏目
	 */
	public static ChannelBean getChannel(Context ctx, String type) {
		// This local shadows the static bean field, so getChannel neither reads nor sets that
		// field.
		ChannelBean bean = null;

		try {
			// The key is the channel type, the same key getChannelByNet writes; if nothing is
			// cached the result is null and the method returns null.
			String json = PrefsUtils.getString2(ctx, type, null);
			if (json != null && json.length() > 0) {
				String result = AppUtil.stripWhitespace(json);
				Gson mGson = new Gson();
				// Malformed JSON makes Gson throw; the catch below turns any exception into a null
				// result.
				bean = mGson.fromJson(result, new TypeToken<ChannelBean>() {
				}.getType());
			}
		} catch (Exception e) {
			bean = null;
			e.printStackTrace();
		}

		return bean;
	}

	public static List<String> getList(Context context) {
		String[] channels = context.getResources().getStringArray(
				R.array.show_earn_channel);

		List<String> myChannelsList = Arrays.asList(channels);
		// Arrays.asList gives a fixed-size view, so it is copied into an ArrayList; callers can
		// then add or remove entries without an UnsupportedOperationException.
		List<String> channelsList = new ArrayList<String>(myChannelsList);

		return channelsList;
	}

	public static List<String> getListName(Context context) {
		String[] names = context.getResources().getStringArray(
				R.array.name_earn_channel);

		List<String> myNamesList = Arrays.asList(names);
		// Copied into an ArrayList for the same reason as in getList.
		List<String> namesList = new ArrayList<String>(myNamesList);

		return namesList;
	}

	public static List<String> getListState(Context context) {
		String[] state = context.getResources().getStringArray(
				R.array.state_earn_channel);

		List<String> myNamesList = Arrays.asList(state);
		// Copied into an ArrayList for the same reason as in getList.
		List<String> namesList = new ArrayList<String>(myNamesList);

		return namesList;
	}

	public static List<Drawable> getListIcon(Context context) {
		Drawable[] icon = LauncherUtils.obtainDrawables(context,
				R.array.icon_earn_channel);

		List<Drawable> iconList = Arrays.asList(icon);
		// Copied into an ArrayList for the same reason as in getList.
		List<Drawable> list = new ArrayList<Drawable>(iconList);

		return list;
	}

	/**
	 * 获取站点id和引流域名
	 */
	public static void getLoadIP(final Context context, RequestQueue mQueue) {
		Map<String, String> headerMap = new HashMap<String, String>();
		int cityCode = 0;
		// Falls back to 0 when no city has been stored, so the request then carries cityCode=0.
		cityCode = PrefsUtils.getInt2(context, "location_city", 0);
		headerMap.put("cityCode", String.valueOf(cityCode));

		String url = "http://content.example:2082/app_api/content/v_siteJson.html?cityCode="
				+ cityCode;

		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url,

				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						// optString and optInt give "" and 0 when a field is absent. An empty
						// domain is not stored; the site id is stored as it is, which replaces
						// any earlier site id.
						String domped = response.optString("domain");
						if (domped.length() > 0) {
							PrefsUtils.putString(context, "load_more_domain",
									domped);// 存储更多栏目引流域名
						}
						int siteid = response.optInt("id");
						PrefsUtils.putInt(context, "load_siteid", siteid);// 存储当前城市站点id
					}
				}, new Response.ErrorListener() {
					// Failures are ignored, so the stored domain and site id keep their previous
					// values.
					@Override
					public void onErrorResponse(VolleyError error) {
                        
					}
				});
		// With caching off, each call goes to the network and the reply is not kept in Volley's
		// cache.
		request.setShouldCache(false);
		mQueue.add(request);
	}

	/**
	 * 获取栏目信息并缓存
	 */
	public static void getChannelByNet(final Context context,
			final String content, RequestQueue mQueue) {
		String url = getChannelUrl(context, content);
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url,

				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {
						String own = response.toString();
						String temp = PrefsUtils.getString2(context, content,
								null);

						// Writes only a non-empty reply that differs from the cached copy, under
						// the same key getChannel reads.
						if (own != null && !own.equals(temp)
								&& own.length() > 0) {
							PrefsUtils.putString(context, content, own);

						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				}) {
			@Override
			protected Response<JSONObject> parseNetworkResponse(
					NetworkResponse response) {
				Response<JSONObject> response2 = null;
				try {
					// The body is always decoded as UTF-8, whatever charset the response headers
					// name.
					String jsonString = new String(response.data, "utf-8");
					response2 = Response.success(new JSONObject(jsonString),
							HttpHeaderParser.parseCacheHeaders(response));
				} catch (UnsupportedEncodingException e) {
					// Each parse failure becomes a ParseError, which goes to the empty error
					// listener, so the cached channel stays as it was.
					response2 = Response.error(new ParseError(e));
				} catch (JsonSyntaxException e) {
					response2 = Response.error(new ParseError(e));
				} catch (JSONException je) {
					response2 = Response.error(new ParseError(je));
				}
				return response2;
			}
		};
		// Uses a 30-second timeout with one retry; a backoff multiplier of 1.0 keeps the retry's
		// timeout at 30 seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
		request.setShouldCache(false);
		mQueue.add(request);
	}

	public static void getColumn(final Context context, RequestQueue mQueue) {
		String url = getColumnUrl(context);
        
		JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
				url,

				null, new Response.Listener<JSONObject>() {
					@Override
					public void onResponse(JSONObject response) {

						// Unlike getChannelByNet, this overwrites "channel_list" on every response
						// without comparing it to the old value.
						PrefsUtils.putString(context, "channel_list",
								response.toString());

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {

					}
				});
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
		request.setShouldCache(false);
		mQueue.add(request);
	}

	public static int getSiteId(Context context) {
		// 7 is used only when no site id is stored. If getLoadIP got a reply without "id", optInt
		// stored 0, and this then returns 0.
		int siteId = 7;
		siteId = PrefsUtils.getInt2(context, "load_siteid", siteId);
		return siteId;
	}

	public static String getColumnUrl(Context context) {
		// Uses the domain stored by getLoadIP, or the fixed content host if none has been stored.
		String domain = PrefsUtils.getString2(context, "load_more_domain",
				"http://content.example:2082");
		String clientType = "android";
		int siteId = getSiteId(context);
		int channelId = AppUtils.getChannelId(context);
		String mac = WifiConnectionManager.getInstance(context)
				.getMacAddress2();
		String APmac = WifiConnectionManager.getInstance(context).getBssid();
		String userName = UserManager.getInstance().getUserName(context);
		// The parameters are passed as name/value pairs in this order: siteId, clientType, mac,
		// APmac, userName, channelId.
		String url = AdUrlBuilder.buildUrl(domain,
				"/app_api/content/clientHideChannel.html", new String[][] {
						new String[] { "siteId", String.valueOf(siteId) },
						new String[] { "clientType", clientType },
						new String[] { "mac", mac },
						new String[] { "APmac", APmac },
						new String[] { "userName", userName },
						new String[] { "channelId", String.valueOf(channelId) } });

		return url;
	}

	public static String getChannelListUrl(Context context, String channlId,
			String contentId) {
		String domain = "http://content.example:2082";
		int siteId = getSiteId(context);
		String clientType = "android";
		String mac = WifiConnectionManager.getInstance(context)
				.getMacAddress2();
		String APmac = WifiConnectionManager.getInstance(context).getBssid();
		String userName = UserManager.getInstance().getUserName(context);
		StringBuilder sb = new StringBuilder();
		// Only userName goes through encodeParam; the other values are appended as they are. A
		// null value appears as the text "null", because StringBuilder appends null that way.
		sb.append(domain).append("/app_api/content/v_contentHistoryList.html")
				.append("?siteId=").append(siteId).append("&clientType=")
				.append(clientType).append("&mac=").append(mac)
				.append("&APmac=").append(APmac).append("&userName=")
				.append(encodeParam(userName)).append("&channelId=").append(channlId)
				.append("&contentId=").append(contentId);

		return sb.toString();
	}

	public static String getChannelUrl(Context context, String content) {
		StringBuilder sb = new StringBuilder();
		String domain = "http://content.example:2082";
		int siteId = getSiteId(context);
		String clientType = "android";
		String type = content;
		String mac = WifiConnectionManager.getInstance(context)
				.getMacAddress2();
		String APmac = WifiConnectionManager.getInstance(context).getBssid();
		String userName = UserManager.getInstance().getUserName(context);
		// The type is appended unencoded; for example, CHANNEL_NEWS gives "&type=news".
		sb.append(domain).append("/app_api/content/v_channelByPath.html")
				.append("?siteId=").append(siteId).append("&clientType=")
				.append(clientType).append("&type=").append(type)
				.append("&mac=").append(mac).append("&APmac=")
				.append(APmac).append("&userName=").append(encodeParam(userName));

		return sb.toString();

	}

	/**
	 * Null comes back as null. Otherwise the value is form-encoded as UTF-8, so "a b" becomes
	 * "a+b".
	 */
	private static String encodeParam(String value) {
		if (value == null) {
			return null;
		}
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}
}
