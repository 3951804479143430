// Stand-in for the ad service's request: it carries nothing, as no ad server is asked.
package com.google.android.gms.ads;

import android.os.Bundle;

public class AdRequest
{
	public static class Builder
	{
		public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras)
		{
			return this;
		}

		public AdRequest build()
		{
			return new AdRequest();
		}
	}
}
