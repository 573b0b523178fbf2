/*
 * Sends GET and form POST requests over HttpURLConnection and returns the reply stream still open,
 * so the caller must read and close it, as readString does. Each url passes through
 * ChannelConfig.resolve before the connection opens. One instance, made lazily, serves the whole
 * app.
 */
package com.zalvafen.video.ikan4g.http;

import android.content.Context;

import com.zalvafen.video.ikan4g.config.ChannelConfig;
import com.zalvafen.video.ikan4g.utils.ApiException;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

/**
 * Plain HTTP against the content server. Each call gives the reply's stream; a status of 400 or
 * more throws an ApiException with the status and the reply's text, an I/O error one with -1.
 */
public class HttpClient
{
    private static HttpClient instance;

    /**
     * Synchronized so that two threads making the first call at once still share one instance.
     */
    public static synchronized HttpClient getInstance(Context context)
    {
        if (instance == null)
        {
            instance = new HttpClient();
        }
        return instance;
    }

    public InputStream get(String url) throws ApiException
    {
        return request(url, null);
    }

    /** Posts the pairs as a UTF-8 form. */
    public InputStream post(String url, List<NameValuePair> pairs) throws ApiException
    {
        StringBuilder form = new StringBuilder();
        try
        {
            for (NameValuePair pair : pairs)
            {
                // The ampersand goes only between pairs, so name=a and type=b give name=a&type=b.
                if (form.length() > 0)
                {
                    form.append('&');
                }
                // A null value is sent as an empty one, so a null areas gives areas=; URLEncoder
                // turns spaces into +.
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
        }
        catch (IOException e)
        {
            throw new ApiException(-1, e.getMessage());
        }
        return request(url, form.toString());
    }

    private InputStream request(String url, String form) throws ApiException
    {
        try
        {
            HttpURLConnection conn = (HttpURLConnection) new URL(ChannelConfig.resolve(url)).openConnection();
            // Ten seconds to connect and twenty to read; going past either raises an IOException,
            // which becomes status -1.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(20000);
            // A null form means GET; post passes a String even for an empty pair list, so it
            // always sends a POST.
            if (form != null)
            {
                conn.setDoOutput(true);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = conn.getOutputStream();
                out.write(form.getBytes("UTF-8"));
                out.close();
            }
            int status = conn.getResponseCode();
            if (status >= 400)
            {
                InputStream err = conn.getErrorStream();
                // The error body becomes the exception's message; with no error stream the message
                // is null.
                throw new ApiException(status, err == null ? null : readString(err));
            }
            return conn.getInputStream();
        }
        catch (IOException e)
        {
            throw new ApiException(-1, e.getMessage());
        }
    }

    /** Reads the whole stream as UTF-8 text and closes it. */
    public static String readString(InputStream in) throws IOException
    {
        try
        {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            int n;
            // Copies in 8 KB chunks until read gives -1, then decodes all bytes at once, so a
            // UTF-8 character split across two chunks stays whole.
            while ((n = in.read(buf)) != -1)
            {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        }
        finally
        {
            in.close();
        }
    }
}
