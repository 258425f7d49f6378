/*
 * Plain data holder with public fields and no logic. Gson sets each field by reflection, and any
 * key absent from the JSON leaves the field at its default: null for all but ad_class_path.
 */
package com.yg.configs;

import java.util.List;

/**
 * The SDK config, filled by Gson from the config JSON (keys already stripped of their padding).
 * Field names are the JSON keys.
 */
public class SdkConfig {
    /** Class of the ad plugin; not in the embedded JSON. */
    public String ad_class_path = "com.ad.applovin.ApplovinAd";
    public String channel;
    public String engineType;
    public String main_activity_class_path;
    public List<PayConfig> payConfig;
    public List<StatisticsConfig> statisticsConfig;
    public String version;
    public String yw_app_id;
}
