// Stand-in for the app's backend server, which can't be had here: the JSON shapes of the beans the app parses.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Builds the reply objects. The keys are the field names of the app's beans (net/response/*.kt,
 * bean/*.java), which Gson matches one to one. File fields carry file keys, which the app prefixes
 * with file_prefix, except BannerBean.url and VersionBean.objectKey, which the app uses as they are.
 */
public final class Views {

    private Views() {
    }

    /** LoginBean; its Kotlin non-null strings never get null. */
    public static JsonObject loginBean(Store.User u, String token) {
        JsonObject o = new JsonObject();
        o.addProperty("authName", nonNull(u.authName));
        o.addProperty("authType", u.authType);
        o.addProperty("headPortrait", nonNull(u.headPortrait));
        o.addProperty("id", u.id);
        o.addProperty("memberType", u.memberType);
        o.addProperty("nickName", u.nickName);
        o.addProperty("phone", nonNull(u.phone));
        o.addProperty("realName", nonNull(u.realName));
        o.addProperty("sex", u.sex);
        o.addProperty("userType", u.userType);
        o.addProperty("token", token);
        o.addProperty("authActivity", u.authActivity);
        return o;
    }

    /** UserBean as seen by viewer (null when nobody is logged in). */
    public static JsonObject userBean(Store store, Store.User u, Store.User viewer) {
        JsonObject o = new JsonObject();
        o.addProperty("memberId", u.id);
        o.addProperty("nickName", u.nickName);
        o.addProperty("headPortrait", u.headPortrait);
        o.addProperty("background", u.background);
        o.addProperty("sex", u.sex);
        o.addProperty("birthday", u.birthday);
        o.addProperty("address", u.address);
        o.addProperty("footPosition", u.footPosition);
        o.addProperty("startSkateTime", u.startSkateTime);
        o.addProperty("simpleDesc", u.simpleDesc);
        o.addProperty("feelingStatus", u.feelingStatus);
        o.addProperty("authType", u.authType);
        o.addProperty("esktMemberWordIds", u.esktMemberWordIds);
        o.addProperty("followFlag", viewer != null && viewer.follows.contains(u.id) ? 1 : 0);
        o.addProperty("dynamicNum", store.postsOf(u.id));
        o.addProperty("followNum", u.follows.size());
        o.addProperty("fansNum", store.fansOf(u.id));
        o.addProperty("isWindow", u.window);
        return o;
    }

