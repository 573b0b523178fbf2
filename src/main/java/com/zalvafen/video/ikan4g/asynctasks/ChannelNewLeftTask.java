/*
 * Fetches the left channel data from ChannelConfig.leftChannelUrl in the background while a
 * loading dialog is shown. The dialog is created and shown in onPreExecute and dismissed in
 * onPostExecute or onCancelled. The response string, or null after an ApiException, becomes the
 * task result, which onPostExecute does not use.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.config.ChannelConfig;
import com.zalvafen.video.ikan4g.http.ApiClient;
import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.view.LoadingDialog;

public class ChannelNewLeftTask extends AsyncTask<String, Void, String>
{
	private static final String TAG = ChannelNewLeftTask.class.getSimpleName();

	private LoadingDialog progressDialog;

	private Context context;

	public ChannelNewLeftTask(Context c)
	{
		super();

		this.context = c;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();

		progressDialog = LoadingDialog.create(this.context,
				context.getString(R.string.loading_data));
		progressDialog.show();
	}

	@Override
	protected String doInBackground(String... arg0)
	{
		ApiClient apiClient =  new ApiClient(this.context);
		String result = null;
		try
		{
			// The execute arguments are ignored; the URL always comes from ChannelConfig.
			result = apiClient.get(this.context,ChannelConfig.leftChannelUrl);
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
		super.onPostExecute(result);

		progressDialog.dismiss();

	}
	
	@Override
	protected void onCancelled()
	{
		super.onCancelled();
		
		progressDialog.dismiss();
	}
}
