package com.ralritor.punchcard.login.survey;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

/**
 * Contract for Interactor
 * Defines abstract methods used to fetch and submit the survey
 */

public interface Interactor{
    /**
     * Fetches the survey questions and reports them to the listener.
     */
    void getSurvey(Context context, String user_id, OnRequestListener onRequestListener);

    /**
     * Submits the answers string and reports the result.
     */
    void postSurvey(Context context, String user_id, String answers, OnRequestListener onRequestListener);

}
