/*
 * Supplies a pager with one fragment per skill category: each page's fragment class is created by
 * reflection, and the MasterSkillBean at the same index gives the page title and the classifyId
 * argument.
 */
package com.eb.worker.view.info.adapter;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.eb.worker.view.info.bean.MasterSkillBean;

import java.util.List;

public class InfoListFragmentAdapter extends FragmentStatePagerAdapter {
    private List<MasterSkillBean> mTitle;
    private List<Class> mFragment;

    /**
     * The two lists are paired by index, so fragmentList needs at least as many entries as mTitle,
     * whose size getCount returns.
     */
    public InfoListFragmentAdapter(FragmentManager fm, List<Class> fragmentList, List<MasterSkillBean> mTitle) {
        super(fm);
        this.mFragment = fragmentList;
        this.mTitle = mTitle;
    }

    @Override
    public Fragment getItem(int position) {

        try {
            // The class needs a public no-argument constructor; if reflection fails, the exception
            // is printed and null is returned.
            Fragment fragment = (Fragment) mFragment.get(position).newInstance();
            Bundle bundle = new Bundle();
            bundle.putString("classifyId", mTitle.get(position).getClassifyId());
            fragment.setArguments(bundle);
            return fragment;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    public int getCount() {
        return mTitle.size();
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return mTitle.get(position).getName();
    }
}
