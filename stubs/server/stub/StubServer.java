// Stand-in for the app's HTTP server (JDK HttpServer + Gson): serves the ApiConstants paths in the
// BaseRespone envelope {code, msg, currTime, data}, on state held in Store and seeded from seed.json.
package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {
    /** Prefix of ApiUrls.getApiUrl(..) on the test server. */
    public static final String API = "education-api/";
    private static final String RUNNING = "news.stub.server";

    /** A handler answers with a Map (sent as JSON) or with a file's bytes (byte[]). */
    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** Ends a request with a bare HTTP status, e.g. 401 when no login token is sent. */
    public static class HttpError extends RuntimeException {
        final int status;

        public HttpError(int status) {
            super("HTTP " + status);
            this.status = status;
        }
    }

    public final Store store;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    private StubServer(Store store) {
        this.store = store;
        Api.register(this);
    }

    /**
     * Starts a server on 127.0.0.1 with fresh seeded state. One server runs per JVM: a later start
     * replaces the earlier one on the same port, because ApiConstants builds its full addresses once.
     */
    public static StubServer start() throws IOException {
        Object old = System.getProperties().get(RUNNING);
        int port = 0;
        if (old instanceof HttpServer) {
            port = ((HttpServer) old).getAddress().getPort();
            ((HttpServer) old).stop(0);
        }
        StubServer server = new StubServer(Store.seed());
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.http.createContext("/", server::serve);
        server.http.start();
        System.getProperties().put(RUNNING, server.http);
        return server;
    }

    /** Base address for the system property news.server, e.g. http://127.0.0.1:8080/ */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers one handler under the given paths (ApiConstants values that share an endpoint). */
    public void on(Handler handler, String... paths) {
        for (String path : paths) {
            routes.put(path, handler);
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        byte[] out;
        try {
            Req r = new Req(ex);
            // The longest registered prefix wins; what follows it becomes r.segs.
            String key = ex.getRequestURI().getRawPath().substring(1);
            while (!routes.containsKey(key)) {
                int i = key.lastIndexOf('/');
                if (i < 0) {
                    throw new HttpError(404);
                }
                r.segs.add(0, decode(key.substring(i + 1)));
                key = key.substring(0, i);
            }
            Object body;
            synchronized (store) {
                body = routes.get(key).handle(r);
            }
            for (String cookie : r.setCookies) {
                ex.getResponseHeaders().add("Set-Cookie", cookie);
            }
            // "{host}" in stored addresses (e.g. newsUrl) becomes this server's address as the client reached it
            out = body instanceof byte[] ? (byte[]) body : gson.toJson(body).replace("{host}", r.host).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", !(body instanceof byte[]) ? "application/json; charset=utf-8"
                    : new String(out, 0, Math.min(6, out.length), StandardCharsets.UTF_8).equals("<html>") ? "text/html; charset=utf-8" : "application/octet-stream");
        } catch (HttpError e) {
            status = e.status;
            out = e.getMessage().getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            status = 500;
            out = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        if (status == 204) {
            ex.sendResponseHeaders(status, -1);
            ex.close();
            return;
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    public static Map<String, Object> ok(Object data) {
        Map<String, Object> body = fail(0, "成功");
        if (data != null) {
            body.put("data", data);
        }
        return body;
    }

    public static Map<String, Object> fail(int code, String msg) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("msg", msg);
        body.put("currTime", System.currentTimeMillis());
        return body;
    }

    static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    /** One request: query, form and multipart fields, files, path segments after the route, cookies. */
    public static class Req {
        public final String method;
        public final String host;
        public final List<String> segs = new ArrayList<>();
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, byte[]> files = new HashMap<>();
        private final Map<String, String> cookies = new HashMap<>();
        private final List<String> setCookies = new ArrayList<>();

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            host = ex.getRequestHeaders().getFirst("Host");
            parsePairs(ex.getRequestURI().getRawQuery(), "&", params);
            String cookieHeader = ex.getRequestHeaders().getFirst("Cookie");
            parsePairs(cookieHeader == null ? null : cookieHeader.replace(" ", ""), ";", cookies);
            byte[] body = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            if (type.startsWith("application/x-www-form-urlencoded")) {
                parsePairs(new String(body, StandardCharsets.UTF_8), "&", params);
            } else if (type.startsWith("multipart/form-data")) {
                parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
            }
        }

        public String param(String name) {
            return params.get(name);
        }

        public String cookie(String name) {
            return cookies.get(name);
        }

        /** maxAge 0 deletes the cookie on the client. */
        public void setCookie(String name, String value, int maxAge) {
            setCookies.add(name + "=" + value + "; Max-Age=" + maxAge + "; Path=/");
        }

        private static void parsePairs(String text, String separator, Map<String, String> into) {
            if (text == null || text.isEmpty()) {
                return;
            }
            for (String pair : text.split(separator)) {
                int i = pair.indexOf('=');
                if (i > 0) {
                    into.put(decode(pair.substring(0, i)), decode(pair.substring(i + 1)));
                }
            }
        }

        private void parseMultipart(byte[] body, String boundary) {
            byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            int pos = indexOf(body, Arrays.copyOfRange(delimiter, 2, delimiter.length), 0) + delimiter.length - 2;
            // Each part: CRLF, headers, blank line, content, CRLF--boundary; "--" after the last one.
            while (pos + 1 < body.length && !(body[pos] == '-' && body[pos + 1] == '-')) {
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), pos);
                String headers = new String(body, pos + 2, headersEnd - pos - 2, StandardCharsets.UTF_8);
                int end = indexOf(body, delimiter, headersEnd + 4);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, end);
                String name = attribute(headers, "name");
                if (attribute(headers, "filename") != null) {
                    files.put(name, content);
                } else {
                    params.put(name, new String(content, StandardCharsets.UTF_8));
                }
                pos = end + delimiter.length;
            }
        }

        private static String attribute(String headers, String name) {
            Matcher m = Pattern.compile("; " + name + "=\"([^\"]*)\"").matcher(headers);
            return m.find() ? m.group(1) : null;
        }

        private static int indexOf(byte[] data, byte[] part, int from) {
            outer:
            for (int i = from; i <= data.length - part.length; i++) {
                for (int j = 0; j < part.length; j++) {
                    if (data[i + j] != part[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            throw new IllegalArgumentException("malformed multipart body");
        }

        private static byte[] readAll(InputStream in) throws IOException {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            in.transferTo(buffer);
            return buffer.toByteArray();
        }
    }

    /** Start command: java stub.StubServer, then point the app at the printed address. */
    public static void main(String[] args) throws IOException {
        StubServer server = start();
        System.out.println("news.server=" + server.url());
    }
}
