package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

/**
 * STAND-IN for the app's backend, a server that can't be had: a small working replacement that
 * the start command (tv.sh) and the tests run on a loopback port; the app reaches it through the
 * system property rendalor.host. The app never starts it.
 *
 * Protocol (from the app's client classes): the app API at "/", the Go service under "/go/", web
 * pages under "/web/"; every answer is the envelope {"error_code", "error_desc", "result"}
 * (error_code 0 = success); requests carry the headers channel, uid and sid (the account's token)
 * and the query parameters time and sign, the lower-case hex MD5 of all query and form parameters
 * but sign, as name=value pairs sorted and joined with "&" — a request with a wrong sign is
 * refused.
 *
 * Structure, for whoever adds paths:
 * - this class: the server core — routing, envelope, sign check, accounts and tokens, the data
 *   files and the per-account state (what the app uploads, read back later);
 * - one handler class per area in this package (UserHandlers, HomeHandlers, ...), each with
 *   {@code static void register(Backend b)} that calls {@link #route} once per path; the path is
 *   relative to the host ("user/login", "go/api/tv/tab/list"). Add yours to {@link #AREAS}, one
 *   line. A route registered again replaces the earlier one and gets it back from route(), so an
 *   area can extend a shared path (e.g. user/login for other account types) and hand the rest on;
 * - the data of an area in stubs/backend/data/AREA.json (on the class path as
 *   backend/data/AREA.json), read with {@link #data}; the shared course catalogue (sessions,
 *   programs, categories) is catalog.json; web pages are in data/web/ and images in data/img/.
 *   In data strings "${host}" stands for this server's address.
 *
 * Run alone: java -cp CLASSPATH backend.Backend [port] (prints its address). With the system
 * property backend.log each exchange is logged to standard error; without it, requests for paths
 * that no area serves are.
 */
public final class Backend {

    /** The areas, each registering its paths: add one line per area. */
    private static final List<Consumer<Backend>> AREAS = List.of(
            UserHandlers::register,
            CategoryHandlers::register,
            PurchaseHandlers::register,
            DetailHandlers::register,
            SettingsHandlers::register,
            HomeHandlers::register,
            OnboardingHandlers::register,
            PlayerHandlers::register);

    public static final int OK = 0;
    public static final int ERROR_PARAM = 10002;
    public static final int ERROR_SIGN = 10003;
    public static final int ERROR_NOT_LOGIN = 10010;
    public static final int ERROR_NOT_FOUND = 404;

    /** Answers one path: the returned object (a JsonElement, or anything Gson writes) is the result. */
    public interface Handler {
        Object handle(Call call) throws ApiError;
    }

    /** A refusal: its code and text go out in the envelope. */
    public static final class ApiError extends Exception {
        public final int code;

        public ApiError(int code, String desc) {
            super(desc);
            this.code = code;
        }
    }

    /** One account: uid, current token (sid), the user record as the app reads it, and state. */
    public static final class Account {
        public final String uid;
        public volatile String sid;
        public final JsonObject user;
        /** user properties by name (tv_duration, kol_duration, ...), each a list of durations */
        public final JsonObject properties = new JsonObject();
        /** what the app stored for this account, by name (uploads, schedules, plans ...) */
        public final JsonObject state = new JsonObject();

        Account(String uid, JsonObject user) {
            this.uid = uid;
            this.user = user;
            user.addProperty("uid", uid);
        }

        /** The list stored under name, created empty on first use. */
        public synchronized JsonArray list(String name) {
            if (!state.has(name)) state.add(name, new JsonArray());
            return state.getAsJsonArray(name);
        }
    }

    /** One request. Parameters are decoded; form fields win over query parameters of the same name. */
    public final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> form;
        private final HttpExchange exchange;