    /** DynamicBean as seen by viewer: greatFlag and followFlag are the viewer's. */
    public static JsonObject dynamicBean(Call call, Store.Post p, Store.User viewer) {
        Store store = call.store;
        Store.User author = store.user(p.memberId);
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("memberId", p.memberId);
        o.addProperty("nickName", author == null ? "" : author.nickName);
        o.addProperty("headPortrait", author == null ? "" : author.headPortrait);
        o.addProperty("sex", author == null ? 0 : author.sex);
        o.addProperty("authType", author == null ? 0 : author.authType);
        o.addProperty("localPoint", p.localPoint);
        o.addProperty("contentType", p.contentType);
        o.addProperty("title", nonNull(p.title));
        o.addProperty("twoTitle", nonNull(p.twoTitle));
        o.addProperty("content", p.content);
        o.addProperty("workKey", p.workKey);
        o.addProperty("atMembers", p.atMembers);
        o.addProperty("address", p.address);
        o.addProperty("lat", p.lat);
        o.addProperty("lng", p.lng);
        o.addProperty("createTime", p.createTime);
        o.addProperty("readNum", p.readNum);
        o.addProperty("fileType", p.fileType);
        JsonArray files = new JsonArray();
        int n = 0;
        for (Store.PostFile f : p.files) {
            JsonObject fo = new JsonObject();
            fo.addProperty("id", p.id * 100 + n++);
            fo.addProperty("fileType", f.fileType);
            fo.addProperty("fileSize", f.fileSize);
            fo.addProperty("height", f.height);
            fo.addProperty("width", f.width);
            fo.addProperty("imgUrl", f.imgUrl);
            fo.addProperty("videoUrl", f.videoUrl);
            files.add(fo);
        }
        o.add("files", files);
        o.addProperty("filesNum", p.files.size());
        o.addProperty("coverImg", p.coverImg);
        o.addProperty("coverImgval", p.coverImg);
        o.addProperty("greatNum", p.likes.size());
        o.addProperty("greatFlag", viewer != null && p.likes.contains(viewer.id) ? 1 : 0);
        JsonArray greats = new JsonArray();
        for (int i = p.likes.size() - 1; i >= 0; i--) {
            Store.User liker = store.user(p.likes.get(i));
            if (liker != null) greats.add(liker.headPortrait);
        }
        o.add("greats", greats);
        o.addProperty("followFlag", viewer != null && viewer.follows.contains(p.memberId) ? 1 : 0);
        List<Store.Comment> top = topComments(store, p.id, 0);
        o.addProperty("commentNum", commentCount(store, p.id));
        JsonArray vos = new JsonArray();
        for (int i = 0; i < top.size() && i < 3; i++) {
            vos.add(commentBean(store, top.get(i)));
        }
        o.add("commentVos", vos);
        o.addProperty("shareUrl", call.baseUrl + "app/html/textDynamic.html?id=" + p.id);
        o.addProperty("officialAccountUrl", p.officialAccountUrl);
        o.addProperty("goodsId", p.goodsId);
        JsonArray goods = new JsonArray();
        // an activity's goods are its prizes
        String goodsIds = p.school != null ? p.school.goodsId : p.goodsId;
        for (String id : goodsIds == null ? new String[0] : goodsIds.split(",")) {
            for (Store.Goods g : store.goods) {
                if (String.valueOf(g.id).equals(id.trim())) {
                    JsonObject go = new JsonObject();
                    go.addProperty("goodsId", g.id);
                    go.addProperty("name", g.name);
                    go.addProperty("coverImg", g.coverImg);
                    go.addProperty("introduction", g.introduction);
                    go.addProperty("price", g.price);
                    go.addProperty("maxIntegral", g.maxIntegral);
                    goods.add(go);
                }
            }
        }
        o.add("goodsList", goods);
        if (p.school != null) {
            JsonObject s = new JsonObject();
            s.addProperty("id", p.id);
            s.addProperty("dynamicId", p.id);
            s.addProperty("areaId", p.areaId);
            s.addProperty("startTime", p.school.startTime);
            s.addProperty("endTime", p.school.endTime);
            s.addProperty("endStatus", p.school.endStatus);
            s.addProperty("imgs", p.school.imgs);
            s.addProperty("goodsId", p.school.goodsId);
            s.addProperty("goodsSpecId", p.school.goodsSpecId);
            s.addProperty("goodsPrices", p.school.goodsPrices);
            s.addProperty("remark", p.school.remark);
            s.addProperty("createTime", p.createTime);
            o.add("esktMemberDynamicSchool", s);
        }
        return o;
    }

    /** The comments on the post (on the place when dataType is 1) itself, not replies, newest first. */
    public static List<Store.Comment> topComments(Store store, int dynamicId, int dataType) {
        List<Store.Comment> list = new ArrayList<>();
        for (Store.Comment c : store.comments) {
            if (c.dynamicId == dynamicId && c.pid == 0 && (c.dataType == 1) == (dataType == 1)) list.add(c);
        }
        list.sort(Comparator.comparing((Store.Comment c) -> c.createTime).thenComparingInt(c -> c.id).reversed());
        return list;
    }

    public static int commentCount(Store store, int dynamicId) {
        int n = 0;
        for (Store.Comment c : store.comments) {
            if (c.dynamicId == dynamicId && c.dataType != 1) n++;
        }
        return n;
    }

    /**
     * CommentBean. A comment on the post has commentId = its id; a reply has commentId = the
     * comment it sits under, twoCommentId = its own id and pid = the reply it answers (0 if none).
     */
    public static JsonObject commentBean(Store store, Store.Comment c) {
        Store.User author = store.user(c.memberId);
        JsonObject o = new JsonObject();
        o.addProperty("commentId", c.pid == 0 ? c.id : c.pid);
        o.addProperty("twoCommentId", c.pid == 0 ? null : c.id);
        o.addProperty("pid", c.pid == 0 ? 0 : c.replyId);
        o.addProperty("memberId", c.memberId);
        o.addProperty("nickName", author == null ? "" : author.nickName);
        o.addProperty("headPortrait", author == null ? "" : author.headPortrait);
        o.addProperty("sex", author == null ? 0 : author.sex);
        o.addProperty("authType", author == null ? 0 : author.authType);
        o.addProperty("content", c.content);
        o.addProperty("atMembers", c.atMembers);
        o.addProperty("createTime", c.createTime);
        o.addProperty("greatNum", c.likes.size());
        int replies = 0;
        if (c.pid == 0) {
            for (Store.Comment r : store.comments) {
                if (r.pid == c.id) replies++;
            }
        }
        o.addProperty("commentNum", replies);
        Store.User replied = c.replyMemberId == 0 ? null : store.user(c.replyMemberId);
        o.addProperty("replyNickName", replied == null ? null : replied.nickName);
        o.addProperty("pageNum", 1);
        o.addProperty("isShow", false);
        o.add("childComments", new JsonArray());
        return o;
    }

