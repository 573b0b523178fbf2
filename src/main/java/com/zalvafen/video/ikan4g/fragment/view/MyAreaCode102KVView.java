package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zalvafen.video.ikan4g.j.LogUtils;
import com.zalvafen.view.GalleryFlow;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Advances the gallery by one position every 5 seconds while attached to a window.
 */
public class MyAreaCode102KVView extends BaseView{
	private final String TAG=MyAreaCode102KVView.class.getSimpleName();
	
	private GalleryFlow gallery;
	private int currentPos;
    private ScheduledExecutorService scheduler = null;
    /**
     * The handler is bound to the constructing thread's looper. The scheduler thread only sends a
     * message, so setSelection runs on that thread.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
        	// currentPos only grows. Each tick selects the next position with animation.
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
        // The guard stops a repeated attach from starting a second scheduler.
        if(scheduler==null||scheduler.isShutdown()){
        	LogUtils.trace(TAG, "startScheduled");
            scheduler = Executors.newScheduledThreadPool(1);
            // The first tick comes after 5 seconds, then every 5 seconds.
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
            // Nulling lets the next attach build a new pool. Messages already queued can still be
            // handled.
            scheduler = null;
        }
    }
    
    @Override
    protected void onAttachedToWindow() {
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
