/*
 * Sends the app's requests through the one shared HttpClient and turns each reply body into a
 * String. Form posts build name-value pairs that HttpClient encodes as a UTF-8 form. Every reply
 * goes through read, so an I/O error while reading the body becomes an ApiException with -1, the
 * same code HttpClient gives a failed connection.
 */
package com.zalvafen.video.ikan4g.http;

import android.content.Context;

import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.video.ikan4g.utils.DeviceInfo;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The content server's calls, each giving the reply as a String.
 */
public class ApiClient
{
    private HttpClient httpClient;

    public ApiClient(Context context)
    {
        httpClient = HttpClient.getInstance(context);
    }

    public String get(Context context, String url) throws ApiException
    {
        return read(httpClient.get(url));
    }

    public String addFavorite(Context context, String releaseCode, String name, String type, String areas)
            throws ApiException
    {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("releaseCode", releaseCode));
        pairs.add(new BasicNameValuePair("name", name));
        pairs.add(new BasicNameValuePair("type", type));
        pairs.add(new BasicNameValuePair("areas", areas));
        return read(httpClient.post("/favorite/add", pairs));
    }

    public String addIntegral(Context context, String code) throws ApiException
    {
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("code", code));
        // The device's random UUID says who earns the points; DeviceInfo makes it once per
        // process, so it changes when the app starts again.
        pairs.add(new BasicNameValuePair("UUID", DeviceInfo.getInstance().getUUID()));
        return read(httpClient.post("/integral/add", pairs));
    }

    public String getActivityInfo(Context context, String activityid) throws ApiException
    {
        // The id goes into the path unescaped, so "1001" asks for /activity/1001.json.
        return get(context, "/activity/" + activityid + ".json");
    }

    private String read(InputStream in) throws ApiException
    {
        try
        {
            return HttpClient.readString(in);
        }
        catch (IOException e)
        {
            throw new ApiException(-1, e.getMessage());
        }
    }
}
