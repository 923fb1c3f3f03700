/*
 * Fragment pager adapter that shows a list of UnlockDeals, FAQs or Events as AccountEventFragment
 * pages. reload replaces the list and notifies the pager, and getItem builds a page for a
 * position. instantiateItem copies the current item's arguments into whatever fragment the base
 * adapter returns, so reused pages pick up new content. The element type is chosen from the first
 * element, so the list is expected to hold one type only.
 */
package com.ralritor.punchcard.main.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralritor.punchcard.api.objects.Events;
import com.ralritor.punchcard.api.objects.FAQs;
import com.ralritor.punchcard.api.objects.UnlockDeals;
import com.ralritor.punchcard.main.accountB.AccountEventFragment;

import java.util.ArrayList;
import java.util.List;

public class EventsPagerAdapter extends FragmentPagerAdapter {

    private ViewPager viewPager;
    /**
     * Raw list that reload replaces; it starts empty, so getCount is 0 before the first reload.
     */
    private List objects = new ArrayList();
    private PagerType pagerType;

    public enum PagerType {
        IMAGE_SLIDER, IMAGE_SLIDER_WITH_CONTENTS
    }

    public EventsPagerAdapter(FragmentManager fm, PagerType pagerType) {
        super(fm);
        this.pagerType = pagerType;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Only FAQs pages pass true as the fourth argument; the three cases otherwise differ only
        // in the getter used for the thumbnail.
        if (objects.get(0) instanceof UnlockDeals) {
            UnlockDeals s = (UnlockDeals) objects.get(position);
            fragment = AccountEventFragment.newInstance(s.getContent(), s.getThumbnailUrl(), s.getTitle(), false, 4);
        } else if (objects.get(0) instanceof FAQs) {
            FAQs f = (FAQs) objects.get(position);
            fragment = AccountEventFragment.newInstance(f.getContent(), f.getThumbnailUrl(), f.getTitle(), true, 4);
        } else if (objects.get(0) instanceof Events) {
            Events e = (Events) objects.get(position);
            fragment = AccountEventFragment.newInstance(e.getContent(), e.getThumbnail_url(), e.getTitle(), false, 4);
        } else {
            // Any other element type throws, so the list must hold UnlockDeals, FAQs or Events.
            throw new NullPointerException("No object null");
        }
        return fragment;
    }

    @Override
    public int getCount() {
        return objects == null ? 0 : objects.size();
    }

    public void reload(List<?> objects) {
        // A new list is built and filled, so later changes to the caller's list do not reach the
        // adapter.
        this.objects = new ArrayList();
        this.objects.addAll(objects);
        // getItemPosition is not overridden, so fragments the base adapter already holds keep
        // their places, and instantiateItem refreshes their arguments.
        notifyDataSetChanged();
    }

    @Override
    public Object instantiateItem(ViewGroup container,  int position) {
        // The object returned is always the fragment from super.instantiateItem, which may be one
        // built before a reload: it takes the arguments of a page built for the current content,
        // and shows them when its view is created again.
        Object ret = super.instantiateItem(container, position);
        AccountEventFragment fragment;
        if (objects.get(0) instanceof UnlockDeals) {
            UnlockDeals s = (UnlockDeals) objects.get(position);
            fragment = (AccountEventFragment) ret;
            // A spare AccountEventFragment is built only for its argument Bundle, whose entries
            // overwrite the existing page's arguments. The cast holds because getItem only creates
            // AccountEventFragment pages.
            fragment.getArguments().putAll(AccountEventFragment.newInstance(s.getContent(), s.getThumbnailUrl(), s.getTitle(), false, 4).getArguments());
        } else if (objects.get(0) instanceof FAQs) {
            FAQs f = (FAQs) objects.get(position);
            fragment = (AccountEventFragment) ret;
            fragment.getArguments().putAll(AccountEventFragment.newInstance(f.getContent(), f.getThumbnailUrl(), f.getTitle(), true, 4).getArguments());
        } else if (objects.get(0) instanceof Events) {
            Events e = (Events) objects.get(position);
            fragment = (AccountEventFragment) ret;
            fragment.getArguments().putAll(AccountEventFragment.newInstance(e.getContent(), e.getThumbnail_url(), e.getTitle(), false, 4).getArguments());
        }
        return ret;
    }
}
