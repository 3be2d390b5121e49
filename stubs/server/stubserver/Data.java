package stubserver;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.google.gson.JsonElement;

/**
 * Content data files under stubs/server/data/, read from the file system on every request (edit a
 * file and the next request sees it). The project root is the system property stubserver.root, or
 * the first folder upwards from the working directory that holds stubs/server/data. The app's own
 * assets (src/main/assets) can be read through {@link #asset(String)} where the same data is meant.
 */
public final class Data {
    private static volatile File root;

    private Data() {
    }

    public static File projectRoot() {
        if (root == null) {
            String prop = System.getProperty("stubserver.root");
            File dir = new File(prop != null ? prop : System.getProperty("user.dir")).getAbsoluteFile();
            for (File d = dir; d != null; d = d.getParentFile()) {
                if (new File(d, "stubs/server/data").isDirectory()) {
                    dir = d;
                    break;
                }
            }
            root = dir;
        }
        return root;
    }

    /** A file under stubs/server/data/ (it may not exist). */
    public static File file(String relative) {
        return new File(projectRoot(), "stubs/server/data/" + strip(relative));
    }

    /** A file under the app's src/main/assets/ (it may not exist). */
    public static File asset(String relative) {
        return new File(projectRoot(), "src/main/assets/" + strip(relative));
    }

    public static boolean exists(String relative) {
        return file(relative).isFile();
    }

    public static String text(String relative) {
        return read(file(relative));
    }

    public static JsonElement json(String relative) {
        return Json.parse(text(relative));
    }

    public static byte[] bytes(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (IOException e) {
            throw new IllegalStateException("stub data file missing: " + f, e);
        }
    }

    public static String read(File f) {
        return new String(bytes(f), StandardCharsets.UTF_8);
    }

    private static String strip(String p) {
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        if (p.contains("..")) {
            throw new IllegalArgumentException("bad data path " + p);
        }
        return p;
    }
}
