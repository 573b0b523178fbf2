/*
 * Keeps the last answer result in two static strings shared by every caller; parse is
 * synchronized, so two replies are not parsed at once.
 */
package com.zalvafen.video.ikan4g.cache;

import com.zalvafen.video.ikan4g.http.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;

/**
 * The result of the last answer sent: parse reads the server's reply and closes it. The results
 * stay until the next parse.
 */
public class AnswerResultHolder
{
    public static String resultId = "";

    public static String resultDesc = "";

    public static synchronized void parse(InputStream in)
    {
        // Both are cleared first, so a reply that cannot be read or parsed leaves them blank
        // rather than holding the previous answer's result.
        resultId = "";
        resultDesc = "";
        try
        {
            JSONObject json = new JSONObject(HttpClient.readString(in));
            // optString never returns null, so neither field becomes null here.
            resultId = json.optString("resultID");
            resultDesc = json.optString("resultDesc");
        }
        catch (IOException | JSONException e)
        {
            e.printStackTrace();
        }
    }

    /** Ends a parse. parse has already closed the reply, so there is nothing left to release. */
    public static synchronized void reset()
    {
    }
}
