/*
 * Holds integer constants for views as public static finals with no methods. The 193 mbridge_
 * fields and the 50 fields under the doc comment get their values inline; the 31 id_ fields are
 * blank finals set in the static block at the end. Every value lies in the 0x7F0A0000 (2131361792)
 * block, and each id_ name ends in its own offset in hex: id_7f0a0044 is 2131361792 + 0x44 (68) =
 * 2131361860. No two fields share a value, since the offsets split into id_ values up to 0x3F5,
 * mbridge_ values 0x3FA to 0x4BA, id_ values 0x4E8 to 0x5D1, and app values from 0x600.
 */
package ads.applovin;

public final class ViewIds {
  /**
   * Blank final, so not a constant variable: other classes read it from here at run time, after
   * the static block has run. Initialized fields such as the next line are compile-time constants
   * copied into the classes that use them, which must be recompiled if such a value changes.
   */
  public static final int id_7f0a0044;
  /**
   * The mbridge_ values start here at 2131362810 (offset 0x3FA) and rise by one per field in
   * source order, across every group and past the id_ fields placed among them, ending at
   * 2131363002 (0x4BA) on mbridge_windwv_content_rl: 193 values with no gaps.
   */
  public static final int mbridge_alertview_close_button = 2131362810;
  public static final int mbridge_alertview_contentview = 2131362811;
  public static final int mbridge_alertview_continue_button = 2131362812;
  public static final int mbridge_alertview_titleview = 2131362813;
  public static final int mbridge_animation_click_view = 2131362814;
  public static final int mbridge_bottom_finger_bg = 2131362815;
  public static final int mbridge_bottom_icon_iv = 2131362816;
  public static final int mbridge_bottom_item_rl = 2131362817;
  public static final int mbridge_bottom_iv = 2131362818;
  public static final int mbridge_bottom_play_bg = 2131362819;
  public static final int mbridge_bottom_ration = 2131362820;
  public static final int mbridge_bottom_title_tv = 2131362821;
  /**
   * Declared mid-run but valued 2131361866 (offset 0x4A = 74), far below every mbridge_ value;
   * where an id_ field sits in the source says nothing about its number.
   */
  public static final int id_7f0a004a;
  /**
   * Picks up right after mbridge_bottom_title_tv: 2131362821 + 1 = 2131362822.
   */
  public static final int mbridge_bt_container = 2131362822;
  public static final int mbridge_bt_container_root = 2131362823;
  public static final int mbridge_center_view = 2131362824;
  public static final int mbridge_choice_frl = 2131362825;
  public static final int mbridge_choice_one_countdown_tv = 2131362826;
  public static final int mbridge_cta_layout = 2131362827;
  public static final int mbridge_download_notify_continue = 2131362828;
  public static final int mbridge_download_notify_download_icon = 2131362829;
  public static final int mbridge_download_notify_parent_view = 2131362830;
  public static final int mbridge_download_notify_pause = 2131362831;
  public static final int mbridge_download_notify_progress = 2131362832;
  public static final int mbridge_download_notify_progress_progess = 2131362833;
  public static final int mbridge_download_notify_progress_status = 2131362834;
  public static final int mbridge_download_notify_target_icon = 2131362835;
  public static final int mbridge_download_notify_target_name = 2131362836;
  public static final int mbridge_ec_layout_center = 2131362837;
  public static final int mbridge_ec_layout_top = 2131362838;
  /**
   * Offset 0x4B, one above id_7f0a004a: 2131361867.
   */
  public static final int id_7f0a004b;
  public static final int mbridge_full_animation_content = 2131362839;
  public static final int mbridge_full_animation_player = 2131362840;
  public static final int mbridge_full_iv_close = 2131362841;
  public static final int mbridge_full_pb_loading = 2131362842;
  public static final int mbridge_full_player_parent = 2131362843;
  public static final int mbridge_full_rl_close = 2131362844;
  public static final int mbridge_full_rl_playcontainer = 2131362845;
  public static final int mbridge_full_tv_display_content = 2131362846;
  public static final int mbridge_full_tv_display_description = 2131362847;
  public static final int mbridge_full_tv_display_icon = 2131362848;
  public static final int mbridge_full_tv_display_title = 2131362849;
  public static final int mbridge_full_tv_feeds_star = 2131362850;
  public static final int mbridge_full_tv_install = 2131362851;
  /**
   * Offset 0x4E; suffixes 004c and 004d are absent, so 2131361868 and 2131361869 belong to no
   * field here.
   */
  public static final int id_7f0a004e;
  public static final int mbridge_interstitial_iv_close = 2131362852;
  public static final int mbridge_interstitial_pb = 2131362853;
  public static final int mbridge_interstitial_wv = 2131362854;
  /**
   * Offset 0x58 = 88, giving 2131361880.
   */
  public static final int id_7f0a0058;
  /**
   * Opens a group of 31 values from 2131362855 to mbridge_moreoffer_hls at 2131362885 (offset
   * 0x445).
   */
  public static final int mbridge_iv_adbanner = 2131362855;
  public static final int mbridge_iv_adbanner_bg = 2131362856;
  public static final int mbridge_iv_appicon = 2131362857;
  public static final int mbridge_iv_close = 2131362858;
  public static final int mbridge_iv_flag = 2131362859;
  public static final int mbridge_iv_icon = 2131362860;
  public static final int mbridge_iv_iconbg = 2131362861;
  public static final int mbridge_iv_link = 2131362862;
  public static final int mbridge_iv_logo = 2131362863;
  public static final int mbridge_iv_pause = 2131362864;
  public static final int mbridge_iv_play = 2131362865;
  public static final int mbridge_iv_playend_pic = 2131362866;
  public static final int mbridge_iv_sound = 2131362867;
  public static final int mbridge_iv_sound_animation = 2131362868;
  public static final int mbridge_iv_vastclose = 2131362869;
  public static final int mbridge_iv_vastok = 2131362870;
  public static final int mbridge_layout_bottomLayout = 2131362871;
  public static final int mbridge_ll_loading = 2131362872;
  public static final int mbridge_ll_playerview_container = 2131362873;
  public static final int mbridge_lv_desc_tv = 2131362874;
  public static final int mbridge_lv_icon_iv = 2131362875;
  public static final int mbridge_lv_item_rl = 2131362876;
  public static final int mbridge_lv_iv = 2131362877;
  public static final int mbridge_lv_iv_bg = 2131362878;
  public static final int mbridge_lv_iv_burl = 2131362879;
  public static final int mbridge_lv_iv_cover = 2131362880;
  public static final int mbridge_lv_sv_starlevel = 2131362881;
  public static final int mbridge_lv_title_tv = 2131362882;
  public static final int mbridge_lv_tv_install = 2131362883;
  public static final int mbridge_more_offer_ll_item = 2131362884;
  public static final int mbridge_moreoffer_hls = 2131362885;

