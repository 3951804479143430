// Stand-in for the ad service's listener of an interstitial or a banner.
package com.google.android.gms.ads;

public abstract class AdListener
{
	public void onAdClosed()
	{
	}

	public void onAdOpened()
	{
	}

	public void onAdFailedToLoad(int errorCode)
	{
	}
}
