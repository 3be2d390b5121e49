package stubserver;

import java.io.File;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Content area: channel trees and the articles/videos of each channel, from data/content/.
 *
 * - /app_api/content/v_channelByPath.html?type=(type): data/content/channels/(type).json, the whole
 *   body ({version, info {channelId, name, chineseName, ..., children [...]}}). Unknown type: 404.
 * - /app_api/content/v_contentHistoryList.html?channelId=(id)&contentId=(cursor): the items of that
 *   channel from data/content/lists/(type).json ({"(channelId)": [ArticlesBean...]}, one file per
 *   channel type), PAGE at a time: cursor "0" (or missing) gives the first page, any other cursor
 *   the items after the one with that contentId; past the end, or an unknown cursor, an empty page.
 *   Answer {"info": {"contents": [...]}}; a channel in no list gives an empty page too.
 * - /content/article/(contentId).html: a small page of that item (title, subtitle).
 * - /content/video/(contentId).mp4: video/mp4 bytes (data/content/video/clip.mp4) for a listed item.
 * - /content/images/(name).png: data/content/images/(name).png.
 */
final class ContentHandler implements Area {
    static final int PAGE = 10;

    @Override
    public void register(Router r) {
        r.on("/app_api/content/v_channelByPath.html", this::channels);
        r.on("/app_api/content/v_contentHistoryList.html", this::contents);
        r.on("/content/article/*", this::article);
        r.on("/content/video/*", this::video);
        r.on("/content/images/*", this::image);
    }

    private void channels(Exchange x) throws Exception {
        String type = x.param("type", "");
        if (!type.matches("[A-Za-z]+") || !Data.exists("content/channels/" + type + ".json")) {
            x.status(404, "no channel tree " + type);
            return;
        }
        x.json(Data.json("content/channels/" + type + ".json"));
    }

    private void contents(Exchange x) throws Exception {
        JsonArray items = items(x.param("channelId", ""));
        String cursor = x.param("contentId", "0");
        int start = -1;
        if ("0".equals(cursor)) {
            start = 0;
        } else if (items != null) {
            for (int i = 0; i < items.size(); i++) {
                if (cursor.equals(items.get(i).getAsJsonObject().get("contentId").getAsString())) {
                    start = i + 1;
                }
            }
        }
        JsonArray page = new JsonArray();
        if (items != null && start >= 0) {
            for (int i = start; i < items.size() && page.size() < PAGE; i++) {
                page.add(items.get(i));
            }
        }
        x.json(Json.obj("info", Json.obj("contents", page)));
    }

    private void article(Exchange x) throws Exception {
        JsonObject item = item(name(x, ".html"));
        if (item == null) {
            x.status(404, "no article");
            return;
        }
        x.html("<html><head><meta charset=\"utf-8\"><title>" + item.get("contenTItitle").getAsString()
                + "</title></head><body><h1>" + item.get("contenTItitle").getAsString() + "</h1><p>"
                + item.get("contentISubTitle").getAsString() + "</p></body></html>");
    }

    private void video(Exchange x) throws Exception {
        JsonObject item = item(name(x, ".mp4"));
        if (item == null || !item.has("downLoadPath")) {
            x.status(404, "no video");
            return;
        }
        x.bytes("video/mp4", Data.bytes(Data.file("content/video/clip.mp4")));
    }

    private void image(Exchange x) throws Exception {
        String name = name(x, ".png");
        if (!name.matches("[A-Za-z0-9_]+")) {
            x.status(404, "no image");
            return;
        }
        x.file(Data.file("content/images/" + name + ".png"));
    }

    /** The last path segment without its suffix ("" when the suffix differs). */
    private static String name(Exchange x, String suffix) {
        String last = x.path.substring(x.path.lastIndexOf('/') + 1);
        return last.endsWith(suffix) ? last.substring(0, last.length() - suffix.length()) : "";
    }

    /** The items of one channel, from whichever type's list holds it, or null. */
    private static JsonArray items(String channelId) {
        File[] lists = Data.file("content/lists").listFiles((dir, n) -> n.endsWith(".json"));
        if (lists != null) {
            for (File f : lists) {
                JsonElement e = Json.parse(Data.read(f)).getAsJsonObject().get(channelId);
                if (e != null && e.isJsonArray()) {
                    return e.getAsJsonArray();
                }
            }
        }
        return null;
    }

    /** The listed item with this contentId, in any channel, or null. */
    private static JsonObject item(String contentId) {
        File[] lists = Data.file("content/lists").listFiles((dir, n) -> n.endsWith(".json"));
        if (lists != null) {
            for (File f : lists) {
                for (java.util.Map.Entry<String, JsonElement> ch : Json.parse(Data.read(f)).getAsJsonObject().entrySet()) {
                    for (JsonElement e : ch.getValue().getAsJsonArray()) {
                        if (contentId.equals(e.getAsJsonObject().get("contentId").getAsString())) {
                            return e.getAsJsonObject();
                        }
                    }
                }
            }
        }
        return null;
    }
}
