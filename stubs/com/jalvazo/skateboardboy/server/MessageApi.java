// Stand-in for the app's backend server, which can't be had here: the message centre.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * The messages about the logged-in member come from what others did in the store: comments on
 * their posts and places and replies to their comments, likes of their posts (Post.likes, which
 * keep no time), @mentions of their nickname in posts and comments, and new fans. System notices
 * are the store's messages. A kind's unread count is what arrived since its list was last read.
 */
class MessageApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("api/message/un/read/count", this::unread);
        routes.put("api/message/un/read/counts", this::unreadTotal);
        routes.put("api/message/comment/list", call -> read(call, "comment", comments(call.store, call.member())));
        routes.put("api/message/great/list", call -> read(call, "great", likes(call.store, call.member())));
        routes.put("api/message/at/list", call -> read(call, "at", mentions(call.store, call.member())));
        routes.put("api/message/system/list", this::notices);
    }

    /** UnReadMsgBean. */
    private Object unread(Call call) throws Call.Failure {
        Store store = call.store;
        Store.User me = call.member();
        JsonObject o = new JsonObject();
        o.addProperty("commentNum", unread(me, "comment", comments(store, me).size()));
        o.addProperty("praisedNum", unread(me, "great", likes(store, me).size()));
        o.addProperty("noticeNum", unread(me, "at", mentions(store, me).size()));
        o.addProperty("followNum", unread(me, "follow", store.fansOf(me.id)));
        o.addProperty("notifyNum", unreadNotices(store, me));
        return o;
    }

    private Object unreadTotal(Call call) throws Call.Failure {
        JsonObject o = (JsonObject) unread(call);
        int n = 0;
        for (String key : o.keySet()) n += o.get(key).getAsInt();
        return n;
    }

    private static int unread(Store.User me, String kind, int total) {
        return Math.max(0, total - me.msgRead.getOrDefault(kind, 0));
    }

    private static int unreadNotices(Store store, Store.User me) {
        int n = 0;
        for (Store.Message m : store.messages) {
            if (m.memberId == me.id && "system".equals(m.kind) && !m.read) n++;
        }
        return n;
    }

    /** A page of the kind's messages, newest first; reading it clears the kind's unread count. */
    private static Object read(Call call, String kind, List<JsonObject> all) throws Call.Failure {
        call.member().msgRead.put(kind, all.size());
        JsonArray list = new JsonArray();
        for (JsonObject o : Views.page(all, call.page(), call.pageSize())) list.add(o);
        return list;
    }

    /** CommentMeBean: msgType 0 on my post, 1 on my place, 2 a reply to my comment. */
    private static List<JsonObject> comments(Store store, Store.User me) {
        List<Store.Comment> found = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.memberId == me.id) continue;
            if (c.pid != 0 ? c.replyMemberId == me.id : ownerOf(store, c.dynamicId, c.dataType) == me.id) found.add(c);
        }
        found.sort(Comparator.comparing((Store.Comment c) -> c.createTime).thenComparingInt(c -> c.id).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Comment c : found) {
            JsonObject o = about(store, c.memberId, c.dynamicId, c.dataType, c.createTime);
            o.addProperty("msgType", c.pid != 0 ? 2 : c.dataType == 1 ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** PraisedMeBean: the likes of my posts, the latest post's latest like first. */
    private static List<JsonObject> likes(Store store, Store.User me) {
        List<Store.Post> mine = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (p.memberId == me.id) mine.add(p);
        }
        mine.sort(Comparator.comparing((Store.Post p) -> p.createTime).thenComparingInt(p -> p.id).reversed());
        List<JsonObject> list = new ArrayList<>();
        for (Store.Post p : mine) {
            for (int i = p.likes.size() - 1; i >= 0; i--) {
                if (p.likes.get(i) != me.id) list.add(about(store, p.likes.get(i), p.id, 0, null));
            }
        }
        return list;
    }

    /** NoticeMeBean: atType 0 a post mentions me, 1 a comment on a place does, 2 a comment on a post. */
    private static List<JsonObject> mentions(Store store, Store.User me) {
        List<JsonObject> list = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (p.memberId != me.id && names(p.atMembers, me)) {
                JsonObject o = about(store, p.memberId, p.id, 0, p.createTime);
                o.addProperty("atType", 0);
                list.add(o);
            }
        }
        for (Store.Comment c : store.comments) {
            if (c.memberId != me.id && names(c.atMembers, me)) {
                JsonObject o = about(store, c.memberId, c.dynamicId, c.dataType, c.createTime);
                o.addProperty("atType", c.dataType == 1 ? 1 : 2);
                o.addProperty("commentId", c.id);
                list.add(o);
            }
        }
        list.sort(Comparator.comparing((JsonObject o) -> o.get("createTime").getAsString()).reversed());
        return list;
    }

    /** Whether the comma-separated names hold the member's nickname. */
    private static boolean names(String atMembers, Store.User me) {
        if (atMembers == null) return false;
        for (String name : atMembers.split(",")) {
            if (name.trim().equals(me.nickName)) return true;
        }
        return false;
    }

    private static int ownerOf(Store store, int id, int dataType) {
        if (dataType == 1) {
            Store.Place place = store.place(id);
            return place == null ? 0 : place.memberId;
        }
        Store.Post post = store.post(id);
        return post == null ? 0 : post.memberId;
    }

    /**
     * What a message row shows: who (memberId) did it to which post or place (objectType 0 post,
     * 1 place, 2 teaching video), with its cover.
     */
    private static JsonObject about(Store store, int memberId, int objectId, int dataType, String time) {
        Store.User who = store.user(memberId);
        JsonObject o = new JsonObject();
        o.addProperty("memberId", memberId);
        o.addProperty("nickName", who == null ? "" : who.nickName);
        o.addProperty("headPortrait", who == null ? "" : who.headPortrait);
        o.addProperty("authType", who == null ? 0 : who.authType);
        o.addProperty("sex", who == null ? 0 : who.sex);
        o.addProperty("objectId", objectId);
        o.addProperty("createTime", time == null ? "" : time);
        if (dataType == 1) {
            Store.Place place = store.place(objectId);
            o.addProperty("objectType", 1);
            o.addProperty("coverImg", place == null ? "" : place.coverImg);
        } else {
            Store.Post post = store.post(objectId);
            o.addProperty("objectType", post != null && (post.localPoint == 2 || post.localPoint == 3) ? 2 : 0);
            o.addProperty("contentType", post == null ? 0 : post.contentType);
            o.addProperty("coverImg", post == null ? "" : post.coverImg);
        }
        return o;
    }

    /** NotifyBean: my system notices, newest first; reading them marks them read. */
    private Object notices(Call call) throws Call.Failure {
        Store.User me = call.member();
        List<Store.Message> found = new ArrayList<>();
        for (Store.Message m : call.store.messages) {
            if (m.memberId == me.id && "system".equals(m.kind)) found.add(m);
        }
        found.sort(Comparator.comparing((Store.Message m) -> m.createTime).thenComparingInt(m -> m.id).reversed());
        JsonArray list = new JsonArray();
        for (Store.Message m : Views.page(found, call.page(), call.pageSize())) {
            m.read = true;
            JsonObject o = new JsonObject();
            o.addProperty("msgId", m.id);
            o.addProperty("title", m.title);
            o.addProperty("content", m.content);
            o.addProperty("url", m.url);
            o.addProperty("createTime", m.createTime);
            list.add(o);
        }
        return list;
    }
}
