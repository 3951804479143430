// Stand-in for the ad service's full-screen interstitial (see MobileAds).
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd
{
	private final Context	context;
	private String			adUnitId;
	private AdListener		listener;
	private boolean			loaded;

	public InterstitialAd(Context context)
	{
		this.context = context;
	}

	public void setAdUnitId(String adUnitId)
	{
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener listener)
	{
		this.listener = listener;
	}

	public void loadAd(AdRequest request)
	{
		if (MobileAds.fill(context, "interstitial " + adUnitId))
			loaded = true;
	}

	public boolean isLoaded()
	{
		return loaded;
	}

	public boolean isLoading()
	{
		// Always false in this stub; the ad service gives true while a load is still under way.
		return false;
	}

	public void show()
	{
		if (!loaded)
			return;
		loaded = false;
		Log.i(MobileAds.TAG, "show interstitial " + adUnitId);
		listener.onAdOpened();
		// the ad's screen closes later, not inside show()
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run()
			{
				listener.onAdClosed();
			}
		});
	}
}
