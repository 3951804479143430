// Stand-in for the Unity engine's player view: no game runs here. Each call
// that reaches the engine is written to android.util.Log under the tag "Unity".
package com.unity3d.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;
import android.view.InputEvent;
import android.view.View;
import android.widget.FrameLayout;

public class UnityPlayer extends FrameLayout
{
	private static final String	TAG	= "Unity";

	public UnityPlayer(Context context)
	{
		super(context);
	}

	public View getView()
	{
		return this;
	}

	public static void UnitySendMessage(String gameObject, String method,
			String message)
	{
		Log.i(TAG, gameObject + "." + method + ": " + message);
	}

	public void pause()
	{
		Log.i(TAG, "pause");
	}

	public void resume()
	{
		Log.i(TAG, "resume");
	}

	public void quit()
	{
		Log.i(TAG, "quit");
	}

	public void configurationChanged(Configuration newConfig)
	{
		Log.i(TAG, "configuration " + newConfig);
	}

	public void windowFocusChanged(boolean hasFocus)
	{
		Log.i(TAG, "focus " + hasFocus);
	}

	public boolean injectEvent(InputEvent event)
	{
		Log.i(TAG, "event " + event);
		return true;
	}
}
