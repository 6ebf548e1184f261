/*
 * Shows three lists in one content area, switched by tabs. A tap calls change, which reads the
 * tab's index from its tag and slides the current marker toward that tab's marker. It then swaps
 * the displayed fragment for that tab's one, creating each fragment at most once and reusing it
 * later. onCreate sets up the shared image loader if none exists yet, then initMarkers selects the
 * first tab.
 */
package com.ellavel.setting;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.ixriria.R;
import com.ixriria.config.AppConfig;
import com.ellavel.app.ShareApplication;
import com.ellavel.entity.Data;
import com.ellavel.fragment.DrawListFragment;
import com.ellavel.fragment.ListFragment;
import com.utils.ActionCallback;
import com.utils.ImageCacheParams;
import com.utils.ImageCache;
import com.utils.ImageLoader;

public class Shouchang extends FragmentActivity
  implements ActionCallback
{
  /**
   * The marker now shown; animateMarker measures its offset from this view, and selectMarker
   * replaces it.
   */
  ImageView moveMarker;
  private int thumbnailSize;
  /**
   * The fragment now in sc_content; change removes it before adding the next one.
   */
  Fragment currentFragment;
  ListFragment wzFragment;
  ListFragment spFragment;
  DrawListFragment tpFragment;
  ImageLoader imageLoader;
  RelativeLayout contentLayout;
  FragmentManager fragmentManager = null;
  FragmentTransaction transaction = null;
  ActionCallback listener = null;
  RelativeLayout unusedLayout = null;
  int pageNumber = 1;
  Data data = null;
  ListView listView = null;
  final int tabCount = 3;
  /**
   * Indexed by the number after the underscore in a tab's tag, so those numbers must be 0 to 2.
   */
  ImageView[] markers = null;
  final Handler handler;

  public Shouchang()
  {
    this.handler = new ShouchangHandler(this);
  }

  // Hides the current tab marker and shows the given one in its place
  void selectMarker(View marker)
  {
    this.moveMarker.setVisibility(View.INVISIBLE);
    marker.setVisibility(View.VISIBLE);
    this.moveMarker = ((ImageView)marker);
  }

  private void animateMarker(View marker)
  {
    // Slides only horizontally, by the gap between left edges: with the current marker at 0 and
    // the target at 240 px the move is 240 px, and for the same tab it is 0.
    Animation animation = new TranslateAnimation(0.0F, marker.getLeft() - this.moveMarker.getLeft(), 0.0F, 0.0F);
    animation.setDuration(400L);
    // With fill after off, the view returns to its start when the 400 ms run ends; the listener is
    // given the target marker for what happens next.
    animation.setFillAfter(false);
    animation.setFillBefore(false);
    animation.setAnimationListener(new AnimationEndListener(this, marker));
    this.moveMarker.startAnimation(animation);
  }

  public void onAction()
  {
    // No listener is set on this screen.
    if (this.listener != null)
      this.listener.onAction();
  }

  public void change(View v)
  {
    // Tags look like "name_index"
    int index = Integer.parseInt(v.getTag().toString().split("_")[1]);
    // For a tag such as "sp_1" the index is 1, so the slide goes toward markers[1]; a tag with no
    // part after an underscore makes the index lookup throw.
    animateMarker(this.markers[index]);
    switch (v.getId())
    {
    case R.id.wz:
      // Each tab builds its own transaction: the previous fragment is removed and the cached or
      // new one added in a single commit, which the fragment manager applies asynchronously.
      this.transaction = this.fragmentManager.beginTransaction();
      if (this.currentFragment != null)
        this.transaction.remove(this.currentFragment);
      if (this.wzFragment == null)
        this.wzFragment = new ListFragment("wz", true, this);
      this.currentFragment = this.wzFragment;
      this.transaction.add(R.id.sc_content, this.currentFragment);
      this.transaction.commit();
      break;
    case R.id.sp:
      this.transaction = this.fragmentManager.beginTransaction();
      if (this.currentFragment != null)
        this.transaction.remove(this.currentFragment);
      if (this.spFragment == null)
        this.spFragment = new ListFragment("sp", true, this);
      this.currentFragment = this.spFragment;
      this.transaction.add(R.id.sc_content, this.currentFragment);
      this.transaction.commit();
      break;
    case R.id.tp:
      this.transaction = this.fragmentManager.beginTransaction();
      if (this.currentFragment != null)
        this.transaction.remove(this.currentFragment);
      // The tp tab uses DrawListFragment, which is given no callback.
      if (this.tpFragment == null)
        this.tpFragment = new DrawListFragment("tp", true);
      this.currentFragment = this.tpFragment;
      this.transaction.add(R.id.sc_content, this.currentFragment);
      this.transaction.commit();
      break;
    default:
      break;
    }
  }

  public void close(View v)
  {
    finish();
  }

  public void initMarkers()
  {
    this.markers = new ImageView[3];
    this.moveMarker = ((ImageView)findViewById(R.id.wz_move));
    this.markers[0] = ((ImageView)findViewById(R.id.wz_move));
    this.markers[1] = ((ImageView)findViewById(R.id.sp_move));
    this.markers[2] = ((ImageView)findViewById(R.id.tp_move));
    // Runs the normal tab switch for the first tab; moveMarker is already that tab's marker, so
    // the slide is zero.
    change(findViewById(R.id.wz));
  }

  protected void onCreate(Bundle savedInstanceState)
  {
    // It must be requested before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);
    setContentView(R.layout.st_shoucang);
    this.fragmentManager = getSupportFragmentManager();
    this.contentLayout = ((RelativeLayout)findViewById(R.id.content));
    // Only an instance that finds no shared loader builds one; later instances reuse
    // ShareApplication.helper and leave their own thumbnailSize and imageLoader unset.
    if (ShareApplication.helper == null)
    {
      ImageCacheParams cacheParams = new ImageCacheParams("images");
      this.thumbnailSize = getResources().getDimensionPixelSize(R.dimen.image_thumbnail_size);
      this.imageLoader = new ImageLoader(this, this.thumbnailSize);
      this.imageLoader.applyConfig(AppConfig.imageConfig);
      this.imageLoader.setLoadingImage(R.drawable.empty_photo);
      this.imageLoader.setImageCache(ImageCache.findOrCreateCache(this, cacheParams));
      ShareApplication.helper = this.imageLoader;
    }
    // Must follow setContentView and the fragmentManager assignment, because the first change call
    // uses both.
    initMarkers();
  }

  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    if (keyCode == KeyEvent.KEYCODE_BACK)
    {
      finish();
      return true;
    }
    else
    {
      return super.onKeyDown(keyCode, event);
    }
  }

  protected void onResume()
  {
    super.onResume();
  }

  public void onWindowFocusChanged(boolean hasFocus)
  {
    super.onWindowFocusChanged(hasFocus);
  }
}
