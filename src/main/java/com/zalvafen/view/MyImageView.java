/*
 * Fetches a picture over HTTP on the AsyncTask thread pool, decodes it, and posts the bitmap back
 * to the view's thread. The url field keeps the latest request, so a slow reply for an older url
 * is dropped and cannot cover a newer picture.
 */
package com.zalvafen.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.zalvafen.video.ikan4g.http.HttpClient;

import java.io.InputStream;

/** An ImageView that loads its picture from a url off the main thread. */
public class MyImageView extends ImageView
{
    private String url;

    public MyImageView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    /** An empty url keeps the placeholder; of several calls, the last one's picture is shown. */
    public void setImage(final String imageUrl)
    {
        // Set before the empty check, so an empty url also stops any reply still loading from
        // being shown.
        url = imageUrl;
        if (TextUtils.isEmpty(imageUrl))
        {
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    InputStream in = HttpClient.getInstance(getContext()).get(imageUrl);
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // A null bitmap means the bytes could not be decoded, and the view
                            // keeps what it shows.
                            if (bitmap != null && imageUrl.equals(url))
                            {
                                setImageBitmap(bitmap);
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    // Fetch and decode errors are only printed; the view keeps its picture.
                    e.printStackTrace();
                }
            }
        });
    }
}
