/*
 * Holds int drawable ids as static constants; NativeAdPresenter passes primaryIcon to
 * ImageView.setImageResource for its close button. The mbridge fields run one apart from
 * 2131231526 to 2131231683, directly after secondaryIcon's 2131231525. Fields given a literal are
 * compile-time constants that javac copies into callers, so a changed value reaches only classes
 * that are recompiled. primaryIcon and secondaryIcon are set in the static block instead and are
 * read from this class when it initializes.
 */
package ads.applovin;

public final class DrawableRes {


    /**
     * First of 158 mbridge ids, listed without gaps or repeats, so each field's value is
     * 2131231526 plus its zero-based position in the list; adding or removing one in the middle
     * breaks that pattern for every field after it.
     */
    public static final int mbridge_arrow_down_white = 2131231526;

    public static final int mbridge_arrow_down_white_blackbg = 2131231527;

    public static final int mbridge_arrow_up_black = 2131231528;

    public static final int mbridge_arrow_up_white = 2131231529;

    public static final int mbridge_banner_close = 2131231530;

    public static final int mbridge_bottom_media_control = 2131231531;

    /**
     * mbridge_cm_alertview_bg through mbridge_cm_alertview_confirm_bg_pressed fill 2131231532 to
     * 2131231538: the base id, then cancel with its _nor and _pressed ids, then confirm with its
     * own.
     */
    public static final int mbridge_cm_alertview_bg = 2131231532;

    public static final int mbridge_cm_alertview_cancel_bg = 2131231533;

    public static final int mbridge_cm_alertview_cancel_bg_nor = 2131231534;

    public static final int mbridge_cm_alertview_cancel_bg_pressed = 2131231535;

    public static final int mbridge_cm_alertview_confirm_bg = 2131231536;

    public static final int mbridge_cm_alertview_confirm_bg_nor = 2131231537;

    public static final int mbridge_cm_alertview_confirm_bg_pressed = 2131231538;

    /**
     * The backward group takes 2131231539 to 2131231542 as base, _disabled, _nor and _selected;
     * forward repeats that order at 2131231556 to 2131231559.
     */
    public static final int mbridge_cm_backward = 2131231539;

    public static final int mbridge_cm_backward_disabled = 2131231540;

    public static final int mbridge_cm_backward_nor = 2131231541;

    public static final int mbridge_cm_backward_selected = 2131231542;

    public static final int mbridge_cm_browser = 2131231543;

    public static final int mbridge_cm_btn_shake = 2131231544;

    public static final int mbridge_cm_circle_50black = 2131231545;

    public static final int mbridge_cm_end_animation = 2131231546;

    public static final int mbridge_cm_exits = 2131231547;

    public static final int mbridge_cm_exits_nor = 2131231548;

    public static final int mbridge_cm_exits_selected = 2131231549;

    /**
     * The feedback ids run from 2131231550 to 2131231555, with the choice button's base id
     * followed by its _nor and _pressed ids.
     */
    public static final int mbridge_cm_feedback_btn_bg = 2131231550;

    public static final int mbridge_cm_feedback_choice_btn_bg = 2131231551;

    public static final int mbridge_cm_feedback_choice_btn_bg_nor = 2131231552;

    public static final int mbridge_cm_feedback_choice_btn_bg_pressed = 2131231553;

    public static final int mbridge_cm_feedback_dialog_view_bg = 2131231554;

    public static final int mbridge_cm_feedback_dialog_view_btn_bg = 2131231555;

    public static final int mbridge_cm_forward = 2131231556;

    public static final int mbridge_cm_forward_disabled = 2131231557;

    public static final int mbridge_cm_forward_nor = 2131231558;

    public static final int mbridge_cm_forward_selected = 2131231559;

    public static final int mbridge_cm_head = 2131231560;

    public static final int mbridge_cm_highlight = 2131231561;

    public static final int mbridge_cm_progress = 2131231562;

    public static final int mbridge_cm_progress_drawable = 2131231563;

    public static final int mbridge_cm_progress_icon = 2131231564;

    /**
     * Refresh has a base, _nor and _selected id at 2131231565 to 2131231567 but no _disabled id,
     * unlike backward and forward.
     */
    public static final int mbridge_cm_refresh = 2131231565;

    public static final int mbridge_cm_refresh_nor = 2131231566;

    public static final int mbridge_cm_refresh_selected = 2131231567;

    public static final int mbridge_cm_tail = 2131231568;

    public static final int mbridge_demo_star_nor = 2131231569;

    public static final int mbridge_demo_star_sel = 2131231570;

