/*
 * Supplies a fixed number of pages to the works pager, each a new WorksFragment built for its
 * position with the pager, the activity and the favourite flag. FragmentPagerAdapter keeps
 * fragments it has made, so getItem runs only when a page has no fragment yet.
 */
package com.ixriria.ui;

import android.support.v4.app.Fragment;

import com.ellavel.fragment.WorksFragment;

//  获取显示的内容
class WorksPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final WorksActivity works;
    private final int pageCount;

    public WorksPagerAdapter(WorksActivity works, android.support.v4.app.FragmentManager fm, int pageCount) {
        super(fm);
        this.works = works;
        this.pageCount = pageCount;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public Fragment getItem(int position) {
        return WorksFragment.newInstance(position, works.pager, works, works.isFavorite);
    }
}
