/*
 * Times reading per page in the works pager. Each selection finishes the record for the page left
 * and opens a new one for the selected page, tagged net or cache by network availability at that
 * moment. Nids come from ShareApplication.pendingList by index, so the list must line up with the
 * pager's pages.
 */
package com.ixriria.ui;

import com.ellavel.app.ShareApplication;
import com.ellavel.apptime.AppTimeRecord;
import com.ellavel.entity.Listitem;
import com.utils.NetworkUtils;

import java.util.Date;

// 页面变换的监听事件
class WorksPageChangeListener implements android.support.v4.view.ViewPager.OnPageChangeListener {

    final WorksActivity works;

    WorksPageChangeListener(WorksActivity works) {
        this.works = works;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * onPageSelected(int) receives the newly selected index. The previous page's record is finished before a
     * new one starts.
     */
    @Override
    public void onPageSelected(int position) {
        works.lastIndex = works.currentIndex;
        works.currentIndex = position;
        // When the index is unchanged, finish is skipped and the open record is simply replaced
        // below; otherwise readTracker must already exist.
        if (works.lastIndex != works.currentIndex) {
            works.readTracker.finish(works.readStartDate, new Date(), ((Listitem) ShareApplication.pendingList.get(works.lastIndex)).nid, "0");
        }
        String netState = "cache";
        if (NetworkUtils.isNetworkAvailable(works.getApplicationContext()))
            netState = "net";

        works.readStartDate = new Date();
        // The start date is shared between the new record and the later finish call, so the
        // recorded span runs from this selection to the next.
        works.readTracker = new AppTimeRecord(works.readStartDate, "article", ((Listitem) ShareApplication.pendingList.get(works.currentIndex)).nid, netState);
    }
}