  /**
   * The suffix jumps from 0058 to 0224: 0x224 = 548, so 2131362340.
   */
  public static final int id_7f0a0224;
  public static final int mbridge_my_big_img = 2131362886;
  /**
   * Offset 0x226, two above the previous id_ field: 2131362342.
   */
  public static final int id_7f0a0226;
  /**
   * The mbridge_ count resumes one above mbridge_my_big_img's 2131362886, at 2131362887.
   */
  public static final int mbridge_native_ec_controller = 2131362887;
  public static final int mbridge_native_ec_layer_layout = 2131362888;
  public static final int mbridge_native_ec_layout = 2131362889;
  public static final int mbridge_native_ec_rl = 2131362890;
  public static final int mbridge_native_endcard_feed_btn = 2131362891;
  public static final int mbridge_native_order_camp_controller = 2131362892;
  public static final int mbridge_native_order_camp_feed_btn = 2131362893;
  public static final int mbridge_native_pb = 2131362894;
  public static final int mbridge_native_rl_root = 2131362895;
  public static final int mbridge_nativex_webview_layout = 2131362896;
  public static final int mbridge_nativex_webview_layout_webview = 2131362897;
  /**
   * Offset 0x246 = 582: 2131362374.
   */
  public static final int id_7f0a0246;
  public static final int mbridge_order_view_h_lv = 2131362898;
  public static final int mbridge_order_view_iv_close = 2131362899;
  public static final int mbridge_order_view_lv = 2131362900;
  public static final int mbridge_order_viewed_tv = 2131362901;
  /**
   * Two id_ fields in a row with adjacent offsets 0x265 and 0x266: 2131362405 and 2131362406.
   */
  public static final int id_7f0a0265;
  public static final int id_7f0a0266;
  /**
   * Offset 0x273 = 627: 2131362419.
   */
  public static final int id_7f0a0273;
  /**
   * Only three mbridge_ values here, 2131362902 to 2131362904, before the next id_ field.
   */
  public static final int mbridge_playercommon_ll_loading = 2131362902;
  public static final int mbridge_playercommon_ll_sur_container = 2131362903;
  public static final int mbridge_playercommon_rl_root = 2131362904;
  /**
   * Offset 0x275 skips 0x274: 2131362421.
   */
  public static final int id_7f0a0275;
  public static final int mbridge_progress = 2131362905;
  public static final int mbridge_progressBar = 2131362906;
  public static final int mbridge_progressBar1 = 2131362907;
  /**
   * Two more adjacent id_ fields before the mbridge_ run goes on: offsets 0x278 and 0x279, that is
   * 2131362424 and 2131362425.
   */
  public static final int id_7f0a0278;
  public static final int id_7f0a0279;
  /**
   * Twenty-three mbridge_ values follow without gaps, 2131362908 to mbridge_rl_playing_close at
   * 2131362930.
   */
  public static final int mbridge_reward_bottom_layout = 2131362908;
  public static final int mbridge_reward_bottom_widget = 2131362909;
  public static final int mbridge_reward_choice_one_like_iv = 2131362910;
  public static final int mbridge_reward_click_tv = 2131362911;
  public static final int mbridge_reward_cta_layout = 2131362912;
  public static final int mbridge_reward_desc_tv = 2131362913;
  public static final int mbridge_reward_end_card_item_iv = 2131362914;
  public static final int mbridge_reward_end_card_item_title_tv = 2131362915;
  public static final int mbridge_reward_end_card_like_tv = 2131362916;
  public static final int mbridge_reward_end_card_more_offer_rl = 2131362917;
  public static final int mbridge_reward_end_card_offer_title_rl = 2131362918;
  public static final int mbridge_reward_header_layout = 2131362919;
  public static final int mbridge_reward_icon_riv = 2131362920;
  public static final int mbridge_reward_logo_iv = 2131362921;
  public static final int mbridge_reward_popview = 2131362922;
  public static final int mbridge_reward_root_container = 2131362923;
  public static final int mbridge_reward_scale_webview_layout = 2131362924;
  public static final int mbridge_reward_segment_progressbar = 2131362925;
  public static final int mbridge_reward_stars_mllv = 2131362926;
  public static final int mbridge_reward_title_tv = 2131362927;
  public static final int mbridge_rl_content = 2131362928;
  public static final int mbridge_rl_mediaview_root = 2131362929;
  public static final int mbridge_rl_playing_close = 2131362930;
  /**
   * Offset 0x2EB = 747: 2131362539.
   */
  public static final int id_7f0a02eb;
  /**
   * The longest group: 36 mbridge_ values, 2131362931 to mbridge_top_title_tv at 2131362966.
   */
  public static final int mbridge_sound_switch = 2131362931;
  public static final int mbridge_splash_feedback = 2131362932;
  public static final int mbridge_splash_iv_foregroundimage = 2131362933;
  public static final int mbridge_splash_iv_icon = 2131362934;
  public static final int mbridge_splash_iv_image = 2131362935;
  public static final int mbridge_splash_iv_image_bg = 2131362936;
  public static final int mbridge_splash_iv_link = 2131362937;
  public static final int mbridge_splash_landscape_foreground = 2131362938;
  public static final int mbridge_splash_layout_appinfo = 2131362939;
  public static final int mbridge_splash_layout_foreground = 2131362940;
  public static final int mbridge_splash_topcontroller = 2131362941;
  public static final int mbridge_splash_tv_adcircle = 2131362942;
  public static final int mbridge_splash_tv_adrect = 2131362943;
  public static final int mbridge_splash_tv_app_desc = 2131362944;
  public static final int mbridge_splash_tv_appinfo = 2131362945;
  public static final int mbridge_splash_tv_click = 2131362946;
  public static final int mbridge_splash_tv_permission = 2131362947;
  public static final int mbridge_splash_tv_privacy = 2131362948;
  public static final int mbridge_splash_tv_skip = 2131362949;
  public static final int mbridge_splash_tv_title = 2131362950;
  public static final int mbridge_sv_starlevel = 2131362951;
  public static final int mbridge_tag_icon = 2131362952;
  public static final int mbridge_tag_title = 2131362953;
  public static final int mbridge_temp_container = 2131362954;
  public static final int mbridge_textView = 2131362955;
  public static final int mbridge_text_layout = 2131362956;
  public static final int mbridge_textureview = 2131362957;
  public static final int mbridge_title_layout = 2131362958;
  public static final int mbridge_top_control = 2131362959;
  public static final int mbridge_top_finger_bg = 2131362960;
  public static final int mbridge_top_icon_iv = 2131362961;
  public static final int mbridge_top_item_rl = 2131362962;
  public static final int mbridge_top_iv = 2131362963;
  public static final int mbridge_top_play_bg = 2131362964;
  public static final int mbridge_top_ration = 2131362965;
  public static final int mbridge_top_title_tv = 2131362966;

