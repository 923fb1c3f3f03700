package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Window;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomTextView;

/**
 * A spinner with a message, shown while a request runs. Only the caller closes it.
 */
public class DialogProgress extends Dialog {

    public DialogProgress(@NonNull Context context, String message) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_progress);
        ((CustomTextView) findViewById(R.id.tv_message)).setText(message);
        setCancelable(false);
    }
}
