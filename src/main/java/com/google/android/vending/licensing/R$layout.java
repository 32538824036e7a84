/*
 * Holds the integer resource id of each named layout, for calls such as setContentView or
 * LayoutInflater.inflate that take an id and build the view tree it names. All values share the
 * prefix 0x7f03. The only state is the static fields, with no call order required.
 */
package com.google.android.vending.licensing;

public final class R$layout {
    public static int abs__action_bar_home = 0x7f030000;
    public static int abs__action_bar_tab = 0x7f030001;
    public static int abs__action_bar_tab_bar_view = 0x7f030002;
    public static int abs__action_bar_title_item = 0x7f030003;
    public static int abs__action_menu_item_layout = 0x7f030004;
    public static int abs__action_menu_layout = 0x7f030005;
    public static int abs__action_mode_bar = 0x7f030006;
    public static int abs__action_mode_close_item = 0x7f030007;
    public static int abs__activity_chooser_view = 0x7f030008;
    public static int abs__activity_chooser_view_list_item = 0x7f030009;
    public static int abs__list_menu_item_checkbox = 0x7f03000a;
    public static int abs__list_menu_item_icon = 0x7f03000b;
    public static int abs__list_menu_item_radio = 0x7f03000c;
    public static int abs__popup_menu_item_layout = 0x7f03000d;
    public static int abs__screen_action_bar = 0x7f03000e;
    public static int abs__screen_action_bar_overlay = 0x7f03000f;
    public static int abs__screen_simple = 0x7f030010;
    public static int abs__screen_simple_overlay_action_mode = 0x7f030011;
    public static int abs__search_dropdown_item_icons_2line = 0x7f030012;
    public static int abs__search_view = 0x7f030013;
    public static int abs__simple_dropdown_hint = 0x7f030014;
    /**
     * Unlike the id table, numbers here rise by one per line in listing order from 0x7f030000, so
     * each entry equals the field's zero-based position. The abs__ names take entries 0x00 to
     * 0x14, which puts article_activity_layout at 0x15, or 21.
     */
    public static int article_activity_layout = 0x7f030015;
    public static int article_layout = 0x7f030016;
    public static int choose_scale_dialog = 0x7f030017;
    public static int example_item = 0x7f030018;
    public static int favorites_mode_layout = 0x7f030019;
    public static int fragment_layout = 0x7f03001a;
    public static int history_mode_layout = 0x7f03001b;
    public static int list_elem_simple = 0x7f03001c;
    public static int list_item = 0x7f03001d;
    public static int mark_google_play_dialog = 0x7f03001e;
    public static int not_licenced_dialog = 0x7f03001f;
    public static int search_mode_layout = 0x7f030020;
    public static int sherlock_spinner_dropdown_item = 0x7f030021;
    public static int sherlock_spinner_item = 0x7f030022;
    public static int splash_downloader_layout = 0x7f030023;
    public static int splash_layout = 0x7f030024;
    public static int status_bar_ongoing_event_progress_bar = 0x7f030025;
    public static int widget_word = 0x7f030026;

    public R$layout() {
    }
}
