/*
 * Stand-in for the app's server, which can't be had here: a small HTTP server on loopback that
 * serves the endpoints the app calls, with the {"statues","msg","result"} envelope its parsers
 * read, X-EB-Token checked where the app sends it, and state kept in memory from seed.json, so
 * that what one call stores the next one reads. The tests and the start command run it; the
 * system property worker.baseUrl points the app at it.
 */
package com.eb.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

public class Backend {

    public static final String TOKEN_HEADER = "X-EB-Token";

    /** What an endpoint does with one request; a {@link Fail} becomes a "fail" envelope. */
    interface Handler {
        Object handle(Call call) throws Fail;
    }

    static class Fail extends Exception {
        Fail(String msg) {
            super(msg);
        }
    }

    /** A result sent as it is, without the envelope (a web page, a file). */
    static class Page {
        final String type;
        final byte[] bytes;

        Page(String type, String text) {
            this(type, text.getBytes(StandardCharsets.UTF_8));
        }

        Page(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    /** One request: its form/query fields, its uploaded files and the user its token names. */
    public static class Call {
        final Map<String, String> params = new HashMap<>();
        final List<byte[]> files = new ArrayList<>();
        JsonObject user;
        /** The request path (for routes registered as a prefix ending in "/"). */
        String path;

        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v;
        }

        String need(String name, String msg) throws Fail {
            if (p(name).trim().isEmpty()) {
                throw new Fail(msg);
            }
            return p(name).trim();
        }
    }

    private static Backend instance;

    final Gson gson = new Gson();
    final JsonObject seed;
    final Map<String, JsonObject> usersById = new LinkedHashMap<>();
    final Map<String, String> passwords = new HashMap<>();
    final Map<String, String> tokens = new HashMap<>();
    /** Phone -> the last SMS code sent to it. */
    final Map<String, String> codes = new HashMap<>();
    /** The paths asked for, in order (what the app asked the server). */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, Boolean> tokenNeeded = new HashMap<>();
    private final List<String> prefixes = new ArrayList<>();
    /** The rows of each kind (orders, addresses, cards...), seeded from seed.json's array of that name. */
    private final Map<String, JsonArray> tables = new HashMap<>();
    /** Uploaded file id -> its bytes, served under /upload/<id>. */
    final Map<String, byte[]> uploads = new HashMap<>();
    private final Random random = new Random();
    private int nextId = 1000;
    private HttpServer server;
    private String baseUrl;

