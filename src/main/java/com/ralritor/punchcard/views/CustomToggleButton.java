package com.ralritor.punchcard.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ToggleButton;

/**
 * A ToggleButton used in the layouts, e.g. for PIN show/hide.
 */
public class CustomToggleButton extends ToggleButton {

    public CustomToggleButton(Context context) {
        super(context);
    }

    public CustomToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
