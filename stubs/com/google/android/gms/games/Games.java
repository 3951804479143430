// Stand-in for the game service: no server runs here. Scores and achievements
// sent are written to android.util.Log under the tag "Games"; its screens are
// Intents with actions of this stand-in's own.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

public final class Games
{
	private static final String	TAG	= "Games";

	public static final class Leaderboards
	{
		public static final String	ACTION	= "com.google.android.gms.games.SHOW_LEADERBOARD";

		public static void submitScore(GoogleApiClient client,
				String leaderboardId, long score)
		{
			Log.i(TAG, "score " + leaderboardId + " " + score);
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client,
				String leaderboardId)
		{
			return new Intent(ACTION).putExtra("leaderboard", leaderboardId);
		}
	}

	public static final class Achievements
	{
		public static final String	ACTION	= "com.google.android.gms.games.SHOW_ACHIEVEMENTS";

		public static void unlock(GoogleApiClient client, String achievementId)
		{
			Log.i(TAG, "unlock " + achievementId);
		}

		public static Intent getAchievementsIntent(GoogleApiClient client)
		{
			return new Intent(ACTION);
		}
	}
}
