/*
 * Holds integer constants for layouts as public static finals with no methods, so other code can
 * only read them. The 48 mbridge_ fields and the 14 fields under the doc comment get their values
 * inline, while the 13 layout_ fields are blank finals set in the static block. Every value lies
 * in the 0x7F0D0000 (2131558400) block, and each layout_ name ends in its own offset in hex:
 * layout_7f0d00b3 is 2131558400 + 0xB3 (179) = 2131558579. No two fields share a value.
 */
package ads.applovin;

public final class LayoutIds {
  /**
   * A blank final is not a constant variable, so other classes read it from this class at run
   * time, and that read first runs the static block. Fields with an initializer, like the next
   * line, are compile-time constants that javac copies into the classes using them, so changing
   * one needs those classes recompiled.
   */
  public static final int layout_7f0d00b3;
  /**
   * The mbridge_ values rise by one per field in source order across every group, with no gaps,
   * from 2131558797 (offset 0x18D) here to 2131558844 (0x1BC) on mbridge_splash_portrait.
   */
  public static final int mbridge_activity = 2131558797;
  public static final int mbridge_alertview_layout = 2131558798;
  public static final int mbridge_bt_container = 2131558799;
  public static final int mbridge_cm_alertview = 2131558800;
  public static final int mbridge_cm_feedback_notice_layout = 2131558801;
  public static final int mbridge_cm_feedbackview = 2131558802;
  public static final int mbridge_cm_loading_layout = 2131558803;
  public static final int mbridge_download_notify_layout = 2131558804;

  public static final int layout_7f0d00b4;
  public static final int mbridge_interstitial_activity = 2131558805;
  public static final int mbridge_more_offer_activity = 2131558806;

  /**
   * Source order is not numeric order: this field's 2131558723 is below every mbridge_ value,
   * while layout_7f0d01f8 and later start at 2131558904, above them all.
   */
  public static final int layout_7f0d0143;
  public static final int mbridge_nativex_fullbasescreen = 2131558807;
  public static final int mbridge_nativex_fullscreen_top = 2131558808;
  public static final int mbridge_nativex_mbmediaview = 2131558809;
  public static final int mbridge_nativex_playerview = 2131558810;

  public static final int layout_7f0d01f8;
  public static final int mbridge_order_layout_item = 2131558811;
  public static final int mbridge_order_layout_list_landscape = 2131558812;
  public static final int mbridge_order_layout_list_portrait = 2131558813;

  public static final int layout_7f0d01f9;
  public static final int mbridge_playercommon_player_view = 2131558814;

  public static final int layout_7f0d01fc;
  public static final int mbridge_reward_activity_video_templete = 2131558815;
  public static final int mbridge_reward_activity_video_templete_transparent = 2131558816;
  public static final int mbridge_reward_clickable_cta = 2131558817;

  public static final int layout_7f0d01fd;
  public static final int mbridge_reward_end_card_layout_landscape = 2131558818;
  public static final int mbridge_reward_end_card_layout_landscape_1302 = 2131558819;
  public static final int mbridge_reward_end_card_layout_portrait = 2131558820;
  public static final int mbridge_reward_end_card_layout_portrait_1302 = 2131558821;
  public static final int mbridge_reward_end_card_more_offer_item = 2131558822;
  public static final int mbridge_reward_endcard_h5 = 2131558823;
  public static final int mbridge_reward_endcard_native_half_landscape = 2131558824;
  public static final int mbridge_reward_endcard_native_half_portrait = 2131558825;
  public static final int mbridge_reward_endcard_native_hor = 2131558826;
  public static final int mbridge_reward_endcard_native_land = 2131558827;
  public static final int mbridge_reward_endcard_vast = 2131558828;
  public static final int mbridge_reward_layer_floor = 2131558829;
  public static final int mbridge_reward_layer_floor_302 = 2131558830;
  public static final int mbridge_reward_layer_floor_5002010 = 2131558831;
  public static final int mbridge_reward_layer_floor_802 = 2131558832;
  public static final int mbridge_reward_layer_floor_902 = 2131558833;
  public static final int mbridge_reward_layer_floor_904 = 2131558834;
  public static final int mbridge_reward_layer_floor_bottom = 2131558835;
  public static final int mbridge_reward_layer_floor_half_portrait = 2131558836;

  public static final int layout_7f0d01fe;
  public static final int mbridge_reward_more_offer_view = 2131558837;

  public static final int layout_7f0d01ff;
  public static final int mbridge_reward_videoend_cover = 2131558838;
  public static final int mbridge_reward_videoview_item = 2131558839;

  public static final int layout_7f0d0200;
  public static final int mbridge_reward_view_tag_item = 2131558840;

  public static final int layout_7f0d0201;
  public static final int mbridge_same_choice_one_layout_landscape = 2131558841;

  /**
   * Suffix 0203 follows 0201, so the values jump from 2131558913 to 2131558915, and no field here
   * holds 2131558914.
   */
  public static final int layout_7f0d0203;
  public static final int mbridge_same_choice_one_layout_portrait = 2131558842;

  /**
   * Highest blank final: 0x239 = 569 gives 2131558969, seven below bannerLayout's 2131558976.
   */
  public static final int layout_7f0d0239;
  public static final int mbridge_splash_landscape = 2131558843;
  public static final int mbridge_splash_portrait = 2131558844;

  /**
   * Layouts of this app's own views, 2131558976 (0x7F0D0240) upwards, above every value listed
   * so far.
   */
  public static final int bannerLayout = 2131558976;
  public static final int closeButtonLayout = 2131558977;
  public static final int max_native_ad_layout = 2131558978;
  public static final int nativeAdFixedHeight = 2131558979;
  public static final int nativeAdLandscape = 2131558980;
  public static final int nativeAdPortrait = 2131558981;
  public static final int nativeBanner = 2131558982;
  public static final int nativeCompactLandscape = 2131558983;
  public static final int nativeCompactPortrait = 2131558984;
  public static final int nativeFullLandscape = 2131558985;
  public static final int nativeFullPortrait = 2131558986;
  public static final int splashLayout = 2131558987;
  /**
   * The app fields run without gaps from bannerLayout's 2131558976 to splash's 2131558989,
   * fourteen values, so the next number above them is 2131558990.
   */
  public static final int loadingOverlay = 2131558988;
  public static final int splash = 2131558989;

  static {
      // Each blank final above must be assigned exactly once in this block or the class won't
      // compile, so a new layout_ field needs its own line here. Each value is 2131558400 plus the
      // name's hex suffix, e.g. 0x1FD = 509 gives 2131558909.
      layout_7f0d00b3 = 2131558579;
      layout_7f0d00b4 = 2131558580;
      layout_7f0d0143 = 2131558723;
      layout_7f0d01f8 = 2131558904;
      layout_7f0d01f9 = 2131558905;
      layout_7f0d01fc = 2131558908;
      layout_7f0d01fd = 2131558909;
      layout_7f0d01fe = 2131558910;
      layout_7f0d01ff = 2131558911;
      layout_7f0d0200 = 2131558912;
      layout_7f0d0201 = 2131558913;
      layout_7f0d0203 = 2131558915;
      layout_7f0d0239 = 2131558969;
  }
}
