/*
 * Checks that ConfigModel.getBaseConfig goes through Api to a MockWebServer and that the
 * response's code field picks the listener callback. Each test enqueues one JSON body, or shuts
 * the server down, then calls getBaseConfig and reads the log that the listener appends to. setUp
 * must initialise Hawk before a test stores a token, and must point Api.baseUrl at this server.
 * That field is static, so the value stays for every later request in the process.
 */
package com.jalvazo.skateboardboy.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.jalvazo.skateboardboy.net.api.Api;
import com.jalvazo.skateboardboy.net.progress.ObserverResponseListener;
import com.jalvazo.skateboardboy.net.response.BaseConfigBean;
import com.jalvazo.skateboardboy.ui.model.ConfigModel;
import com.orhanobut.hawk.Hawk;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A model call goes through Api and BaseModel to an HTTP server on this machine, and the envelope
 * decides which listener method runs.
 */
@RunWith(RobolectricTestRunner.class)
public class BaseModelTest {

    /**
     * JUnit makes a new instance per test, so each test gets its own server on a fresh port.
     */
    private final MockWebServer server = new MockWebServer();
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Ordered log of callbacks as "next;", "error <code> <msg>;" and "complete;". Comparing it as
     * one string checks both the order and the count of calls.
     */
    private final StringBuilder calls = new StringBuilder();
    /**
     * The bean given to onNext; it stays null when onNext never ran.
     */
    private Object next;

    private final ObserverResponseListener<Object> listener = new ObserverResponseListener<Object>() {
        @Override
        public void onNext(Object o) {
            next = o;
            calls.append("next;");
        }

        @Override
        public void onError(int code, String msg) {
            calls.append("error ").append(code).append(' ').append(msg).append(';');
        }

        @Override
        public void onComplete() {
            calls.append("complete;");
        }
    };

    @Before
    public void setUp() throws Exception {
        Hawk.init(context).build();
        server.start();
        Api.baseUrl = server.url("/").toString();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The identity transformer adds no scheduling or lifecycle binding of its own. Callbacks can
     * wait on the main looper, which Robolectric runs only when idled, so the loop sleeps 20 ms
     * and drains it each round. After 10 s it gives up without failing and lets the assertions
     * report the partial log.
     */
    private void getBaseConfig() throws InterruptedException {
        new ConfigModel<>().getBaseConfig(context, upstream -> upstream, listener);
        long end = System.currentTimeMillis() + 10000;
        // "next;complete;" matches through "complete;", and "error 500 busy;" matches because
        // error[^;]* consumes "error 500 busy" up to the semicolon; a log of only "next;" keeps
        // the loop going.
        while (!calls.toString().matches(".*(complete|error[^;]*);") && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void successReachesOnNextWithTheParsedBeanAndSendsTheToken() throws Exception {
        Hawk.put("token", "t-1");
        server.enqueue(new MockResponse().setBody(
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"filePrefix\":\"http://files/\",\"notice\":\"hello\"}}"));

        getBaseConfig();

        assertEquals("next;complete;", calls.toString());
        // The listener is typed Object, so the parsed result is cast to check that both data
        // fields were read from the body.
        assertEquals("http://files/", ((BaseConfigBean) next).getFilePrefix());
        assertEquals("hello", ((BaseConfigBean) next).getNotice());
        // The path shows that the request URL is baseUrl "/" followed by "open/configs". The
        // header shows that the token saved in Hawk is sent as "token".
        RecordedRequest request = server.takeRequest();
        assertEquals("/open/configs", request.getPath());
        assertEquals("t-1", request.getHeader("token"));
    }

    @Test
    public void errorCodeReachesOnErrorWithTheServersMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":500,\"msg\":\"busy\",\"data\":null}"));

        getBaseConfig();

        // startsWith checks that the error comes first without ruling out later callbacks; the
        // whole log is the failure message.
        assertTrue(calls.toString(), calls.toString().startsWith("error 500 busy;"));
        assertNull(next);
    }

    @Test
    public void notLoggedInClearsTheSavedToken() throws Exception {
        Hawk.put("token", "stale");
        server.enqueue(new MockResponse().setBody("{\"code\":401,\"msg\":\"login\",\"data\":null}"));

        getBaseConfig();

        assertTrue(calls.toString(), calls.toString().startsWith("error 401 login;"));
        // A 401 body must delete the token stored under "token", not only report the error.
        assertNull(Hawk.get("token"));
    }

    @Test
    public void failedConnectionReachesOnErrorWithCodeMinusOne() throws Exception {
        // With the server shut down the connection fails, and the model reports code -1. Only that
        // prefix is checked, since the message text comes from the failure.
        server.shutdown();

        getBaseConfig();

        assertTrue(calls.toString(), calls.toString().startsWith("error -1 "));
    }
}
