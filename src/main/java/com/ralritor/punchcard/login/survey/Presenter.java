package com.ralritor.punchcard.login.survey;

import android.content.Context;

/**
 * Contract for Presenter
 * Defines abstract methods used to fetch and submit the survey for the view
 */
public interface Presenter {
    /**
     * Detaches the view so responses that arrive later are dropped.
     */
    void onDestroy();

    void getSurvey(Context context, String user_id);

    void postSurvey(Context context, String user_id, String answers);
}
