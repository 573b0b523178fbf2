/*
 * Custom view that shows a labelled list of recommended items through the inherited showGrid and
 * opens the tapped item. It keeps its own copy of the list, refreshed on each setData, and clicks
 * index that copy.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;

import java.util.ArrayList;
import java.util.List;

public class My68View extends BaseView implements AdapterView.OnItemClickListener {

	private Context context;

	public My68View(Context context) {
		super(context);
		this.context = context;
	}

	private List<RecommendData> items=new ArrayList<RecommendData>();
	private List<RecommendData> extraItems=new ArrayList<RecommendData>();

	public void setData(LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data) {
		// Clearing first drops the previous entity's items; a null list leaves the copy empty.
		items.clear();
		if (data.getData() != null) {
			items.addAll(data.getData());
		}
		showGrid(data, items, this);
	}


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        items.get(position).dealWithClickType(context, null);
	}
}
