/*
 * Pages through the given fragments in list order, one page each; the list is kept by reference,
 * so getCount reflects later changes to it.
 */
package cn.callevex.playmate.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import cn.callevex.playmate.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPagerAdapter extends FragmentPagerAdapter {
    /**
     * This empty initial list is always replaced by the constructor's argument.
     */
    List<BaseFragment> fragments = new ArrayList<>();

    public FragmentListPagerAdapter(FragmentManager fm, List<BaseFragment> fragments) {
        super(fm);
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
