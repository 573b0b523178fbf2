/*
 * Filled from a page's JSON by Gson; MainActivity's PageLabel sets L to RecommendData and D to
 * List<RecommendData>, and showPage picks a view by type.
 */
package com.zalvafen.video.ikan4g.beans.staticbean;

/**
 * One label of a page: its type, the label itself (L) and its items (D).
 */
public class LableDataStaticEntity<L, A, B, D, E>
{
    private String type;

    private L label;

    private D data;

    public String getType()
    {
        return type;
    }

    public L getLabel()
    {
        return label;
    }

    public D getData()
    {
        return data;
    }
}
