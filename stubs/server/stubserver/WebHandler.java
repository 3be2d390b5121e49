package stubserver;

import java.io.File;

/**
 * Web area: the discover tab's lists and the pages they link to.
 *
 * - /app_api/content/getAdverTiseBySiteAndPath.html (content.example:2082, or the city's content
 *   site), path = desktop | iconnavigation | qicailife | hotKeyword: data/web/(path).json, the whole
 *   body ({version, info {contents [...]}}); desktop keeps every client type, the app keeps the
 *   android ones. Another path: 404.
 * - Pages on clienthtml.portal.example: /(name)/... gives data/web/pages/(name).html, one route per
 *   file there: the local (activities) page faxian/index.html and the portal and life links.
 * - /r/cms/www/recommend/(name).apk on any host (the app's base URL): the package of a recommended
 *   app whose linkPath ends so, in data/web/desktop.json or the app's asset web_auto.json; the bytes
 *   are data/web/package.bin. An unlisted name: 404. (app.apk, the speed-test file, is the portal
 *   area's.)
 */
final class WebHandler implements Area {
    static final String PAGE_HOST = "clienthtml.portal.example";

    @Override
    public void register(Router r) {
        r.on("/app_api/content/getAdverTiseBySiteAndPath.html", this::advert);
        r.on("/r/cms/www/recommend/*", this::desktopApk);
        File[] pages = Data.file("web/pages").listFiles((dir, name) -> name.endsWith(".html"));
        if (pages != null) {
            for (File f : pages) {
                r.onHost(PAGE_HOST, "/" + f.getName().replaceFirst("\\.html$", "") + "/*", this::page);
            }
        }
    }

    private void advert(Exchange x) throws Exception {
        String path = x.param("path", "");
        if (!path.matches("[A-Za-z]+") || !Data.exists("web/" + path + ".json")) {
            x.status(404, "no advert list " + path);
            return;
        }
        x.json(Data.json("web/" + path + ".json"));
    }

    private void page(Exchange x) throws Exception {
        String name = x.path.substring(1, x.path.indexOf('/', 1));
        x.html(Data.text("web/pages/" + name + ".html"));
    }

    private void desktopApk(Exchange x) throws Exception {
        String name = x.path.substring(x.path.lastIndexOf('/') + 1);
        String listed = x.path.substring(1) + "\"";
        if (!name.matches("[A-Za-z0-9_]+\\.apk") || !(Data.read(Data.file("web/desktop.json")).contains(listed)
                || Data.read(Data.asset("web_auto.json")).contains(listed))) {
            x.status(404, "no package " + name);
            return;
        }
        x.file(Data.file("web/package.bin"));
    }
}
