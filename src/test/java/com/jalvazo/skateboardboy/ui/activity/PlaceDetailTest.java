package com.jalvazo.skateboardboy.ui.activity;

import static com.jalvazo.skateboardboy.AppTestSupport.afterSingleClickWindow;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.widget.TextView;

import com.jalvazo.skateboardboy.AppTestSupport;
import com.jalvazo.skateboardboy.R;
import com.jalvazo.skateboardboy.server.AppServer;
import com.jalvazo.skateboardboy.server.Store;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The place page (J36-J42), opened as the map's card opens it, with the place's id.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaceDetailTest {

    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = AppTestSupport.server();
    }

    private PlaceDetailActivity open(int placeId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlaceDetailActivity.class).putExtra("placeId", placeId);
        PlaceDetailActivity detail = Robolectric.buildActivity(PlaceDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_place_name);
        waitFor("the place", () -> name.getText().length() > 0);
        return detail;
    }

    /** J37: 滑过 sends the device's position; the place counts the member and the button turns to 已打卡. */
    @Test
    public void checkInAddsTheMemberToThePlace() throws Exception {
        AppTestSupport.login("13800000004", "grind000");
        AppTestSupport.deviceAt(22.5150, 113.9445);
        PlaceDetailActivity detail = open(1);
        TextView counts = detail.findViewById(R.id.tv_counts);
        assertEquals("3打卡·121浏览", counts.getText().toString());

        afterSingleClickWindow();
        detail.findViewById(R.id.btn_skated).performClick();

        waitFor("the check-in", () -> counts.getText().toString().equals("4打卡·121浏览"));
        TextView button = detail.findViewById(R.id.btn_skated);
        assertEquals("已打卡", button.getText().toString());
        assertFalse(button.isEnabled());
        synchronized (server.store()) {
            assertEquals(4, (int) server.store().place(1).clocks.get(3));
        }
    }
}
