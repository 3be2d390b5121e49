package stubserver;

import java.time.LocalDate;
import java.util.LinkedHashMap;
import java.util.Map;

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
 *   the user with that phone, from data/earn/flow.json (the phone's entry, else "default"):
 *   without action {ReturnCode "200", Data = remaining flow, e.g. "1.5G"}; with action=list
 *   {ReturnCode "200", Data, today, alldata, list [{content [MB, ...], time "yyyy-MM-dd"}]}, the
 *   rows of the data file whose day of this month has come. An unknown phone: {ReturnCode "103"}.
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
        User u;
        synchronized (st) {
            u = st.userByPhone(phone);
        }
        if (u == null) {
            x.json(Json.obj("ReturnCode", "103"));
            return;
        }
        JsonObject all = Data.json("earn/flow.json").getAsJsonObject();
        JsonObject flow = all.has(phone) ? all.getAsJsonObject(phone) : all.getAsJsonObject("default");
        if (!"list".equals(x.param("action"))) {
            x.json(Json.obj("ReturnCode", "200", "Data", flow.get("Data")));
            return;
        }
        LocalDate today = st.today();
        JsonArray list = new JsonArray();
        for (JsonElement e : flow.getAsJsonArray("list")) {
            JsonObject row = e.getAsJsonObject();
            int day = row.get("day").getAsInt();
            if (day <= today.getDayOfMonth()) {
                list.add(Json.obj("content", row.get("content"), "time", today.withDayOfMonth(day).toString()));
            }
        }
        x.json(Json.obj("ReturnCode", "200", "Data", flow.get("Data"), "today", flow.get("today"), "alldata",
                flow.get("alldata"), "list", list));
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
