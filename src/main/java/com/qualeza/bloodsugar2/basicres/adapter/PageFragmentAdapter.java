/*
 * Serves a list of fragments to a pager, one page per list entry, with the page count taken from
 * the list size.
 */
package com.qualeza.bloodsugar2.basicres.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class PageFragmentAdapter extends FragmentPagerAdapter {
    public static int behavior = 1;
    private List<Fragment> fragments;
    public String[] titles = null;

    private int mode = 0;

    /**
     * The list is kept by reference, so later changes to it show up in getItem and getCount.
     */
    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    /**
     * Same as the two-argument form, then records mode on this instance.
     */
    public PageFragmentAdapter(FragmentManager fm, List<Fragment> fragments, int mode) {
        this(fm, fragments);
        this.mode = mode;
    }

    @Override
    public Fragment getItem(int position) {
        // position must be below getCount(); an index outside the list makes the list throw.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list yields zero pages instead of failing.
        if (fragments != null) {
            return fragments.size();
        }
        return 0;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return super.getPageTitle(position);
    }
}
