/*
 * Maps view names to int constants so code can refer to views by name rather than by raw number.
 * Values rise strictly down the list, but in runs broken by gaps, so neighbouring names are not
 * always one apart. All fields are compile-time constants and get copied into the classes that
 * read them, so changing one needs those classes rebuilt.
 */
package com.cytedor.fingerprint;

/**
 * Final and made only of static constants, so there is no instance state to share.
 */
public final class FingerprintViewIds {
   /**
    * Its value is one below accessibility_custom_action_0, so the clickable span and the 32 custom
    * actions form one unbroken run from 2131296282 to 2131296314.
    */
   public static final int accessibility_action_clickable_span = 2131296282;
   /**
    * The numeric suffix is not the offset: names are in text order, so 10 through 19 come before
    * 2, and _0 is 2131296283 while _1 is 2131296284 and _10 is 2131296285.
    */
   public static final int accessibility_custom_action_0 = 2131296283;
   public static final int accessibility_custom_action_1 = 2131296284;
   public static final int accessibility_custom_action_10 = 2131296285;
   public static final int accessibility_custom_action_11 = 2131296286;
   public static final int accessibility_custom_action_12 = 2131296287;
   public static final int accessibility_custom_action_13 = 2131296288;
   public static final int accessibility_custom_action_14 = 2131296289;
   public static final int accessibility_custom_action_15 = 2131296290;
   public static final int accessibility_custom_action_16 = 2131296291;
   public static final int accessibility_custom_action_17 = 2131296292;
   public static final int accessibility_custom_action_18 = 2131296293;
   public static final int accessibility_custom_action_19 = 2131296294;
   /**
    * Worked example: _2 sits after the eleven names _1 and _10 to _19, so its value is 2131296283
    * plus 12, that is 2131296295.
    */
   public static final int accessibility_custom_action_2 = 2131296295;
   public static final int accessibility_custom_action_20 = 2131296296;
   public static final int accessibility_custom_action_21 = 2131296297;
   public static final int accessibility_custom_action_22 = 2131296298;
   public static final int accessibility_custom_action_23 = 2131296299;
   public static final int accessibility_custom_action_24 = 2131296300;
   public static final int accessibility_custom_action_25 = 2131296301;
   public static final int accessibility_custom_action_26 = 2131296302;
   public static final int accessibility_custom_action_27 = 2131296303;
   public static final int accessibility_custom_action_28 = 2131296304;
   public static final int accessibility_custom_action_29 = 2131296305;
   public static final int accessibility_custom_action_3 = 2131296306;
   public static final int accessibility_custom_action_30 = 2131296307;
   /**
    * _31 is 2131296308 and the run resumes at _4 with 2131296309, so the last custom action in the
    * list is _9 at 2131296314, not _31.
    */
   public static final int accessibility_custom_action_31 = 2131296308;
   public static final int accessibility_custom_action_4 = 2131296309;
   public static final int accessibility_custom_action_5 = 2131296310;
   public static final int accessibility_custom_action_6 = 2131296311;
   public static final int accessibility_custom_action_7 = 2131296312;
   public static final int accessibility_custom_action_8 = 2131296313;
   public static final int accessibility_custom_action_9 = 2131296314;
   /**
    * Values skip from 2131296314 to 2131296320 here, a gap of six, and the action_ run then climbs
    * one step at a time up to action_text at 2131296336.
    */
   public static final int action_bar = 2131296320;
   public static final int action_bar_activity_content = 2131296321;
   public static final int action_bar_container = 2131296322;
   public static final int action_bar_root = 2131296323;
   public static final int action_bar_spinner = 2131296324;
   public static final int action_bar_subtitle = 2131296325;
   public static final int action_bar_title = 2131296326;
   public static final int action_container = 2131296327;
   public static final int action_context_bar = 2131296328;
   public static final int action_divider = 2131296329;
   public static final int action_image = 2131296330;
   public static final int action_menu_divider = 2131296331;
   public static final int action_menu_presenter = 2131296332;
   public static final int action_mode_bar = 2131296333;
   public static final int action_mode_bar_stub = 2131296334;
   public static final int action_mode_close_button = 2131296335;
   public static final int action_text = 2131296336;
   /**
    * 2131296337 is held by no name here, so actions is two above action_text.
    */
   public static final int actions = 2131296338;
   public static final int activity_chooser_view_content = 2131296339;
   public static final int add = 2131296340;
   public static final int alertTitle = 2131296341;
   public static final int async = 2131296352;
   public static final int blocking = 2131296363;
   public static final int buttonPanel = 2131296384;
   /**
    * checkbox and checked are adjacent at 2131296411 and 2131296412, but chronometer skips to
    * 2131296415.
    */
   public static final int checkbox = 2131296411;
   public static final int checked = 2131296412;
   public static final int chronometer = 2131296415;
   public static final int content = 2131296428;
   public static final int contentPanel = 2131296429;
   public static final int custom = 2131296433;
   public static final int customPanel = 2131296434;
   public static final int decor_content_parent = 2131296442;
   public static final int default_activity_button = 2131296443;
   public static final int dialog_button = 2131296449;
   public static final int edit_query = 2131296455;
   public static final int expand_activities_button = 2131296472;
   public static final int expanded_menu = 2131296473;
   public static final int forever = 2131296504;
   public static final int group_divider = 2131296520;
   public static final int home = 2131296523;
   public static final int icon = 2131296528;
   public static final int icon_group = 2131296529;
   public static final int image = 2131296532;
   public static final int info = 2131296547;
   public static final int italic = 2131296551;
   /**
    * line1 and line3 hold consecutive values 2131296597 and 2131296598; no line2 name sits between
    * them.
    */
   public static final int line1 = 2131296597;
   public static final int line3 = 2131296598;
   public static final int listMode = 2131296602;
   public static final int list_item = 2131296603;
   public static final int message = 2131296653;
   public static final int multiply = 2131296710;
   public static final int none = 2131296744;
   public static final int normal = 2131296745;
   /**
    * The three notification_ names take 2131296749 to 2131296751, and off and on follow at
    * 2131296756 and 2131296757.
    */
   public static final int notification_background = 2131296749;
   public static final int notification_main_column = 2131296750;
   public static final int notification_main_column_container = 2131296751;
   public static final int off = 2131296756;
   public static final int on = 2131296757;
   public static final int parentPanel = 2131296764;
   public static final int progress_circular = 2131296794;
   public static final int progress_horizontal = 2131296795;
   public static final int radio = 2131296813;
   public static final int right_icon = 2131296851;
   public static final int right_side = 2131296852;
   public static final int root_view = 2131296865;
   public static final int screen = 2131296878;
   public static final int scrollIndicatorDown = 2131296880;
   public static final int scrollIndicatorUp = 2131296881;
   public static final int scrollView = 2131296882;
   /**
    * The ten search_ names from search_badge to search_voice_btn take consecutive values
    * 2131296884 through 2131296893.
    */
   public static final int search_badge = 2131296884;
   public static final int search_bar = 2131296885;
   public static final int search_button = 2131296886;
   public static final int search_close_btn = 2131296887;
   public static final int search_edit_frame = 2131296888;
   public static final int search_go_btn = 2131296889;
   public static final int search_mag_icon = 2131296890;
   public static final int search_plate = 2131296891;
   public static final int search_src_text = 2131296892;
   public static final int search_voice_btn = 2131296893;
   public static final int select_dialog_listview = 2131296895;
   public static final int shortcut = 2131296901;
   public static final int spacer = 2131296914;
   public static final int split_action_bar = 2131296916;
   /**
    * src_atop, src_in and src_over run from 2131296919 to 2131296921.
    */
   public static final int src_atop = 2131296919;
   public static final int src_in = 2131296920;
   public static final int src_over = 2131296921;
   public static final int submenuarrow = 2131296936;
   public static final int submit_area = 2131296937;
   public static final int tabMode = 2131296941;
   /**
    * The tag_ names form two runs, 2131296942 to 2131296945 and 2131296948 to 2131296951, with two
    * values unused between them.
    */
   public static final int tag_accessibility_actions = 2131296942;
   public static final int tag_accessibility_clickable_spans = 2131296943;
   public static final int tag_accessibility_heading = 2131296944;
   public static final int tag_accessibility_pane_title = 2131296945;
   public static final int tag_screen_reader_focusable = 2131296948;
   public static final int tag_transition_group = 2131296949;
   public static final int tag_unhandled_key_event_manager = 2131296950;
   public static final int tag_unhandled_key_listeners = 2131296951;
   /**
    * text and text2 are consecutive at 2131296954 and 2131296955, while textSpacerNoButtons skips
    * 2131296956.
    */
   public static final int text = 2131296954;
   public static final int text2 = 2131296955;
   public static final int textSpacerNoButtons = 2131296957;
   public static final int textSpacerNoTitle = 2131296958;
   public static final int time = 2131296970;
   /**
    * Same name as FingerprintStringIds.title but a different value, 2131821062 there, so code that
    * uses both classes must qualify it with the class name.
    */
   public static final int title = 2131296971;
   public static final int titleDividerNoCustom = 2131296972;
   public static final int title_template = 2131296976;
   public static final int topPanel = 2131296980;
   public static final int tv_cancel = 2131297003;
   /**
    * The largest jump in the list is here: tv_cancel is 2131297003 and tv_status is 2131297136,
    * 133 apart.
    */
   public static final int tv_status = 2131297136;
   public static final int unchecked = 2131297156;
   public static final int uniform = 2131297157;
   public static final int up = 2131297159;
   /**
    * wrap_content has the highest value, 2131297199, which is 40 above up.
    */
   public static final int wrap_content = 2131297199;
}
