// Stand-in for the Unity engine's UnityPlayer: the game itself is not here, so each message that
// the plug-in sends to a game object is logged under the tag "Unity" to show what the game receives.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer
{
	public static void UnitySendMessage(String gameObject, String method, String arg)
	{
		// Only logs; Unity's real call delivers arg to that method on the named GameObject.
		Log.i("Unity", gameObject + "." + method + "(" + arg + ")");
	}
}
