/*
 * Holds int ids for dimension values as static constants, with the mbridge ones taking eleven
 * consecutive values from 2131165602 to 2131165612. Fields given a literal are compile-time
 * constants that javac copies into any class reading them. defaultDimen is assigned in the static
 * block instead, so it is read from this class at runtime.
 */
package ads.applovin;

public final class DimenRes {


    public static final int mbridge_video_common_alertview_bg_padding = 2131165602;

    public static final int mbridge_video_common_alertview_button_height = 2131165603;

    public static final int mbridge_video_common_alertview_button_margintop = 2131165604;

    public static final int mbridge_video_common_alertview_button_radius = 2131165605;

    public static final int mbridge_video_common_alertview_button_textsize = 2131165606;

    public static final int mbridge_video_common_alertview_button_width = 2131165607;

    public static final int mbridge_video_common_alertview_content_margintop = 2131165608;

    public static final int mbridge_video_common_alertview_content_size = 2131165609;

    public static final int mbridge_video_common_alertview_contentview_maxwidth = 2131165610;

    public static final int mbridge_video_common_alertview_contentview_minwidth = 2131165611;

    public static final int mbridge_video_common_alertview_title_size = 2131165612;


    /** Height of the MAX banner view, 50dp. */
    public static final int bannerHeight = 2131165696;

    /**
     * Not a constant expression, because it is assigned in the static block, so it cannot be used
     * as a switch case label.
     */
    public static final int defaultDimen;

    static {
        defaultDimen = 2131165354;
    }
}
