package coursestub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's course server: a small working replacement on the JDK HttpServer. It
 * loads stubs/server/seed.json at start, answers the app's API calls in the {"ret","msg","data"}
 * envelope (token auth, paging, state kept for the life of the process), serves stored files,
 * notice attachments, the Redirect/go hop and plain HTML wap pages (exams, error list, pdf view).
 */
public class CourseServer {

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool();
    final Store store;
    private final Api api;
    private final Pages pages;
    private final Map<String, Integer> hits = new HashMap<>();
    private final Map<String, Map<String, String>> lastFields = new HashMap<>();
    private volatile CountDownLatch held = new CountDownLatch(0);

    private CourseServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        store = new Store("http://localhost:" + http.getAddress().getPort() + "/");
        api = new Api(store);
        pages = new Pages(store);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
    }

    /** Starts a server on the port (0 = any free port) with freshly loaded seed data. */
    public static CourseServer start(int port) {
        try {
            CourseServer server = new CourseServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Base URL ending with "/". */
    public String url() {
        return store.base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test use: the last SMS code sent to the mobile (what the user would read), or null. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.sms.get(mobile);
        }
    }

    /** Test use: how many requests the path (no leading "/") has had. */
    public int hits(String path) {
        synchronized (store) {
            return hits.getOrDefault(path, 0);
        }
    }

    /** Test use: the fields (query + form) of the path's last request, or null. */
    public Map<String, String> lastFields(String path) {
        synchronized (store) {
            return lastFields.get(path);
        }
    }

    /** Test use: answers already worked out wait until the latch is counted down (a slow network). */
    public CountDownLatch hold() {
        held = new CountDownLatch(1);
        return held;
    }

    public static void main(String[] args) throws InterruptedException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8390;
        CourseServer server = start(port);
        System.out.println("Course server stand-in running at " + server.url());
        Thread.currentThread().join();
    }

    private void handle(HttpExchange ex) throws IOException {
        Resp resp;
        try {
            Req req = new Req(ex);
            synchronized (store) {
                hits.merge(req.path, 1, Integer::sum);
                lastFields.put(req.path, req.params);
                resp = pages.serve(req);
                if (resp == null) {
                    resp = api.serve(req);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.text(500, "server error: " + e);
        }
        try {
            held.await();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        try {
            resp.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
            ex.getResponseHeaders().set("Content-Type", resp.type);
            ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
            if (resp.body.length > 0) {
                ex.getResponseBody().write(resp.body);
            }
        } finally {
            ex.close();
        }
    }

    /** One uploaded multipart file. */
    static final class Upload {
        final String filename;
        final byte[] bytes;

        Upload(String filename, byte[] bytes) {
            this.filename = filename;
            this.bytes = bytes;
        }
    }

    /** A parsed request: path without the leading "/", query + form fields, uploads, cookies. */
    static final class Req {
        final String method;
        final String path;
        final Map<String, String> params = new LinkedHashMap<>();
        final Map<String, Upload> files = new HashMap<>();
        final Map<String, String> cookies = new HashMap<>();
        private final HttpExchange ex;

        Req(HttpExchange ex) throws IOException {
            this.ex = ex;
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
            parseForm(ex.getRequestURI().getRawQuery());
            byte[] body = readAll(ex.getRequestBody());
            String type = header("Content-Type");
            if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
            } else if (body.length > 0) {
                parseForm(new String(body, StandardCharsets.UTF_8));
            }
            for (String c : header("Cookie").split(";")) {
                int eq = c.indexOf('=');
                if (eq > 0) {
                    cookies.put(c.substring(0, eq).trim(), c.substring(eq + 1).trim());
                }
            }
        }

        String header(String name) {
            String v = ex.getRequestHeaders().getFirst(name);
            return v == null ? "" : v;
        }

        /** A field value, "" when absent. */
        String param(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        /** 1-based page from field p (default 1). */
        int page() {
            try {
                return Math.max(1, Integer.parseInt(param("p").trim()));
            } catch (NumberFormatException e) {
                return 1;
            }
        }

        private void parseForm(String s) {
            if (s == null || s.isEmpty()) {
                return;
            }
            for (String pair : s.split("&")) {
                int eq = pair.indexOf('=');
                String k = eq < 0 ? pair : pair.substring(0, eq);
                String v = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, delim, 0);
            while (pos >= 0) {
                int start = pos + delim.length;
                if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                    break;
                }
                start += 2; // CRLF after the boundary
                int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                int next = indexOf(body, delim, start);
                if (headEnd < 0 || next < 0) {
                    break;
                }
                String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
                String name = attr(head, "name");
                String filename = attr(head, "filename");
                if (filename != null) {
                    files.put(name, new Upload(filename, content));
                } else if (name != null) {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = next;
            }
        }

        private static String attr(String head, String key) {
            java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] hay, byte[] needle, int from) {
            outer:
            for (int i = from; i <= hay.length - needle.length; i++) {
                for (int j = 0; j < needle.length; j++) {
                    if (hay[i + j] != needle[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            return out.toByteArray();
        }
    }

    /** A response built under the store lock and written after it. */
    static final class Resp {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Resp(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        static Resp json(String json) {
            return new Resp(200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        }

        static Resp html(int status, String html) {
            return new Resp(status, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        static Resp text(int status, String text) {
            return new Resp(status, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        }

        static Resp redirect(String location) {
            Resp r = new Resp(302, "text/plain; charset=utf-8", new byte[0]);
            r.headers.put("Location", location);
            return r;
        }
    }
}
