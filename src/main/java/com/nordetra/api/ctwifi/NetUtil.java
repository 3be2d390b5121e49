package com.nordetra.api.ctwifi;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP for the portal exchange and the connectivity probe.
 */
public final class NetUtil {
    private static final int TIMEOUT = 15000;
    private static boolean verbose = false;

    private NetUtil() {
    }

    /**
     * One request and its answer. The response code is -1 when the request failed.
     */
    public static final class HttpConnection {
        private HttpURLConnection connection;
        private int responseCode = -1;
        private String body = "";

        public int getResponseCode() {
            return responseCode;
        }

        /** The answer's text, "" when there is none. */
        public String getBody() {
            return body;
        }

        public void close() {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * GET url. direct: redirects are not followed, so a portal's interception shows as its 302.
     */
    public static HttpConnection get(String url, boolean direct) {
        return request(url, null, direct);
    }

    /** POST a url-encoded form; redirects are followed. */
    public static HttpConnection post(String url, String form) {
        return request(url, form, false);
    }

    public static void setVerbose(boolean verbose) {
        NetUtil.verbose = verbose;
    }

    private static HttpConnection request(String url, String form, boolean direct) {
        HttpConnection result = new HttpConnection();
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            result.connection = connection;
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            connection.setInstanceFollowRedirects(!direct);
            if (form != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                OutputStream out = connection.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            if (in != null) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    bytes.write(buffer, 0, n);
                }
                in.close();
                result.body = bytes.toString("UTF-8");
            }
            result.responseCode = code;
            if (verbose) {
                Log.v(LoginController.APP_TAG, url + " -> " + code);
            }
        } catch (IOException e) {
            if (verbose) {
                Log.v(LoginController.APP_TAG, url + " failed", e);
            }
        }
        return result;
    }
}
