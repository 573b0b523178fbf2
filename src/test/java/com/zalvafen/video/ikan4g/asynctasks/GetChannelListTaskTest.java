/*
 * Checks that the channel table keeps one row per channel id. A reply whose data is null stores
 * nothing, and starting MainActivity fills three channels. A second fetch after one row is renamed
 * rewrites that row instead of adding another.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.os.Looper;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.zalvafen.video.ikan4g.AppTestBase;
import com.zalvafen.video.ikan4g.MainActivity;
import com.zalvafen.video.ikan4g.beans.staticbean.ChannelPullDownList.ChannelPullDown;
import com.zalvafen.video.ikan4g.db.DatabaseHelper;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class GetChannelListTaskTest extends AppTestBase
{
    @Test
    public void keepsOneRowPerChannel() throws Exception
    {
        final Dao<ChannelPullDown, String> dao = OpenHelperManager
                .getHelper(RuntimeEnvironment.getApplication(), DatabaseHelper.class).getDao(ChannelPullDown.class);
        // onPostExecute is called directly with a body whose data is null. It must leave the table
        // empty rather than throw.
        new GetChannelListTask(RuntimeEnvironment.getApplication()).onPostExecute("{\"data\":null}");
        assertEquals(0, dao.countOf());

        MainActivity activity = startMain(null);
        // SQLException is wrapped as RuntimeException so that the condition's body throws no
        // checked exception.
        waitFor(() -> {
            try
            {
                return dao.countOf() == 3;
            }
            catch (java.sql.SQLException e)
            {
                throw new RuntimeException(e);
            }
        });

        // Renaming row 3 to "旧" makes the final check prove that the refetch overwrote it with
        // "电影".
        dao.updateRaw("UPDATE channel SET name = ? WHERE id = ?", "旧", "3");
        GetChannelListTask again = new GetChannelListTask(activity);
        // get() blocks until the background work is done. onPostExecute is only posted to the main
        // looper, so the idle() below has to run it before the counts are read.
        again.execute();
        again.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, dao.countOf());
        assertEquals("电影", dao.queryForId("3").getName());
    }
}
