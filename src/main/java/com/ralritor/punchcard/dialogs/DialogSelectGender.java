/*
 * Modal dialog that lets the user pick male or female with radio buttons and reports the choice
 * through GenderCallback when the single button is pressed. The caller's object must implement
 * GenderCallback; the constructor casts to it. The value reported is the label text of the checked
 * radio button, kept current by a checked-change listener.
 */
package com.ralritor.punchcard.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.Window;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralritor.punchcard.R;
import com.ralritor.punchcard.views.CustomButton;

@SuppressWarnings("ALL")
public class DialogSelectGender extends Dialog {

    private GenderCallback genderCallback;
    /**
     * Holds the checked radio button's displayed text, not the gender string passed to the
     * constructor.
     */
    private String selectedGender;

    @BindView(R.id.btn_2)
    CustomButton btn2;

    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;

    @BindView(R.id.rbt_male)
    RadioButton rbtMale;

    @BindView(R.id.rbt_female)
    RadioButton rbtFemale;

    /**
     * Sets no layout and binds no views, so the bound fields stay null and onClick would fail with
     * this constructor.
     */
    public DialogSelectGender(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    public interface GenderCallback {
        void onGenderSelect(String gender);
    }

    public DialogSelectGender(@NonNull Context context, String button_text_2, String gender, Object callbackObject) {
        super(context);
        // Throws ClassCastException at construction if the given object does not implement
        // GenderCallback.
        this.genderCallback = (GenderCallback) callbackObject;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_select_gender);

        // Binding must follow setContentView, since the views only exist once the layout is set.
        ButterKnife.bind(this, getWindow().getDecorView());
        btn2.setText(button_text_2);

        // Male is the default; only a gender equal to "female" in any case, such as "FEMALE",
        // selects female, and any other value leaves male.
        rbtMale.setChecked(true);
        selectedGender = rbtMale.getText().toString();
        if (gender.equalsIgnoreCase("female")) {
            rbtFemale.setChecked(true);
            selectedGender = rbtFemale.getText().toString();
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // The listener's id identifies the newly checked button, whose text replaces
                // selectedGender.
                RadioButton checkedButton = (RadioButton) getWindow().getDecorView().findViewById(checkedId);
                selectedGender = checkedButton.getText().toString();
            }
        });

        // Not cancelable, so back or an outside tap cannot close it; the button is the only way
        // out.
        setCancelable(false);
    }

    @OnClick({R.id.btn_2})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_2:
                // Dismissed before the callback, so the callback may open another dialog without
                // this one still showing.
                dismiss();
                genderCallback.onGenderSelect(selectedGender);
                break;
        }
    }
}
