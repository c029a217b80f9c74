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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;
import com.jalvazo.skateboardboy.net.api.Api;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J64-J68: chatting in a room, its details, muting, members and managers, and leaving it. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    /**
     * J64: member 1 in the app and member 3 on a second socket; 3's message shows in 1's room, and
     * 1's text with a mention and 1's picture reach 3.
     */
    @Test
    public void messagesTravelBetweenTwoMembersOverTheSocket() throws Exception {
        ChatActivity chat = openRoom("13800000001", "skate123", "深圳滑板交流群");
        View list = chat.findViewById(R.id.recyclerView);
        waitFor("the history", () -> later(() -> texts(list).contains("今晚有人去深圳湾吗？\n")));
        assertTrue(texts(list).indexOf("我八点到") < texts(list).indexOf("算我一个"));
        waitFor("the room read", () -> server.store().user(1).chatRead.get("room:9001") == 3);

        Member kickflip = new Member("13800000003", "ollie789");
        kickflip.send("{\"getMember\":9001,\"msg\":\"有人带水吗\",\"type\":0}");
        waitFor("Kickflip's message", () -> texts(list).contains("有人带水吗"));

        // typing @ opens the room's members; the chosen one is mentioned
        EditText input = chat.findViewById(R.id.et_input);
        input.getText().insert(0, "@");
        waitFor("the member sheet", () -> texts(sheet(chat)).contains("Kickflip"));
        assertFalse(texts(sheet(chat)).contains("滑板仔阿杰"));
        tap(withText(sheet(chat), "Kickflip"));
        input.append("我带");
        afterSingleClickWindow();
        chat.findViewById(R.id.fl_send).performClick();
        JsonObject got = kickflip.next();
        assertEquals("@Kickflip 我带", got.get("msg").getAsString());
        assertEquals("Kickflip", got.get("atMembers").getAsString());
        assertEquals(1, got.get("setMember").getAsInt());

        // a picture goes through the file host and comes to Kickflip as its file key
        afterSingleClickWindow();
        chat.findViewById(R.id.iv_send_img).performClick();
        File picture = File.createTempFile("picked", ".png");
        byte[] bytes = server.store().fileData.get("room/1.png").bytes;
        Files.write(picture.toPath(), bytes);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setCompressPath(picture.getPath());
        media.setMimeType("image/png");
        media.setSize(bytes.length);
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));
        got = kickflip.next();
        assertEquals(1, got.get("type").getAsInt());
        assertArrayEquals(bytes, server.store().fileData.get(got.get("msg").getAsString()).bytes);
        kickflip.close();
    }

    /** J64: the mentioned member's room says so, and tv_at jumps back to the mention. */
    @Test
    public void theMentionedMemberJumpsToTheMention() throws Exception {
        Member aJie = new Member("13800000001", "skate123");
        aJie.send("{\"getMember\":9001,\"msg\":\"@Kickflip 明天几点\",\"type\":0,\"atMembers\":\"Kickflip\"}");
        for (int i = 1; i <= 20; i++) {
            aJie.send("{\"getMember\":9001,\"msg\":\"第" + i + "句\",\"type\":0}");
        }
        waitFor("the messages stored", () -> server.store().chatMessages.size() == 25);
        aJie.close();

        ChatActivity chat = openRoom("13800000003", "ollie789", "[有人@我]第20句");
        View at = chat.findViewById(R.id.tv_at);
        waitFor("the mention hint", () -> later(() -> at.getVisibility() == View.VISIBLE));
        afterSingleClickWindow();
        at.performClick();
        assertEquals(View.GONE, at.getVisibility());
    }

    /** J64's refusal: a muted member can't send, on the screen nor over the socket. */
    @Test
    public void aMutedMemberCantSend() throws Exception {
        synchronized (server.store()) {
            server.store().chatRoom(9001).muteIds.add(3);
        }
        ChatActivity chat = openRoom("13800000003", "ollie789", "深圳滑板交流群");
        assertFalse(chat.findViewById(R.id.fl_send).isEnabled());
        assertEquals("已禁言", ((EditText) chat.findViewById(R.id.et_input)).getHint().toString());

        Member kickflip = new Member("13800000003", "ollie789");
        kickflip.send("{\"getMember\":9001,\"msg\":\"我能说话吗\",\"type\":0}");
        kickflip.send("ping");
        assertEquals("ping", kickflip.received.poll(10, TimeUnit.SECONDS));
        assertEquals(4, server.store().chatMessages.size());
        kickflip.close();
    }

    /** Logs in through LoginActivity, opens Home's 聊天室 page and the room shown as roomText. */
    private ChatActivity openRoom(String phone, String password, String roomText) throws Exception {
        AppTestSupport.login(phone, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        Field socket = HomeActivity.class.getDeclaredField("mWebSocket");
        socket.setAccessible(true);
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
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return condition.call();
    }

    private static View sheet(ChatActivity chat) {
        Fragment f = chat.getSupportFragmentManager().findFragmentByTag("notice");
        return f == null || ((DialogFragment) f).getDialog() == null ? null
                : ((DialogFragment) f).getDialog().getWindow().getDecorView();
    }

    /** Another member, logged in on the server and connected to the chat socket outside the app. */
    private static class Member {
        final BlockingQueue<String> received = new LinkedBlockingQueue<>();
        final WebSocket socket;

        Member(String phone, String password) throws Exception {
            OkHttpClient client = new OkHttpClient();
            Request login = new Request.Builder()
                    .url(Api.baseUrl + "open/member/pwd/login?phone=" + phone + "&loginSecret=" + Store.md5(password))
                    .post(RequestBody.create(null, new byte[0])).build();
            String token;
            try (Response r = client.newCall(login).execute()) {
                token = JsonParser.parseString(r.body().string()).getAsJsonObject()
                        .getAsJsonObject("data").get("token").getAsString();
            }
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
            socket.close(1000, null);
        }
    }
}
