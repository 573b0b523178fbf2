/*
 * Holds the server base address and the left channel path as changeable static fields.
 */
package com.zalvafen.video.ikan4g.config;

/**
 * Where the content server is. Every server path in the app is relative and is resolved against
 * serverUrl.
 */
public class ChannelConfig
{
    public static String serverUrl = "http://127.0.0.1:8080";

    /** The channels of the left list. */
    public static String leftChannelUrl = "/channel/left.json";

    /** A path that starts with "/" is put behind serverUrl; any other url stays as it is. */
    public static String resolve(String url)
    {
        // For example, leftChannelUrl gives serverUrl followed by /channel/left.json, and null
        // comes back as null.
        return url != null && url.startsWith("/") ? serverUrl + url : url;
    }
}
