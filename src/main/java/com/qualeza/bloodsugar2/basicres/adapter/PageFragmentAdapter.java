package com.qualeza.bloodsugar2.basicres.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.g_2;
import androidx.fragment.app.k;

import java.util.List;

public class PageFragmentAdapter extends k {
    public static int behavior = 1;
    private List<Fragment> fragments;
    public String[] titles = null;

    private int mode = 0;

    public PageFragmentAdapter(g_2 fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    public PageFragmentAdapter(g_2 fm, List<Fragment> fragments, int mode) {
        this(fm, fragments);
        this.mode = mode;
    }

    /**
     * Returns the fragment at the given position; a position outside the list throws from
     * List.get.
     */
    @Override
    public Fragment a(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages.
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
