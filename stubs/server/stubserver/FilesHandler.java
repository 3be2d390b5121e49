package stubserver;

import java.io.File;

/**
 * Plain files, the last resort for GET/HEAD on any host: data/www/(host)/(path) if that exists,
 * else data/www/(path) (a folder gives its index.html). Images, json files on the app's base URL
 * (json/advertiseList.json, json/bootAdvertise/bootAdvertising.json, ...), pages. Range requests
 * work. Other areas drop their files there instead of writing routes.
 */
final class FilesHandler implements Area {
    @Override
    public void register(Router r) {
        r.on("/*", this::serve);
    }

    private void serve(Exchange x) throws Exception {
        if (!"GET".equals(x.method) && !"HEAD".equals(x.method)) {
            x.status(405, "GET only");
            return;
        }
        if (x.path.contains("..")) {
            x.status(400, "bad path");
            return;
        }
        File f = Data.file("www/" + x.host + x.path);
        if (!f.exists()) {
            f = Data.file("www" + x.path);
        }
        if (f.isDirectory()) {
            f = new File(f, "index.html");
        }
        if (!f.isFile()) {
            System.err.println("stub server: no file for " + x.method + " " + x.where());
        }
        x.file(f);
    }
}
