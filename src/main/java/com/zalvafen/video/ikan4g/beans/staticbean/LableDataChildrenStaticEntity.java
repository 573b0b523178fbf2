/*
 * A page label with child groups; MainActivity's PageLabel sets C to List<RecommendChildren>.
 */
package com.zalvafen.video.ikan4g.beans.staticbean;

/** A label whose items also come in child groups (C). */
public class LableDataChildrenStaticEntity<L, A, B, D, E, C> extends LableDataStaticEntity<L, A, B, D, E>
{
    private C children;

    public C getChildren()
    {
        return children;
    }
}
