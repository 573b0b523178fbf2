/*
 * Custom view that shows a labelled grid of recommended items, always hides the layout's picture
 * block, and opens the tapped item. Each setData drops the previous layout, inflates a new one,
 * binds the label and grid, then hides the picture block, since each step looks up views in the
 * new layout. The grid adapter is created once and reattached to every new grid with the new list.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.adapter.ViewGridAdapter;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.view.MyGridView;

import java.util.List;

public class My6View extends BaseView implements AdapterView.OnItemClickListener {

    private Context context;
    private View contentView;
    private MyGridView gridView;

    public My6View(Context context) {
        super(context);
        this.context = context;
    }

    private LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data;

    public void setData(LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data) {
        this.data = data;

        // Removing the old layout first keeps one content view in this container.
        if(contentView!=null){
            this.removeView(contentView);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.view_my6view_layout, null);
        addView(contentView);
        bindLabel(contentView,data);

        bindGrid();

        this.hidePicView();
    }

    private void hidePicView() {
        LinearLayout picView = (LinearLayout) contentView.findViewById(R.id.vm6ml_picView);
        picView.setVisibility(View.GONE);
    }

    private ViewGridAdapter gridAdapter;

    private void bindGrid() {
        gridView = (MyGridView) contentView.findViewById(R.id.vm6l_gridview);
        if (gridAdapter == null) {
            gridAdapter = new ViewGridAdapter(context, data.getData());
            gridView.setAdapter(gridAdapter);
        } else {
            // The grid view is new after each setData, so the kept adapter is set on it before its
            // list is replaced.
            gridView.setAdapter(gridAdapter);
            gridAdapter.setData(data.getData());
        }
        gridView.setOnItemClickListener(My6View.this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index the entity's list, the same list handed to the adapter.
        data.getData().get(position).dealWithClickType(context, null);
    }
}
