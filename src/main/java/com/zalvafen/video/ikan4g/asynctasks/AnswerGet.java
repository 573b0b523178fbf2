/*
 * Posts a quiz answer on its own thread and returns the parsed result through a Handler. run sends
 * questionID, AnswerID, rID and the device UUID as form fields to the URL from
 * question_answer_post_url. It then parses the reply into AnswerResultHolder's static fields.
 * Message 215 is sent only when resultId and resultDesc are both non-empty; it carries the
 * question, answer and result in its data Bundle.
 */
package com.zalvafen.video.ikan4g.asynctasks;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.zalvafen.video.ikan4g.R;
import com.zalvafen.video.ikan4g.cache.AnswerResultHolder;
import com.zalvafen.video.ikan4g.http.HttpClient;
import com.zalvafen.video.ikan4g.utils.ApiException;
import com.zalvafen.video.ikan4g.utils.DeviceInfo;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 提交答案
 *
 */
public class AnswerGet extends Thread
{
    private Context context;

    private Handler handler;

    private String questionId;

    private String answerId;

    private String rID;

    public AnswerGet(Context context, Handler handler, String questionId, String answerId, String rID)
    {
        this.context = context;
        this.handler = handler;
        this.questionId = questionId;
        this.answerId = answerId;
        this.rID = rID;
    }

    @Override
    public void run()
    {
        String url = context.getString(R.string.question_answer_post_url);
        InputStream inputStream = null;
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("questionID", questionId));
        nameValuePairs.add(new BasicNameValuePair("AnswerID", answerId));
        nameValuePairs.add(new BasicNameValuePair("rID", rID));
        nameValuePairs.add(new BasicNameValuePair("UUID", DeviceInfo.getInstance().getUUID()));
        try
        {
            // An ApiException is only printed; inputStream stays null and no message is sent.
            inputStream = HttpClient.getInstance(context).post(url, nameValuePairs);
        }
        catch (ApiException e)
        {
            e.printStackTrace();
        }

        if (inputStream != null)
        {
            AnswerResultHolder.parse(inputStream);
            AnswerResultHolder.reset();

            if (!TextUtils.isEmpty(AnswerResultHolder.resultId) && !TextUtils.isEmpty(AnswerResultHolder.resultDesc))
            {
                Message message = new Message();
                message.getData().putString("questionID", questionId);
                message.getData().putString("AnswerID", answerId);
                message.getData().putString("answer_resultID", AnswerResultHolder.resultId);
                message.getData().putString("answer_resultDesc", AnswerResultHolder.resultDesc);
                message.what = 215;
                // sendMessage queues the message on the handler's own thread, so the receiver can
                // update views there.
                handler.sendMessage(message);
            }
        }
    }
}
