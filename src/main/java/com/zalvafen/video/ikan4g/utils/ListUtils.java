/*
 * True for a null or empty list, so callers need no null check.
 */
package com.zalvafen.video.ikan4g.utils;

import java.util.List;

public class ListUtils
{
    public static boolean isEmpty(List<?> list)
    {
        return list == null || list.isEmpty();
    }
}
