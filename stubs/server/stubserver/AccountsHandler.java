package stubserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.State.Credit;
import stubserver.State.User;

/**
 * Accounts area: users, logins, verification codes, profile, head photo, push/IM tokens, WeChat
 * binding, check-in and gold (credit). Routes match any host (the app uses accounts.hotspot.example,
 * api.portal.example, clientuser.*.example, www.*.example, users.example and api.example for the
 * same paths) and dispatch on "mod". Every /app_api/ call must carry a q= that decrypts (else
 * ReturnCode 108), except getRongyunToken.html and the multipart head-photo upload, which are plain.
 *
 * - userAccount/login.html mod=logintest (phone, pass): 102 + user fields, token (a new session),
 *   acname/acpass; 103 unknown phone, 106 wrong password, 107 no phone. A WeChat-bound user may also
 *   give the first 6 chars of the openid as password (the app stores that after a WeChat login).
 *   mod=getValidate (phone, code): 102 / 101 wrong / 103 expired.
 * - userAccount/getIdentifyingCode.html mod=modpass (phone, type 0 register, 1 find password,
 *   3 WeChat bind, 4 voice): a new 6-digit code per phone in State ("the SMS"); 102, or 103 phone
 *   already registered (types 0/4), 104 phone unknown (type 1) or already bound to WeChat (type 3),
 *   107 no phone.
 * - userAccount/register.html mod=regnew (phone, pass, rand = the code, type, invitepin): type 1
 *   sets a new password for a known phone, other types create the user (104 if it exists); 101/103
 *   for the code. 102 + user fields, token, acname/acpass. invitepin makes inviter and new user friends.
 * - userAccount/modifyPassword.html (uid or phone, oldpass, newpass): 102 / 106 old password wrong /
 *   104 new one not 6-16 chars / 107 unknown user. (The change-password screen is not in the tree; this
 *   is the path ApiConstants names.)
 * - userInfo/getUserInfo.html mod=getwwuserinfo (uid, or phone): 102 + user fields / 103.
 * - userInfo/modifyUserInfo.html mod=userinfo (uid, nick, birth, sex 1/2, email, city, detail): 102 +
 *   fields / 101 bad email / 104 empty nick / 107 unknown uid. The value "null" leaves a field as it is.
 * - userInfo/getRongyunToken.html mod=getRongYunToken&uid= (plain): {ReturnCode 102, token "(uid):(hex)"} / 103.
 * - userInfo/setpushtoken.html mod=setpushtoken (token, uid, sign, ntime): checks the md5 sign as
 *   the app builds it; 102 / 108 bad sign / 107.
 * - userInfo/getHeadPhoto.html mod=loadheadphoto: {ReturnCode "200", photo}.
 * - userInfo/uploadHeadPhoto.html: POST multipart, text parts mod=setheadphoto and uid, file part
 *   "file"; stores it; HTTP 200 {ReturnCode 102, headphoto}; 400 no file, 403 unknown uid. The user's
 *   headphoto becomes http://images.hotspot.example/headphoto/(uid).jpg, served from State.
 * - userInfo/checkin.html mod=checkin (uid [, action=gettimes]): gettimes {ReturnCode "102", times,
 *   ischeck 0/1}; check-in once a day, +10 gold: {ReturnCode "102", times, amount}; again the same
 *   day "103". times = check-ins this month.
 * - credit/addCredit.html mod=downtocredit (fid, gid, uid, amount, sign = md5(fid+gid+amount+uid)):
 *   {ReturnCode "200", amount} (the amount sent; none or not a number: the goldMoney of the item whose
 *   contentId is gid in data/content/lists/ or data/catalogue/, or 5 for an id no list holds); the same
 *   fid+gid again that day "202"; bad sign "108".
 * - credit/getUserCredit.html mod=getmycreditnew: {ReturnCode "200", amount = gold balance}.
 * - credit/getUserCreditList.html mod=credit and getWeiWangList.html mod=getwwlist: {ReturnCode 200,
 *   Contents [{time "today"|yyyy-MM-dd, content [{name, ext_price "20"|"-5"}]}]}, newest first.
 * - credit/deleteCredit.html mod=delcredit: clears the gold history (not the balance): "102".
 * - credit/presentCredit.html mod=presentCredit&uid&receiverUid&number (plain): moves gold;
 *   {ReturnCode 102 | 103 not enough | 104 bad user/number, amount = giver's balance}.
 * - userInfo/getMyFriendList.html mod=friend (uid, operation=myinvite): {ReturnCode "102", InvitePin,
 *   data [{uid, nick, detail, dateline, headphoto, lv, sex, ww, city}]} (all strings): the friends.
 * - userInfo/mappingContacts.html mod=removefriend&uid&friendId (plain GET): {ReturnCode "200"} /
 *   "103". (mod=mappingcontacts, the contacts upload, is in UsersHandler.)
 * - usersystem/wxapi.php mod=wxreg: action getconisbind (or none; openid): {ReturnCode "102",
 *   bindtype "0"} for an unknown openid, else bindtype, openid, uid, phone, token, acname, acpass.
 *   action bandwx / bandphone (phone, openid, code): links them (creates the phone account if new,
 *   password = openid's first 6 chars): "102" + phone, uid, token, acname, acpass; with a code:
 *   "131"+content on a bad code, "120" openid bound elsewhere; without a code (logged-in binding):
 *   "130"+content when bound elsewhere. action unbindwx (uid or phone): "102" / "131"+content.
 * - usersystem/api.php, the old flow (plain or signed): mod=modpass / getcode (phone, type) state
 *   "0" sent, "2" registered, "-1"; mod=reg (phone, pass, rand, type, city, invitepin) "0" / "2" /
 *   "-3" bad code / "-4" expired; mod=userinfo type=1 (phone, nick, birth, sex 0 female 1 male, email
 *   or "0") "0"; type=0 (phone) "0" + userName, nick, sexDes, email, birth. Each with a msg.
 */
