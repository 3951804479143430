/*
 * Robolectric tests that launch the BlackJack activity and call its static entry points the way
 * the game does. Each test then checks what came back: messages logged under the tags Unity, Ads,
 * Games and AppCoins, toasts, alert dialogs, intents started for result, and the "store" and
 * "GameServices" preferences. Each test starts from launch(), which clears BlackJack's static
 * state and builds a resumed activity, so no test depends on another. Work that is posted to the
 * main looper, such as an interstitial closing or the exit dialog, only happens once idle() drains
 * the looper, so tests call it between steps.
 */
package com.talrono.blackjack;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlackJackTest
{
	private static final String		REMOVE_ADS	= "com.blackjack.removeads";
	private static final String		CHIPS		= "com.blackjack.chips1000";

	private ActivityController<BlackJack>	controller;
	private BlackJack						activity;

	@Before
	public void launch() throws Exception
	{
		// the activity keeps its state in static fields, which outlive a test
		for (String name : new String[] { "RemovedAds", "exit", "gamesClient" })
		{
			// getDeclaredField throws if BlackJack has no field of that name, so launch fails
			// outright instead of running on state left over from an earlier test.
			Field field = BlackJack.class.getDeclaredField(name);
			field.setAccessible(true);
			// A null receiver is allowed because the fields are static. Booleans get false, since
			// setting a primitive field to null would throw.
			field.set(null, field.getType() == boolean.class ? false : null);
		}
		// setup() runs create, start, postCreate, resume and visible, so the engine view exists
		// and the launch-time ad loads are already logged.
		controller = Robolectric.buildActivity(BlackJack.class).setup();
		activity = controller.get();
	}

	private static List<String> log(String tag)
	{
		// ShadowLog keeps the messages in the order they were written. Only the text is kept, so
		// tests compare whole strings or prefixes.
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag))
			messages.add(item.msg);
		return messages;
	}

	private static String lastToGame()
	{
		List<String> messages = log("Unity");
		// This is the newest Unity line, usually the latest UnitySendMessage. It throws if nothing
		// has been logged under that tag.
		return messages.get(messages.size() - 1);
	}

	private static void idle()
	{
		// Runs tasks posted to the main looper. For example, InterstitialAd.show posts onAdClosed,
		// so effects of the close, such as a reload, appear only after this call.
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void noNetwork()
	{
		// With no active network, MobileAds.fill logs "no fill", so every later ad load fails. Ads
		// loaded before this call stay loaded.
		shadowOf(activity.getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
	}

	/** The game buys sku; the store's screen answers with resultCode. */
	private void buy(String sku, int resultCode)
	{
		BlackJack.purchaseItem(sku, activity);
		ShadowActivity.IntentForResult request = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(sku, request.intent.getStringExtra("sku"));
		// The result goes back under the request code that purchaseItem started. Only RESULT_OK
		// records the sku as owned in the "store" preferences.
		shadowOf(activity).receiveResult(request.intent, resultCode, null);
	}

	@Test
	public void launchHostsTheEngineAndLoadsAds()
	{
		FrameLayout gameView = (FrameLayout) activity.findViewById(R.id.game_view);
		assertTrue(gameView.getChildAt(0) instanceof UnityPlayer);
		// Exactly one line means the proof-of-attention start runs once per launch.
		assertEquals(1, log("AppCoins").size());
		List<String> ads = log("Ads");
		assertTrue(ads.contains("load interstitial "
				+ activity.getString(R.string.admob_interstitial) + ": filled"));
		assertTrue(ads.contains("load banner: filled"));
		assertTrue(ads.contains("load rewarded video "
				+ activity.getString(R.string.admob_rewarded_video) + ": filled"));
	}

	@Test
	public void lifecycleAndInputReachTheEngine()
	{
		controller.pause().resume();
		Configuration turned = new Configuration(activity.getResources()
				.getConfiguration());
		turned.orientation = Configuration.ORIENTATION_LANDSCAPE;
		controller.configurationChange(turned);
		controller.windowFocusChanged(true);
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_A));
		activity.dispatchTouchEvent(MotionEvent.obtain(0, 0,
				MotionEvent.ACTION_DOWN, 1, 1, 0));
		controller.pause().stop().destroy();
		String engine = String.join("\n", log("Unity"));
		// (?s) lets .* cross newlines. After the configuration line, the engine must see focus,
		// then the key event, then the touch event. At the end, pause is followed directly by
		// quit, so stop adds no engine line.
		assertTrue(engine.matches("(?s).*pause\nresume\nconfiguration .*"
				+ "focus true\nevent KeyEvent.*event MotionEvent.*pause\nquit"));
	}

	@Test
	public void toastShowsTheText()
	{
		BlackJack.showToastMsg("Hello", activity);
		assertEquals("Hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void interstitialIsShownThenReloadedAfterItCloses()
	{
		ShadowLog.clear();
		// a loaded interstitial is kept when the screen starts again
		controller.pause().stop().restart().resume();
		assertEquals(List.of("load banner: filled"), log("Ads"));
		ShadowLog.clear();
		BlackJack.showIntrestitial(0, activity);
		// Only the show is logged so far, because the close is posted and has not run.
		assertEquals(1, log("Ads").size());
		assertTrue(log("Ads").get(0).startsWith("show interstitial"));
		idle();
		assertTrue(log("Ads").get(1).startsWith("load interstitial"));
	}

	@Test
	public void bannerShowsAtTopOrBottomAndHides()
	{
		// The same view serves both positions: true puts it at the top centre, false at the
		// bottom.
		View banner = activity.findViewById(R.id.adViewTop);
		BlackJack.showBanner(true, activity);
		int[] rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRules();
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_TOP] != 0
				&& rules[RelativeLayout.CENTER_HORIZONTAL] != 0);
		BlackJack.showBanner(false, activity);
		rules = ((RelativeLayout.LayoutParams) banner.getLayoutParams())
				.getRules();
		assertTrue(rules[RelativeLayout.ALIGN_PARENT_BOTTOM] != 0);
		BlackJack.hideBanner(false, activity);
		assertEquals(View.GONE, banner.getVisibility());
	}

	@Test
	public void videoRewardsTheGameOrSaysNoneIsThere()
	{
		// The video loaded at launch still plays without a network, and its reward sends "true" to
		// the game.
		noNetwork();
		BlackJack.showVideoAd(activity);
		assertEquals("ExternalInterfaceHandler.Receiver: true", lastToGame());
		// the reload after the close found no network
		BlackJack.showVideoAd(activity);
		// The second call finds nothing loaded, so it both toasts and sends VideoAds_false.
		assertEquals("No Videos Available..", ShadowToast.getTextOfLatestToast());
		assertEquals("ExternalInterfaceHandler.Receiver: VideoAds_false",
				lastToGame());
	}

	@Test
	public void exitShowsTheInterstitialThenAsksAndNoKeepsPlaying()
	{
		BlackJack.showExitPopUp(activity);
		// No dialog yet, because the interstitial is shown first and the dialog only follows its
		// posted close.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// The log is cleared here, so the first Ads line after idle() is the reload caused by the
		// close.
		ShadowLog.clear();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Do you want to exit?", shadowOf(dialog).getMessage());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertFalse(activity.isFinishing());
		assertTrue(log("Ads").get(0).startsWith("load interstitial"));
	}

	@Test
	public void exitWithoutAnInterstitialAsksAtOnceAndYesFinishes()
	{
		noNetwork();
		// This uses up the interstitial loaded at launch. Its reload after the close gets no fill,
		// so the exit dialog below appears at once.
		BlackJack.showIntrestitial(0, activity);
		idle();
		BlackJack.showExitPopUp(activity);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void cancelledPurchaseFailsAndPaidChipsAreConsumed()
	{
		buy(CHIPS, Activity.RESULT_CANCELED);
		// A cancelled store screen sends "false" to the game.
		assertEquals("ExternalInterfaceHandler.Receiver: false", lastToGame());
		buy(CHIPS, Activity.RESULT_OK);
		assertEquals("ExternalInterfaceHandler.Receiver: true", lastToGame());
		// Empty preferences mean the paid chips were consumed right away, so the same sku can be
		// bought again.
		assertTrue(activity.getSharedPreferences("store", 0).getAll().isEmpty());
	}

	@Test
	public void paidRemoveAdsRemovesTheAds()
	{
		buy(REMOVE_ADS, Activity.RESULT_OK);
		assertEquals("ExternalInterfaceHandler.Receiver: true", lastToGame());
		BlackJack.showBanner(true, activity);
		// Once ads are removed, showBanner leaves the banner hidden.
		assertEquals(View.GONE, activity.findViewById(R.id.adViewTop)
				.getVisibility());
		ShadowLog.clear();
		BlackJack.purchaseItem(REMOVE_ADS, activity);
		// Buying an owned item starts no store screen. It still sends "true" and shows a toast.
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("ExternalInterfaceHandler.Receiver: true", lastToGame());
		assertEquals("You've already purchased this item",
				ShadowToast.getTextOfLatestToast());
		BlackJack.showExitPopUp(activity);
		// Without ads, exit finishes at once and shows no dialog.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void ownedRemoveAdsIsRestoredAtLaunch() throws Exception
	{
		buy(REMOVE_ADS, Activity.RESULT_OK);
		// The "store" preferences survive destroy, so the next launch finds the item owned in its
		// inventory query.
		controller.pause().stop().destroy();
		ShadowLog.clear();
		// Calling launch() again resets the static fields first, so the owned state has to come
		// back from the store.
		launch();
		assertTrue(log("Unity").contains("ExternalInterfaceHandler.Receiver: true"));
		// The only ad still loaded at launch is the rewarded video.
		for (String ad : log("Ads"))
			assertTrue(ad.startsWith("load rewarded video"));
	}

	@Test
	public void signedOutScoresAndAchievementsAreKept()
	{
		BlackJack.submitScore("board", 50, activity);
		// While signed out, the lower score 30 does not replace the kept 50.
		BlackJack.submitScore("board", 30, activity);
		BlackJack.unlockAchievement("feat", activity);
		SharedPreferences kept = activity.getSharedPreferences("GameServices", 0);
		assertEquals(50, kept.getInt("board", 0));
		assertTrue(kept.getBoolean("feat", false));
		assertTrue(log("Games").isEmpty());
	}

	@Test
	public void screensSignInFirstThenOpenForResult()
	{
		// The first call only signs in and opens no screen. In the test build, a user-started
		// sign-in succeeds at once.
		BlackJack.showLeaderBoards(activity);
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		BlackJack.showLeaderBoards(activity);
		ShadowActivity.IntentForResult screen = shadowOf(activity)
				.getNextStartedActivityForResult();
		assertEquals(Games.Leaderboards.ACTION, screen.intent.getAction());
		assertEquals(activity.getString(R.string.leaderboard_high_score),
				screen.intent.getStringExtra("leaderboard"));
		// Both screens use request code 5001.
		assertEquals(5001, screen.requestCode);
		BlackJack.showAchievements(activity);
		screen = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Games.Achievements.ACTION, screen.intent.getAction());
		assertEquals(5001, screen.requestCode);
	}

	@Test
	public void signInSendsWhatWasKeptSinceTheLastOnce()
	{
		String board = activity.getString(R.string.leaderboard_high_score);
		String bigWin = activity.getString(R.string.achievement_big_win);
		String streak = activity.getString(R.string.achievement_win_streak);
		BlackJack.submitScore(board, 70, activity);
		BlackJack.unlockAchievement(bigWin, activity);
		BlackJack.unlockAchievement(streak, activity);
		// Signing in here sends the kept score and both unlocks, which gives three Games lines,
		// and sets the "sync" flag.
		BlackJack.showAchievements(activity);
		List<String> sent = log("Games");
		assertEquals(3, sent.size());
		assertTrue(sent.contains("score " + board + " 70")
				&& sent.contains("unlock " + bigWin)
				&& sent.contains("unlock " + streak));
		assertTrue(activity.getSharedPreferences("GameServices", 0)
				.getBoolean("sync", false));
		activity.onSignInFailed();
		// After a failed sign-in the score is only kept.
		BlackJack.submitScore(board, 90, activity);
		assertEquals(3, log("Games").size());
		activity.onSignInSucceeded();
		// The next sign-in adds three more lines, one of them the kept score 90.
		assertEquals(6, log("Games").size());
		assertTrue(log("Games").contains("score " + board + " 90"));
		activity.onSignInSucceeded();
		// A second sign-in in a row sends nothing, because nothing has been kept since the last
		// one.
		assertEquals(6, log("Games").size());
		BlackJack.submitScore(board, 95, activity);
		BlackJack.unlockAchievement(bigWin, activity);
		// While signed in, scores and unlocks go out at once, in the order they were called.
		assertEquals(List.of("score " + board + " 95", "unlock " + bigWin),
				log("Games").subList(6, 8));
	}
}
