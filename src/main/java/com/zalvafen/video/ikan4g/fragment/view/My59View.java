/*
 * Custom view that shows a large cover picture for the first top item of a labelled entity above a
 * grid of its first child's items, and opens whichever item is tapped. It inflates its layout
 * once, and later setData calls rebind the same views in order: label, then picture, then grid.
 * The grid adapter is created on the first non-empty grid and afterwards only given new data,
 * since it stays attached to the same grid view.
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
import com.zalvafen.video.ikan4g.adapter.ChildGridAdapter;
import com.zalvafen.video.ikan4g.beans.RecommendChildren;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.beans.staticbean.LableDataChildrenStaticEntity;
import com.zalvafen.video.ikan4g.utils.ScreenUtils;
import com.zalvafen.video.ikan4g.utils.LogUtils;
import com.zalvafen.video.ikan4g.utils.AvatarPreferences;
import com.zalvafen.view.MyGridView;
import com.zalvafen.view.MyImageView;

import java.util.List;

public class My59View extends BaseView implements AdapterView.OnItemClickListener {

    private Context context;

    public My59View(Context context) {
        super(context);
        this.context = context;
    }

    private LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>> data;
    /**
     * The first child's items; onItemClick indexes this list.
     */
    private List<RecommendData> gridItems;
    /**
     * Only the first entry is displayed, in the picture block.
     */
    private List<RecommendData> topItems;
    private ChildGridAdapter gridAdapter;
    private View contentView;

    /**
     * The layout is inflated on the first call and kept. data must have at least one child.
     */
    public void setData(LableDataChildrenStaticEntity<RecommendData, RecommendData, RecommendData, List<RecommendData>, List<RecommendData>, List<RecommendChildren>> data) {
        this.data = data;

        topItems = data.getData();
        // Read before the layout work so bindTopPicture and bindGrid see the new lists.
        gridItems = data.getChildren().get(0).getData();

        if (contentView == null) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_my59view_layout, null);
            addView(contentView);
        }
        bindLabel(contentView,data);

        bindTopPicture();
        bindGrid();
    }

    private void bindTopPicture() {
        LinearLayout picView = (LinearLayout) contentView.findViewById(R.id.vm59ml_picView);
        // With no top items the picture block is hidden.
        if (topItems != null && topItems.size() > 0) {
            picView.setVisibility(View.VISIBLE);
            MyImageView img = (MyImageView) contentView.findViewById(R.id.vm59ml_imageView);
            TextView itemStauts = (TextView) contentView.findViewById(R.id.vm59ml_itemStauts);
            TextView title = (TextView) contentView.findViewById(R.id.vm59ml_imgTitle);
            img.setImage(topItems.get(0).getCover());
            title.setText(topItems.get(0).getTitle());
            // A null or empty subscript hides the badge; any other value is shown.
            if (topItems.get(0).getSubscript() == null || "".equals(topItems.get(0).getSubscript())) {
                itemStauts.setVisibility(View.GONE);
            } else {
                itemStauts.setVisibility(View.VISIBLE);
                itemStauts.setText(topItems.get(0).getSubscript());
            }
            // The listener reads topItems at click time, so after a later setData it opens the new
            // first item.
            img.setOnClickListener(new OnClickListener() {
                public void onClick(View v) {
                    topItems.get(0).dealWithClickType(context, null);
                }
            });
            fitCoverSize(img);
        } else {
            picView.setVisibility(View.GONE);
        }
    }

    private void bindGrid() {
        try {
            MyGridView gridview = (MyGridView) contentView.findViewById(R.id.vm59l_gridview);
            // With a null or empty child list the grid is left as it was.
            if (gridItems != null&&gridItems.size()>0) {
                if (gridAdapter == null) {
                    gridAdapter = new ChildGridAdapter(context, gridItems);
                    gridview.setAdapter(gridAdapter);
                } else {
                    // The adapter is already attached to this same grid, so updating its data is
                    // enough.
                    gridAdapter.setData(gridItems);
                }
                gridview.setOnItemClickListener(this);
            }
        } catch (Exception e) {
            // Exceptions from binding are only logged.
            LogUtils.d("", "initChildView exception: " + e.getMessage());
        }
    }

    private void fitCoverSize(View wrap) {
        ViewGroup.LayoutParams lp = wrap.getLayoutParams();
        int padding = AvatarPreferences.dipToPx(context, 12);

        // Width is the screen width less 12dp, and height keeps a 230:480 ratio. Example: a 720 px
        // screen with 12dp as 24 px gives width 696 and height 696 * 230 / 480 = 333 after integer
        // division.
        int realWidth = ScreenUtils.getInstance().getScreenWidth() - padding;
        int realHeight = realWidth * 230 / 480;
        lp.width = realWidth;
        lp.height = realHeight;

        wrap.setLayoutParams(lp);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        gridItems.get(position).dealWithClickType(context, null);
    }

}
