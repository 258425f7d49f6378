/** Stand-in for the Unity engine's activity (the game's main activity, not available here): logs its start and shows a plain FrameLayout. */
package com.unity3d.player;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.FrameLayout;

public class UnityPlayerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("Unity", "UnityPlayerActivity started");
        // No Unity player runs, unlike the real activity.
        setContentView(new FrameLayout(this));
    }
}
