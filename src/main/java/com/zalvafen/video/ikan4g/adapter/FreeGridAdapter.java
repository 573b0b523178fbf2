/*
 * Draws cells exactly as ViewGridAdapter does and also stores a label name, fixed at construction,
 * and a report value that may be set later and is null until then.
 */
package com.zalvafen.video.ikan4g.adapter;

import android.content.Context;

import com.zalvafen.video.ikan4g.beans.RecommendData;

import java.util.List;

/** The grid of a free label, which keeps the label's name and the report value it is given. */
public class FreeGridAdapter extends ViewGridAdapter {
    private String labelName;
    private String reportParam;

    public FreeGridAdapter(Context context, List<RecommendData> list, String labelName) {
        super(context, list);
        this.labelName = labelName;
    }

    public void setReportParam(String reportParam) {
        this.reportParam = reportParam;
    }
}
