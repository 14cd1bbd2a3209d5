/*
 * Supplies the pages of a ViewPager by creating a new fragment instance through reflection each
 * time a page is requested. FragmentStatePagerAdapter calls getItem only for pages it has no saved
 * state for. getCount and getPageTitle both read the titles list, so the classes and titles must
 * line up index by index.
 */
package com.eb.worker.view.mine.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

/**
 * Builds page i from the class at mFragment[i] with argument "title" = mTitles[i], and titles the
 * page with it. The page count follows mTitles.
 */
public class AccountFragmentAdapter extends FragmentStatePagerAdapter {

    private List<Class> mFragment;
    private List<String> mTitles;

    public AccountFragmentAdapter(FragmentManager fm, List<Class> fragment, List<String> titles) {
        super(fm);
        this.mFragment = fragment;
        this.mTitles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // Needs a public no-argument constructor on each class. If newInstance fails, the
            // stack trace is printed and getItem falls through to return null.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("title", mTitles.get(position));
            fragment.setArguments(bundle);
            return fragment;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public int getCount() {
        // Only the titles are counted. mFragment needs at least as many entries, or get(position)
        // throws for the extra pages.
        return mTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
