/*
 * Cancelable dialog that asks for a PIN and hands the typed text to a Callback when confirmed. The
 * caller's object must implement Callback, since the constructor casts to it. The first button
 * just closes the dialog; the second closes it, reads and clears the field, then calls back.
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
import com.ralritor.punchcard.views.CustomEditTextNew;

@SuppressWarnings("ALL")
public class DialogVerifyPIN extends Dialog {

    Callback callback;

    @BindView(R.id.et_mpin)
    CustomEditTextNew etMpin;

    @BindView(R.id.btn_1)
    CustomButton btn1;
    @BindView(R.id.btn_2)
    CustomButton btn2;

    public interface Callback {
        void onClickConfirm(String PIN);
    }

    public DialogVerifyPIN(@NonNull Context context, Object callback) {
        super(context);
        // Throws ClassCastException at construction if the given object does not implement
        // Callback.
        this.callback = (Callback) callback;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_verify_pin);
        ButterKnife.bind(this, getWindow().getDecorView());
        // Back or an outside tap closes it without calling back, the same as the first button.
        setCancelable(true);
    }

    @OnClick({R.id.btn_1, R.id.btn_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_1:
                dismiss();
                break;
            case R.id.btn_2:
                dismiss();
                // The text is read as entered with no checks, so an empty field passes an empty
                // string to the callback.
                String pin = etMpin.getText().toString();
                // Cleared before the callback so the PIN is not still shown if this dialog
                // instance is opened again.
                etMpin.setText("");
                callback.onClickConfirm(pin);
                break;
        }
    }
}
