// Stand-in for the AppCoins SDK's wallet helper: it only keeps the context.
package com.appcoins.sdk.billing.helpers;

import android.content.Context;

public class WalletUtils
{
	private static Context	context;

	public static void setContext(Context context)
	{
		WalletUtils.context = context;
	}
}