    public static final int mbridge_download_message_dialog_star_sel = 2131231571;

    public static final int mbridge_download_message_dilaog_star_nor = 2131231572;

    public static final int mbridge_download_notice_content_icon_download = 2131231573;

    public static final int mbridge_download_progress_drawable = 2131231574;

    public static final int mbridge_finger_media_control = 2131231575;

    public static final int mbridge_icon_click_circle = 2131231576;

    public static final int mbridge_icon_click_hand = 2131231577;

    public static final int mbridge_icon_play_bg = 2131231578;

    public static final int mbridge_interstitial_close = 2131231579;

    public static final int mbridge_interstitial_over = 2131231580;

    public static final int mbridge_native_advanced_close_icon = 2131231581;

    public static final int mbridge_native_bg_loading_camera = 2131231582;

    public static final int mbridge_nativex_close = 2131231583;

    /**
     * Four cta ids at 2131231584 to 2131231587, in land and por pairs, each pair ordered _nor then
     * _pre.
     */
    public static final int mbridge_nativex_cta_land_nor = 2131231584;

    public static final int mbridge_nativex_cta_land_pre = 2131231585;

    public static final int mbridge_nativex_cta_por_nor = 2131231586;

    public static final int mbridge_nativex_cta_por_pre = 2131231587;

    public static final int mbridge_nativex_full_land_close = 2131231588;

    public static final int mbridge_nativex_full_protial_close = 2131231589;

    public static final int mbridge_nativex_fullview_background = 2131231590;

    public static final int mbridge_nativex_pause = 2131231591;

    public static final int mbridge_nativex_play = 2131231592;

    public static final int mbridge_nativex_play_bg = 2131231593;

    public static final int mbridge_nativex_play_progress = 2131231594;

    /**
     * mbridge_nativex_sound1 to mbridge_nativex_sound8 take eight consecutive ids, 2131231595 to
     * 2131231602, in numeric order of their names.
     */
    public static final int mbridge_nativex_sound1 = 2131231595;

    public static final int mbridge_nativex_sound2 = 2131231596;

    public static final int mbridge_nativex_sound3 = 2131231597;

    public static final int mbridge_nativex_sound4 = 2131231598;

    public static final int mbridge_nativex_sound5 = 2131231599;

    public static final int mbridge_nativex_sound6 = 2131231600;

    public static final int mbridge_nativex_sound7 = 2131231601;

    public static final int mbridge_nativex_sound8 = 2131231602;

    public static final int mbridge_nativex_sound_animation = 2131231603;

    public static final int mbridge_nativex_sound_bg = 2131231604;

    public static final int mbridge_nativex_sound_close = 2131231605;

    public static final int mbridge_nativex_sound_open = 2131231606;

    public static final int mbridge_order_layout_list_bg = 2131231607;

    public static final int mbridge_reward_activity_ad_end_land_des_rl_hot = 2131231608;

    public static final int mbridge_reward_close = 2131231609;

    public static final int mbridge_reward_close_ec = 2131231610;

    public static final int mbridge_reward_end_card_shape_bg = 2131231611;

    public static final int mbridge_reward_end_close_shape_oval = 2131231612;

    public static final int mbridge_reward_end_land_shape = 2131231613;

    public static final int mbridge_reward_end_pager_logo = 2131231614;

    public static final int mbridge_reward_end_shape_oval = 2131231615;

    public static final int mbridge_reward_flag_cn = 2131231616;

    public static final int mbridge_reward_flag_en = 2131231617;

    public static final int mbridge_reward_more_offer_default_bg = 2131231618;

    public static final int mbridge_reward_notice = 2131231619;

    public static final int mbridge_reward_popview_close = 2131231620;

    public static final int mbridge_reward_shape_choice = 2131231621;

    public static final int mbridge_reward_shape_choice_rl = 2131231622;

    public static final int mbridge_reward_shape_end_pager = 2131231623;

    public static final int mbridge_reward_shape_mf_selector = 2131231624;

    public static final int mbridge_reward_shape_mof_like_normal = 2131231625;

    public static final int mbridge_reward_shape_mof_like_pressed = 2131231626;

    public static final int mbridge_reward_shape_order = 2131231627;

    public static final int mbridge_reward_shape_order_history = 2131231628;

    public static final int mbridge_reward_shape_progress = 2131231629;

    public static final int mbridge_reward_shape_videoend_buttonbg = 2131231630;

    public static final int mbridge_reward_sound_close = 2131231631;

    public static final int mbridge_reward_sound_open = 2131231632;

