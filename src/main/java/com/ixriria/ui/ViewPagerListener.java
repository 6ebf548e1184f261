/*
 * Marker interface that only extends ViewPager's page-change listener and adds no methods.
 */
package com.ixriria.ui;

public interface ViewPagerListener extends android.support.v4.view.ViewPager.OnPageChangeListener {
}
