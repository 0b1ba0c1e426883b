/*
 * Holds named int constants as public static fields of a final class with no methods or instance
 * state. Fields with constant initializers are compile-time constants copied into readers. The 36
 * blank finals are set in the static initializer instead, so readers fetch them from this class at
 * run time, which triggers its initialization on first access. If each blank field's value is
 * taken at its declared place, values rise strictly from 2131296264 to 2131296713, so every value
 * is unique. Declaration order mostly follows byte-wise name order, with numbers skipped between
 * some neighbours.
 */
package com.mireza.norsatro;

/**
 * No constructor is declared, so Java supplies a public no-argument one. Every member is static,
 * so an instance carries no data.
 */
public final class IdResources {
    /**
     * This is the lowest value here, 2131296264. This field and the 32
     * accessibility_custom_action_ fields after it run one apart up to 2131296296.
     */
    public static final int accessibility_action_clickable_span = 2131296264;

    /**
     * The suffixes follow text order, not numeric order. _19 takes 2131296276, _2 takes 2131296277
     * and _20 takes 2131296278, so a suffix's value cannot be found by adding the suffix to a
     * base.
     */
    public static final int accessibility_custom_action_0 = 2131296265;

    public static final int accessibility_custom_action_1 = 2131296266;

    public static final int accessibility_custom_action_10 = 2131296267;

    public static final int accessibility_custom_action_11 = 2131296268;

    public static final int accessibility_custom_action_12 = 2131296269;

    public static final int accessibility_custom_action_13 = 2131296270;

    public static final int accessibility_custom_action_14 = 2131296271;

    public static final int accessibility_custom_action_15 = 2131296272;

    public static final int accessibility_custom_action_16 = 2131296273;

    public static final int accessibility_custom_action_17 = 2131296274;

    public static final int accessibility_custom_action_18 = 2131296275;

    public static final int accessibility_custom_action_19 = 2131296276;

    public static final int accessibility_custom_action_2 = 2131296277;

    public static final int accessibility_custom_action_20 = 2131296278;

    public static final int accessibility_custom_action_21 = 2131296279;

    public static final int accessibility_custom_action_22 = 2131296280;

    public static final int accessibility_custom_action_23 = 2131296281;

    public static final int accessibility_custom_action_24 = 2131296282;

    public static final int accessibility_custom_action_25 = 2131296283;

    public static final int accessibility_custom_action_26 = 2131296284;

    public static final int accessibility_custom_action_27 = 2131296285;

    public static final int accessibility_custom_action_28 = 2131296286;

    public static final int accessibility_custom_action_29 = 2131296287;

    public static final int accessibility_custom_action_3 = 2131296288;

    public static final int accessibility_custom_action_30 = 2131296289;

    public static final int accessibility_custom_action_31 = 2131296290;

    public static final int accessibility_custom_action_4 = 2131296291;

    public static final int accessibility_custom_action_5 = 2131296292;

    public static final int accessibility_custom_action_6 = 2131296293;

    public static final int accessibility_custom_action_7 = 2131296294;

    public static final int accessibility_custom_action_8 = 2131296295;

    public static final int accessibility_custom_action_9 = 2131296296;

    /**
     * action0 continues directly at 2131296297 after accessibility_custom_action_9. The character
     * 0 sorts before underscore, which is why this field comes ahead of action_bar (2131296298).
     */
    public static final int action0 = 2131296297;

    public static final int action_bar = 2131296298;

    public static final int action_bar_activity_content = 2131296299;

    public static final int action_bar_container = 2131296300;

    public static final int action_bar_root = 2131296301;

    public static final int action_bar_spinner = 2131296302;

    public static final int action_bar_subtitle = 2131296303;

    public static final int action_bar_title = 2131296304;

    public static final int action_container = 2131296305;

    public static final int action_context_bar = 2131296306;

    public static final int action_divider = 2131296307;

    public static final int action_image = 2131296308;

    public static final int action_menu_divider = 2131296309;

    public static final int action_menu_presenter = 2131296310;

    public static final int action_mode_bar = 2131296311;

    public static final int action_mode_bar_stub = 2131296312;

