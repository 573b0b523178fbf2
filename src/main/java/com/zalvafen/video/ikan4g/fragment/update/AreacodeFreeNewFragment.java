/*
 * Fragment that shows a labelled grid of recommended items and opens the tapped item. setData must
 * be called before the view is created, because onCreateView reads the stored entity to fill the
 * grid, bind the label through the inherited bindLabel and hide the tab when no label exists. The
 * items list keeps a copy of the grid data at bind time so clicks can look up the tapped position.
 */
package com.zalvafen.video.ikan4g.fragment.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.adapter.FreeGridAdapter;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.video.ikan4g.fragment.BaseFragment;
import com.zalvafen.video.ikan4g.utils.LogUtils;
import com.zalvafen.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AreacodeFreeNewFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    protected static String TAG = AreacodeFreeNewFragment.class.getSimpleName();
    private LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data;
    /**
     * Filled once in initGridView; onItemClick indexes it with the grid position.
     */
    private List<RecommendData> items=new ArrayList<RecommendData>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Steps run grid first, then label, then tab, and each reads the same stored data.
        View convertView = inflater.inflate(R.layout.fragment_tv__freelive_viewstub, container, false);
        initGridView(convertView);

        bindLabel(convertView,data);

        initTab(convertView);
        return convertView;
    }

    private void initGridView(View convertView) {

        // Any exception here, such as one from a null data, is only logged and leaves the grid
        // without an adapter or click listener.
        try {
            List<RecommendData> dataItems = data.getData();
            if(dataItems!=null&&dataItems.size()>0){
                items.addAll(dataItems);
            }
            MyGridView gridview = (MyGridView) convertView.findViewById(R.id.freegridview);
            FreeGridAdapter gridviewAdapter;
            // The adapter gets the label's name, or null when the entity has no label.
            gridviewAdapter = new FreeGridAdapter(getActivity(), data.getData(), data.getLabel() == null ? null : data.getLabel().getName());

            gridviewAdapter.setReportParam(getReportModule());
            gridviewAdapter.setReportParam(getReportPosition());


            gridview.setAdapter(gridviewAdapter);

            gridview.setOnItemClickListener(this);
        } catch (Exception e) {
            LogUtils.d(TAG, "initView exception: " + e.getMessage());
        }
    }

    private void initTab(View convertView) {
        View tab = convertView.findViewById(R.id.free_tab);
        try {
            // Without a label the tab is hidden; with one it keeps the layout's visibility.
            if (data.getLabel() == null) {
                tab.setVisibility(View.GONE);
                return;
            }
        } catch (Exception e) {
            LogUtils.d(TAG, "title Show: " + e.getMessage());
        }
    }

    public void setData(LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data) {
        this.data = data;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Relies on items being in the adapter's order, since both are taken from the same list.
        RecommendData recommendData = items.get(position);
        recommendData.dealWithClickType(getActivity(), null);
    }
}
