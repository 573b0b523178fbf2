/*
 * Checks the grid cells of the label views inside MainActivity's main_page. On the home page, cell
 * 0 of My59View, My68View, My120View and My189View starts an ACTION_VIEW Intent without series_id.
 * The Intent from My6View's first cell opens a second MainActivity as a series page. There, cell 0
 * of My189View and MyFreeView carries the series extras and cell 1 opens LiveInteractActivity.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Intent;
import android.view.View;

import com.zalvafen.video.ikan4g.AppTestBase;
import com.zalvafen.video.ikan4g.LiveInteractActivity;
import com.zalvafen.video.ikan4g.MainActivity;
import com.zalvafen.video.ikan4g.R;
import com.zalvafen.view.MyGridView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

public class LabelViewsTest extends AppTestBase
{
    /** Taps the cell of the label view's grid and gives what it started. */
    static Intent tap(MainActivity activity, Class<? extends View> label, int cell)
    {
        // Uses the first view of the label's class found under main_page and that view's
        // MyGridView. The cell is passed as both position and id, and the started Intent is taken
        // off the shadow's queue.
        MyGridView grid = find(find(activity.findViewById(R.id.main_page), label), MyGridView.class);
        grid.performItemClick(null, cell, cell);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cellsOpenTheirItemsWithTheSeriesOnAListPage() throws Exception
    {
        MainActivity home = startMain(null);
        for (Class<? extends View> label : java.util.Arrays.asList(My59View.class, My68View.class, My120View.class, My189View.class))
        {
            Intent video = tap(home, label, 0);
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            assertFalse(video.hasExtra("series_id"));
        }
        // My6View's first cell is shown to open a series page: its Intent is used directly as the
        // launch Intent of a new MainActivity.
        MainActivity series = startMain(tap(home, My6View.class, 0));

        for (Class<? extends View> label : java.util.Arrays.asList(My189View.class, MyFreeView.class))
        {
            Intent video = tap(series, label, 0);
            assertEquals(Intent.ACTION_VIEW, video.getAction());
            // Cell 0 gives series_id 0, a series list of the page's two items and the click type
            // "4" taken from the page.
            assertEquals(0, video.getIntExtra("series_id", -1));
            assertEquals(2, video.getParcelableArrayListExtra("series_list").size());
            assertEquals("4", video.getStringExtra("series_click_type"));

            // Cell 1 is a live item, so it goes to LiveInteractActivity with no series_id.
            Intent tv = tap(series, label, 1);
            assertEquals(LiveInteractActivity.class.getName(), tv.getComponent().getClassName());
            assertFalse(tv.hasExtra("series_id"));
        }
    }
}
