package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.adapter.ViewGridAdapter;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.view.MyGridView;

import java.util.List;

/**
 * A label of a page, drawn as a vertical list of its parts.
 */
public class BaseView extends LinearLayout {

    public BaseView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    /**
     * Puts the label's name into the view's label text. Null data or a null label leaves it as
     * it is.
     */
    public static void bindLabel(View view, LableDataStaticEntity<RecommendData, ?, ?, ?, ?> data) {
        if (data == null || data.getLabel() == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.label_name)).setText(data.getLabel().getName());
    }

    /**
     * Shows the label and a grid of items, whose taps go to listener.
     */
    protected void showGrid(LableDataStaticEntity<RecommendData, ?, ?, ?, ?> data, List<RecommendData> items,
            AdapterView.OnItemClickListener listener) {
        removeAllViews();
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.view_grid_layout, this, false);
        addView(contentView);
        bindLabel(contentView, data);
        MyGridView gridView = (MyGridView) contentView.findViewById(R.id.grid_view);
        gridView.setAdapter(new ViewGridAdapter(getContext(), items));
        gridView.setOnItemClickListener(listener);
    }
}
