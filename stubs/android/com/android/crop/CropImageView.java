package com.android.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the outside crop library's view (no registry serves it): an ImageView that shows a
 * bitmap fitted to it, with the crop box drawn over it.
 */
public class CropImageView extends ImageView
{
    /** The crop box in the bitmap's pixels; null while there is none. */
    RectF cropBox;

    private final Paint boxPaint = new Paint();

    public CropImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        boxPaint.setStyle(Paint.Style.STROKE);
        boxPaint.setStrokeWidth(4);
        boxPaint.setColor(Color.YELLOW);
    }

    /** Clears the crop box. */
    public void a()
    {
        cropBox = null;
        invalidate();
    }

    /** Shows the bitmap fitted to the view. */
    public void setImageBitmapResetBase(Bitmap bitmap, boolean reset)
    {
        setScaleType(ScaleType.FIT_CENTER);
        setImageBitmap(bitmap);
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        if (cropBox != null)
        {
            RectF box = new RectF(cropBox);
            getImageMatrix().mapRect(box);
            box.offset(getPaddingLeft(), getPaddingTop());
            canvas.drawRect(box, boxPaint);
        }
    }
}
