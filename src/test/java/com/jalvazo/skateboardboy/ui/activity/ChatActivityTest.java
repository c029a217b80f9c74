/*
 * Exercises chat rooms end to end. The app side logs in through openRoom, which builds
 * HomeActivity, waits for its private mWebSocket field to be set, then opens the 聊天室 tab and the
 * room's row. Member opens a second OkHttp socket as another account to send JSON messages and
 * read what arrives. Room 9001 in the server store is used by every test, which reads or changes
 * its memberIds, adminIds and muteIds and the chatMessages list. Screens that return results are
 * chained by hand with startNext and receiveResult, since Robolectric does not deliver results
 * between activities built separately.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.tap;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static com.jalvazo.skateboardboy.AppTestSupport.withText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.bar.TitleBar;
import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.net.api.Api;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.plugins.RxJavaPlugins;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.MockWebServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Chatting in a room, its details, muting, members and managers, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private AppServer server;
    /**
     * The last HomeActivity that openRoom built, kept so aMemberLeavesTheRoom can pass it the
     * chat's result.
     */
    private HomeActivity home;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * Member 1 in the app and member 3 on a second socket; 3's message shows in 1's room, and
     * 1's text with a mention and 1's picture reach 3.
     */
    @Test
    public void messagesTravelBetweenTwoMembersOverTheSocket() throws Exception {
        ChatActivity chat = openRoom("13800000001", "skate123", "深圳滑板交流群");
        View list = chat.findViewById(R.id.recyclerView);
        // later advances the clock each poll, because the chat screen shows its history through
        // delayed work.
        waitFor("the history", () -> later(() -> texts(list).contains("今晚有人去深圳湾吗？\n")));
        // Older history must come before newer history in the list.
        assertTrue(texts(list).indexOf("我八点到") < texts(list).indexOf("算我一个"));
        // Opening the room makes the server record member 1's read position for the key room:9001.
        waitFor("the room read", () -> server.store().user(1).chatRead.get("room:9001") == 3);

        // Kickflip's own socket, separate from the app, both sends to the room and receives what
        // the app sends.
        Member kickflip = new Member("13800000003", "ollie789");
        // The socket message names the room in getMember and uses type 0 for text.
        kickflip.send("{\"getMember\":9001,\"msg\":\"有人带水吗\",\"type\":0}");
        waitFor("Kickflip's message", () -> texts(list).contains("有人带水吗"));

        // typing @ opens the room's members; the chosen one is mentioned
        EditText input = chat.findViewById(R.id.et_input);
        // An "@" typed into the input opens the member sheet, the dialog fragment tagged notice.
        input.getText().insert(0, "@");
        waitFor("the member sheet", () -> texts(sheet(chat)).contains("Kickflip"));
        // The sheet leaves out the member who is typing.
        assertFalse(texts(sheet(chat)).contains("滑板仔阿杰"));
        tap(withText(sheet(chat), "Kickflip"));
        input.append("我带");
        afterSingleClickWindow();
        chat.findViewById(R.id.fl_send).performClick();
        // next skips pings, so this is the app's text message as Kickflip receives it.
        JsonObject got = kickflip.next();
        assertEquals("@Kickflip 我带", got.get("msg").getAsString());
        assertEquals("Kickflip", got.get("atMembers").getAsString());
        // setMember carries the sender, member 1.
        assertEquals(1, got.get("setMember").getAsInt());

        // a picture goes through the file host and comes to Kickflip as its file key
        afterSingleClickWindow();
        chat.findViewById(R.id.iv_send_img).performClick();
        // pickPicture returns the bytes it supplied. The message's msg is the file key, which must
        // map to those same bytes in the store.
        byte[] bytes = AppTestSupport.pickPicture("room/1.png");
        got = kickflip.next();
        assertEquals(1, got.get("type").getAsInt());
        assertArrayEquals(bytes, server.store().fileData.get(got.get("msg").getAsString()).bytes);
        // Closing ends the socket so it does not outlive the test.
        kickflip.close();
    }

    /** The mentioned member's room says so, and tv_at jumps back to the mention. */
    @Test
    public void theMentionedMemberJumpsToTheMention() throws Exception {
        // The count is taken first so the wait can expect exactly 21 new messages: the mention and
        // twenty follow-ups.
        int stored = server.store().chatMessages.size();
        Member aJie = new Member("13800000001", "skate123");
        aJie.send("{\"getMember\":9001,\"msg\":\"@Kickflip 明天几点\",\"type\":0,\"atMembers\":\"Kickflip\"}");
        // Twenty later messages push the mention away from the newest one, so jumping back has
        // somewhere to go; the room row then previews the last of them behind a mention marker.
        for (int i = 1; i <= 20; i++) {
            aJie.send("{\"getMember\":9001,\"msg\":\"第" + i + "句\",\"type\":0}");
        }
        waitFor("the messages stored", () -> server.store().chatMessages.size() == stored + 21);
        // The sender disconnects before the app opens as Kickflip, so only stored messages are
        // involved.
        aJie.close();

        ChatActivity chat = openRoom("13800000003", "ollie789", "[有人@我]第20句");
        View at = chat.findViewById(R.id.tv_at);
        waitFor("the mention hint", () -> later(() -> at.getVisibility() == View.VISIBLE));
        afterSingleClickWindow();
        at.performClick();
        // The hint hides as soon as it is clicked, before any looper work runs.
        assertEquals(View.GONE, at.getVisibility());
        // ButterKnife takes clicks again once the looper runs
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A login replaces Home's socket once, and the closed one's end starts no reconnect; a closed
     * Home asks for no socket again, and a later login no longer reaches it.
     */
    @Test
    public void homeKeepsOneSocketAcrossALoginAndNoneOnceClosed() throws Exception {
        AppTestSupport.login("13800000001", "skate123");
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        // The socket field is private, so it is read through reflection to compare instances.
        Field socket = HomeActivity.class.getDeclaredField("mWebSocket");
        socket.setAccessible(true);
        waitFor("the app's socket", () -> socket.get(controller.get()) != null);
        Object first = socket.get(controller.get());

        AppTestSupport.login("13800000003", "ollie789");
        // The wait needs a socket that is both present and a different object from the first.
        waitFor("the new socket", () -> socket.get(controller.get()) != null && socket.get(controller.get()) != first);
        Object second = socket.get(controller.get());
        // past the old socket's close and the 5 s a reconnect would wait
        Thread.sleep(1000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(1000);
        // The same object after the wait shows that no reconnect replaced the socket.
        assertSame(second, socket.get(controller.get()));

        // a closed Home asks the server for nothing more, where a reconnect would come in 5 s
        Field mockServer = AppServer.class.getDeclaredField("server");
        mockServer.setAccessible(true);
        // AppServer's private MockWebServer is read so that every request the app makes can be
        // counted.
        MockWebServer requests = (MockWebServer) mockServer.get(server);
        controller.pause().stop().destroy();
        Thread.sleep(1000);
        // The count is taken after a second of settling, so requests already in flight at destroy
        // are not counted as new.
        int asked = requests.getRequestCount();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        Thread.sleep(1000);
        assertEquals(asked, requests.getRequestCount());
        List<Throwable> crashes = new ArrayList<>();
        // A later login must not make the destroyed Home fail. RxJava hands errors that reach
        // subscribers without an error handler to this handler as OnErrorNotImplementedException,
        // and their causes are collected.
        RxJavaPlugins.setErrorHandler(e -> {
            if (e instanceof OnErrorNotImplementedException) crashes.add(e.getCause());
        });
        try {
            AppTestSupport.login("13800000001", "skate123");
        } finally {
            // The global handler is reset in finally so it cannot leak into other tests.
            RxJavaPlugins.reset();
        }
        assertEquals(Collections.emptyList(), crashes);
    }

    /** A muted member can't send, on the screen nor over the socket. */
    @Test
    public void aMutedMemberCantSend() throws Exception {
        synchronized (server.store()) {
            // Kickflip is muted directly in the store before the room opens, so the screen starts
            // in the muted state.
            server.store().chatRoom(9001).muteIds.add(3);
        }
        int stored = server.store().chatMessages.size();
        ChatActivity chat = openRoom("13800000003", "ollie789", "深圳滑板交流群");
        assertFalse(chat.findViewById(R.id.fl_send).isEnabled());
        assertEquals("已禁言", ((EditText) chat.findViewById(R.id.et_input)).getHint().toString());

        Member kickflip = new Member("13800000003", "ollie789");
        kickflip.send("{\"getMember\":9001,\"msg\":\"我能说话吗\",\"type\":0}");
        // The first text Kickflip receives must be the reply to this ping. That shows nothing was
        // broadcast for the muted message, and the store count confirms it was not saved.
        kickflip.send("ping");
        assertEquals("ping", kickflip.received.poll(10, TimeUnit.SECONDS));
        assertEquals(stored, server.store().chatMessages.size());
        kickflip.close();
    }

    /** The room's members, its introduction and a search of its history. */
    @Test
    public void roomDetailsShowMembersIntroductionAndSearchedHistory() throws Exception {
        ChatActivity chat = openRoom("13800000002", "board456", "深圳滑板交流群");
        // Member 2 opens the room's details, where the members and the introduction are shown.
        ChatManageActivity manage = details(chat);
        View screen = manage.getWindow().getDecorView();
        waitFor("the members", () -> texts(screen).contains("南山滑板社"));
        // The title carries the member count, four for this room.
        assertEquals("聊天信息(4)", ((TitleBar) manage.findViewById(R.id.titleBar)).getTitleView().getText().toString());
        assertTrue(texts(screen), texts(screen).contains("滑板仔阿杰\n小鱼\nKickflip\n南山滑板社"));

        manage.findViewById(R.id.tv_group_introduce).performClick();
        ChatGroupIntroduceActivity introduce = startNext(manage, ChatGroupIntroduceActivity.class);
        assertTrue(texts(introduce.getWindow().getDecorView()).contains("深圳滑手的聊天室"));

        manage.findViewById(R.id.tv_record).performClick();
        ChatHistoryActivity history = startNext(manage, ChatHistoryActivity.class);
        View found = history.findViewById(R.id.recyclerView);
        waitFor("the history", () -> texts(found).contains("算我一个"));
        ((EditText) history.findViewById(R.id.et_key)).setText("八点");
        // Typing into et_key filters the history. The wait ends once a non-matching message is
        // gone, and the match must still be there.
        waitFor("only the match", () -> !texts(found).contains("算我一个"));
        assertTrue(texts(found).contains("我八点到"));
        assertFalse(texts(found).contains("今晚有人去深圳湾吗？"));
    }

    /** An admin mutes a member from a message and unmutes them from the mute list. */
    @Test
    public void anAdminMutesAndUnmutesAMember() throws Exception {
        // 小鱼's socket opens before the admin acts, so the mute and unmute notices reach it.
        Member xiaoyu = new Member("13800000002", "board456");
        ChatActivity chat = openRoom("13800000001", "skate123", "深圳滑板交流群");
        View list = chat.findViewById(R.id.recyclerView);
        waitFor("the history", () -> later(() -> texts(list).contains("今晚有人去深圳湾吗？")));
        afterSingleClickWindow();
        AppTestSupport.holding(list, "今晚有人去深圳湾吗？", R.id.tv_mute).findViewById(R.id.tv_mute).performClick();

        waitFor("the mute stored", () -> server.store().chatRoom(9001).muteIds.contains(2));
        JsonObject notice = xiaoyu.next();
        assertEquals(10, notice.get("type").getAsInt());
        assertEquals("2", notice.get("atMembers").getAsString());
        // After the mute, the row's option reads as unmute for that member.
        waitFor("the label", () -> texts(list).contains("小鱼\n解禁"));

        ChatManageActivity manage = details(chat);
        manage.findViewById(R.id.tv_mute).performClick();
        MuteListActivity muted = startNext(manage, MuteListActivity.class);
        View mutedList = muted.findViewById(R.id.rv_list);
        waitFor("the muted member", () -> texts(mutedList).contains("小鱼"));
        AppTestSupport.holding(mutedList, "小鱼", R.id.tv_mute).findViewById(R.id.tv_mute).performClick();
        waitFor("the unmute stored", () -> server.store().chatRoom(9001).muteIds.isEmpty());
        assertEquals(11, xiaoyu.next().get("type").getAsInt());
        waitFor("an empty mute list", () -> !texts(mutedList).contains("小鱼"));
        xiaoyu.close();
    }

    /** The owner removes and adds a member, and adds and removes a manager. */
    @Test
    public void theOwnerChangesMembersAndManagers() throws Exception {
        ChatActivity chat = openRoom("13800000001", "skate123", "深圳滑板交流群");
        ChatManageActivity manage = details(chat);
        RecyclerView avatars = manage.findViewById(R.id.rv_avatar);
        // The grid is tapped by position, so the test waits until all six tiles are laid out. With
        // four members, child 5 opens the removal list.
        waitFor("the members", () -> avatars.getChildCount() == 6);

        avatars.getChildAt(5).performClick();
        pick(manage, "南山滑板社", "删除群成员");
        waitFor("the member removed", () -> !server.store().chatRoom(9001).memberIds.contains(4));
        waitFor("the list without them", () -> "聊天信息(3)".contentEquals(((TitleBar) manage.findViewById(R.id.titleBar)).getTitleView().getText()));
        // Three members are left now, so child 3 is the first tile after them, which opens the add
        // list.
        avatars.getChildAt(3).performClick();
        pick(manage, "南山滑板社", "添加群成员");
        waitFor("the member added", () -> server.store().chatRoom(9001).memberIds.contains(4));

        manage.findViewById(R.id.tv_manage).performClick();
        ChatGroupManagementActivity managers = startNext(manage, ChatGroupManagementActivity.class);
        RecyclerView managerList = managers.findViewById(R.id.rv_members);
        waitFor("the managers", () -> texts(managerList).contains("Kickflip"));
        // Manager rows are also tapped by position. The title that pick checks confirms whether
        // the add or the remove list opened.
        managerList.getChildAt(1).performClick();
        pick(managers, "小鱼", "添加群管理");
        waitFor("the manager added", () -> server.store().chatRoom(9001).adminIds.contains(2));
        waitFor("the managers again", () -> texts(managerList).contains("小鱼"));
        managerList.getChildAt(3).performClick();
        pick(managers, "Kickflip", "删除群管理");
        waitFor("the manager removed", () -> !server.store().chatRoom(9001).adminIds.contains(3));
        // Losing the manager role leaves Kickflip a member of the room.
        assertTrue(server.store().chatRoom(9001).memberIds.contains(3));
    }

    /** A member leaves; the room leaves their list and the chat closes. */
    @Test
    public void aMemberLeavesTheRoom() throws Exception {
        ChatActivity chat = openRoom("13800000002", "board456", "深圳滑板交流群");
        ChatManageActivity manage = details(chat);
        manage.findViewById(R.id.bt_exit).performClick();
        waitFor("the leave", manage::isFinishing);
        assertFalse(server.store().chatRoom(9001).memberIds.contains(2));
        // The results are passed back by hand: ChatManageActivity's result makes the chat finish,
        // and the chat's result and intent then let Home drop the room from its list.
        shadowOf(chat).receiveResult(manage.getIntent(), shadowOf(manage).getResultCode(), null);
        assertTrue(chat.isFinishing());
        shadowOf(home).receiveResult(chat.getIntent(), shadowOf(chat).getResultCode(), shadowOf(chat).getResultIntent());
        View screen = home.getWindow().getDecorView();
        waitFor("the room gone from the list", () -> !texts(screen).contains("深圳滑板交流群"));
        // Only the room that was left disappears; the other room stays listed.
        assertTrue(texts(screen).contains("新手入门群"));
    }

    /** The title bar's right icon: the room's details. */
    private static ChatManageActivity details(ChatActivity chat) {
        ((TitleBar) chat.findViewById(R.id.titleBar)).getRightView().performClick();
        return startNext(chat, ChatManageActivity.class);
    }

    /** In ChatMemberListActivity (opened from caller, titled title): ticks the member and completes. */
    private static void pick(Activity caller, String name, String title) throws Exception {
        ChatMemberListActivity members = startNext(caller, ChatMemberListActivity.class);
        // The title shows which mode the member list opened in, so a wrong tile fails here and not
        // later.
        assertEquals(title, ((TitleBar) members.findViewById(R.id.titleBar)).getTitleView().getText().toString());
        View list = members.findViewById(R.id.recyclerView);
        waitFor("the candidates", () -> texts(list).contains(name));
        tap(withText(list, name));
        members.findViewById(R.id.tv_complete).performClick();
        waitFor("the change", members::isFinishing);
        // The caller gets the list's result so it reloads and shows the change.
        shadowOf(caller).receiveResult(members.getIntent(), shadowOf(members).getResultCode(), null);
    }

    /** Logs in through LoginActivity, opens Home's 聊天室 page and the room shown as roomText. */
    private ChatActivity openRoom(String phone, String password, String roomText) throws Exception {
        AppTestSupport.login(phone, password);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Field socket = HomeActivity.class.getDeclaredField("mWebSocket");
        socket.setAccessible(true);
        // The room is opened only after Home's socket exists, so live messages reach the chat
        // screen.
        waitFor("the app's socket", () -> socket.get(home) != null);
        View screen = home.getWindow().getDecorView();
        afterSingleClickWindow();
        tap(withText(home.findViewById(R.id.magicindicator), "聊天室"));
        waitFor("the rooms", () -> withText(screen, roomText) != null);
        tap(withText(screen, roomText));
        return startNext(home, ChatActivity.class);
    }

    /** The condition, after the screen's delayed work of the next 100 ms. */
    private static boolean later(Callable<Boolean> condition) throws Exception {
        // Advancing the main looper's clock by 100 ms runs the screen's posted and delayed work
        // before the condition is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition.call();
    }

    private static View sheet(ChatActivity chat) {
        Fragment f = chat.getSupportFragmentManager().findFragmentByTag("notice");
        // Null when the fragment has not been added or its dialog is not created yet.
        return f == null || ((DialogFragment) f).getDialog() == null ? null
                : ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    /** Another member, logged in on the server and connected to the chat socket outside the app. */
    private static class Member {
        /**
         * Every text the socket receives, pings included, in arrival order.
         */
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final WebSocket socket;

        Member(String phone, String password) throws Exception {
            OkHttpClient client = new OkHttpClient();
            // The login goes straight to the server with the MD5 of the password that Store.md5
            // computes.
            Request login = new Request.Builder()
                    .url(Api.baseUrl + "open/member/pwd/login?phone=" + phone + "&loginSecret=" + Store.md5(password))
                    .post(RequestBody.create(null, new byte[0])).build();
            String token;
            try (Response r = client.newCall(login).execute()) {
                // The token is read from data.token; a refused login has no such field, and this
                // line then throws.
                token = JsonParser.parseString(r.body().string()).getAsJsonObject()
                        .getAsJsonObject("data").get("token").getAsString();
            }
            // The socket URL ends with the token, which identifies this member to the chat server.
            socket = client.newWebSocket(new Request.Builder().url(Api.webSocketUrl + "/" + token).build(),
                    new WebSocketListener() {
                        @Override
                        public void onMessage(WebSocket webSocket, String text) {
                            received.add(text);
                        }
                    });
        }

        void send(String text) {
            socket.send(text);
        }

        /** The next chat message that comes, failing after ten seconds. */
        JsonObject next() throws Exception {
            // Each round idles the main looper so the app's side keeps working, then polls for 20
            // ms. Pings are skipped, and after ten seconds it fails.
            long end = System.currentTimeMillis() + 10000;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                String text = received.poll(20, TimeUnit.MILLISECONDS);
                if (text != null && !"ping".equals(text)) {
                    return JsonParser.parseString(text).getAsJsonObject();
                }
            }
            throw new AssertionError("no message came");
        }

        void close() {
            // Code 1000 is a normal WebSocket closure.
            socket.close(1000, null);
        }
    }
}
