package com.nordetra.api.ctwifi;

import android.content.Context;
import android.net.Uri;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * The WISPr client. A login probes the test page; a portal that intercepts it answers with its
 * WISPr Redirect (inside the page, usually in a comment, or in the body of the interception's
 * redirect), whose LoginURL takes the form post (UserName = account@domain, Password). The
 * AuthenticationReply gives the LogoffURL, which the logout fetches; the LogoffReply ends the
 * session.
 *
 * Login results (onLoginResult): 0 logged in, -1 already online (the probe got through), -4 the
 * portal did not answer, else the WISPr ResponseCode of the refusal (100 login failed; 255 no
 * usable WISPr reply). Logout (onError): 101 logged off, 100 nothing to log off, -4 no answer,
 * else the WISPr ResponseCode. A stopped login or logout reports nothing.
 */
final class PortalSession implements AuthSession {
    static final String PROBE_URL = "http://www.apple.com/library/test/success.html";
    private static final String XML_START = "<WISPAccessGatewayParam";
    private static final String XML_END = "</WISPAccessGatewayParam>";

    private final LoginController.LoginListener listener;
    private String organization;
    private String account;
    private String logoffUrl;
    private volatile boolean stopped = false;

    PortalSession(Context context, LoginController.LoginListener listener) {
        this.listener = listener;
    }

    @Override
    public void stop() {
        stopped = true;
    }

    @Override
    public void setOrganization(String organization) {
        this.organization = organization;
    }

    @Override
    public int login(final String account, final String pwd, final String domain) {
        if (logoffUrl != null) {
            return -1;
        }
        this.account = account;
        stopped = false;
        new Thread() {
            @Override
            public void run() {
                int result = doLogin(account, pwd, domain);
                if (!stopped) {
                    listener.onLoginResult(result);
                }
            }
        }.start();
        return LoginController.RESULT_OK;
    }

    private int doLogin(String account, String pwd, String domain) {
        listener.onProgress(0, 1, 3);
        NetUtil.HttpConnection probe = NetUtil.get(PROBE_URL, true);
        probe.close();
        LoginReplyParser redirect = parse(probe.getBody());
        if (redirect == null && probe.getResponseCode() / 100 == 3) {
            // The interception's own body holds no WISPr reply: it is in the page it leads to.
            probe = NetUtil.get(PROBE_URL, false);
            probe.close();
            redirect = parse(probe.getBody());
        }
        if (redirect == null) {
            return probe.getResponseCode() == 200 ? -1 : -4;
        }
        String loginUrl = redirect.getRedirectValue();
        if (redirect.replyType != LoginReplyParser.ReplyType.REP_REDIRECT || loginUrl == null || loginUrl.length() == 0) {
            return 255;
        }
        if (stopped) {
            return -3;
        }
        listener.onProgress(0, 2, 3);
        String form = "button=Login&FNAME=0&OriginatingServer=" + Uri.encode(PROBE_URL)
                + "&UserName=" + Uri.encode(account + "@" + domain) + "&Password=" + Uri.encode(pwd)
                + (organization != null ? "&Organization=" + Uri.encode(organization) : "");
        NetUtil.HttpConnection reply = NetUtil.post(loginUrl, form);
        reply.close();
        LoginReplyParser auth = parse(reply.getBody());
        if (auth == null) {
            return -4;
        }
        if (auth.replyType != LoginReplyParser.ReplyType.REP_AUTHREP || !auth.isResponseOk()) {
            return auth.responseCode != 0 ? auth.responseCode : 255;
        }
        logoffUrl = auth.getAuthReplyValue();
        listener.onProgress(0, 3, 3);
        return LoginController.RESULT_OK;
    }

    @Override
    public void logout() {
        final String url = logoffUrl;
        stopped = false;
        new Thread() {
            @Override
            public void run() {
                int result = doLogout(url);
                if (!stopped) {
                    listener.onError(result);
                }
            }
        }.start();
    }

    private int doLogout(String url) {
        if (url == null || url.length() == 0) {
            return 100;
        }
        NetUtil.HttpConnection reply = NetUtil.get(url, false);
        reply.close();
        LoginReplyParser logoff = parse(reply.getBody());
        if (logoff == null) {
            return -4;
        }
        if (logoff.replyType != LoginReplyParser.ReplyType.REP_LOGOFFREP || !logoff.isResponseOk()) {
            return logoff.responseCode != 0 ? logoff.responseCode : 255;
        }
        logoffUrl = null;
        return 101;
    }

    /** The WISPr document inside a portal page, parsed; null when the page holds none. */
    private static LoginReplyParser parse(String page) {
        int start = page.indexOf(XML_START);
        int end = page.indexOf(XML_END, start);
        if (start < 0 || end < 0) {
            return null;
        }
        return new LoginReplyParser(page.substring(start, end + XML_END.length()));
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public int getRemainingTime() {
        return -1;
    }

    @Override
    public String getErrorMessage(int result) {
        try {
            return ResourceBundle.getBundle("com.nordetra.api.ctwifi.res.ctwifi_service").getString("error_" + result);
        } catch (MissingResourceException e) {
            return null;
        }
    }
}