        Call(HttpExchange exchange, String path, Map<String, String> query, Map<String, String> form) {
            this.exchange = exchange;
            this.method = exchange.getRequestMethod();
            this.path = path;
            this.query = query;
            this.form = form;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String param(String name) {
            String value = form.get(name);
            return value != null ? value : query.get(name);
        }

        public String param(String name, String def) {
            String value = param(name);
            return value == null || value.isEmpty() ? def : value;
        }

        public int intParam(String name, int def) {
            try {
                return Integer.parseInt(param(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public String requireParam(String name) throws ApiError {
            String value = param(name);
            if (value == null || value.isEmpty()) throw new ApiError(ERROR_PARAM, "缺少参数" + name);
            return value;
        }

        /** The account named by the uid and sid headers, or null when they name none. */
        public Account account() {
            Account account = accounts.get(String.valueOf(header("uid")));
            return account != null && account.sid != null && account.sid.equals(header("sid")) ? account : null;
        }

        public Account requireAccount() throws ApiError {
            Account account = account();
            if (account == null) throw new ApiError(ERROR_NOT_LOGIN, "请先登录");
            return account;
        }
    }

    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    private final Map<String, JsonObject> dataFiles = new ConcurrentHashMap<>();
    /** accounts by uid */
    public final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** every statistics report received, in order */
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;
    private final ExecutorService executor;
    private long nextUid;
    public PrintStream log = System.getProperty("backend.log") != null ? System.err : null;

    private Backend(int port) throws IOException {
        nextUid = data("users").get("first_uid").getAsLong();
        for (Consumer<Backend> area : AREAS) area.accept(this);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::exchange);
        server.start();
    }

    /** Starts a server on the loopback port (0: a free one). */
    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    /** The address to give the app as rendalor.host, e.g. http://127.0.0.1:40123 */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** Registers handler for path and returns the one it replaces (null if none). */
    public Handler route(String path, Handler handler) {
        return routes.put(path, handler);
    }

    /** The data file backend/data/AREA.json of this server (parsed once; handlers may change it). */
    public JsonObject data(String area) {
        return dataFiles.computeIfAbsent(area, a -> {
            byte[] bytes = resource("data/" + a + ".json");
            if (bytes == null) throw new IllegalStateException("no data file backend/data/" + a + ".json");
            return JsonParser.parseString(new String(bytes, StandardCharsets.UTF_8)).getAsJsonObject();
        });
    }

    /** A new account holding a copy of the user template; its token is issued by login(). */
    public synchronized Account newAccount(JsonObject userTemplate) {
        Account account = new Account(String.valueOf(nextUid++), userTemplate.deepCopy());
        accounts.put(account.uid, account);
        return account;
    }

    /** Issues a fresh token and answers the user record with it. */
    public JsonObject login(Account account) {
        account.sid = UUID.randomUUID().toString().replace("-", "");
        account.user.addProperty("sid", account.sid);
        return account.user;
    }

    /** The part of all from (pageNum - 1) * pageSize, pageNum counted from 1. */
    public static JsonArray page(JsonArray all, int pageNum, int pageSize) {
        JsonArray page = new JsonArray();
        int from = Math.max(0, (pageNum - 1) * pageSize);
        for (int i = from; i < all.size() && i < from + pageSize; i++) page.add(all.get(i));
        return page;
    }

    public static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] resource(String name) {
        try (InputStream in = Backend.class.getResourceAsStream(name)) {
            return in == null ? null : in.readAllBytes();
        } catch (IOException e) {
            return null;
        }
    }

    private static Map<String, String> decode(String text, List<String> pairs) {
        Map<String, String> map = new LinkedHashMap<>();
        if (text == null || text.isEmpty()) return map;
        for (String part : text.split("&")) {
            if (part.isEmpty()) continue;
            int eq = part.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            if (!name.equals("sign")) pairs.add(name + "=" + value);
            map.putIfAbsent(name, value);
        }
        return map;
    }

    private void exchange(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath().replaceFirst("^/+", "");
            if (path.startsWith("web/") || path.startsWith("img/")) {
                file(exchange, path);
                return;
            }
            List<String> pairs = new ArrayList<>();
            Map<String, String> query = decode(exchange.getRequestURI().getRawQuery(), pairs);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            byte[] body = exchange.getRequestBody().readAllBytes();
            Map<String, String> form = type != null && type.startsWith("application/x-www-form-urlencoded")
                    ? decode(new String(body, StandardCharsets.UTF_8), pairs) : new LinkedHashMap<>();
            Handler handler = routes.get(path);
            JsonObject envelope = new JsonObject();
            int status = 200;
            try {
                Collections.sort(pairs);
                if (query.get("time") == null || !md5(String.join("&", pairs)).equals(query.get("sign"))) {
                    throw new ApiError(ERROR_SIGN, "签名错误");
                }
                if (handler == null) {
                    status = 404;
                    if (log == null) System.err.println("backend: no handler for " + exchange.getRequestMethod() + " /" + path);
                    throw new ApiError(ERROR_NOT_FOUND, "接口不存在");
                }
                Object result = handler.handle(new Call(exchange, path, query, form));
                envelope.addProperty("error_code", OK);
                envelope.addProperty("error_desc", "");
                envelope.add("result", result instanceof JsonElement ? (JsonElement) result
                        : result == null ? JsonNull.INSTANCE : GSON.toJsonTree(result));
            } catch (ApiError e) {
                envelope.addProperty("error_code", e.code);
                envelope.addProperty("error_desc", e.getMessage());
            }
            String text = GSON.toJson(envelope).replace("${host}", url());
            if (log != null) log.println("backend: " + exchange.getRequestMethod() + " /" + path + " " + query + form + " -> " + text);
            send(exchange, status, "application/json; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void file(HttpExchange exchange, String path) throws IOException {
        String name = path.substring(path.indexOf('/') + 1);
        byte[] bytes = name.contains("..") ? null : resource("data/" + path);
        if (bytes == null) {
            send(exchange, 404, "text/plain", new byte[0]);
        } else if (name.endsWith(".html")) {
            send(exchange, 200, "text/html; charset=utf-8",
                    new String(bytes, StandardCharsets.UTF_8).replace("${host}", url()).getBytes(StandardCharsets.UTF_8));
        } else {
            send(exchange, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", bytes);
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(backend.url());
        Thread.currentThread().join();
    }
}
