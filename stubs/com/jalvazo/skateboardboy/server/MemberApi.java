// Stand-in for the app's backend server, which can't be had here: profiles, follows, the blacklist, check-in and points.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * A member's profile and two of its tabs (posts, liked posts), profile edits, follows and
 * their lists, the blacklist, verification requests, the daily check-in and the points account.
 * Points are the sum of the member's integral records.
 */
class MemberApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/member/info/name", this::userByName);
        routes.put("open/member/info/new/photos", this::memberPosts);
        routes.put("open/member/info/great/dynamic", this::likedPosts);
        routes.put("api/member/feeling/list", call -> call.store.feelings);
        routes.put("api/member/info/upd", this::update);
        routes.put("api/member/info/upd/background", this::background);
        routes.put("api/member/sign/getData", this::signDays);
        routes.put("api/member/sign/in", this::signIn);
        routes.put("api/member/apply", this::apply);
        routes.put("api/member/follow", this::follow);
        routes.put("open/member/mine/follow", call -> members(call, true));
        routes.put("open/member/mine/fans", call -> members(call, false));
        routes.put("api/member/shield/list", this::shieldList);
        routes.put("api/member/shield/cancel", this::shieldCancel);
        routes.put("api/integral/account", this::account);
    }

    private Object userByName(Call call) throws Call.Failure {
        String name = call.required("nickName", "请输入昵称");
        for (Store.User u : call.store.users) {
            if (name.equals(u.nickName)) return Views.userBean(call.store, u, call.viewer());
        }
        throw new Call.Failure(Call.NOT_FOUND, "用户不存在");
    }

    private Store.User memberOf(Call call) throws Call.Failure {
        Store.User u = call.store.user(call.integer(0, "memberId"));
        if (u == null) throw new Call.Failure(Call.NOT_FOUND, "用户不存在");
        return u;
    }

    /** memberId's own posts (not news), newest first, paged. */
    private Object memberPosts(Call call) throws Call.Failure {
        Store.User u = memberOf(call);
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : call.store.posts) {
            if (p.memberId == u.id && p.dynamicType == 0) found.add(p);
        }
        return posts(call, found);
    }

    /** The posts memberId liked, newest first, paged. */
    private Object likedPosts(Call call) throws Call.Failure {
        Store.User u = memberOf(call);
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : call.store.posts) {
            if (p.likes.contains(u.id)) found.add(p);
        }
        return posts(call, found);
    }

    private static JsonArray posts(Call call, List<Store.Post> found) throws Call.Failure {
        found.sort(Comparator.comparing((Store.Post p) -> p.createTime).thenComparingInt(p -> p.id).reversed());
        Store.User viewer = call.viewer();
        JsonArray list = new JsonArray();
        for (Store.Post p : Views.page(found, call.page(), call.pageSize())) {
            if (viewer == null || !viewer.shields.contains(p.memberId)) list.add(Views.dynamicBean(call, p, viewer));
        }
        return list;
    }

    /**
     * The profile form. The first save that fills in the whole profile earns config integralYs
     * points, which the reply carries; later saves answer null.
     */
    private Object update(Call call) throws Call.Failure {
        Store.User u = call.member();
        String nickName = call.required("nickName", "请输入昵称");
        for (Store.User other : call.store.users) {
            if (other != u && nickName.equals(other.nickName)) throw new Call.Failure(Call.REFUSED, "昵称已被使用");
        }
        u.nickName = nickName;
        if (call.has("headPortrait")) u.headPortrait = call.string("headPortrait");
        if (call.has("sex")) u.sex = call.integer(u.sex, "sex");
        if (call.has("footPosition")) u.footPosition = call.string("footPosition");
        u.birthday = orEmpty(call.string("birthday"));
        u.address = orEmpty(call.string("address"));
        u.feelingStatus = orEmpty(call.string("feelingStatus"));
        u.simpleDesc = orEmpty(call.string("simpleDesc"));
        u.esktMemberWordIds = orEmpty(call.string("esktMemberWordIds"));
        String start = call.string("startSkateTime");
        u.startSkateTime = start == null ? "" : start.length() == 10 ? start + " 00:00:00" : start;
        boolean complete = !u.birthday.isEmpty() && !u.address.isEmpty() && !u.headPortrait.isEmpty()
                && !u.startSkateTime.isEmpty() && u.footPosition != null && !u.footPosition.isEmpty();
        if (!complete || hasRecord(call.store, u, "完善资料")) return null;
        int points = Integer.parseInt(call.store.config.get("integralYs").getAsString());
        addRecord(call.store, u, points, "完善资料");
        return (double) points;
    }

    private Object background(Call call) throws Call.Failure {
        Store.User u = call.member();
        u.background = call.required("background", "请选择背景图片");
        return null;
    }

    /** CheckInData list: the days the member checked in. */
    private Object signDays(Call call) throws Call.Failure {
        Store.User u = call.member();
        JsonArray list = new JsonArray();
        for (Store.IntegralRecord r : call.store.integralRecords) {
            if (r.memberId == u.id && "签到".equals(r.reason)) {
                JsonObject o = new JsonObject();
                o.addProperty("signDate", r.createTime.substring(0, 10));
                list.add(o);
            }
        }
        return list;
    }

    /** Records today's check-in and its config signIntegral points; once a day. */
    private Object signIn(Call call) throws Call.Failure {
        Store.User u = call.member();
        String today = Store.now().substring(0, 10);
        for (Store.IntegralRecord r : call.store.integralRecords) {
            if (r.memberId == u.id && "签到".equals(r.reason) && r.createTime.startsWith(today)) {
                throw new Call.Failure(Call.REFUSED, "今天已经签到过了");
            }
        }
        addRecord(call.store, u, Integer.parseInt(call.store.config.get("signIntegral").getAsString()), "签到");
        return null;
    }

    /** A verification request: content and the uploaded pictures (files, a FileBean JSON list). */
    private Object apply(Call call) throws Call.Failure {
        Store.User u = call.member();
        JsonObject o = new JsonObject();
        o.addProperty("memberId", u.id);
        o.addProperty("content", call.required("content", "请填写认证说明"));
        o.addProperty("files", call.required("files", "请上传认证图片"));
        o.addProperty("createTime", Store.now());
        call.store.applies.add(o);
        return null;
    }

    /** Toggles following followMember; answers the new followStatus (see followStatus). */
    private Object follow(Call call) throws Call.Failure {
        Store.User u = call.member();
        Store.User target = call.store.user(call.integer(0, "followMember"));
        if (target == null) throw new Call.Failure(Call.NOT_FOUND, "用户不存在");
        if (target == u) throw new Call.Failure(Call.REFUSED, "不能关注自己");
        if (!u.follows.remove((Integer) target.id)) u.follows.add(target.id);
        return followStatus(u, target);
    }

    /** 0 viewer follows, 1 both follow each other, 2 viewer does not follow (FansListAdapter). */
    private static int followStatus(Store.User viewer, Store.User other) {
        if (viewer == null || !viewer.follows.contains(other.id)) return 2;
        return other.follows.contains(viewer.id) ? 1 : 0;
    }

    /** OthersBaseBean list of memberId's (else the viewer's) follows or fans, by keyword in the nickname. */
    private Object members(Call call, boolean follows) throws Call.Failure {
        Store.User viewer = call.viewer();
        Store.User u = call.has("memberId") ? memberOf(call) : call.member();
        String keyword = call.string("keyword");
        List<Store.User> found = new ArrayList<>();
        for (Store.User other : call.store.users) {
            boolean linked = follows ? u.follows.contains(other.id) : other.follows.contains(u.id);
            if (linked && (keyword == null || other.nickName.contains(keyword))) found.add(other);
        }
        return othersBeans(call, found, viewer);
    }

    private Object shieldList(Call call) throws Call.Failure {
        Store.User u = call.member();
        List<Store.User> found = new ArrayList<>();
        for (Integer id : u.shields) {
            Store.User other = call.store.user(id);
            if (other != null) found.add(other);
        }
        return othersBeans(call, found, u);
    }

    private static JsonArray othersBeans(Call call, List<Store.User> found, Store.User viewer) throws Call.Failure {
        JsonArray list = new JsonArray();
        for (Store.User other : Views.page(found, call.page(), call.pageSize())) {
            JsonObject o = new JsonObject();
            o.addProperty("authType", other.authType);
            o.addProperty("headPortrait", other.headPortrait);
            o.addProperty("memberId", other.id);
            o.addProperty("nickName", other.nickName);
            o.addProperty("sex", other.sex);
            o.addProperty("authName", other.authName);
            o.addProperty("followStatus", followStatus(viewer, other));
            list.add(o);
        }
        return list;
    }

    private Object shieldCancel(Call call) throws Call.Failure {
        Store.User u = call.member();
        if (!u.shields.remove((Integer) call.integer(0, "memberId"))) {
            throw new Call.Failure(Call.NOT_FOUND, "该用户不在黑名单中");
        }
        return null;
    }

    /** ScoreBean: the member's points. */
    private Object account(Call call) throws Call.Failure {
        JsonObject o = new JsonObject();
        o.addProperty("integral", points(call.store, call.member()));
        return o;
    }

    static int points(Store store, Store.User u) {
        int sum = 0;
        for (Store.IntegralRecord r : store.integralRecords) {
            if (r.memberId == u.id) sum += r.amount;
        }
        return sum;
    }

    private static boolean hasRecord(Store store, Store.User u, String reason) {
        for (Store.IntegralRecord r : store.integralRecords) {
            if (r.memberId == u.id && reason.equals(r.reason)) return true;
        }
        return false;
    }

    private static void addRecord(Store store, Store.User u, int amount, String reason) {
        Store.IntegralRecord r = new Store.IntegralRecord();
        r.memberId = u.id;
        r.amount = amount;
        r.reason = reason;
        r.createTime = Store.now();
        store.integralRecords.add(r);
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }
}
