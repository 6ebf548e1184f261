/*
 * Drives a four-tab bar in which each tab part has a matching indicator image. dothings puts the
 * previous part back to its normal drawable, records the tapped part and slides the visible
 * indicator toward the target indicator, with a MainTabAnimationListener built from both. onCreate
 * sets up the image loader shared through ShareApplication.helper, inserts default category data
 * when none is stored, and picks the opening tab from intent extras. onResume finishes the
 * activity once when the home preference flag is set.
 */
package com.ixriria.ui;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.ixriria.R;
import com.ixriria.config.AppConfig;
import com.ellavel.ads.AdManager;
import com.ellavel.app.ShareApplication;
import com.ellavel.fragment.ListFragment;
import com.ellavel.fragment.MoreFragment;
import com.utils.AppDbHelper;
import com.utils.ImageCache;
import com.utils.ImageCacheParams;
import com.utils.ImageLoader;
import com.utils.PreferenceStore;

import java.util.Map;

public class MainActivity extends FragmentActivity {
	FragmentManager fragmentManager = null;
	FragmentTransaction fragmentTransaction = null;
	ListFragment firstFragment, secondFragment;
	MoreFragment moreFragment;
	Fragment currentFragment;
	Handler handler = new Handler();
	Fragment previousFragment;
	/**
	 * Sizes both image arrays; initMoveImages writes indexes 0 to 3, so any value below 4 throws.
	 */
	public int partCount = 4;
	ImageView[] moveImages;
	/**
	 * The indicator currently shown; animateMove measures the slide from its left edge.
	 */
	ImageView activeMoveImage;
	ImageView selectedPart = null;
	int lastLeft = 0;
	private int thumbnailSize;


	public void setting(View v) {
		this.finish();
	}

	/**
	 * Hides the current indicator, shows target and makes target the active one.
	 */
	void selectMoveImage(View target) {
		activeMoveImage.setVisibility(View.INVISIBLE);
		target.setVisibility(View.VISIBLE);
		activeMoveImage = (ImageView) target;
	}

	private void animateMove(View selectedPart, View target) {
		// The offset is the gap between left edges: with the active indicator at 100px and the
		// target at 340px, it slides 240px right over 400 ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, target.getLeft()- activeMoveImage.getLeft(), 0, 0);
		lastLeft = target.getLeft();
		translateAnimation.setDuration(400);
		// With fill disabled, the indicator returns to its laid-out position when the animation
		// ends.
		translateAnimation.setFillAfter(false);
		translateAnimation.setFillBefore(false);
		translateAnimation.setAnimationListener(new MainTabAnimationListener(this, target, selectedPart));
		activeMoveImage.startAnimation(translateAnimation);
	}



	public void dothings(View v) {
		// Tapping the part that is already selected does nothing, so no animation restarts.
		if (selectedPart != null && selectedPart.getId() == v.getId())
			return;
		if (selectedPart != null) {
			switch (selectedPart.getId()) {
			case R.id.main_part1:
				selectedPart.setImageResource(R.drawable.main_part_1_n);
				break;
			case R.id.main_part2:
				selectedPart.setImageResource(R.drawable.main_part_2_n);
				break;
			case R.id.main_part3:
				selectedPart.setImageResource(R.drawable.main_part_3_n);
				break;
			case R.id.main_part4:
				selectedPart.setImageResource(R.drawable.main_part_4_n);
				break;
			}
		}
		// v must be an ImageView; an id outside the four parts is still stored but starts no
		// animation.
		selectedPart = (ImageView) v;

		switch (v.getId()) {
		case R.id.main_part1:
			animateMove(v, moveImages[0]);
			break;
		case R.id.main_part2:
			animateMove(v, moveImages[1]);
			break;
		case R.id.main_part3:
			animateMove(v, moveImages[2]);
			break;
		case R.id.main_part4:
			animateMove(v, moveImages[3]);
			break;
		default:
			break;
		}
	}

	ImageView[] partImages;

	/**
	 * Call only after setContentView, because findViewById returns null before the layout exists.
	 */
	public void initMoveImages() {
		partImages = new ImageView[partCount];
		moveImages = new ImageView[partCount];

		moveImages[0] = (ImageView) findViewById(R.id.main_part1_move);
		moveImages[1] = (ImageView) findViewById(R.id.main_part2_move);
		moveImages[2] = (ImageView) findViewById(R.id.main_part3_move);
		moveImages[3] = (ImageView) findViewById(R.id.main_part4_move);

	}

	private AppDbHelper dataManager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		dataManager = AppDbHelper.getInstance();
		PreferenceStore.getInstance(this);
		// Publishes this activity in a static field; onDestroy sets the field back to null.
		ShareApplication.act = this;
		setContentView(R.layout.main);
		ImageCacheParams cacheParams = new ImageCacheParams("images");
		// Thumbnails decode at the image_thumbnail_size dimension, show empty_photo while loading
		// and use the cache found or created for the images params.
		this.thumbnailSize = this.getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
		this.imageLoader = new ImageLoader(this, this.thumbnailSize);
		this.imageLoader.applyConfig(AppConfig.imageConfig);
		this.imageLoader.setLoadingImage(R.drawable.empty_photo);
		this.imageLoader.setImageCache(ImageCache.findOrCreateCache(this, cacheParams));
		ShareApplication.helper = imageLoader;
		Map<String, Map<String, String>> categories = dataManager.loadWeiboMap();
		// A null map is taken to mean no stored categories, so defaults are inserted; the map is
		// not reloaded afterwards.
		if ( categories == null )  {
			dataManager.insertDefaultWeibo();
		}

		fragmentManager = getSupportFragmentManager();
		initMoveImages();
		// The "move" and "type" extras carry view ids; without them (as from a push) the first tab
		// opens. activeMoveImage must be set before dothings, because animateMove reads its left edge.
		activeMoveImage = (ImageView) this.findViewById(getIntent().getIntExtra("move", R.id.main_part1_move));
		dothings(findViewById(getIntent().getIntExtra("type", R.id.main_part1)));
		new AdManager().showPopupAd(this, 2, 2, "");
	}

	@Override
	protected void onDestroy() {
		// Cleared before super so the static field does not keep pointing at this destroyed
		// activity.
		ShareApplication.act = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes right away and consumes the key, skipping the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// TimeThirdActivity.setting sets this flag; it is cleared before finishing, so only one
		// resume acts on it.
		if (PreferenceStore.getBooleanPref("home")) {
			PreferenceStore.putBooleanPref("home", false);
			this.finish();
		}
	}

	private ImageLoader imageLoader;
}
