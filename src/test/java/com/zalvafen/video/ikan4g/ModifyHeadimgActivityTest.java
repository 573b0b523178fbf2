/*
 * Checks the avatar-choosing screen, which is opened from the main_modify_headimg button of
 * MainActivity. It marks the current avatar's cell with the headimg_selected drawable and saves
 * the chosen index in AvatarPreferences. The screen is opened twice so that the second opening
 * reads the index the first one stored. Leaving by tapping a cell and leaving by the back button
 * both finish the screen with result code 100.
 */
package com.zalvafen.video.ikan4g;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.zalvafen.video.ikan4g.utils.AvatarPreferences;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ModifyHeadimgActivityTest extends AppTestBase
{
    /**
     * Builds a fresh MainActivity, clicks its avatar button and takes the Intent the click started
     * from Robolectric's shadow. It then builds ModifyHeadimgActivity from that Intent, so the
     * screen gets the extras a real launch would carry.
     */
    private ModifyHeadimgActivity open() throws Exception
    {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_modify_headimg).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        return Robolectric.buildActivity(ModifyHeadimgActivity.class, intent).setup().get();
    }

    /**
     * Gives the resource id that the cell's ImageView drawable was created from. Tests compare it
     * with headimg_selected to tell the marked cell from the cells that show their own picture.
     */
    private static int marked(ModifyHeadimgActivity activity, int id)
    {
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void picksAnAvatarAndClosesWith100() throws Exception
    {
        ModifyHeadimgActivity activity = open();
        // On the first opening no avatar has been chosen, so the current label reads the default
        // name and the default cell carries the mark. Cell 3 still shows its own avatar_3 picture.
        assertEquals("默认头像", ((TextView) activity.findViewById(R.id.headimg_now)).getText().toString());
        assertEquals(R.drawable.headimg_selected, marked(activity, R.id.headimg_default));
        assertEquals(R.drawable.avatar_3, marked(activity, R.id.headimg_3));

        // A single tap on a cell both saves the choice and closes the screen, with no separate
        // confirm step.
        activity.findViewById(R.id.headimg_3).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(3, AvatarPreferences.getAvatarIndex(activity));

        // The second opening reads the stored index 3: the label becomes "img3", cell 3 is marked,
        // and the default cell is back to its plain avatar_default picture.
        activity = open();
        assertEquals("img3", ((TextView) activity.findViewById(R.id.headimg_now)).getText().toString());
        assertEquals(R.drawable.headimg_selected, marked(activity, R.id.headimg_3));
        assertEquals(R.drawable.avatar_default, marked(activity, R.id.headimg_default));

        // Going back also gives 100 rather than a cancel code, and it leaves the stored index at
        // 3.
        activity.findViewById(R.id.title_back_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(100, shadowOf(activity).getResultCode());
        assertEquals(3, AvatarPreferences.getAvatarIndex(activity));
    }
}
