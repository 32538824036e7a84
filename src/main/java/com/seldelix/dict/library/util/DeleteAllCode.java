/*
 * Names the two bulk deletions, clearing favorites or history, each with a fixed integer code
 * returned by getCode.
 */
package com.seldelix.dict.library.util;

public enum DeleteAllCode {
    DELETE_ALL_FROM_FAVORITES_CODE(0), DELETE_ALL_FROM_HISTORY_CODE(1);

    private int code;

    private DeleteAllCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
