/*
 * Pager adapter that leaves fragment creation to subclasses through optItem and remembers each
 * created fragment by position through a weak reference. getItem fills the list and getFragment
 * reads it. getFragment returns null for positions never created, for out-of-range positions, and
 * for fragments already garbage collected.
 */
package com.rendalor.tv.webview;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.rendalor.tv.moudle.base.BaseFragment;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public abstract class WeakPageStateFragmentAdapter  extends FragmentStatePagerAdapter {

    /**
     * Index equals pager position. Slots never passed to getItem stay null.
     */
    private ArrayList<WeakReference<BaseFragment>> list =new ArrayList<>();

    public WeakPageStateFragmentAdapter(FragmentManager fm) {
        super(fm);
    }



    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = optItem(position);
        WeakReference<BaseFragment> wkf = new WeakReference<>(fragment);
        // Pads with nulls so that list.set does not throw. For example, a first getItem(2) on an
        // empty list adds three nulls, and then slot 2 is set.
        while (list.size()<=position) {
            list.add(null);
        }
        list.set(position,wkf);

        return fragment;
    }

    public BaseFragment getFragment(int position) {
        BaseFragment baseF  = null;
        // padded slots hold no reference until getItem fills them
        if(position<list.size() && position>=0 && list.get(position) != null) {
            // get() returns null once the fragment has been collected.
            baseF =list.get(position).get();
        }

        return  baseF;
    }



    public abstract BaseFragment optItem(int position);
}