  /**
   * Offsets 0x2F8 and 0x2F9, adjacent: 2131362552 and 2131362553.
   */
  public static final int id_7f0a02f8;
  public static final int id_7f0a02f9;
  /**
   * Thirteen values, 2131362967 to mbridge_tv_vasttitle at 2131362979.
   */
  public static final int mbridge_tv_appdesc = 2131362967;
  public static final int mbridge_tv_apptitle = 2131362968;
  public static final int mbridge_tv_count = 2131362969;
  public static final int mbridge_tv_cta = 2131362970;
  public static final int mbridge_tv_desc = 2131362971;
  public static final int mbridge_tv_flag = 2131362972;
  public static final int mbridge_tv_install = 2131362973;
  public static final int mbridge_tv_number = 2131362974;
  public static final int mbridge_tv_number_layout = 2131362975;
  public static final int mbridge_tv_reward_status = 2131362976;
  public static final int mbridge_tv_title = 2131362977;
  public static final int mbridge_tv_vasttag = 2131362978;
  public static final int mbridge_tv_vasttitle = 2131362979;

  /**
   * Offset 0x34A = 842: 2131362634.
   */
  public static final int id_7f0a034a;
  /**
   * Seven values, 2131362980 to mbridge_vfpv_fl at 2131362986.
   */
  public static final int mbridge_vec_btn = 2131362980;
  public static final int mbridge_vec_iv_close = 2131362981;
  public static final int mbridge_vec_iv_icon = 2131362982;
  public static final int mbridge_vec_tv_desc = 2131362983;
  public static final int mbridge_vec_tv_title = 2131362984;
  public static final int mbridge_vfpv = 2131362985;
  public static final int mbridge_vfpv_fl = 2131362986;

