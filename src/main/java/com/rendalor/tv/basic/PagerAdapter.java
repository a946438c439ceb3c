/*
 * Serves a list of fragments handed in by the caller as ViewPager pages, one page per entry, and
 * gives every page an empty title.
 */
package com.rendalor.tv.basic;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PagerAdapter extends FragmentPagerAdapter {

    public List<Fragment> fragments;//每个Fragment对应一个Page
    public PagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // The list is kept as passed, not copied, so changes the caller makes to it show up in
        // getCount and getItem.
        this.fragments=fragments;
    }
    @Override
    public int getCount() {
        return fragments.size();
    }
    @Override
    public Fragment getItem(int position) {
        // The position is used as a list index without a range check.
        return fragments.get(position);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
       return "";
    }
}
