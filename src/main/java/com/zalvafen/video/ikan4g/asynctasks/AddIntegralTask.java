/*
 * Sends an integral code to the server in the background and only logs the outcome. The first
 * parameter is the code, and a null or empty code sends nothing. An ApiException is logged with
 * its status code and message instead of being rethrown. No result or UI callback follows.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.zalvafen.video.ikan4g.http.ApiClient;
import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.video.ikan4g.utils.LogUtils;

public class AddIntegralTask extends AsyncTask<String, Void, Void>
{
    private final String TAG = AddIntegralTask.class.getSimpleName();
    private Context context;

    public AddIntegralTask(Context c)
    {
        this.context = c;
    }

    @Override
    protected Void doInBackground(String... arg0)
    {
        String code = arg0[0];
        if (!TextUtils.isEmpty(code))
        {
            try
            {
                String result = new ApiClient(context).addIntegral(context, code);
                LogUtils.info(TAG, "Add integral code = " + code + "\n" + "result = " + result);
            }
            catch (ApiException e)
            {
                LogUtils.error(TAG, "Add integral code = " + code + "\n" + "result = " + e.getStatusCode() + ":"
                        + e.getMessage());
            }
        }

        return null;
    }
}
