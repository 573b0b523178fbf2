/*
 * An adapter that gives a grid one cell per RecommendData, showing its cover through MyImageView
 * and its title. setData swaps the list and tells the grid to redraw.
 */
package com.zalvafen.video.ikan4g.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.view.MyImageView;

import java.util.List;

/**
 * A grid cell per item: its cover and its title. A null list shows nothing.
 */
public class ViewGridAdapter extends BaseAdapter {
    private Context context;
    private List<RecommendData> list;

    public ViewGridAdapter(Context context, List<RecommendData> list) {
        this.context = context;
        this.list = list;
    }

    public void setData(List<RecommendData> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as zero cells, so the grid draws nothing rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids are not stable across setData.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused as it is; only its cover and title are set again, so every
        // cell must set both.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_grid_cell, parent, false);
        }
        RecommendData item = list.get(position);
        ((MyImageView) convertView.findViewById(R.id.grid_cover)).setImage(item.getCover());
        ((TextView) convertView.findViewById(R.id.grid_title)).setText(item.getTitle());
        return convertView;
    }
}