    public static final int action_mode_close_button = 2131296313;

    public static final int action_text = 2131296314;

    public static final int actions = 2131296315;

    public static final int activity_chooser_view_content = 2131296316;

    public static final int add = 2131296317;

    /**
     * 2131296318 and 2131296319 are skipped after add (2131296317).
     */
    public static final int alertTitle = 2131296320;

    public static final int alignBounds = 2131296321;

    public static final int alignMargins = 2131296322;

    public static final int all = 2131296323;

    /**
     * 2131296324 is skipped between all (2131296323) and this field.
     */
    public static final int appBarLayout = 2131296325;

    public static final int async = 2131296326;

    public static final int auto = 2131296327;

    public static final int blocking = 2131296330;

    public static final int bottom = 2131296331;

    public static final int buttonPanel = 2131296332;

    public static final int buttonScan = 2131296333;

    public static final int cameraview = 2131296334;

    public static final int cancel_action = 2131296335;

    /**
     * This blank final gets 2131296336 from the static initializer, right after cancel_action
     * (2131296335). Because it is not a constant expression, it cannot appear as a case label or
     * an annotation value.
     */
    public static final int cardImageView;

    public static final int cardTextView;

    /**
     * Byte-wise name order puts upper-case V before underscore, so cardViewLayout (2131296339)
     * precedes card_title. 2131296338, between cardTextView and this field, is unused.
     */
    public static final int cardViewLayout = 2131296339;

    /**
     * Values 2131296340 through 2131296349 are skipped before card_title (2131296350).
     */
    public static final int card_title = 2131296350;

    public static final int card_view = 2131296351;

    public static final int center = 2131296352;

    public static final int chains = 2131296359;

    public static final int checkbox = 2131296360;

    public static final int checked = 2131296361;

    public static final int chronometer = 2131296362;

    public static final int container = 2131296367;

    public static final int content = 2131296372;

    public static final int contentPanel = 2131296373;

    public static final int coordinator = 2131296374;

    public static final int custom = 2131296375;

    public static final int customPanel = 2131296376;

    public static final int cycle = 2131296377;

    public static final int decor_content_parent = 2131296393;

    public static final int default_activity_button = 2131296394;

    public static final int design_bottom_sheet = 2131296396;

    public static final int design_menu_item_action_area = 2131296397;

    public static final int design_menu_item_action_area_stub = 2131296398;

    public static final int design_menu_item_text = 2131296399;

    public static final int design_navigation_view = 2131296400;

    /**
     * This is the last field before the norsatro_ block. The next value, 2131296402, goes to the
     * first blank norsatro_ field.
     */
    public static final int dialog_button = 2131296401;

    /**
     * The nine norsatro_ fields below take 2131296402 through 2131296410, one apart and in
     * declaration order. They sit between dialog_button (2131296401) and digsigresult_card_view
     * (2131296413).
     */
    public static final int norsatro_cert_common_name;

    public static final int norsatro_cert_crypto_scheme;

    public static final int norsatro_cert_expires_on;

    public static final int norsatro_cert_issuer;

    public static final int norsatro_datafields_list;

    public static final int norsatro_info_cid;

    public static final int norsatro_info_daid;

    public static final int norsatro_info_dauri;

    public static final int norsatro_info_spec_version;

    /**
     * The norsatro_ names break the name order kept elsewhere while values keep rising, so
     * declarations in this class are ordered by value. No field holds 2131296411 or 2131296412.
     */
    public static final int digsigresult_card_view = 2131296413;

    /**
     * This blank final sits at 2131296414, one above the constant digsigresult_card_view. The two
     * neighbours differ in whether readers get an inlined copy or a run-time read.
     */
    public static final int digsigresultlist;

    public static final int down = 2131296418;

    public static final int downloadingProgress;

    public static final int edit_query = 2131296421;

    public static final int end = 2131296424;

    public static final int end_padder = 2131296425;

    public static final int entertextDescriptionEditText;

    public static final int entertextPragmaHeading;

    public static final int errorDescription;

    public static final int errorHeading;

    public static final int expand_activities_button = 2131296435;

