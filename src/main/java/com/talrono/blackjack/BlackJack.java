/*
 * Hosts a Unity game inside an Android activity and connects it to AdMob ads, Play in-app billing
 * and Google Play Games. onCreate builds the Unity view, the interstitial, banner and
 * rewarded-video objects, the billing helper and a handler. The static methods are the entry
 * points the game calls, and most of them pass a message code to that handler so that view work
 * runs on the UI thread. Results go back to Unity as strings sent to the "Receiver" method of the
 * "ExternalInterfaceHandler" object. Static state (RemovedAds, exit, toastmessage, gamesClient,
 * billingHelper, handler) ties these paths together, so onCreate must run before any static entry
 * point is called.
 */
package com.talrono.blackjack;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.appcoins.sdk.billing.helpers.WalletUtils;
import com.appcoins.util;
import com.dumadu.google.playgames.BaseGameActivity;
import com.dumadu.iab.util.IabHelper;
import com.dumadu.iab.util.IabResult;
import com.dumadu.iab.util.Inventory;
import com.dumadu.iab.util.Purchase;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

/**
 * Lifecycle, input and configuration events are forwarded to the Unity player, and rewarded-video
 * callbacks arrive through the listener methods at the end of the class.
 */
public class BlackJack extends BaseGameActivity implements
        RewardedVideoAdListener
{
	private static Activity			activity;
	protected UnityPlayer			mUnityPlayer;
	private FrameLayout				layout;
	private InterstitialAd			interstitial;
	private RewardedVideoAd			mRewardedVideoAd;
	private AdView					banner;
	/**
	 * Codes read by the switch in the handler built in onCreate; a code without a case there falls
	 * to its default branch.
	 */
	private final static int		INITIALIZE					= 1;
	private final static int		OPTOUT						= 2;
	private final static int		START_ALPHONSO				= 3;
	private final static int		STOP_ALPHONSO				= 4;
	private final static int		SHOW_TOAST					= 5;
	private final static int		SHOW_INTERSTITIAL			= 6;
	private final static int		SHOW_EXIT					= 7;
	private final static int		GOOGLE_LOGIN				= 8;
	private final static int		SHOW_BANNER_TOP				= 9;
	private final static int		SHOW_BANNER_BOTTOM			= 10;
	private final static int		HIDE_BANNER					= 11;
	private final static int		SHOW_VIDEO					= 12;

	// Alphonso SDK: Instance variable
	private static boolean			alphonsServiceInitialized	= false;
	private ResultReceiver			mStatusReceiver				= null;
	private ResultReceiver			mIdentificationReceiver		= null;

	private static Handler			handler;

	/**
	 * Holds the text for the next SHOW_TOAST or no-video toast. It is written before the message
	 * is handled and read later, when the UI-thread runnable runs.
	 */
	static String					toastmessage				= "";
	/**
	 * One toast reused for the no-video notice, created the first time SHOW_VIDEO needs it.
	 */
	Toast							toast;

	static final String				KEY_OPTOUT_CLICK			= "optout_Click";
	static final String				KEY_OPTOUT_CLICK_TEMP		= "optout_Click_temp";

	/**
	 * Set once the exit interstitial has been shown, so closing that ad opens the exit dialog
	 * instead of loading another ad; choosing No in the dialog clears it.
	 */
	private static boolean			exit;
	SharedPreferences				sharedpreferences;
	static SharedPreferences.Editor	editor;
	/**
	 * Set on successful sign-in and cleared on failure. When it is set, score and achievement
	 * calls go straight to Play Games; when it is null they are stored locally.
	 */
	private static GoogleApiClient	gamesClient;

	// In-Apps

	// request code for the purchase flow
	private final static int		RC_INAPP					= 20001;

	// ////////Funtions Of AppCoins/////////////////

	private static final String		base64EncodedPublicKey		= "YOUR_BASE64_ENCODED_PUBLIC_KEY";

	// Called when consumption is complete
	private static IabHelper.OnConsumeFinishedListener	consumeFinishedListener				= new IabHelper.OnConsumeFinishedListener()
																									{
																										// Reached only for chip packs. A successful consume
																										// sends "true" to Unity and any other result sends
																										// "false".
																										public void onConsumeFinished(
																												Purchase purchase,
																												IabResult result)
																										{

																											if (result
																													.isSuccess())
																											{
																												purchaseSuccess();
																											}
																											else
																											{
																												purchaseFailure();
																											}
																										}
																									};
	// The helper object
	private static IabHelper							billingHelper;

	// Listener that's called when we finish querying the items and
	// subscriptions we own
	private static IabHelper.QueryInventoryFinishedListener	inventoryFinishedListener			= new IabHelper.QueryInventoryFinishedListener()
																									{
																										// Runs only after billing setup succeeds. Only the
																										// remove-ads item is checked here, so owned chip
																										// packs are not reported at this point.
																										public void onQueryInventoryFinished(
																												IabResult result,
																												Inventory inv)
																										{

																											// Is it a failure?
																											if (result
																													.isFailure())
																											{
																												// A failed query leaves RemovedAds unchanged and
																												// sends nothing to Unity.
																												return;
																											}

																											// Check for purchases of item
																											// premium and unlock premium
																											// content
																											Purchase premiumPurchase = inv
																													.getPurchase(REMOVE_ADS_SKU);
																											// Owning the remove-ads item sets the flag that
																											// every ad path checks, and Unity is told "true".
																											if (premiumPurchase != null)
																											{
																												RemovedAds = true;
																												purchaseSuccess();
																											}
																										}
																									};

	// Called when the purchase flow gets completed
	private static IabHelper.OnIabPurchaseFinishedListener	purchaseFinishedListener			= new IabHelper.OnIabPurchaseFinishedListener()
																									{
																										// Called with the result of launchPurchaseFlow,
																										// after onActivityResult hands the activity result
																										// to the helper.
																										public void onIabPurchaseFinished(
																												IabResult result,
																												Purchase purchase)
																										{

																											// Is it a failure?
																											if (result
																													.isFailure())
																											{
																												// Returning here means the SKU checks below run only
																												// for successful results.
																												purchaseFailure();
																												return;
																											}

																											else if (purchase
																													.getSku()
																													.equals(REMOVE_ADS_SKU))
																											{
																												// Give user premium content
																												// and ensure that there's no
																												// banner ads or other ads in
																												// the app for them
																												RemovedAds = true;
																												// Remove-ads is never consumed, so the inventory
																												// query on the next launch finds it again and
																												// restores the flag.
																												purchaseSuccess();
																											}
																											else if (purchase
																													.getSku()
																													.equals(CHIPS_SKU_1000)
																													|| purchase.getSku()
																															.equals(CHIPS_SKU_3500)
																													|| purchase.getSku()
																															.equals(CHIPS_SKU_7000)
																													|| purchase.getSku()
																															.equals(CHIPS_SKU_15000)
																													|| purchase.getSku()
																															.equals(CHIPS_SKU_35000)
																													|| purchase.getSku()
																															.equals(CHIPS_SKU_100000))
																											{

																												// A chip pack is consumed instead of being reported
																												// at once; Unity learns the outcome only from
																												// consumeFinishedListener. A SKU outside these lists
																												// gets no reply at all.
																												billingHelper
																														.consumeAsync(
																																purchase,
																																consumeFinishedListener);

																											}
																										}
																									};
	/**
	 * These SKUs are compile-time constants, so the listener fields declared above them can use
	 * them without an initialization-order problem.
	 */
	private static final String		REMOVE_ADS_SKU				= "com.blackjack.removeads";
	private static final String		CHIPS_SKU_1000				= "com.blackjack.chips1000";
	private static final String		CHIPS_SKU_3500				= "com.blackjack.chips3500";
	private static final String		CHIPS_SKU_7000				= "com.blackjack.chips7000";
	private static final String		CHIPS_SKU_15000				= "com.blackjack.chips15000";
	private static final String		CHIPS_SKU_35000				= "com.blackjack.chips35000";
	private static final String		CHIPS_SKU_100000			= "com.blackjack.chips100000";

	/**
	 * Set only by the billing listeners. Because it starts false in each process, ads load until
	 * the inventory query reports the purchase.
	 */
	private static boolean			RemovedAds;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		// Both SDK setup calls run before super.onCreate, using the application object and its
		// context.
		setApplicationContextSDK();
		launchPOA();
		// A window feature has to be requested before content is set, which is why this call comes
		// before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.unity_game_screen);
		layout = findViewById(R.id.game_view);
		getWindow().takeSurface(null);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The Unity view is placed in the game_view frame and asks for focus so that key events
		// reach it.
		mUnityPlayer = new UnityPlayer(this);
		mUnityPlayer.requestFocus();
		layout.addView(mUnityPlayer.getView());

		interstitial = new InterstitialAd(BlackJack.this);
		interstitial.setAdUnitId(getString(R.string.admob_interstitial));

		// Closing an interstitial either continues the exit flow started by SHOW_EXIT or preloads
		// the next ad, unless ads have been removed.
		interstitial.setAdListener(new AdListener() {
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();

				if (exit)
					nativeExitPopup();
				else
				{
					if (!RemovedAds)
					{
						loadInterstitialAd();
					}
				}

			}

			@Override
			public void onAdOpened()
			{
				super.onAdOpened();
				analyticsEvent(
						"Ads_Total Interstitials are shown_Total Interstitials are shown",
						null);
			}
		});

		banner = findViewById(R.id.adViewTop);

		// Each failed banner load starts a new request at once, with no delay and no retry count.
		banner.setAdListener(new AdListener() {
			@Override
			public void onAdFailedToLoad(int errorCode)
			{
				super.onAdFailedToLoad(errorCode);
				banner.loadAd(new AdRequest.Builder().build());
			}
		});

		// The rewarded video reports to this activity's listener methods and is preloaded straight
		// away, so a video can be ready the first time the game asks.
		mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
		mRewardedVideoAd.setRewardedVideoAdListener(this);

		loadRewardedVideoAd();

		activity = this;

		sharedpreferences = getSharedPreferences("AlphonsoMicStatus",
				Context.MODE_PRIVATE);
		editor = sharedpreferences.edit();

		// All seven SKUs are passed to the inventory query, although its listener looks only at
		// remove-ads.
		final List<String> moreSkus = new ArrayList<String>();
		moreSkus.add(REMOVE_ADS_SKU);
		moreSkus.add(CHIPS_SKU_1000);
		moreSkus.add(CHIPS_SKU_3500);
		moreSkus.add(CHIPS_SKU_7000);
		moreSkus.add(CHIPS_SKU_15000);
		moreSkus.add(CHIPS_SKU_35000);
		moreSkus.add(CHIPS_SKU_100000);

		// Setup runs asynchronously and inventory is queried only if it succeeds. A failed setup
		// leaves RemovedAds false for the session.
		billingHelper = new IabHelper(this, base64EncodedPublicKey);
		billingHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
			public void onIabSetupFinished(IabResult result)
			{
				if (result.isSuccess())
				{
					billingHelper.queryInventoryAsync(true, moreSkus,
							inventoryFinishedListener);
				}
			}
		});

		// The static entry points call handleMessage directly on whatever thread they are on,
		// instead of posting to the message queue. Each case therefore wraps its work in
		// runOnUiThread, which runs the work at once on the UI thread and posts it from any other
		// thread.
		handler = new Handler() {
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case SHOW_TOAST:
					runOnUiThread(new Runnable() {
						public void run()
						{

							Toast.makeText(BlackJack.this, toastmessage,
									Toast.LENGTH_SHORT).show();

						}
					});
					break;
				case SHOW_INTERSTITIAL:
					runOnUiThread(new Runnable() {
						public void run()
						{
							// Nothing happens once ads are removed. When no ad is ready, a load
							// starts and this request shows nothing.
							if (!RemovedAds)
							{
								analyticsEvent(
										"Ads_Total Interstitial requests from game_Total Interstitial requests from game",
										null);
								if (interstitial.isLoaded())
								{
									interstitial.show();
								}
								else
									loadInterstitialAd();
							}
						}
					});
					break;
				case SHOW_EXIT:
					runOnUiThread(new Runnable() {
						public void run()
						{
							// On the first call with an ad ready, the ad is shown and exit is set,
							// so onAdClosed opens the dialog. When no ad is ready, or exit is
							// already set, the dialog opens directly.
							if (!exit)
							{
								if (interstitial.isLoaded())
								{
									interstitial.show();
									exit = true;
								}
								else
								{
									nativeExitPopup();
								}
							}
							else
							{
								nativeExitPopup();
							}

						}
					});
					break;
				case GOOGLE_LOGIN:
					runOnUiThread(new Runnable() {
						public void run()
						{
							beginUserInitiatedSignIn();
						}
					});
					break;
				case SHOW_BANNER_TOP:
					runOnUiThread(new Runnable() {
						public void run()
						{
							// Layout rules take effect only if the banner's parent is a
							// RelativeLayout. The top and bottom cases differ only in their
							// vertical alignment rule.
							RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
							adParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
							banner.setLayoutParams(adParams);
							banner.setVisibility(View.VISIBLE);
						}
					});
					break;
				case SHOW_BANNER_BOTTOM:
					runOnUiThread(new Runnable() {
						public void run()
						{
							RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(
									RelativeLayout.LayoutParams.WRAP_CONTENT,
									RelativeLayout.LayoutParams.WRAP_CONTENT);
							adParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
							adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
							banner.setLayoutParams(adParams);
							banner.setVisibility(View.VISIBLE);
						}
					});
					break;
				case HIDE_BANNER:
					runOnUiThread(new Runnable() {
						public void run()
						{
							banner.setVisibility(View.GONE);
						}
					});
					break;
				case SHOW_VIDEO:
					runOnUiThread(new Runnable() {
						public void run()
						{
							// When no video is ready, the player sees a toast, Unity receives
							// "VideoAds_false", and a new load starts so a later request can
							// succeed.
							if (mRewardedVideoAd.isLoaded())
							{
								mRewardedVideoAd.show();
								Log.e("test", "isLoaded");
							}
							else
							{
								toastmessage = "No Videos Available..";
								try
								{
									// Throws while no toast has been created yet
									toast.getView().isShown();
									// Reusing the existing toast replaces its text instead of
									// stacking a second toast.
									toast.setText(toastmessage);
								}

								catch (Exception e)
								{
									toast = Toast.makeText(BlackJack.this,
											toastmessage, Toast.LENGTH_SHORT);
								}
								toast.show();
								UnityPlayer
										.UnitySendMessage(
												"ExternalInterfaceHandler",
												"Receiver", "VideoAds_false");
								Log.e("test", "Video Ad Failed: is not Loaded");
								Log.e("test", "is not Loaded");

								loadRewardedVideoAd();
							}
						}
					});
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * Ads are requested on every start while RemovedAds is false. Because the inventory query is
	 * asynchronous, the first start of a session can request ads before removal is known.
	 */
	@Override
	protected void onStart()
	{
		super.onStart();
		if (!RemovedAds)
		{
			banner.loadAd(new AdRequest.Builder().build());
			loadInterstitialAd();
		}
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	/**
	 * Unity is shut down before the activity's own teardown runs.
	 */
	@Override
	protected void onDestroy()
	{

		mUnityPlayer.quit();
		super.onDestroy();
	}

	@Override
	protected void onPause()
	{

		super.onPause();

		mUnityPlayer.pause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		mUnityPlayer.resume();
	}

	/**
	 * The billing helper sees every result first; only results it returns false for reach the base
	 * class.
	 */
	@Override
	protected void onActivityResult(int request, int response, Intent data)
	{
		if (!billingHelper.handleActivityResult(request, response, data))
		{
			// not handled, so handle it ourselves (here's where you'd
			// perform any handling of activity results not related to in-app
			// billing...
			super.onActivityResult(request, response, data);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		mUnityPlayer.configurationChanged(newConfig);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	/**
	 * Multi-character key events go straight to Unity. Other events take the normal route to
	 * onKeyDown and onKeyUp, which return Unity's answer, so a key Unity doesn't consume is
	 * reported as unhandled.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	@Override
	public boolean onGenericMotionEvent(MotionEvent event)
	{
		return mUnityPlayer.injectEvent(event);
	}

	/**
	 * The dialog can't be cancelled, so Back or a tap outside won't dismiss it. Yes finishes the
	 * activity; No clears exit and preloads an interstitial for the next exit attempt.
	 */
	public void nativeExitPopup()
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
				BlackJack.this);

		// set title
		alertDialogBuilder.setTitle(getString(R.string.app_name));

		// set dialog message
		alertDialogBuilder.setMessage("Do you want to exit?").setCancelable(
				false);

		alertDialogBuilder.setPositiveButton("Yes",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id)
					{
						finish();
					}
				});
		alertDialogBuilder.setNegativeButton("No",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id)
					{
						exit = false;
						dialog.cancel();

						if (!RemovedAds)
							loadInterstitialAd();

					}
				});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Starts a load only when no ad is loading or ready, so repeated calls don't replace one. With
	 * no network nothing happens, and a later caller has to try again.
	 */
	private void loadInterstitialAd()
	{
		if (!(interstitial.isLoading() || interstitial.isLoaded()))
		{
			if (isNetworkAvailable())
			{
				AdRequest adRequest = new AdRequest.Builder().build();
				interstitial.loadAd(adRequest);
			}
		}
	}

	/**
	 * Loads only while no video is ready, without a network check. A failed load comes back
	 * through onRewardedVideoAdFailedToLoad, which calls this method again.
	 */
	private void loadRewardedVideoAd()
	{

		if (!mRewardedVideoAd.isLoaded())
		{
			Bundle extras = new Bundle();
			extras.putBoolean("_noRefresh", true);
			AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
			mRewardedVideoAd.loadAd(getString(R.string.admob_rewarded_video), adRequest);
		}
	}

	/**
	 * Returns true whenever the connectivity service reports an active network.
	 */
	public boolean isNetworkAvailable()
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		return activeNetworkInfo != null;
	}

	/**
	 * Asking for remove-ads after it is owned skips the store: the banner is hidden, a toast is
	 * shown and Unity receives "true". Every other request opens the store flow with request code
	 * 20001, and the result comes back through onActivityResult to purchaseFinishedListener.
	 */
	public static void purchaseItem(String sku, final Activity activity)
	{
		if (RemovedAds && sku.equals(REMOVE_ADS_SKU))
		{
			hideBanner(true, activity);

			UnityPlayer.UnitySendMessage("ExternalInterfaceHandler",
					"Receiver", "true");
			showToastMsg("You've already purchased this item", activity);

		}
		else
		{
			billingHelper.launchPurchaseFlow(activity, sku, RC_INAPP,
					purchaseFinishedListener, null);
		}

	}

	/**
	 * The text is stored in the shared static before the message is handled. Off the UI thread the
	 * runnable reads it later, so if a second call comes in between, its text is shown for both.
	 */
	public static void showToastMsg(String msg, Activity activity)
	{
		toastmessage = msg;
		Message message = new Message();
		message.what = SHOW_TOAST;
		handler.handleMessage(message);
	}

	public static void showIntrestitial(int id, Activity activity)
	{
		Message message = new Message();
		message.what = SHOW_INTERSTITIAL;
		handler.handleMessage(message);
	}

	/**
	 * Once ads are removed, a request to show a banner hides it instead, so a banner loaded before
	 * the inventory check finished is taken down on the next call.
	 */
	public static void showBanner(boolean top, Activity activity)
	{
		if (!RemovedAds)
		{
			if (top)
			{
				Message message = new Message();
				message.what = SHOW_BANNER_TOP;
				handler.handleMessage(message);
			}
			else
			{
				Message message = new Message();
				message.what = SHOW_BANNER_BOTTOM;
				handler.handleMessage(message);
			}
		}

		else
		{
			Message message = new Message();
			message.what = HIDE_BANNER;
			handler.handleMessage(message);
		}
	}

	public static void hideBanner(boolean top, Activity activity)
	{
		Message message = new Message();
		message.what = HIDE_BANNER;
		handler.handleMessage(message);
	}

	/**
	 * The request is logged before the handler checks whether a video is ready.
	 */
	public static void showVideoAd(Activity activity)
	{
		analyticsEvent("Rewarded_Total RewardedVideo requests from game_Total RewardedVideo requests from game",
				null);

		Message message = new Message();
		message.what = SHOW_VIDEO;
		handler.handleMessage(message);
	}

	/**
	 * When signed in, the score goes straight to the leaderboard. Otherwise the best score for
	 * each leaderboard id is kept locally and sync is set to false. For example, with 500 stored,
	 * a score of 300 keeps 500 and a score of 800 stores 800; an id never stored counts as 0.
	 */
	public static void submitScore(String leaderboardId, int score,
			Activity activity)
	{

		if (gamesClient != null)
		{
			Games.Leaderboards.submitScore(gamesClient, leaderboardId, score);
			return;
		}

		SharedPreferences settings = activity.getSharedPreferences(
				"GameServices", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt(leaderboardId,
				Math.max(score, settings.getInt(leaderboardId, 0)));
		editor.putBoolean("sync", false);
		editor.commit();
	}

	/**
	 * Offline unlocks are stored as true flags under the achievement id. updateGameServices
	 * unlocks them later only when the id matches one of its resource strings.
	 */
	public static void unlockAchievement(String achId, Activity activity)
	{

		if (gamesClient != null)
		{
			Games.Achievements.unlock(gamesClient, achId);
			return;
		}

		SharedPreferences settings = activity.getSharedPreferences(
				"GameServices", Activity.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(achId, true);
		editor.putBoolean("sync", false);
		editor.commit();
	}

	/**
	 * Request code 5001 is used for both the achievements screen and the leaderboard screen. When
	 * not signed in, sign-in starts but the list is not opened afterwards, so the game has to call
	 * again.
	 */
	public static void showAchievements(Activity activity)
	{
		if (gamesClient != null)
		{
			// if signed in
			activity.startActivityForResult(
					Games.Achievements.getAchievementsIntent(gamesClient),
					5001);
		}
		else
		{
			Message message = new Message();
			message.what = GOOGLE_LOGIN;
			handler.handleMessage(message);
		}
	}

	/**
	 * Always opens the high-score leaderboard, whichever board scores were submitted to.
	 */
	public static void showLeaderBoards(Activity activity)
	{
		if (gamesClient != null)
		{
			activity.startActivityForResult(Games.Leaderboards
					.getLeaderboardIntent(gamesClient, activity
							.getString(R.string.leaderboard_high_score)), 5001);
		}
		else
		{
			Message message = new Message();
			message.what = GOOGLE_LOGIN;
			handler.handleMessage(message);
		}
	}

	public static void analyticsEvent(String event, Activity activity)
	{

		StringTokenizer st = new StringTokenizer(event, "_");

	}

	public static void analyticsScreen(String screenName, Activity activity)
	{

	}

	/**
	 * With ads removed, the activity finishes at once, without the confirmation dialog.
	 */
	public static void showExitPopUp(Activity activity)
	{
		if (!RemovedAds)
		{
			Message message = new Message();
			message.what = SHOW_EXIT;
			handler.handleMessage(message);
		}
		else
		{
			activity.finish();
		}
	}

	public static void initialize(Activity activity)
	{
		Message message = new Message();
		message.what = INITIALIZE;
		handler.handleMessage(message);
	}

	/**
	 * Clearing the client sends later scores and achievements back to local storage.
	 */
	@Override
	public void onSignInFailed()
	{
		gamesClient = null;
	}

	/**
	 * The sync flag defaults to false, so the first sign-in on a device always uploads, even from
	 * empty preferences. After an upload the flag stays true until the next offline submit or
	 * unlock.
	 */
	@Override
	public void onSignInSucceeded()
	{
		gamesClient = getApiClient();

		SharedPreferences settings = getSharedPreferences("GameServices",
				Context.MODE_PRIVATE);
		boolean sync = settings.getBoolean("sync", false);
		if (!sync) // sync
		{
			updateGameServices(settings);
			SharedPreferences.Editor editor = settings.edit();
			editor.putBoolean("sync", true);
			editor.commit();
		}

	}

	/**
	 * Uploads the stored best score under the high-score id, sending 0 if none was stored, then
	 * unlocks each of the thirteen listed achievements whose local flag is true. Scores stored
	 * under other leaderboard ids are not uploaded.
	 */
	private void updateGameServices(SharedPreferences settings)
	{
		Games.Leaderboards.submitScore(gamesClient,
				getString(R.string.leaderboard_high_score),
				settings.getInt(getString(R.string.leaderboard_high_score), 0));
		if (settings.getBoolean(getString(R.string.achievement_big_win), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_big_win));
		if (settings.getBoolean(getString(R.string.achievement_blind_split),
				false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_blind_split));
		if (settings
				.getBoolean(getString(R.string.achievement_double_down), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_double_down));
		if (settings.getBoolean(getString(R.string.achievement_high_roller),
				false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_high_roller));
		if (settings.getBoolean(
				getString(R.string.achievement_insurance_claimer), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_insurance_claimer));
		if (settings.getBoolean(getString(R.string.achievement_lucks_yours),
				false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_lucks_yours));
		if (settings.getBoolean(getString(R.string.achievement_lucky_hit), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_lucky_hit));
		if (settings.getBoolean(getString(R.string.achievement_major_win), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_major_win));
		if (settings.getBoolean(getString(R.string.achievement_mega_big_win),
				false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_mega_big_win));
		if (settings.getBoolean(getString(R.string.achievement_mega_win), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_mega_win));
		if (settings.getBoolean(
				getString(R.string.achievement_silver_mega_win), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_silver_mega_win));
		if (settings.getBoolean(getString(R.string.achievement_win_streak), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_win_streak));
		if (settings.getBoolean(
				getString(R.string.achievement_witty_surrender), false))
			Games.Achievements.unlock(gamesClient,
					getString(R.string.achievement_witty_surrender));
	}

	/**
	 * Purchase results use the same receiver as rewards, with the plain strings "true" and
	 * "false".
	 */
	private static void purchaseSuccess()
	{
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"true");
	}

	private static void purchaseFailure()
	{
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"false");
	}

	/**
	 * Sends "true", the same string as a successful purchase, so the message alone doesn't tell
	 * Unity which one happened.
	 */
	@Override
	public void onRewarded(RewardItem rewardItem)
	{
		analyticsEvent(
				"Rewarded_RewardedVideo closed_RewardedVideo closed", null);
		UnityPlayer.UnitySendMessage("ExternalInterfaceHandler", "Receiver",
				"true");
	}

	/**
	 * Closing a video or failing to load one starts the next load, so a load that keeps failing is
	 * requested again each time it fails.
	 */
	@Override
	public void onRewardedVideoAdClosed()
	{
		loadRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdFailedToLoad(int errorCode)
	{
		loadRewardedVideoAd();
	}

	@Override
	public void onRewardedVideoAdLeftApplication()
	{

	}

	@Override
	public void onRewardedVideoAdLoaded()
	{
	}

	@Override
	public void onRewardedVideoAdOpened()
	{

	}

	@Override
	public void onRewardedVideoStarted()
	{
		analyticsEvent(
				"Rewarded_RewardedVideo started_RewardedVideo started", null);
	}

	@Override
	public void onRewardedVideoCompleted()
	{
	}

	/**
	 * Passes the application and this activity to the util helper; onCreate calls it before
	 * super.onCreate.
	 */
	public void launchPOA()
	{
		util.startPOA(getApplication(), this);
	}

	/**
	 * Gives WalletUtils the application context, not the activity, as the first step of onCreate.
	 */
	public void setApplicationContextSDK()
	{
		WalletUtils.setContext(getApplicationContext());
	}

}
