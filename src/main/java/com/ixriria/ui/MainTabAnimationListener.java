/*
 * Completes a tab switch on the main screen once the indicator animation ends. It moves the
 * selection image to the animated view, then swaps the content area to the tapped tab's fragment.
 * Each of the four tabs sets its highlighted icon and removes the current fragment in a new
 * transaction. It then creates its own fragment on first use and keeps it in an activity field, so
 * later visits reuse that instance. Finally it adds the fragment to R.id.content and commits. Only
 * onAnimationEnd does anything.
 */
package com.ixriria.ui;

import android.view.View;
import android.view.animation.Animation;

import com.ixriria.R;
import com.ellavel.fragment.ContainerFragment;
import com.ellavel.fragment.ListFragment;
import com.ellavel.fragment.MoreFragment;

/**
 * 主切换标签加载动画监听器 切换顺序由当前到点击项
 * 
 */
class MainTabAnimationListener implements Animation.AnimationListener {

	final MainActivity activity;

	private final View rootView;
	private final View tabView;

	MainTabAnimationListener(MainActivity activity, View animateRoot,View actionView) {
		super();
		this.activity = activity;
		this.rootView = animateRoot;
		this.tabView = actionView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// tabView's id, not the animated rootView, decides which tab is opened.
		activity.selectMoveImage(rootView);
		switch (tabView.getId()) {
		case R.id.main_part1:
			// 布局切换
			activity.selectedPart
					.setImageResource(R.drawable.main_part1_h);
			activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
			// When currentFragment is null, nothing is removed, and the new fragment is only
			// added.
			if (activity.currentFragment != null) {
				activity.fragmentTransaction.remove(activity.currentFragment);
			}
			if(activity.firstFragment == null){
				activity.firstFragment = new ListFragment("ufo", false, activity);
			}
			activity.currentFragment = activity.firstFragment;
			activity.fragmentTransaction.add(R.id.content, activity.currentFragment);
			// commit schedules the transaction on the main thread rather than running it at once.
			activity.fragmentTransaction.commit();
			break;
		case R.id.main_part2:
			// 布局切换
			activity.selectedPart
					.setImageResource(R.drawable.main_part2_h);
			// Only this tab reloads fragmentManager from getSupportFragmentManager; the other tabs
			// use whatever manager is already stored, so it must be set before they run.
			activity.fragmentManager = activity.getSupportFragmentManager();
			activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
			// This tab creates its fragment before queuing the removal; the transaction's content
			// is the same either way.
			if(activity.previousFragment == null){
				activity.previousFragment = new ContainerFragment();
			}
			if (activity.currentFragment != null) {
				activity.fragmentTransaction.remove(activity.currentFragment);
			}
			activity.currentFragment = activity.previousFragment;
			activity.fragmentTransaction.add(R.id.content, activity.currentFragment);
			activity.fragmentTransaction.commit();
			break;
		case R.id.main_part3:
			// 布局切换
			activity.selectedPart
					.setImageResource(R.drawable.main_part3_h);
			activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
			if (activity.currentFragment != null) {
				activity.fragmentTransaction.remove(activity.currentFragment);
			}
			if(activity.secondFragment == null){
				activity.secondFragment = new ListFragment("works", false,
						activity);
			}
			activity.currentFragment = activity.secondFragment;
			activity.fragmentTransaction.add(R.id.content, activity.currentFragment);
			activity.fragmentTransaction.commit();
			break;
		case R.id.main_part4:
			// 布局切换
			activity.selectedPart
					.setImageResource(R.drawable.main_part4_h);
			activity.fragmentTransaction = activity.fragmentManager.beginTransaction();
			if (activity.currentFragment != null) {
				activity.fragmentTransaction.remove(activity.currentFragment);
			}
			if(activity.moreFragment == null){
				activity.moreFragment = new MoreFragment();
			}
			activity.currentFragment = activity.moreFragment;
			activity.fragmentTransaction.add(R.id.content, activity.currentFragment);
			activity.fragmentTransaction.commit();
			break;
		// An unknown id leaves the content unchanged, though the selection image has already
		// moved.
		default:
			break;
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

}
