/*
 * The same as FreeGridAdapter in every respect; its constructor just passes the context, items and
 * label name on.
 */
package com.zalvafen.video.ikan4g.adapter;

import android.content.Context;

import com.zalvafen.video.ikan4g.beans.RecommendData;

import java.util.List;

/** The grid of a stock label, the same as a free label's. */
public class StockGridAdapter extends FreeGridAdapter {
    public StockGridAdapter(Context context, List<RecommendData> list, String labelName) {
        super(context, list, labelName);
    }
}
