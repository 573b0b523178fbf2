/*
 * Loads an activity's details by id and shows them in a LiveInteractActivity's interact panel.
 * doInBackground reads activityid from the first Bundle, fetches it through ApiClient and maps
 * non-empty JSON to ActivityInfoEntity with Gson. onPostExecute passes the entity and the
 * constructor's voteType to interactPanel.showActivityInfo. It does this only when the context is
 * a LiveInteractActivity; a null entity or any other context does nothing.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zalvafen.video.ikan4g.LiveInteractActivity;
import com.zalvafen.video.ikan4g.beans.ActivityInfoEntity;
import com.zalvafen.video.ikan4g.http.ApiClient;
import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.video.ikan4g.utils.LogUtils;

public class GetActivityInfoTask extends AsyncTask<Bundle, String, ActivityInfoEntity>
{
    private static final String TAG = GetActivityInfoTask.class.getSimpleName();

    private Context context;
    
    private int voteType;

    public GetActivityInfoTask(Context context,int voteType)
    {
        super();
        this.context = context;
        this.voteType = voteType;
    }

    @Override
    protected void onPreExecute()
    {
        super.onPreExecute();
    }

    @Override
    protected ActivityInfoEntity doInBackground(Bundle... params)
    {
        ActivityInfoEntity bean = null;
        // Without a Bundle no request is made and the null result is ignored in onPostExecute.
        if (null == params || params.length < 1)
            return bean;

        Bundle extras = params[0];
        String activityid = extras.getString("activityid");

        ApiClient client = new ApiClient(this.context);
        try
        {
            String result = client.getActivityInfo(context, activityid);
            LogUtils.debug(TAG,"----json="+result);

            if (!TextUtils.isEmpty(result))
            {
                Gson mapper = new Gson();
                // Gson signals malformed JSON with an unchecked exception, which this ApiException
                // catch does not handle.
                bean = mapper.fromJson(result, ActivityInfoEntity.class);
            }
        }
        catch (ApiException e)
        {
            e.printStackTrace();
        }

        return bean;
    }

    @Override
    protected void onPostExecute(ActivityInfoEntity bean)
    {
        super.onPostExecute(bean);

        if (null == bean)
            return;

        // isInstance guards the cast, and onPostExecute runs on the main thread, so the panel can
        // be updated directly.
        if (LiveInteractActivity.class.isInstance(context))
        {
            ((LiveInteractActivity) context).interactPanel.showActivityInfo(bean,voteType);
        } 
    }
}
