// Stand-in for the app's backend server, which can't be had here: one request as its handlers see it.
package com.jalvazo.skateboardboy.server;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A request's path, its parameters (query string and url-encoded form fields alike, as Retrofit's
 * QueryMap and FieldMap send them) and its login token.
 */
public class Call {

    /** Thrown by a handler to answer {"code":code,"msg":msg,"data":null}. */
    public static class Failure extends Exception {
        public final int code;

        public Failure(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    public static final int NOT_LOGGED_IN = 401;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_FOUND = 404;
    public static final int REFUSED = 500;

    public final Store store;
    /** Base URL of the server, ending with "/". */
    public final String baseUrl;
    /** The path without its leading "/", e.g. "open/dynamic/list". */
    public final String path;
    private final Map<String, String> params = new HashMap<>();
    private final String headerToken;

    public Call(Store store, String baseUrl, String path, RecordedRequest request) {
        this.store = store;
        this.baseUrl = baseUrl;
        this.path = path;
        HttpUrl url = request.getRequestUrl();
        if (url != null) {
            for (String name : url.queryParameterNames()) {
                params.put(name, url.queryParameter(name));
            }
        }
        String type = request.getHeader("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            readForm(request.getBody().clone().readUtf8());
        }
        headerToken = request.getHeader("token");
    }

    private void readForm(String body) {
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** The token from the "token" header, else from a "token" parameter. */
    public String token() {
        if (headerToken != null && !headerToken.isEmpty()) return headerToken;
        String t = params.get("token");
        return t == null || t.isEmpty() ? null : t;
    }

    /** The logged-in member, or null. */
    public Store.User viewer() {
        return store.userByToken(token());
    }

    /** The logged-in member; without one the reply is code 401. */
    public Store.User member() throws Failure {
        Store.User user = viewer();
        if (user == null) throw new Failure(NOT_LOGGED_IN, "请先登录");
        return user;
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty() && !"null".equals(v);
    }

    /** The parameter, or null when it is absent, empty or "null". */
    public String string(String name) {
        return has(name) ? params.get(name) : null;
    }

    public String required(String name, String msg) throws Failure {
        String v = string(name);
        if (v == null) throw new Failure(BAD_REQUEST, msg);
        return v;
    }

    /** The first of the names present as a whole number (a "12.0" counts as 12), else def. */
    public int integer(int def, String... names) throws Failure {
        for (String name : names) {
            String v = string(name);
            if (v == null) continue;
            try {
                return (int) Double.parseDouble(v.trim());
            } catch (NumberFormatException e) {
                throw new Failure(BAD_REQUEST, "参数 " + name + " 不是数字");
            }
        }
        return def;
    }

    /** The page number sent as pageNum (or page), from 1. */
    public int page() throws Failure {
        return Math.max(1, integer(1, "pageNum", "page"));
    }

    /** The page size sent as pageSize (or size), 10 when absent. */
    public int pageSize() throws Failure {
        int size = integer(10, "pageSize", "size");
        return size <= 0 ? 10 : size;
    }

    public String fileUrl(String key) {
        return key == null || key.isEmpty() ? key : baseUrl + "file/" + key;
    }
}
