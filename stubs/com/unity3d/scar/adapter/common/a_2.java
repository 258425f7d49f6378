/** Stand-in for Unity SCAR's signal-collection callback (obfuscated name kept as the project calls it): told when a collection is done. */
package com.unity3d.scar.adapter.common;

import android.util.Log;

public class a_2 {
    private int completed;

    public void a() {
        completed++;
        Log.d("UnityScar", "signal collection done (" + completed + ")");
    }
}
