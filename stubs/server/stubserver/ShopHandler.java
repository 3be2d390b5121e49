package stubserver;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.State.Treasure;
import stubserver.State.User;

/**
 * Shop area: goods, exchange, treasures, the daily cut and the shake game's credits. Any host.
 * Gold is the accounts area's ledger (State.addGold); the balance, history and deleteCredit are
 * answered there.
 *
 * The goods are data/shop/goods.json: tid, name, attachment (image paths, [0] small, [1] large),
 * stock, number_ervery (exchanges per user, 0 = no limit), ext_price (gold), real_price, use_days
 * and window_days ([from, to] in days from the start of today by the machine's clock, so a test that
 * moves State.clock moves past them: the period a treasure can be used, and the window in which the
 * goods can be exchanged), content, usecontent, extra (1 hot, 2 promotion), spec.
 * They are sent in the fields of the app's ShopGoodsBean: starttimefrom/starttimeto (use period) and
 * starttimefrom_f/starttimeto_f (exchange window) as unix seconds, number = exchanges left.
 *
 * - shop/htmlEarnCredit.html mod=getlistnew (uid, city, apmac, ...): {ReturnCode 200, Contents
 *   [goods]}, goodstatus for uid: 0 can be exchanged, 1 sold out, 2 window over, 3 window not open,
 *   4 the user has used up number_ervery.
 * - shop/exchange.html mod=changenew (uid, tid): takes ext_price gold, lowers the stock, puts a
 *   treasure with a new 12-digit serial into the user's treasures: {ReturnCode 200, message, amount
 *   = balance, serialID}; 107 unknown user, 6002 unknown goods, 6003 too little gold, 6004 sold out,
 *   6005 outside the window, 6006 per-user limit reached (each with a message).
 * - shop/mystuffnew.html mod=mystuffnew (uid, flag 0 unused, 1 used, 2 expired = unused and past
 *   the use period): {ReturnCode 200, Contents [goods fields + serialID, sid]}, 107 unknown user.
 * - shop/setmystuffstatus.html mod=setmystuffstatus (uid, sid): an unused treasure inside its use
 *   period becomes used: {ReturnCode "200"}; anything else {ReturnCode "103"}.
 * - credit/deleteCreditOneTime.html mod=cutcredittoday (uid, ...): takes CUT_GOLD once a day:
 *   {ReturnCode "200", amount = balance}; "202" already today; "103" too little gold; "107".
 * - usersystem/api.php mod=addcredits (uid, token, operation=add, delta_price, shock, instruction):
 *   for the user whose session token it is, adds delta_price gold; shock=1 (a shake) first uses one
 *   of the day's SHAKES_PER_DAY chances: {state "0", msg, credits = balance, shakenum = chances
 *   left}; no chance left {state "-2", msg, shakenum 0}; unknown user or token {state "-1", msg}.
 *   {@link #shakesLeft} is what the balance reply (getUserCredit) should send as "shakenum".
 * - json/innerColumnList.json (the app's base URL): data/shop/innerColumnList.json, the inner
 *   columns the "read the news" task looks up.
 * - shop/images/(name) (images.hotspot.example): data/shop/images/(name).
 */
final class ShopHandler implements Area {
    static final int SHAKES_PER_DAY = 3;
    static final int CUT_GOLD = 5;
    private static final long DAY = 24L * 3600;

    @Override
    public void register(Router r) {
        r.on("/app_api/shop/htmlEarnCredit.html", "getlistnew", this::goodsList);
        r.on("/app_api/shop/exchange.html", "changenew", this::exchange);
        r.on("/app_api/shop/mystuffnew.html", "mystuffnew", this::treasures);
        r.on("/app_api/shop/setmystuffstatus.html", "setmystuffstatus", this::useTreasure);
        r.on("/app_api/credit/deleteCreditOneTime.html", "cutcredittoday", this::cutCredit);
        r.on("/usersystem/api.php", "addcredits", this::addCredits);
        r.on("/json/innerColumnList.json", x -> x.file(Data.file("shop/innerColumnList.json")));
        r.on("/shop/images/*", x -> x.file(Data.file("shop/images/" + x.path.substring("/shop/images/".length()))));
    }

