/*
 * Names a user's answer to a deletion prompt, confirm, reject or do nothing, each with a fixed
 * integer code returned by getCode.
 */
package com.seldelix.dict.library.util;

public enum DeletionChoice {
    CONFIRM_DELETION(0), REJECT_DELETION(1), DO_NOTHING(2);

    private int code;

    private DeletionChoice(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

}
