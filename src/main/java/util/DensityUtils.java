/*
 * Converts density-independent pixels to device pixels.
 */
package util;

import android.content.Context;

public class DensityUtils {

    /** Converts dp to whole pixels with the display density, rounding to nearest. */
    public static int dpToPx(Context context, int dp) {
        return toPx(context, dp);
    }

    public static int toPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest for positive values: 10dp at density 1.5
        // gives 15.5, stored as 15, and 3dp gives 4.5 + 0.5 = 5. Negative results truncate toward
        // zero.
        return (int) (dp * density + 0.5f);
    }
}
