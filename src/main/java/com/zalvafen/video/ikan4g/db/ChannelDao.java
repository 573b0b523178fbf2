/*
 * Writes channels to the channel table through the DAO of the given DatabaseHelper.
 */
package com.zalvafen.video.ikan4g.db;

import com.j256.ormlite.dao.Dao;
import com.zalvafen.video.ikan4g.beans.staticbean.ChannelPullDownList.ChannelPullDown;
import com.zalvafen.video.ikan4g.utils.LogUtils;

import java.sql.SQLException;

/** The channel table. */
public class ChannelDao
{
    private DatabaseHelper helper;

    public ChannelDao(DatabaseHelper helper)
    {
        this.helper = helper;
    }

    /** Adds the channel, or updates the row that has its id. */
    public void insert(ChannelPullDown channel)
    {
        try
        {
            Dao<ChannelPullDown, String> dao = helper.getDao(ChannelPullDown.class);
            // createOrUpdate matches on the id field, so saving a channel twice leaves one row.
            dao.createOrUpdate(channel);
        }
        catch (SQLException e)
        {
            // Errors are only logged, so the caller cannot tell that the write failed.
            LogUtils.error("ChannelDao", "insert: " + e.getMessage());
        }
    }
}
