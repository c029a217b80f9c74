// Stand-in for the app's backend server, which can't be had here: login, SMS codes, members and settings.
package com.jalvazo.skateboardboy.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * open/member/..., open/configs, the version check, the unread counters, log out, cancelling the
 * account and changing the password.
 */
class AccountApi {

    private static final long SMS_LIFETIME_MS = 5 * 60 * 1000L;

    private static class SmsCode {
        final String code;
        final long expiresAt;

        SmsCode(String code, long expiresAt) {
            this.code = code;
            this.expiresAt = expiresAt;
        }
    }

    /** The last code sent to each phone. */
    private final Map<String, SmsCode> smsCodes = new HashMap<>();

    void register(Map<String, AppServer.Handler> routes) {
        routes.put("open/member/pwd/login", this::pwdLogin);
        routes.put("open/member/send/sms", this::sendSms);
        routes.put("open/member/code/login", this::codeLogin);
        routes.put("open/member/register", this::register);
        routes.put("open/configs", this::configs);
        routes.put("open/mobile/android/version", this::version);
        routes.put("open/member/info/id", this::userInfo);
        routes.put("api/member/flush/info", this::refreshLogin);
        routes.put("open/member/editisWindow", this::windowShown);
        routes.put("api/member/login/out", this::logout);
        routes.put("api/member/cancel", this::cancel);
        routes.put("api/member/edit/pwd", this::changePassword);
        routes.put("open/member/code/edit/pwd", this::resetPassword);
        routes.put("api/chat/msg/unread/count", this::unreadChat);
    }

    /** The code last sent to phone, or null. */
    String lastSmsCode(String phone) {
        SmsCode sms = smsCodes.get(phone);
        return sms == null ? null : sms.code;
    }

    /** phone + loginSecret (MD5 hex of the password). */
    private Object pwdLogin(Call call) throws Call.Failure {
        String phone = call.required("phone", "请输入手机号");
        String secret = call.required("loginSecret", "请输入密码");
        Store.User user = call.store.userByPhone(phone);
        if (user == null || user.password == null || !user.password.equalsIgnoreCase(secret)) {
            throw new Call.Failure(Call.REFUSED, "手机号或密码错误");
        }
        return Views.loginBean(user, call.store.newToken(user));
    }

    /**
     * phone + sendType (1 register: the phone must be new; 2 login and 3 password reset: the
     * phone must be registered). Keeps a 6-digit code for 5 minutes.
     */
    private Object sendSms(Call call) throws Call.Failure {
        String phone = call.required("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Call.Failure(Call.BAD_REQUEST, "请输入11位手机号码");
        }
        int sendType = call.integer(0, "sendType");
        boolean known = call.store.userByPhone(phone) != null;
        if (sendType == 1 && known) {
            throw new Call.Failure(Call.REFUSED, "该手机号已注册");
        }
        if ((sendType == 2 || sendType == 3) && !known) {
            throw new Call.Failure(Call.REFUSED, "该手机号未注册");
        }
        String code = String.format("%06d", Store.randomInt(1000000));
        smsCodes.put(phone, new SmsCode(code, System.currentTimeMillis() + SMS_LIFETIME_MS));
        return null;
    }

    /** Checks codeSecret (MD5 hex of the code) against the code last sent to phone, and uses it up. */
    private void checkCode(Call call, String phone) throws Call.Failure {
        String secret = call.required("codeSecret", "请输入验证码");
        SmsCode sms = smsCodes.get(phone);
        if (sms == null || sms.expiresAt < System.currentTimeMillis()) {
            throw new Call.Failure(Call.REFUSED, "验证码已过期，请重新获取");
        }
        if (!Store.md5(sms.code).equalsIgnoreCase(secret)) {
            throw new Call.Failure(Call.REFUSED, "验证码错误");
        }
        smsCodes.remove(phone);
    }

    /** phone + codeSecret. */
    private Object codeLogin(Call call) throws Call.Failure {
        String phone = call.required("phone", "请输入手机号");
        Store.User user = call.store.userByPhone(phone);
        if (user == null) {
            throw new Call.Failure(Call.REFUSED, "该手机号未注册");
        }
        checkCode(call, phone);
        return Views.loginBean(user, call.store.newToken(user));
    }

    /**
     * phone + codeSecret + the password hash as loginSecret (or setPwd), nickName optional.
     * Adds the member and logs them in.
     */
    private Object register(Call call) throws Call.Failure {
        String phone = call.required("phone", "请输入手机号");
        if (!phone.matches("1\\d{10}")) {
            throw new Call.Failure(Call.BAD_REQUEST, "请输入11位手机号码");
        }
        String password = call.string("loginSecret");
        if (password == null) password = call.string("setPwd");
        if (password == null) {
            throw new Call.Failure(Call.BAD_REQUEST, "请输入密码");
        }
        if (call.store.userByPhone(phone) != null) {
            throw new Call.Failure(Call.REFUSED, "该手机号已注册");
        }
        checkCode(call, phone);
        Store.User user = new Store.User();
        user.id = call.store.nextUserId();
        user.phone = phone;
        user.password = password.toLowerCase();
        String nickName = call.string("nickName");
        user.nickName = nickName != null ? nickName : "滑板仔" + phone.substring(phone.length() - 4);
        user.headPortrait = "";
        user.background = "";
        user.birthday = "";
        user.address = "";
        user.footPosition = "";
        user.startSkateTime = "";
        user.simpleDesc = "";
        user.feelingStatus = "";
        user.authName = "";
        user.realName = "";
        user.userType = 0;
        user.esktMemberWordIds = "";
        user.window = 0;
        user.follows = new ArrayList<>();
        user.shields = new ArrayList<>();
        user.chatRead = new HashMap<>();
        call.store.users.add(user);
        return Views.loginBean(user, call.store.newToken(user));
    }

