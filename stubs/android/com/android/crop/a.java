package com.android.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Handler;

/**
 * Stand-in for the outside crop library's cropper (no registry serves it): it sets a crop box on a
 * CropImageView and cuts the boxed part out of the bitmap. The handler hears 2000 when it starts
 * working on a bitmap and 2001 when it is done.
 */
public class a
{
    private final CropImageView view;

    private final Handler handler;

    private Bitmap bitmap;

    private int outputSide;

    public a(Context context, CropImageView view, Handler handler)
    {
        this.view = view;
        this.handler = handler;
    }

    /** The side of the cropped picture. */
    public void a(int side)
    {
        outputSide = side;
    }

    /** Shows the bitmap with the largest centred square as the crop box. */
    public void a(Bitmap bitmap)
    {
        handler.sendEmptyMessage(2000);
        this.bitmap = bitmap;
        int side = Math.min(bitmap.getWidth(), bitmap.getHeight());
        float left = (bitmap.getWidth() - side) / 2;
        float top = (bitmap.getHeight() - side) / 2;
        view.cropBox = new RectF(left, top, left + side, top + side);
        view.setImageBitmapResetBase(bitmap, true);
        handler.sendEmptyMessage(2001);
    }

    /** The boxed part of the bitmap, scaled to width x height. */
    public Bitmap a(int width, int height)
    {
        RectF box = view.cropBox;
        Bitmap part = Bitmap.createBitmap(bitmap, (int) box.left, (int) box.top, (int) box.width(), (int) box.height());
        return Bitmap.createScaledBitmap(part, width, height, true);
    }
}
