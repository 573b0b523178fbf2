/*
 * Fragment that shows a labelled grid of recommended items with a stock grid adapter and can open
 * a tapped item as part of a series. setData must be called before the view is created;
 * onCreateView then fills the grid, binds the label and shows or hides the tab from the stored
 * entity. A tap opens the item directly, unless series jumping is enabled, the hosting activity
 * was started with clickType 4 and the item is not TV. In that case it passes the whole list and
 * the tapped index along with the item.
 */
package com.zalvafen.video.ikan4g.fragment.update;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.adapter.StockGridAdapter;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.video.ikan4g.fragment.BaseFragment;
import com.zalvafen.video.ikan4g.utils.ListUtils;
import com.zalvafen.video.ikan4g.utils.LogUtils;
import com.zalvafen.video.ikan4g.utils.AvatarPreferences;
import com.zalvafen.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

public class AreacodeStockNewFragment extends BaseFragment implements AdapterView.OnItemClickListener {
	protected static String TAG = AreacodeStockNewFragment.class.getSimpleName();
	private LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data;
    private List<RecommendData> items=new ArrayList<RecommendData>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View convertView = inflater.inflate(R.layout.fragment_tv__freelive_viewstub, container, false);
		initGridView(convertView);
        bindLabel(convertView,data);

		initTab(convertView);
		return convertView;
	}

	private void initGridView(View convertView) {
		try {
            // With no data or an empty list the grid gets no adapter and no click listener, so
            // nothing in it can be tapped.
            if(data==null||ListUtils.isEmpty(data.getData())){
                return;
            }
            List<RecommendData> dataItems = data.getData();
			if(!ListUtils.isEmpty(dataItems)&&dataItems.size()>0){
				items.addAll(dataItems);
			}
			MyGridView gridview = (MyGridView) convertView.findViewById(R.id.freegridview);
			StockGridAdapter gridviewAdapter;
			// Stays null when the entity has no label.
			String name = null;
			if (data.getLabel() != null) {
				name = data.getLabel().getName();
			}
            gridviewAdapter = new StockGridAdapter(getActivity(), data.getData(), name);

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
            // With no data the tab is left as the layout defines it.
            if(data==null){
                return;
            }
			if(data.getLabel()==null){
				tab.setVisibility(View.GONE);
				return ;
			}
		} catch (Exception e) {
			LogUtils.d(TAG, "title Show: " + e.getMessage());
		}
	}
	
	public void setData(LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data) {
		this.data = data;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		// clickType is read from the activity's intent and defaults to 0 when the extra is absent,
		// so only an intent carrying 4 takes the series path.
		if (AvatarPreferences.isSeriesJumpEnabled(getActivity())
				&& getActivity().getIntent().getIntExtra("clickType", 0) == 4
				&& !data.getData().get(position).isTV()) {
			Bundle bun = new Bundle();
			// The series bundle holds the tapped index, the full list and the activity's own
			// series_click_type string, and the cast requires the data list to be an ArrayList.
			// Example: tapping the third item sends series_id 2.
			bun.putInt("series_id", position);
			bun.putParcelableArrayList("series_list", (ArrayList<RecommendData>) data.getData());
			bun.putString("series_click_type", getActivity().getIntent()
					.getStringExtra("series_click_type"));
			data.getData().get(position).dealWithClickType(getActivity(), bun);
		} else {
			data.getData().get(position).dealWithClickType(getActivity(), null);
		}
	}
}
