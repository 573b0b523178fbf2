/*
 * Fetches the string at the URL passed as the first execute argument and shows a loading dialog
 * until onPostExecute or onCancelled dismisses it. An ApiException gives a null result, and
 * onPostExecute does not read the result.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.content.Context;
import android.os.AsyncTask;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.http.ApiClient;
import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.view.LoadingDialog;

public class ChannelNewRightTask extends AsyncTask<String, Void, String>
{
	private static final String TAG = ChannelNewRightTask.class.getSimpleName();

	private LoadingDialog progressDialog;

	private Context context;

	public ChannelNewRightTask(Context c)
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
		ApiClient apiClient = new ApiClient(this.context);
		// Needs one argument; calling execute without one throws before any request is made.
		String url = arg0[0];
		String result = null;
		try
		{
			result = apiClient.get(this.context,url);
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
