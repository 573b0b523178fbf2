package com.zalvafen.view;

import android.content.Context;
import android.widget.Gallery;

/** The banner's gallery: one picture after another in a row. */
public class GalleryFlow extends Gallery
{
    public GalleryFlow(Context context)
    {
        super(context);
    }
}
