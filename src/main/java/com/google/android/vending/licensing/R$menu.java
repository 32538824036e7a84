/*
 * Holds menu resource ids with prefix 0x7f0d, numbered 0 to 6 in listing order, for a
 * MenuInflater; search_menu_bar, the last, is 0x7f0d0006.
 */
package com.google.android.vending.licensing;

public final class R$menu {
    public static int article_bar = 0x7f0d0000;
    public static int article_context = 0x7f0d0001;
    public static int favorites_list_context = 0x7f0d0002;
    public static int favorites_menu_bar = 0x7f0d0003;
    public static int history_menu_bar = 0x7f0d0004;
    public static int scale_context_menu = 0x7f0d0005;
    public static int search_menu_bar = 0x7f0d0006;

    public R$menu() {
    }
}
