/*
 * Fragment pager adapter for a list of UnlockDeals sponsors, shown as AccountEventFragment content
 * pages or FragmentImageSlider image pages depending on the pager type. reload and invalidate
 * rebuild the fragments list, one page per sponsor, hand it to the PagerContainer and notify the
 * pager; invalidate also sets this adapter on the given ViewPager again. getCount is the size of
 * fragments, so it stays 0 until one of them runs. Since getItemPosition returns POSITION_NONE,
 * each notify makes the pager drop and request every page again.
 */
package com.ralritor.punchcard.main.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.ralritor.punchcard.api.objects.UnlockDeals;
import com.ralritor.punchcard.main.accountB.AccountEventFragment;
import com.ralritor.punchcard.main.accountA.FragmentImageSlider;

import java.util.ArrayList;
import java.util.List;

public class EventsPagerAdapterSponsor extends FragmentPagerAdapter {

    private ViewPager viewPager;
    /**
     * Set only by reload and invalidate; getItem and destroyItem read it, so one of those must run
     * first.
     */
    private List<UnlockDeals> sponsors;
    /**
     * One page per sponsor, in sponsor order; reload refills the same list object given to
     * pagerContainer, while invalidate gives it a new one.
     */
    private List<Fragment> fragments;
    private PagerType pagerType;
    private FragmentImageSlider.EventClickListener eventClickListener;
    private Context context;
    private com.ralritor.punchcard.utils.PagerContainer pagerContainer;

    public enum PagerType {
        IMAGE_SLIDER, IMAGE_SLIDER_WITH_CONTENTS
    }

    public EventsPagerAdapterSponsor(Context context, FragmentManager fm, com.ralritor.punchcard.utils.PagerContainer viewPagerContainer,  ViewPager viewPager, PagerType pagerType) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        this.pagerType = pagerType;
        pagerContainer = viewPagerContainer;
        this.viewPager = viewPager;
    }

    public EventsPagerAdapterSponsor(Context context, FragmentManager fm, com.ralritor.punchcard.utils.PagerContainer viewPagerContainer, ViewPager viewPager, PagerType pagerType, FragmentImageSlider.EventClickListener eventClickListener) {
        super(fm);
        this.context = context;
        fragments = new ArrayList<>();
        this.pagerType = pagerType;
        this.eventClickListener = eventClickListener;
        pagerContainer = viewPagerContainer;
        this.viewPager = viewPager;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment;

        // getItem never returns a kept page as is: with fragments empty it builds one page per
        // sponsor, otherwise it replaces every page, and then returns the one at position. This
        // empty case uses the five-argument AccountEventFragment.newInstance with false, while
        // page uses the four-argument form.
        if (fragments.size() == 0) {
            int ctr = 0;
            for (UnlockDeals s : sponsors) {
                if (pagerType == PagerType.IMAGE_SLIDER_WITH_CONTENTS) {
                    fragment = AccountEventFragment.newInstance(s.getContent(), s.getThumbnailUrl(), s.getTitle(), false, 4);
                } else {
                    // ctr numbers the image pages 0, 1, 2 in sponsor order, the index passed to
                    // FragmentImageSlider.
                    fragment = FragmentImageSlider.newInstance(s.getThumbnailUrl(), ctr++, eventClickListener);
                }
                fragments.add(fragment);
            }
        } else {
            // Replaces each page with a new page of the pager type for the sponsor at the same
            // index. set does not change the list's structure, so the for-each loop does not throw.
            // If fragments is longer than sponsors, get throws.
            int ctr = 0;
            for (Fragment f : fragments) {
                UnlockDeals booth = sponsors.get(ctr);
                fragment = page(booth, ctr);
                fragments.set(ctr++, fragment);
            }
        }
        return fragments.get(position);
    }

    public void reload(List<UnlockDeals> sponsors) {
        this.sponsors = sponsors;

        // Clearing in place means the list pagerContainer already holds is refilled too before it
        // is passed again.
        fragments.clear();
        for (UnlockDeals s : sponsors)
            fragments.add(page(s, fragments.size()));
        pagerContainer.setFragments(fragments);

        notifyDataSetChanged();
        notifyDataSetChanged();
    }

    public void invalidate(List<UnlockDeals> sponsors, ViewPager viewPager) {
        this.sponsors = sponsors;

        // Unlike reload, a new list is made, so a list the container got earlier keeps the old
        // pages.
        fragments = new ArrayList<>();
        for (UnlockDeals s : sponsors)
            fragments.add(page(s, fragments.size()));
        pagerContainer.setFragments(fragments);

        notifyDataSetChanged();
        // Setting the adapter again makes the ViewPager drop its current pages and build them
        // again from this adapter.
        viewPager.setAdapter(this);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // After the base adapter removes the page, every entry of fragments is replaced with a
        // fresh page; set keeps the size, and an IndexOutOfBoundsException from a shorter sponsors
        // list is only logged for that entry.
        super.destroyItem(container, position, object);
        Fragment fragment;

        // With fragments empty, one page per sponsor is added here, as in reload.
        if (fragments.size() == 0) {
            for (UnlockDeals s : sponsors)
                fragments.add(page(s, fragments.size()));
        } else {
            int ctr = 0;
            for (Fragment f : fragments) {
                try {
                    UnlockDeals booth = sponsors.get(ctr);
                    fragment = page(booth, ctr);
                    fragments.set(ctr++, fragment);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * A page of the pager type for the sponsor: its content, or its image with the given index and
     * the click listener.
     */
    private Fragment page(UnlockDeals s, int index) {
        return pagerType == PagerType.IMAGE_SLIDER_WITH_CONTENTS ? AccountEventFragment.newInstance(s.getContent(), s.getThumbnailUrl(), s.getTitle(), 4) : FragmentImageSlider.newInstance(s.getThumbnailUrl(), index, eventClickListener);
    }

    // Forces the pager to recreate every page on notifyDataSetChanged
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
