// Stand-in for the sign-in helper's base activity: no sign-in service runs here.
// Nobody is signed in at launch; a sign-in that the user starts succeeds at once.
package com.dumadu.google.playgames;

import android.app.Activity;

import com.google.android.gms.common.api.GoogleApiClient;

public abstract class BaseGameActivity extends Activity
{
	private GoogleApiClient	apiClient;

	public abstract void onSignInSucceeded();

	public abstract void onSignInFailed();

	public GoogleApiClient getApiClient()
	{
		return apiClient;
	}

	public void beginUserInitiatedSignIn()
	{
		apiClient = new GoogleApiClient();
		onSignInSucceeded();
	}
}
