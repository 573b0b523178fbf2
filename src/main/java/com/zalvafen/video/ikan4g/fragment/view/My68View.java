package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.zalvafen.video.ikan4g.beans.RecommendData;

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


	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items. It must hold the grid's entries in the same order.
        items.get(position).dealWithClickType(context, null);
	}
}
