/*
 * One child group of a label: a list of items, possibly null.
 */
package com.zalvafen.video.ikan4g.beans;

import java.util.List;

public class RecommendChildren
{
    private List<RecommendData> data;

    public List<RecommendData> getData()
    {
        return data;
    }
}