final class AccountsHandler implements Area {
    static final int CHECKIN_GOLD = 10;
    static final int DEFAULT_AWARD = 5;
    static final String PHOTO_BASE = "http://images.hotspot.example/headphoto/";

    @Override
    public void register(Router r) {
        r.on("/app_api/userAccount/login.html", "logintest", this::loginTest);
        r.on("/app_api/userAccount/login.html", "getValidate", this::validateCode);
        r.on("/app_api/userAccount/getIdentifyingCode.html", "modpass", this::sendCode);
        r.on("/app_api/userAccount/register.html", "regnew", this::registerUser);
        r.on("/app_api/userAccount/modifyPassword.html", this::modifyPassword);
        r.on("/app_api/userInfo/getUserInfo.html", "getwwuserinfo", this::userInfo);
        r.on("/app_api/userInfo/modifyUserInfo.html", "userinfo", this::modifyUserInfo);
        r.on("/app_api/userInfo/getRongyunToken.html", "getRongYunToken", this::rongToken);
        r.on("/app_api/userInfo/setpushtoken.html", "setpushtoken", this::pushToken);
        r.on("/app_api/userInfo/getHeadPhoto.html", "loadheadphoto", this::headPhotoUrl);
        r.on("/app_api/userInfo/uploadHeadPhoto.html", this::uploadHeadPhoto);
        r.on("/headphoto/*", this::headPhoto);
        r.on("/app_api/userInfo/checkin.html", "checkin", this::checkin);
        r.on("/app_api/credit/addCredit.html", "downtocredit", this::addCredit);
        r.on("/app_api/credit/getUserCredit.html", "getmycreditnew", this::userCredit);
        r.on("/app_api/credit/getUserCreditList.html", "credit", x -> history(x, false));
        r.on("/app_api/credit/getWeiWangList.html", "getwwlist", x -> history(x, true));
        r.on("/app_api/credit/deleteCredit.html", "delcredit", this::deleteCredit);
        r.on("/app_api/credit/presentCredit.html", "presentCredit", this::presentCredit);
        r.on("/app_api/userInfo/getMyFriendList.html", "friend", this::friendList);
        r.on("/app_api/userInfo/mappingContacts.html", "removefriend", this::removeFriend);
        r.on("/usersystem/wxapi.php", "wxreg", this::weixin);
        r.on("/usersystem/api.php", "modpass", this::oldSendCode);
        r.on("/usersystem/api.php", "getcode", this::oldSendCode);
        r.on("/usersystem/api.php", "reg", this::oldRegister);
        r.on("/usersystem/api.php", "userinfo", this::oldUserInfo);
    }