    public static final int expanded_menu = 2131296436;

    public static final int expansionLayout = 2131296437;

    /**
     * fabSubmit (2131296438) precedes fab_label (2131296439) because S sorts before underscore.
     * fab_label is inlined into readers, while fabSubmit is read at run time.
     */
    public static final int fabSubmit;

    public static final int fab_label = 2131296439;

    /**
     * The three field-named blanks take 2131296447 to 2131296449 consecutively. Before them, the
     * seven values 2131296440 through 2131296446 following fab_label are skipped.
     */
    public static final int fielddescription;

    public static final int fieldname;

    public static final int fieldvalueslayout;

    public static final int fill = 2131296450;

    public static final int filled = 2131296453;

    public static final int fixed = 2131296454;

    public static final int flash = 2131296455;

    public static final int forever = 2131296456;

    public static final int ghost_view = 2131296457;

    public static final int gone = 2131296458;

    public static final int group_divider = 2131296459;

    public static final int headerIndicator = 2131296461;

    public static final int home = 2131296463;

    public static final int horizontal = 2131296465;

    public static final int icon = 2131296466;

    public static final int icon_group = 2131296467;

    public static final int image = 2131296470;

    public static final int imageView2 = 2131296472;

    public static final int imageViewRead = 2131296473;

    public static final int info = 2131296474;

    public static final int invisible = 2131296475;

    public static final int italic = 2131296476;

    public static final int item_touch_helper_previous_elevation = 2131296477;

    public static final int labeled = 2131296478;

    public static final int largeLabel = 2131296479;

    public static final int left = 2131296480;

    public static final int line1 = 2131296482;

    public static final int line3 = 2131296483;

    public static final int linearLayout = 2131296484;

    public static final int listMode = 2131296490;

    public static final int list_item = 2131296491;

    public static final int literal = 2131296492;

    /**
     * This blank final gets 2131296493 and sits between literal (2131296492) and marquee
     * (2131296494), with no gap on either side.
     */
    public static final int llTechInfo;

    public static final int marquee = 2131296494;

    public static final int masked = 2131296495;

    /**
     * The 16 md_ fields from here through md_title_layout take 2131296496 to 2131296511, one
     * apart.
     */
    public static final int md_button_layout = 2131296496;

    public static final int md_button_negative = 2131296497;

    public static final int md_button_neutral = 2131296498;

    public static final int md_button_positive = 2131296499;

    public static final int md_checkbox_prompt = 2131296500;

    public static final int md_content_layout = 2131296501;

    public static final int md_control = 2131296502;

    public static final int md_icon_title = 2131296503;

    public static final int md_recyclerview_content = 2131296504;

    public static final int md_root = 2131296505;

    public static final int md_scrollview_content = 2131296506;

    public static final int md_scrollview_frame_content = 2131296507;

    public static final int md_text_message = 2131296508;

    public static final int md_text_title = 2131296509;

    public static final int md_title = 2131296510;

    public static final int md_title_layout = 2131296511;

    public static final int media_actions = 2131296512;

    public static final int message = 2131296513;

    public static final int middle = 2131296515;

    public static final int mini = 2131296516;

    public static final int mtrl_child_content_container = 2131296517;

    public static final int mtrl_internal_children_alpha_tag = 2131296518;

    public static final int multiply = 2131296519;

    public static final int navigation_header_container = 2131296520;

    public static final int none = 2131296522;

    public static final int normal = 2131296523;

    /**
     * This blank final gets 2131296524, after normal (2131296523). It precedes
     * notification_background (2131296525) because F sorts before i.
     */
    public static final int notFoundText;

    public static final int notification_background = 2131296525;

    public static final int notification_main_column = 2131296526;

    public static final int notification_main_column_container = 2131296527;

    public static final int off = 2131296528;

    public static final int on = 2131296529;

    public static final int outline = 2131296532;

    public static final int packed = 2131296533;

    public static final int parallax = 2131296534;

    public static final int parent = 2131296535;

    public static final int parentPanel = 2131296536;

    public static final int parent_matrix = 2131296537;

