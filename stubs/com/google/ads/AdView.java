/*
 * Stand-in for the banner view of the ad SDK, which can't be had here. A plain Android view with
 * the members App calls: it shows no ads and asks no ad server.
 */
package com.google.ads;

import android.app.Activity;
import android.view.View;

public class AdView extends View {
	public AdView(Activity activity, AdSize size, String adUnitId) {
		super(activity);
	}

	/** The ad service is not rebuilt: the request is taken and nothing is fetched. */
	public void loadAd(AdRequest request) {
	}
}
