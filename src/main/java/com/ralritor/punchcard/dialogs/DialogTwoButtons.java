/*
 * Modal message dialog with two buttons whose actions are supplied as Runnables: the second button
 * dismisses and runs the positive action, the first runs the neutral action or just dismisses when
 * none is given. The message and both button labels are set once in the constructor. The actions
 * are public fields, so callers can replace them after construction.
 */
package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;
import com.ralritor.punchcard.views.CustomTextView;

@SuppressWarnings("ALL")
public class DialogTwoButtons extends Dialog {

    @BindView(R.id.btn_1)
    CustomButton btn1;

    @BindView(R.id.btn_2)
    CustomButton btn2;

    @BindView(R.id.tv_message)
    CustomTextView tvMessage;
    public Runnable runnable_positive;
    public Runnable runnable_neutral;

    /**
     * Sets no layout and binds no views, so the bound fields stay null with this constructor.
     */
    public DialogTwoButtons(Context context) {
        super(context);
    }


    public DialogTwoButtons(@NonNull Context context, String text, String button_text_1, String button_text_2, Runnable runnable_positive, Runnable runnable_neutral) {
        super(context);
        this.runnable_positive = runnable_positive;
        this.runnable_neutral = runnable_neutral;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_buttons);
        // Binding must follow setContentView, since the views only exist once the layout is set.
        ButterKnife.bind(this, getWindow().getDecorView());
        btn1.setText(button_text_1);
        btn2.setText(button_text_2);
        tvMessage.setText(text);
        // Not cancelable, so the dialog closes only through its buttons or a Runnable that
        // dismisses it.
        setCancelable(false);
    }


    @OnClick({R.id.btn_1, R.id.btn_2})
    public void onClick(View view) {
        switch (view.getId()) {
            // With a neutral action the dialog is not dismissed here, so that action must close it
            // if it should close.
            case R.id.btn_1:
                if (runnable_neutral != null)
                    runnable_neutral.run();
                else
                    dismiss();
                break;
            case R.id.btn_2:
                // Dismissed before the positive action runs, so that action can show another
                // dialog cleanly.
                dismiss();
                runnable_positive.run();
                break;
        }
    }
}
