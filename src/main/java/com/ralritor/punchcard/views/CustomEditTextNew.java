package com.ralritor.punchcard.views;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * An EditText used in the layouts for the app's input fields.
 */
public class CustomEditTextNew extends AppCompatEditText {

    public CustomEditTextNew(Context context) {
        super(context);
    }

    public CustomEditTextNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
