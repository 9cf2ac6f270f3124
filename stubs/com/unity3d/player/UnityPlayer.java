// Stand-in for the Unity host's player (the game engine, not rebuilt): called members only.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    /**
     * Logs each message sent to the game under the tag "Unity".
     */
    public static void UnitySendMessage(String obj, String method, String msg) {
        Log.i("Unity", obj + "." + method + ": " + msg);
    }
}
