/*
 * Opens the verification screen from the mine page's identify entry and submits it three times:
 * with no text, with text but no picture, and with both. The first two are refused by local
 * toasts, checked right after the click because they come without a request. The last must add
 * exactly one entry for member 1 to the server store's applies list, whose files field names an
 * uploaded file, and then close the screen.
 */
package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.startNext;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.ui.fragment.NewMineFg;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A verification request with its text and picture, and the two the code refuses. */
@RunWith(RobolectricTestRunner.class)
public class ApplyVerifyActivityTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void requestWithTextAndPictureIsStoredAndTheRestRefused() throws Exception {
        NewMineFg mine = AppTestSupport.openMine();
        mine.getView().findViewById(R.id.identify).performClick();
        ApplyVerifyActivity apply = startNext(mine.getActivity(), ApplyVerifyActivity.class);

        afterSingleClickWindow();
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        apply.etContent.setText("职业滑手，附比赛证书");
        afterSingleClickWindow();
        Thread.sleep(400); // the app's ToastUtils shows at most one toast in 1.5 s
        apply.findViewById(R.id.tv_submit).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        // Tapping the first tile of the picture list starts picking; pickPicture then supplies the
        // image that the upload sends.
        apply.rv.findViewHolderForAdapterPosition(0).itemView.performClick();
        AppTestSupport.pickPicture();
        afterSingleClickWindow();
        apply.findViewById(R.id.tv_submit).performClick();

        waitFor("the request", () -> {
            // The store is read under its own lock because the server's threads write to it.
            synchronized (server.store()) {
                return server.store().applies.size() == 1;
            }
        });
        synchronized (server.store()) {
            JsonObject request = server.store().applies.get(0);
            assertEquals(1, request.get("memberId").getAsInt());
            assertEquals("职业滑手，附比赛证书", request.get("content").getAsString());
            // The regex keeps only the imgUrl value of the files text, so [{"imgUrl":"k1"}] gives
            // k1. Without an imgUrl the whole string stays and the containsKey check fails, naming
            // it.
            String key = request.get("files").getAsString().replaceAll(".*\"imgUrl\":\"([^\"]+)\".*", "$1");
            assertTrue(key, server.store().fileData.containsKey(key));
        }
        // The screen closes only after the request succeeds, so this also checks that the success
        // path ran.
        waitFor("the screen to close", apply::isFinishing);
    }
}
