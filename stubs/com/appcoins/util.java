// Stand-in for the AppCoins SDK's proof-of-attention: no wallet runs here, so
// the start is only written to android.util.Log under the tag "AppCoins".
package com.appcoins;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class util
{
	public static void startPOA(Application application, Activity activity)
	{
		Log.i("AppCoins", "proof-of-attention started for "
				+ activity.getClass().getSimpleName());
	}
}
