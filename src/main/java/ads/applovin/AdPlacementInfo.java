/*
 * Holds one ad placement's settings as public mutable fields. The defaults are ecpm 99999, level
 * 0, ecpmRange 0.95 and not native, and toString prints every field as #name=value.
 */
package ads.applovin;

import androidx.annotation.NonNull;

public class AdPlacementInfo {
    public String placementId;
    public double ecpm = 99999;
    public String key;
    public int level = 0;
    public double ecpmRange = 0.95;

    public boolean isNative = false;
    @NonNull
    @Override
    public String toString() {
        return "#placementId=" + placementId+" #ecpm="+ecpm+" #key="+key+" #level="+level+
                " #ecpmRange="+ecpmRange+"#isNative="+isNative;
    }
}
