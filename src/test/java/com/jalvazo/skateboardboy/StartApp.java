/*
 * Runs the app's start path as a single Robolectric test with native graphics, so views draw into
 * real bitmaps. It resolves the launcher activity from the manifest's launch intent and builds it.
 * It then advances the main looper's clock so the launcher starts its next activity, builds that
 * activity from the recorded intent, and waits until the feed text appears. show is called once
 * per screen: it prints the class name and the visible texts, and writes a PNG named after the
 * class into target/screens, so a later run overwrites earlier pictures.
 */
package com.jalvazo.skateboardboy;

import static com.jalvazo.skateboardboy.AppTestSupport.texts;
import static com.jalvazo.skateboardboy.AppTestSupport.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start command (README): starts the stand-in server, launches the app the way its host
 * does, through the manifest's launcher intent, lets the countdown open the home screen, and
 * prints what each screen shows, with a PNG of each in target/screens/. Left out of `mvn test`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // The server is obtained before any activity is built, so it exists when the first screen
        // makes its requests.
        System.out.println("stand-in server at " + AppTestSupport.server().url());
        // Following the package manager's launch intent means the test opens whatever activity the
        // manifest marks as launcher. If there is no such entry the intent is null, and
        // getComponent below throws.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // asSubclass fails with ClassCastException if the component is not an Activity. setup()
        // runs create, start and resume and lays out the window, which show needs for a non-zero
        // size.
        Activity launcher = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
        show(launcher);

        // Robolectric's paused looper runs delayed posts only when its clock is advanced; this
        // lets the launcher's pending work fire and call startActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5100));
        // getNextStartedActivity only records the intent and starts nothing, so the next screen is
        // built by hand from it; it is null if nothing was started.
        Intent next = shadowOf(launcher).getNextStartedActivity();
        Activity home = Robolectric.buildActivity(
                Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        waitFor("the home feed", () -> texts(home.getWindow().getDecorView()).contains("次阅读"));
        show(home);
    }

    private static void show(Activity activity) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("==== " + activity.getClass().getSimpleName() + " ====");
        System.out.print(texts(root));
        File dir = new File("target/screens");
        dir.mkdirs();
        File png = new File(dir, activity.getClass().getSimpleName() + ".png");
        // createBitmap throws for a zero width or height, so this relies on the layout that
        // setup() performed.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("(picture: " + png + ")");
    }
}
