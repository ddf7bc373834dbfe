// Replacement for the school's REST server (not to be had): answers the app's POST paths from school.json.
package schoolserver;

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
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The server holds the data of school.json in memory (changed by the requests) and answers each
 * POST path with {"Msg", "Info", "Message", "ResultCode"} as the app's BaseResponse reads it.
 * Paths are registered per area in {@link #register()}; a handler gets the request as a
 * {@link Call} and returns the Info, or throws {@link Fail}. Every path but the open ones needs
 * the body's Token to be a user's current token, else it answers ResultCode 20007.
 */
public class SchoolServer {

    public static final int RESULT_OK = 200;
    public static final int RESULT_REFUSED = 400;
    /** The token is unknown or was replaced by a later sign-in: the app asks to sign in again. */
    public static final int RESULT_LOGIN_ELSEWHERE = 20007;

    public static final Gson GSON = new GsonBuilder().serializeNulls().create();

    /** A path's work: the answer's Info from the request (a byte[] is answered as a file). */
    public interface Api {
        Object answer(Call call) throws Fail;
    }

    /** An answer with Msg false. */
    public static class Fail extends Exception {
        final int code;

        public Fail(String message) {
            this(RESULT_REFUSED, message);
        }

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private final Map<String, Api> apis = new HashMap<>();
    private final Set<String> openPaths = new java.util.HashSet<>();
    private final Set<String> getPaths = new java.util.HashSet<>();
    private final JsonObject data;
    private HttpServer http;
    private ExecutorService executor;
    /** The online checks' web socket endpoint, on a port of its own while the server runs. */
    OnlineCheckSocket onlineChecks;

    public SchoolServer() {
        InputStream in = SchoolServer.class.getResourceAsStream("school.json");
        if (in == null) {
            throw new IllegalStateException("schoolserver/school.json is not on the class path");
        }
        data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        register();
    }

    /** Every area's paths, in one place. */
    private void register() {
        AccountApi.register(this);
        VodApi.register(this);
        HeartBeatApi.register(this);
        LiveApi.register(this);
        FaceApi.register(this);
        MessageApi.register(this);
        DownloadApi.register(this);
        CourseApi.register(this);
        ConfirmApi.register(this);
        EvaluationApi.register(this);
    }

    /** A path that needs a valid token. */
    public void post(String path, Api api) {
        apis.put(path, api);
    }

    /** A path that is answered without a token (e.g. signing in). */
    public void postOpen(String path, Api api) {
        apis.put(path, api);
        openPaths.add(path);
    }

    /** A file fetched by GET without a token (e.g. a video the player plays); the query is the body. */
    public void getOpen(String path, Api api) {
        postOpen(path, api);
        getPaths.add(path);
    }

    /** Starts on 127.0.0.1; port 0 takes a free port. */
    public SchoolServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "school-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
        onlineChecks = new OnlineCheckSocket(this);
        return this;
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
            executor.shutdownNow();
            onlineChecks.stop();
            http = null;
        }
    }

    /** The base URL, with a trailing "/", as the app's Retrofit takes it. */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    /** The whole mutable state (school.json plus what requests added); lock on it while reading. */
    public JsonObject data() {
        return data;
    }

    /** A top-level list of the state, made empty when missing (e.g. "StudyRecords"). */
    public JsonArray list(String name) {
        synchronized (data) {
            if (!data.has(name)) {
                data.add(name, new JsonArray());
            }
            return data.getAsJsonArray(name);
        }
    }

    /** The entry of list whose field idName equals id, or null. */
    public JsonObject find(String list, String idName, long id) {
        for (JsonElement e : list(list)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(idName) && o.get(idName).getAsLong() == id) {
                return o;
            }
        }
        return null;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Api api = apis.get(path);
        boolean isGet = getPaths.contains(path);
        if (api == null || !(isGet ? "GET" : "POST").equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        JsonObject answer = new JsonObject();
        try {
            JsonElement body = isGet ? query(exchange.getRequestURI().getRawQuery())
                    : JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
            if (isGet) {
                body.getAsJsonObject().addProperty("RemoteAddress", exchange.getRemoteAddress().getAddress().getHostAddress());
            }
            Object info;
            synchronized (data) {
                Call call = new Call(this, body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                if (!openPaths.contains(path) && call.user == null) {
                    throw new Fail(RESULT_LOGIN_ELSEWHERE, "登录已失效，请重新登录");
                }
                info = api.answer(call);
            }
            if (info instanceof java.net.URI) {
                // Handed on elsewhere (the web socket upgrade): the client repeats the request there.
                exchange.getResponseHeaders().set("Location", info.toString());
                exchange.sendResponseHeaders(307, -1);
                exchange.close();
                return;
            }
            if (info instanceof byte[]) {
                // A file (a video download) goes out as it is.
                exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
                exchange.sendResponseHeaders(200, ((byte[]) info).length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write((byte[]) info);
                }
                return;
            }
            answer.addProperty("Msg", true);
            answer.add("Info", info == null ? JsonNull.INSTANCE : GSON.toJsonTree(info));
            answer.addProperty("Message", "成功");
            answer.addProperty("ResultCode", RESULT_OK);
        } catch (Fail f) {
            if (isGet) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            answer.addProperty("Msg", false);
            answer.add("Info", JsonNull.INSTANCE);
            answer.addProperty("Message", f.getMessage());
            answer.addProperty("ResultCode", f.code);
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
            return;
        }
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject query(String query) {
        JsonObject body = new JsonObject();
        if (query != null) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                body.addProperty(java.net.URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? java.net.URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return body;
    }

    /** Standalone: java schoolserver.SchoolServer [port] (default 18080). */
    public static void main(String[] args) throws Exception {
        SchoolServer server = new SchoolServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 18080);
        System.out.println("school server at " + server.url());
        Thread.currentThread().join();
    }
}
