package stubserver;

import java.io.File;
import java.util.function.Predicate;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Catalogue area: the app and game lists, their packages and the funny channel, from
 * data/catalogue/. (The wifiapp / wifigame / newStory / quba channel trees and their paged article
 * lists are ContentHandler's, under data/content/.)
 *
 * - /json/wifiapp.json, /json/wifigame.json (the app's base URL): data/catalogue/(type).json, a
 *   ChannelsBean {version, info [{channelId, name, chineseName, contents [ArticlesBean...]}]}.
 * - /json/funny/(name).json: data/catalogue/funny/(name).json, the same shape, one per funny
 *   sub-channel (wyty, mrzx, wmh, whxy, wm, funnyQuba).
 * - /catalogue/apk/(name).apk: the package of an item whose downLoadPath ends so, in any list of
 *   data/content/lists/ or data/catalogue/; the bytes are data/catalogue/package.bin, with its
 *   length, Range honoured. An unlisted name: 404.
 *
 * The downloadable items' paths are in the form that their readers need. downLoadPath of a package is
 * " http://content.example:2082/catalogue/apk/(name).apk", with a leading space. The downloader
 * opens it as it is (java.net.URL drops the space), and the download manager's share link cuts off
 * the first character. titleImagePath is "/content/images/(name).png". The download manager cuts
 * off the "/" and joins the rest to the base URL. The other readers join the whole path to the
 * base, and the server collapses the doubled slash. Video downLoadPaths stay plain absolute URLs,
 * because the player parses them as they are.
 */
final class CatalogueHandler implements Area {
    @Override
    public void register(Router r) {
        r.on("/json/wifiapp.json", x -> x.file(Data.file("catalogue/wifiapp.json")));
        r.on("/json/wifigame.json", x -> x.file(Data.file("catalogue/wifigame.json")));
        r.on("/json/funny/*", this::funny);
        r.on("/catalogue/apk/*", this::apk);
    }

    private void funny(Exchange x) throws Exception {
        String name = x.path.substring(x.path.lastIndexOf('/') + 1);
        if (!name.matches("[A-Za-z]+\\.json")) {
            x.status(404, "no funny channel");
            return;
        }
        x.file(Data.file("catalogue/funny/" + name));
    }

    private void apk(Exchange x) throws Exception {
        String name = x.path.substring(x.path.lastIndexOf('/') + 1);
        if (!name.matches("[A-Za-z0-9_]+\\.apk") || listed(o -> o.has("downLoadPath") && o.get("downLoadPath").isJsonPrimitive()
                && o.get("downLoadPath").getAsString().endsWith("/catalogue/apk/" + name)) == null) {
            x.status(404, "no package " + name);
            return;
        }
        x.file(Data.file("catalogue/package.bin"));
    }

    /** The first item, in any list of data/content/lists/ or data/catalogue/, that matches, or null. */
    static JsonObject listed(Predicate<JsonObject> match) {
        for (String dir : new String[] {"content/lists", "catalogue"}) {
            File[] files = Data.file(dir).listFiles((d, n) -> n.endsWith(".json"));
            if (files != null) {
                for (File f : files) {
                    JsonObject item = find(Json.parse(Data.read(f)), match);
                    if (item != null) {
                        return item;
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject find(JsonElement e, Predicate<JsonObject> match) {
        if (e.isJsonArray()) {
            for (JsonElement c : e.getAsJsonArray()) {
                JsonObject item = find(c, match);
                if (item != null) {
                    return item;
                }
            }
        } else if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            if (match.test(o)) {
                return o;
            }
            for (java.util.Map.Entry<String, JsonElement> m : o.entrySet()) {
                JsonObject item = find(m.getValue(), match);
                if (item != null) {
                    return item;
                }
            }
        }
        return null;
    }
}
