package com.normelor.colourmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.ewifi.utils.ApkUtils;
import com.normelor.colourmedia.ewifi.utils.AppUtils;
import com.normelor.colourmedia.ewifi.utils.UrlBuilder;
import com.normelor.colourmedia.ewifi.utils.WifiConnectionManager;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.bean.UserInfoBean;

import java.util.concurrent.atomic.AtomicReference;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubserver.State;

/**
 * The network chain end to end: the app's signing code (ewifi/utils/UrlBuilder ->
 * ShareMenuUtils.encryptParams -> CryptAES with the native stand-in key) builds the signed login
 * URL with the parameters of UserManager.buildLoginUrl, the app's GsonRequest&lt;UserInfoBean&gt; goes
 * through Volley to accounts.hotspot.example, the hosts file and the socks properties bring it to
 * the stub server's SOCKS front, the stub decrypts q and answers from its State. Also Apache's
 * DefaultHttpClient by fixed IP. (UserManager itself does not compile yet: its listeners need
 * UpdateMainActivity, GuideActivity and CityDatabase; when it does, loginUrl can call
 * UserManager.getInstance().buildLoginUrl(ctx, phone, pass, 0), which builds the same.)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StubServerChainTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    @Test
    public void signedLoginByHostName() throws Exception {
        State.User user = stub.state().addUser("13800000001", "secret01");
        Context ctx = RuntimeEnvironment.getApplication();
        CryptAES.init();

        String url = loginUrl(ctx, "13800000001", "secret01");
        assertTrue(url, url.startsWith("http://accounts.hotspot.example/app_api/userAccount/login.html?q="));

        UserInfoBean ok = (UserInfoBean) fetch(ctx, url);
        assertEquals(102, ok.getReturnCode());
        assertEquals(user.uid, ok.getUid());
        assertEquals(user.token, ok.getToken());
        assertEquals(user.acname, ok.getAcname());
        assertEquals("0", user.lastLogin.get("isnew"));

        UserInfoBean wrong = (UserInfoBean) fetch(ctx,
                loginUrl(ctx, "13800000001", "nope"));
        assertEquals(106, wrong.getReturnCode());
        UserInfoBean unknown = (UserInfoBean) fetch(ctx,
                loginUrl(ctx, "13900000000", "secret01"));
        assertEquals(103, unknown.getReturnCode());

        assertTrue(stub.server().log().toString(), stub.server().log()
                .contains("GET accounts.hotspot.example/app_api/userAccount/login.html mod=logintest -> 200"));
    }

    @Test
    public void apacheClientByFixedIp() throws Exception {
        HttpResponse r = new DefaultHttpClient().execute(new HttpGet("http://203.0.113.10/json/advertiseList.json"));
        assertEquals(200, r.getStatusLine().getStatusCode());
        String body = EntityUtils.toString(r.getEntity(), "UTF-8");
        assertTrue(body, body.contains("\"info\""));
        assertTrue(stub.server().log().toString(),
                stub.server().log().contains("GET 203.0.113.10/json/advertiseList.json -> 200"));
    }

    /** The login URL as UserManager.buildLoginUrl makes it (isNew 0, no city). */
    private static String loginUrl(Context ctx, String name, String pwd) {
        WifiConnectionManager wifi = WifiConnectionManager.getInstance(ctx);
        return UrlBuilder.getInstance().buildUrl("http://accounts.hotspot.example/app_api/userAccount/login.html",
                "mod=logintest", "&phone=" + name, "&pass=" + pwd, "&city=" + 0, "&apmac=" + wifi.getBssid(),
                "&mac=" + wifi.getMacAddress2(), "&dev=" + 0, "&vname=" + ApkUtils.getInstalledVersionCode(ctx),
                "&isnew=" + 0, "&channelid=" + AppUtils.getChannelId(ctx), "&model=" + Build.MODEL);
    }

    /** Runs a Volley GsonRequest<UserInfoBean> and idles the main looper until it answers. */
    private static Object fetch(Context ctx, String url) throws InterruptedException {
        RequestQueue queue = Volley.newRequestQueue(ctx);
        AtomicReference<Object> result = new AtomicReference<>();
        queue.add(new GsonRequest<UserInfoBean>(Request.Method.GET, url, UserInfoBean.class, result::set,
                result::set));
        for (int i = 0; i < 1000 && result.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        queue.stop();
        assertNotNull("no answer from " + url, result.get());
        if (!(result.get() instanceof UserInfoBean)) {
            throw new AssertionError("request failed: " + result.get());
        }
        return result.get();
    }
}
