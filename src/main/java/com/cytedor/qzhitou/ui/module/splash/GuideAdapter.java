/*
 * Feeds a caller-built list of fragments to a ViewPager, taking the page count and each page
 * straight from that list.
 */
package com.cytedor.qzhitou.ui.module.splash;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

public class GuideAdapter extends FragmentPagerAdapter {
    /**
     * Held by reference and not copied, so the caller's list is the set of pages.
     */
    private List<Fragment> fragments;

    public GuideAdapter(FragmentManager fm,List<Fragment> fragments) {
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
