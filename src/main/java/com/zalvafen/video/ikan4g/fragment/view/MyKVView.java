/*
 * Custom view that shows recommended items as pages in a ViewPager and moves to the next page
 * every five seconds while attached to a window. A background scheduler posts a message on each
 * tick, and the handler, running on the thread that built the view, advances the shared page
 * index. Detaching shuts the scheduler down so no ticks outlive the view.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;

import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataStaticEntity;
import com.zalvafen.video.ikan4g.fragment.adapter.NewVisionViewFlowFragmentAdapter;
import com.zalvafen.video.ikan4g.utils.AvatarPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class MyKVView extends BaseView {
    private ViewPager viewPager;
    private List<RecommendData> items = null;
    private List<RecommendData> pageItems = null;
    /**
     * Page index advanced by one on each tick, starting from page 0.
     */
    private int position = 0;
    private ArrayList<ArrayList<RecommendData>> groupedItems = new ArrayList<ArrayList<RecommendData>>();
    private ScheduledExecutorService scheduler = null;

    public void setClickType(int clickType) {
        this.clickType = clickType;
    }

    private int clickType = 0;

    /**
     * Runs on the thread that created the view, so the scheduler thread never touches the pager
     * directly.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            position++;
            viewPager.setCurrentItem(position);
        }
    };

    Runnable scrollTask = new Runnable() {
        @Override
        public void run() {
            handler.sendEmptyMessage(0);
        }
    };

    private Context context;

    public MyKVView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * One page per item, looping when there is more than one.
     */
    public void setData(LableDataStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>> data) {
        items = data.getData();
        viewPager = new ViewPager(context);
        // The list is copied so later edits to the entity's list leave the pages unchanged; with a
        // single item the adapter's count is 1.
        viewPager.setAdapter(new NewVisionViewFlowFragmentAdapter(context, new ArrayList<RecommendData>(items), items.size() > 1));
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, AvatarPreferences.dipToPx(context, 180)));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Only one scheduler runs at a time, and the first tick comes five seconds after attach.
        if (scheduler == null || scheduler.isShutdown()) {
            scheduler = Executors.newScheduledThreadPool(1);
            scheduler.scheduleAtFixedRate(scrollTask, 5, 5, TimeUnit.SECONDS);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdownNow();
            // Cleared so a later attach starts a fresh scheduler.
            scheduler = null;
        }
        super.onDetachedFromWindow();
    }

}
