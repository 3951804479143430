// Stand-in for the ad service's mediation adapter: only its class is named.
package com.google.ads.mediation.admob;

public class AdMobAdapter
{
}
