/*
 * Holds the integer resource id that the Android resource table gives each named id. Code can pass
 * a field to calls such as findViewById, or compare it with a reported id, instead of writing the
 * number. The only state is the static fields, and no call order is needed. Every value starts
 * 0x7f08.
 */
package com.google.android.vending.licensing;

/**
 * The class is final, but its fields are public static int without final, so they are not constant
 * expressions. Javac reads each one from the class at run time rather than inlining it, and none
 * can serve as a switch case label. Any code may also assign a new number, which every later
 * reader then sees.
 */
public final class R$id {
    /**
     * A resource id packs three parts into one int: the top byte is the package, the next byte the
     * type, and the low 16 bits the entry. Here 0x7f08004c gives package 0x7f, type 0x08 and entry
     * 0x004c, which is 76.
     */
    public static int LayoutFavoritesMode = 0x7f08004c;
    public static int LayoutHistoryMode = 0x7f08004d;
    public static int RelativeLayoutSearchMode = 0x7f080057;
    /**
     * Fields are listed by name, not by value: abs__action_bar (entry 0x32) comes before
     * abs__action_bar_container (0x31). The capitalised names above come first because uppercase
     * letters sort before lowercase in ASCII.
     */
    public static int abs__action_bar = 0x7f080032;
    public static int abs__action_bar_container = 0x7f080031;
    public static int abs__action_bar_subtitle = 0x7f080023;
    public static int abs__action_bar_title = 0x7f080022;
    public static int abs__action_context_bar = 0x7f080033;
    public static int abs__action_menu_divider = 0x7f08001e;
    public static int abs__action_menu_presenter = 0x7f08001f;
    public static int abs__action_mode_bar = 0x7f080037;
    public static int abs__action_mode_bar_stub = 0x7f080036;
    public static int abs__action_mode_close_button = 0x7f080026;
    public static int abs__activity_chooser_view_content = 0x7f080027;
    public static int abs__checkbox = 0x7f08002e;
    public static int abs__content = 0x7f080034;
    public static int abs__default_activity_button = 0x7f08002a;
    public static int abs__expand_activities_button = 0x7f080028;
    public static int abs__home = 0x7f08001c;
    public static int abs__icon = 0x7f08002c;
    public static int abs__image = 0x7f080029;
    public static int abs__imageButton = 0x7f080024;
    public static int abs__list_item = 0x7f08002b;
    public static int abs__progress_circular = 0x7f080020;
    public static int abs__progress_horizontal = 0x7f080021;
    public static int abs__radio = 0x7f08002f;
    public static int abs__search_badge = 0x7f08003a;
    public static int abs__search_bar = 0x7f080039;
    public static int abs__search_button = 0x7f08003b;
    public static int abs__search_close_btn = 0x7f080040;
    public static int abs__search_edit_frame = 0x7f08003c;
    public static int abs__search_go_btn = 0x7f080042;
    public static int abs__search_mag_icon = 0x7f08003d;
    public static int abs__search_plate = 0x7f08003e;
    public static int abs__search_src_text = 0x7f08003f;
    public static int abs__search_voice_btn = 0x7f080043;
    public static int abs__shortcut = 0x7f080030;
    public static int abs__split_action_bar = 0x7f080035;
    public static int abs__submit_area = 0x7f080041;
    public static int abs__textButton = 0x7f080025;
    public static int abs__title = 0x7f08002d;
    public static int abs__up = 0x7f08001d;
    public static int action_back = 0x7f08006d;
    public static int action_delete_all = 0x7f080074;
    public static int action_favorite = 0x7f08006c;
    public static int action_forward = 0x7f08006e;
    public static int action_preferences = 0x7f080073;
    public static int action_scale = 0x7f08006f;
    public static int action_search = 0x7f080058;
    public static int adView = 0x7f080046;
    public static int appIcon = 0x7f080060;
    public static int backForwardLayout = 0x7f080069;
    public static int backIconWidget = 0x7f08006a;
    public static int book_now = 0x7f080010;
    public static int buyButton = 0x7f08000a;
    public static int buy_now = 0x7f08000f;
    public static int buy_with_google = 0x7f08000e;
    public static int classic = 0x7f080011;
    public static int copy_action = 0x7f080071;
    public static int count = 0x7f080050;
    public static int delete_item = 0x7f080072;
    public static int description = 0x7f080066;
    public static int disableHome = 0x7f08001b;
    public static int downloadProgressBar = 0x7f08005d;
    public static int edit_query = 0x7f080038;
    public static int evaluate_of_app_button = 0x7f080052;
    public static int find_in_dictionary_action = 0x7f080070;
    public static int forwardIconWidget = 0x7f08006b;
    public static int goToGPButton = 0x7f080056;
    public static int grayscale = 0x7f080012;
    public static int holo_dark = 0x7f080005;
    public static int holo_light = 0x7f080006;
    public static int homeAsUp = 0x7f080018;
    public static int hybrid = 0x7f080004;
    public static int imageViewSplash = 0x7f08005a;
    public static int label = 0x7f08004b;
    public static int label1 = 0x7f08004a;
    public static int listMode = 0x7f080014;
    public static int mark_google_play_message = 0x7f080051;
    public static int match_parent = 0x7f08000c;
    public static int monochrome = 0x7f080013;
    public static int no_thanks_button = 0x7f080054;
    /**
     * This is entry 0 of the type, so its value is 0x7f080000, not 0. Android treats 0 as no
     * resource, so testing an id against 0 does not match this field.
     */
    public static int none = 0x7f080000;
    public static int normal = 0x7f080001;
    public static int notLicencedTV = 0x7f080055;
    public static int notificationLayout = 0x7f08005f;
    public static int pager = 0x7f080044;
    public static int production = 0x7f080007;
    public static int progress_bar = 0x7f080065;
    public static int progress_bar_frame = 0x7f080064;
    public static int progress_text = 0x7f080061;
    public static int remind_later_button = 0x7f080053;
    public static int sandbox = 0x7f080008;
    public static int satellite = 0x7f080002;
    public static int scaleSeekBar = 0x7f080049;
    public static int scaleValueTV = 0x7f080048;
    public static int scale_message = 0x7f080047;
    public static int selectionDetails = 0x7f08000b;
    public static int showCustom = 0x7f08001a;
    public static int showHome = 0x7f080017;
    public static int showTitle = 0x7f080019;
    public static int sort_by_count = 0x7f080076;
    public static int sort_by_time = 0x7f080075;
    public static int speedDownload = 0x7f08005b;
    /**
     * This name and the next differ only by a trailing underscore, yet they carry different ids,
     * 0x7f080059 and 0x7f08005e. A reference must match the name exactly to reach the intended id.
     */
    public static int splash_layout_containter = 0x7f080059;
    public static int splash_layout_containter_ = 0x7f08005e;
    public static int strict_sandbox = 0x7f080009;
    public static int tabMode = 0x7f080015;
    public static int terrain = 0x7f080003;
    public static int text1 = 0x7f08004e;
    public static int timeRemaining = 0x7f08005c;
    public static int time_remaining = 0x7f080063;
    public static int title = 0x7f080062;
    public static int useLogo = 0x7f080016;
    /**
     * Names sort as text, so val_100 to val_150 precede val_50, yet the entries follow the numeric
     * suffix. For every val_ field, entry = 0x77 + (suffix − 50) / 10; for example, val_100 gives
     * 0x77 + 5 = 0x7c, matching 0x7f08007c.
     */
    public static int val_100 = 0x7f08007c;
    public static int val_110 = 0x7f08007d;
    public static int val_120 = 0x7f08007e;
    public static int val_130 = 0x7f08007f;
    public static int val_140 = 0x7f080080;
    public static int val_150 = 0x7f080081;
    public static int val_50 = 0x7f080077;
    public static int val_60 = 0x7f080078;
    public static int val_70 = 0x7f080079;
    public static int val_80 = 0x7f08007a;
    public static int val_90 = 0x7f08007b;
    public static int webview = 0x7f080045;
    public static int widget_article = 0x7f080068;
    /**
     * R$layout has a field with the same name holding 0x7f030026; the class named, not the field
     * name, decides which table and number a lookup uses.
     */
    public static int widget_word = 0x7f080067;
    public static int word_item = 0x7f08004f;
    public static int wrap_content = 0x7f08000d;

    /**
     * Instances hold nothing; every member is static and is read through the class name.
     */
    public R$id() {
    }
}