    /**
     * Starts the backend on a free loopback port, with the seed's state, and points the app at it;
     * a later start keeps the port and starts again from the seed.
     */
    public static synchronized Backend start() {
        Backend fresh = new Backend();
        if (instance == null) {
            fresh.listen();
        } else {
            // a new start is a new server with the seed's state, at the address the app knows
            fresh.server = instance.server;
            fresh.baseUrl = instance.baseUrl;
        }
        instance = fresh;
        System.setProperty("worker.baseUrl", instance.baseUrl);
        return instance;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The newest SMS code sent, to any phone. */
    public String lastSms;

    /** The code the SMS stand-in sent last to a phone (the start command prints it too). */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    Backend() {
        InputStream in = Backend.class.getResourceAsStream("seed.json");
        seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        for (JsonElement e : seedArray("users")) {
            JsonObject u = e.getAsJsonObject();
            passwords.put(str(u, "userId"), str(u, "password"));
            u.remove("password");
            usersById.put(str(u, "userId"), u);
        }
        Accounts.register(this);
        Home.register(this);
        Orders.register(this);
        Profile.register(this);
        Money.register(this);
        Misc.register(this);
    }

    private void listen() {
        try {
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", ex -> instance.serve(ex));
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Registers an endpoint; {@code token} says whether the app sends X-EB-Token to it. */
    void route(String path, boolean token, Handler handler) {
        routes.put(path, handler);
        tokenNeeded.put(path, token);
        if (path.endsWith("/")) {
            prefixes.add(path);
        }
    }

    /** The rows of a kind; the first use copies seed.json's array of that name (if any). */
    JsonArray table(String name) {
        return tables.computeIfAbsent(name, k -> seed.has(k) ? seedArray(k) : new JsonArray());
    }

    /** The row of a table whose key holds value, or null. */
    static JsonObject find(JsonArray rows, String key, String value) {
        for (JsonElement e : rows) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    static double num(JsonObject o, String key) {
        String v = str(o, key);
        return v.isEmpty() ? 0 : Double.parseDouble(v);
    }

    static String now() {
        return new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
    }

    /** Keeps an uploaded file (served back under /upload/<id>) and records it as a row of "uploads". */
    JsonObject store(Call call, byte[] bytes, String kind) {
        String id = newId();
        uploads.put(id, bytes);
        JsonObject row = new JsonObject();
        row.addProperty("uploadId", id);
        row.addProperty("userId", call.user == null ? "" : str(call.user, "userId"));
        row.addProperty("kind", kind);
        row.addProperty("url", "/upload/" + id);
        row.addProperty("used", false);
        table("uploads").add(row);
        return row;
    }

    /** A path of this server ("/upload/7") as the absolute URL the app loads; other values as they are. */
    String url(String path) {
        return path.startsWith("/") ? baseUrl + path : path;
    }

    synchronized String newId() {
        return String.valueOf(nextId++);
    }

    synchronized String newCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(phone, code);
        lastSms = code;
        System.out.println("[backend] SMS code for " + phone + ": " + code);
        return code;
    }

    String newToken(JsonObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.get("userId").getAsString());
        user.addProperty("token", token);
        return token;
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : usersById.values()) {
            if (phone.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    public static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    JsonArray seedArray(String key) {
        return seed.getAsJsonArray(key).deepCopy();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        calls.add(path);
        Handler handler = routes.get(path);
        for (int i = 0; handler == null && i < prefixes.size(); i++) {
            if (path.startsWith(prefixes.get(i))) {
                handler = routes.get(prefixes.get(i));
                path = prefixes.get(i);
            }
        }
        byte[] out;
        int status = 200;
        if (handler == null) {
            status = 404;
            out = ("no such endpoint: " + path).getBytes(StandardCharsets.UTF_8);
        } else {
            Call call = new Call();
            call.path = ex.getRequestURI().getPath();
            readQuery(ex.getRequestURI().getRawQuery(), call.params);
            readBody(ex, call);
            Map<String, Object> envelope = new LinkedHashMap<>();
            Object result = null;
            synchronized (this) {
                try {
                    if (tokenNeeded.get(path)) {
                        String userId = tokens.get(ex.getRequestHeaders().getFirst(TOKEN_HEADER));
                        if (userId == null) {
                            throw new Fail("登录已失效，请重新登录");
                        }
                        call.user = usersById.get(userId);
                    }
                    result = handler.handle(call);
                    envelope.put("statues", "success");
                    envelope.put("msg", "");
                    envelope.put("result", result == null ? "" : result);
                } catch (Fail f) {
                    envelope.put("statues", "fail");
                    envelope.put("msg", f.getMessage());
                }
            }
            if (result instanceof Page) {
                out = ((Page) result).bytes;
                ex.getResponseHeaders().set("Content-Type", ((Page) result).type);
            } else {
                out = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
                ex.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
            }
        }
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private static void readQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) {
            return;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                into.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IOException ignored) {
                // UTF-8 is always there
            }
        }
    }

    private static void readBody(HttpExchange ex, Call call) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        InputStream in = ex.getRequestBody();
        byte[] chunk = new byte[8192];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buf.write(chunk, 0, n);
        }
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (type == null || buf.size() == 0) {
            return;
        }
        if (type.startsWith("application/x-www-form-urlencoded")) {
            readQuery(new String(buf.toByteArray(), StandardCharsets.UTF_8), call.params);
        } else if (type.startsWith("multipart/form-data")) {
            readMultipart(buf.toByteArray(), type.substring(type.indexOf("boundary=") + 9), call);
        }
    }

    /** Form fields and "file" parts of a multipart body. */
    private static void readMultipart(byte[] body, String boundary, Call call) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delimiter = "--" + boundary;
        for (String part : text.split(java.util.regex.Pattern.quote(delimiter))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) {
                continue;
            }
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4);
            if (content.endsWith("\r\n")) {
                content = content.substring(0, content.length() - 2);
            }
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) {
                continue;
            }
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (headers.contains("filename=")) {
                call.files.add(bytes);
            } else {
                call.params.put(name.group(1), new String(bytes, StandardCharsets.UTF_8));
            }
        }
    }
}
