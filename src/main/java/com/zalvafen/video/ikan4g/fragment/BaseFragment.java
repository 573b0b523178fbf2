/*
 * The base of the fragments that MainActivity adds for areacode labels; it reads report values
 * from the fragment's argument bundle and binds labels through BaseView.
 */
package com.zalvafen.video.ikan4g.fragment;

import android.app.Fragment;
import android.view.View;

import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.video.ikan4g.fragment.view.BaseView;

/**
 * A label of a page drawn as a fragment. Its report values come from its arguments.
 */
public class BaseFragment extends Fragment {

    public String getReportModule() {
        // Without arguments, both report getters return null.
        return getArguments() == null ? null : getArguments().getString("report_module");
    }

    public String getReportPosition() {
        return getArguments() == null ? null : getArguments().getString("report_position");
    }

    protected void bindLabel(View view, LableDataStaticEntity<RecommendData, ?, ?, ?, ?> data) {
        BaseView.bindLabel(view, data);
    }
}
