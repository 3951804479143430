// Stand-in for the ad service's entry point. No ad server is asked: an ad fills
// at once while the device has an active network, and each load and show is
// written to android.util.Log under the tag "Ads".
package com.google.android.gms.ads;

import android.content.Context;
import android.net.ConnectivityManager;
import android.util.Log;

import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds
{
	public static final String	TAG	= "Ads";

	public static RewardedVideoAd getRewardedVideoAdInstance(Context context)
	{
		return new RewardedVideoAd(context);
	}

	/** Whether a load of the named ad fills. */
	public static boolean fill(Context context, String ad)
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean filled = connectivityManager.getActiveNetworkInfo() != null;
		Log.i(TAG, "load " + ad + (filled ? ": filled" : ": no fill"));
		return filled;
	}
}
