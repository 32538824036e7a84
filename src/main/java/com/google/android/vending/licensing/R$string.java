/*
 * Holds the integer resource id that the Android resource table gives each named string, for calls
 * such as getString or setText that take an id. Fields are listed by name in ASCII order, while
 * their values follow the table's own entry numbering, so neighbouring lines often hold distant
 * numbers. Every value here starts 0x7f07; for example, ALL_ELEMENTS_DELETED is 0x7f07004e, entry
 * 0x4e or 78. No other state exists and no call order is needed.
 */
package com.google.android.vending.licensing;

/**
 * The public constructor and non-final static fields mean each field is read at run time rather
 * than inlined as a constant. Any assignment elsewhere changes what every later reader gets.
 */
public final class R$string {
    /**
     * This name sorts first only because uppercase precedes lowercase in ASCII. Its value places
     * it just after no (0x4d) and before search_tab_txt (0x4f).
     */
    public static int ALL_ELEMENTS_DELETED = 0x7f07004e;
    public static int abs__action_bar_home_description = 0x7f070031;
    public static int abs__action_bar_up_description = 0x7f070032;
    public static int abs__action_menu_overflow_description = 0x7f070033;
    public static int abs__action_mode_done = 0x7f070034;
    public static int abs__activity_chooser_view_see_all = 0x7f070035;
    public static int abs__activitychooserview_choose_application = 0x7f070036;
    /**
     * These are listed clear, query, search, but their entries run the other way: clear is 0x3b,
     * query 0x3a and search 0x39. Submit (0x3c) and voice (0x3d) then follow in order, so a
     * neighbour's number cannot be used to derive another field's number.
     */
    public static int abs__searchview_description_clear = 0x7f07003b;
    public static int abs__searchview_description_query = 0x7f07003a;
    public static int abs__searchview_description_search = 0x7f070039;
    public static int abs__searchview_description_submit = 0x7f07003c;
    public static int abs__searchview_description_voice = 0x7f07003d;
    public static int abs__shareactionprovider_share_with = 0x7f070037;
    public static int abs__shareactionprovider_share_with_application = 0x7f070038;
    public static int actionFavorites = 0x7f070044;
    public static int actionHistory = 0x7f070043;
    public static int actionSearch = 0x7f070042;
    public static int active_search_by_clipboard = 0x7f07005e;
    public static int admob_publisher_id = 0x7f070045;
    public static int app_name = 0x7f07003e;
    public static int app_version_name = 0x7f07003f;
    public static int application_preferences = 0x7f07006f;
    public static int apply = 0x7f070066;
    public static int buy_app_message = 0x7f070084;
    public static int buy_app_title = 0x7f070083;
    public static int by_amount_menu_text = 0x7f07005c;
    public static int by_time_menu_text = 0x7f07005b;
    public static int cancel = 0x7f070065;
    public static int change_widget_settings = 0x7f070087;
    public static int choose_scale = 0x7f070071;
    public static int choose_theme = 0x7f07006b;
    public static int choose_theme_prefs = 0x7f07006a;
    public static int com_seldelix_dict_library_ArticleActivity = 0x7f07008c;
    public static int com_seldelix_dict_library_SearchActivity = 0x7f07008d;
    public static int com_seldelix_dict_library_SettingsActivity = 0x7f07008e;
    public static int com_seldelix_dict_library_SplashActivity = 0x7f07008f;
    /**
     * The common_google_play_services and common_signin fields together take every entry from 0x00
     * to 0x18, and no other field in this class falls in that range. The lowest, entry 0, is
     * notification_ticker at 0x7f070000.
     */
    public static int common_google_play_services_enable_button = 0x7f07000b;
    public static int common_google_play_services_enable_text = 0x7f07000a;
    public static int common_google_play_services_enable_title = 0x7f070009;
    public static int common_google_play_services_error_notification_requested_by_msg = 0x7f070004;
    public static int common_google_play_services_install_button = 0x7f070008;
    public static int common_google_play_services_install_text_phone = 0x7f070006;
    public static int common_google_play_services_install_text_tablet = 0x7f070007;
    public static int common_google_play_services_install_title = 0x7f070005;
    public static int common_google_play_services_invalid_account_text = 0x7f070011;
    public static int common_google_play_services_invalid_account_title = 0x7f070010;
    public static int common_google_play_services_needs_enabling_title = 0x7f070003;
    public static int common_google_play_services_network_error_text = 0x7f07000f;
    public static int common_google_play_services_network_error_title = 0x7f07000e;
    public static int common_google_play_services_notification_needs_installation_title = 0x7f070001;
    public static int common_google_play_services_notification_needs_update_title = 0x7f070002;
    public static int common_google_play_services_notification_ticker = 0x7f070000;
    public static int common_google_play_services_unknown_issue = 0x7f070012;
    public static int common_google_play_services_unsupported_date_text = 0x7f070015;
    public static int common_google_play_services_unsupported_text = 0x7f070014;
    public static int common_google_play_services_unsupported_title = 0x7f070013;
    public static int common_google_play_services_update_button = 0x7f070016;
    public static int common_google_play_services_update_text = 0x7f07000d;
    public static int common_google_play_services_update_title = 0x7f07000c;
    public static int common_signin_button_text = 0x7f070017;
    public static int common_signin_button_text_long = 0x7f070018;
    public static int dark_theme = 0x7f07006d;
    public static int db_collation = 0x7f070080;
    public static int delete_all_confirm = 0x7f070049;
    public static int delete_all_favorites_menu_text = 0x7f070059;
    public static int delete_all_favorites_message = 0x7f07004a;
    public static int delete_all_history_message = 0x7f07004b;
    public static int delete_all_history_text = 0x7f07005d;
    public static int en_ru = 0x7f070048;
    public static int enjoyed_app = 0x7f070074;
    public static int evaluate_the_app_throw_google_play = 0x7f070077;
    public static int evaluation_of_app = 0x7f070075;
    public static int favorites_tab_text = 0x7f070051;
    public static int feedback_of_app = 0x7f07007e;
    public static int feedback_of_app_message = 0x7f07007f;
    public static int ga_trackingId = 0x7f07008b;
    public static int history_tab_text = 0x7f070050;
    public static int kilobytes_per_second = 0x7f07002e;
    public static int leadbolt_id = 0x7f070046;
    public static int licence_check_error = 0x7f070069;
    public static int licence_error = 0x7f070068;
    public static int light_theme = 0x7f07006c;
    public static int link_to_buy_app = 0x7f070085;
    public static int link_to_feedback = 0x7f07007b;
    public static int link_to_google_play = 0x7f07007a;
    public static int link_to_more_apps = 0x7f07007c;
    public static int loading = 0x7f070047;
    /**
     * This field closes six consecutive entries that alternate between two sets:
     * selected_text_for_1_item 0x52, one_item_text 0x53, selected_2_items_text 0x54,
     * two_items_text 0x55, selected_many_items_text 0x56, then this one at 0x57. The alphabetical
     * listing scatters them across the class.
     */
    public static int many_items_text = 0x7f070057;
    public static int more_apps_summary = 0x7f070082;
    public static int more_apps_title = 0x7f070081;
    public static int no = 0x7f07004d;
    public static int no_records = 0x7f070041;
    public static int no_thanks = 0x7f070079;
    public static int not_licenced_text = 0x7f070067;
    /**
     * This field and the next take entries 0x1a and 0x1b, which lie between
     * wallet_buy_button_place_holder (0x19) and state_unknown (0x1c).
     */
    public static int notification_download_complete = 0x7f07001a;
    public static int notification_download_failed = 0x7f07001b;
    public static int one_item_text = 0x7f070053;
    public static int pich_to_zoom_summary = 0x7f070064;
    public static int pinch_to_zoom_title = 0x7f070063;
    public static int preferences_menu_text = 0x7f07005a;
    public static int preferences_text = 0x7f070058;
    public static int public_key = 0x7f07007d;
    public static int remind_later = 0x7f070078;
    public static int scale_menu_titile = 0x7f070073;
    public static int scale_title = 0x7f070070;
    public static int search_by_clipboard_title = 0x7f07005f;
    public static int search_hint = 0x7f070040;
    public static int search_tab_txt = 0x7f07004f;
    public static int selected_2_items_text = 0x7f070054;
    public static int selected_many_items_text = 0x7f070056;
    public static int selected_text_for_1_item = 0x7f070052;
    public static int send_feedback_summary = 0x7f070060;
    public static int send_feedback_title = 0x7f070061;
    public static int set_app_theme = 0x7f070072;
    public static int set_widget_content = 0x7f070088;
    public static int show_transcription_in_widget_summary = 0x7f070093;
    public static int show_transcription_in_widget_title = 0x7f070092;
    public static int spellchecker_name = 0x7f070090;
    /**
     * The state_ fields fill entries 0x1c to 0x2d with no gap, in an order unlike the listing.
     * State_unknown is 0x1c, state_idle 0x1d, state_fetching_url 0x1e and state_connecting 0x1f,
     * while state_failed is highest at 0x2d. Kilobytes_per_second (0x2e) comes right after them.
     */
    public static int state_completed = 0x7f070021;
    public static int state_connecting = 0x7f07001f;
    public static int state_downloading = 0x7f070020;
    public static int state_failed = 0x7f07002d;
    public static int state_failed_cancelled = 0x7f07002c;
    public static int state_failed_fetching_url = 0x7f07002a;
    public static int state_failed_sdcard_full = 0x7f07002b;
    public static int state_failed_unlicensed = 0x7f070029;
    public static int state_fetching_url = 0x7f07001e;
    public static int state_idle = 0x7f07001d;
    public static int state_paused_by_request = 0x7f070024;
    public static int state_paused_network_setup_failure = 0x7f070023;
    public static int state_paused_network_unavailable = 0x7f070022;
    public static int state_paused_roaming = 0x7f070027;
    public static int state_paused_sdcard_unavailable = 0x7f070028;
    public static int state_paused_wifi_disabled = 0x7f070026;
    public static int state_paused_wifi_unavailable = 0x7f070025;
    public static int state_unknown = 0x7f07001c;
    public static int template_wotd_title = 0x7f07008a;
    public static int theme_preference_item = 0x7f07006e;
    /**
     * This has the same name as R$id.time_remaining (0x7f080063) but holds 0x7f07002f. Only this
     * field names the string entry; the id-table field would not name this string.
     */
    public static int time_remaining = 0x7f07002f;
    public static int time_remaining_notification = 0x7f070030;
    public static int to_evaluate_of_app = 0x7f070076;
    public static int two_items_text = 0x7f070055;
    public static int version = 0x7f070062;
    public static int wallet_buy_button_place_holder = 0x7f070019;
    public static int widget_label = 0x7f070091;
    public static int widget_preference_key = 0x7f070089;
    public static int widget_settings = 0x7f070086;
    public static int yes = 0x7f07004c;

    /**
     * Instances carry no state, because every field is static and is reached through the class
     * name.
     */
    public R$string() {
    }
}
