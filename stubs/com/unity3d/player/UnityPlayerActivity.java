// Stand-in for the Unity engine's UnityPlayerActivity: a plain Activity that the game's Activity extends.
package com.unity3d.player;

import android.app.Activity;

/**
 * Empty here, unlike Unity's, which creates the player view that runs the game.
 */
public class UnityPlayerActivity extends Activity
{
}
