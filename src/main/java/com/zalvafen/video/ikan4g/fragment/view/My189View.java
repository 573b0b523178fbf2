/*
 * Custom view that renders a labelled list of recommended items through the inherited showGrid,
 * with itself as click listener. A tap opens the item directly. If series jumping is enabled, the
 * click type set by the owner is 4 and the item is not TV, it instead opens the item with the
 * whole list, its index and the click type so it can play as a series.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.video.ikan4g.utils.AvatarPreferences;

import java.util.ArrayList;
import java.util.List;

public class My189View extends BaseView implements AdapterView.OnItemClickListener {

	private Context context;

	public My189View(Context context) {
		super(context);
		this.context = context;
	}

	private LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data;
	private List<RecommendData> items=new ArrayList<RecommendData>();

	public void setData(LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data) {
		this.data = data;
		showGrid(data, data.getData(), this);
	}
    /**
     * Set by the owner before taps happen; only 4 selects the series path.
     */
    private int clickType = 0;

    public int getClickType() {
        return clickType;
    }

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

	@Override
	public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		if (AvatarPreferences.isSeriesJumpEnabled(context) && getClickType() == 4
				&& !data.getData().get(position).isTV()) {
			//设置跳转逻辑
			Bundle bun = new Bundle();
			bun.putInt("series_id", position);
			// The cast requires the entity's list to be an ArrayList. With clickType 4 and the
			// second item tapped, the bundle carries series_id 1 and series_click_type "4".
			bun.putParcelableArrayList("series_list", (ArrayList<RecommendData>) data.getData());
			bun.putString("series_click_type",String.valueOf(getClickType()));
			data.getData().get(position).dealWithClickType(context, bun);
		} else {
			data.getData().get(position).dealWithClickType(context, null);
		}
	}

}
