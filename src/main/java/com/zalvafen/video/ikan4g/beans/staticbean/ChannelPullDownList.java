/*
 * Gson reads a channel list reply into this in MainActivity.showChannels, where a null data is
 * checked. ChannelDao stores single ChannelPullDown entries as rows of the channel table with
 * ORMLite, and the id field is the primary key, so storing a channel again updates its row.
 */
package com.zalvafen.video.ikan4g.beans.staticbean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/** A list of channels; each entry is also a row of the channel table. */
public class ChannelPullDownList
{
    private List<ChannelPullDown> data;

    public List<ChannelPullDown> getData()
    {
        return data;
    }

    @DatabaseTable(tableName = "channel")
    public static class ChannelPullDown
    {
        @DatabaseField(id = true)
        private String id;

        @DatabaseField
        private String name;

        @DatabaseField
        private String url;

        public String getName()
        {
            return name;
        }

        public String getUrl()
        {
            return url;
        }
    }
}
