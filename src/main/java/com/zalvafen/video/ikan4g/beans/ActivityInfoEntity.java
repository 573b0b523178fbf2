/*
 * Holds a live activity's question as InteractPanel shows it: the title, the answers, each with an
 * id and text, and the ids that AnswerGet sends. integralCode goes to AddIntegralTask after a
 * right answer.
 */
package com.zalvafen.video.ikan4g.beans;

import java.util.List;

/** A live activity's question, its answers and the code of the points a right answer earns. */
public class ActivityInfoEntity
{
    private String activityid;

    private String title;

    private String questionId;

    /**
     * May be null; showActivityInfo then shows no answer buttons.
     */
    private List<Answer> answers;

    private String integralCode;

    public static class Answer
    {
        private String id;

        private String text;

        public String getId()
        {
            return id;
        }

        public String getText()
        {
            return text;
        }
    }

    public String getActivityid()
    {
        return activityid;
    }

    public String getTitle()
    {
        return title;
    }

    public String getQuestionId()
    {
        return questionId;
    }

    public List<Answer> getAnswers()
    {
        return answers;
    }

    public String getIntegralCode()
    {
        return integralCode;
    }
}
