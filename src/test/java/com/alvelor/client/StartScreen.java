/*
 * Runs the launcher's welcome screen against the stub server with server logging on. It prints the
 * activity started next, if any, then the screen's class and its visible texts. It then draws the
 * window into a bitmap saved as welcome.png. The NATIVE graphics mode lets Robolectric produce
 * real pixels. The output folder comes from the screenshot.dir property, with target/screenshots
 * as the default.
 */
package com.alvelor.client;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alvelor.client.Startup.v2.WelcomeActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** The start (run by RunApp): the launcher against the stub server; prints the first screen and saves a PNG of it. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartScreen extends AppTestBase {

    @Test
    public void start() throws Exception {
        server.log = true;
        WelcomeActivity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Waits for either outcome, since the screen may hand off and finish instead of loading
        // its configs.
        waitFor("the start to settle", () -> activity.configsLoaded || activity.isFinishing());
        android.content.Intent next = org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next != null) System.out.println("Started: " + next.getComponent().getClassName());
        View root = activity.getWindow().getDecorView();
        System.out.println("First screen: " + activity.getClass().getName());
        for (String text : visibleTexts(root)) System.out.println("  shows: " + text);
        // The bitmap takes the laid-out size of the root; createBitmap throws if either size is
        // zero.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("screenshot.dir", "target/screenshots"), "welcome.png");
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
    }
}
