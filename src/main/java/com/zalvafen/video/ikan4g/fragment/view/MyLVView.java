/*
 * Custom view that only keeps its context and adds nothing to its base view.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;

public class MyLVView extends BaseView {

	private Context context;

	public MyLVView(Context context) {
		super(context);
		this.context = context;
	}
}
