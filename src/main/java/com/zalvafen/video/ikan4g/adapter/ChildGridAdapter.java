/*
 * A grid of items drawn exactly as ViewGridAdapter draws them; it adds nothing of its own.
 */
package com.zalvafen.video.ikan4g.adapter;

import android.content.Context;

import com.zalvafen.video.ikan4g.beans.RecommendData;

import java.util.List;

/** The grid of a label's first child group. */
public class ChildGridAdapter extends ViewGridAdapter {
    public ChildGridAdapter(Context context, List<RecommendData> list) {
        super(context, list);
    }
}
