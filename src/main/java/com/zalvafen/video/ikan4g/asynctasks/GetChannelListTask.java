/*
 * Downloads a channel list from a fixed path and stores each entry in the local database.
 * doInBackground only fetches the string and returns null after an ApiException. onPostExecute
 * runs on the main thread and parses the string. When data is present, it maps the string to
 * ChannelPullDownList with Gson and inserts every ChannelPullDown through a ChannelDao. The
 * database helper comes from OpenHelperManager and is released after the loop.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.zalvafen.video.ikan4g.beans.staticbean.ChannelPullDownList;
import com.zalvafen.video.ikan4g.db.ChannelDao;
import com.zalvafen.video.ikan4g.db.DatabaseHelper;
import com.zalvafen.video.ikan4g.http.ApiClient;
import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.video.ikan4g.utils.StringUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class GetChannelListTask extends AsyncTask<Void, Void, String>
{
	private Context context;
	public GetChannelListTask(Context context)
	{
		this.context = context;
	}
	
	@Override
	protected String doInBackground(Void... params)
	{
		String result = null;
		try
		{
			result = new ApiClient(this.context).get(this.context, "/clt4/4G/ak4goct/qt/tj/index.json");
		} 
		catch (ApiException e)
		{
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	protected void onPostExecute(String result)
	{
		// A null or empty response skips all parsing; a JSONException is only printed.
		if(!StringUtils.isEmpty(result))
		{
			try
			{
				JSONObject jsonObject = new JSONObject(result);
				// A missing or JSON-null data field skips the database work entirely.
				if(!jsonObject.isNull("data"))
				{
					Gson mapper = new Gson();
					ChannelPullDownList channelPullDownList = mapper.fromJson(result, ChannelPullDownList.class);
					// getHelper must be paired with the releaseHelper below, because
					// OpenHelperManager counts helper users.
					ChannelDao dao = new ChannelDao(OpenHelperManager.getHelper(this.context, DatabaseHelper.class));
					for(ChannelPullDownList.ChannelPullDown mChannelPullDown : channelPullDownList.getData())
					{
						// Each insert runs on the main thread, since this loop is inside
						// onPostExecute.
						dao.insert(mChannelPullDown);
					}
					OpenHelperManager.releaseHelper();
				}
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		super.onPostExecute(result);
	}
}
