/*
 * Drives LiveInteractActivity against the stub server: opening the TV item from the home page,
 * answering the live question, points kept per device UUID, and adding the item to favourites.
 * Each check waits on what the screen or the server shows, since the requests run in the
 * background.
 */
package com.zalvafen.video.ikan4g;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.Button;

import com.zalvafen.video.ikan4g.asynctasks.AddIntegralTask;
import com.zalvafen.video.ikan4g.asynctasks.GetActivityInfoTask;
import com.zalvafen.video.ikan4g.utils.DeviceInfo;
import com.zalvafen.view.MyGridView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveInteractActivityTest extends AppTestBase
{
    /** Opens the TV item of the first page as a user would. */
    private static LiveInteractActivity openTv() throws Exception
    {
        MainActivity home = startMain(null);
        // In the stub data, position 1 of the home page's first grid is the TV item; the click
        // only records the intent it starts.
        find(home.findViewById(R.id.main_page), MyGridView.class).performItemClick(null, 1, 1);
        Intent tv = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(LiveInteractActivity.class, tv).setup().get();
    }

    private static void answer(LiveInteractActivity live, String text)
    {
        // Every button with matching text is clicked; with no match nothing happens, and the next
        // wait times out.
        for (int i = 0; i < live.interactPanel.getChildCount(); i++)
        {
            if (live.interactPanel.getChildAt(i) instanceof Button
                    && text.equals(((Button) live.interactPanel.getChildAt(i)).getText().toString()))
            {
                live.interactPanel.getChildAt(i).performClick();
            }
        }
    }

    private int points()
    {
        // The stub keeps points per device UUID, and a device with none counts as 0.
        return server.points.getOrDefault(DeviceInfo.getInstance().getUUID(), 0);
    }

    @Test
    public void answersTheQuestionAndEarnsPoints() throws Exception
    {
        final LiveInteractActivity live = openTv();
        waitFor(() -> texts(live.interactPanel).contains("今晚的比赛谁会赢？"));
        assertTrue(texts(live.interactPanel).contains("客队"));

        // The right answer shows a reply and also sends the points, so the test waits for each on
        // its own.
        answer(live, "主队");
        waitFor(() -> texts(live.interactPanel).contains("回答正确"));
        waitFor(() -> points() == 10);

        // A wrong answer names the right one and leaves the points at 10.
        answer(live, "客队");
        waitFor(() -> texts(live.interactPanel).contains("回答错误，正确答案是 a1"));
        assertEquals(10, points());
    }

    @Test
    public void anUnknownActivityShowsNothingAndAnEmptyCodeIsNotSent() throws Exception
    {
        LiveInteractActivity live = Robolectric.buildActivity(LiveInteractActivity.class).setup().get();
        Bundle extras = new Bundle();
        extras.putString("activityid", "9999");
        GetActivityInfoTask task = new GetActivityInfoTask(live, 0);
        task.execute(extras);
        // A null result for id 9999 means the lookup found nothing; idling the main looper runs
        // any posted screen work before the panel is checked.
        assertNull(task.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, live.interactPanel.getChildCount());

        int requests = server.requests;
        // An unchanged request count on the server shows that an empty code is dropped before any
        // request.
        new AddIntegralTask(live).execute("").get();
        assertEquals(requests, server.requests);
    }

    @Test
    public void addsTheItemToTheFavouritesOnce() throws Exception
    {
        LiveInteractActivity live = openTv();
        live.findViewById(R.id.live_favorite_btn).performClick();
        // Toast counts start at zero in each test, so counts 1, 2 and 3 mark the reply to each
        // click.
        waitFor(() -> ShadowToast.shownToastCount() == 1);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("CCTV-5直播", server.favorites.get("tv1001").get("name"));

        live.findViewById(R.id.live_favorite_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("已经收藏过了", ShadowToast.getTextOfLatestToast());

        // With the server down, the third click must report something other than success.
        server.stop();
        live.findViewById(R.id.live_favorite_btn).performClick();
        waitFor(() -> ShadowToast.shownToastCount() == 3);
        assertNotEquals("收藏成功", ShadowToast.getTextOfLatestToast());
    }
}
