// Stand-in for the app's backend server, which can't be had here: places, schools on the map, check-ins and discussion boards.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

/**
 * open/area/..., api/area/..., api/shool/..., the place types and the city list. The map and the
 * searches show approved places (status 1); a member's own list shows all of theirs.
 */
class PlaceApi {

    /** How far from the sent position the map's places reach. */
    private static final double NEAR_METERS = 50000;

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/areaType/list", this::types);
        routes.put("open/area/entry", this::nearby);
        routes.put("open/area/entry/details", this::mapDetail);
        routes.put("open/area/detail", this::detail);
        routes.put("open/public/city/list", this::cities);
        routes.put("api/shool/search", this::search);
        routes.put("api/shool/hotList", this::hotSchools);
        routes.put("api/area/member/clock", this::clock);
        routes.put("api/area/add", this::add);
        routes.put("api/area/update", this::update);
        routes.put("api/shool/update", this::updateSchool);
        routes.put("api/area/mine/area", this::mine);
        routes.put("open/member/area/list", this::memberPlaces);
        routes.put("api/area/mine/report/list", this::feedback);
        routes.put("open/area/discuss/list", this::discussList);
        routes.put("open/area/discuss/new/list", this::discussNew);
        routes.put("api/area/discuss/add", this::discussAdd);
    }

    /** PlaceLevelEntry list: both levels, parentId 0 for the first. */
    private Object types(Call call) {
        JsonArray list = new JsonArray();
        for (Store.PlaceType t : call.store.placeTypes) {
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("name", t.name);
            o.addProperty("parentId", t.parentId);
            o.addProperty("typeIcon", t.typeIcon);
            list.add(o);
        }
        return list;
    }

    /** lat, lng (the places within NEAR_METERS), oneType, twoType. */
    private Object nearby(Call call) throws Call.Failure {
        List<Store.Place> found = new ArrayList<>();
        for (Store.Place p : approved(call)) {
            if (call.has("lat") && call.has("lng") && distance(call, p) > NEAR_METERS) continue;
            found.add(p);
        }
        return placeBeans(call, found);
    }

    /** keyword in the name or address, oneType, twoType; nearest to lat/lng first, paged. */
    private Object search(Call call) throws Call.Failure {
        String keyword = call.string("keyword");
        List<Store.Place> found = new ArrayList<>();
        for (Store.Place p : approved(call)) {
            if (keyword == null || p.name.contains(keyword) || p.address != null && p.address.contains(keyword)) {
                found.add(p);
            }
        }
        if (call.has("lat") && call.has("lng")) {
            found.sort(Comparator.comparingDouble(p -> distance(call, p)));
        }
        return placeBeans(call, Views.page(found, call.page(), call.pageSize()));
    }

    /** Schools whose name holds keyWord, most members first, paged. */
    private Object hotSchools(Call call) throws Call.Failure {
        String keyWord = call.string("keyWord");
        Store.User viewer = call.viewer();
        List<Store.Place> found = new ArrayList<>();
        for (Store.Place p : approved(call)) {
            if (p.isSchool == 1 && (keyWord == null || p.name.contains(keyWord))) found.add(p);
        }
        found.sort(Comparator.comparingInt((Store.Place p) -> p.clocks.size()).reversed());
        JsonArray list = new JsonArray();
        for (Store.Place p : Views.page(found, call.page(), call.pageSize())) {
            JsonObject o = placeBean(call, p);
            // the school the viewer manages, which the map offers to edit
            o.addProperty("permisionSchoolId", viewer != null && viewer.id == p.memberId ? p.id : null);
            list.add(o);
        }
        return list;
    }

    private static List<Store.Place> approved(Call call) throws Call.Failure {
        int oneType = call.integer(0, "oneType");
        int twoType = call.integer(0, "twoType");
        List<Store.Place> list = new ArrayList<>();
        for (Store.Place p : call.store.places) {
            if (p.status != 1) continue;
            if (oneType > 0 && p.oneType != oneType || twoType > 0 && p.twoType != twoType) continue;
            list.add(p);
        }
        return list;
    }

    private static double distance(Call call, Store.Place p) {
        double lat = Double.parseDouble(call.string("lat"));
        double lng = Double.parseDouble(call.string("lng"));
        double dLat = Math.toRadians(Double.parseDouble(p.lat) - lat);
        double dLng = Math.toRadians(Double.parseDouble(p.lng) - lng);
        double a = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat))
                * Math.cos(Math.toRadians(Double.parseDouble(p.lat))) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000d * Math.asin(Math.sqrt(a));
    }

    /** areaId: the map's card. */
    private Object mapDetail(Call call) throws Call.Failure {
        return placeBean(call, place(call, "areaId"));
    }

    /** id: PlaceDetailBean; each read counts as a view. */
    private Object detail(Call call) throws Call.Failure {
        Store.Place p = place(call, "id");
        p.seeNum++;
        JsonObject o = placeBean(call, p);
        Store.User viewer = call.viewer();
        o.addProperty("gofunFlag", viewer != null && p.clocks.contains(viewer.id) ? 1 : 0);
        o.addProperty("money", p.money);
        o.addProperty("type", typeName(call.store, p.twoType));
        Store.Challenge latest = null;
        for (Store.Challenge c : call.store.challenges) {
            if (c.areaId == p.id && (latest == null || c.startTime.compareTo(latest.startTime) > 0)) latest = c;
        }
        o.add("challengeListVos", latest == null ? null : Views.challengeBean(call.store, latest));
        return o;
    }

    private static Store.Place place(Call call, String name) throws Call.Failure {
        Store.Place p = call.store.place(call.integer(0, name));
        if (p == null) throw new Call.Failure(Call.NOT_FOUND, "场地不存在");
        return p;
    }

    private static String typeName(Store store, int id) {
        for (Store.PlaceType t : store.placeTypes) {
            if (t.id == id) return t.name;
        }
        return "";
    }

    /** AllCities: the cities that have approved places. */
    private Object cities(Call call) throws Call.Failure {
        TreeSet<String> names = new TreeSet<>();
        for (Store.Place p : approved(call)) {
            if (p.city != null) names.add(p.city);
        }
        JsonArray list = new JsonArray();
        for (String name : names) {
            JsonObject o = new JsonObject();
            o.addProperty("city", name);
            list.add(o);
        }
        JsonObject all = new JsonObject();
        all.add("cities", list);
        return all;
    }

    /** areaId, lat, lng: the member checks in (or joins the school) once. */
    private Object clock(Call call) throws Call.Failure {
        Store.User me = call.member();
        Store.Place p = place(call, "areaId");
        call.required("lat", "定位失败，请开启定位");
        call.required("lng", "定位失败，请开启定位");
        if (p.clocks.contains(me.id)) throw new Call.Failure(Call.REFUSED, p.isSchool == 1 ? "你已加入该滑板社" : "你已打过卡了");
        if (p.isSchool == 1 && SchoolApi.schoolOf(call.store, me.id) != null) throw new Call.Failure(Call.REFUSED, "一个用户只能加入一个社团");
        p.clocks.add(me.id);
        return null;
    }

    /** The form of AddPlaceActivity: a new place, waiting for review (status 0). */
    private Object add(Call call) throws Call.Failure {
        Store.Place p = new Store.Place();
        int max = 0;
        for (Store.Place q : call.store.places) max = Math.max(max, q.id);
        p.id = max + 1;
        p.memberId = call.member().id;
        p.createTime = Store.now();
        p.clocks = new ArrayList<>();
        fill(call, p);
        call.store.places.add(p);
        return null;
    }

    /** areaId + the form: the owner's place goes back to review. */
    private Object update(Call call) throws Call.Failure {
        Store.Place p = own(call, place(call, "areaId"));
        fill(call, p);
        p.status = 0;
        return null;
    }

    /** shoolId + name, address, lat, lng, description, logo, coverImg, imgs: by the school's admin. */
    private Object updateSchool(Call call) throws Call.Failure {
        Store.Place p = own(call, place(call, "shoolId"));
        p.name = call.required("name", "请输入名称");
        p.address = call.required("address", "请输入地址");
        if (call.has("lat")) p.lat = call.string("lat");
        if (call.has("lng")) p.lng = call.string("lng");
        p.description = call.string("description");
        if (call.has("logo")) p.logoImg = key(call.string("logo"));
        if (call.has("coverImg")) p.coverImg = key(call.string("coverImg"));
        if (call.has("imgs")) p.loopImage = split(call.string("imgs"));
        return null;
    }

    private static Store.Place own(Call call, Store.Place p) throws Call.Failure {
        if (p.memberId != call.member().id) throw new Call.Failure(Call.REFUSED, "无权修改该场地");
        return p;
    }

    private static void fill(Call call, Store.Place p) throws Call.Failure {
        p.name = call.required("name", "请输入场地名称");
        p.address = call.required("address", "请选择场地地址");
        p.lat = call.required("lat", "请选择场地地址");
        p.lng = call.required("lng", "请选择场地地址");
        p.oneType = call.integer(0, "oneType");
        p.twoType = call.integer(0, "type");
        p.money = call.string("money");
        p.openTime = call.string("openTime");
        p.description = call.string("description");
        p.loopImage = split(call.string("imgs"));
        p.coverImg = p.loopImage.isEmpty() ? null : p.loopImage.get(0);
        p.city = null;
        for (Store.Place q : call.store.places) {
            if (q.city != null && p.address.contains(q.city)) p.city = q.city;
        }
    }

    private static List<String> split(String files) {
        List<String> list = new ArrayList<>();
        if (files != null) {
            for (String f : files.split(",")) {
                if (!f.trim().isEmpty()) list.add(key(f.trim()));
            }
        }
        return list;
    }

    /**
     * The file key of an image the app sends back as it loaded it: the path of its URL, which
     * here starts with the file host's "file/".
     */
    private static String key(String file) {
        return file.startsWith("file/") ? file.substring("file/".length()) : file;
    }

    /** The logged-in member's places, newest first, paged. */
    private Object mine(Call call) throws Call.Failure {
        return ofMember(call, call.member().id, false);
    }

    /** memberId: the approved places the member added, newest first, paged. */
    private Object memberPlaces(Call call) throws Call.Failure {
        return ofMember(call, call.integer(0, "memberId"), true);
    }

    private static Object ofMember(Call call, int memberId, boolean approvedOnly) throws Call.Failure {
        List<Store.Place> found = new ArrayList<>();
        for (Store.Place p : call.store.places) {
            if (p.memberId == memberId && (!approvedOnly || p.status == 1)) found.add(p);
        }
        found.sort(Comparator.comparing((Store.Place p) -> p.createTime).reversed());
        return placeBeans(call, Views.page(found, call.page(), call.pageSize()));
    }

    /** areaId: what members reported about the logged-in member's place, newest first, paged. */
    private Object feedback(Call call) throws Call.Failure {
        Store.Place p = own(call, place(call, "areaId"));
        List<Store.Report> found = reports(call.store, p);
        found.sort(Comparator.comparing((Store.Report r) -> r.createTime).reversed());
        JsonArray list = new JsonArray();
        for (Store.Report r : Views.page(found, call.page(), call.pageSize())) {
            Store.User u = call.store.user(r.memberId);
            JsonObject o = new JsonObject();
            o.addProperty("name", u == null ? "" : u.nickName);
            o.addProperty("avatar", u == null ? "" : u.headPortrait);
            o.addProperty("time", r.createTime);
            o.addProperty("content", r.describe);
            list.add(o);
        }
        return list;
    }

    private static List<Store.Report> reports(Store store, Store.Place p) {
        List<Store.Report> list = new ArrayList<>();
        for (Store.Report r : store.reports) {
            if (r.type == 1 && r.reportObject == p.id) list.add(r);
        }
        return list;
    }

    private static JsonArray placeBeans(Call call, List<Store.Place> places) {
        JsonArray list = new JsonArray();
        for (Store.Place p : places) {
            list.add(placeBean(call, p));
        }
        return list;
    }

    /**
     * PlaceBean. typeIcon picks the marker: "3" a school (its logo), "2" a shop, "1" the rest;
     * clocks are the avatars of who checked in, latest first.
     */
    static JsonObject placeBean(Call call, Store.Place p) {
        Store.User viewer = call.viewer();
        JsonObject o = new JsonObject();
        o.addProperty("id", p.id);
        o.addProperty("name", p.name);
        o.addProperty("address", p.address);
        o.addProperty("lat", p.lat);
        o.addProperty("lng", p.lng);
        o.addProperty("coverImg", p.coverImg);
        o.addProperty("logoImg", p.logoImg);
        o.addProperty("openTime", p.openTime);
        o.addProperty("description", p.description);
        o.addProperty("typeIcon", p.isSchool == 1 ? "3" : p.oneType == 3 ? "2" : "1");
        o.addProperty("status", p.status);
        o.addProperty("createTime", p.createTime);
        o.addProperty("seeNum", p.seeNum);
        o.addProperty("memberId", p.memberId);
        o.addProperty("isSchool", p.isSchool);
        o.addProperty("isAdmin", viewer != null && viewer.id == p.memberId ? 1 : 0);
        o.addProperty("gofunNum", p.clocks.size());
        o.addProperty("contributoryNum", String.valueOf(p.clocks.size()));
        o.addProperty("reportNum", reports(call.store, p).size());
        List<String> heads = new ArrayList<>();
        for (int i = p.clocks.size() - 1; i >= 0; i--) {
            Store.User u = call.store.user(p.clocks.get(i));
            if (u != null) heads.add(u.headPortrait);
        }
        o.addProperty("clocks", String.join(",", heads));
        JsonArray images = new JsonArray();
        for (String key : p.loopImage) {
            JsonObject f = new JsonObject();
            f.addProperty("fileType", 1);
            f.addProperty("imgUrl", key);
            images.add(f);
        }
        o.add("loopImage", images);
        o.addProperty("shareUrl", call.baseUrl + "app/html/area.html?id=" + p.id);
        return o;
    }

    /** areaId, pageNum, pageSize: the board's messages, oldest first. */
    private Object discussList(Call call) throws Call.Failure {
        int areaId = call.integer(0, "areaId");
        List<Store.Discuss> found = new ArrayList<>();
        for (Store.Discuss d : call.store.discusses) {
            if (d.areaId == areaId) found.add(d);
        }
        return discussEntries(call.store, Views.page(found, call.page(), call.pageSize()));
    }

    /** areaId, newMsgId: the messages after newMsgId. */
    private Object discussNew(Call call) throws Call.Failure {
        int areaId = call.integer(0, "areaId");
        int after = call.integer(0, "newMsgId");
        List<Store.Discuss> found = new ArrayList<>();
        for (Store.Discuss d : call.store.discusses) {
            if (d.areaId == areaId && d.id > after) found.add(d);
        }
        return discussEntries(call.store, found);
    }

    /** areaId, content. */
    private Object discussAdd(Call call) throws Call.Failure {
        Store.Discuss d = new Store.Discuss();
        d.memberId = call.member().id;
        d.areaId = place(call, "areaId").id;
        d.content = call.required("content", "请输入内容");
        for (Store.Discuss q : call.store.discusses) d.id = Math.max(d.id, q.id);
        d.id++;
        d.createTime = Store.now();
        call.store.discusses.add(d);
        return String.valueOf(d.id);
    }

    private static JsonArray discussEntries(Store store, List<Store.Discuss> messages) {
        JsonArray list = new JsonArray();
        for (Store.Discuss d : messages) {
            Store.User u = store.user(d.memberId);
            JsonObject o = new JsonObject();
            o.addProperty("msgId", d.id);
            o.addProperty("memberId", d.memberId);
            o.addProperty("nickName", u == null ? "" : u.nickName);
            o.addProperty("headPortrait", u == null ? "" : u.headPortrait);
            o.addProperty("msgContent", d.content);
            list.add(o);
        }
        return list;
    }
}