  /**
   * Offset 0x350 = 848: 2131362640.
   */
  public static final int id_7f0a0350;
  /**
   * Fourteen values, 2131362987 to mbridge_viewgroup_ctaroot at 2131363000; the last two mbridge_
   * fields follow the next id_ field.
   */
  public static final int mbridge_video_common_alertview_cancel_button = 2131362987;
  public static final int mbridge_video_common_alertview_confirm_button = 2131362988;
  public static final int mbridge_video_common_alertview_contentview = 2131362989;
  public static final int mbridge_video_common_alertview_contentview_scrollview = 2131362990;
  public static final int mbridge_video_common_alertview_private_action_button = 2131362991;
  public static final int mbridge_video_common_alertview_titleview = 2131362992;
  public static final int mbridge_video_progress_bar = 2131362993;
  public static final int mbridge_video_templete_container = 2131362994;
  public static final int mbridge_video_templete_progressbar = 2131362995;
  public static final int mbridge_video_templete_videoview = 2131362996;
  public static final int mbridge_video_templete_webview_parent = 2131362997;
  public static final int mbridge_videoview_bg = 2131362998;
  public static final int mbridge_view_cover = 2131362999;
  public static final int mbridge_viewgroup_ctaroot = 2131363000;
  /**
   * Offset 0x35B = 859: 2131362651.
   */
  public static final int id_7f0a035b;
  public static final int mbridge_windwv_close = 2131363001;
  public static final int mbridge_windwv_content_rl = 2131363002;
  /**
   * Declared after the last mbridge_ field, yet offset 0x3F5 gives 2131362805, five below the
   * first mbridge_ value 2131362810.
   */
  public static final int id_7f0a03f5;

  /**
   * From here the id_ values sit above the mbridge_ run: offset 0x4E8 = 1256 gives 2131363048, 46
   * above mbridge_windwv_content_rl's 2131363002.
   */
  public static final int id_7f0a04e8;
  public static final int id_7f0a04e9;
  public static final int id_7f0a04ea;
  public static final int id_7f0a04eb;
  /**
   * Declared, and assigned in the static block, before id_7f0a04ed although its offset 0x4F0 is
   * higher; each field's value comes only from its own assignment, so 2131363056 and 2131363053 do
   * not depend on this order.
   */
  public static final int id_7f0a04f0;
  public static final int id_7f0a04ed;
  public static final int id_7f0a04f2;
  /**
   * Offset 0x4FF = 1279: 2131363071.
   */
  public static final int id_7f0a04ff;
  public static final int id_7f0a05c2;
  /**
   * Highest id_ value: offset 0x5D1 = 1489 gives 2131363281, 47 below ad_options_view's
   * 2131363328.
   */
  public static final int id_7f0a05d1;

