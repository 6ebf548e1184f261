/*
 * Hosts a three-tab screen whose lower area shows one list at a time. onCreateView builds the
 * layout once and reuses it. initViews wires the tab icons to one shared listener and then selects
 * the first tab right away. switchTab swaps the fragment in list_content, slides the current
 * marker toward the tapped tab and updates the marker and tab state. Each tab's fragment is made
 * on first use and then kept in a field, so later taps reuse it.
 */
package com.ellavel.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixriria.R;

public class ContainerFragment extends Fragment
{
	/**
	 * Tab icons and their marker images share indexes in the same id order: notyet, mtq, s2012.
	 */
	ImageView[] tabIcons;
	ImageView[] moveIcons;
	/**
	 * Marker now shown; switchTab animates it and selectView replaces it.
	 */
	ImageView selectedIcon;
	View selectedTab;
	LinearLayout contentLayout;
	LinearLayout listContent;
	ListFragment notyetFragment;
	ListFragment s2012Fragment;
	DrawListFragment mtqFragment;
	/**
	 * Fragment now in list_content; it is removed before the next one is added.
	 */
	Fragment currentFragment;
	android.support.v4.app.FragmentManager fragmentManager = null;
	android.support.v4.app.FragmentTransaction fragmentTransaction = null;
	View contentView;
	private View.OnClickListener tabClickListener = new ContainerTabListener(this);
	private String currentTag;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{

		// Views are built once; a later call reuses contentView.
		if (contentView == null)
		{
			contentLayout = new LinearLayout(getActivity());
			contentView = inflater.inflate(R.layout.wjzm_view, null);
			initViews(getActivity(), contentView);
			contentLayout.addView(contentView);
		}
		else
		{
			// A view may have only one parent, so contentView is detached from the old wrapper
			// before it goes into a new one.
			contentLayout.removeAllViews();
			contentLayout = new LinearLayout(getActivity());
			contentLayout.addView(contentView);
		}
		return contentLayout;
	}

	public void initViews(Activity activity, View contentView)
	{
		listContent = (LinearLayout) contentView.findViewById(R.id.list_content);
		fragmentManager = getFragmentManager();
		moveIcons = new ImageView[3];
		tabIcons = new ImageView[3];
		moveIcons[0] = (ImageView) contentView.findViewById(R.id.notyet_move);
		moveIcons[1] = (ImageView) contentView.findViewById(R.id.mtq_move);
		moveIcons[2] = (ImageView) contentView.findViewById(R.id.s2012_move);
		tabIcons[0] = (ImageView) contentView.findViewById(R.id.notyet);
		tabIcons[1] = (ImageView) contentView.findViewById(R.id.mtq);
		tabIcons[2] = (ImageView) contentView.findViewById(R.id.s2012);
		tabIcons[0].setOnClickListener(tabClickListener);
		tabIcons[1].setOnClickListener(tabClickListener);
		tabIcons[2].setOnClickListener(tabClickListener);
		// This start state must exist before the listener runs, because switchTab reads
		// selectedIcon and selectView reads selectedTab.
		selectedIcon = moveIcons[0];
		selectedTab = contentView.findViewById(R.id.notyet);
		// Acts as a tap on the first tab, so its list loads when the screen is first built.
		tabClickListener.onClick(selectedTab);
	}

	public void switchTab(View v, View moveImage)
	{
		// Slides the current marker by the gap between left edges. For example, a tab at 300 and a
		// marker at 100 move it 200 pixels right. With no fill, the marker returns to its place
		// when the 200 ms run ends.
		Animation animation = new TranslateAnimation(0.0f, v.getLeft() - selectedIcon.getLeft(), 0.0f, 0.0f);
		animation.setDuration(200);
		animation.setFillAfter(false);
		animation.setFillBefore(false);
		animation.setAnimationListener(new ContainerAnimationListener(this));
		switch (v.getId())
		{
		case R.id.notyet:
			((ImageView) v).setImageResource(R.drawable.wjzm_second_notyet);
			fragmentTransaction = fragmentManager.beginTransaction();
			// Removing first keeps only one list inside list_content.
			if (currentFragment != null) fragmentTransaction.remove(currentFragment);
			if (notyetFragment == null)
			{
				notyetFragment = new ListFragment("notyet", false, null);
			}
			currentFragment = notyetFragment;
			fragmentTransaction.add(R.id.list_content, currentFragment);
			fragmentTransaction.commit();
			break;
		case R.id.s2012:

			((ImageView) v).setImageResource(R.drawable.wjzm_second_2012);
			fragmentTransaction = fragmentManager.beginTransaction();
			if (currentFragment != null) fragmentTransaction.remove(currentFragment);
			if (s2012Fragment == null)
			{
				s2012Fragment = new ListFragment("2012", false, null);
			}
			currentFragment = s2012Fragment;
			fragmentTransaction.add(R.id.list_content, currentFragment);
			fragmentTransaction.commit();
			break;
		case R.id.mtq:

			((ImageView) v).setImageResource(R.drawable.wjzm_second_mtq);
			fragmentTransaction = fragmentManager.beginTransaction();
			if (currentFragment != null) fragmentTransaction.remove(currentFragment);
			if (mtqFragment == null)
			{
				mtqFragment = new DrawListFragment("circle", false);
			}
			currentFragment = mtqFragment;
			fragmentTransaction.add(R.id.list_content, currentFragment);
			fragmentTransaction.commit();
			break;
		// An unknown id changes no fragment, yet the marker still animates and moves.
		default:
			break;
		}
		// Started before selectView replaces selectedIcon, so it acts on the previous marker.
		selectedIcon.startAnimation(animation);
		selectView(moveImage);
		selectedTab = v;
		// Every tab must carry a tag; the part before the first underscore is kept, so
		// "notyet_tab" gives "notyet".
		currentTag = v.getTag().toString().split("_")[0];
	}

	/**
	 * Hides the old marker, shows the new one and keeps the previously selected tab visible;
	 * selectedTab still holds the old tab here, because switchTab updates it afterwards.
	 */
	private void selectView(View view)
	{
		selectedIcon.setVisibility(View.INVISIBLE);
		view.setVisibility(View.VISIBLE);
		selectedTab.setVisibility(View.VISIBLE);
		selectedIcon = (ImageView) view;
	}
}