    /**
     * passwordInput is a blank final at 2131296538, while passwordInputLayout is a constant at
     * 2131296539. Fields sharing a prefix do not share a kind, so each declaration has to be
     * checked before relying on inlining.
     */
    public static final int passwordInput;

    public static final int passwordInputLayout = 2131296539;

    public static final int percent = 2131296540;

    public static final int pin = 2131296541;

    public static final int pragmasLinearLayout;

    public static final int privateContainerUri;

    public static final int private_container_uri_desc = 2131296545;

    public static final int progress_circular = 2131296547;

    public static final int progress_horizontal = 2131296548;

    public static final int radio = 2131296550;

    /**
     * Byte order puts readNFCButton (2131296552) before readmethodCode128DescriptionEditText
     * (2131296553) because N sorts before m. It also puts readmethodNFCPragmaHeading (2131296555)
     * before readmethodNfcDescriptionEditText (2131296556) because F sorts before f.
     */
    public static final int readNFCButton;

    public static final int readmethodCode128DescriptionEditText;

    public static final int readmethodCode128PragmaHeading;

    public static final int readmethodNFCPragmaHeading;

    public static final int readmethodNfcDescriptionEditText;

    /**
     * This is the only constant in the readmethod group, whose four earlier fields are blank
     * finals. A reader's copy of this value is fixed when that reader is compiled.
     */
    public static final int readmethodRFIDPragmaHeading = 2131296557;

    public static final int result_title_bar;

    public static final int right = 2131296559;

    public static final int right_icon = 2131296560;

    public static final int right_side = 2131296561;

    public static final int save_image_matrix = 2131296562;

    public static final int save_non_transition_alpha = 2131296563;

    public static final int save_scale_type = 2131296564;

    /**
     * This blank final gets 2131296565, between result-related and right-side fields ending at
     * save_scale_type (2131296564) and screen (2131296566).
     */
    public static final int scanCode128BarcodeButton;

    public static final int screen = 2131296566;

    public static final int scrollIndicatorDown = 2131296568;

    public static final int scrollIndicatorUp = 2131296569;

    public static final int scrollView = 2131296570;

    public static final int scrollable = 2131296571;

    public static final int search_badge = 2131296572;

    public static final int search_bar = 2131296573;

    public static final int search_button = 2131296574;

    public static final int search_close_btn = 2131296575;

    public static final int search_edit_frame = 2131296576;

    public static final int search_go_btn = 2131296577;

    public static final int search_mag_icon = 2131296578;

    public static final int search_plate = 2131296579;

    public static final int search_src_text = 2131296580;

    public static final int search_voice_btn = 2131296581;

    public static final int select_dialog_listview = 2131296582;

    public static final int selected = 2131296583;

    public static final int shortcut = 2131296584;

    public static final int smallLabel = 2131296588;

    public static final int snackbar_action = 2131296589;

    public static final int snackbar_text = 2131296590;

    public static final int spacer = 2131296593;

    public static final int split_action_bar = 2131296594;

    public static final int spread = 2131296595;

    public static final int spread_inside = 2131296596;

    public static final int src_atop = 2131296597;

    public static final int src_in = 2131296598;

    public static final int src_over = 2131296599;

    public static final int start = 2131296601;

    public static final int status_bar_latest_event_content = 2131296602;

    public static final int stretch = 2131296603;

    public static final int submenuarrow = 2131296604;

    public static final int submit_area = 2131296605;

    public static final int tabMode = 2131296608;

    public static final int tag_accessibility_actions = 2131296609;

    public static final int tag_accessibility_clickable_spans = 2131296610;

    public static final int tag_accessibility_heading = 2131296611;

    public static final int tag_accessibility_pane_title = 2131296612;

    public static final int tag_screen_reader_focusable = 2131296613;

    public static final int tag_transition_group = 2131296614;

    public static final int tag_unhandled_key_event_manager = 2131296615;

    public static final int tag_unhandled_key_listeners = 2131296616;

    public static final int technicalInfoContainer;

    public static final int text = 2131296618;

    public static final int text2 = 2131296619;

    public static final int textSpacerNoButtons = 2131296620;

