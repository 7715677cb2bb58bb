/*
 * Feeds a ViewPager from a caller-supplied list of fragments, with page i being the fragment at
 * index i. The page count is the list size, so the list must not be null.
 */
package com.melnofen.android.adapter.deposit;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class CategoryPagerAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;

    public CategoryPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }
}
