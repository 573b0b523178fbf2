/*
 * Custom view that shows recommended items in a gallery that advances one item every five seconds
 * while attached to a window. setData wraps a looping page adapter in a list adapter for the
 * gallery. A background scheduler posts a message on each tick, and the handler moves the
 * selection on the thread that owns it. Attaching starts the scheduler and detaching shuts it
 * down, so ticks run only while the view is on screen.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.video.ikan4g.fragment.adapter.NewVisionViewFlowFragmentAdapter;
import com.zalvafen.video.ikan4g.utils.AvatarPreferences;
import com.zalvafen.video.ikan4g.utils.LogUtils;
import com.zalvafen.view.GalleryFlow;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyAreaCode102KVView extends BaseView{
	private final String TAG=MyAreaCode102KVView.class.getSimpleName();
	
	private GalleryFlow gallery;
	/**
	 * Gallery position shared by setData and the handler; each tick advances it by one.
	 */
	private int currentPos;
    private ScheduledExecutorService scheduler = null;
    /**
     * Created without a looper argument, the handler runs on the thread that built the view, so
     * gallery updates happen off the scheduler's thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        	currentPos ++;
        	LogUtils.trace(TAG, "Integer.MAX_VALUE / 2:"+Integer.MAX_VALUE / 2+" currentPos:"+currentPos);
        	gallery.setSelection(currentPos, true);
        }
	};

	private Context context;

	public MyAreaCode102KVView(Context context) {
		super(context);
		this.context = context;
	}

	/**
	 * The gallery's positions wrap onto the items. It starts at the first item near
	 * Integer.MAX_VALUE / 2, so the ticks never run past its end.
	 */
	public void setData(LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data) {
		// The list is copied so later changes to the entity's list do not alter the pages.
		final NewVisionViewFlowFragmentAdapter pages = new NewVisionViewFlowFragmentAdapter(context, new ArrayList<RecommendData>(data.getData()), true);
		gallery = new GalleryFlow(context);
		gallery.setAdapter(new BaseAdapter() {
			public int getCount() {
				return pages.getCount();
			}

			public Object getItem(int position) {
				// Wraps positions the same way the page adapter does.
				return pages.recommendList.get(position % pages.recommendList.size());
			}

			public long getItemId(int position) {
				return position;
			}

			public View getView(int position, View convertView, ViewGroup parent) {
				return pages.getView(position, convertView, parent);
			}
		});
		int size = pages.recommendList.size();
		// Rounds the midpoint down to a multiple of the item count so the start shows item 0.
		// Example: with 4 items, 1073741823 % 4 = 3, giving 1073741820.
		currentPos = Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % size;
		gallery.setSelection(currentPos);
		// The gallery is 180dp tall and fills the width.
		addView(gallery, new LayoutParams(LayoutParams.MATCH_PARENT, AvatarPreferences.dipToPx(context, 180)));
	}

	private Runnable scrollTask = new  Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };
    /**
     * 开始轮播
     */
    private void startAutoScroll() {
        // Creates a scheduler only when none is running, so repeated attaches do not stack timers.
        if(scheduler==null||scheduler.isShutdown()){
        	LogUtils.trace(TAG, "startScheduled");
            scheduler = Executors.newScheduledThreadPool(1);
            // The first tick comes after five seconds, then one every five seconds.
            scheduler.scheduleAtFixedRate(scrollTask, 5, 5, TimeUnit.SECONDS);
        }
    }

    /**
     * 停止轮播
     */
    private void stopAutoScroll() {
        if(scheduler!=null&&!scheduler.isShutdown()){
        	LogUtils.trace(TAG, "shutDownScheduled");
            scheduler.shutdownNow();
            // Nulling the field lets the next attach create a fresh scheduler.
            scheduler = null;
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
    	super.onAttachedToWindow();
    	LogUtils.trace(TAG, "onAttachedToWindow");
    	startAutoScroll();
    }

    @Override
    protected void onDetachedFromWindow() {
    	LogUtils.trace(TAG, "onDetachedFromWindow");
    	stopAutoScroll();
    	super.onDetachedFromWindow();
    }

}
