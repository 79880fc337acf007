// Stand-in for the Unity engine's player, the host that loads this plugin: Unity sets the activity
// the game runs in. In a Unity project the engine's own classes supply it.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {
    public static Activity currentActivity;
}