    // ------------------------------------------------------------------ login, codes, register

    private void loginTest(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        String phone = x.param("phone", "");
        String pass = x.param("pass", "");
        State st = x.state;
        synchronized (st) {
            if (phone.isEmpty()) {
                x.json(Json.obj("ReturnCode", 107));
                return;
            }
            User u = st.userByPhone(phone);
            if (u == null) {
                x.json(Json.obj("ReturnCode", 103));
                return;
            }
            if (!passwordMatches(u, pass)) {
                x.json(Json.obj("ReturnCode", 106));
                return;
            }
            u.lastLogin.clear();
            for (String k : new String[] {"city", "apmac", "mac", "dev", "vname", "isnew", "channelid", "model"}) {
                if (x.has(k)) {
                    u.lastLogin.put(k, x.param(k));
                }
            }
            st.login(u);
            x.json(account(u, 102));
        }
    }

    static boolean passwordMatches(User u, String pass) {
        if (pass == null) {
            return false;
        }
        if (u.password != null && u.password.equals(pass)) {
            return true;
        }
        return u.openid.length() >= 6 && u.openid.substring(0, 6).equals(pass);
    }

    private void validateCode(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        String phone = x.param("phone", "");
        if (phone.isEmpty()) {
            x.json(Json.obj("ReturnCode", 107));
            return;
        }
        x.json(Json.obj("ReturnCode", x.state.checkCode(phone, x.param("code"))));
    }

    private void sendCode(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        String phone = x.param("phone", "");
        int type = x.intParam("type", 0);
        State st = x.state;
        synchronized (st) {
            if (phone.isEmpty()) {
                x.json(Json.obj("ReturnCode", 107));
                return;
            }
            User u = st.userByPhone(phone);
            if ((type == 0 || type == 4) && u != null) {
                x.json(Json.obj("ReturnCode", 103));
                return;
            }
            if (type == 1 && u == null) {
                x.json(Json.obj("ReturnCode", 104));
                return;
            }
            if (type == 3 && u != null && !u.openid.isEmpty()) {
                x.json(Json.obj("ReturnCode", 104));
                return;
            }
            st.issueCode(phone, type);
            x.json(Json.obj("ReturnCode", 102));
        }
    }

    private void registerUser(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        String phone = x.param("phone", "");
        String pass = x.param("pass", "");
        int type = x.intParam("type", 0);
        State st = x.state;
        synchronized (st) {
            if (phone.isEmpty() || pass.isEmpty()) {
                x.json(Json.obj("ReturnCode", 107));
                return;
            }
            int code = st.checkCode(phone, x.param("rand"));
            if (code != 102) {
                x.json(Json.obj("ReturnCode", code));
                return;
            }
            User u = st.userByPhone(phone);
            if (type == 1) { // find password: a new password for a known phone
                if (u == null) {
                    x.json(Json.obj("ReturnCode", 104));
                    return;
                }
                u.password = pass;
            } else {
                if (u != null) {
                    x.json(Json.obj("ReturnCode", 104));
                    return;
                }
                u = st.addUser(phone, pass);
                invite(st, u, x.param("invitepin"));
            }
            st.useCode(phone);
            st.login(u);
            x.json(account(u, 102));
        }
    }

    private static void invite(State st, User u, String pin) {
        User inviter = st.userByInvitePin(pin);
        if (inviter != null && inviter != u) {
            u.invitedBy = inviter.uid;
            st.befriend(inviter, u);
        }
    }

    private void modifyPassword(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = x.has("uid") ? st.user(x.param("uid")) : st.userByPhone(x.param("phone"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", 107));
                return;
            }
            if (!passwordMatches(u, x.param("oldpass"))) {
                x.json(Json.obj("ReturnCode", 106));
                return;
            }
            String np = x.param("newpass", x.param("pass", ""));
            if (np.length() < 6 || np.length() > 16) {
                x.json(Json.obj("ReturnCode", 104));
                return;
            }
            u.password = np;
            x.json(Json.obj("ReturnCode", 102));
        }
    }

