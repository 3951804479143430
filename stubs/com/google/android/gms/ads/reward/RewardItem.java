// Stand-in for the ad service's reward of a watched video.
package com.google.android.gms.ads.reward;

public class RewardItem
{
}
