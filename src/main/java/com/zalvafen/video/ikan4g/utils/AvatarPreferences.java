package com.zalvafen.video.ikan4g.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.zalvafen.video.ikan4g.beans.RecommendData;

public class AvatarPreferences
{
    private static SharedPreferences prefs(Context context)
    {
        return context.getSharedPreferences("avatar_preferences", Context.MODE_PRIVATE);
    }

    /** The chosen avatar, 0 (the default one) when nothing is stored. */
    public static int getAvatarIndex(Context context)
    {
        return prefs(context).getInt("avatar_index", 0);
    }

    public static void setAvatarIndex(Context context, int index)
    {
        prefs(context).edit().putInt("avatar_index", index).apply();
    }

    /** Whether a list item opens with its neighbours (the series jump); on unless turned off. */
    public static boolean isSeriesJumpEnabled(Context context)
    {
        return prefs(context).getBoolean("series_jump", true);
    }

    public static int dipToPx(Context context, float dip)
    {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static Bundle toBundle(RecommendData item)
    {
        Bundle bundle = new Bundle();
        bundle.putParcelable("item", item);
        return bundle;
    }
}
