/*
 * Positions a native ad's container from a JSON config, then loads the ad into its view. setup
 * must come first, with the loader, container, view and real layout size. applyConfig then reads
 * reference screen sizes and margin values, converts them into RelativeLayout params through
 * buildLayoutParams and calls loadNativeAd. A margin value of -1 means unset.
 */
package ads.applovin;

import android.widget.RelativeLayout;

import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

import org.json.JSONObject;

import app.config.EmptyStrings;

import util.StringUtils;

public class NativeAdLayoutConfig {
    private int screenWidth = 1080;  // 默认值（兜底）
    private int screenHeight = 1920;  // 默认值（兜底）
    private boolean enabled = true;
    private String placementId = "";
    private int slotIndex = -1;

    private MaxNativeAdLoader adLoader;
    private RelativeLayout layoutContainer;
    private MaxNativeAdView adView = null;
    /**
     * Each margin is scaled from the configured reference screen to the real layout as layoutSize
     * * value / referenceSize. Example: layoutHeight 2400, top value 96 and screenHeight 1920 give
     * 120 px. Top wins over bottom and left over right, and bottom or right also pins the view to
     * that edge. A value of 0 counts as set. A reference size of 0 yields Infinity or NaN, which
     * the int cast turns into Integer.MAX_VALUE or 0.
     */
    private RelativeLayout.LayoutParams buildLayoutParams() {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );
        // 按配置的参考屏幕尺寸换算边距
        if(topMarginRatio>-1) {
            layoutParams.topMargin = (int) (layoutHeight * topMarginRatio / screenHeight);
        }
        else if (bottomMarginRatio > -1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            layoutParams.bottomMargin = (int) (layoutHeight * bottomMarginRatio / screenHeight);
        }
        if(leftMarginRatio>-1) {
            layoutParams.leftMargin = (int) (layoutWidth * leftMarginRatio / screenWidth);
        }
        else if (rightMarginRatio > -1) {
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            layoutParams.rightMargin = (int) (rightMarginRatio / screenWidth * layoutWidth);
        }

        return layoutParams;
    }
    /**
     * Loads into the view handed to setup; before setup it does nothing.
     */
    public void loadNativeAd(){
        if(adView!=null)
            adLoader.loadAd(adView);
    }
    private int layoutWidth=0;
    private int layoutHeight=0;

    /**
     * Hands in the loader, the container it positions and the view it loads into; the layout
     * size is the screen the ratios are scaled to.
     */
    public void setup(MaxNativeAdLoader adLoader, RelativeLayout layoutContainer, MaxNativeAdView adView, int layoutWidth, int layoutHeight) {
        this.adLoader = adLoader;
        this.layoutContainer = layoutContainer;
        this.adView = adView;
        this.layoutWidth = layoutWidth;
        this.layoutHeight = layoutHeight;
    }
    /**
     * Absent screen sizes keep their earlier values, but each absent margin key resets that margin
     * to -1, so every call replaces the whole set of margins. A parse failure is swallowed: fields
     * read before it stay updated, and the layout and load still run.
     */
    public void applyConfig(String configJson) {
        try {
            JSONObject config = new JSONObject(configJson);
            if(config.has(StringUtils.decode(EmptyStrings.screenWidthKey))){
                screenWidth=config.getInt(StringUtils.decode(EmptyStrings.screenWidthKey));
            }
            if(config.has(StringUtils.decode(EmptyStrings.screenHeightKey))){
                screenHeight=config.getInt(StringUtils.decode(EmptyStrings.screenHeightKey));
            }
            if(config.has(StringUtils.decode(EmptyStrings.leftMarginKey))){
                leftMarginRatio=config.getDouble(StringUtils.decode(EmptyStrings.leftMarginKey));
            }else{
                leftMarginRatio=-1;
            }
            if(config.has(StringUtils.decode(EmptyStrings.rightMarginKey))){
                rightMarginRatio=config.getDouble(StringUtils.decode(EmptyStrings.rightMarginKey));
            }else{
                rightMarginRatio=-1;
            }
            if(config.has(StringUtils.decode(EmptyStrings.topMarginKey))){
                topMarginRatio=config.getDouble(StringUtils.decode(EmptyStrings.topMarginKey));
            }else{
                topMarginRatio=-1;
            }
            if(config.has(StringUtils.decode(EmptyStrings.bottomMarginKey))){
                bottomMarginRatio=config.getDouble(StringUtils.decode(EmptyStrings.bottomMarginKey));
            }else{
                bottomMarginRatio=-1;
            }
        } catch (Exception e) {
        }
        if (layoutContainer != null) {
            layoutContainer.setLayoutParams(buildLayoutParams());
        }
        loadNativeAd();
    }

    double topMarginRatio=-1;
    double leftMarginRatio=-1;
    double bottomMarginRatio=-1;
    double rightMarginRatio=-1;

    private float opacity = -1;
    private int rawWidth = -1;
    private int rawHeight = -1;


}
