// Stand-in for the app's backend server, which can't be had here: publishing posts and acting on them.
package com.jalvazo.skateboardboy.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * api/dynamic/add (the fields PublishActivity and CreateSchoolActiveActivity send), the like
 * toggle, report, shield and delete of a post, the topic words and @-able members of the publish
 * screen, and the points a WeChat share earns.
 */
class DynamicApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("api/dynamic/add", this::add);
        routes.put("api/dynamic/great", this::great);
        routes.put("api/dynamic/report", this::report);
        routes.put("api/dynamic/shield/member", this::shield);
        routes.put("api/dynamic/del", this::delete);
        routes.put("api/public/word/list", this::words);
        routes.put("api/public/at/member/list", this::atMembers);
        routes.put("open/share/wx/pyq", this::share);
    }

    /**
     * A new post of the logged-in member: localPoint (1 post, 2/3 teaching/practice, 6 challenge
     * entry, 7 activity, 8 at a place, 9 Q&A, 11 school activity), localPointId, schoolId (or
     * areaId), dynamicType/newsletter for news, title, twoTitle, content, fileType and files (the
     * uploaded FileBeans as JSON), workKey, atMembers, lat/lng/address/seat, photoFlag, and a
     * school activity's startTime, endTime, goodsIds, goodsSpecIds, goodsPrices.
     */
    private Object add(Call call) throws Call.Failure {
        Store store = call.store;
        Store.Post p = new Store.Post();
        p.memberId = call.member().id;
        p.localPoint = call.integer(0, "localPoint");
        if (p.localPoint <= 0) throw new Call.Failure(Call.BAD_REQUEST, "缺少发布类型");
        p.content = call.required("content", "请输入内容");
        p.localPointId = call.integer(0, "localPointId");
        p.areaId = call.integer(0, "schoolId", "areaId");
        if (p.localPoint == 6 && store.challenge(p.localPointId) == null) {
            throw new Call.Failure(Call.NOT_FOUND, "挑战不存在");
        }
        if (p.localPoint == 8 && store.place(p.localPointId) == null) {
            throw new Call.Failure(Call.NOT_FOUND, "场地不存在");
        }
        if (p.localPoint == 11) {
            Store.Place school = store.place(p.areaId);
            if (school == null || school.isSchool != 1) throw new Call.Failure(Call.NOT_FOUND, "社团不存在");
        }
        p.dynamicType = call.integer(0, "dynamicType");
        p.newsletter = call.string("newsletter");
        if (p.dynamicType == 1 && !isNewsType(store, p.newsletter)) {
            throw new Call.Failure(Call.BAD_REQUEST, "请选择时讯分类");
        }
        p.title = call.string("title");
        p.twoTitle = call.string("twoTitle");
        p.workKey = call.string("workKey");
        p.atMembers = call.string("atMembers");
        p.fileType = call.integer(2, "fileType");
        p.files = files(call.string("files"));
        if (p.fileType != 2 && p.files.isEmpty()) throw new Call.Failure(Call.BAD_REQUEST, "请上传图片或视频");
        p.coverImg = p.files.isEmpty() ? "" : p.files.get(0).imgUrl;
        p.lat = call.string("lat");
        p.lng = call.string("lng");
        p.address = call.string("address");
        p.seat = call.string("seat");
        p.city = cityOf(store, p.address);
        p.photoFlag = call.integer(0, "photoFlag");
        p.likes = new ArrayList<>();
        if (p.localPoint == 11) {
            p.school = new Store.SchoolActivity();
            p.school.startTime = call.string("startTime");
            p.school.endTime = call.string("endTime");
            p.school.goodsId = call.string("goodsIds");
            p.school.goodsSpecId = call.string("goodsSpecIds");
            p.school.goodsPrices = call.string("goodsPrices");
        }
        p.createTime = Store.now();
        int id = 0;
        for (Store.Post other : store.posts) id = Math.max(id, other.id);
        p.id = id + 1;
        store.posts.add(p);
        if (p.workKey != null) {
            for (String word : p.workKey.split(",")) addTopic(store, word.trim());
        }
        return p.id;
    }

    private static boolean isNewsType(Store store, String id) {
        for (Store.NewsType t : store.newsTypes) {
            if (t.id.equals(id)) return true;
        }
        return false;
    }

    private static List<Store.PostFile> files(String json) throws Call.Failure {
        if (json == null) return new ArrayList<>();
        try {
            List<Store.PostFile> files = new Gson().fromJson(json, new TypeToken<List<Store.PostFile>>() { }.getType());
            return files == null ? new ArrayList<>() : files;
        } catch (JsonParseException e) {
            throw new Call.Failure(Call.BAD_REQUEST, "files 格式不对");
        }
    }

    /** The city of province.json that the address ("广东省深圳市") names, or null. */
    private static String cityOf(Store store, String address) {
        if (address == null) return null;
        for (JsonElement province : store.provinces) {
            for (JsonElement city : province.getAsJsonObject().getAsJsonArray("city")) {
                String name = city.getAsJsonObject().get("name").getAsString();
                if (address.contains(name)) return name;
            }
        }
        return null;
    }

    private static void addTopic(Store store, String word) {
        if (word.isEmpty()) return;
        int id = 0;
        for (Store.Topic t : store.topics) {
            if (t.word.equals(word)) return;
            id = Math.max(id, t.id);
        }
        Store.Topic t = new Store.Topic();
        t.id = id + 1;
        t.word = word;
        store.topics.add(t);
    }

    private static Store.Post post(Call call) throws Call.Failure {
        Store.Post p = call.store.post(call.integer(0, "dynamicId"));
        if (p == null) throw new Call.Failure(Call.NOT_FOUND, "动态不存在或已删除");
        return p;
    }

    /** dynamicId: likes the post, or takes the like back when the member liked it already. */
    private Object great(Call call) throws Call.Failure {
        Store.User me = call.member();
        Store.Post p = post(call);
        if (!p.likes.remove((Integer) me.id)) p.likes.add(me.id);
        return null;
    }

    /** reportObject (a post, or a place when type is 1) and describe, the reason. */
    private Object report(Call call) throws Call.Failure {
        Store.Report r = new Store.Report();
        r.memberId = call.member().id;
        r.type = call.integer(0, "type");
        r.reportObject = call.integer(0, "reportObject");
        if (r.type == 1 ? call.store.place(r.reportObject) == null : call.store.post(r.reportObject) == null) {
            throw new Call.Failure(Call.NOT_FOUND, "举报的内容不存在");
        }
        r.describe = call.required("describe", "请输入举报原因");
        r.createTime = Store.now();
        call.store.reports.add(r);
        return null;
    }

    /** shieldId: the member's posts are no longer shown to the logged-in member (the blacklist). */
    private Object shield(Call call) throws Call.Failure {
        Store.User me = call.member();
        int shieldId = call.integer(0, "shieldId");
        if (call.store.user(shieldId) == null) throw new Call.Failure(Call.NOT_FOUND, "用户不存在");
        if (shieldId == me.id) throw new Call.Failure(Call.BAD_REQUEST, "不能屏蔽自己");
        if (!me.shields.contains(shieldId)) me.shields.add(shieldId);
        return null;
    }

    /** dynamicId: removes the member's own post and its comments. */
    private Object delete(Call call) throws Call.Failure {
        Store.User me = call.member();
        Store.Post p = post(call);
        if (p.memberId != me.id) throw new Call.Failure(Call.REFUSED, "只能删除自己的动态");
        call.store.posts.remove(p);
        call.store.comments.removeIf(c -> c.dynamicId == p.id);
        return null;
    }

    /** The topic words containing keyword (all without one), paged. */
    private Object words(Call call) throws Call.Failure {
        String keyword = call.string("keyword");
        List<String> found = new ArrayList<>();
        for (Store.Topic t : call.store.topics) {
            if (keyword == null || t.word.toLowerCase(Locale.ROOT).contains(keyword.toLowerCase(Locale.ROOT))) {
                found.add(t.word);
            }
        }
        JsonArray list = new JsonArray();
        for (String w : Views.page(found, call.page(), call.pageSize())) list.add(w);
        return list;
    }

    /** OthersBaseBean of the members the logged-in one follows, then of its fans; keyword filters the names. */
    private Object atMembers(Call call) throws Call.Failure {
        Store store = call.store;
        Store.User me = call.member();
        String keyword = call.string("keyword");
        List<Store.User> found = new ArrayList<>();
        for (int id : me.follows) found.add(store.user(id));
        for (Store.User u : store.users) {
            if (u.follows.contains(me.id) && !found.contains(u)) found.add(u);
        }
        found.removeIf(u -> u == null || keyword != null && !u.nickName.contains(keyword));
        JsonArray list = new JsonArray();
        for (Store.User u : Views.page(found, call.page(), call.pageSize())) {
            com.google.gson.JsonObject o = new com.google.gson.JsonObject();
            o.addProperty("authType", u.authType);
            o.addProperty("headPortrait", u.headPortrait == null ? "" : u.headPortrait);
            o.addProperty("memberId", u.id);
            o.addProperty("nickName", u.nickName);
            o.addProperty("sex", u.sex);
            o.addProperty("authName", u.authName);
            o.addProperty("followStatus", me.follows.contains(u.id) ? 1 : 0);
            list.add(o);
        }
        return list;
    }

    /** token, type (DYNAMIC or AREA) and id: credits the member config.shareIntegral points for the share. */
    private Object share(Call call) throws Call.Failure {
        Store.User me = call.member();
        String type = call.required("type", "缺少分享类型");
        int id = call.integer(0, "id");
        if ("DYNAMIC".equals(type) ? call.store.post(id) == null
                : !"AREA".equals(type) || call.store.place(id) == null) {
            throw new Call.Failure(Call.NOT_FOUND, "分享的内容不存在");
        }
        int points = call.store.config.has("shareIntegral") ? call.store.config.get("shareIntegral").getAsInt() : 0;
        me.integral += points;
        me.shares.add(type + ":" + id);
        return String.valueOf(points);
    }
}
