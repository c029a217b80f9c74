// Stand-in for the app's backend server, which can't be had here: the teaching categories and lessons.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * open/teach/...: the categories (TypeBean, teachCount counted from the lessons), a category's
 * lessons (RightBean, typeId), and one post read by id (pid), as the match pages read articles.
 * A lesson's teaching and practice videos are posts, listed by open/dynamic/list (dataType 6 / 7).
 */
class TeachApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/teach/left/type", this::types);
        routes.put("open/teach/video/list", this::lessons);
        routes.put("open/teach/video/detail", this::detail);
    }

    private Object types(Call call) throws Call.Failure {
        JsonArray list = new JsonArray();
        for (Store.TeachType t : Views.page(call.store.teachTypes, call.page(), call.pageSize())) {
            int count = 0;
            for (Store.Lesson l : call.store.lessons) {
                if (l.typeId == t.id) count++;
            }
            JsonObject o = new JsonObject();
            o.addProperty("id", t.id);
            o.addProperty("typeName", t.typeName);
            o.addProperty("teachCount", String.valueOf(count));
            o.addProperty("ftitle", t.ftitle);
            o.addProperty("cover", t.cover);
            list.add(o);
        }
        return list;
    }

    private Object lessons(Call call) throws Call.Failure {
        int typeId = call.integer(0, "typeId");
        List<Store.Lesson> found = new ArrayList<>();
        for (Store.Lesson l : call.store.lessons) {
            if (typeId <= 0 || l.typeId == typeId) found.add(l);
        }
        JsonArray list = new JsonArray();
        for (Store.Lesson l : Views.page(found, call.page(), call.pageSize())) {
            JsonObject o = new JsonObject();
            o.addProperty("id", l.id);
            o.addProperty("title", l.title);
            o.addProperty("coverImg", l.coverImg);
            o.addProperty("timeLong", l.timeLong);
            o.addProperty("shareUrl", call.baseUrl + "app/html/teachDetail.html?lesson=" + l.id);
            list.add(o);
        }
        return list;
    }

    private Object detail(Call call) throws Call.Failure {
        Store.Post p = call.store.post(call.integer(0, "pid"));
        if (p == null) throw new Call.Failure(Call.NOT_FOUND, "文章不存在或已删除");
        p.readNum++;
        return Views.dynamicBean(call, p, call.viewer());
    }
}