    /** BaseConfigBean, with filePrefix = this server's file address. */
    private Object configs(Call call) {
        JsonObject c = call.store.config;
        JsonObject o = new JsonObject();
        o.addProperty("customerService", text(c, "customerService"));
        o.addProperty("filePrefix", call.baseUrl + "file/");
        o.addProperty("notice", text(c, "notice"));
        o.addProperty("dotCom", text(c, "dotCom"));
        o.addProperty("appKey", text(c, "appKey"));
        o.addProperty("integral", text(c, "integral"));
        o.addProperty("integralYs", text(c, "integralYs"));
        JsonElement backgrounds = c.get("backgrounds");
        o.add("backgrounds", backgrounds != null && backgrounds.isJsonArray() ? backgrounds.deepCopy() : new JsonArray());
        return o;
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    /** VersionBean; objectKey is the APK's full address. */
    private Object version(Call call) {
        Store.Version v = call.store.version;
        JsonObject o = new JsonObject();
        o.addProperty("versionCode", v.versionCode);
        o.addProperty("version", v.version);
        o.addProperty("content", v.content);
        o.addProperty("objectKey", call.fileUrl(v.objectKey));
        return o;
    }

    /** UserBean of memberId, or of the logged-in member when none is sent. */
    private Object userInfo(Call call) throws Call.Failure {
        Store.User viewer = call.viewer();
        Store.User user;
        if (call.has("memberId")) {
            user = call.store.user(call.integer(0, "memberId"));
            if (user == null) throw new Call.Failure(Call.NOT_FOUND, "用户不存在");
        } else {
            user = call.member();
        }
        return Views.userBean(call.store, user, viewer);
    }

    /** The logged-in member's LoginBean, with the token it was asked with. */
    private Object refreshLogin(Call call) throws Call.Failure {
        Store.User user = call.member();
        return Views.loginBean(user, call.token());
    }

    /** masterId: records that the member saw the welcome prompt. */
    private Object windowShown(Call call) throws Call.Failure {
        Store.User user = call.store.user(call.integer(0, "masterId"));
        if (user == null) throw new Call.Failure(Call.NOT_FOUND, "用户不存在");
        Store.User viewer = call.viewer();
        if (viewer != null && viewer.id != user.id) {
            throw new Call.Failure(Call.REFUSED, "只能修改自己的信息");
        }
        user.window = 1;
        return Views.userBean(call.store, user, viewer);
    }

    /** Ends the token the request was made with. */
    private Object logout(Call call) throws Call.Failure {
        call.member();
        call.store.tokens.remove(call.token());
        return null;
    }

    /** Removes the logged-in member and ends all of their tokens. */
    private Object cancel(Call call) throws Call.Failure {
        Store.User user = call.member();
        call.store.users.remove(user);
        call.store.tokens.values().removeIf(id -> id == user.id);
        return null;
    }

    /** oldPwd + setPwd (MD5 hex): the old password must be the member's. */
    private Object changePassword(Call call) throws Call.Failure {
        Store.User user = call.member();
        String oldPwd = call.required("oldPwd", "请输入原密码");
        String setPwd = call.required("setPwd", "请输入新密码");
        if (!oldPwd.equalsIgnoreCase(user.password)) {
            throw new Call.Failure(Call.REFUSED, "原密码错误");
        }
        user.password = setPwd.toLowerCase();
        return null;
    }

    /** phone + codeSecret (a code sent with sendType 3) + setPwd (MD5 hex). */
    private Object resetPassword(Call call) throws Call.Failure {
        String phone = call.required("phone", "请输入手机号");
        String setPwd = call.required("setPwd", "请输入新密码");
        Store.User user = call.store.userByPhone(phone);
        if (user == null) {
            throw new Call.Failure(Call.REFUSED, "该手机号未注册");
        }
        checkCode(call, phone);
        user.password = setPwd.toLowerCase();
        return null;
    }

    /** chatType 2: unread messages of the member's chat rooms; otherwise: unread messages sent to the member. */
    private Object unreadChat(Call call) throws Call.Failure {
        Store.User user = call.member();
        int chatType = call.integer(1, "chatType");
        int n = 0;
        for (Store.ChatMessage m : call.store.chatMessages) {
            if (m.setMember == user.id) continue;
            if (chatType == 2) {
                Store.ChatRoom room = m.roomId == 0 ? null : call.store.chatRoom(m.roomId);
                if (room == null || !room.memberIds.contains(user.id)) continue;
                if (m.id > user.chatRead.getOrDefault("room:" + room.id, 0)) n++;
            } else if (m.roomId == 0 && m.getMember == user.id) {
                if (m.id > user.chatRead.getOrDefault("member:" + m.setMember, 0)) n++;
            }
        }
        return n;
    }
}
