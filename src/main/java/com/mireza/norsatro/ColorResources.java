/*
 * Maps names to fixed int values through public static fields of a final class that has no methods
 * and keeps no instance state. Most fields have constant initializers, so the compiler copies
 * their values into every class that reads them. Six fields are blank finals that the static
 * initializer fills. Readers fetch those from this class at run time, and the first such read
 * triggers the class's initialization. If each blank field's value is taken at its declared place,
 * values rise strictly from 2131099648 to 2131099836, so no two fields share a value, though some
 * numbers are skipped.
 */
package com.mireza.norsatro;

/**
 * No constructor is declared, so Java supplies a public no-argument one. An instance would hold
 * nothing, because every member is static.
 */
public final class ColorResources {
    /**
     * This is the lowest value in the class. The 24 fields from here through abc_tint_switch_track
     * take 2131099648 to 2131099671, one apart and in declaration order.
     */
    public static final int abc_background_cache_hint_selector_material_dark = 2131099648;

    public static final int abc_background_cache_hint_selector_material_light = 2131099649;

    public static final int abc_btn_colored_borderless_text_material = 2131099650;

    public static final int abc_btn_colored_text_material = 2131099651;

    public static final int abc_color_highlight_material = 2131099652;

    public static final int abc_hint_foreground_material_dark = 2131099653;

    public static final int abc_hint_foreground_material_light = 2131099654;

    public static final int abc_input_method_navigation_guard = 2131099655;

    public static final int abc_primary_text_disable_only_material_dark = 2131099656;

    public static final int abc_primary_text_disable_only_material_light = 2131099657;

    public static final int abc_primary_text_material_dark = 2131099658;

    public static final int abc_primary_text_material_light = 2131099659;

    public static final int abc_search_url_text = 2131099660;

    public static final int abc_search_url_text_normal = 2131099661;

    public static final int abc_search_url_text_pressed = 2131099662;

    public static final int abc_search_url_text_selected = 2131099663;

    public static final int abc_secondary_text_material_dark = 2131099664;

    public static final int abc_secondary_text_material_light = 2131099665;

    public static final int abc_tint_btn_checkable = 2131099666;

    public static final int abc_tint_default = 2131099667;

    public static final int abc_tint_edittext = 2131099668;

    public static final int abc_tint_seek_thumb = 2131099669;

    public static final int abc_tint_spinner = 2131099670;

    public static final int abc_tint_switch_track = 2131099671;

    /**
     * Values jump from 2131099671 to 2131099684, so no field here holds the twelve values
     * 2131099672 through 2131099683. Each later field's value still stays above its predecessor's.
     */
    public static final int accent_material_dark = 2131099684;

    public static final int accent_material_light = 2131099685;

    public static final int background_floating_material_dark = 2131099686;

    public static final int background_floating_material_light = 2131099687;

    public static final int background_material_dark = 2131099688;

    public static final int background_material_light = 2131099689;

    /**
     * Declaration order follows byte-wise comparison of names. black (2131099690) precedes
     * black_15 (2131099691) because the shorter name is a prefix of the longer one, and blue_100
     * follows at 2131099692.
     */
    public static final int black = 2131099690;

    public static final int black_15 = 2131099691;

    public static final int blue_100 = 2131099692;

    public static final int blue_500 = 2131099693;

    public static final int blue_900 = 2131099694;

    public static final int bright_foreground_disabled_material_dark = 2131099695;

    public static final int bright_foreground_disabled_material_light = 2131099696;

    public static final int bright_foreground_inverse_material_dark = 2131099697;

    public static final int bright_foreground_inverse_material_light = 2131099698;

    public static final int bright_foreground_material_dark = 2131099699;

    public static final int bright_foreground_material_light = 2131099700;

    public static final int button_material_dark = 2131099701;

    public static final int button_material_light = 2131099702;

    public static final int cardview_dark_background = 2131099703;

    public static final int cardview_light_background = 2131099704;

    public static final int cardview_shadow_end_color = 2131099705;

    public static final int cardview_shadow_start_color = 2131099706;

    /**
     * From here through colorWhite, constant and blank-final fields are mixed while values still
     * climb by position. This field is 2131099707, colorDisabled gets 2131099708 from the static
     * block, and colorPrimary is 2131099709. 2131099713 and 2131099717 are never assigned.
     */
    public static final int colorAccent = 2131099707;

