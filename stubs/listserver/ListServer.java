// Stand-in for the app's list backend (which cannot be had): a tiny local HTTP server that serves
// the files of one folder, filling {BASE} in .json files with its own base URL.
package listserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class ListServer {

    /** The shipped data folder, relative to the working directory. */
    public static final String DEFAULT_DIR = "stubs/listserver/data";

    private final File dir;
    private HttpServer server;
    private ExecutorService executor;

    /** Serves DEFAULT_DIR on a free port. */
    public ListServer() {
        this(new File(DEFAULT_DIR));
    }

    /** Serves the files of dir on 127.0.0.1, on a free port. */
    public ListServer(File dir) {
        this.dir = dir;
    }

    public synchronized void start() throws IOException {
        HttpServer s = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
        s.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    serve(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        executor = Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "ListServer");
                t.setDaemon(true);
                return t;
            }
        });
        s.setExecutor(executor);
        s.start();
        server = s;
    }

    public synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            executor.shutdownNow();
            executor = null;
        }
    }

    /** Base URL without a trailing slash, e.g. http://127.0.0.1:PORT (only while started). */
    public synchronized String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Full URL of a served file, e.g. url("videos.json"). */
    public String url(String fileName) {
        return baseUrl() + "/" + fileName;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, path);
        if (!file.isFile()) {
            byte[] body = ("not found: " + path + "\n").getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
            exchange.sendResponseHeaders(404, body.length);
            write(exchange, body);
            return;
        }
        String name = file.getName();
        byte[] body = Files.readAllBytes(file.toPath());
        if (name.endsWith(".json")) {
            String text = new String(body, StandardCharsets.UTF_8).replace("{BASE}", baseUrl());
            body = text.getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", contentType(name));
        // a length of 0 would mean chunked encoding here; -1 sends an empty body
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        write(exchange, body);
    }

    private static void write(HttpExchange exchange, byte[] body) throws IOException {
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(body);
        } finally {
            out.close();
        }
    }

    private static String contentType(String name) {
        if (name.endsWith(".json")) {
            return "application/json; charset=utf-8";
        } else if (name.endsWith(".png")) {
            return "image/png";
        } else if (name.endsWith(".mp4")) {
            return "video/mp4";
        }
        return "application/octet-stream";
    }
}
