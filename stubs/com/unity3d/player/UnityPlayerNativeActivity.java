// Stand-in for Unity's player activity: Unity is an engine and can't run here, so the game's
// activity is a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerNativeActivity extends Activity {
}
