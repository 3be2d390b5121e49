package stubserver;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * The stub server: stands in for every server the app talks to, all on 127.0.0.1.
 *
 * How connections get here: stubs/hosts (surefire -Djdk.net.hosts.file) maps every host name the
 * app names to 127.0.0.1, and {@link #start()} sets socksProxyHost/socksProxyPort to this server's
 * SOCKS5 front. So every connection of the app (HttpURLConnection/Volley, Apache DefaultHttpClient;
 * by name or by fixed IP such as 203.0.113.10) is a SOCKS CONNECT to the front, which hands the
 * byte stream to the HTTP listener (com.sun.net.httpserver, on another loopback port). Nothing
 * leaves loopback: the front never connects to the address asked for. The HTTP listener routes on
 * the Host header (name or IP, and port) and the path, and for most endpoints on the "mod"
 * parameter ({@link Router}); the handlers are the area classes listed in {@link Areas}. Unknown
 * routes get 404 and a line on stderr.
 *
 * HTTPS: a CONNECT to port 443 goes to the TLS backend if one is set ({@link #setTlsBackend}),
 * else it is refused. The TLS listener of www.location.example is {@link TlsFront}: its own
 * loopback listener with the build-time keystore, handing its decrypted requests to the same
 * routes through {@link #httpPort()}.
 *
 * In tests: StubServerRule (src/test/java) calls {@link #start()} once per class loader and
 * resets {@link #state()} before each test. {@link #stop()} closes everything and clears the
 * socks properties.
 */
public final class StubServer {
    private static StubServer instance;

    private final State state = new State();
    private final Router router = new Router();
    private final List<String> log = new ArrayList<>();
    private final Map<Socket, Boolean> open = new ConcurrentHashMap<>();
    private HttpServer http;
    private ServerSocket socks;
    private ExecutorService pool;
    private TlsFront tls;
    private volatile int tlsPort = -1;
    private volatile boolean running;

    private StubServer() {
        for (Area a : Areas.all()) {
            router.area(a.getClass().getSimpleName());
            a.register(router);
        }
    }

    /** Starts the server (once; later calls return the running one) and points the JVM's sockets at it. */
    public static synchronized StubServer start() {
        if (instance == null) {
            StubServer s = new StubServer();
            try {
                s.open();
            } catch (IOException e) {
                s.close();
                throw new IllegalStateException("stub server did not start", e);
            }
            instance = s;
        }
        instance.useProxy();
        return instance;
    }

    /** The running server, or null. */
    public static synchronized StubServer get() {
        return instance;
    }

    /** Stops the server and clears the socks properties. */
    public static synchronized void stop() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    public State state() {
        return state;
    }

    public int socksPort() {
        return socks.getLocalPort();
    }

    public int httpPort() {
        return http.getAddress().getPort();
    }

    /** Where CONNECTs to port 443 go (a loopback TLS listener); -1 refuses them. */
    public void setTlsBackend(int port) {
        tlsPort = port;
    }

    /** Lines "METHOD host[:port]/path [mod] -> status" of the requests so far (a copy). */
    public List<String> log() {
        synchronized (log) {
            return new ArrayList<>(log);
        }
    }

    public void clearLog() {
        synchronized (log) {
            log.clear();
        }
    }

    /** (Re)sets socksProxyHost/socksProxyPort to this server. */
    public void useProxy() {
        System.setProperty("socksProxyHost", "127.0.0.1");
        System.setProperty("socksProxyPort", String.valueOf(socksPort()));
    }

    // ------------------------------------------------------------------ start / stop

    private void open() throws IOException {
        AtomicInteger n = new AtomicInteger();
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        });
        InetAddress lo = InetAddress.getByName("127.0.0.1");
        http = HttpServer.create(new InetSocketAddress(lo, 0), 50);
        http.createContext("/", this::serve);
        http.setExecutor(pool);
        http.start();
        socks = new ServerSocket(0, 50, lo);
        running = true;
        pool.execute(this::acceptSocks);
        tls = TlsFront.open(this, pool);
    }

    private void close() {
        running = false;
        if (System.getProperty("socksProxyPort", "").equals(socks == null ? "" : String.valueOf(socks.getLocalPort()))) {
            System.clearProperty("socksProxyHost");
            System.clearProperty("socksProxyPort");
        }
        try {
            if (socks != null) {
                socks.close();
            }
        } catch (IOException ignored) {
            // closing anyway
        }
        if (tls != null) {
            tls.close();
        }
        for (Socket s : open.keySet()) {
            closeQuietly(s);
        }
        if (http != null) {
            http.stop(0);
        }
        if (pool != null) {
            pool.shutdownNow();
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange he) throws IOException {
        Exchange x = null;
        String line = he.getRequestMethod() + " " + he.getRequestHeaders().getFirst("Host") + he.getRequestURI();
        try {
            x = new Exchange(he, state);
            line = x.method + " " + x.where() + (x.mod() == null ? "" : " mod=" + x.mod());
            Router.Route r = router.find(x.host, x.port, x.path, x.mod());
            if (x.badSignature && (r == null || r.prefix)) {
                x.json(Json.obj("ReturnCode", 108, "message", "bad q")); // the key does not fit
            } else if (r == null) {
                System.err.println("stub server: no route for " + line);
                x.status(404, "no stub for " + x.where());
            } else {
                r.handler.handle(x);
                if (!x.answered()) {
                    x.status(500, "stub handler gave no answer");
                }
            }
        } catch (Exception e) {
            System.err.println("stub server: " + line + " failed: " + e);
            e.printStackTrace();
            if (x != null && !x.answered()) {
                try {
                    x.status(500, String.valueOf(e));
                } catch (IOException ignored) {
                    // the client is gone
                }
            }
        } finally {
            synchronized (log) {
                log.add(line + " -> " + (x == null ? "?" : x.status));
            }
            he.close();
        }
    }

    // ------------------------------------------------------------------ SOCKS5 front

    private void acceptSocks() {
        while (running) {
            try {
                Socket client = socks.accept();
                open.put(client, true);
                pool.execute(() -> socksSession(client));
            } catch (IOException e) {
                if (running) {
                    System.err.println("stub server: socks accept: " + e);
                }
            }
        }
    }

    /** RFC 1928, no authentication, CONNECT only (IPv4, domain name or IPv6 address). */
    private void socksSession(Socket client) {
        Socket backend = null;
        try {
            client.setTcpNoDelay(true);
            DataInputStream in = new DataInputStream(client.getInputStream());
            OutputStream out = client.getOutputStream();
            if (in.readUnsignedByte() != 5) {
                throw new IOException("not SOCKS5");
            }
            int nMethods = in.readUnsignedByte();
            in.readFully(new byte[nMethods]);
            out.write(new byte[] {5, 0});
            out.flush();
            int ver = in.readUnsignedByte();
            int cmd = in.readUnsignedByte();
            in.readUnsignedByte(); // reserved
            int atyp = in.readUnsignedByte();
            String dest;
            if (atyp == 1) {
                byte[] a = new byte[4];
                in.readFully(a);
                dest = (a[0] & 255) + "." + (a[1] & 255) + "." + (a[2] & 255) + "." + (a[3] & 255);
            } else if (atyp == 3) {
                byte[] a = new byte[in.readUnsignedByte()];
                in.readFully(a);
                dest = new String(a, StandardCharsets.US_ASCII);
            } else if (atyp == 4) {
                byte[] a = new byte[16];
                in.readFully(a);
                dest = "[ipv6]";
            } else {
                throw new IOException("bad address type " + atyp);
            }
            int destPort = in.readUnsignedShort();
            int target = destPort == 443 ? tlsPort : httpPort();
            if (ver != 5 || cmd != 1 || target < 0) {
                // 7 = command not supported, 5 = connection refused
                out.write(new byte[] {5, (byte) (cmd != 1 ? 7 : 5), 0, 1, 0, 0, 0, 0, 0, 0});
                out.flush();
                if (target < 0) {
                    System.err.println("stub server: refused CONNECT " + dest + ":" + destPort + " (no TLS backend)");
                }
                closeQuietly(client);
                return;
            }
            backend = new Socket(Proxy.NO_PROXY);
            backend.setTcpNoDelay(true);
            backend.connect(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), target));
            open.put(backend, true);
            int bp = backend.getLocalPort();
            out.write(new byte[] {5, 0, 0, 1, 127, 0, 0, 1, (byte) (bp >> 8), (byte) bp});
            out.flush();
            Socket b = backend;
            backend = null; // from here on the pipes close the sockets
            pool.execute(() -> {
                pipe(b, client);
                closeQuietly(client);
                closeQuietly(b);
            });
            if (!pipe(client, b)) {
                closeQuietly(client);
                closeQuietly(b);
            }
            return;
        } catch (IOException e) {
            // the client went away or spoke no SOCKS
        } finally {
            if (backend != null) {
                closeQuietly(backend);
            }
        }
        closeQuietly(client);
    }

    /** Copies until end of stream, then half-closes the other side; false on an error. */
    private boolean pipe(Socket from, Socket to) {
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            byte[] buf = new byte[16384];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private void closeQuietly(Socket s) {
        open.remove(s);
        try {
            s.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
