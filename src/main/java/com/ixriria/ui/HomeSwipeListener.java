/*
 * Turns swipes on a home view into arrow hints. On release, the right arrow may appear only while
 * selectedItemId is 7, after leftward travel. The left arrow may appear only while the id is 0,
 * after rightward travel. An arrow that appears gets a new daemon Timer, which runs its hide task
 * two seconds later. Any release that does not qualify slides a visible arrow back out.
 */
package com.ixriria.ui;

import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

/**
 * 水平滑动监听器
 */
class HomeSwipeListener implements View.OnTouchListener {
	
	/**
	 * Horizontal swipe handling for the home screen. All state lives on the home activity.
	 * selectedItemId is set by HomeItemSelectedListener.
	 */
	final HomeActivity activity;
	
	HomeSwipeListener(HomeActivity activity){
		super();
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
        // On DOWN the press X is stored in touchDownX. On UP it is compared with the release X,
        // and travel over 80 pixels counts as a swipe.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            activity.touchDownX = event.getX();
            break;

        case MotionEvent.ACTION_UP:
        	// For any id other than 7, a release hides the right arrow if it is showing.
        	if(activity.selectedItemId == 7){
        		// Leftward travel is touchDownX minus release X. For example, down at 300 and up
        		// at 200 gives 100, which exceeds 80.
        		if ((activity.touchDownX - event.getX()) > 80) {
        			// Checking INVISIBLE first keeps a repeated swipe from replaying the slide-in
        			// or scheduling another hide task.
        			if (activity.rightArrow.getVisibility() == View.INVISIBLE) {
        				activity.rightArrow.startAnimation(HomeActivity.slideInRightAnim);
        				activity.rightArrow.setVisibility(View.VISIBLE);
        				// The true argument runs the timer on a daemon thread, so it does not keep
        				// the process alive.
        				activity.autoScrollTimer = new Timer(true);
        				activity.autoScrollTimer.schedule(new HideRightArrowTask(this), 2000);
        			}
        		} else{
        			if (activity.rightArrow.getVisibility() == View.VISIBLE) {
        				activity.rightArrow.startAnimation(HomeActivity.slideOutRightAnim);
        				activity.rightArrow.setVisibility(View.INVISIBLE);
        			}
        		}
        	}else{
        		if (activity.rightArrow.getVisibility() == View.VISIBLE) {
        			activity.rightArrow.startAnimation(HomeActivity.slideOutRightAnim);
        			activity.rightArrow.setVisibility(View.INVISIBLE);
        		}
        	}
        	// Mirror of the right-arrow rule, with travel measured as release X minus touchDownX.
        	if(activity.selectedItemId == 0){
        		if ((event.getX() - activity.touchDownX) > 80) {
         			if (activity.leftArrow.getVisibility() == View.INVISIBLE) {
         				activity.leftArrow.startAnimation(HomeActivity.slideInLeftAnim);
         				activity.leftArrow.setVisibility(View.VISIBLE);
         				activity.autoScrollTimer = new Timer(true);
         				activity.autoScrollTimer.schedule(new HideLeftArrowTask(this), 2000);
         			}
         			// Leaves the switch at once; the result is the same as reaching the break
         			// below.
         			break;
         		}else{
         			if (activity.leftArrow.getVisibility() == View.VISIBLE) {
         				activity.leftArrow.startAnimation(HomeActivity.slideOutLeftAnim);
         				activity.leftArrow.setVisibility(View.INVISIBLE);
         			}
         		}
             	}else{
             		if (activity.leftArrow.getVisibility() == View.VISIBLE) {
         				activity.leftArrow.startAnimation(HomeActivity.slideOutLeftAnim);
         				activity.leftArrow.setVisibility(View.INVISIBLE);
         			}
             	}
        	break;
        }

        // Returning false leaves the event unconsumed, so the touched view's own handling still
        // runs.
        return false;
	}

};