  /**
   * Views of this app's own layouts, 2131363328 (0x7F0A0600) upwards, above every value listed
   * so far.
   */
  public static final int ad_options_view = 2131363328;
  public static final int adChoicesContainer = 2131363329;
  public static final int adContent = 2131363330;
  public static final int adFrom = 2131363331;
  public static final int advertiser = 2131363332;
  public static final int advertiser_textView = 2131363333;
  public static final int advertiserText = 2131363334;
  public static final int bannerContainer = 2131363335;
  public static final int body = 2131363336;
  public static final int body_text_view = 2131363337;
  public static final int bodyText = 2131363338;
  public static final int btnClose = 2131363339;
  public static final int callToAction = 2131363340;
  public static final int clickArea = 2131363341;
  public static final int clickLeft = 2131363342;
  public static final int clickRight = 2131363343;
  public static final int closeButton = 2131363344;
  public static final int closeContainer = 2131363345;
  public static final int closeHolder = 2131363346;
  public static final int closeIconLayout = 2131363347;
  public static final int closeTab = 2131363348;
  public static final int countdownLayout = 2131363349;
  public static final int countdownText = 2131363350;
  public static final int cta_button = 2131363351;
  public static final int ctaButton = 2131363352;
  public static final int description = 2131363353;
  public static final int domain = 2131363354;
  public static final int expandedContent = 2131363355;
  public static final int icon = 2131363356;
  public static final int icon_image_view = 2131363357;
  public static final int iconContainer = 2131363358;
  public static final int iconFrame = 2131363359;
  public static final int iconImage = 2131363360;
  public static final int media = 2131363361;
  public static final int media_view_container = 2131363362;
  public static final int mediaContainer = 2131363363;
  public static final int mediaContent = 2131363364;
  public static final int options = 2131363365;
  public static final int optionsContent = 2131363366;
  public static final int overlayContainer = 2131363367;
  public static final int splashContent = 2131363368;
  public static final int splashFadeView = 2131363369;
  public static final int title = 2131363370;
  public static final int title_text_view = 2131363371;
  public static final int titleGroup = 2131363372;
  public static final int titleText = 2131363373;
  public static final int warning = 2131363374;
  public static final int fadeView = 2131363375;
  public static final int loadingImage = 2131363376;
  /**
   * The app fields run without gaps from ad_options_view's 2131363328 to splashImage's 2131363377,
   * fifty values; fadeView, loadingImage and splashImage continue the count after warning.
   */
  public static final int splashImage = 2131363377;

  static {
      // Each blank final above must be assigned exactly once in this block or the class won't
      // compile, so a new id_ field needs a line here too. Each value is 2131361792 plus the
      // name's hex suffix, e.g. 0x5C2 = 1474 gives 2131363266.
      id_7f0a0044 = 2131361860;
      id_7f0a004a = 2131361866;
      id_7f0a004b = 2131361867;
      id_7f0a004e = 2131361870;
      id_7f0a0058 = 2131361880;
      id_7f0a0224 = 2131362340;
      id_7f0a0226 = 2131362342;
      id_7f0a0246 = 2131362374;
      id_7f0a0265 = 2131362405;
      id_7f0a0266 = 2131362406;
      id_7f0a0273 = 2131362419;
      id_7f0a0275 = 2131362421;
      id_7f0a0278 = 2131362424;
      id_7f0a0279 = 2131362425;
      id_7f0a02eb = 2131362539;
      id_7f0a02f8 = 2131362552;
      id_7f0a02f9 = 2131362553;
      id_7f0a034a = 2131362634;
      id_7f0a0350 = 2131362640;
      id_7f0a035b = 2131362651;
      id_7f0a03f5 = 2131362805;
      id_7f0a04e8 = 2131363048;
      id_7f0a04e9 = 2131363049;
      id_7f0a04ea = 2131363050;
      id_7f0a04eb = 2131363051;
      id_7f0a04f0 = 2131363056;
      id_7f0a04ed = 2131363053;
      id_7f0a04f2 = 2131363058;
      id_7f0a04ff = 2131363071;
      id_7f0a05c2 = 2131363266;
      id_7f0a05d1 = 2131363281;
  }
}
