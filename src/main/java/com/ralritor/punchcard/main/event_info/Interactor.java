/*
 * Contract for loading event info and reporting the result to a listener.
 */
package com.ralritor.punchcard.main.event_info;

import android.content.Context;

import com.ralritor.punchcard.interfaces.OnRequestListener;

public interface Interactor {
    void getEventInfo(Context context, OnRequestListener onRequestListener);

}
