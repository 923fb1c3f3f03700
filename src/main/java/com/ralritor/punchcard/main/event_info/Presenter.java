/*
 * Contract the lineup screen uses to load event info and detach.
 */
package com.ralritor.punchcard.main.event_info;

import android.content.Context;

public interface Presenter {
	void onDestroy();
    void getEventInfo(Context context);

}
