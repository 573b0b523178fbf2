/*
 * One shared instance holds the favourites server's latest reply; each save replaces the whole
 * earlier reply rather than adding to it.
 */
package com.zalvafen.video.ikan4g.cache;

/** The latest reply of the favourites server: the whole list of favourites so far. */
public class FavoriteCache
{
    private static final FavoriteCache INSTANCE = new FavoriteCache();

    private String favorites;

    public static FavoriteCache getInstance()
    {
        return INSTANCE;
    }

    public void save(String reply)
    {
        favorites = reply;
    }
}
