package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import stubserver.State.User;

/**
 * Earn and "me" area: hidden channels of the Earn tab, the flow statistics and the diagnostic log
 * upload. Any host.
 *
 * - /app_api/content/clientHideChannel.html?siteId=N (content.example:2082 or the site's domain):
 *   {ReturnCode "200", info [ids]}, the channel ids that site hides, from
 *   data/earn/hidden_channels.json (its "default" entry for a site it does not name). The app hides
 *   every id of its channel arrays that occurs in this text.
 * - /usersystem/acapi.php mod=getUserDataRest (signed; phone, ntime [, action=list]), the flow of
 *   the user with that phone, from the user's flow records in State (MB got, positive, or used,
 *   negative): without action {ReturnCode "200", Data = remaining flow (got minus used), e.g.
 *   "1.5G"}; with action=list {ReturnCode "200", Data, today (used today), alldata (used in all),
 *   list [{content [MB, ...], time "yyyy-MM-dd"}]}, one row per day of this month up to today with
 *   records: [got] or [-used] alone, or [got, -used]. An unknown phone: {ReturnCode "103"}.
 * - /httpUpload: POST multipart with a file part (the log): HTTP 200 "ok", kept by name in
 *   {@link #uploads}; no file part: 400.
 */
final class EarnHandler implements Area {
    /** Uploaded logs by file name. */
    final Map<String, byte[]> uploads = new LinkedHashMap<>();

    @Override
    public void register(Router r) {
        r.on("/app_api/content/clientHideChannel.html", this::hiddenChannels);
        r.on("/usersystem/acapi.php", "getUserDataRest", this::flow);
        r.on("/httpUpload", this::upload);
    }

    private void hiddenChannels(Exchange x) throws Exception {
        JsonObject sites = Data.json("earn/hidden_channels.json").getAsJsonObject();
        JsonElement ids = sites.get(String.valueOf(x.intParam("siteId", 0)));
        x.json(Json.obj("ReturnCode", "200", "info", ids != null ? ids : sites.get("default")));
    }

    private void flow(Exchange x) throws Exception {
        State st = x.state;
        String phone = x.param("phone", "");
        LocalDate today = st.today();
        double left = 0, usedToday = 0, used = 0;
        TreeMap<LocalDate, double[]> days = new TreeMap<>();
        synchronized (st) {
            User u = st.userByPhone(phone);
            if (u == null) {
                x.json(Json.obj("ReturnCode", "103"));
                return;
            }
            for (State.Flow f : u.flows) {
                left += f.mb;
                if (f.mb < 0) {
                    used -= f.mb;
                    usedToday -= f.day.equals(today) ? f.mb : 0;
                }
                if (!f.day.isAfter(today) && f.day.withDayOfMonth(1).equals(today.withDayOfMonth(1))) {
                    days.computeIfAbsent(f.day, d -> new double[2])[f.mb > 0 ? 0 : 1] += f.mb;
                }
            }
        }
        if (!"list".equals(x.param("action"))) {
            x.json(Json.obj("ReturnCode", "200", "Data", size(left)));
            return;
        }
        JsonArray list = new JsonArray();
        for (Map.Entry<LocalDate, double[]> e : days.entrySet()) {
            double[] v = e.getValue();
            JsonArray content = new JsonArray();
            if (v[0] != 0 || v[1] == 0) {
                content.add(v[0]);
            }
            if (v[1] != 0) {
                content.add(v[1]);
            }
            list.add(Json.obj("content", content, "time", e.getKey().toString()));
        }
        x.json(Json.obj("ReturnCode", "200", "Data", size(left), "today", size(usedToday), "alldata", size(used),
                "list", list));
    }

    /** MB as the app shows flow: one decimal with the unit's letter, "G" from 1024 MB, e.g. "1.5G". */
    private static String size(double mb) {
        return Math.abs(mb) >= 1024 ? Math.round(mb / 102.4) / 10.0 + "G" : Math.round(mb * 10) / 10.0 + "M";
    }

    private void upload(Exchange x) throws Exception {
        if (!"POST".equals(x.method) || x.files.isEmpty()) {
            x.status(400, "no file");
            return;
        }
        synchronized (uploads) {
            for (Exchange.Part p : x.files.values()) {
                uploads.put(p.filename != null ? p.filename : p.name, p.data);
            }
        }
        x.text("ok");
    }
}
