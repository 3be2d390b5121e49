package stubserver;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.ExecutorService;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The stub server's TLS listener (https://www.location.example): a loopback TLS server socket with
 * the keystore that the build makes with keytool (pom: target/tls/, certificate for
 * www.location.example; the test JVM trusts it through javax.net.ssl.trustStore). Its key comes from
 * the system properties javax.net.ssl.keyStore and javax.net.ssl.keyStorePassword; without them
 * there is no TLS listener and CONNECTs to port 443 are refused. Each decrypted stream goes on to
 * the plain HTTP listener, so https requests take the same routes (on their Host header) as http.
 */
final class TlsFront {
    private final ServerSocket server;
    private final int httpPort;
    private final ExecutorService pool;

    private TlsFront(ServerSocket server, int httpPort, ExecutorService pool) {
        this.server = server;
        this.httpPort = httpPort;
        this.pool = pool;
    }

    /** Opens the listener and points the stub server's port-443 CONNECTs at it; null without a keystore. */
    static TlsFront open(StubServer stub, ExecutorService pool) throws IOException {
        String path = System.getProperty("javax.net.ssl.keyStore");
        if (path == null) {
            return null;
        }
        char[] pass = System.getProperty("javax.net.ssl.keyStorePassword", "").toCharArray();
        ServerSocket server;
        try (InputStream in = new FileInputStream(path)) {
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(in, pass);
            KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
            kmf.init(ks, pass);
            SSLContext ctx = SSLContext.getInstance("TLS");
            ctx.init(kmf.getKeyManagers(), null, null);
            server = ctx.getServerSocketFactory().createServerSocket(0, 50, InetAddress.getByName("127.0.0.1"));
        } catch (GeneralSecurityException e) {
            throw new IOException("stub TLS keystore " + path, e);
        }
        TlsFront front = new TlsFront(server, stub.httpPort(), pool);
        pool.execute(front::accept);
        stub.setTlsBackend(server.getLocalPort());
        return front;
    }

    void close() {
        closeQuietly(server);
    }

    private void accept() {
        while (!server.isClosed()) {
            try {
                Socket client = server.accept();
                pool.execute(() -> session(client));
            } catch (IOException e) {
                // closed
            }
        }
    }

    private void session(Socket client) {
        Socket backend = new Socket(Proxy.NO_PROXY);
        try {
            backend.connect(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), httpPort));
            pool.execute(() -> pipe(backend, client));
            pipe(client, backend);
        } catch (IOException e) {
            closeQuietly(client);
            closeQuietly(backend);
        }
    }

    /** Copies until either side ends, then closes both (TLS sockets can't half-close). */
    private void pipe(Socket from, Socket to) {
        try {
            from.getInputStream().transferTo(to.getOutputStream());
        } catch (IOException e) {
            // the other side is gone
        }
        closeQuietly(from);
        closeQuietly(to);
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            c.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }
}