    /** OthersBaseBean; followStatus as the viewer sees it: 0 following, 1 each other, 2 not following. */
    public static JsonObject othersBaseBean(Store.User u, Store.User viewer) {
        boolean follows = viewer != null && viewer.follows.contains(u.id);
        boolean followed = viewer != null && u.follows.contains(viewer.id);
        JsonObject o = new JsonObject();
        o.addProperty("authType", u.authType);
        o.addProperty("headPortrait", nonNull(u.headPortrait));
        o.addProperty("memberId", u.id);
        o.addProperty("nickName", nonNull(u.nickName));
        o.addProperty("sex", u.sex);
        o.addProperty("authName", u.authName);
        o.addProperty("createTime", (String) null);
        o.addProperty("followStatus", follows ? (followed ? 1 : 0) : 2);
        return o;
    }

    /** BannerBean; url is the picture's full address. */
    public static JsonObject bannerBean(Call call, Store.Banner b) {
        JsonObject o = new JsonObject();
        o.addProperty("bannerId", b.bannerId);
        o.addProperty("url", call.fileUrl(b.img));
        o.addProperty("sort", b.sort);
        o.addProperty("bannerType", b.bannerType);
        o.addProperty("urlType", b.urlType);
        o.addProperty("remark", b.remark);
        o.addProperty("createTime", b.createTime);
        return o;
    }

    /** ChallengeBean: challengeNum and memberSimpleVos come from the entries (posts with localPoint 6). */
    public static JsonObject challengeBean(Store store, Store.Challenge c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", c.id);
        o.addProperty("areaId", c.areaId);
        o.addProperty("name", c.name);
        o.addProperty("challengeType", c.challengeType);
        o.addProperty("coverImg", c.coverImg);
        o.addProperty("startTime", c.startTime);
        o.addProperty("endTime", c.endTime);
        o.addProperty("examStatus", c.examStatus);
        o.addProperty("notice", c.notice);
        o.addProperty("content", c.content);
        List<Store.Post> entries = new ArrayList<>();
        for (Store.Post p : store.posts) {
            if (p.localPoint == 6 && p.localPointId == c.id) entries.add(p);
        }
        entries.sort(Comparator.comparing((Store.Post p) -> p.createTime).reversed());
        o.addProperty("challengeNum", entries.size());
        JsonArray members = new JsonArray();
        List<Integer> seen = new ArrayList<>();
        for (Store.Post p : entries) {
            Store.User u = store.user(p.memberId);
            if (u == null || seen.contains(u.id)) continue;
            seen.add(u.id);
            JsonObject m = new JsonObject();
            m.addProperty("headPortrait", u.headPortrait);
            m.addProperty("nickName", u.nickName);
            members.add(m);
        }
        o.add("memberSimpleVos", members);
        return o;
    }

    /** NewChatEntity: a chat message with its sender's name, avatar and authType. */
    public static JsonObject chatEntity(Store store, Store.ChatMessage m) {
        Store.User sender = store.user(m.setMember);
        JsonObject o = new JsonObject();
        o.addProperty("id", m.id);
        o.addProperty("type", m.type);
        o.addProperty("msg", m.msg);
        o.addProperty("setMember", m.setMember);
        o.addProperty("getMember", m.getMember);
        o.addProperty("memberId", m.setMember);
        o.addProperty("nickName", sender == null ? "" : sender.nickName);
        o.addProperty("headPortrait", sender == null ? "" : sender.headPortrait);
        o.addProperty("authType", sender == null ? 0 : sender.authType);
        o.addProperty("atMembers", m.atMembers);
        o.addProperty("createTime", m.createTime);
        return o;
    }

    public static <T> List<T> page(List<T> all, int page, int size) {
        int from = (int) Math.min((long) (page - 1) * size, all.size());
        int to = (int) Math.min((long) from + size, all.size());
        return new ArrayList<>(all.subList(from, to));
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }
}
