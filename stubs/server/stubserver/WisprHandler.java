package stubserver;

import stubserver.State.User;

/**
 * Carrier WISPr area: the hotspot's WISPr gateway as com.nordetra.api.ctwifi (PortalSession,
 * LoginController's probe, UsageReporter) talks to it. It shares the hotspot's one portal session
 * (State.portalAccount) with PortalHandler: a carrier login puts the device online for both.
 * Accounts are the users' Wi-Fi accounts (acname, e.g. "W" + phone, and acpass).
 *
 * - http://www.apple.com/library/test/success.html (the probe): the "Success" page while online,
 *   else a 302 to the portal page.
 * - wlan.sck.chntel.com/portal/: a page holding the WISPr Redirect (MessageType 100, ResponseCode
 *   0) in a comment, with the LoginURL.
 * - POST wlan.sck.chntel.com/wispr/login (UserName = acname@wlan.sck.chntel.com, Password):
 *   AuthenticationReply 120/50 with the LogoffURL, or 120/100 (login failed).
 * - wlan.sck.chntel.com/wispr/logoff: LogoffReply 130/150 while online, else 130/255.
 * - wlan.sck.chntel.com/usage/report (type 0 login or 1 logout, logintime, account, duration,
 *   flux): "ok" for a known account and type, else 400.
 */
final class WisprHandler implements Area {
    static final String GATEWAY = "wlan.sck.chntel.com";
    static final String PROBE_HOST = "www.apple.com";
    static final String PROBE_PATH = "/library/test/success.html";

    @Override
    public void register(Router r) {
        r.onHost(PROBE_HOST, PROBE_PATH, this::probe);
        r.onHost(GATEWAY, "/portal/", this::portal);
        r.onHost(GATEWAY, "/wispr/login", this::login);
        r.onHost(GATEWAY, "/wispr/logoff", this::logoff);
        r.onHost(GATEWAY, "/usage/report", this::usage);
    }

    private void probe(Exchange x) throws Exception {
        if (x.state.portalAccount != null) {
            x.html("<HTML><HEAD><TITLE>Success</TITLE></HEAD><BODY>Success</BODY></HTML>");
        } else {
            x.redirect("http://" + GATEWAY + "/portal/");
        }
    }

    private void portal(Exchange x) throws Exception {
        x.html("<html><head><title>Wi-Fi</title></head><body>Log in to use the Wi-Fi.\n<!--"
                + "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + wispr("<Redirect><AccessProcedure>1.0</AccessProcedure><AccessLocation>1</AccessLocation>"
                        + "<LocationName>stub hotspot</LocationName>"
                        + "<LoginURL>http://" + GATEWAY + "/wispr/login</LoginURL>"
                        + "<AbortLoginURL>http://" + GATEWAY + "/wispr/abort</AbortLoginURL>"
                        + "<MessageType>100</MessageType><ResponseCode>0</ResponseCode></Redirect>")
                + "-->\n</body></html>");
    }

    private void login(Exchange x) throws Exception {
        String name = x.param("UserName", "");
        String suffix = "@" + GATEWAY;
        String account = name.endsWith(suffix) ? name.substring(0, name.length() - suffix.length()) : null;
        State st = x.state;
        synchronized (st) {
            for (User u : st.users()) {
                if (account != null && account.equalsIgnoreCase(u.acname) && x.param("Password", "").equals(u.acpass)) {
                    st.portalAccount = u.acname;
                    x.html(wispr("<AuthenticationReply><MessageType>120</MessageType><ResponseCode>50</ResponseCode>"
                            + "<ReplyMessage>ok</ReplyMessage><LogoffURL>http://" + GATEWAY + "/wispr/logoff</LogoffURL>"
                            + "</AuthenticationReply>"));
                    return;
                }
            }
        }
        x.html(wispr("<AuthenticationReply><MessageType>120</MessageType><ResponseCode>100</ResponseCode>"
                + "<ReplyMessage>login failed</ReplyMessage></AuthenticationReply>"));
    }

    private void logoff(Exchange x) throws Exception {
        State st = x.state;
        boolean online;
        synchronized (st) {
            online = st.portalAccount != null;
            st.portalAccount = null;
        }
        x.html(wispr("<LogoffReply><MessageType>130</MessageType><ResponseCode>" + (online ? 150 : 255)
                + "</ResponseCode></LogoffReply>"));
    }

    private void usage(Exchange x) throws Exception {
        String type = x.param("type", "");
        String account = x.param("account", "");
        boolean known = false;
        for (User u : x.state.users()) {
            known |= account.equalsIgnoreCase(u.acname);
        }
        if (known && (type.equals("0") || type.equals("1"))) {
            x.text("ok");
        } else {
            x.status(400, "unknown account or type");
        }
    }

    private static String wispr(String body) {
        return "<WISPAccessGatewayParam xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\""
                + " xsi:noNamespaceSchemaLocation=\"http://portal.example/WISPAccessGatewayParam.xsd\">"
                + body + "</WISPAccessGatewayParam>";
    }
}
