/*
 * The constructor builds the whole dialog: no title bar, the dialog_one_button layout, the message
 * text, and the dialog itself as the button's click listener.
 */
package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

/**
 * A message with one button. The button dismisses the dialog, then runs the runnable if one is
 * given. Cancelable unless the caller says otherwise.
 */
public class DialogOneButton extends Dialog implements View.OnClickListener {

    private Runnable runnable;

    public DialogOneButton(@NonNull Context context, CharSequence text) {
        this(context, text, null);
    }

    public DialogOneButton(@NonNull Context context, CharSequence text, Runnable runnable) {
        super(context);
        this.runnable = runnable;
        // requestWindowFeature must run before setContentView, because Android throws when a
        // feature is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_one_button);
        CustomTextView tvMessage = (CustomTextView) findViewById(R.id.tv_message);
        CustomButton btn1 = (CustomButton) findViewById(R.id.btn_1);
        tvMessage.setText(text);
        btn1.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the runnable runs with this dialog already closed, so it can open
        // another dialog or leave the screen.
        dismiss();
        if (runnable != null)
            runnable.run();
    }
}
