package com.ellavel.ads;

import android.view.View;

/**
 * Takes the header ad row into a list, and removes it once it is clicked.
 */
public interface AdListener {
	void addAd(View adView);

	void removeAd();
}
