// Stand-in for the app's backend server, which can't be had here: the chat rooms and chat messages.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * api/chat/... and api/chatroom/mute. chatObject names a room (NewChatRoomEntity.memberId is the
 * room id) or, for a talk between two, the other member. A room's admins are its superAdmin and
 * its adminIds (the managers); admins add, remove and mute members, the superAdmin also managers.
 * Messages are sent through ChatHub, so connected members get them over the socket too.
 */
class ChatApi {

    private final ChatHub hub;

    ChatApi(ChatHub hub) {
        this.hub = hub;
    }

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("api/chat/list", this::rooms);
        routes.put("api/chat/dialogue", this::dialogue);
        routes.put("api/chat/discuss/add", this::send);
        routes.put("api/chat/msg/read", this::read);
        routes.put("api/chat/mute/member/list", this::muted);
        routes.put("api/chat/member/list", this::members);
        routes.put("api/chat/add/member", this::add);
        routes.put("api/chat/del/member", this::remove);
        routes.put("api/chatroom/mute", this::mute);
        routes.put("api/chat/sign/out", this::leave);
    }

    /** The member's rooms (NewChatRoomEntity), with unread counts and the first unread @ of them. */
    private Object rooms(Call call) throws Call.Failure {
        Store store = call.store;
        Store.User user = call.member();
        List<Store.ChatRoom> mine = new ArrayList<>();
        for (Store.ChatRoom r : store.chatRooms) {
            if (r.memberIds.contains(user.id)) mine.add(r);
        }
        JsonArray list = new JsonArray();
        for (Store.ChatRoom r : Views.page(mine, call.page(), call.pageSize())) {
            int lastRead = user.chatRead.getOrDefault("room:" + r.id, 0);
            Store.ChatMessage latest = null;
            int unread = 0;
            int atMsgId = 0;
            for (Store.ChatMessage m : store.chatMessages) {
                if (m.roomId != r.id) continue;
                latest = m;
                if (m.id <= lastRead || m.setMember == user.id) continue;
                unread++;
                if (atMsgId == 0 && m.atMembers != null && Arrays.asList(m.atMembers.split(",")).contains(user.nickName)) {
                    atMsgId = m.id;
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("memberId", r.id);
            o.addProperty("imRecordId", r.id);
            o.addProperty("chatType", 1);
            o.addProperty("nickName", r.name);
            o.addProperty("headPortrait", call.fileUrl(r.headPortrait));
            o.addProperty("detail", r.introduce);
            o.addProperty("memberNum", String.valueOf(r.memberIds.size()));
            o.addProperty("latelyMsg", latest == null ? "" : latest.type == 0 ? latest.msg : "[图片]");
            o.addProperty("latelyMsgTime", latest == null ? "" : latest.createTime);
            o.addProperty("unreadMsgNumber", unread);
            o.addProperty("atFlag", atMsgId == 0 ? 0 : 1);
            o.addProperty("atMsgId", atMsgId);
            o.addProperty("superAdmin", String.valueOf(r.superAdmin));
            o.addProperty("adminIds", join(r.adminIds));
            o.addProperty("muteIds", join(r.muteIds));
            list.add(o);
        }
        return list;
    }

    /**
     * The messages of chatObject, newest first, paged; searchValue keeps the text messages that
     * contain it. Each carries NewChatEntity's fields and ChatBean's setMemberInfo / getMemberInfo.
     */
    private Object dialogue(Call call) throws Call.Failure {
        Store store = call.store;
        Store.User user = call.member();
        int target = call.integer(0, "chatObject");
        Store.ChatRoom room = roomOf(call, user, false);
        Store.User other = room == null ? store.user(target) : null;
        if (room == null && other == null) throw new Call.Failure(Call.NOT_FOUND, "聊天对象不存在");
        String search = call.string("searchValue");
        List<Store.ChatMessage> found = new ArrayList<>();
        for (Store.ChatMessage m : store.chatMessages) {
            boolean ours = room != null ? m.roomId == room.id
                    : m.roomId == 0 && (m.setMember == user.id && m.getMember == target
                    || m.setMember == target && m.getMember == user.id);
            if (!ours || search != null && (m.type != 0 || m.msg == null || !m.msg.contains(search))) continue;
            found.add(m);
        }
        found.sort(Comparator.comparingInt((Store.ChatMessage m) -> m.id).reversed());
        JsonArray list = new JsonArray();
        for (Store.ChatMessage m : Views.page(found, call.page(), call.pageSize())) {
            JsonObject o = Views.chatEntity(store, m);
            o.add("setMemberInfo", simple(store.user(m.setMember)));
            o.add("getMemberInfo", room != null ? simple(room.headPortrait, room.name) : simple(store.user(m.getMember)));
            list.add(o);
        }
        return list;
    }

    /** getMember, msg, type (0 text, 1 picture), atMembers: the message as stored. */
    private Object send(Call call) throws Call.Failure {
        Store.User user = call.member();
        Store.ChatMessage m = hub.send(user.id, call.integer(0, "getMember"), call.integer(0, "type"),
                call.string("msg"), call.string("atMembers"));
        return Views.chatEntity(call.store, m);
    }

    /** chatObject: everything in it so far counts as read. */
    private Object read(Call call) throws Call.Failure {
        Store.User user = call.member();
        Store.ChatRoom room = roomOf(call, user, false);
        int target = call.integer(0, "chatObject");
        int last = 0;
        for (Store.ChatMessage m : call.store.chatMessages) {
            boolean ours = room != null ? m.roomId == room.id : m.roomId == 0 && m.setMember == target && m.getMember == user.id;
            if (ours) last = Math.max(last, m.id);
        }
        user.chatRead.put((room != null ? "room:" : "member:") + target, last);
        return null;
    }

    /** The muted members of room chatObject (ChatMemberInfo), paged. */
    private Object muted(Call call) throws Call.Failure {
        Store.ChatRoom room = roomOf(call, call.member(), true);
        return memberInfos(call, room.muteIds);
    }

    /**
     * Members of room chatObject matching keyword, paged. roleType 0: selectType 0 the members,
     * 1 everyone else (to add); roleType 1: selectType 0 the managers, 1 the members that are no
     * admins (to make managers).
     */
    private Object members(Call call) throws Call.Failure {
        Store store = call.store;
        Store.ChatRoom room = roomOf(call, call.member(), true);
        boolean managers = call.integer(0, "roleType") == 1;
        boolean others = call.integer(0, "selectType") == 1;
        String keyword = call.string("keyword");
        List<Integer> ids = new ArrayList<>();
        for (Store.User u : store.users) {
            boolean member = room.memberIds.contains(u.id);
            boolean listed = !managers ? member != others
                    : others ? member && !isAdmin(room, u.id) : room.adminIds.contains(u.id);
            if (!listed) continue;
            if (keyword != null && (u.nickName == null || !u.nickName.contains(keyword))) continue;
            ids.add(u.id);
        }
        return memberInfos(call, ids);
    }

    /** chatObject, memberIds (comma separated), roleType 0 members (admins), 1 managers (superAdmin). */
    private Object add(Call call) throws Call.Failure {
        Store.ChatRoom room = adminRoom(call);
        List<Integer> ids = ids(call);
        for (int id : ids) {
            if (call.store.user(id) == null) throw new Call.Failure(Call.NOT_FOUND, "用户不存在");
            if (isManagers(call) && !room.memberIds.contains(id)) throw new Call.Failure(Call.REFUSED, "只能设置群成员为管理员");
        }
        List<Integer> list = isManagers(call) ? room.adminIds : room.memberIds;
        for (int id : ids) {
            if (!list.contains(id)) list.add(id);
        }
        return null;
    }

    /** As add; a removed member also leaves the managers and the muted. */
    private Object remove(Call call) throws Call.Failure {
        Store.ChatRoom room = adminRoom(call);
        for (Integer id : ids(call)) {
            if (id == room.superAdmin) throw new Call.Failure(Call.REFUSED, "不能移除群主");
            room.adminIds.remove(id);
            if (!isManagers(call)) {
                room.memberIds.remove(id);
                room.muteIds.remove(id);
            }
        }
        return null;
    }

    /** chatroomId, memberId: an admin mutes the member, or unmutes a muted one. */
    private Object mute(Call call) throws Call.Failure {
        Store.User user = call.member();
        Store.ChatRoom room = call.store.chatRoom(call.integer(0, "chatroomId"));
        if (room == null) throw new Call.Failure(Call.NOT_FOUND, "聊天室不存在");
        if (!isAdmin(room, user.id)) throw new Call.Failure(Call.REFUSED, "只有管理员可以禁言");
        Integer id = call.integer(0, "memberId");
        if (!room.memberIds.contains(id)) throw new Call.Failure(Call.NOT_FOUND, "该用户不在聊天室");
        if (isAdmin(room, id)) throw new Call.Failure(Call.REFUSED, "不能禁言管理员");
        if (!room.muteIds.remove(id)) room.muteIds.add(id);
        return null;
    }

    /** chatObject: the member leaves the room. */
    private Object leave(Call call) throws Call.Failure {
        Store.User user = call.member();
        Store.ChatRoom room = roomOf(call, user, true);
        Integer id = user.id;
        room.memberIds.remove(id);
        room.adminIds.remove(id);
        room.muteIds.remove(id);
        return null;
    }

    /** Room chatObject, which the member must be in; null (when not required) if it is no room. */
    private static Store.ChatRoom roomOf(Call call, Store.User user, boolean required) throws Call.Failure {
        Store.ChatRoom room = call.store.chatRoom(call.integer(0, "chatObject"));
        if (room == null && required) throw new Call.Failure(Call.NOT_FOUND, "聊天室不存在");
        if (room != null && !room.memberIds.contains(user.id)) throw new Call.Failure(Call.REFUSED, "你不在该聊天室");
        return room;
    }

    private static Store.ChatRoom adminRoom(Call call) throws Call.Failure {
        Store.User user = call.member();
        Store.ChatRoom room = roomOf(call, user, true);
        if (isManagers(call) ? user.id != room.superAdmin : !isAdmin(room, user.id)) {
            throw new Call.Failure(Call.REFUSED, "没有权限");
        }
        return room;
    }

    private static boolean isManagers(Call call) throws Call.Failure {
        return call.integer(0, "roleType") == 1;
    }

    private static boolean isAdmin(Store.ChatRoom room, int id) {
        return id == room.superAdmin || room.adminIds.contains(id);
    }

    private static List<Integer> ids(Call call) throws Call.Failure {
        List<Integer> ids = new ArrayList<>();
        for (String s : call.required("memberIds", "请选择成员").split(",")) {
            try {
                ids.add(Integer.parseInt(s.trim()));
            } catch (NumberFormatException e) {
                throw new Call.Failure(Call.BAD_REQUEST, "成员id不是数字");
            }
        }
        return ids;
    }

    private static JsonArray memberInfos(Call call, List<Integer> ids) throws Call.Failure {
        JsonArray list = new JsonArray();
        for (Integer id : Views.page(ids, call.page(), call.pageSize())) {
            Store.User u = call.store.user(id);
            if (u == null) continue;
            JsonObject o = new JsonObject();
            o.addProperty("memberId", u.id);
            o.addProperty("nickName", u.nickName);
            o.addProperty("headPortrait", u.headPortrait);
            o.addProperty("authType", u.authType);
            list.add(o);
        }
        return list;
    }

    private static JsonObject simple(Store.User u) {
        return u == null ? null : simple(u.headPortrait, u.nickName);
    }

    private static JsonObject simple(String headPortrait, String nickName) {
        JsonObject o = new JsonObject();
        o.addProperty("headPortrait", headPortrait);
        o.addProperty("nickName", nickName);
        return o;
    }

    private static String join(List<Integer> ids) {
        StringBuilder sb = new StringBuilder();
        for (Integer id : ids) {
            if (sb.length() > 0) sb.append(',');
            sb.append(id);
        }
        return sb.toString();
    }
}
