/*
 * Adapter for pages of recommended items, each showing a cover image, title and description, that
 * opens the item when its layout is tapped. When looping, it reports Integer.MAX_VALUE pages and
 * getView maps any position back onto the list by remainder, so a pager or gallery can keep
 * scrolling forward; otherwise the count is the list size. Views are recycled through a holder
 * kept in each view's tag.
 */
package com.zalvafen.video.ikan4g.fragment.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.beans.RecommendData;
import com.zalvafen.video.ikan4g.utils.AvatarPreferences;
import com.zalvafen.view.MyImageView;
import com.zalvafen.view.RecyclingPagerAdapter;

import java.util.ArrayList;

public class NewVisionViewFlowFragmentAdapter extends RecyclingPagerAdapter {

    /**
     * When true the page count is Integer.MAX_VALUE instead of the list size.
     */
    private boolean looping;
    private Context context;
    /**
     * Public so a wrapping gallery adapter can read the items. It must not be empty, since getView
     * divides positions by its size.
     */
    public ArrayList<RecommendData> recommendList;

    public NewVisionViewFlowFragmentAdapter(Context context, ArrayList<RecommendData> recommendList, boolean looping) {
        this.context = context;
        this.recommendList = recommendList;
        this.looping = looping;
    }

    /**
     * Caches the page's child views so a recycled page skips the findViewById lookups.
     */
    private class ViewHolder {
        private MyImageView image;
        private TextView title;
        private TextView detail;
        private RelativeLayout layout;
    }

    @Override
    public int getCount() {
        return looping ? Integer.MAX_VALUE : recommendList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup container) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.new_vision_view_flow_item, null);
            viewHolder.layout=(RelativeLayout) convertView.findViewById(R.id.fragment_nv_vf_lay);
            viewHolder.image = (MyImageView) convertView.findViewById(R.id.image);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
            convertView.setTag(viewHolder);
        }else {
            viewHolder  = (ViewHolder) convertView.getTag();
        }
        // Positions wrap onto the list: with 3 items, position 7 gives 7 % 3 = 1, the second item.
        final RecommendData item = recommendList.get(position%recommendList.size());
        if (item != null){
            viewHolder.image.setImage(item.getCover());
            viewHolder.title.setText(item.getTitle());
            viewHolder.detail.setText(item.getDescription());
            // The layout's tag carries the item as a Bundle built by AvatarPreferences.
            Bundle b = AvatarPreferences.toBundle(item);
            viewHolder.layout.setTag(b);
            // The listener is replaced on each bind, so a recycled page opens the item it now
            // shows rather than the one it held before.
            viewHolder.layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.dealWithClickType(context,null);
                }
            });
        }
        return convertView;
    }

}
