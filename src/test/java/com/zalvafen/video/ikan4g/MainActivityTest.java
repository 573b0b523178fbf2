/*
 * Checks MainActivity against the stub server: the channel list and the first channel's page,
 * switching channels, an empty start with the server down, and the screen that each clickType of
 * RecommendData opens, read back from the recorded intents.
 */
package com.zalvafen.video.ikan4g;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.zalvafen.video.ikan4g.beans.RecommendData;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainActivityTest extends AppTestBase
{
    @Test
    public void listsChannelsShowsTheFirstPageAndSwitches() throws Exception
    {
        final MainActivity activity = startMain(null);
        ListView channels = (ListView) activity.findViewById(R.id.main_channel_list);
        // The stub data has two channels.
        assertEquals(2, channels.getCount());
        final View page = activity.findViewById(R.id.main_page);
        // The page holds the label names and item titles of every section; containsAll ignores
        // order and any other texts.
        assertTrue(texts(page).containsAll(Arrays.asList("焦点一", "热播", "热播剧集", "精选", "精选大片", "精选一", "综艺",
                "综艺一", "动漫", "动漫一", "纪录", "纪录一", "免费", "免费一", "本地一", "本地免费", "本地免费一", "本地点播",
                "本地点播一")));

        // Clicking the second channel replaces the page: its text appears and the first channel's
        // labels are gone.
        channels.performItemClick(null, 1, 1);
        waitFor(() -> texts(page).contains("体育回放"));
        assertFalse(texts(page).contains("精选"));
    }

    @Test
    public void startsEmptyWithTheServerStopped() throws Exception
    {
        // With the server stopped before launch the load fails, yet the list still gets an
        // adapter, only an empty one.
        server.stop();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ListView channels = (ListView) activity.findViewById(R.id.main_channel_list);
        waitFor(() -> channels.getAdapter() != null);
        assertEquals(0, channels.getCount());
    }

    @Test
    public void itemsOpenTheScreenOfTheirKind() throws Exception
    {
        // Built without setup; only the intents it is asked to start are read.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).get();
        Gson gson = new Gson();
        // clickType 4 opens MainActivity again with the url and the clickType, and also with
        // series_click_type as a String.
        gson.fromJson("{\"clickType\":4,\"url\":\"/channel/series.json\"}", RecommendData.class).dealWithClickType(activity, null);
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("/channel/series.json", list.getStringExtra("url"));
        assertEquals(4, list.getIntExtra("clickType", 0));
        assertEquals("4", list.getStringExtra("series_click_type"));

        // clickType 1 opens LiveInteractActivity, with code sent as releaseCode and title as name.
        gson.fromJson("{\"clickType\":1,\"activityid\":\"1001\",\"code\":\"tv1\",\"title\":\"CCTV\",\"areas\":\"ah\"}",
                RecommendData.class).dealWithClickType(activity, null);
        Intent tv = shadowOf(activity).getNextStartedActivity();
        assertEquals(LiveInteractActivity.class.getName(), tv.getComponent().getClassName());
        assertEquals("1001", tv.getStringExtra("activityid"));
        assertEquals("tv1", tv.getStringExtra("releaseCode"));
        assertEquals("CCTV", tv.getStringExtra("name"));
        assertEquals("ah", tv.getStringExtra("areas"));

        android.os.Bundle extras = new android.os.Bundle();
        extras.putInt("series_id", 2);
        gson.fromJson("{\"clickType\":0,\"url\":\"/video/1.mp4\"}", RecommendData.class).dealWithClickType(activity, extras);
        Intent video = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals(server.url() + "/video/1.mp4", video.getDataString());
        assertEquals("video/*", video.getType());
        assertEquals(2, video.getIntExtra("series_id", 0));

        // With null extras the intent has no extras at all, not an empty bundle.
        gson.fromJson("{\"clickType\":0,\"url\":\"/video/2.mp4\"}", RecommendData.class).dealWithClickType(activity, null);
        assertNull(shadowOf(activity).getNextStartedActivity().getExtras());
    }
}
