/*
 * Gives other code a ViewIds name for each listed R.id value: every field is a public static final
 * int whose name matches, character for character, the R.id member it reads. The class has no
 * methods and no mutable state, so nothing depends on call order. Whether the fields are
 * compile-time constants depends on whether the R.id members they read are constant variables.
 * Most entries are ordered by the ASCII codes of their names, and the comments below trace that
 * order with the actual character values.
 */
package app.ids;

import com.mireza.digsigconformance.R;

/**
 * The class is final and declares no constructor, so Java supplies a public no-argument one; an
 * instance would carry nothing, and every member is read statically. Each line names its R.id
 * member explicitly, so deleting or renaming an id in the resources makes that line fail to
 * compile until it is edited. A new id appears here only when a line is added. If R.id.x is a
 * constant variable, the matching field is one too and javac copies its value into reading
 * classes, which then need recompiling when R changes.
 */
public final class ViewIds {
    /**
     * ALT, CTRL, FUNCTION, META, SHIFT and SYM come first because capitals have ASCII codes 65 to
     * 90, below the 97 of 'a', so SYM precedes about; SHIFT precedes SYM because 'H' (72) is below
     * 'Y' (89).
     */
    public static final int ALT = R.id.ALT;
    public static final int CTRL = R.id.CTRL;
    public static final int FUNCTION = R.id.FUNCTION;
    public static final int META = R.id.META;
    public static final int SHIFT = R.id.SHIFT;
    public static final int SYM = R.id.SYM;
    /**
     * about precedes about_providers because a name that is a prefix of another sorts first; the
     * same rule puts action_bar before action_bar_activity_content and empty_state before
     * empty_state_title.
     */
    public static final int about = R.id.about;
    public static final int about_providers = R.id.about_providers;
    public static final int accessibility_action_clickable_span = R.id.accessibility_action_clickable_span;
    /**
     * The custom action ids run from 0 to 31, thirty-two fields, ordered as text rather than as
     * numbers: _0, _1, then _10 through _19, and only then _2.
     */
    public static final int accessibility_custom_action_0 = R.id.accessibility_custom_action_0;
    public static final int accessibility_custom_action_1 = R.id.accessibility_custom_action_1;
    public static final int accessibility_custom_action_10 = R.id.accessibility_custom_action_10;
    public static final int accessibility_custom_action_11 = R.id.accessibility_custom_action_11;
    public static final int accessibility_custom_action_12 = R.id.accessibility_custom_action_12;
    public static final int accessibility_custom_action_13 = R.id.accessibility_custom_action_13;
    public static final int accessibility_custom_action_14 = R.id.accessibility_custom_action_14;
    public static final int accessibility_custom_action_15 = R.id.accessibility_custom_action_15;
    public static final int accessibility_custom_action_16 = R.id.accessibility_custom_action_16;
    public static final int accessibility_custom_action_17 = R.id.accessibility_custom_action_17;
    public static final int accessibility_custom_action_18 = R.id.accessibility_custom_action_18;
    public static final int accessibility_custom_action_19 = R.id.accessibility_custom_action_19;
    /**
     * _2 lands after _19 because the first differing character is '1' (49) against '2' (50); the
     * trailing 9 is never compared.
     */
    public static final int accessibility_custom_action_2 = R.id.accessibility_custom_action_2;
    public static final int accessibility_custom_action_20 = R.id.accessibility_custom_action_20;
    public static final int accessibility_custom_action_21 = R.id.accessibility_custom_action_21;
    public static final int accessibility_custom_action_22 = R.id.accessibility_custom_action_22;
    public static final int accessibility_custom_action_23 = R.id.accessibility_custom_action_23;
    public static final int accessibility_custom_action_24 = R.id.accessibility_custom_action_24;
    public static final int accessibility_custom_action_25 = R.id.accessibility_custom_action_25;
    public static final int accessibility_custom_action_26 = R.id.accessibility_custom_action_26;
    public static final int accessibility_custom_action_27 = R.id.accessibility_custom_action_27;
    public static final int accessibility_custom_action_28 = R.id.accessibility_custom_action_28;
    public static final int accessibility_custom_action_29 = R.id.accessibility_custom_action_29;
    /**
     * Likewise _3 follows _29, _30 and _31 follow _3 as longer names with that prefix, and _4
     * comes next; there is no _32, so this run ends at 31.
     */
    public static final int accessibility_custom_action_3 = R.id.accessibility_custom_action_3;
    public static final int accessibility_custom_action_30 = R.id.accessibility_custom_action_30;
    public static final int accessibility_custom_action_31 = R.id.accessibility_custom_action_31;
    public static final int accessibility_custom_action_4 = R.id.accessibility_custom_action_4;
    public static final int accessibility_custom_action_5 = R.id.accessibility_custom_action_5;
    public static final int accessibility_custom_action_6 = R.id.accessibility_custom_action_6;
    public static final int accessibility_custom_action_7 = R.id.accessibility_custom_action_7;
    public static final int accessibility_custom_action_8 = R.id.accessibility_custom_action_8;
    public static final int accessibility_custom_action_9 = R.id.accessibility_custom_action_9;
    /**
     * action0 precedes action_bar because, right after the shared prefix action, the digit '0' is
     * 48 and the underscore is 95.
     */
    public static final int action0 = R.id.action0;
    public static final int action_bar = R.id.action_bar;
    public static final int action_bar_activity_content = R.id.action_bar_activity_content;
    public static final int action_bar_container = R.id.action_bar_container;
    public static final int action_bar_root = R.id.action_bar_root;
    public static final int action_bar_spinner = R.id.action_bar_spinner;
    public static final int action_bar_subtitle = R.id.action_bar_subtitle;
    public static final int action_bar_title = R.id.action_bar_title;
    public static final int action_container = R.id.action_container;
    public static final int action_context_bar = R.id.action_context_bar;
    public static final int action_divider = R.id.action_divider;
    public static final int action_image = R.id.action_image;
    public static final int action_menu_divider = R.id.action_menu_divider;
    public static final int action_menu_presenter = R.id.action_menu_presenter;
    public static final int action_mode_bar = R.id.action_mode_bar;
    public static final int action_mode_bar_stub = R.id.action_mode_bar_stub;
    public static final int action_mode_close_button = R.id.action_mode_close_button;
    public static final int action_text = R.id.action_text;
    /**
     * actions follows every action_ id since '_' (95) is below 's' (115);
     * activity_chooser_view_content follows actions because at the fifth letter 'o' (111) is below
     * 'v' (118).
     */
    public static final int actions = R.id.actions;
    public static final int activity_chooser_view_content = R.id.activity_chooser_view_content;
    public static final int add = R.id.add;
    public static final int adjust_height = R.id.adjust_height;
    public static final int adjust_width = R.id.adjust_width;
    /**
     * Names mix camelCase such as alertTitle with snake_case such as adjust_height; each is
     * written unchanged on both sides, so spelling and capitals must match the resource id
     * exactly.
     */
    public static final int alertTitle = R.id.alertTitle;
    public static final int alignBounds = R.id.alignBounds;
    public static final int alignMargins = R.id.alignMargins;
    public static final int all = R.id.all;
    public static final int always = R.id.always;
    public static final int appBarLayout = R.id.appBarLayout;
    public static final int async = R.id.async;
    public static final int auto = R.id.auto;
    public static final int barrier = R.id.barrier;
    public static final int beginning = R.id.beginning;
    public static final int blocking = R.id.blocking;
    public static final int bottom = R.id.bottom;
    public static final int buttonPanel = R.id.buttonPanel;
    public static final int buttonScan = R.id.buttonScan;
    public static final int cameraview = R.id.cameraview;
    public static final int cancel_action = R.id.cancel_action;
    /**
     * cardImageView and cardTextView sort ahead of the cardView ids because 'I' (73) and 'T' (84)
     * are below 'V' (86).
     */
    public static final int cardImageView = R.id.cardImageView;
    public static final int cardTextView = R.id.cardTextView;
    /**
     * Error, Success and Warning each recur in four ids: cardViewX, tvX, an icon id such as
     * errorIcon, and a description id such as errordescriptionText, where description starts with
     * a lower-case d.
     */
    public static final int cardViewError = R.id.cardViewError;
    public static final int cardViewLayout = R.id.cardViewLayout;
    /**
     * The cardViewStep ids carry eight suffixes: 0, 1, 2, 3, 3_1, 4, 5 and 5_1. The tvStep run
     * further down has the same count, with 4_0 where this run has plain 4.
     */
    public static final int cardViewStep0 = R.id.cardViewStep0;
    public static final int cardViewStep1 = R.id.cardViewStep1;
    public static final int cardViewStep2 = R.id.cardViewStep2;
    public static final int cardViewStep3 = R.id.cardViewStep3;
    /**
     * cardViewStep3_1 sits after cardViewStep3 as a longer name with the same prefix, and before
     * cardViewStep4 because '3' (51) is below '4' (52); cardViewStep5_1 follows cardViewStep5 the
     * same way.
     */
    public static final int cardViewStep3_1 = R.id.cardViewStep3_1;
    public static final int cardViewStep4 = R.id.cardViewStep4;
    public static final int cardViewStep5 = R.id.cardViewStep5;
    public static final int cardViewStep5_1 = R.id.cardViewStep5_1;
    public static final int cardViewSuccess = R.id.cardViewSuccess;
    public static final int cardViewWarning = R.id.cardViewWarning;
    /**
     * card_title and card_view come after all card-prefixed camelCase ids because, after the
     * shared prefix card, the capitals I, T and V all sort below '_' (95).
     */
    public static final int card_title = R.id.card_title;
    public static final int card_view = R.id.card_view;
    public static final int center = R.id.center;
    public static final int center_horizontal = R.id.center_horizontal;
    public static final int center_vertical = R.id.center_vertical;
    /**
     * certFromUrl opens the first of seven quartets built as X, XIcon, XProgressBar, XStep; the
     * others are daidFromCidSnip, dauriFromDaid, dddFromOID, listFields, validateDdd and
     * verifySignature. Inside each, the bare name comes first as a prefix, then 'I' (73), 'P' (80)
     * and 'S' (83) fix the rest.
     */
    public static final int certFromUrl = R.id.certFromUrl;
    public static final int certFromUrlIcon = R.id.certFromUrlIcon;
    public static final int certFromUrlProgressBar = R.id.certFromUrlProgressBar;
    public static final int certFromUrlStep = R.id.certFromUrlStep;
    public static final int chains = R.id.chains;
    public static final int checkbox = R.id.checkbox;
    public static final int checked = R.id.checked;
    public static final int chronometer = R.id.chronometer;
    public static final int cidOrNameTextView = R.id.cidOrNameTextView;
    public static final int clip_horizontal = R.id.clip_horizontal;
    public static final int clip_vertical = R.id.clip_vertical;
    public static final int collapseActionView = R.id.collapseActionView;
    /**
     * container precedes its container_fab_ ids as a prefix. Those cover menu, read_rfid,
     * scan_barcode and scan_nfc, matching fab_menu, fab_read_rfid, fab_scan_barcode and
     * fab_scan_nfc, while fab_scan_qr has no container_ partner.
     */
    public static final int container = R.id.container;
    public static final int container_fab_menu = R.id.container_fab_menu;
    public static final int container_fab_read_rfid = R.id.container_fab_read_rfid;
    public static final int container_fab_scan_barcode = R.id.container_fab_scan_barcode;
    public static final int container_fab_scan_nfc = R.id.container_fab_scan_nfc;
    public static final int content = R.id.content;
    public static final int contentPanel = R.id.contentPanel;
    public static final int coordinator = R.id.coordinator;
    public static final int custom = R.id.custom;
    public static final int customPanel = R.id.customPanel;
    public static final int cycle = R.id.cycle;
    public static final int daidFromCidSnip = R.id.daidFromCidSnip;
    public static final int daidFromCidSnipIcon = R.id.daidFromCidSnipIcon;
    public static final int daidFromCidSnipProgressBar = R.id.daidFromCidSnipProgressBar;
    public static final int daidFromCidSnipStep = R.id.daidFromCidSnipStep;
    /**
     * dark, dataFieldsDetails and dateVerified fall between the daid and dauri quartets because,
     * after 'da', the next letters compare as 'i' (105), 'r' (114), 't' (116) and 'u' (117); data
     * precedes date because 'a' is below 'e'.
     */
    public static final int dark = R.id.dark;
    public static final int dataFieldsDetails = R.id.dataFieldsDetails;
    public static final int dateVerified = R.id.dateVerified;
    public static final int dauriFromDaid = R.id.dauriFromDaid;
    public static final int dauriFromDaidIcon = R.id.dauriFromDaidIcon;
    public static final int dauriFromDaidProgressBar = R.id.dauriFromDaidProgressBar;
    public static final int dauriFromDaidStep = R.id.dauriFromDaidStep;
    /**
     * dddFromOID follows the dauri quartet since 'a' (97) is below 'd' (100) at the second
     * character, and decor_content_parent follows it because 'd' is below 'e'.
     */
    public static final int dddFromOID = R.id.dddFromOID;
    public static final int dddFromOIDIcon = R.id.dddFromOIDIcon;
    public static final int dddFromOIDProgressBar = R.id.dddFromOIDProgressBar;
    public static final int dddFromOIDStep = R.id.dddFromOIDStep;
    public static final int decor_content_parent = R.id.decor_content_parent;
    public static final int default_activity_button = R.id.default_activity_button;
    public static final int description = R.id.description;
    /**
     * The design_ ids keep prefix order: design_menu_item_action_area comes before
     * design_menu_item_action_area_stub, and then design_menu_item_text follows because 'a' is
     * below 't'.
     */
    public static final int design_bottom_sheet = R.id.design_bottom_sheet;
    public static final int design_menu_item_action_area = R.id.design_menu_item_action_area;
    public static final int design_menu_item_action_area_stub = R.id.design_menu_item_action_area_stub;
    public static final int design_menu_item_text = R.id.design_menu_item_text;
    public static final int design_navigation_view = R.id.design_navigation_view;
    public static final int dialog_button = R.id.dialog_button;
    /**
     * Every norsatro_ entry sorts ahead of digsigresult_card_view and digsigresultlist, because '_'
     * is 95 and 'r' is 114. That is why norsatro_result_linlay sits here rather than next to the two
     * names that look similar to it.
     */
    public static final int norsatro_cert_common_name = R.id.norsatro_cert_common_name;
    /**
     * The four norsatro_cert_ ids precede norsatro_datafields_list because 'c' (99) is below 'd'
     * (100); among themselves, common_name, crypto_scheme, expires_on and issuer run by 'co',
     * 'cr', 'e' and 'i'.
     */
    public static final int norsatro_cert_crypto_scheme = R.id.norsatro_cert_crypto_scheme;
    public static final int norsatro_cert_expires_on = R.id.norsatro_cert_expires_on;
    public static final int norsatro_cert_issuer = R.id.norsatro_cert_issuer;
    public static final int norsatro_datafields_list = R.id.norsatro_datafields_list;
    /**
     * The norsatro_info_ ids cover cid, daid, dauri and spec_version; daid comes before dauri
     * because 'i' (105) is below 'u' (117).
     */
    public static final int norsatro_info_cid = R.id.norsatro_info_cid;
    public static final int norsatro_info_daid = R.id.norsatro_info_daid;
    public static final int norsatro_info_dauri = R.id.norsatro_info_dauri;
    public static final int norsatro_info_spec_version = R.id.norsatro_info_spec_version;
    /**
     * norsatro_list follows norsatro_info_spec_version because 'i' is below 'l', and it precedes
     * norsatro_result_linlay because 'l' is below 'r'.
     */
    public static final int norsatro_list = R.id.norsatro_list;
    public static final int norsatro_result_linlay = R.id.norsatro_result_linlay;
    /**
     * digsigresult_card_view precedes digsigresultlist because '_' (95) is below 'l' (108).
     */
    public static final int digsigresult_card_view = R.id.digsigresult_card_view;
    public static final int digsigresultlist = R.id.digsigresultlist;
    public static final int dimensions = R.id.dimensions;
    public static final int direct = R.id.direct;
    public static final int disableHome = R.id.disableHome;
    public static final int down = R.id.down;
    public static final int downloadingProgress = R.id.downloadingProgress;
    public static final int drawer_layout = R.id.drawer_layout;
    public static final int edit_query = R.id.edit_query;
    public static final int empty_state = R.id.empty_state;
    public static final int empty_state_title = R.id.empty_state_title;
    public static final int end = R.id.end;
    public static final int end_padder = R.id.end_padder;
    /**
     * enterAlways and enterAlwaysCollapsed precede the entertext pair because capital 'A' (65) is
     * below lower-case 't' (116).
     */
    public static final int enterAlways = R.id.enterAlways;
    public static final int enterAlwaysCollapsed = R.id.enterAlwaysCollapsed;
    public static final int entertextDescriptionEditText = R.id.entertextDescriptionEditText;
    public static final int entertextPragmaHeading = R.id.entertextPragmaHeading;
    /**
     * errorDescription, errorHeading and errorIcon precede errordescriptionText because the
     * capitals D (68), H (72) and I (73) are all below lower-case d (100).
     */
    public static final int errorDescription = R.id.errorDescription;
    public static final int errorHeading = R.id.errorHeading;
    public static final int errorIcon = R.id.errorIcon;
    public static final int errordescriptionText = R.id.errordescriptionText;
    public static final int exitUntilCollapsed = R.id.exitUntilCollapsed;
    public static final int expand_activities_button = R.id.expand_activities_button;
    public static final int expanded_menu = R.id.expanded_menu;
    public static final int expansionLayout = R.id.expansionLayout;
    /**
     * fabSubmit sorts before fab_label since 'S' (83) is below '_' (95); the fab_ entries then run
     * label, menu, read_rfid, scan_barcode, scan_nfc and scan_qr.
     */
    public static final int fabSubmit = R.id.fabSubmit;
    public static final int fab_label = R.id.fab_label;
    public static final int fab_menu = R.id.fab_menu;
    public static final int fab_read_rfid = R.id.fab_read_rfid;
    public static final int fab_scan_barcode = R.id.fab_scan_barcode;
    public static final int fab_scan_nfc = R.id.fab_scan_nfc;
    public static final int fab_scan_qr = R.id.fab_scan_qr;
    /**
     * fieldIdText and fieldNameText precede fielddescription, fieldname and fieldvalueslayout
     * because every capital sorts below every lower-case letter; fieldNameText and fieldname are
     * distinct identifiers.
     */
    public static final int fieldIdText = R.id.fieldIdText;
    public static final int fieldNameText = R.id.fieldNameText;
    public static final int fielddescription = R.id.fielddescription;
    public static final int fieldname = R.id.fieldname;
    public static final int fieldvalueslayout = R.id.fieldvalueslayout;
    /**
     * fill precedes fill_horizontal and fill_vertical, and filled comes last because '_' (95) is
     * below 'e' (101).
     */
    public static final int fill = R.id.fill;
    public static final int fill_horizontal = R.id.fill_horizontal;
    public static final int fill_vertical = R.id.fill_vertical;
    public static final int filled = R.id.filled;
    public static final int fixed = R.id.fixed;
    public static final int flash = R.id.flash;
    public static final int forever = R.id.forever;
    public static final int ghost_view = R.id.ghost_view;
    public static final int gone = R.id.gone;
    public static final int group_divider = R.id.group_divider;
    public static final int groups = R.id.groups;
    public static final int headerIndicator = R.id.headerIndicator;
    public static final int help_and_feedback = R.id.help_and_feedback;
    public static final int home = R.id.home;
    public static final int homeAsUp = R.id.homeAsUp;
    public static final int horizontal = R.id.horizontal;
    public static final int icon = R.id.icon;
    public static final int icon_group = R.id.icon_group;
    public static final int icon_only = R.id.icon_only;
    public static final int ifRoom = R.id.ifRoom;
    /**
     * imageView comes first as the shared prefix, and imageView2 precedes imageViewRead since the
     * digit '2' (50) is below 'R' (82).
     */
    public static final int image = R.id.image;
    public static final int imageView = R.id.imageView;
    public static final int imageView2 = R.id.imageView2;
    public static final int imageViewRead = R.id.imageViewRead;
    public static final int info = R.id.info;
    public static final int invisible = R.id.invisible;
    public static final int italic = R.id.italic;
    public static final int item_touch_helper_previous_elevation = R.id.item_touch_helper_previous_elevation;
    public static final int labeled = R.id.labeled;
    public static final int largeLabel = R.id.largeLabel;
    public static final int left = R.id.left;
    public static final int light = R.id.light;
    /**
     * line1 and line3 precede linearLayout because their digits (49 and 51) sort below 'e' (101);
     * there is no line2 in this list.
     */
    public static final int line1 = R.id.line1;
    public static final int line3 = R.id.line3;
    public static final int linearLayout = R.id.linearLayout;
    public static final int linlayFields = R.id.linlayFields;
    /**
     * listMode follows this quartet's last member, listFieldsStep, because 'F' (70) is below 'M'
     * (77), and list_item closes the run because '_' (95) is above every capital.
     */
    public static final int listFields = R.id.listFields;
    public static final int listFieldsIcon = R.id.listFieldsIcon;
    public static final int listFieldsProgressBar = R.id.listFieldsProgressBar;
    public static final int listFieldsStep = R.id.listFieldsStep;
    public static final int listMode = R.id.listMode;
    public static final int list_item = R.id.list_item;
    public static final int literal = R.id.literal;
    public static final int llTechInfo = R.id.llTechInfo;
    public static final int marquee = R.id.marquee;
    public static final int masked = R.id.masked;
    /**
     * Sixteen md_ ids run from md_button_layout to md_title_layout; md_text_message and
     * md_text_title precede md_title because at the fifth character 'e' (101) is below 'i' (105).
     */
    public static final int md_button_layout = R.id.md_button_layout;
    public static final int md_button_negative = R.id.md_button_negative;
    public static final int md_button_neutral = R.id.md_button_neutral;
    public static final int md_button_positive = R.id.md_button_positive;
    public static final int md_checkbox_prompt = R.id.md_checkbox_prompt;
    public static final int md_content_layout = R.id.md_content_layout;
    public static final int md_control = R.id.md_control;
    public static final int md_icon_title = R.id.md_icon_title;
    public static final int md_recyclerview_content = R.id.md_recyclerview_content;
    public static final int md_root = R.id.md_root;
    public static final int md_scrollview_content = R.id.md_scrollview_content;
    public static final int md_scrollview_frame_content = R.id.md_scrollview_frame_content;
    public static final int md_text_message = R.id.md_text_message;
    public static final int md_text_title = R.id.md_text_title;
    public static final int md_title = R.id.md_title;
    public static final int md_title_layout = R.id.md_title_layout;
    public static final int media_actions = R.id.media_actions;
    public static final int message = R.id.message;
    public static final int method_description = R.id.method_description;
    public static final int middle = R.id.middle;
    public static final int mini = R.id.mini;
    public static final int mtrl_child_content_container = R.id.mtrl_child_content_container;
    public static final int mtrl_internal_children_alpha_tag = R.id.mtrl_internal_children_alpha_tag;
    public static final int multiply = R.id.multiply;
    public static final int navigation_header_container = R.id.navigation_header_container;
    public static final int never = R.id.never;
    public static final int none = R.id.none;
    public static final int normal = R.id.normal;
    /**
     * notFoundText precedes the notification_ ids because at the fourth character 'F' (70) is
     * below 'i' (105).
     */
    public static final int notFoundText = R.id.notFoundText;
    public static final int notification_background = R.id.notification_background;
    public static final int notification_main_column = R.id.notification_main_column;
    public static final int notification_main_column_container = R.id.notification_main_column_container;
    public static final int off = R.id.off;
    public static final int on = R.id.on;
    public static final int option_faq = R.id.option_faq;
    public static final int option_terms = R.id.option_terms;
    public static final int outline = R.id.outline;
    public static final int packed = R.id.packed;
    public static final int parallax = R.id.parallax;
    public static final int parent = R.id.parent;
    public static final int parentPanel = R.id.parentPanel;
    public static final int parent_matrix = R.id.parent_matrix;
    /**
     * passwordInput and passwordInputLayout mirror usernameInput and usernameInputLayout further
     * down; in each pair the bare name sorts first as a prefix.
     */
    public static final int passwordInput = R.id.passwordInput;
    public static final int passwordInputLayout = R.id.passwordInputLayout;
    public static final int percent = R.id.percent;
    public static final int pin = R.id.pin;
    public static final int pragmasLinearLayout = R.id.pragmasLinearLayout;
    public static final int pragmasText = R.id.pragmasText;
    /**
     * privateContainerUri precedes private_container_uri_desc because 'C' (67) is below '_' (95);
     * the two are separate ids despite sharing words.
     */
    public static final int privateContainerUri = R.id.privateContainerUri;
    public static final int private_container_uri_desc = R.id.private_container_uri_desc;
    /**
     * progressBar_readingTag precedes progress_circular because 'B' (66) is below '_' (95) at the
     * ninth character.
     */
    public static final int progressBar_readingTag = R.id.progressBar_readingTag;
    public static final int progress_circular = R.id.progress_circular;
    public static final int progress_horizontal = R.id.progress_horizontal;
    public static final int qr_to_nfc = R.id.qr_to_nfc;
    public static final int radio = R.id.radio;
    /**
     * readMemoryText and readNFCButton precede every readmethod id because the capitals M (77) and
     * N (78) sort below lower-case m (109).
     */
    public static final int readMemoryText = R.id.readMemoryText;
    public static final int readNFCButton = R.id.readNFCButton;
    public static final int readmethodCode128DescriptionEditText = R.id.readmethodCode128DescriptionEditText;
    public static final int readmethodCode128PragmaHeading = R.id.readmethodCode128PragmaHeading;
    /**
     * readmethodNFCPragmaHeading precedes readmethodNfcDescriptionEditText because 'F' (70) is
     * below 'f' (102); Java names are case sensitive, so NFC and Nfc must be spelled exactly as
     * they are here.
     */
    public static final int readmethodNFCPragmaHeading = R.id.readmethodNFCPragmaHeading;
    public static final int readmethodNfcDescriptionEditText = R.id.readmethodNfcDescriptionEditText;
    public static final int readmethodRFIDPragmaHeading = R.id.readmethodRFIDPragmaHeading;
    public static final int result_title_bar = R.id.result_title_bar;
    public static final int right = R.id.right;
    public static final int right_icon = R.id.right_icon;
    public static final int right_side = R.id.right_side;
    public static final int save_image_matrix = R.id.save_image_matrix;
    public static final int save_non_transition_alpha = R.id.save_non_transition_alpha;
    public static final int save_scale_type = R.id.save_scale_type;
    public static final int scanCode128BarcodeButton = R.id.scanCode128BarcodeButton;
    public static final int screen = R.id.screen;
    public static final int scroll = R.id.scroll;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView precede scrollable because 'I' (73)
     * and 'V' (86) are below 'a' (97).
     */
    public static final int scrollIndicatorDown = R.id.scrollIndicatorDown;
    public static final int scrollIndicatorUp = R.id.scrollIndicatorUp;
    public static final int scrollView = R.id.scrollView;
    public static final int scrollable = R.id.scrollable;
    /**
     * The ten search_ ids are ordered by the text after search_: badge, bar, button, close_btn,
     * edit_frame, go_btn, mag_icon, plate, src_text and voice_btn.
     */
    public static final int search_badge = R.id.search_badge;
    public static final int search_bar = R.id.search_bar;
    public static final int search_button = R.id.search_button;
    public static final int search_close_btn = R.id.search_close_btn;
    public static final int search_edit_frame = R.id.search_edit_frame;
    public static final int search_go_btn = R.id.search_go_btn;
    public static final int search_mag_icon = R.id.search_mag_icon;
    public static final int search_plate = R.id.search_plate;
    public static final int search_src_text = R.id.search_src_text;
    public static final int search_voice_btn = R.id.search_voice_btn;
    /**
     * select_dialog_listview precedes selected because at the seventh character '_' (95) is below
     * 'e' (101).
     */
    public static final int select_dialog_listview = R.id.select_dialog_listview;
    public static final int selected = R.id.selected;
    public static final int shortcut = R.id.shortcut;
    public static final int showCustom = R.id.showCustom;
    public static final int showHome = R.id.showHome;
    public static final int showTitle = R.id.showTitle;
    public static final int smallLabel = R.id.smallLabel;
    public static final int snackbar_action = R.id.snackbar_action;
    public static final int snackbar_text = R.id.snackbar_text;
    public static final int snap = R.id.snap;
    public static final int snapMargins = R.id.snapMargins;
    public static final int spacer = R.id.spacer;
    public static final int split_action_bar = R.id.split_action_bar;
    public static final int spread = R.id.spread;
    public static final int spread_inside = R.id.spread_inside;
    public static final int src_atop = R.id.src_atop;
    public static final int src_in = R.id.src_in;
    public static final int src_over = R.id.src_over;
    public static final int standard = R.id.standard;
    public static final int start = R.id.start;
    public static final int status_bar_latest_event_content = R.id.status_bar_latest_event_content;
    public static final int stretch = R.id.stretch;
    public static final int submenuarrow = R.id.submenuarrow;
    public static final int submit_area = R.id.submit_area;
    public static final int successIcon = R.id.successIcon;
    public static final int successdescriptionText = R.id.successdescriptionText;
    public static final int tabMode = R.id.tabMode;
    /**
     * The eight tag_ ids start with the four tag_accessibility_ ones, since 'a' is the lowest
     * letter. tag_screen_reader_focusable and tag_transition_group follow, and the two
     * tag_unhandled_ ids end the run.
     */
    public static final int tag_accessibility_actions = R.id.tag_accessibility_actions;
    public static final int tag_accessibility_clickable_spans = R.id.tag_accessibility_clickable_spans;
    public static final int tag_accessibility_heading = R.id.tag_accessibility_heading;
    public static final int tag_accessibility_pane_title = R.id.tag_accessibility_pane_title;
    public static final int tag_screen_reader_focusable = R.id.tag_screen_reader_focusable;
    public static final int tag_transition_group = R.id.tag_transition_group;
    public static final int tag_unhandled_key_event_manager = R.id.tag_unhandled_key_event_manager;
    public static final int tag_unhandled_key_listeners = R.id.tag_unhandled_key_listeners;
    public static final int technicalInfoContainer = R.id.technicalInfoContainer;
    /**
     * text precedes text2 as a prefix, and text2 precedes textSpacerNoButtons because '2' (50) is
     * below 'S' (83).
     */
    public static final int text = R.id.text;
    public static final int text2 = R.id.text2;
    public static final int textSpacerNoButtons = R.id.textSpacerNoButtons;
    public static final int textSpacerNoTitle = R.id.textSpacerNoTitle;
    public static final int textStart = R.id.textStart;
    /**
     * The textView ids compare as text, giving 10, 12, 12_1, 2, 3, 5, 7, 8: textView12_1 sits
     * before textView2 because '1' (49) is below '2' (50). Numbers 1, 4, 6, 9 and 11 are absent.
     */
    public static final int textView10 = R.id.textView10;
    public static final int textView12 = R.id.textView12;
    public static final int textView12_1 = R.id.textView12_1;
    public static final int textView2 = R.id.textView2;
    public static final int textView3 = R.id.textView3;
    public static final int textView5 = R.id.textView5;
    public static final int textView7 = R.id.textView7;
    public static final int textView8 = R.id.textView8;
    /**
     * textViewDataInput follows textView8 because '8' (56) is below 'D' (68).
     */
    public static final int textViewDataInput = R.id.textViewDataInput;
    /**
     * text_info, text_input_password_toggle and text_title follow all textView ids because 'V'
     * (86) is below '_' (95); the textinput_ ids follow text_title because '_' (95) is below 'i'
     * (105).
     */
    public static final int text_info = R.id.text_info;
    public static final int text_input_password_toggle = R.id.text_input_password_toggle;
    public static final int text_title = R.id.text_title;
    public static final int textinput_counter = R.id.textinput_counter;
    public static final int textinput_error = R.id.textinput_error;
    public static final int textinput_helper_text = R.id.textinput_helper_text;
    public static final int time = R.id.time;
    public static final int title = R.id.title;
    public static final int titleDividerNoCustom = R.id.titleDividerNoCustom;
    /**
     * titleFieldId, titleFieldName, titlePragmas and titleValue sit between titleDividerNoCustom
     * and title_template, since the capitals D, F, P and V all sort below '_'.
     */
    public static final int titleFieldId = R.id.titleFieldId;
    public static final int titleFieldName = R.id.titleFieldName;
    public static final int titlePragmas = R.id.titlePragmas;
    public static final int titleValue = R.id.titleValue;
    public static final int title_template = R.id.title_template;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarLayout = R.id.toolbarLayout;
    public static final int top = R.id.top;
    public static final int topPanel = R.id.topPanel;
    public static final int touch_outside = R.id.touch_outside;
    /**
     * The five transition_ ids run current_scene, layout_save, position, scene_layoutid_cache and
     * transform.
     */
    public static final int transition_current_scene = R.id.transition_current_scene;
    public static final int transition_layout_save = R.id.transition_layout_save;
    public static final int transition_position = R.id.transition_position;
    public static final int transition_scene_layoutid_cache = R.id.transition_scene_layoutid_cache;
    public static final int transition_transform = R.id.transition_transform;
    public static final int tvError = R.id.tvError;
    /**
     * tvStep matches cardViewStep's suffixes except at step 4, which is tvStep4_0 here and
     * cardViewStep4 in the card run, so the names for that step do not share a suffix.
     */
    public static final int tvStep0 = R.id.tvStep0;
    public static final int tvStep1 = R.id.tvStep1;
    public static final int tvStep2 = R.id.tvStep2;
    public static final int tvStep3 = R.id.tvStep3;
    public static final int tvStep3_1 = R.id.tvStep3_1;
    public static final int tvStep4_0 = R.id.tvStep4_0;
    public static final int tvStep5 = R.id.tvStep5;
    public static final int tvStep5_1 = R.id.tvStep5_1;
    /**
     * tvSuccess follows tvStep5_1 because at the fourth character 'u' (117) is above 't' (116),
     * and tvWarning comes last because 'W' (87) is above 'S' (83).
     */
    public static final int tvSuccess = R.id.tvSuccess;
    public static final int tvWarning = R.id.tvWarning;
    public static final int unchecked = R.id.unchecked;
    public static final int uniform = R.id.uniform;
    public static final int unlabeled = R.id.unlabeled;
    public static final int up = R.id.up;
    public static final int upper = R.id.upper;
    public static final int useLogo = R.id.useLogo;
    public static final int usernameInput = R.id.usernameInput;
    public static final int usernameInputLayout = R.id.usernameInputLayout;
    /**
     * validateDddStep precedes validationCertRevokedCheckbox because at the eighth character 'e'
     * (101) is below 'i' (105).
     */
    public static final int validateDdd = R.id.validateDdd;
    public static final int validateDddIcon = R.id.validateDddIcon;
    public static final int validateDddProgressBar = R.id.validateDddProgressBar;
    public static final int validateDddStep = R.id.validateDddStep;
    /**
     * Each validation check has five ids with the suffixes Checkbox, Container, ProgressBar,
     * StatusImage and Text. The checks are CertRevoked, NorsaTroRevoked, NotAfter and NotBefore.
     * Checkbox sorts before Container because 'h' is 104 and 'o' is 111, so the five stay adjacent
     * in that order. A new check would need all five to match its siblings.
     */
    public static final int validationCertRevokedCheckbox = R.id.validationCertRevokedCheckbox;
    public static final int validationCertRevokedContainer = R.id.validationCertRevokedContainer;
    public static final int validationCertRevokedProgressBar = R.id.validationCertRevokedProgressBar;
    public static final int validationCertRevokedStatusImage = R.id.validationCertRevokedStatusImage;
    public static final int validationCertRevokedText = R.id.validationCertRevokedText;
    public static final int validationNorsaTroRevokedCheckbox = R.id.validationNorsaTroRevokedCheckbox;
    public static final int validationNorsaTroRevokedContainer = R.id.validationNorsaTroRevokedContainer;
    public static final int validationNorsaTroRevokedProgressBar = R.id.validationNorsaTroRevokedProgressBar;
    public static final int validationNorsaTroRevokedStatusImage = R.id.validationNorsaTroRevokedStatusImage;
    public static final int validationNorsaTroRevokedText = R.id.validationNorsaTroRevokedText;
    public static final int validationNotAfterCheckbox = R.id.validationNotAfterCheckbox;
    public static final int validationNotAfterContainer = R.id.validationNotAfterContainer;
    public static final int validationNotAfterProgressBar = R.id.validationNotAfterProgressBar;
    public static final int validationNotAfterStatusImage = R.id.validationNotAfterStatusImage;
    public static final int validationNotAfterText = R.id.validationNotAfterText;
    public static final int validationNotBeforeCheckbox = R.id.validationNotBeforeCheckbox;
    public static final int validationNotBeforeContainer = R.id.validationNotBeforeContainer;
    public static final int validationNotBeforeProgressBar = R.id.validationNotBeforeProgressBar;
    public static final int validationNotBeforeStatusImage = R.id.validationNotBeforeStatusImage;
    public static final int validationNotBeforeText = R.id.validationNotBeforeText;
    /**
     * valueText follows all validation ids because at the fourth character 'i' (105) is below 'u'
     * (117).
     */
    public static final int valueText = R.id.valueText;
    /**
     * verificationRes precedes the verifySignature quartet because at the sixth character 'i'
     * (105) is below 'y' (121).
     */
    public static final int verificationRes = R.id.verificationRes;
    public static final int verifySignature = R.id.verifySignature;
    public static final int verifySignatureIcon = R.id.verifySignatureIcon;
    public static final int verifySignatureProgressBar = R.id.verifySignatureProgressBar;
    public static final int verifySignatureStep = R.id.verifySignatureStep;
    /**
     * vertical follows verifySignatureStep because at the fourth character 'i' (105) is below 't'
     * (116).
     */
    public static final int vertical = R.id.vertical;
    public static final int view_offset_helper = R.id.view_offset_helper;
    public static final int visible = R.id.visible;
    /**
     * warningIcon precedes warningdescriptionText because 'I' (73) is below 'd' (100), the same
     * way errorIcon and successIcon precede their description ids.
     */
    public static final int warningIcon = R.id.warningIcon;
    public static final int warningdescriptionText = R.id.warningdescriptionText;
    public static final int wide = R.id.wide;
    public static final int withText = R.id.withText;
    /**
     * wrap comes before wrap_content as a prefix, and the list ends there because no name starts
     * with a letter above 'w'.
     */
    public static final int wrap = R.id.wrap;
    public static final int wrap_content = R.id.wrap_content;
}
