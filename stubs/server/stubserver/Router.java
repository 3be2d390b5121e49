package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The route table. A route names a path (exact, or a prefix ending in "*"), optionally a host
 * ("name" for any port, "name:port" or an IP such as "203.0.113.20") and optionally a mod (the
 * "mod" parameter, plain or inside q). Of the routes that match a request the most specific wins:
 * a route with a host before one without, an exact path before a prefix, a longer prefix before a
 * shorter one, a route with a mod before one without. Registering the same host/path/mod twice
 * fails at start, so two areas can't silently answer one endpoint.
 */
public final class Router {
    static final class Route {
        final String host; // lower case, may hold ":port"; null = any
        final String path; // exact, or prefix when prefix = true
        final boolean prefix;
        final String mod; // null = any
        final Handler handler;
        final String area;

        Route(String host, String path, String mod, Handler handler, String area) {
            this.host = host == null ? null : host.toLowerCase(Locale.ROOT);
            this.prefix = path.endsWith("*");
            this.path = prefix ? path.substring(0, path.length() - 1) : path;
            this.mod = mod;
            this.handler = handler;
            this.area = area;
        }

        boolean matches(String host, int port, String path, String mod) {
            if (this.host != null) {
                int colon = this.host.indexOf(':');
                if (colon >= 0) {
                    if (!this.host.equals(host + ":" + port)) {
                        return false;
                    }
                } else if (!this.host.equals(host)) {
                    return false;
                }
            }
            if (this.mod != null && !this.mod.equalsIgnoreCase(mod == null ? "" : mod)) {
                return false;
            }
            return prefix ? path.startsWith(this.path) : path.equals(this.path);
        }

        /** Bigger is more specific. */
        long rank() {
            return (host != null ? 1L << 40 : 0) + (!prefix ? 1L << 30 : 0) + ((long) path.length() << 2)
                    + (mod != null ? 1 : 0);
        }

        @Override
        public String toString() {
            return (host == null ? "*" : host) + path + (prefix ? "*" : "") + (mod == null ? "" : " mod=" + mod)
                    + " (" + area + ")";
        }
    }

    private final List<Route> routes = new ArrayList<>();
    private String area = "?";

    void area(String name) {
        area = name;
    }

    /** Any host, any mod. */
    public Router on(String path, Handler h) {
        return add(null, path, null, h);
    }

    /** Any host, one mod. */
    public Router on(String path, String mod, Handler h) {
        return add(null, path, mod, h);
    }

    /** One host ("name", "name:port" or an IP), any mod. */
    public Router onHost(String host, String path, Handler h) {
        return add(host, path, null, h);
    }

    /** One host, one mod. */
    public Router onHost(String host, String path, String mod, Handler h) {
        return add(host, path, mod, h);
    }

    private synchronized Router add(String host, String path, String mod, Handler h) {
        if (!path.startsWith("/")) {
            throw new IllegalArgumentException("path must start with '/': " + path);
        }
        Route r = new Route(host, path, mod, h, area);
        for (Route o : routes) {
            if (o.prefix == r.prefix && o.path.equals(r.path) && eq(o.host, r.host) && eqIgnoreCase(o.mod, r.mod)) {
                throw new IllegalStateException("stub route registered twice: " + r + " and " + o);
            }
        }
        routes.add(r);
        return this;
    }

    synchronized Route find(String host, int port, String path, String mod) {
        Route best = null;
        for (Route r : routes) {
            if (r.matches(host, port, path, mod) && (best == null || r.rank() > best.rank())) {
                best = r;
            }
        }
        return best;
    }

    private static boolean eq(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    private static boolean eqIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }
}
