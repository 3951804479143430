// Stand-in for the game service's client: the handle of a signed-in session.
package com.google.android.gms.common.api;

public class GoogleApiClient
{
}