    // ------------------------------------------------------------------ profile

    private void userInfo(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = x.has("uid") && st.user(x.param("uid")) != null ? st.user(x.param("uid"))
                    : st.userByPhone(x.param("phone"));
            x.json(u == null ? Json.obj("ReturnCode", 103) : fields(u, 102));
        }
    }

    private void modifyUserInfo(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", 107));
                return;
            }
            String nick = given(x, "nick");
            String email = given(x, "email");
            if (nick != null && (nick.trim().isEmpty() || nick.length() > 32)) {
                x.json(Json.obj("ReturnCode", 104));
                return;
            }
            if (email != null && !email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+")) {
                x.json(Json.obj("ReturnCode", 101));
                return;
            }
            if (nick != null) {
                u.nick = nick.trim();
            }
            if (email != null) {
                u.email = email;
            }
            String sex = given(x, "sex");
            if ("1".equals(sex) || "2".equals(sex)) {
                u.sex = sex;
            }
            String birth = given(x, "birth");
            if (birth != null) {
                u.birth = birth;
            }
            String detail = given(x, "detail");
            if (detail != null) {
                u.detail = detail;
            }
            int city = x.intParam("city", 0);
            if (city > 0) {
                u.city = city;
            }
            x.json(fields(u, 102));
        }
    }

    /** The parameter, or null when absent or the text "null". */
    private static String given(Exchange x, String name) {
        String v = x.param(name);
        return v == null || "null".equals(v) ? null : v;
    }

    private void rongToken(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", 103));
                return;
            }
            if (u.rongToken == null) {
                u.rongToken = u.uid + ":" + State.hex(16);
            }
            x.json(Json.obj("ReturnCode", 102, "token", u.rongToken, "uid", u.uid));
        }
    }

    private void pushToken(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", 107));
                return;
            }
            String token = x.param("token", "");
            String base = "uid=" + x.param("uid") + "&token=" + token + "&ntime=";
            String ntime = x.param("ntime", "");
            String sign = x.param("sign", "");
            if (!sign.equals(md5(base + ntime + "&dev=0"))) {
                x.json(Json.obj("ReturnCode", 108));
                return;
            }
            u.pushToken = token;
            x.json(Json.obj("ReturnCode", 102));
        }
    }

    private void headPhotoUrl(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        User u = x.state.user(x.param("uid"));
        x.json(u == null ? Json.obj("ReturnCode", "103") : Json.obj("ReturnCode", "200", "photo", u.headphoto));
    }

    private void uploadHeadPhoto(Exchange x) throws Exception {
        if (!"POST".equals(x.method)) {
            x.status(405, "POST only");
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            Exchange.Part file = x.files.get("file");
            if (u == null) {
                x.status(403, "unknown uid");
                return;
            }
            if (file == null || file.data.length == 0) {
                x.status(400, "no file part");
                return;
            }
            u.photo = file.data;
            u.headphoto = PHOTO_BASE + u.uid + ".jpg";
            x.json(Json.obj("ReturnCode", 102, "headphoto", u.headphoto));
        }
    }

    private void headPhoto(Exchange x) throws Exception {
        String name = x.path.substring(x.path.lastIndexOf('/') + 1);
        int dot = name.indexOf('.');
        User u = x.state.user(dot < 0 ? name : name.substring(0, dot));
        byte[] photo = u == null ? null : u.photo;
        if (photo == null) {
            x.status(404, "no head photo");
            return;
        }
        x.bytes("image/jpeg", photo);
    }

    // ------------------------------------------------------------------ check-in and gold

    private void checkin(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", "107"));
                return;
            }
            if ("gettimes".equals(x.param("action"))) {
                x.json(Json.obj("ReturnCode", "102", "times", st.checkinTimes(u), "ischeck",
                        st.checkedInToday(u) ? 1 : 0));
                return;
            }
            if (st.checkedInToday(u)) {
                x.json(Json.obj("ReturnCode", "103", "times", st.checkinTimes(u), "message", "already checked in today"));
                return;
            }
            u.checkins.add(st.today());
            st.addGold(u, CHECKIN_GOLD, creditName("checkin"));
            x.json(Json.obj("ReturnCode", "102", "times", st.checkinTimes(u), "amount", CHECKIN_GOLD));
        }
    }

    private void addCredit(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", "107"));
                return;
            }
            String fid = x.param("fid", "");
            String gid = x.param("gid", "");
            String amount = x.param("amount", "");
            if (!x.param("sign", "").equals(md5(fid + gid + amount + x.param("uid")))) {
                x.json(Json.obj("ReturnCode", "108"));
                return;
            }
            String key = st.today() + "|" + fid + "|" + gid;
            if (!u.awards.add(key)) {
                x.json(Json.obj("ReturnCode", "202", "amount", "0"));
                return;
            }
            JsonObject item = CatalogueHandler.listed(o -> o.has("contentId") && gid.equals(o.get("contentId").getAsString()));
            int n = Exchange.parseInt(amount, item == null ? DEFAULT_AWARD : Exchange.parseInt(item.get("goldMoney").getAsString(), 0));
            st.addGold(u, n, creditName(fid));
            x.json(Json.obj("ReturnCode", "200", "amount", String.valueOf(n)));
        }
    }

    private void userCredit(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        User u = x.state.user(x.param("uid"));
        x.json(u == null ? Json.obj("ReturnCode", "107")
                : Json.obj("ReturnCode", "200", "amount", x.state.gold(u.uid), "ww", u.ww,
                        "shakenum", ShopHandler.shakesLeft(x.state, u)));
    }

    private void history(Exchange x, boolean prestige) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", 107, "Contents", new JsonArray()));
                return;
            }
            List<Credit> log = new ArrayList<>(prestige ? u.wwLog : u.goldLog);
            Map<String, JsonArray> days = new LinkedHashMap<>();
            LocalDate today = st.today();
            for (int i = log.size() - 1; i >= 0; i--) {
                Credit c = log.get(i);
                LocalDate d = LocalDate.ofInstant(Instant.ofEpochMilli(c.time), ZoneId.systemDefault());
                String label = d.equals(today) ? "today" : d.toString();
                days.computeIfAbsent(label, k -> new JsonArray())
                        .add(Json.obj("name", c.name, "ext_price", String.valueOf(c.amount)));
            }
            JsonArray contents = new JsonArray();
            for (Map.Entry<String, JsonArray> e : days.entrySet()) {
                contents.add(Json.obj("time", e.getKey(), "content", e.getValue()));
            }
            x.json(Json.obj("ReturnCode", 200, "Contents", contents));
        }
    }

    private void deleteCredit(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                // the app shows message through a decoder that keeps only literal \\uXXXX escapes
                x.json(Json.obj("ReturnCode", "107", "message", escapeUnicode("用户不存在")));
                return;
            }
            u.goldLog.clear();
            x.json(Json.obj("ReturnCode", "102"));
        }
    }

    private void presentCredit(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            User from = st.user(x.param("uid"));
            User to = st.user(x.param("receiverUid"));
            int n = x.intParam("number", 0);
            if (from == null || to == null || n <= 0 || from == to) {
                x.json(Json.obj("ReturnCode", 104, "message", "bad user or number"));
                return;
            }
            boolean ok = st.transferGold(from, to, n, creditName("present"));
            x.json(Json.obj("ReturnCode", ok ? 102 : 103, "amount", from.gold));
        }
    }

    // ------------------------------------------------------------------ friends

    private void friendList(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            JsonArray data = new JsonArray();
            if (u == null) {
                x.json(Json.obj("ReturnCode", "107", "InvitePin", "", "data", data));
                return;
            }
            for (User f : st.friendsOf(u)) {
                data.add(Json.obj("uid", String.valueOf(f.uid), "nick", f.nick, "detail", f.detail, "dateline",
                        String.valueOf(f.registeredAt / 1000), "headphoto", f.headphoto, "lv", String.valueOf(f.lv),
                        "sex", f.sex, "ww", String.valueOf(f.ww), "city", String.valueOf(f.city)));
            }
            x.json(Json.obj("ReturnCode", "102", "InvitePin", u.invitepin, "data", data));
        }
    }

    private void removeFriend(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            User f = st.user(x.param("friendId"));
            if (u == null || f == null || !st.unfriend(u, f)) {
                x.json(Json.obj("ReturnCode", "103"));
                return;
            }
            x.json(Json.obj("ReturnCode", "200"));
        }
    }

    // ------------------------------------------------------------------ WeChat

    private void weixin(Exchange x) throws Exception {
        if (!signed(x)) {
            return;
        }
        String action = x.param("action", "getconisbind");
        State st = x.state;
        synchronized (st) {
            switch (action) {
                case "getconisbind":
                    weixinLookup(x, st);
                    return;
                case "bandwx":
                case "bandphone":
                    weixinBind(x, st);
                    return;
                case "unbindwx":
                    weixinUnbind(x, st);
                    return;
                default:
                    x.json(Json.obj("ReturnCode", "107", "content", "unknown action"));
            }
        }
    }

    private void weixinLookup(Exchange x, State st) throws Exception {
        String openid = x.param("openid", "");
        if (openid.isEmpty()) {
            x.json(Json.obj("ReturnCode", "107"));
            return;
        }
        User u = st.userByOpenid(openid);
        if (u == null) {
            x.json(Json.obj("ReturnCode", "102", "bindtype", "0", "openid", openid));
            return;
        }
        st.login(u);
        JsonObject o = account(u, 102);
        o.addProperty("ReturnCode", "102");
        x.json(o);
    }

    private void weixinBind(Exchange x, State st) throws Exception {
        String phone = x.param("phone", "");
        String openid = x.param("openid", "");
        String code = x.param("code");
        boolean withCode = code != null;
        if (phone.isEmpty() || openid.length() < 6) {
            x.json(Json.obj("ReturnCode", "107"));
            return;
        }
        if (withCode) {
            int c = st.checkCode(phone, code);
            if (c != 102) {
                x.json(Json.obj("ReturnCode", "131", "content", c == 103 ? "验证码已过期" : "验证码错误"));
                return;
            }
        }
        User u = st.userByPhone(phone);
        User other = st.userByOpenid(openid);
        boolean boundElsewhere = (other != null && other != u)
                || (u != null && !u.openid.isEmpty() && !u.openid.equals(openid));
        if (boundElsewhere) {
            x.json(withCode ? Json.obj("ReturnCode", "120")
                    : Json.obj("ReturnCode", "130", "content", "该微信号或手机号已绑定其他账号"));
            return;
        }
        if (u == null) {
            if (!withCode) {
                x.json(Json.obj("ReturnCode", "131", "content", "手机号未注册"));
                return;
            }
            u = st.addUser(phone, openid.substring(0, 6));
            u.bindtype = "1";
        } else {
            u.bindtype = "2";
        }
        u.openid = openid;
        if (withCode) {
            st.useCode(phone);
        }
        st.login(u);
        JsonObject o = account(u, 102);
        o.addProperty("ReturnCode", "102");
        x.json(o);
    }

    private void weixinUnbind(Exchange x, State st) throws Exception {
        User u = x.has("uid") ? st.user(x.param("uid")) : st.userByPhone(x.param("phone"));
        if (u == null) {
            x.json(Json.obj("ReturnCode", "131", "content", "用户不存在"));
            return;
        }
        if (u.openid.isEmpty()) {
            x.json(Json.obj("ReturnCode", "131", "content", "未绑定微信"));
            return;
        }
        u.openid = "";
        u.bindtype = "0";
        x.json(Json.obj("ReturnCode", "102"));
    }

    // ------------------------------------------------------------------ old api.php flow

    private void oldSendCode(Exchange x) throws Exception {
        String phone = x.param("phone", "");
        int type = x.intParam("type", 0);
        State st = x.state;
        synchronized (st) {
            if (phone.isEmpty()) {
                x.json(Json.obj("state", "-1", "msg", "手机号为空"));
                return;
            }
            User u = st.userByPhone(phone);
            if (type == 0 && u != null) {
                x.json(Json.obj("state", "2", "msg", "手机号已注册"));
                return;
            }
            if (type == 1 && u == null) {
                x.json(Json.obj("state", "-1", "msg", "手机号未注册"));
                return;
            }
            st.issueCode(phone, type);
            x.json(Json.obj("state", "0", "msg", "验证码已发送"));
        }
    }

    private void oldRegister(Exchange x) throws Exception {
        String phone = x.param("phone", "");
        String pass = x.param("pass", "");
        int type = x.intParam("type", 0);
        State st = x.state;
        synchronized (st) {
            if (phone.isEmpty() || pass.isEmpty()) {
                x.json(Json.obj("state", "-1", "msg", "手机号或密码为空"));
                return;
            }
            int c = st.checkCode(phone, x.param("rand"));
            if (c != 102) {
                x.json(c == 103 ? Json.obj("state", "-4", "msg", "验证码已过期")
                        : Json.obj("state", "-3", "msg", "验证码错误"));
                return;
            }
            User u = st.userByPhone(phone);
            if (type == 1) {
                if (u == null) {
                    x.json(Json.obj("state", "-1", "msg", "手机号未注册"));
                    return;
                }
                u.password = pass;
            } else {
                if (u != null) {
                    x.json(Json.obj("state", "2", "msg", "手机号已注册"));
                    return;
                }
                u = st.addUser(phone, pass);
                int city = x.intParam("city", 0);
                if (city > 0) {
                    u.city = city;
                }
                invite(st, u, x.param("invitepin"));
            }
            st.useCode(phone);
            x.json(Json.obj("state", "0", "msg", "成功", "uid", u.uid));
        }
    }

    private void oldUserInfo(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            User u = st.userByPhone(x.param("phone"));
            if (u == null) {
                x.json(Json.obj("state", "-1", "msg", "用户不存在"));
                return;
            }
            if (x.intParam("type", 0) == 0) {
                x.json(Json.obj("state", "0", "msg", "", "userName", u.phone, "nick", u.nick, "sexDes",
                        "2".equals(u.sex) ? "女" : "男", "email", u.email, "birth", u.birth));
                return;
            }
            String nick = given(x, "nick");
            if (nick != null) {
                u.nick = nick;
            }
            String birth = given(x, "birth");
            if (birth != null) {
                u.birth = birth;
            }
            String sex = x.param("sex"); // old coding: 0 female, 1 male
            if ("0".equals(sex)) {
                u.sex = "2";
            } else if ("1".equals(sex)) {
                u.sex = "1";
            }
            String email = given(x, "email");
            if (email != null && !"0".equals(email)) {
                u.email = email;
            }
            x.json(Json.obj("state", "0", "msg", "修改成功"));
        }
    }

    // ------------------------------------------------------------------ shared

    /** False (and a 108 answer) when the request carries no q that decrypts. */
    static boolean signed(Exchange x) throws Exception {
        if (!x.signed) {
            x.json(Json.obj("ReturnCode", 108, "message", x.badSignature ? "bad q" : "q missing"));
            return false;
        }
        return true;
    }

    /** The profile fields the app's UserInfoBean reads. */
    static JsonObject fields(User u, int returnCode) {
        return Json.obj("ReturnCode", returnCode, "uid", u.uid, "phone", u.phone, "userName", u.phone, "nick", u.nick,
                "sex", u.sex, "birth", u.birth, "email", u.email, "detail", u.detail, "lv", String.valueOf(u.lv),
                "ww", String.valueOf(u.ww), "headphoto", u.headphoto, "city", u.city, "invitepin", u.invitepin,
                "openid", u.openid, "bindtype", u.bindtype,
                "dateline", String.valueOf(u.registeredAt / 1000));
    }

    /** Profile fields plus the login ones: token and the Wi-Fi account acname/acpass. */
    static JsonObject account(User u, int returnCode) {
        JsonObject o = fields(u, returnCode);
        o.addProperty("token", u.token);
        o.addProperty("acname", u.acname);
        o.addProperty("acpass", u.acpass);
        return o;
    }

    private static String creditName(String fid) {
        if (Data.exists("accounts/credit_names.json")) {
            JsonElement names = Data.json("accounts/credit_names.json");
            JsonElement n = names.getAsJsonObject().get(fid);
            if (n != null && !n.isJsonNull()) {
                return n.getAsString();
            }
        }
        return fid;
    }

    static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String escapeUnicode(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < 128) {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