    /**
     * As a blank final this is not a constant expression. It cannot serve as a switch case label
     * or an annotation element value, and every read goes through this class at run time.
     */
    public static final int colorDisabled;

    public static final int colorPrimary = 2131099709;

    public static final int colorPrimaryDark;

    /**
     * In these names upper-case letters sort before underscore, and underscore sorts before
     * lower-case. So colorPrimaryDark (2131099710) precedes colorPrimaryDarkFAIL (2131099711),
     * which precedes colorPrimaryDarkSuccess (2131099712).
     */
    public static final int colorPrimaryDarkFAIL;

    /**
     * Unlike its blank neighbours, this field has an initializer, so its value is compiled into
     * every reading class. Changing it means recompiling those readers, while a change to the
     * blank neighbours takes effect through this class alone.
     */
    public static final int colorPrimaryDarkSuccess = 2131099712;

    /**
     * 2131099713 is skipped between colorPrimaryDarkSuccess and this field, which is assigned
     * 2131099714 in the static block.
     */
    public static final int colorPrimaryFAIL;

    public static final int colorPrimarySuccess;

    public static final int colorPrimaryWarning;

    public static final int colorWhite = 2131099718;

    /**
     * colorWhite ends at 2131099718 and this field starts at 2131099730, leaving 2131099719
     * through 2131099729 unassigned.
     */
    public static final int design_bottom_navigation_shadow_color = 2131099730;

    public static final int design_default_color_primary = 2131099731;

    public static final int design_default_color_primary_dark = 2131099732;

    public static final int design_error = 2131099733;

    public static final int design_fab_shadow_end_color = 2131099734;

    public static final int design_fab_shadow_mid_color = 2131099735;

    public static final int design_fab_shadow_start_color = 2131099736;

    public static final int design_fab_stroke_end_inner_color = 2131099737;

    public static final int design_fab_stroke_end_outer_color = 2131099738;

    public static final int design_fab_stroke_top_inner_color = 2131099739;

    public static final int design_fab_stroke_top_outer_color = 2131099740;

    public static final int design_snackbar_background_color = 2131099741;

    public static final int design_tint_password_toggle = 2131099742;

    public static final int dim_foreground_disabled_material_dark = 2131099743;

    public static final int dim_foreground_disabled_material_light = 2131099744;

    public static final int dim_foreground_material_dark = 2131099745;

    public static final int dim_foreground_material_light = 2131099746;

    /**
     * 2131099747 is skipped between dim_foreground_material_light (2131099746) and this field.
     */
    public static final int error_color_material_dark = 2131099748;

    public static final int error_color_material_light = 2131099749;

    public static final int foreground_material_dark = 2131099750;

    public static final int foreground_material_light = 2131099751;

    public static final int green_500 = 2131099752;

    public static final int highlighted_text_material_dark = 2131099753;

    public static final int highlighted_text_material_light = 2131099754;

    public static final int material_blue_grey_800 = 2131099755;

    public static final int material_blue_grey_900 = 2131099756;

    public static final int material_blue_grey_950 = 2131099757;

    public static final int material_deep_teal_200 = 2131099758;

    public static final int material_deep_teal_500 = 2131099759;

    public static final int material_grey_100 = 2131099760;

    public static final int material_grey_300 = 2131099761;

    /**
     * Numeric suffixes compare as text, not as numbers. material_grey_50 gets 2131099762, after
     * material_grey_300 (2131099761) and before material_grey_600 (2131099763).
     */
    public static final int material_grey_50 = 2131099762;

    public static final int material_grey_600 = 2131099763;

    public static final int material_grey_800 = 2131099764;

    public static final int material_grey_850 = 2131099765;

    public static final int material_grey_900 = 2131099766;

    public static final int md_btn_selected = 2131099767;

    public static final int md_btn_selected_dark = 2131099768;

    public static final int md_disabled_text_dark_theme = 2131099769;

    public static final int md_disabled_text_light_theme = 2131099770;

    public static final int md_divider_dark_theme = 2131099771;

    public static final int md_divider_light_theme = 2131099772;

    public static final int md_list_item_textcolor = 2131099773;

    public static final int mtrl_bottom_nav_colored_item_tint = 2131099774;

    public static final int mtrl_bottom_nav_item_tint = 2131099775;

    public static final int mtrl_btn_bg_color_disabled = 2131099776;

