package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.holding;
import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** J29 / J30: reading, writing and replying to comments. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    @Test
    public void feedCommentButtonShowsThePostsCommentsAndTheirReplies() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor("the newest post", () -> holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.iv_comment) != null);
        afterSingleClickWindow();
        holding(home.viewpager, "深圳湾滑板公园今天人超多。", R.id.iv_comment).findViewById(R.id.iv_comment).performClick();

        waitFor("the comment sheet", () -> ShadowDialog.getLatestDialog() != null
                && texts(sheet()).contains("人是真的多"));
        View sheet = sheet();
        String shown = texts(sheet);
        assertTrue(shown, shown.contains("共4条评论"));
        assertTrue(shown, shown.indexOf("下午还在吗？") < shown.indexOf("人是真的多"));
        assertTrue(shown, shown.contains("展开2条评论"));

        holding(sheet, "人是真的多", R.id.ll_show_second_comment).findViewById(R.id.ll_show_second_comment).performClick();
        waitFor("the replies", () -> texts(sheet).contains("晚上就少了"));
        assertTrue(texts(sheet), texts(sheet).contains("回复 滑板仔阿杰：那我晚上去"));
    }

    /** The dialog shown last, such as the comment sheet. */
    private static View sheet() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog.getWindow().getDecorView();
    }
}
