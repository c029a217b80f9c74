// Stand-in for the app's backend server, which can't be had here: the home search and the topic counts.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * open/home/search: keyword and searchType (0 all, 1 posts, 2 members, 3 topics, 4 news, 5 Q&A,
 * 6 activities) give a HomeSearchBean whose lists for the other types stay empty; each list is
 * paged by pageNum / pageSize. open/dynamic/workKey/count: how many posts carry a topic.
 */
class SearchApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/home/search", this::search);
        routes.put("open/dynamic/workKey/count", this::topicCount);
    }

    private Object search(Call call) throws Call.Failure {
        Store store = call.store;
        Store.User viewer = call.viewer();
        String keyword = call.string("keyword");
        int type = call.integer(0, "searchType");
        int page = call.page();
        int size = call.pageSize();

        List<Store.User> members = new ArrayList<>();
        List<String> works = new ArrayList<>();
        if (type == 0 || type == 2) {
            for (Store.User u : store.users) {
                if (matches(u.nickName, keyword)) members.add(u);
            }
        }
        if (type == 0 || type == 3) {
            for (Store.Topic t : store.topics) {
                if (matches(t.word, keyword)) works.add(t.word);
            }
        }
        JsonArray memberList = new JsonArray();
        for (Store.User u : Views.page(members, page, size)) {
            memberList.add(Views.othersBaseBean(u, viewer));
        }
        JsonArray workList = new JsonArray();
        for (String w : Views.page(works, page, size)) {
            workList.add(w);
        }
        JsonObject o = new JsonObject();
        o.add("dynameics", posts(call, keyword, type == 0 || type == 1 ? 1 : -1, page, size));
        o.add("active", posts(call, keyword, type == 0 || type == 6 ? 6 : -1, page, size));
        o.add("question", posts(call, keyword, type == 0 || type == 5 ? 5 : -1, page, size));
        o.add("news", posts(call, keyword, type == 0 || type == 4 ? 4 : -1, page, size));
        o.add("members", memberList);
        o.add("works", workList);
        return o;
    }

    /** The posts of the search type (none for -1) whose title, text or topics hold keyword, newest first. */
    private static JsonArray posts(Call call, String keyword, int type, int page, int size) throws Call.Failure {
        Store.User viewer = call.viewer();
        List<Store.Post> found = new ArrayList<>();
        for (Store.Post p : call.store.posts) {
            boolean kind = type == 1 ? p.dynamicType == 0 && (p.localPoint == 1 || p.localPoint == 6 || p.localPoint == 8)
                    : type == 4 ? p.dynamicType == 1
                    : type == 5 ? p.localPoint == 9
                    : type == 6 && (p.localPoint == 7 || p.localPoint == 11);
            if (!kind || viewer != null && viewer.shields.contains(p.memberId)) continue;
            if (matches(p.title, keyword) || matches(p.content, keyword) || matches(p.workKey, keyword)) found.add(p);
        }
        found.sort(Comparator.comparing((Store.Post p) -> p.createTime).thenComparingInt(p -> p.id).reversed());
        JsonArray list = new JsonArray();
        for (Store.Post p : Views.page(found, page, size)) {
            list.add(Views.dynamicBean(call, p, viewer));
        }
        return list;
    }

    private static boolean matches(String text, String keyword) {
        return keyword == null ? text != null : text != null && text.contains(keyword);
    }

    /** workKey: TopicBean, the topic and the number of posts that carry it. */
    private Object topicCount(Call call) throws Call.Failure {
        String word = call.required("workKey", "话题不能为空");
        int n = 0;
        for (Store.Post p : call.store.posts) {
            if (FeedApi.hasWord(p, word)) n++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("countNum", n);
        o.addProperty("workKey", word);
        return o;
    }
}
