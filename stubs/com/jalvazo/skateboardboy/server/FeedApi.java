// Stand-in for the app's backend server, which can't be had here: the feeds, posts, banners, topics and challenges.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;

/**
 * open/dynamic/..., the home banners and topics, news types and challenges.
 *
 * open/dynamic/list reads what the feeds send: dataType picks the kind of post
 * (1 newest, 2 hot, 3 in the sent city: posts, challenge entries and posts at places, or news
 * when dynamicType=1; 4 activities; 5 / 51 entries of challenge dataId, newest / hottest;
 * 6 / 7 teaching / practice videos of lesson dataId; 8 a member's posts (memberId, else dataId,
 * else everyone's); 14 activities of school areaId; 20 match articles; 30 Q&A), then
 * newsletter, wordKey and memberId narrow it; posts of members the viewer shielded are left out;
 * pageNum / pageSize page it. open/dynamic/great/list lists the members behind an avatar row;
 * app/html/textDynamic.html?id= is a rich-text post as a page.
 */
class FeedApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/dynamic/list", this::dynamicList);
        routes.put("open/dynamic/details", this::dynamicDetail);
        routes.put("open/index/banners", this::banners);
        routes.put("open/public/word/homePageList", this::homeTopics);
        routes.put("open/dynamic/newsletter", this::newsTypes);
        routes.put("open/challenge/entry", this::challenges);
        routes.put("open/dynamic/great/list", this::greatList);
    }

    private Object dynamicList(Call call) throws Call.Failure {
        Store store = call.store;
        Store.User viewer = call.viewer();
        int dataType = call.integer(1, "dataType");
        Integer dynamicType = call.has("dynamicType") ? call.integer(0, "dynamicType") : null;
        int dataId = call.integer(0, "dataId");
        int areaId = call.integer(0, "areaId");
        int memberId = call.integer(0, "memberId");
        if (dataType == 8 && memberId <= 0) {
            memberId = dataId;
        }
        String newsletter = call.string("newsletter");
        String wordKey = call.string("wordKey");
        String city = call.string("city");

        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (!ofKind(p, dataType, dynamicType, dataId, areaId)) continue;
            if (newsletter != null && !newsletter.equals(p.newsletter)) continue;
            if (wordKey != null && !hasWord(p, wordKey)) continue;
            if (memberId != 0 && p.memberId != memberId) continue;
            if (dataType == 3 && city != null && !city.equals(p.city)) continue;
            if (viewer != null && viewer.shields.contains(p.memberId)) continue;
            found.add(p);
        }
        Comparator<Store.Post> newest = Comparator.comparing((Store.Post p) -> p.createTime)
                .thenComparingInt(p -> p.id).reversed();
        if (dataType == 2 || dataType == 51) {
            found.sort(Comparator.comparingInt((Store.Post p) -> heat(store, p)).reversed().thenComparing(newest));
        } else {
            found.sort(newest);
        }
        JsonArray list = new JsonArray();
        for (Store.Post p : Views.page(found, call.page(), call.pageSize())) {
            list.add(Views.dynamicBean(call, p, viewer));
        }
        return list;
    }

    private static boolean ofKind(Store.Post p, int dataType, Integer dynamicType, int dataId, int areaId) {
        switch (dataType) {
            case 1:
            case 2:
            case 3:
                if (dynamicType != null && dynamicType == 1) return p.dynamicType == 1;
                return p.dynamicType == 0 && (p.localPoint == 1 || p.localPoint == 6 || p.localPoint == 8);
            case 4:
                return p.localPoint == 7 || p.localPoint == 11;
            case 5:
            case 51:
                return p.localPoint == 6 && (dataId <= 0 || p.localPointId == dataId);
            case 6:
                return p.localPoint == 2 && (dataId <= 0 || p.localPointId == dataId);
            case 7:
                return p.localPoint == 3 && (dataId <= 0 || p.localPointId == dataId);
            case 8:
                return true;
            case 14:
                return p.localPoint == 11 && (areaId <= 0 || p.areaId == areaId);
            case 20:
                return p.localPoint == 20;
            case 30:
                return p.localPoint == 9;
            default:
                return true;
        }
    }

    static boolean hasWord(Store.Post p, String word) {
        if (p.workKey != null) {
            for (String w : p.workKey.split(",")) {
                if (w.trim().equals(word)) return true;
            }
        }
        return p.title != null && p.title.contains("#" + word + "#")
                || p.content != null && p.content.contains("#" + word + "#");
    }

    private static int heat(Store store, Store.Post p) {
        return p.likes.size() + Views.commentCount(store, p.id);
    }

    /** dynamicId: the post, read once more. */
    private Object dynamicDetail(Call call) throws Call.Failure {
        Store.Post p = call.store.post(call.integer(0, "dynamicId", "id"));
        if (p == null) throw new Call.Failure(Call.NOT_FOUND, "动态不存在或已删除");
        p.readNum++;
        return Views.dynamicBean(call, p, call.viewer());
    }

    /** bannerType (0 home, 2 match, 30 partner), in their sort order, paged. */
    private Object banners(Call call) throws Call.Failure {
        List<Store.Banner> found = new ArrayList<>();
        Integer type = call.has("bannerType") ? call.integer(0, "bannerType") : null;
        for (Store.Banner b : call.store.banners) {
            if (type == null || b.bannerType == type) found.add(b);
        }
        found.sort(Comparator.comparingInt((Store.Banner b) -> b.sort).thenComparingInt(b -> b.bannerId));
        JsonArray list = new JsonArray();
        for (Store.Banner b : Views.page(found, call.page(), call.pageSize())) {
            list.add(Views.bannerBean(call, b));
        }
        return list;
    }

    /** The topic words shown on the home page, paged. */
    private Object homeTopics(Call call) throws Call.Failure {
        List<String> words = new ArrayList<>();
        for (Store.Topic t : call.store.topics) {
            if (t.homePage) words.add(t.word);
        }
        JsonArray list = new JsonArray();
        for (String w : Views.page(words, call.page(), call.pageSize())) {
            list.add(w);
        }
        return list;
    }

    /** NewsTypeBean list. */
    private Object newsTypes(Call call) {
        JsonArray list = new JsonArray();
        for (Store.NewsType t : call.store.newsTypes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("selected", false);
            list.add(o);
        }
        return list;
    }

    /** Challenges, of place areaId when sent, latest first, paged. */
    private Object challenges(Call call) throws Call.Failure {
        int areaId = call.integer(0, "areaId");
        List<Store.Challenge> found = new ArrayList<>();
        for (Store.Challenge c : call.store.challenges) {
            if (areaId <= 0 || c.areaId == areaId) found.add(c);
        }
        found.sort(Comparator.comparing((Store.Challenge c) -> c.startTime).thenComparingInt(c -> c.id).reversed());
        JsonArray list = new JsonArray();
        for (Store.Challenge c : Views.page(found, call.page(), call.pageSize())) {
            list.add(Views.challengeBean(call.store, c));
        }
        return list;
    }

    /**
     * SkatedBeans of dynamicId by objectType: 1 and 4 who liked the post (latest first), 2 who
     * entered challenge dynamicId, 3 who checked in at place (or joined school) dynamicId; paged.
     */
    private Object greatList(Call call) throws Call.Failure {
        Store store = call.store;
        int id = call.integer(0, "dynamicId");
        int objectType = call.integer(1, "objectType");
        List<Integer> members = new ArrayList<>();
        List<String> times = new ArrayList<>();
        if (objectType == 2) {
            if (store.challenge(id) == null) throw new Call.Failure(Call.NOT_FOUND, "挑战不存在");
            List<Store.Post> entries = new ArrayList<>();
            for (Store.Post p : store.posts) {
                if (p.localPoint == 6 && p.localPointId == id) entries.add(p);
            }
            entries.sort(Comparator.comparing((Store.Post p) -> p.createTime).reversed());
            for (Store.Post p : entries) {
                if (!members.contains(p.memberId)) {
                    members.add(p.memberId);
                    times.add(p.createTime);
                }
            }
        } else if (objectType == 3) {
            Store.Place place = store.place(id);
            if (place == null) throw new Call.Failure(Call.NOT_FOUND, "场地不存在");
            for (int i = place.clocks.size() - 1; i >= 0; i--) {
                members.add(place.clocks.get(i));
                times.add(null);
            }
        } else {
            Store.Post post = store.post(id);
            if (post == null) throw new Call.Failure(Call.NOT_FOUND, "动态不存在或已删除");
            for (int i = post.likes.size() - 1; i >= 0; i--) {
                members.add(post.likes.get(i));
                times.add(null);
            }
        }
        JsonArray list = new JsonArray();
        int from = (call.page() - 1) * call.pageSize();
        for (int i = from; i < members.size() && i < from + call.pageSize(); i++) {
            Store.User u = store.user(members.get(i));
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("memberId", u.id);
            o.addProperty("sex", u.sex);
            o.addProperty("nickName", u.nickName);
            o.addProperty("headPortrait", u.headPortrait);
            o.addProperty("authType", u.authType);
            o.addProperty("createTime", times.get(i));
            list.add(o);
        }
        return list;
    }

    /** The page of a rich-text post: title, text, pictures, and videos that play through the app's android.playVideo. */
    static MockResponse textPage(Call call) {
        Store.Post p;
        try {
            p = call.store.post(call.integer(0, "id"));
        } catch (Call.Failure e) {
            p = null;
        }
        StringBuilder html = new StringBuilder("<!DOCTYPE html>\n<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width\"><title>");
        if (p == null) {
            html.append("动态</title></head><body><p>动态不存在或已删除</p></body></html>");
            return new MockResponse().setResponseCode(404)
                    .setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
        }
        html.append(escape(p.title)).append("</title></head><body>\n<h3>").append(escape(p.title)).append("</h3>\n<p>")
                .append(escape(p.content)).append("</p>\n");
        for (Store.PostFile f : p.files) {
            if (f.videoUrl != null && !f.videoUrl.isEmpty()) {
                html.append("<img src=\"").append(escape(call.fileUrl(f.imgUrl)))
                        .append("\" onclick=\"android.playVideo('").append(escape(f.videoUrl)).append("')\">\n");
            } else if (f.imgUrl != null) {
                html.append("<img src=\"").append(escape(call.fileUrl(f.imgUrl))).append("\">\n");
            }
        }
        html.append("</body></html>\n");
        return new MockResponse().setResponseCode(200)
                .setHeader("Content-Type", "text/html; charset=utf-8").setBody(html.toString());
    }

    private static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
                .replace("\"", "&quot;").replace("'", "&#39;");
    }
}
