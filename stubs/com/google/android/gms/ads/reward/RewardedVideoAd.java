// Stand-in for the ad service's rewarded video (see MobileAds): a shown video
// is watched to its end at once.
package com.google.android.gms.ads.reward;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;

public class RewardedVideoAd
{
	private final Context			context;
	private RewardedVideoAdListener	listener;
	private boolean					loaded;

	public RewardedVideoAd(Context context)
	{
		this.context = context;
	}

	public void setRewardedVideoAdListener(RewardedVideoAdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(String adUnitId, AdRequest request)
	{
		// Unlike the ad service, a load here calls neither onRewardedVideoAdLoaded nor
		// onRewardedVideoAdFailedToLoad.
		if (MobileAds.fill(context, "rewarded video " + adUnitId))
			loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		Log.i(MobileAds.TAG, "show rewarded video");
		listener.onRewardedVideoAdOpened();
		listener.onRewardedVideoStarted();
		listener.onRewardedVideoCompleted();
		listener.onRewarded(new RewardItem());
		listener.onRewardedVideoAdClosed();
	}
}
