/*
 * Custom view that shows a large cover picture for the first top item of a labelled entity and,
 * below it, a grid of the first child's items; tapping either opens that item. Each setData call
 * discards the previous content view, inflates a fresh layout and rebinds label, picture and grid
 * in that order, because the bind steps look up views in the new layout. The grid adapter outlives
 * the layouts and is reattached to each new grid with the new items.
 */
package com.zalvafen.video.ikan4g.fragment.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.adapter.ViewGridAdapter;
import com.zalvafen.video.ikan4g.beans.RecommendChildren;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataChildrenStaticEntity;
import com.zalvafen.video.ikan4g.utils.ScreenUtils;
import com.zalvafen.video.ikan4g.utils.LogUtils;
import com.zalvafen.video.ikan4g.utils.AvatarPreferences;
import com.zalvafen.view.MyGridView;
import com.zalvafen.view.MyImageView;

import java.util.List;

public class My120View extends BaseView implements AdapterView.OnItemClickListener {
    private View contentView;
    private Context context;

    public My120View(Context context) {
        super(context);
        this.context = context;
    }
    
    /**
     * Kept for bindLabel; setData also splits the top and grid lists out of it.
     */
    private LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>> data;
    private List<RecommendData> gridItems;
    public void setData(LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>> data) {
        this.data = data;

        topItems = data.getData();
        // Only the first child is used, and an entity with no children makes get(0) throw.
        gridItems = data.getChildren().get(0).getData();

        // Removing the old layout first keeps a single content view in this container across
        // repeated calls.
        if(contentView!=null){
            removeView(contentView);
        }
        contentView = LayoutInflater.from(context).inflate(R.layout.view_my120view_layout, null);
        addView(contentView);

        bindLabel(contentView,data);

        bindTopPicture();
        bindGrid();
    }
    private List<RecommendData> topItems;
    private void bindTopPicture(){
        LinearLayout picView=(LinearLayout) contentView.findViewById(R.id.vm120ml_picView);
        // With no top items the whole picture block is hidden.
        if(topItems!=null&&topItems.size()>0){
            picView.setVisibility(View.VISIBLE);
            MyImageView img = (MyImageView) contentView.findViewById(R.id.vm120ml_imageView);
            TextView itemStauts=(TextView) contentView.findViewById(R.id.vm120ml_itemStauts);
            TextView imgTitle=(TextView) contentView.findViewById(R.id.vm120ml_imgTitle);
            img.setImage(topItems.get(0).getCover());
            imgTitle.setText(topItems.get(0).getTitle());
            // A null or empty subscript hides the badge text; any other value is shown.
            if(topItems.get(0).getSubscript()==null||"".equals(topItems.get(0).getSubscript())){
                itemStauts.setVisibility(View.GONE);
            }else{
                itemStauts.setVisibility(View.VISIBLE);
                itemStauts.setText(topItems.get(0).getSubscript());
            }
            img.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    topItems.get(0).dealWithClickType(context,null);
                }
            });
            fitCoverSize(img);
        }else{
            picView.setVisibility(View.GONE);
        }
    }
    
    private ViewGridAdapter gridAdapter;
    private void bindGrid(){
        try {
            // When the child list is null or empty, the freshly inflated grid gets no adapter or
            // listener.
            if(gridItems!=null&&gridItems.size()>0){
            	MyGridView gridview=(MyGridView) contentView.findViewById(R.id.vm120l_gridview);
                if (gridAdapter == null) {
                    gridAdapter = new ViewGridAdapter(context, gridItems);
                    gridview.setAdapter(gridAdapter);
                } else {
                    // The grid is a new view after each setData, so the kept adapter is set on it
                    // before its data is replaced.
                    gridview.setAdapter(gridAdapter);
                    gridAdapter.setData(gridItems);
                }
                gridview.setOnItemClickListener(this);
            }
        } catch (Exception e) {
            // Exceptions from binding are only logged.
            LogUtils.d("", "initView exception: " + e.getMessage());
        }
    }

    private void fitCoverSize(View wrap){
        ViewGroup.LayoutParams lp = wrap.getLayoutParams();
        int padding = AvatarPreferences.dipToPx(context, 12);

        // Width is the screen width minus 12dp, and height keeps a 230:480 ratio. Example: a 1080
        // px screen with 12dp as 36 px gives width 1044 and height 1044 * 230 / 480 = 500 after
        // integer division.
        int realWidth = ScreenUtils.getInstance().getScreenWidth() - padding;
        int realHeight = realWidth * 230 / 480;
        lp.width = realWidth;
        lp.height = realHeight;

        wrap.setLayoutParams(lp);
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions index gridItems, the list given to the adapter.
		RecommendData recommendData = gridItems.get(position);
		recommendData.dealWithClickType(context, null);
	}
}
