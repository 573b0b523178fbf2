/*
 * Encodes a bitmap as JPEG at quality 90, holding the whole result in memory.
 */
package com.zalvafen.video.ikan4g.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageUtils
{
    /** The bitmap as JPEG bytes. */
    public static byte[] bitmapToBytes(Bitmap bitmap)
    {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        return out.toByteArray();
    }
}
