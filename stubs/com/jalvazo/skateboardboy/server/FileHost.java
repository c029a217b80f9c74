// Stand-in for the app's backend server, which can't be had here: its Aliyun OSS bucket and file host.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * api/file/getFileToken hands out short-lived STS-style credentials (the OssBean fields, plus
 * Endpoint = this server and BucketName). The OSS SDK then PUTs the object here: path-style
 * "/bucket/key" when the endpoint host is an IP address, "/key" when it is a name (the SDK takes
 * a non-aliyuncs host for a CNAME of the bucket). The request must be signed with a key this server
 * issued that has not expired. Stored files are served at "/file/key".
 */
class FileHost {

    private static class Credential {
        final String secret;
        final String securityToken;
        final long expiresAt;

        Credential(String secret, String securityToken, long expiresAt) {
            this.secret = secret;
            this.securityToken = securityToken;
            this.expiresAt = expiresAt;
        }
    }

    private final Map<String, Credential> credentials = new HashMap<>();

    /** The OssBean itself, not enveloped; without a login StatusCode is 401. */
    JsonObject fileToken(Call call) {
        JsonObject o = new JsonObject();
        if (call.viewer() == null) {
            o.addProperty("StatusCode", Call.NOT_LOGGED_IN);
            o.addProperty("ErrorCode", "NotLoggedIn");
            o.addProperty("ErrorMessage", "请先登录");
            return o;
        }
        long expiresAt = System.currentTimeMillis() + call.store.oss.expireSeconds * 1000L;
        String keyId = "STS." + Store.randomHex(24);
        Credential c = new Credential(Store.randomHex(40), Store.randomHex(64), expiresAt);
        credentials.put(keyId, c);
        SimpleDateFormat iso = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        iso.setTimeZone(TimeZone.getTimeZone("UTC"));
        o.addProperty("StatusCode", 200);
        o.addProperty("AccessKeyId", keyId);
        o.addProperty("AccessKeySecret", c.secret);
        o.addProperty("SecurityToken", c.securityToken);
        o.addProperty("Expiration", iso.format(new Date(expiresAt)));
        o.addProperty("Endpoint", call.baseUrl);
        o.addProperty("BucketName", call.store.oss.bucket);
        return o;
    }

    /** PUT of an object; segments is the decoded request path. */
    MockResponse put(Store store, RecordedRequest request, List<String> segments) {
        String refusal = checkSignature(request);
        if (refusal != null) {
            return ossError(403, "InvalidAccessKeyId", refusal);
        }
        int from = segments.size() > 1 && segments.get(0).equals(store.oss.bucket) ? 1 : 0;
        String key = String.join("/", segments.subList(from, segments.size()));
        if (key.isEmpty()) {
            return ossError(400, "InvalidObjectName", "The object name is empty.");
        }
        byte[] bytes = request.getBody().clone().readByteArray();
        String type = request.getHeader("Content-Type");
        store.fileData.put(key, new Store.StoredFile(bytes, type != null ? type : Store.contentTypeOf(key)));
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("ETag", "\"" + Store.md5(bytes).toUpperCase(Locale.US) + "\"")
                .setHeader("x-oss-request-id", Store.randomHex(24).toUpperCase(Locale.US));
    }

    /** "OSS <AccessKeyId>:<signature>" with a key issued here and its security token; null when good. */
    private String checkSignature(RecordedRequest request) {
        String auth = request.getHeader("Authorization");
        if (auth == null || !auth.startsWith("OSS ") || auth.indexOf(':') < 0) {
            return "The request is not signed.";
        }
        String keyId = auth.substring(4, auth.indexOf(':')).trim();
        Credential c = credentials.get(keyId);
        if (c == null) {
            return "The OSS Access Key Id you provided does not exist in our records.";
        }
        if (c.expiresAt < System.currentTimeMillis()) {
            return "The security token you provided has expired.";
        }
        if (!c.securityToken.equals(request.getHeader("x-oss-security-token"))) {
            return "The security token you provided is invalid.";
        }
        return null;
    }

    private static MockResponse ossError(int status, String code, String message) {
        String id = Store.randomHex(24).toUpperCase(Locale.US);
        String xml = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Error>\n  <Code>" + code + "</Code>\n  <Message>"
                + message + "</Message>\n  <RequestId>" + id + "</RequestId>\n  <HostId>localhost</HostId>\n</Error>\n";
        return new MockResponse()
                .setResponseCode(status)
                .setHeader("Content-Type", "application/xml")
                .setHeader("x-oss-request-id", id)
                .setBody(xml);
    }

    /** An H5 page the app loads, such as "app/html/yinsi.html": the file of that path beside this class. */
    MockResponse page(String path) {
        try (java.io.InputStream in = FileHost.class.getResourceAsStream(path)) {
            if (in == null) {
                return new MockResponse().setResponseCode(404)
                        .setHeader("Content-Type", "text/plain; charset=utf-8")
                        .setBody("no page " + path);
            }
            return new MockResponse()
                    .setResponseCode(200)
                    .setHeader("Content-Type", "text/html; charset=utf-8")
                    .setBody(new Buffer().readFrom(in));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** GET of "/file/key": the stored bytes (any ?x-oss-process is ignored). */
    MockResponse get(Store store, List<String> segments) {
        String key = String.join("/", segments);
        Store.StoredFile file = store.fileData.get(key);
        if (file == null) {
            return new MockResponse().setResponseCode(404)
                    .setHeader("Content-Type", "text/plain; charset=utf-8")
                    .setBody("no file " + key);
        }
        return new MockResponse()
                .setResponseCode(200)
                .setHeader("Content-Type", file.contentType)
                .setBody(new Buffer().write(file.bytes));
    }
}
