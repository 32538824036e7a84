/*
 * Holds integer-resource ids with prefix 0x7f09, for Resources.getInteger; each field is the id,
 * not the value, so wait_licence_in_days reads 0x7f090008 rather than a day count.
 */
package com.google.android.vending.licensing;

public final class R$integer {
    public static int abs__max_action_buttons = 0x7f090001;
    public static int apk_file_size = 0x7f090003;
    public static int en_morph_offset = 0x7f090005;
    public static int expansion_version_code = 0x7f090002;
    public static int google_play_services_version = 0x7f090000;
    public static int max_amount_of_searched_words = 0x7f09000a;
    public static int max_amount_of_searched_words_before_licence = 0x7f090006;
    public static int max_amount_of_searched_words_before_paid_app = 0x7f090007;
    public static int max_amount_of_searched_words_buy_app = 0x7f090009;
    public static int ru_morph_offset = 0x7f090004;
    public static int wait_licence_in_days = 0x7f090008;

    public R$integer() {
    }
}
