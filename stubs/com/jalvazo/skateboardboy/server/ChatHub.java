// Stand-in for the app's backend server, which can't be had here: its chat WebSocket at ws/{token}.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockResponse;

/**
 * One socket per logged-in app (HomeActivity opens it with its token). The app sends "ping"
 * every 30 s and ignores a "ping" coming back, so "ping" is answered with "ping". Any other text
 * is a SendMessageEntity: getMember names a chat room (or a member, for a message between two);
 * the server stores it and sends it as a NewChatEntity to the room's other members that are
 * connected (the sender's screen shows its own copy already). A muted member's ordinary messages
 * (types 0 to 3) are dropped; mute notices (10, 11) are sent on, not stored. ChatApi's
 * api/chat/discuss/add sends through here too.
 */
class ChatHub {

    private final Store store;
    /** Open sockets and the member each belongs to. */
    private final Map<WebSocket, Integer> sessions = new HashMap<>();

    ChatHub(Store store) {
        this.store = store;
    }

    /** The reply to GET ws/{token}: an upgrade for a logged-in token, else 401. */
    MockResponse upgrade(String token) {
        Store.User user;
        synchronized (store) {
            user = store.userByToken(token);
        }
        if (user == null) {
            return new MockResponse()
                    .setResponseCode(401)
                    .setHeader("Content-Type", "application/json; charset=utf-8")
                    .setBody("{\"code\":401,\"msg\":\"请先登录\",\"data\":null}");
        }
        final int memberId = user.id;
        return new MockResponse().withWebSocketUpgrade(new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                synchronized (sessions) {
                    sessions.put(webSocket, memberId);
                }
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                if ("ping".equals(text.trim())) {
                    webSocket.send("ping");
                } else {
                    relay(memberId, text);
                }
            }

            @Override
            public void onClosing(WebSocket webSocket, int code, String reason) {
                forget(webSocket);
                webSocket.close(1000, null);
            }

            @Override
            public void onClosed(WebSocket webSocket, int code, String reason) {
                forget(webSocket);
            }

            @Override
            public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                forget(webSocket);
            }
        });
    }

    private void forget(WebSocket webSocket) {
        synchronized (sessions) {
            sessions.remove(webSocket);
        }
    }

    private void relay(int memberId, String text) {
        JsonObject in;
        try {
            JsonElement e = JsonParser.parseString(text);
            if (!e.isJsonObject()) return;
            in = e.getAsJsonObject();
        } catch (RuntimeException e) {
            return;
        }
        try {
            synchronized (store) {
                send(memberId, number(in, "getMember"), number(in, "type"), string(in, "msg"), string(in, "atMembers"));
            }
        } catch (Call.Failure f) {
            // a socket has no reply: a refused message is dropped
        }
    }

    /**
     * Stores a message of member memberId to room or member target (called with the store locked)
     * and sends it to the recipients that are connected. Mute notices (types 10 and 11) are sent
     * but not stored.
     */
    Store.ChatMessage send(int memberId, int target, int type, String msg, String atMembers) throws Call.Failure {
        List<Integer> recipients = new ArrayList<>();
        Store.User sender = store.user(memberId);
        if (sender == null) throw new Call.Failure(Call.NOT_LOGGED_IN, "请先登录");
        Store.ChatRoom room = store.chatRoom(target);
        if (room != null) {
            if (!room.memberIds.contains(memberId)) throw new Call.Failure(Call.REFUSED, "你不在该聊天室");
            if (type <= 3 && room.muteIds.contains(memberId)) throw new Call.Failure(Call.REFUSED, "你已被禁言");
            recipients.addAll(room.memberIds);
        } else if (store.user(target) != null) {
            recipients.add(target);
        } else {
            throw new Call.Failure(Call.NOT_FOUND, "聊天对象不存在");
        }
        if (type < 10 && (msg == null || msg.trim().isEmpty())) throw new Call.Failure(Call.BAD_REQUEST, "消息不能为空");
        recipients.remove(Integer.valueOf(memberId));
        Store.ChatMessage m = new Store.ChatMessage();
        m.id = store.nextChatMessageId();
        m.roomId = room != null ? room.id : 0;
        m.getMember = target;
        m.setMember = memberId;
        m.type = type;
        m.msg = msg;
        m.atMembers = atMembers;
        m.createTime = Store.now();
        if (type < 10) store.chatMessages.add(m);
        String out = Views.chatEntity(store, m).toString();
        synchronized (sessions) {
            for (Map.Entry<WebSocket, Integer> s : sessions.entrySet()) {
                if (recipients.contains(s.getValue())) s.getKey().send(out);
            }
        }
        return m;
    }

    void closeAll() {
        synchronized (sessions) {
            for (WebSocket webSocket : sessions.keySet()) {
                webSocket.close(1001, "server stopping");
            }
            sessions.clear();
        }
    }

    private static int number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsInt();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
