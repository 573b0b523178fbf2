package com.zalvafen.video.ikan4g;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalvafen.video.ikan4g.config.ChannelConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ContentServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Starts the stub content server for each test and points the app at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase
{
    protected ContentServer server;

    @Before
    public void startServer() throws Exception
    {
        server = ContentServer.start(0, new File("stubs/server/data"));
        ChannelConfig.serverUrl = server.url();
    }

    @After
    public void stopServer()
    {
        server.stop();
        OpenHelperManager.setHelper(null);
    }

    /** Runs the main looper until the condition holds (background work posts back to it). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException
    {
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** Starts MainActivity with the intent (null: as the launcher does) and waits for its page. */
    public static MainActivity startMain(Intent intent) throws InterruptedException
    {
        final MainActivity activity = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.main_page)).getChildCount() > 0);
        return activity;
    }

    /** The first view of that class under root, or null. */
    public static <T extends View> T find(View root, Class<T> type)
    {
        if (type.isInstance(root))
        {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++)
        {
            T found = find(((ViewGroup) root).getChildAt(i), type);
            if (found != null)
            {
                return found;
            }
        }
        return null;
    }

    /** Every text shown under the view, in order. */
    public static List<String> texts(View view)
    {
        List<String> out = new ArrayList<String>();
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE)
        {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }
}
