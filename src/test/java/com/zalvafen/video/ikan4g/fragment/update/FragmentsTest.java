/*
 * Checks the grid cells of AreacodeFreeNewFragment and AreacodeStockNewFragment inside
 * MainActivity's main_page. On the home page a cell starts an ACTION_VIEW Intent with no series
 * extras. On a page opened from series.json with clickType 4, the first cell's Intent carries
 * series_id, a two-item series_list and series_click_type, while the second cell opens
 * LiveInteractActivity. A fragment given null data must still build a view.
 */
package com.zalvafen.video.ikan4g.fragment.update;

import android.app.Fragment;
import android.content.Intent;

import com.zalvafen.video.ikan4g.AppTestBase;
import com.zalvafen.video.ikan4g.LiveInteractActivity;
import com.zalvafen.video.ikan4g.MainActivity;
import com.zalvafen.video.ikan4g.R;
import com.zalvafen.view.MyGridView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class FragmentsTest extends AppTestBase
{
    /**
     * Clicks the given cell in the MyGridView of every attached fragment of that type, passing the
     * cell as both position and id. It then takes the next started Intent from the shadow, which
     * gives null if nothing was started.
     */
    private static Intent tap(MainActivity activity, Class<? extends Fragment> type, int cell)
    {
        for (Fragment fragment : activity.getFragmentManager().getFragments())
        {
            if (type.isInstance(fragment))
            {
                find(fragment.getView(), MyGridView.class).performItemClick(null, cell, cell);
            }
        }
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void cellsOpenTheirItemsWithTheSeriesOnAListPage() throws Exception
    {
        MainActivity home = startMain(null);
        // The home page must show both fragments' labels, "本地免费" and "本地点播二".
        assertTrue(texts(home.findViewById(R.id.main_page)).containsAll(java.util.Arrays.asList("本地免费", "本地点播二")));
        assertEquals(Intent.ACTION_VIEW, tap(home, AreacodeFreeNewFragment.class, 0).getAction());
        assertFalse(tap(home, AreacodeStockNewFragment.class, 0).hasExtra("series_id"));

        // A second MainActivity is opened on the series list via the url and click-type extras.
        // This is the case in which cells add the series extras.
        MainActivity series = startMain(new Intent(home, MainActivity.class).putExtra("url", "/channel/series.json")
                .putExtra("clickType", 4).putExtra("series_click_type", "4"));
        Intent video = tap(series, AreacodeStockNewFragment.class, 0);
        // Tapping cell 0 gives series_id 0, and the series list holds the two items of this page.
        assertEquals(0, video.getIntExtra("series_id", -1));
        assertEquals(2, video.getParcelableArrayListExtra("series_list").size());
        assertEquals("4", video.getStringExtra("series_click_type"));
        // Cell 1 is a live item: it opens LiveInteractActivity and gets no series_id.
        Intent tv = tap(series, AreacodeStockNewFragment.class, 1);
        assertEquals(LiveInteractActivity.class.getName(), tv.getComponent().getClassName());
        assertFalse(tv.hasExtra("series_id"));
    }

    @Test
    public void aLabelWithoutDataStillShows() throws Exception
    {
        MainActivity home = startMain(null);
        AreacodeFreeNewFragment fragment = new AreacodeFreeNewFragment();
        fragment.setData(null);
        // commitNow attaches the fragment at once, so its view exists at the assertion. A plain
        // commit would still be pending at that point.
        home.getFragmentManager().beginTransaction().add(R.id.main_page, fragment).commitNow();
        assertNotNull(fragment.getView());
    }
}
