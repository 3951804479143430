// Stand-in for the in-app billing helper: no store runs here, and it answers
// unpaid. The purchase screen is an Intent started for result; only RESULT_OK
// delivered for the kept request (by a test's own call) pays, and the store
// then holds the sku as owned, in the "store" preferences, until consumed.
package com.dumadu.iab.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

public class IabHelper
{
	private static final String				ACTION_PURCHASE	= "com.dumadu.iab.PURCHASE";

	private final SharedPreferences			owned;
	private int								requestCode;
	private String							sku;
	private OnIabPurchaseFinishedListener	purchaseListener;

	public interface OnIabSetupFinishedListener
	{
		void onIabSetupFinished(IabResult result);
	}

	public interface QueryInventoryFinishedListener
	{
		void onQueryInventoryFinished(IabResult result, Inventory inv);
	}

	public interface OnIabPurchaseFinishedListener
	{
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}

	public interface OnConsumeFinishedListener
	{
		void onConsumeFinished(Purchase purchase, IabResult result);
	}

	public IabHelper(Context context, String base64PublicKey)
	{
		owned = context.getSharedPreferences("store", Context.MODE_PRIVATE);
	}

	public void startSetup(OnIabSetupFinishedListener listener)
	{
		listener.onIabSetupFinished(new IabResult(true));
	}

	public void queryInventoryAsync(boolean querySkuDetails,
			List<String> moreSkus, QueryInventoryFinishedListener listener)
	{
		listener.onQueryInventoryFinished(new IabResult(true), new Inventory(
				owned.getAll().keySet()));
	}

	public void launchPurchaseFlow(Activity activity, String sku,
			int requestCode, OnIabPurchaseFinishedListener listener,
			String extraData)
	{
		this.sku = sku;
		this.requestCode = requestCode;
		purchaseListener = listener;
		activity.startActivityForResult(
				new Intent(ACTION_PURCHASE).putExtra("sku", sku), requestCode);
	}

	public boolean handleActivityResult(int requestCode, int resultCode,
			Intent data)
	{
		if (purchaseListener == null || requestCode != this.requestCode)
			return false;
		OnIabPurchaseFinishedListener listener = purchaseListener;
		purchaseListener = null;
		if (resultCode == Activity.RESULT_OK)
		{
			owned.edit().putBoolean(sku, true).commit();
			listener.onIabPurchaseFinished(new IabResult(true), new Purchase(sku));
		}
		else
			listener.onIabPurchaseFinished(new IabResult(false), null);
		return true;
	}

	public void consumeAsync(Purchase purchase,
			OnConsumeFinishedListener listener)
	{
		owned.edit().remove(purchase.getSku()).commit();
		listener.onConsumeFinished(purchase, new IabResult(true));
	}
}
