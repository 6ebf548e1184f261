/*
 * After a layout pass, works out how many thumbnail columns fit the list's width and sizes items
 * to match, only once. A column count already set on the grid adapter skips all the work. For
 * example, width 720 with thumbnailSize 200 and spacing 10 gives 720/210 = 3 columns, each 720/3 −
 * 10 = 230 pixels high.
 */
package com.ixriria.ui;

import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.ListView;

/**
 * 算法列宽，选择列数、适当调整显示效果满足设备条件
 * 
 *
 */
class ImageGridLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final ListView listView;
    
    final ImageGridFragment fragment;

    ImageGridLayoutListener(ImageGridFragment fragment, ListView listView) {
    	this.fragment = fragment;
        this.listView = listView;
    }

    @Override
    public void onGlobalLayout() {
        if (fragment.gridAdapter.getNumColumns() == 0) {
            final int numColumns = (int) Math.floor(listView.getWidth()
                    / (fragment.thumbnailSize + fragment.thumbnailSpacing));
            // A width of zero, before the list is measured, yields zero columns, so nothing is set
            // and a later layout pass tries again.
            if (numColumns > 0) {
                final int columnWidth = (listView.getWidth() / numColumns)
                        - fragment.thumbnailSpacing;
                fragment.gridAdapter.setNumColumns(numColumns);
                fragment.gridAdapter.setItemHeight(columnWidth);
                Log.d("ImageGridFragment", "onCreateView - numColumns set to "
                        + numColumns);
            }
        }
    }
}
