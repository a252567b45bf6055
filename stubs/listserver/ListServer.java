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
    private final int port;
    private HttpServer server;
    private ExecutorService executor;

    /** Serves DEFAULT_DIR on the port in system property listserver.port (0 or unset: a free one). */
    public ListServer() {
        this(new File(DEFAULT_DIR), Integer.getInteger("listserver.port", 0));
    }

    /** Serves the files of dir on 127.0.0.1:port (0: a free one). */
    public ListServer(File dir, int port) {
        this.dir = dir;
        this.port = port;
    }

    public synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        HttpServer s = HttpServer.create(
                new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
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
        if (server == null) {
            throw new IllegalStateException("ListServer is not started");
        }
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Full URL of a served file, e.g. url("videos.json"). */
    public String url(String fileName) {
        return baseUrl() + "/" + fileName;
    }

    private void serve(HttpExchange exchange) throws IOException {
        if (!"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(405, -1);
            return;
        }
        String path = exchange.getRequestURI().getPath();
        File file = new File(dir, path);
        String root = dir.getCanonicalPath() + File.separator;
        if (!file.getCanonicalPath().startsWith(root) || !file.isFile()) {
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

    /** Runs the server alone: optional argument is the data folder; prints the base URL. */
    public static void main(String[] args) throws IOException {
        File folder = new File(args.length > 0 ? args[0] : DEFAULT_DIR);
        ListServer listServer = new ListServer(folder, Integer.getInteger("listserver.port", 0));
        listServer.start();
        System.out.println(listServer.baseUrl());
    }
}
