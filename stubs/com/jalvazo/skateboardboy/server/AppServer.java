// Stand-in for the app's backend server (REST API, file host / OSS bucket, chat WebSocket), which can't be had
// here: written from the app's callers (net/api/ApiService.java and the beans it parses), over store.json.
package com.jalvazo.skateboardboy.server;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonNull;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The app's server on one local port. Its base URL is the server root (http://host:port/), so the
 * ApiService paths with and without a leading "/" land on the same paths. Replies are
 * {"code":200,"msg":"ok","data":...}, errors {"code":n,"msg":"...","data":null}; paths under api/
 * need a login token (header "token", or a "token" parameter) and answer code 401 "请先登录"
 * without one. Also: app/json/province.json (raw JSON), files under file/ and their upload by the
 * OSS SDK (PUT), the chat WebSocket at ws/{token}, and the H5 pages under app/html/ (files beside
 * this class).
 */
public class AppServer {

    /** One endpoint: returns the reply's data, or throws Call.Failure. */
    public interface Handler {
        Object handle(Call call) throws Call.Failure;
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final MockWebServer server = new MockWebServer();
    private final Map<String, Handler> routes = new HashMap<>();
    private final AccountApi account = new AccountApi();
    private final FileHost files = new FileHost();
    private final ChatHub chat;

    /** A server over a fresh copy of store.json. */
    public AppServer() {
        this(Store.load());
    }

    public AppServer(Store store) {
        this.store = store;
        this.chat = new ChatHub(store);
        account.register(routes);
        new FeedApi().register(routes);
        new DynamicApi().register(routes);
        new PlaceApi().register(routes);
        new ChatApi(chat).register(routes);
        new CommentApi().register(routes);
        new TeachApi().register(routes);
        new SearchApi().register(routes);
        new MessageApi().register(routes);
        new MatchApi().register(routes);
        new SchoolApi().register(routes);
        new MemberApi().register(routes);
        new MallApi().register(routes);
        Logger.getLogger(MockWebServer.class.getName()).setLevel(Level.WARNING);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return AppServer.this.dispatch(request);
            }
        });
    }

    /** Starts on a free local port. */
    public AppServer start() throws IOException {
        return start(0);
    }

    public AppServer start(int port) throws IOException {
        server.start(port);
        return this;
    }

    /** The base URL, e.g. "http://localhost:8080/". */
    public String url() {
        return server.url("/").toString();
    }

    public void shutdown() throws IOException {
        chat.closeAll();
        server.shutdown();
    }

    /** The data the server works on; lock it while reading or changing it. */
    public Store store() {
        return store;
    }

    /** The SMS code last sent to phone (open/member/send/sms), or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return account.lastSmsCode(phone);
        }
    }

    private MockResponse dispatch(RecordedRequest request) {
        // MockWebServer keeps every request for takeRequest(); nobody takes them here, so drop them.
        try {
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // drained
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        HttpUrl url = request.getRequestUrl();
        List<String> segments = url.pathSegments();
        while (!segments.isEmpty() && segments.get(0).isEmpty()) {
            segments = segments.subList(1, segments.size());
        }
        String path = String.join("/", segments);
        String method = request.getMethod();
        try {
            if ("PUT".equals(method)) {
                synchronized (store) {
                    return files.put(store, request, segments);
                }
            }
            if (segments.size() == 2 && segments.get(0).equals("ws")) {
                return chat.upgrade(segments.get(1));
            }
            if (segments.size() > 1 && segments.get(0).equals("file")) {
                synchronized (store) {
                    return files.get(store, segments.subList(1, segments.size()));
                }
            }
            if (path.equals("app/html/textDynamic.html")) {
                synchronized (store) {
                    return FeedApi.textPage(new Call(store, url(), path, request));
                }
            }
            if (path.startsWith("app/html/") || path.startsWith("app/ql/") || path.equals("app/index.html")) {
                return files.page(path);
            }
            if (path.equals("app/json/province.json")) {
                synchronized (store) {
                    return json(200, store.provinces.toString());
                }
            }
            if (path.equals("api/file/getFileToken")) {
                synchronized (store) {
                    return json(200, files.fileToken(new Call(store, url(), path, request)).toString());
                }
            }
            Handler handler = routes.get(path);
            if (handler == null) {
                return json(404, envelope(404, "没有这个接口: " + method + " /" + path, null));
            }
            synchronized (store) {
                Call call = new Call(store, url(), path, request);
                try {
                    if (path.startsWith("api/")) {
                        call.member();
                    }
                    return json(200, envelope(200, "ok", handler.handle(call)));
                } catch (Call.Failure f) {
                    return json(200, envelope(f.code, f.getMessage(), null));
                }
            }
        } catch (RuntimeException e) {
            return json(500, envelope(500, "服务器错误: " + e, null));
        }
    }

    private static String envelope(int code, String msg, Object data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        JsonElement d = data == null ? JsonNull.INSTANCE
                : data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data);
        o.add("data", d);
        return GSON.toJson(o);
    }

    private static MockResponse json(int status, String body) {
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(body);
    }

    /** Runs the server alone: on the port given as the first argument, or 8080. */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        AppServer server = new AppServer().start(port);
        System.out.println(server.url());
    }
}
