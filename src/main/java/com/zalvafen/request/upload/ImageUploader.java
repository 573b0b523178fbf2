/*
 * Sends a name and a Base64 image as a form post on a new thread, parses the reply as an
 * AvatarEntity and hands the outcome back through a RequestCallback. Only onPreRequest runs on the
 * calling thread; the success and failure calls are posted to the main looper. Each upload call
 * starts its own thread, so separate calls do not wait for one another.
 */
package com.zalvafen.request.upload;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.zalvafen.request.RequestCallback;
import com.zalvafen.video.ikan4g.beans.AvatarEntity;
import com.zalvafen.video.ikan4g.beans.Response;
import com.zalvafen.video.ikan4g.http.HttpClient;
import com.zalvafen.video.ikan4g.utils.ApiException;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.util.ArrayList;
import java.util.List;

/** Uploads a head picture in the background; the callback hears of it on the main thread. */
public class ImageUploader
{
    /**
     * Bound to the main looper, so the callbacks posted through it run on the UI thread whichever
     * thread posts them.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void upload(final String name, final String imageBase64, final RequestCallback<AvatarEntity> callback)
    {
        // Runs synchronously with status 0, before the worker thread starts.
        callback.onPreRequest(0);
        new Thread()
        {
            @Override
            public void run()
            {
                List<NameValuePair> pairs = new ArrayList<NameValuePair>();
                pairs.add(new BasicNameValuePair("name", name));
                pairs.add(new BasicNameValuePair("image", imageBase64));
                try
                {
                    // Posts the two fields to the relative path and reads the whole reply as one
                    // string, all on the worker thread.
                    String reply = HttpClient.readString(HttpClient.getInstance(null).post("/avatar/upload", pairs));
                    final AvatarEntity entity = new Gson().fromJson(reply, AvatarEntity.class);
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            callback.onRequestSuccess(200, entity);
                            callback.onAfterRequest(200, entity);
                        }
                    });
                }
                catch (final Exception e)
                {
                    // An ApiException gives its own status code; any other error, such as a reply
                    // Gson cannot parse, is reported as -1.
                    final int status = e instanceof ApiException ? ((ApiException) e).getStatusCode() : -1;
                    mainHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // onAfterRequest is not called on this path.
                            callback.onRequestFail(status, new Response(status, e.getMessage()));
                        }
                    });
                }
            }
        }.start();
    }
}
