/*
 * A ListView with a pull-down header that drives a refresh. The header is measured once and hidden
 * by a negative top padding equal to its height. onTouchEvent moves through DONE, PULL_To_REFRESH
 * and RELEASE_To_REFRESH as the finger travels, and updateHeaderView redraws the header for each
 * state. Releasing past the threshold enters REFRESHING and calls the OnRefreshListener. The
 * caller must then call onRefreshComplete, which returns to DONE and animates the header closed.
 */
package com.ellavel.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixriria.R;
import com.utils.PreferenceStore;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PullToRefreshListView extends ListView {
	private LinearLayout headerView;
	private TextView tipsTextView;
	private TextView lastUpdatedTextView;
	private ImageView arrowImageView;
	private ProgressBar progressBar;

	
	/**
	 * The four gesture states; state starts at DONE, and only an ACTION_UP in RELEASE_To_REFRESH
	 * leads to REFRESHING.
	 */
	private final static int RELEASE_To_REFRESH = 0;
	private final static int PULL_To_REFRESH = 1;
	private final static int REFRESHING = 2;
	private final static int DONE = 3;
	private int state = DONE;
	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;
	private TranslateAnimation resetAnimation;
	/**
	 * True once a gesture began with the first item visible; startY is the Y at which that pull
	 * began.
	 */
	private boolean pulling;
	private int headerWidth;
	/**
	 * The natural header height, used both as the hiding padding and as the pull threshold.
	 */
	private int headerHeight;
	private int startY;
	/**
	 * Set on entering RELEASE_To_REFRESH, so that dropping back to PULL_To_REFRESH plays the
	 * reverse arrow flip.
	 */
	private boolean pendingFlip;
	private LayoutInflater inflater;
	private int headerPaddingTop;
	Handler handler = new Handler();

	public PullToRefreshListView(Context context,AttributeSet attrs) {
		super(context,attrs);
		init(context);
	}
	private void init(Context context) {
		inflater = LayoutInflater.from(context);
		// Inflated with no parent, so the header has no layout params and measureView supplies
		// default ones.
		headerView = (LinearLayout)inflater.inflate(R.layout.head, null);
		arrowImageView = (ImageView)headerView.findViewById(R.id.head_arrowImageView);
		arrowImageView.setMinimumWidth(50);
		arrowImageView.setMinimumHeight(50);
		progressBar = (ProgressBar)headerView.findViewById(R.id.head_progressBar);
		tipsTextView = (TextView)headerView.findViewById(R.id.head_tipsTextView);
		lastUpdatedTextView = (TextView)headerView.findViewById(R.id.head_lastUpdatedTextView);
		// The header is measured by hand because getHeight is 0 before layout. For a 60px header,
		// a top padding of -60 hides it above the first row.
		measureView(headerView);
		headerHeight = headerView.getMeasuredHeight();
		headerWidth = headerView.getMeasuredWidth();
		headerView.setPadding(0, -1 * headerHeight, 0, 0);
		headerView.invalidate();
		Log.v("size", "width:" + headerWidth + " height:" + headerHeight);
		addHeaderView(headerView);
		// Turns the arrow 180 degrees about its centre over 250ms; fillAfter keeps it in its end
		// pose until clearAnimation.
		flipAnimation = new RotateAnimation(0, -180,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);
		reverseFlipAnimation = new RotateAnimation(-180, 0,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f,
			RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);
	}
	/**
	 * The width spec comes from a parent spec of 0 with mode UNSPECIFIED. The height is exact only
	 * for a positive pixel height; MATCH_PARENT and WRAP_CONTENT are negative values, so they
	 * measure unbounded.
	 */
	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec.makeMeasureSpec(0,
					MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}
	/**
	 * Redraws the header for the current state, so callers set state before calling it.
	 */
	private void updateHeaderView() {
		switch (state) {
		case PULL_To_REFRESH:
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.VISIBLE);
			// Only true after a pass through RELEASE_To_REFRESH, so the reverse flip plays only
			// when the arrow is actually flipped.
			if (pendingFlip) {
				pendingFlip = false;
				arrowImageView.clearAnimation();
				arrowImageView.startAnimation(reverseFlipAnimation);
				tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_tap_label));
			} else {
				tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_tap_label));
			}
			Log.v("abc", "当前状态，下拉刷新");
			break;
		case RELEASE_To_REFRESH:
			arrowImageView.setVisibility(View.VISIBLE);
			progressBar.setVisibility(View.GONE);
			tipsTextView.setVisibility(View.VISIBLE);
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.startAnimation(flipAnimation);
			tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_release_label));
			break;
		case REFRESHING:
			//计算松开距离和view高度的比例
			float gaoduBL=(float)(headerView.getHeight()-headerHeight)/(float)this.getHeight();  
			// A padding of 0 keeps the header at its natural height while refreshing.
			headerView.setPadding(0, 0, 0, 0);
			resetAnimation = new TranslateAnimation(RotateAnimation.RELATIVE_TO_SELF, 0.0f,
	                           RotateAnimation.RELATIVE_TO_SELF, 0.0f,
	                           RotateAnimation.RELATIVE_TO_SELF, gaoduBL, 
	                           RotateAnimation.RELATIVE_TO_SELF, 0.0f);
			resetAnimation.setDuration(200);
			resetAnimation.setAnimationListener(new RefreshingAnimationListener(this));
			this.setAnimation(resetAnimation);
			progressBar.setVisibility(View.VISIBLE);
			arrowImageView.clearAnimation();
			arrowImageView.setVisibility(View.GONE);
			tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_refreshing_label));
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;		
		case DONE:
			// The list starts shifted by the header's visible height, capped at headerHeight. A
			// header shown at 40px of 60 gives a 40px slide; one shown at 200px gives 60px.
			int currentHeight=headerView.getHeight();
			headerView.setPadding(0, -1 * headerHeight, 0, 0);
			float currentHeightBL=currentHeight<=headerHeight?(float)currentHeight/(float)this.getHeight()
					:(float)headerHeight/(float)this.getHeight();
			resetAnimation = new TranslateAnimation(RotateAnimation.RELATIVE_TO_SELF, 0.0f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.0f,
                    RotateAnimation.RELATIVE_TO_SELF, currentHeightBL, 
                    RotateAnimation.RELATIVE_TO_SELF, 0.0f);
			resetAnimation.setDuration(200);
			resetAnimation.setAnimationListener(new DoneAnimationListener(this));
			this.setAnimation(resetAnimation);
			progressBar.setVisibility(View.GONE);
			arrowImageView.clearAnimation();
			arrowImageView.setImageResource(R.drawable.ic_pulltorefresh_arrow); 
			tipsTextView.setText(getResources().getString(R.string.pull_to_refresh_tap_label));
			lastUpdatedTextView.setVisibility(View.VISIBLE);
			break;
		}
	}
	/**
	 * Public, and also set through setOnRefreshListener; when it is null, a refresh changes only
	 * the header.
	 */
	public OnRefreshListener refreshListener;
	private void notifyRefresh(){
		if(refreshListener!=null){
			refreshListener.onRefresh();
		}
	}
	/**
	 * Must be called once the refresh work ends; otherwise state stays REFRESHING and every later
	 * pull is ignored.
	 */
	public void onRefreshComplete() {
		state = DONE;
		PreferenceStore.putStringPref("pull_update_time", new Date().toLocaleString());
		updateHeaderView();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// A pull starts only when the first row is visible; the ACTION_MOVE branch also starts
			// one if the list reaches the top during a drag.
			if (getFirstVisiblePosition() == 0 && !pulling) {
				startY = (int) event.getY();
				pulling = true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			int myY=(int) event.getY();
			if(!pulling&&getFirstVisiblePosition()==0){
				Log.v("abc", "在move时候记录下位置");
				pulling=true;
				startY=myY;
			}
			// The header follows half the finger travel. With headerHeight 60, a 119px drag gives
			// 59 and stays in PULL_To_REFRESH, while a 120px drag gives 60 and switches to
			// release.
			if (state != REFRESHING && pulling) {
				if (state == RELEASE_To_REFRESH) {
					if (((myY - startY)/2 < headerHeight)
							&& (myY - startY) / 2 > 0) {
						state = PULL_To_REFRESH;
						updateHeaderView();
						Log.v("abc", "由松开刷新状态转变到下拉刷新状态");
					} 
					else if ((myY - startY)/2  <= 0) {
						state = DONE;
						updateHeaderView();
						Log.v("abc", "由松开刷新状态转变到done状态");
					}
				}
				if (state == PULL_To_REFRESH) {
					if((myY - startY) / 2  >= headerHeight){
						state = RELEASE_To_REFRESH;
						pendingFlip = true;
						updateHeaderView();
						Log.v("abc", "由done或者下拉刷新状态转变到松开刷新");
					}else if(myY - startY <= 0){
						state = DONE;
						updateHeaderView();
						Log.v("abc", "由DOne或者下拉刷新状态转变到done状态");
					}
				}
				if(state == DONE ){
					if(  ((myY - startY) / 2 )> 0)	{
						state = PULL_To_REFRESH;
						updateHeaderView();
					}
				}
				if (state == PULL_To_REFRESH) {
					// With headerHeight 60 and an 80px drag, the padding is -60 + 40 = -20, so
					// 40px of header shows.
					headerView.setPadding(0, -1 * headerHeight + (myY - startY) / 2, 0, 0);
					headerView.invalidate();
				}
				if (state == RELEASE_To_REFRESH) {
					headerView.setPadding(0, (myY - startY) / 2 - headerHeight, 0, 0);
					headerPaddingTop=(myY - startY) / 2 - headerHeight;
					headerView.invalidate();
				}	
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			// A cancel ends the pull as a release short of the threshold does: no refresh starts.
			if (state == RELEASE_To_REFRESH)
				state = PULL_To_REFRESH;
		// ACTION_CANCEL falls through to here with no break.
		case MotionEvent.ACTION_UP:	 
			if (state != REFRESHING) {
				if (state == PULL_To_REFRESH) {
					state = DONE;
					updateHeaderView();
					Log.v("abc", "由下拉刷新状态，到done状态");
				}
				if (state == RELEASE_To_REFRESH) {
					// The state and the header change before the listener runs, so a refresh that
					// finishes at once can still call onRefreshComplete.
					state = REFRESHING;
					updateHeaderView();
					notifyRefresh();
					lastUpdatedTextView.setText(getResources().getString(R.string.pull_to_refresh_update)+ new SimpleDateFormat("yyyy年MM月dd日 HH:mm").format(new Date()));
					Log.v("abc", "由松开刷新状态，到done状态==");
					Log.v("abc", "由松开刷新状态，到done状态");
				}
			}
			// Cleared on every up or cancel, so the next gesture must reach the top again to pull.
			pulling=false;
			pendingFlip=false;
			break;
		}
		// Every event also reaches ListView, so normal scrolling continues during and after a
		// pull.
		return super.onTouchEvent(event);
	}
	public void setOnRefreshListener(OnRefreshListener listener) {
		refreshListener = listener;
	}
}
