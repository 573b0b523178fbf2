/*
 * Checks the home page's two rotating banners: MyKVView, which pages a ViewPager, and
 * MyAreaCode102KVView, which moves a GalleryFlow. Each banner starts on its first item and is
 * first seen moving on by itself. It is then advanced by running its private scrollTask by hand
 * until it wraps round to the first title. Tapping the shown item must start an ACTION_VIEW
 * Intent. After the banner is removed from its parent, its scheduler field must be null.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalvafen.video.ikan4g.AppTestBase;
import com.zalvafen.video.ikan4g.MainActivity;
import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.fragment.adapter.NewVisionViewFlowFragmentAdapter;
import com.zalvafen.view.GalleryFlow;

import org.junit.Test;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Each banner's first move comes from its own 5-second clock; the later ones are run at once. */
public class BannersTest extends AppTestBase
{
    /**
     * Reads a private field by reflection. getDeclaredField looks only at the view's own class,
     * not its superclasses, so the field must be declared on the banner class itself; otherwise it
     * throws NoSuchFieldException.
     */
    private static Object field(View view, String name) throws Exception
    {
        Field field = view.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(view);
    }

    /**
     * Runs the banner's scroll step at once instead of waiting for its clock. It then idles the
     * main looper so that the page change or selection has happened before the test reads it.
     */
    private static void tick(View banner) throws Exception
    {
        ((Runnable) field(banner, "scrollTask")).run();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void kvBannerMovesOnAndComesBack() throws Exception
    {
        MainActivity home = startMain(null);
        MyKVView banner = find(home.findViewById(R.id.main_page), MyKVView.class);
        final ViewPager pager = find(banner, ViewPager.class);
        NewVisionViewFlowFragmentAdapter pages = (NewVisionViewFlowFragmentAdapter) pager.getAdapter();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("焦点一", pages.recommendList.get(0).getTitle());
        // This first move is left to the banner's own timer, so the test waits for it instead of
        // ticking.
        waitFor(() -> pager.getCurrentItem() == 1);
        tick(banner);
        tick(banner);
        // One timed move and two ticks take the pager from 0 to 3.
        assertEquals(3, pager.getCurrentItem());
        // Page 3 shows the entry at index 3 modulo the list's size. That entry has the same title
        // "焦点一" as page 0, so the pager has come round to the first recommendation.
        assertEquals("焦点一", pages.recommendList.get(3 % pages.recommendList.size()).getTitle());

        pager.getChildAt(0).findViewById(R.id.fragment_nv_vf_lay).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        ((ViewGroup) banner.getParent()).removeView(banner);
        // Once the banner is detached, it is expected to have dropped its scheduler, so no timer
        // keeps moving a view that is no longer shown.
        assertNull(field(banner, "scheduler"));
    }

    /**
     * Gives the title of the gallery's selected item; it fails with a NullPointerException if
     * nothing is selected.
     */
    private static String shown(GalleryFlow gallery)
    {
        return ((TextView) gallery.getSelectedView().findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void galleryBannerMovesOnAndComesBack() throws Exception
    {
        MainActivity home = startMain(null);
        MyAreaCode102KVView banner = find(home.findViewById(R.id.main_page), MyAreaCode102KVView.class);
        final GalleryFlow gallery = find(banner, GalleryFlow.class);
        assertEquals("本地一", shown(gallery));
        // The clock moves "本地一" to "本地二". The next two ticks give "本地三" and then wrap back to
        // "本地一", so the gallery cycles through three entries.
        waitFor(() -> "本地二".equals(shown(gallery)));
        tick(banner);
        assertEquals("本地三", shown(gallery));
        tick(banner);
        assertEquals("本地一", shown(gallery));

        gallery.getSelectedView().findViewById(R.id.fragment_nv_vf_lay).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        ((ViewGroup) banner.getParent()).removeView(banner);
        assertNull(field(banner, "scheduler"));
    }
}
