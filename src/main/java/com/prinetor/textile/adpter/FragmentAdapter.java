/*
 * Shows a caller-owned list of fragments as ViewPager pages; the list is held by reference, not
 * copied.
 */
package com.prinetor.textile.adpter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Pages made of the given fragments, in list order.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private List<Fragment> list;

    public FragmentAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        // A null list gives zero pages instead of failing here.
        return list == null ? 0 : list.size();
    }
}
