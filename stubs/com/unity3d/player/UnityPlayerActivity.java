// Stand-in for the Unity host's activity (the game engine, not rebuilt): a plain Activity.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