    public static final int mtrl_btn_bg_color_selector = 2131099777;

    public static final int mtrl_btn_ripple_color = 2131099778;

    public static final int mtrl_btn_stroke_color_selector = 2131099779;

    public static final int mtrl_btn_text_btn_ripple_color = 2131099780;

    public static final int mtrl_btn_text_color_disabled = 2131099781;

    public static final int mtrl_btn_text_color_selector = 2131099782;

    public static final int mtrl_btn_transparent_bg_color = 2131099783;

    public static final int mtrl_chip_background_color = 2131099784;

    public static final int mtrl_chip_close_icon_tint = 2131099785;

    public static final int mtrl_chip_ripple_color = 2131099786;

    public static final int mtrl_chip_text_color = 2131099787;

    public static final int mtrl_fab_ripple_color = 2131099788;

    public static final int mtrl_scrim_color = 2131099789;

    public static final int mtrl_tabs_colored_ripple_color = 2131099790;

    public static final int mtrl_tabs_icon_color_selector = 2131099791;

    public static final int mtrl_tabs_icon_color_selector_colored = 2131099792;

    public static final int mtrl_tabs_legacy_text_color_selector = 2131099793;

    public static final int mtrl_tabs_ripple_color = 2131099794;

    public static final int mtrl_text_btn_text_color_selector = 2131099795;

    public static final int mtrl_textinput_default_box_stroke_color = 2131099796;

    public static final int mtrl_textinput_disabled_color = 2131099797;

    public static final int mtrl_textinput_filled_box_default_background_color = 2131099798;

    public static final int mtrl_textinput_hovered_box_stroke_color = 2131099799;

    public static final int notification_action_color_filter = 2131099800;

    public static final int notification_icon_bg_color = 2131099801;

    public static final int notification_material_background_media_default_color = 2131099802;

    /**
     * Four values, 2131099803 through 2131099806, go unused after
     * notification_material_background_media_default_color (2131099802).
     */
    public static final int primary_dark_material_dark = 2131099807;

    public static final int primary_dark_material_light = 2131099808;

    public static final int primary_material_dark = 2131099809;

    public static final int primary_material_light = 2131099810;

    public static final int primary_text_default_material_dark = 2131099811;

    public static final int primary_text_default_material_light = 2131099812;

    public static final int primary_text_disabled_material_dark = 2131099813;

    public static final int primary_text_disabled_material_light = 2131099814;

    public static final int ripple_material_dark = 2131099815;

    public static final int ripple_material_light = 2131099816;

    /**
     * Values 2131099817 through 2131099820 are skipped after ripple_material_light (2131099816).
     */
    public static final int secondary_text_default_material_dark = 2131099821;

    public static final int secondary_text_default_material_light = 2131099822;

    public static final int secondary_text_disabled_material_dark = 2131099823;

    public static final int secondary_text_disabled_material_light = 2131099824;

    public static final int switch_thumb_disabled_material_dark = 2131099825;

    public static final int switch_thumb_disabled_material_light = 2131099826;

    public static final int switch_thumb_material_dark = 2131099827;

    public static final int switch_thumb_material_light = 2131099828;

    public static final int switch_thumb_normal_material_dark = 2131099829;

    public static final int switch_thumb_normal_material_light = 2131099830;

    public static final int tooltip_background_dark = 2131099831;

    public static final int tooltip_background_light = 2131099832;

    public static final int viewfinder_border = 2131099833;

    public static final int viewfinder_laser = 2131099834;

    public static final int viewfinder_mask = 2131099835;

    /**
     * This is the highest value in the class. All values lie between 2131099648 and 2131099836,
     * below Integer.MAX_VALUE (2147483647), so each is a positive int.
     */
    public static final int white = 2131099836;

    // Assigned at class initialisation, so these are not inlined as compile-time constants.
    static {
        // Each blank final above must be assigned exactly once here, or compilation fails. No
        // assignment reads another field, so their order inside this block does not change any
        // value. Each value fills a hole between its declared neighbours, such as 2131099708
        // between colorAccent (2131099707) and colorPrimary (2131099709).
        colorDisabled = 2131099708;
        colorPrimaryDark = 2131099710;
        colorPrimaryDarkFAIL = 2131099711;
        colorPrimaryFAIL = 2131099714;
        colorPrimarySuccess = 2131099715;
        colorPrimaryWarning = 2131099716;
    }
}
