/*
 * Subclasses SwipeRefreshLayout without changing its behaviour; both constructors pass their
 * arguments to the parent, so the view can be created in code or from layout XML.
 */
package com.ralritor.punchcard.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

/**
 * The pull-to-refresh layout of the lists.
 */
public class CustomSwipeToRefresh extends SwipeRefreshLayout {

    public CustomSwipeToRefresh(Context context) {
        super(context);
    }

    public CustomSwipeToRefresh(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
