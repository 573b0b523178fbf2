/*
 * Adds an item to the user's favorites on a background thread and reports the outcome as message
 * 28 to a Handler. The execute parameters are release code, name and areas, and the server reply
 * is saved into FavoriteCache. An ApiException is recorded in the result Bundle as a status code
 * and message. onPostExecute sends that message, a generic failure string when the message is
 * null, or a success string.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.cache.FavoriteCache;
import com.zalvafen.video.ikan4g.http.ApiClient;
import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.video.ikan4g.utils.LogUtils;

public class AddFavoriteTask2 extends AsyncTask<String, Object, Bundle>
{

    private Context context;

    private Handler mHandler;

    private static final String TAG = AddFavoriteTask2.class.getSimpleName();

    /**
     * Set true at the start of doInBackground and reset only in onPostExecute, not in onCancelled.
     */
    public static boolean taskIsRuning = false;

    public AddFavoriteTask2(Context c, Handler handler)
    {
        super();

        this.context = c;
        this.mHandler = handler;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected Bundle doInBackground(String... params)
    {
        taskIsRuning = true;
        Bundle bundle = new Bundle();
        // Needs at least three parameters; fewer throw on the background thread.
        String releaseCode = params[0];
        String name = params[1];
        String areasStr = params[2];

        try
        {
            ApiClient apiClient = new ApiClient(this.context);

            // The fourth argument to addFavorite is always an empty string.
            String result = apiClient.addFavorite(context, releaseCode, name, "", areasStr);
            FavoriteCache.getInstance().save(result);

            LogUtils.info(TAG, "AddFavorite = " + result);
        }
        catch (ApiException e)
        {
            bundle.putString("msg", e.getMessage());
            bundle.putInt("statusCode", e.getStatusCode());
        }

        return bundle;
    }

    @Override
    protected void onPostExecute(Bundle result)
    {
        super.onPostExecute(result);

        taskIsRuning = false;

        // statusCode is put only in the ApiException branch, so its presence marks failure and an
        // empty Bundle means success.
        if (result.containsKey("statusCode"))
        {
            if (result.getString("msg") == null)
            {
                Message msg = mHandler.obtainMessage(28, context
                        .getString(R.string.failure_add_2_favorite));
                msg.sendToTarget();
            }
            else
            {
                Message msg = mHandler.obtainMessage(28, result.getString("msg"));
                msg.sendToTarget();
            }

        }
        else
        {
            Message msg = mHandler.obtainMessage(28, context
                    .getString(R.string.success_add_2_favorite));
            msg.sendToTarget();
        }
    }
    
    @Override
	protected void onCancelled()
    {
    	super.onCancelled();
    }
}