    public static final int textSpacerNoTitle = 2131296621;

    /**
     * Values 2131296622 through 2131296630 are skipped after textSpacerNoTitle (2131296621).
     */
    public static final int textViewDataInput = 2131296631;

    public static final int text_info = 2131296632;

    public static final int text_input_password_toggle = 2131296633;

    public static final int text_title = 2131296634;

    public static final int textinput_counter = 2131296635;

    public static final int textinput_error = 2131296636;

    public static final int textinput_helper_text = 2131296637;

    public static final int time = 2131296638;

    public static final int title = 2131296639;

    public static final int titleDividerNoCustom = 2131296640;

    public static final int title_template = 2131296645;

    /**
     * toolbar gets 2131296646 from the static initializer, right after title_template
     * (2131296645). 2131296647 is skipped before top (2131296648).
     */
    public static final int toolbar;

    public static final int top = 2131296648;

    public static final int topPanel = 2131296649;

    public static final int touch_outside = 2131296650;

    public static final int transition_current_scene = 2131296651;

    public static final int transition_layout_save = 2131296652;

    public static final int transition_position = 2131296653;

    public static final int transition_scene_layoutid_cache = 2131296654;

    public static final int transition_transform = 2131296655;

    public static final int unchecked = 2131296667;

    public static final int uniform = 2131296668;

    public static final int unlabeled = 2131296669;

    public static final int up = 2131296670;

    public static final int upper = 2131296671;

    /**
     * Like passwordInput, this blank final (2131296673) is followed by a constant Layout field
     * exactly one higher (2131296674).
     */
    public static final int usernameInput;

    public static final int usernameInputLayout = 2131296674;

    /**
     * A gap of 30 values, 2131296675 through 2131296704, lies between usernameInputLayout and this
     * field.
     */
    public static final int vertical = 2131296705;

    public static final int view_offset_helper = 2131296706;

    public static final int visible = 2131296707;

    public static final int wrap = 2131296712;

    /**
     * This is the highest value in the class, 2131296713. All values stay below Integer.MAX_VALUE
     * (2147483647), so each is a positive int.
     */
    public static final int wrap_content = 2131296713;

    // Assigned at class initialisation, so these are not inlined as compile-time constants.
    static {
        // Each of the 36 blank finals declared above is assigned exactly once here, as the
        // compiler requires; a missing or repeated assignment fails compilation. The assignments
        // appear in rising value order, matching their declarations. None reads another field, so
        // reordering them would change no value.
        cardImageView = 2131296336;
        cardTextView = 2131296337;
        norsatro_cert_common_name = 2131296402;
        norsatro_cert_crypto_scheme = 2131296403;
        norsatro_cert_expires_on = 2131296404;
        norsatro_cert_issuer = 2131296405;
        norsatro_datafields_list = 2131296406;
        norsatro_info_cid = 2131296407;
        norsatro_info_daid = 2131296408;
        norsatro_info_dauri = 2131296409;
        norsatro_info_spec_version = 2131296410;
        digsigresultlist = 2131296414;
        downloadingProgress = 2131296419;
        entertextDescriptionEditText = 2131296428;
        entertextPragmaHeading = 2131296429;
        errorDescription = 2131296430;
        errorHeading = 2131296431;
        fabSubmit = 2131296438;
        fielddescription = 2131296447;
        fieldname = 2131296448;
        fieldvalueslayout = 2131296449;
        llTechInfo = 2131296493;
        notFoundText = 2131296524;
        passwordInput = 2131296538;
        pragmasLinearLayout = 2131296542;
        privateContainerUri = 2131296544;
        readNFCButton = 2131296552;
        readmethodCode128DescriptionEditText = 2131296553;
        readmethodCode128PragmaHeading = 2131296554;
        readmethodNFCPragmaHeading = 2131296555;
        readmethodNfcDescriptionEditText = 2131296556;
        result_title_bar = 2131296558;
        scanCode128BarcodeButton = 2131296565;
        technicalInfoContainer = 2131296617;
        toolbar = 2131296646;
        usernameInput = 2131296673;
    }
}