    /**
     * Seven _land and _por pairs fill 2131231633 to 2131231646; the zh and zh_trad entries that
     * follow have one id each and no suffix.
     */
    public static final int mbridge_reward_two_title_arabia_land = 2131231633;

    public static final int mbridge_reward_two_title_arabia_por = 2131231634;

    public static final int mbridge_reward_two_title_en_land = 2131231635;

    public static final int mbridge_reward_two_title_en_por = 2131231636;

    public static final int mbridge_reward_two_title_france_land = 2131231637;

    public static final int mbridge_reward_two_title_france_por = 2131231638;

    public static final int mbridge_reward_two_title_germany_land = 2131231639;

    public static final int mbridge_reward_two_title_germany_por = 2131231640;

    public static final int mbridge_reward_two_title_japan_land = 2131231641;

    public static final int mbridge_reward_two_title_japan_por = 2131231642;

    public static final int mbridge_reward_two_title_korea_land = 2131231643;

    public static final int mbridge_reward_two_title_korea_por = 2131231644;

    public static final int mbridge_reward_two_title_russian_land = 2131231645;

    public static final int mbridge_reward_two_title_russian_por = 2131231646;

    public static final int mbridge_reward_two_title_zh = 2131231647;

    public static final int mbridge_reward_two_title_zh_trad = 2131231648;

    public static final int mbridge_reward_user = 2131231649;

    public static final int mbridge_reward_vast_end_close = 2131231650;

    public static final int mbridge_reward_vast_end_ok = 2131231651;

    public static final int mbridge_reward_video_icon = 2131231652;

    public static final int mbridge_reward_video_progress_bg = 2131231653;

    public static final int mbridge_reward_video_progressbar_bg = 2131231654;

    public static final int mbridge_reward_video_time_count_num_bg = 2131231655;

    public static final int mbridge_shape_btn = 2131231656;

    public static final int mbridge_shape_corners_bg = 2131231657;

    public static final int mbridge_shape_line = 2131231658;

    public static final int mbridge_shape_splash_circle_14 = 2131231659;

    public static final int mbridge_shape_splash_corners_14 = 2131231660;

    public static final int mbridge_shape_splash_rightbottom_corners_10 = 2131231661;

    public static final int mbridge_slide_hand = 2131231662;

    public static final int mbridge_slide_rightarrow = 2131231663;

    /**
     * The _en and _zh corner ids are adjacent, 2131231664 and 2131231665.
     */
    public static final int mbridge_splash_ad_right_bottom_corner_en = 2131231664;

    public static final int mbridge_splash_ad_right_bottom_corner_zh = 2131231665;

    public static final int mbridge_splash_btn_arrow_right = 2131231666;

    public static final int mbridge_splash_btn_circle = 2131231667;

    public static final int mbridge_splash_btn_finger = 2131231668;

    public static final int mbridge_splash_btn_go = 2131231669;

    public static final int mbridge_splash_btn_light = 2131231670;

    public static final int mbridge_splash_button_bg_gray = 2131231671;

    public static final int mbridge_splash_button_bg_gray_55 = 2131231672;

    public static final int mbridge_splash_button_bg_green = 2131231673;

    public static final int mbridge_splash_close_bg = 2131231674;

    public static final int mbridge_splash_m_circle = 2131231675;

    public static final int mbridge_splash_notice = 2131231676;

    public static final int mbridge_splash_pop_ad = 2131231677;

    public static final int mbridge_splash_pop_ad_en = 2131231678;

    public static final int mbridge_splash_popview_close = 2131231679;

    public static final int mbridge_splash_popview_default = 2131231680;

    /**
     * The last three mbridge ids, ending the run at 2131231683.
     */
    public static final int mbridge_video_common_full_star = 2131231681;

    public static final int mbridge_video_common_full_while_star = 2131231682;

    public static final int mbridge_video_common_half_star = 2131231683;


    /** The loading and splash placeholders, 2131231744 (0x7F080400) upwards. */
    public static final int loadingGif = 2131231744;

    /**
     * Follows loadingGif at 2131231745; no field in this class takes a value between 2131231683
     * and 2131231744.
     */
    public static final int splashImage = 2131231745;


    /**
     * Set with secondaryIcon in the static block, so neither is a constant expression: neither can
     * be a switch case label, and NativeAdPresenter reads the value when this class initializes,
     * not a copy taken when it was compiled.
     */
    public static final int primaryIcon;

    public static final int secondaryIcon;

    static {
        // 2131231524 and 2131231525 sit just below the first mbridge id.
        primaryIcon = 2131231524;
        secondaryIcon = 2131231525;
    }


}