    /** The shake-game chances the user has left today. */
    static int shakesLeft(State st, User u) {
        synchronized (st) {
            return Math.max(0, SHAKES_PER_DAY - st.shakesUsed.getOrDefault(u.uid + "|" + st.today(), 0));
        }
    }

    private void goodsList(Exchange x) throws Exception {
        if (!AccountsHandler.signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            JsonArray contents = new JsonArray();
            for (JsonElement e : Data.json("shop/goods.json").getAsJsonArray()) {
                JsonObject g = goods(st, e.getAsJsonObject());
                g.addProperty("goodstatus", status(st, u, g));
                contents.add(g);
            }
            x.json(Json.obj("ReturnCode", 200, "Contents", contents));
        }
    }

    private void exchange(Exchange x) throws Exception {
        if (!AccountsHandler.signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", 107, "message", "Unknown user"));
                return;
            }
            JsonObject g = find(st, x.intParam("tid", 0));
            if (g == null) {
                x.json(Json.obj("ReturnCode", 6002, "message", "No such goods"));
                return;
            }
            int status = status(st, u, g);
            int price = g.get("ext_price").getAsInt();
            if (status == 1) {
                x.json(Json.obj("ReturnCode", 6004, "message", "Sold out"));
            } else if (status == 2 || status == 3) {
                x.json(Json.obj("ReturnCode", 6005, "message", "Not open for exchange"));
            } else if (status == 4) {
                x.json(Json.obj("ReturnCode", 6006, "message", "You have exchanged your share"));
            } else if (u.gold < price) {
                x.json(Json.obj("ReturnCode", 6003, "message", "Not enough gold"));
            } else {
                int tid = g.get("tid").getAsInt();
                st.addGold(u, -price, "兑换" + g.get("name").getAsString());
                st.goodsStock.put(tid, g.get("number").getAsInt() - 1);
                List<Treasure> mine = st.treasures.computeIfAbsent(u.uid, k -> new ArrayList<>());
                Treasure t = new Treasure("S" + u.uid + "-" + (mine.size() + 1), tid, State.digits(12));
                mine.add(t);
                x.json(Json.obj("ReturnCode", 200, "message", "Exchanged", "amount", u.gold, "serialID", t.serialID));
            }
        }
    }

    private void treasures(Exchange x) throws Exception {
        if (!AccountsHandler.signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", 107, "Contents", new JsonArray()));
                return;
            }
            int flag = x.intParam("flag", 0);
            JsonArray contents = new JsonArray();
            for (Treasure t : st.treasures.getOrDefault(u.uid, new ArrayList<>())) {
                JsonObject g = find(st, t.tid);
                if (g != null && flag == (t.used ? 1 : expired(st, g) ? 2 : 0)) {
                    g.addProperty("serialID", t.serialID);
                    g.addProperty("sid", t.sid);
                    contents.add(g);
                }
            }
            x.json(Json.obj("ReturnCode", 200, "Contents", contents));
        }
    }

    private void useTreasure(Exchange x) throws Exception {
        if (!AccountsHandler.signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            String sid = x.param("sid", "");
            if (u != null) {
                for (Treasure t : st.treasures.getOrDefault(u.uid, new ArrayList<>())) {
                    JsonObject g = find(st, t.tid);
                    if (t.sid.equals(sid) && !t.used && g != null && !expired(st, g)) {
                        t.used = true;
                        x.json(Json.obj("ReturnCode", "200"));
                        return;
                    }
                }
            }
            x.json(Json.obj("ReturnCode", "103"));
        }
    }

    private void cutCredit(Exchange x) throws Exception {
        if (!AccountsHandler.signed(x)) {
            return;
        }
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null) {
                x.json(Json.obj("ReturnCode", "107"));
            } else if (u.gold < CUT_GOLD) {
                x.json(Json.obj("ReturnCode", "103", "amount", String.valueOf(u.gold)));
            } else if (!u.awards.add(st.today() + "|cutcredittoday")) {
                x.json(Json.obj("ReturnCode", "202", "amount", String.valueOf(u.gold)));
            } else {
                st.addGold(u, -CUT_GOLD, "每日扣除");
                x.json(Json.obj("ReturnCode", "200", "amount", String.valueOf(u.gold)));
            }
        }
    }

    private void addCredits(Exchange x) throws Exception {
        State st = x.state;
        synchronized (st) {
            User u = st.user(x.param("uid"));
            if (u == null || u != st.userByToken(x.param("token"))) {
                x.json(Json.obj("state", "-1", "msg", "unknown user or token"));
                return;
            }
            if ("1".equals(x.param("shock"))) {
                if (shakesLeft(st, u) == 0) {
                    x.json(Json.obj("state", "-2", "msg", "no chance left today", "shakenum", 0));
                    return;
                }
                st.shakesUsed.merge(u.uid + "|" + st.today(), 1, Integer::sum);
            }
            int delta = x.intParam("delta_price", 0);
            if (delta > 0 && "add".equals(x.param("operation"))) {
                st.addGold(u, delta, "摇摇乐");
            }
            x.json(Json.obj("state", "0", "msg", "ok", "credits", u.gold, "shakenum", shakesLeft(st, u)));
        }
    }

    /** The goods of the data file with this tid, in the app's fields; null when none. */
    private static JsonObject find(State st, int tid) {
        for (JsonElement e : Data.json("shop/goods.json").getAsJsonArray()) {
            if (e.getAsJsonObject().get("tid").getAsInt() == tid) {
                return goods(st, e.getAsJsonObject());
            }
        }
        return null;
    }

    private static JsonObject goods(State st, JsonObject d) {
        long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toEpochSecond();
        int tid = d.get("tid").getAsInt();
        JsonArray use = d.getAsJsonArray("use_days");
        JsonArray window = d.getAsJsonArray("window_days");
        return Json.obj("tid", tid, "name", d.get("name"), "attachment", d.get("attachment"),
                "number", st.goodsStock.getOrDefault(tid, d.get("stock").getAsInt()),
                "number_ervery", d.get("number_ervery"), "ext_price", d.get("ext_price"),
                "real_price", d.get("real_price"),
                "starttimefrom", today + use.get(0).getAsInt() * DAY, "starttimeto", today + use.get(1).getAsInt() * DAY,
                "starttimefrom_f", today + window.get(0).getAsInt() * DAY,
                "starttimeto_f", today + window.get(1).getAsInt() * DAY,
                "content", d.get("content"), "usecontent", d.get("usecontent"), "extra", d.get("extra"),
                "spec", d.get("spec"));
    }

    private static int status(State st, User u, JsonObject g) {
        long now = st.now() / 1000;
        int tid = g.get("tid").getAsInt();
        int limit = g.get("number_ervery").getAsInt();
        if (u != null && limit > 0) {
            int had = 0;
            for (Treasure t : st.treasures.getOrDefault(u.uid, new ArrayList<>())) {
                had += t.tid == tid ? 1 : 0;
            }
            if (had >= limit) {
                return 4;
            }
        }
        if (g.get("number").getAsInt() <= 0) {
            return 1;
        }
        if (now > g.get("starttimeto_f").getAsLong()) {
            return 2;
        }
        return now < g.get("starttimefrom_f").getAsLong() ? 3 : 0;
    }

    private static boolean expired(State st, JsonObject g) {
        return st.now() / 1000 > g.get("starttimeto").getAsLong();
    }
}
