package com.normelor.colourmedia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Clock;
import java.time.Duration;

import org.junit.Rule;
import org.junit.Test;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import stubserver.Crypt;
import stubserver.State;

/** The accounts area of the stub server over real sockets (plain JUnit, no Android). */
public class StubAccountsTest {
    @Rule
    public StubServerRule stub = new StubServerRule();

    private static String signed(String base, String params) throws Exception {
        return base + "?q=" + URLEncoder.encode(Crypt.encrypt(Crypt.KEY, params), "UTF-8");
    }

    private static JsonObject get(String url) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, c.getResponseCode());
        return JsonParser.parseString(read(c.getInputStream())).getAsJsonObject();
    }

    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    @Test
    public void registerWithSmsCodeThenLogin() throws Exception {
        String codeUrl = "http://api.portal.example/app_api/userAccount/getIdentifyingCode.html";
        assertEquals(102, get(signed(codeUrl, "mod=modpass&phone=13700000000&type=0&ntime=1")).get("ReturnCode").getAsInt());
        String code = stub.state().code("13700000000");
        assertNotNull(code);
        String reg = "http://accounts.hotspot.example/app_api/userAccount/register.html";
        assertEquals(101, get(signed(reg, "mod=regnew&phone=13700000000&pass=abc123&rand=x&fromid=0&type=0&ntime=1"))
                .get("ReturnCode").getAsInt());
        JsonObject ok = get(signed(reg, "mod=regnew&phone=13700000000&pass=abc123&rand=" + code + "&fromid=0&type=0&ntime=1"));
        assertEquals(102, ok.get("ReturnCode").getAsInt());
        State.User u = stub.state().userByPhone("13700000000");
        assertEquals(u.uid, ok.get("uid").getAsInt());
        assertEquals(103, get(signed(codeUrl, "mod=modpass&phone=13700000000&type=0&ntime=2")).get("ReturnCode").getAsInt());

        String login = "http://accounts.hotspot.example/app_api/userAccount/login.html";
        assertEquals(102, get(signed(login, "mod=logintest&phone=13700000000&pass=abc123&model=Some Phone")).get("ReturnCode").getAsInt());
        assertEquals(106, get(signed(login, "mod=logintest&phone=13700000000&pass=wrong")).get("ReturnCode").getAsInt());
        assertEquals(103, get(signed(login, "mod=logintest&phone=13600000000&pass=abc123")).get("ReturnCode").getAsInt());
        assertEquals(108, get(login + "?q=notencrypted").get("ReturnCode").getAsInt());
        assertEquals("Some Phone", u.lastLogin.get("model"));
    }

    @Test
    public void checkinOnceADayAndCredit() throws Exception {
        State.User u = stub.state().addUser("13800000002", "secret02");
        String url = "http://clientuser.service.example/app_api/userInfo/checkin.html";
        JsonObject times = get(signed(url, "mod=checkin&uid=" + u.uid + "&dev=0&ntime=1&action=gettimes"));
        assertEquals("102", times.get("ReturnCode").getAsString());
        assertEquals(0, times.get("ischeck").getAsInt());
        assertEquals(10, get(signed(url, "mod=checkin&uid=" + u.uid + "&dev=0&ntime=1")).get("amount").getAsInt());
        assertEquals("103", get(signed(url, "mod=checkin&uid=" + u.uid + "&dev=0&ntime=2")).get("ReturnCode").getAsString());
        stub.state().clock = Clock.offset(Clock.systemDefaultZone(), Duration.ofDays(1));
        assertEquals("102", get(signed(url, "mod=checkin&uid=" + u.uid + "&dev=0&ntime=3")).get("ReturnCode").getAsString());
        assertEquals(20, u.gold);

        String add = "http://clientuser.example/app_api/credit/addCredit.html";
        String p = "mod=downtocredit&fid=con_guide&gid=m.portal.example&uid=" + u.uid + "&amount=2&sign="
                + md5("con_guide" + "m.portal.example" + "2" + u.uid);
        assertEquals("2", get(signed(add, p)).get("amount").getAsString());
        assertEquals("202", get(signed(add, p)).get("ReturnCode").getAsString());
        assertEquals("108", get(signed(add, p.replace("&amount=2", "&amount=9"))).get("ReturnCode").getAsString());
        JsonObject credit = get(signed("http://client.portal.example/app_api/credit/getUserCredit.html",
                "mod=getmycreditnew&uid=" + u.uid + "&ntime=1"));
        assertEquals(22, credit.get("amount").getAsInt());
    }

    @Test
    public void headPhotoUploadAndRange() throws Exception {
        State.User u = stub.state().addUser("13800000003", "secret03");
        HttpURLConnection c = (HttpURLConnection) new URL(
                "http://clientuser.service.example/app_api/userInfo/uploadHeadPhoto.html").openConnection();
        c.setDoOutput(true);
        c.setRequestMethod("POST");
        c.setChunkedStreamingMode(64);
        c.setRequestProperty("Content-Type", "multipart/form-data;boundary=b0undary");
        String body = "--b0undary\r\nContent-Disposition: form-data; name=\"mod\"\r\n\r\nsetheadphoto\r\n"
                + "--b0undary\r\nContent-Disposition: form-data; name=\"uid\"\r\n\r\n" + u.uid + "\r\n"
                + "--b0undary\r\nContent-Disposition: form-data; name=\"file\"; filename=\"headphoto\"\r\n"
                + "Content-Type: application/octet-stream; charset=UTF-8\r\n\r\n0123456789\r\n--b0undary--\r\n";
        c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        assertEquals(200, c.getResponseCode());
        assertTrue(u.headphoto.endsWith("/headphoto/" + u.uid + ".jpg"));

        HttpURLConnection img = (HttpURLConnection) new URL(u.headphoto).openConnection();
        img.setRequestProperty("Range", "bytes=2-5");
        assertEquals(206, img.getResponseCode());
        assertEquals("2345", read(img.getInputStream()));
    }
}
