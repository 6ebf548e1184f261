/*
 * A ViewPager whose touch interception can be switched off. onInterceptTouchEvent defers to
 * ViewPager while either pagingEnabled or interceptEnabled is true, and returns false only when
 * both are false, which leaves touches to child views. The class also stores a LongPressListener
 * behind a getter and setter but does not call it itself.
 */
package com.ellavel.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class ImageDetailViewPager extends ViewPager {
	private LongPressListener longPressListener;
	
	private boolean pagingEnabled = true;  
	private boolean interceptEnabled =true;

    public ImageDetailViewPager(Context context) {
        super(context);
    }
    public ImageDetailViewPager(Context context,AttributeSet attrs) {
    	super(context,attrs);
    }
    public void setPagingEnabled(boolean b) {  
        this.pagingEnabled = b;  
    }  
    
    public void setInterceptEnabled(boolean b){
    	this.interceptEnabled =b;
    }
    
    @Override  
    public boolean onInterceptTouchEvent(MotionEvent event) {  
        // Both flags start true, so setPagingEnabled(false) alone does not stop interception;
        // setInterceptEnabled(false) is needed as well.
        if (this.pagingEnabled||this.interceptEnabled) {  
            return super.onInterceptTouchEvent(event);  
        }else{
        	return false; 
        }
    }
    
    public LongPressListener getOnLongPressListener() {
		return longPressListener;
	}
	public void setOnLongPressListener(LongPressListener longPressListener) {
		this.longPressListener = longPressListener;
	}
}
