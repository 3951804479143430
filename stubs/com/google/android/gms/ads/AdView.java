// Stand-in for the ad service's banner (see MobileAds): a filled banner shows
// as a plain 320x50 dp box of solid colour.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdListener(AdListener listener)
	{
		// no load fails here, so the listener is never called
	}

	public void loadAd(AdRequest request)
	{
		if (MobileAds.fill(getContext(), "banner"))
		{
			float density = getResources().getDisplayMetrics().density;
			setMinimumWidth((int) (320 * density));
			setMinimumHeight((int) (50 * density));
			setBackgroundColor(Color.rgb(255, 193, 7));
		}
	}
}
