/*
 * Gives the screen width in pixels from the system display metrics, through one shared instance
 * with no state.
 */
package com.zalvafen.video.ikan4g.utils;

import android.content.res.Resources;

public class ScreenUtils
{
    private static final ScreenUtils INSTANCE = new ScreenUtils();

    public static ScreenUtils getInstance()
    {
        return INSTANCE;
    }

    public int getScreenWidth()
    {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
