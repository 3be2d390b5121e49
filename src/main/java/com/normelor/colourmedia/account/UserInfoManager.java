package com.normelor.colourmedia.account;

import android.content.Context;
import android.os.Handler;

import com.normelor.colourmedia.ewifi.utils.PrefsUtil;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.users.api.ApiRequestBuilder;
import com.normelor.colourmedia.users.bean.UserInfoBean;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;

/**
 * Loads the stored user's profile from the old account API (api.php mod=userinfo type=0) and hands
 * it to the handler as Message.obj with what = ON_USERINFO_LOAD. A failed request posts nothing.
 */
public class UserInfoManager {

	public static final int ON_USERINFO_LOAD = 1;

	private static RequestQueue sQueue;

	public UserInfoManager(Context context, final Handler handler) {
		String[] params = {
				"mod=userinfo",
				"&phone=" + PrefsUtil.getString(context, "user_name", null),
				"&type=0"
		};
		String url = ApiRequestBuilder.getInstance().buildUrl("http://api.example/usersystem/api.php", params);
		GsonRequest<UserInfoBean> request = new GsonRequest<UserInfoBean>(Request.Method.GET, url, UserInfoBean.class,
				new Response.Listener<UserInfoBean>() {
					@Override
					public void onResponse(UserInfoBean response) {
						if ("0".equals(response.getState())) {
							handler.obtainMessage(ON_USERINFO_LOAD, response).sendToTarget();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
					}
				});
		getQueue(context).add(request);
	}

	private static synchronized RequestQueue getQueue(Context context) {
		if (sQueue == null) {
			sQueue = Volley.newRequestQueue(context.getApplicationContext());
		}
		return sQueue;
	}
}
