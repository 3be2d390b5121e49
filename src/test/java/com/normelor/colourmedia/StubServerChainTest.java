package com.normelor.colourmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.normelor.colourmedia.request.GsonRequest;
import com.normelor.colourmedia.shopping.utils.CryptAES;
import com.normelor.colourmedia.users.api.UserManager;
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
 * The network chain end to end: the app's UserManager builds a signed login URL (CryptAES with the
 * native stand-in key), Volley sends it to accounts.hotspot.example, the hosts file and the socks
 * properties bring it to the stub server's SOCKS front, the stub decrypts q and answers from its
 * State. Also Apache's DefaultHttpClient by fixed IP.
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

        String url = UserManager.getInstance().buildLoginUrl(ctx, "13800000001", "secret01", 0);
        assertTrue(url, url.startsWith("http://accounts.hotspot.example/app_api/userAccount/login.html?q="));

        UserInfoBean ok = (UserInfoBean) fetch(ctx, url);
        assertEquals(102, ok.getReturnCode());
        assertEquals(user.uid, ok.getUid());
        assertEquals(user.token, ok.getToken());
        assertEquals(user.acname, ok.getAcname());
        assertEquals("0", user.lastLogin.get("isnew"));

        UserInfoBean wrong = (UserInfoBean) fetch(ctx,
                UserManager.getInstance().buildLoginUrl(ctx, "13800000001", "nope", 0));
        assertEquals(106, wrong.getReturnCode());
        UserInfoBean unknown = (UserInfoBean) fetch(ctx,
                UserManager.getInstance().buildLoginUrl(ctx, "13900000000", "secret01", 0));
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
