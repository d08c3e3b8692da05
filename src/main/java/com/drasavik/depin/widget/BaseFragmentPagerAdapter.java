/*
 * Supplies a pager with fragments and tab titles, held in two parallel lists indexed by page
 * position. Fragments can be appended later with add, while titles stay as the constructor
 * received them.
 */
package com.drasavik.depin.widget;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class BaseFragmentPagerAdapter extends FragmentPagerAdapter {

    protected List<Fragment> mFragmentList;
    protected List<String> mTabTitles;

    public BaseFragmentPagerAdapter(FragmentManager fm) {
        this(fm, null, null);
    }

    public BaseFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> tabTitles) {
        super(fm);

        // Null lists become empty ones, so size and get never meet null. Non-null lists are stored
        // as given, so later changes by the caller show through.
        fragmentList = (fragmentList == null ? new ArrayList<Fragment>() : fragmentList);
        tabTitles = (tabTitles == null ? new ArrayList<String>() : tabTitles);

        mFragmentList = fragmentList;
        mTabTitles = tabTitles;
    }

    public void add(Fragment f) {
        mFragmentList.add(f);
    }

    @Override
    public Fragment getItem(int i) {
        if (i >= 0 && i < getCount()) {
            return mFragmentList.get(i);
        }

        return null;
    }

    @Override
    public int getCount() {
        return mFragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int v) {
        // Titles are bounded by their own list: with three fragments and two titles, position 2
        // gets null.
        if (v >= 0 && v < mTabTitles.size()) {
            return mTabTitles.get(v);
        }

        return null;
    }
}
