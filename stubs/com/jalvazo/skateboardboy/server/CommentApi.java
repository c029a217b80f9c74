// Stand-in for the app's backend server, which can't be had here: comments and replies.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Comments on a post (dataType 1: on a place, dynamicId then being the place's id) and the replies
 * under them. A reply's commentId is the comment it sits under and pid the reply it answers (0 for
 * the comment itself). atMembers are nicknames, comma separated, as the comment input sends them.
 */
class CommentApi {

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/dynamic/one/comment/list", this::comments);
        routes.put("open/dynamic/two/comment/list", this::replies);
        routes.put("api/dynamic/comment/one/add", this::addComment);
        routes.put("api/dynamic/comment/two/add", this::addReply);
    }

    /** dynamicId and dataType: the comments on it, newest first, paged. */
    private Object comments(Call call) throws Call.Failure {
        List<Store.Comment> found = Views.topComments(call.store, call.integer(0, "dynamicId"), call.integer(0, "dataType"));
        JsonArray list = new JsonArray();
        for (Store.Comment c : Views.page(found, call.page(), call.pageSize())) {
            list.add(Views.commentBean(call.store, c));
        }
        return list;
    }

    /** commentId: the replies under it, newest first, paged. */
    private Object replies(Call call) throws Call.Failure {
        int commentId = call.integer(0, "commentId");
        List<Store.Comment> found = new ArrayList<>();
        for (Store.Comment c : call.store.comments) {
            if (c.pid != 0 && c.pid == commentId) found.add(c);
        }
        found.sort(Comparator.comparing((Store.Comment c) -> c.createTime).thenComparingInt(c -> c.id).reversed());
        JsonArray list = new JsonArray();
        for (Store.Comment c : Views.page(found, call.page(), call.pageSize())) {
            list.add(Views.commentBean(call.store, c));
        }
        return list;
    }

    /** comment on dynamicId (a place when dataType is 1), with atMembers. */
    private Object addComment(Call call) throws Call.Failure {
        Store store = call.store;
        String text = call.required("comment", "评论内容不能为空");
        int dataType = call.integer(0, "dataType") == 1 ? 1 : 0;
        int id = call.integer(0, "dynamicId");
        if (dataType == 1 ? store.place(id) == null : store.post(id) == null) {
            throw new Call.Failure(Call.NOT_FOUND, "评论的内容不存在或已删除");
        }
        Store.Comment c = add(call, id, dataType, text);
        return Views.commentBean(store, c);
    }

    /** comment as a reply under commentId, answering reply pid when it is not 0. */
    private Object addReply(Call call) throws Call.Failure {
        Store store = call.store;
        String text = call.required("comment", "评论内容不能为空");
        Store.Comment parent = comment(store, call.integer(0, "commentId"));
        int pid = call.integer(0, "pid");
        Store.Comment target = pid > 0 ? comment(store, pid) : parent;
        if (parent == null || parent.pid != 0 || target == null || target != parent && target.pid != parent.id) {
            throw new Call.Failure(Call.NOT_FOUND, "评论不存在或已删除");
        }
        Store.Comment c = add(call, parent.dynamicId, parent.dataType, text);
        c.pid = parent.id;
        c.replyId = target == parent ? 0 : target.id;
        c.replyMemberId = target.memberId;
        return Views.commentBean(store, c);
    }

    private static Store.Comment add(Call call, int dynamicId, int dataType, String text) throws Call.Failure {
        Store store = call.store;
        Store.Comment c = new Store.Comment();
        for (Store.Comment o : store.comments) c.id = Math.max(c.id, o.id);
        c.id++;
        c.dynamicId = dynamicId;
        c.dataType = dataType;
        c.memberId = call.member().id;
        c.content = text;
        c.atMembers = call.string("atMembers");
        c.likes = new ArrayList<>();
        c.createTime = Store.now();
        store.comments.add(c);
        return c;
    }

    private static Store.Comment comment(Store store, int id) {
        for (Store.Comment c : store.comments) {
            if (c.id == id) return c;
        }
        return null;
    }
}
