/*
 * Shows one ListFragment for the category in the type extra, with a title image chosen for moment
 * or third. setting raises the home preference flag before finishing, and MainActivity.onResume
 * finishes too when it next resumes.
 */
package com.ixriria.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.ixriria.R;
import com.ellavel.fragment.ListFragment;
import com.utils.PreferenceStore;

public class TimeThirdActivity extends FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		PreferenceStore.getInstance(this);
		setContentView(R.layout.time_third);
		ImageView titleImage = (ImageView) findViewById(R.id.main_title);
		String categoryId = this.getIntent().getStringExtra("type");
		// type must be present, since a null extra makes equals throw; other values keep the
		// layout's title image.
		if (categoryId.equals("moment")) {
			titleImage.setImageResource(R.drawable.second_title_time);
		} else if (categoryId.equals("third")) {
			titleImage.setImageResource(R.drawable.second_title_third);
		}
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();
		ListFragment listFragment = new ListFragment(categoryId, false,
				this);
		fragmentTransaction.add(R.id.content, listFragment);
		// The fragment is added on every onCreate, without checking savedInstanceState.
		fragmentTransaction.commit();
	}

	public void setting(View v) {
		PreferenceStore.putBooleanPref("home", true);
		this.finish();
	}

	public void onClick(View v) {
		this.finish();
	}
}
