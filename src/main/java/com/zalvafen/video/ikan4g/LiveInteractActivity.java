/*
 * Shows a live TV item opened from RecommendData.dealWithClickType: its name as the title, a
 * favourite button and an InteractPanel. onCreate hands the intent extras to GetActivityInfoTask,
 * and the panel is filled through showActivityInfo. AddFavoriteTask2 and AnswerGet both get the
 * shared handler, which shows a what 28 text as a toast and passes a what 215 result to
 * showResult.
 */
package com.zalvafen.video.ikan4g;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvafen.video.ikan4g.asynctasks.AddFavoriteTask2;
import com.zalvafen.video.ikan4g.asynctasks.AddIntegralTask;
import com.zalvafen.video.ikan4g.asynctasks.AnswerGet;
import com.zalvafen.video.ikan4g.asynctasks.GetActivityInfoTask;
import com.zalvafen.video.ikan4g.beans.ActivityInfoEntity;

/**
 * A live TV item: its title, a button that adds it to the favourites and the panel of its
 * activity's question. The intent carries activityid, releaseCode, name and areas.
 */
public class LiveInteractActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Public; set in onCreate before GetActivityInfoTask starts.
     */
    public InteractPanel interactPanel;

    /**
     * Never null after onCreate: a missing bundle becomes an empty one, so its getString calls
     * return null instead of failing.
     */
    private Bundle extras;

    /**
     * Built on the main looper, so handleMessage runs on the UI thread even when a message is sent
     * from a worker thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg)
        {
            switch (msg.what)
            {
                case 28:
                    // obj must be a String here; any other type fails the cast.
                    Toast.makeText(LiveInteractActivity.this, (String) msg.obj, Toast.LENGTH_SHORT).show();
                    break;
                case 215:
                    // The answer's id and text come in the message's data bundle; a missing key
                    // gives null.
                    interactPanel.showResult(msg.getData().getString("answer_resultID"),
                            msg.getData().getString("answer_resultDesc"));
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.live_interact_layout);

        extras = getIntent().getExtras() == null ? new Bundle() : getIntent().getExtras();
        ((TextView) findViewById(R.id.ty_title_tv)).setText(extras.getString("name"));
        findViewById(R.id.title_back_btn).setOnClickListener(this);
        findViewById(R.id.live_favorite_btn).setOnClickListener(this);

        interactPanel = new InteractPanel(this);
        ((ViewGroup) findViewById(R.id.live_panel)).addView(interactPanel);

        // voteType is read straight from the intent with 0 as the default; dealWithClickType puts
        // none, so an item opened from there gives 0.
        new GetActivityInfoTask(this, getIntent().getIntExtra("voteType", 0)).execute(extras);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.title_back_btn:
                finish();
                break;
            case R.id.live_favorite_btn:
                // A missing extra is passed on as null.
                new AddFavoriteTask2(this, handler).execute(extras.getString("releaseCode"), extras.getString("name"),
                        extras.getString("areas"));
                break;
        }
    }

    /**
     * The activity's question with a button per answer, then the result of the answer sent. A
     * right answer earns the activity's points.
     */
    public class InteractPanel extends LinearLayout
    {
        private ActivityInfoEntity info;

        private TextView resultText;

        public InteractPanel(Context context)
        {
            super(context);
            setOrientation(VERTICAL);
        }

        public void showActivityInfo(final ActivityInfoEntity bean, int voteType)
        {
            info = bean;
            // Clears any earlier content, so a second call rebuilds the panel rather than adding
            // to it.
            removeAllViews();
            TextView title = new TextView(getContext());
            title.setText(bean.getTitle());
            addView(title);
            // With null answers only the title and the empty result line are shown.
            if (bean.getAnswers() != null)
            {
                for (final ActivityInfoEntity.Answer answer : bean.getAnswers())
                {
                    Button button = new Button(getContext());
                    button.setText(answer.getText());
                    button.setOnClickListener(new OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            // Each tap starts a new AnswerGet, so repeated taps send the answer
                            // again.
                            new AnswerGet(LiveInteractActivity.this, handler, bean.getQuestionId(), answer.getId(),
                                    bean.getActivityid()).start();
                        }
                    });
                    addView(button);
                }
            }
            // Added last, so the result text sits below the answer buttons.
            resultText = new TextView(getContext());
            addView(resultText);
        }

        void showResult(String resultId, String resultDesc)
        {
            resultText.setText(resultDesc);
            // Only the id "1" earns points, using the integral code of the info from the last
            // showActivityInfo call; the constant comes first, so a null id is simply no match.
            if ("1".equals(resultId))
            {
                new AddIntegralTask(LiveInteractActivity.this).execute(info.getIntegralCode());
            }
        }
    }
}
