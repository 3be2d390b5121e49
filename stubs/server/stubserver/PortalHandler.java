package stubserver;

import stubserver.State.User;

/**
 * Wi-Fi portal area: the hotspot's captive portal, as onekeynet/WifiLoginManager talks to it. One
 * portal session (State.portalAccount); the hotspot's portal kind is State.carrierPortal or
 * State.framesetPortal.
 *
 * - http://m.baidu.com/... (the captive check): 200 and a page while an account is online, else a
 *   302 to the portal: http://wlan.sck.chntel.com/portal/ (the carrier's WISPr portal),
 *   http://203.0.113.20/ (frameset portal) or
 *   http://m.portal.example/?wlanuserip=10.1.1.2&wlanacname=stub-ac&wlanacip=203.0.113.100.
 * - 203.0.113.20 (frameset portal): / and /login.html are files (data/www/203.0.113.20/: a frameset
 *   whose frame holds the login form). POST /login.do (username, password = a user's Wi-Fi account
 *   acname/acpass): the logged-in page ("请确认下线" and its logout form) or the failure page
 *   ("登录认证失败:..." in an alert). POST /logout.do: "下线成功" when online, else "下线失败".
 * - m.portal.example/portal/login.do (username = phone, password, wlanuserip): {"login":"true"} or
 *   {"login":"false"}; /portal/logout.do?wlanuserip=: status 200 when that session is online, else
 *   400.
 * - m.portal.example/portal/114/login.do and /portal/114/logout.do (the "114 Free" portal; q is
 *   encrypted with the 114 key, the same fields): a JSONP callback around
 *   {"resultCode":"0"|"1","resultInfo":...}.
 * - 203.0.113.100/tunnel?action=open|close: "Connection=1" / "close:Connection=0"
 *   (State.tunnelOpen).
 * - /r/cms/www/recommend/app.apk on any host: the speed-test file, 4 MB sent at 2 MB a second (the
 *   hotspot's link), so that the speed test's one-second ticks measure it.
 */
final class PortalHandler implements Area {
    static final String WLANUSERIP = "10.1.1.2";
    private static byte[] speedFile;

    @Override
    public void register(Router r) {
        r.onHost("m.baidu.com", "/*", this::captive);
        r.onHost("203.0.113.20", "/login.do", this::framesetLogin);
        r.onHost("203.0.113.20", "/logout.do", this::framesetLogout);
        r.onHost("m.portal.example", "/portal/login.do", this::jsonLogin);
        r.onHost("m.portal.example", "/portal/logout.do", this::jsonLogout);
        r.onHost("m.portal.example", "/portal/114/login.do", this::freeLogin);
        r.onHost("m.portal.example", "/portal/114/logout.do", this::freeLogout);
        r.onHost("203.0.113.100", "/tunnel", this::tunnel);
        r.on("/r/cms/www/recommend/app.apk", this::speedFile);
    }

    private void captive(Exchange x) throws Exception {
        State st = x.state;
        if (st.portalAccount != null) {
            x.html("<html><head><title>m.baidu.com</title></head><body>online</body></html>");
        } else if (st.carrierPortal) {
            x.redirect("http://" + WisprHandler.GATEWAY + "/portal/");
        } else if (st.framesetPortal) {
            x.redirect("http://203.0.113.20/");
        } else {
            x.redirect("http://m.portal.example/?wlanuserip=" + WLANUSERIP
                    + "&wlanacname=stub-ac&wlanacip=203.0.113.100");
        }
    }

    private void framesetLogin(Exchange x) throws Exception {
        State st = x.state;
        String name = x.param("username", "");
        synchronized (st) {
            for (User u : st.users()) {
                if (name.equals(u.acname) && x.param("password", "").equals(u.acpass)) {
                    st.portalAccount = u.acname;
                    x.html("<html><body><p>" + u.acname + " 已登录，离开前请确认下线。</p>"
                            + "<form name=\"f2\" method=\"post\" action=\"logout.do\">"
                            + "<input type=\"hidden\" name=\"username\" value=\"" + u.acname + "\">"
                            + "</form></body></html>");
                    return;
                }
            }
        }
        // The app shows the alert text up to the ';' and reads 100 characters after the marker.
        x.html("<html><head><script>alert('登录认证失败:用户名或密码错误');</script></head>"
                + "<body><p>Login failed. Check the account name and the password of your Wi-Fi account and try"
                + " again.</p></body></html>");
    }

    private void framesetLogout(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            if (st.portalAccount != null && st.portalAccount.equals(x.param("username"))) {
                st.portalAccount = null;
                x.html("<html><body>下线成功</body></html>");
                return;
            }
        }
        x.html("<html><body>下线失败</body></html>");
    }

    private void jsonLogin(Exchange x) throws Exception {
        User u = appUser(x);
        if (u != null) {
            x.state.portalAccount = u.phone;
            x.json(Json.obj("login", "true", "wlanuserip", WLANUSERIP));
        } else {
            x.json(Json.obj("login", "false"));
        }
    }

    private void jsonLogout(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            if (st.portalAccount != null && WLANUSERIP.equals(x.param("wlanuserip"))) {
                st.portalAccount = null;
                x.status(200, "");
                return;
            }
        }
        x.status(400, "not online");
    }

    private void freeLogin(Exchange x) throws Exception {
        User u = appUser(x);
        if (u != null) {
            x.state.portalAccount = u.phone;
            free(x, "0", "认证成功");
        } else {
            free(x, "1", "用户名或密码错误");
        }
    }

    private void freeLogout(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            if (st.portalAccount != null && WLANUSERIP.equals(x.param("wlanuserip"))) {
                st.portalAccount = null;
                free(x, "0", "下线成功");
                return;
            }
        }
        free(x, "1", "未登录");
    }

    private static void free(Exchange x, String code, String info) throws Exception {
        x.send(200, "text/javascript; charset=UTF-8", ("portalCallback("
                + Json.text(Json.obj("resultCode", code, "resultInfo", info)) + ");")
                .getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** The user of username (phone) and password, when the portal was handed its wlanuserip. */
    private static User appUser(Exchange x) {
        User u = x.state.userByPhone(x.param("username"));
        if (u == null || !WLANUSERIP.equals(x.param("wlanuserip")) || !x.param("password", "").equals(u.password)) {
            return null;
        }
        return u;
    }

    private void tunnel(Exchange x) throws Exception {
        if ("open".equals(x.param("action"))) {
            x.state.tunnelOpen = true;
            x.text("Connection=1");
        } else {
            x.state.tunnelOpen = false;
            x.text("close:Connection=0");
        }
    }

    private void speedFile(Exchange x) throws Exception {
        synchronized (PortalHandler.class) {
            if (speedFile == null) {
                speedFile = new byte[4 * 1024 * 1024];
            }
        }
        x.paced("application/vnd.android.package-archive", speedFile, 2 * 1024 * 1024);
    }
}
