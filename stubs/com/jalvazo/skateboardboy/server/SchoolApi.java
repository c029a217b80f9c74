// Stand-in for the app's backend server, which can't be had here: schools (skate clubs), their activities and the challenge page.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * open/school/..., ending an activity and a challenge's header. A school's members are the
 * place's clocks (api/area/member/clock); a member belongs to one school at most.
 */
class SchoolApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/school/detail", this::detail);
        routes.put("open/school/contributionOrder", this::contributors);
        routes.put("api/dynamic/endApply", this::endApply);
        routes.put("open/challenge/detail", this::challenge);
    }

    private static Store.Place school(Call call, String name) throws Call.Failure {
        Store.Place p = call.store.place(call.integer(0, name));
        if (p == null || p.isSchool != 1) throw new Call.Failure(Call.NOT_FOUND, "社团不存在");
        return p;
    }

    /** The school the member joined, or null. */
    static Store.Place schoolOf(Store store, int memberId) {
        for (Store.Place p : store.places) {
            if (p.isSchool == 1 && p.clocks.contains(memberId)) return p;
        }
        return null;
    }

    /** id: PlaceDetailBean; gofunFlag is the id of the school the viewer joined (0: none). */
    private Object detail(Call call) throws Call.Failure {
        Store.Place p = school(call, "id");
        p.seeNum++;
        JsonObject o = PlaceApi.placeBean(call, p);
        Store.User viewer = call.viewer();
        Store.Place joined = viewer == null ? null : schoolOf(call.store, viewer.id);
        o.addProperty("gofunFlag", joined == null ? 0 : joined.id);
        return o;
    }

    /** id: the school's members, most posts at the school first (corrNumber), then by joining. */
    private Object contributors(Call call) throws Call.Failure {
        Store.Place p = school(call, "id");
        List<Store.User> members = new ArrayList<>();
        for (Integer id : p.clocks) {
            Store.User u = call.store.user(id);
            if (u != null) members.add(u);
        }
        members.sort(Comparator.comparingInt((Store.User u) -> -postsAt(call.store, p.id, u.id)));
        JsonArray list = new JsonArray();
        for (Store.User u : Views.page(members, call.page(), call.pageSize())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", u.id);
            o.addProperty("headPortrait", u.headPortrait);
            o.addProperty("nickName", u.nickName);
            o.addProperty("realName", u.realName);
            o.addProperty("corrNumber", String.valueOf(postsAt(call.store, p.id, u.id)));
            list.add(o);
        }
        return list;
    }

    private static int postsAt(Store store, int areaId, int memberId) {
        int n = 0;
        for (Store.Post q : store.posts) {
            if (q.areaId == areaId && q.memberId == memberId) n++;
        }
        return n;
    }

    /** dynamicId, imgs: the owner ends a running activity with its result photos; it waits for review (endStatus 1). */
    private Object endApply(Call call) throws Call.Failure {
        Store.User me = call.member();
        Store.Post p = call.store.post(call.integer(0, "dynamicId"));
        if (p == null || p.school == null) throw new Call.Failure(Call.NOT_FOUND, "活动不存在");
        if (p.memberId != me.id) throw new Call.Failure(Call.REFUSED, "只有发起人可以结束活动");
        if (p.school.endStatus == 1 || p.school.endStatus == 2) throw new Call.Failure(Call.REFUSED, "活动已结束");
        p.school.imgs = call.required("imgs", "请上传活动结果图片");
        p.school.endStatus = 1;
        return null;
    }

    /** challengeId: ChallengeBean. */
    private Object challenge(Call call) throws Call.Failure {
        Store.Challenge c = call.store.challenge(call.integer(0, "challengeId"));
        if (c == null) throw new Call.Failure(Call.NOT_FOUND, "挑战不存在");
        return Views.challengeBean(call.store, c);
    }
}
