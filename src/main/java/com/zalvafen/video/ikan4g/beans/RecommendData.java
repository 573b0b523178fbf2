/*
 * An item of a page, read from JSON and passed between screens as a Parcelable. dealWithClickType
 * turns its clickType into an intent: 4 reopens MainActivity with the item's url, 1 opens
 * LiveInteractActivity with the item's activity fields, and anything else plays the url as video.
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.zalvafen.video.ikan4g.beans;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.zalvafen.video.ikan4g.LiveInteractActivity;
import com.zalvafen.video.ikan4g.MainActivity;
import com.zalvafen.video.ikan4g.config.ChannelConfig;

/**
 * One item of a page (also a label's name). clickType tells what a tap opens.
 */
public class RecommendData implements Parcelable
{
    private String name;

    private String title;

    private String description;

    private String cover;

    private String subscript;

    private String url;

    /**
     * 1 marks a TV item and 4 a list; every other value is treated as a video.
     */
    private int clickType;

    private String activityid;

    private String code;

    private String areas;

    public String getName()
    {
        return name;
    }

    public String getTitle()
    {
        return title;
    }

    public String getDescription()
    {
        return description;
    }

    public String getCover()
    {
        return cover;
    }

    public String getSubscript()
    {
        return subscript;
    }

    /** A live TV item, whose tap opens the live interaction. */
    public boolean isTV()
    {
        return clickType == 1;
    }

    /**
     * Opens the item: a list (clickType 4) as a page of its own, a TV item in the live
     * interaction, anything else as a video, carrying extras (the series jump) when given.
     */
    public void dealWithClickType(Context context, Bundle extras)
    {
        Intent intent;
        if (clickType == 4)
        {
            intent = new Intent(context, MainActivity.class);
            // MainActivity reads url and clickType, hiding its channel list and loading only this
            // page.
            intent.putExtra("url", url);
            intent.putExtra("clickType", 4);
            intent.putExtra("series_click_type", "4");
        }
        else if (isTV())
        {
            intent = new Intent(context, LiveInteractActivity.class);
            // LiveInteractActivity reads name, releaseCode and areas, and passes the whole bundle,
            // activityid included, to GetActivityInfoTask.
            intent.putExtra("activityid", activityid);
            intent.putExtra("releaseCode", code);
            intent.putExtra("name", title);
            intent.putExtra("areas", areas);
        }
        else
        {
            intent = new Intent(Intent.ACTION_VIEW);
            // A relative url gets the server address in front; any other url is used as it is. The
            // video type lets the system pick a player.
            intent.setDataAndType(Uri.parse(ChannelConfig.resolve(url)), "video/*");
            if (extras != null)
            {
                // Only this branch carries the caller's extras.
                intent.putExtras(extras);
            }
        }
        context.startActivity(intent);
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
        // Nine strings as one array, then clickType; CREATOR reads them back in the same order, so
        // adding a field means changing both places.
        dest.writeStringArray(new String[] { name, title, description, cover, subscript, url, activityid, code, areas });
        dest.writeInt(clickType);
    }

    public static final Creator<RecommendData> CREATOR = new Creator<RecommendData>()
    {
        @Override
        public RecommendData createFromParcel(Parcel source)
        {
            // Indexes 0 to 8 follow the array written in writeToParcel: for example, s[5] is url
            // and s[7] is code.
            String[] s = source.createStringArray();
            RecommendData item = new RecommendData();
            item.name = s[0];
            item.title = s[1];
            item.description = s[2];
            item.cover = s[3];
            item.subscript = s[4];
            item.url = s[5];
            item.activityid = s[6];
            item.code = s[7];
            item.areas = s[8];
            // The int comes after the array, as it was written.
            item.clickType = source.readInt();
            return item;
        }

        @Override
        public RecommendData[] newArray(int size)
        {
            return new RecommendData[size];
        }
    };
}
