/*
 * Pager adapter that serves fragments from a list built elsewhere, keeping that list's order and
 * count. It stores the caller's list itself, so later changes to that list show through.
 */
package com.jaltanex.harsimrankaur.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class BucketMenuAdapter extends FragmentPagerAdapter {
    private final ArrayList<Fragment> fragments;

    public BucketMenuAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
