/*
 * Builds pager pages by creating an instance of the fragment class at the same index and handing
 * it that page's title and the shared type string as arguments. Page count and tab titles come
 * from the titles list, so the class list needs at least as many entries as there are titles.
 */
package com.eb.worker.view.mine.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class OrderBaseAdapter extends FragmentStatePagerAdapter {

    private List<String> mTitles;
    private List<Class> mFragment;
    private String mType;

    public OrderBaseAdapter(FragmentManager fm, List<String> titles,
                            List<Class> fragment, String type) {
        super(fm);
        this.mTitles = titles;
        this.mFragment = fragment;
        this.mType = type;
    }

    @Override
    public Fragment getItem(int position) {
        try {
            // newInstance needs an accessible no-argument constructor; on either of the two
            // reflective exceptions below the stack trace is printed and getItem returns null.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            // Arguments are read back by the fragment under the keys "title" and "type".
            bundle.putString("title", mTitles.get(position));
            bundle.putString("type", mType);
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
        // The count follows the titles list only.
        return mTitles.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitles.get(position);
    }
}
