package com.ralritor.punchcard.main.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

/**
 * Fragment pager whose pages are built again from getItem after a data change: a subclass calls
 * mChangeListener.notifyChange() and then notifyDataSetChanged().
 */
public abstract class FragmentPagerAdapterExtended extends FragmentStatePagerAdapter {

    private boolean changed = false;

    protected ChangeListener mChangeListener = new ChangeListener() {
        @Override
        public void notifyChange() {
            changed = true;
        }
    };

    public FragmentPagerAdapterExtended(FragmentManager fm) {
        super(fm);
    }

    @Override
    public int getItemPosition(Object object) {
        return changed ? POSITION_NONE : POSITION_UNCHANGED;
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        changed = false;
    }

    public interface ChangeListener {
        void notifyChange();
    }
}
