/*
 * Runs the app's main screen once and reports on it rather than asserting anything: main drives
 * JUnit over the single run method and turns the outcome into the process exit status.
 */
package com.zalvafen.video.ikan4g;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not a test: surefire's patterns don't match its name): starts the stub content server,
 * launches MainActivity under Robolectric, waits for its channels, page and pictures, prints the
 * screen's texts and saves a PNG of it. Run with mvn -q test-compile exec:java
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp extends AppTestBase
{
    /**
     * Prints each failure's stack trace to stderr, then exits with 0 on success and 1 otherwise,
     * so a calling script can act on the status.
     */
    public static void main(String[] args)
    {
        Result r = JUnitCore.runClasses(RunApp.class);
        for (Failure f : r.getFailures())
        {
            System.err.println(f.getTrace());
        }
        System.out.println(r.wasSuccessful() ? "RunApp: OK" : "RunApp: FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception
    {
        MainActivity activity = startMain(null);
        // the covers come in off the main thread, in place of the placeholder
        final ImageView cover = (ImageView) activity.findViewById(R.id.grid_cover);
        // The wait watches only the first grid cell. It ends as soon as that cell's drawable no
        // longer comes from cover_placeholder.
        waitFor(() -> shadowOf(cover.getDrawable()).getCreatedFromResId() != R.drawable.cover_placeholder);
        // The half-second sleep leaves time for the other off-thread cover loads. Idling the main
        // looper afterwards runs whatever they posted, before the texts and pixels are read.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        for (String text : texts(root))
        {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size. Drawing into it gives real pixels only
        // because of the class's NATIVE graphics mode.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bmp));
        // The output path can be set with -Dscreenshot=path. The quality value 100 has no effect
        // for lossless PNG.
        String out = System.getProperty("screenshot", "target/screenshot.png");
        try (FileOutputStream fos = new FileOutputStream(out))
        {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
        }
        System.out.println("screenshot: " + out);
    }
}
