package com.talrono.blackjack;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The start: Android (Robolectric) launches the activity, then this plays the
 * Unity game's part with a few of its calls and prints what came back. The
 * stand-ins' log lines (I/Unity: messages to the game, I/Ads, I/Games) show
 * what reached them. Run with: mvn test -Dtest=GameExample
 */
@RunWith(RobolectricTestRunner.class)
public class GameExample
{
	@Test
	public void play()
	{
		ShadowLog.stream = System.out;
		BlackJack activity = Robolectric.buildActivity(BlackJack.class)
				.setup().get();
		System.out.println("launched: " + activity.getTitle());

		BlackJack.showBanner(false, activity);
		System.out.println("banner shown: "
				+ (activity.findViewById(R.id.adViewTop).getVisibility() == View.VISIBLE));

		BlackJack.showToastMsg("Welcome to the table", activity);
		System.out.println("toast: " + ShadowToast.getTextOfLatestToast());

		String board = activity.getString(R.string.leaderboard_high_score);
		BlackJack.submitScore(board, 1500, activity);
		System.out.println("best score kept while signed out: "
				+ activity.getSharedPreferences("GameServices", 0).getInt(board, 0));

		BlackJack.showVideoAd(activity);

		BlackJack.showExitPopUp(activity);
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("dialog: "
				+ shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}
}
