package com.ralritor.punchcard.utils;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import java.util.List;

/**
 * Holds a ViewPager narrower than itself and lets the neighbouring pages show (carousel). Touches
 * outside the pager's bounds are handed on to it, so the side pages can be swiped too.
 */
public class PagerContainer extends FrameLayout {

    private ViewPager viewPager;

    public PagerContainer(Context context) {
        this(context, null);
    }

    public PagerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClipChildren(false);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount() && viewPager == null; i++) {
            if (getChildAt(i) instanceof ViewPager) {
                viewPager = (ViewPager) getChildAt(i);
            }
        }
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    /** The pages are the pager adapter's; the container keeps neither the manager nor the fragments. */
    public void setFragmentManager(FragmentManager fragmentManager) {
    }

    public void setFragments(List<Fragment> fragments) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        event.offsetLocation(-viewPager.getLeft(), -viewPager.getTop());
        return viewPager.dispatchTouchEvent(event);
    }
}
