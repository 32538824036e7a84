package com.seldelix.dict.library.util;

public enum RequestCode {
    GET_ALL_WORDS_LIST(0),
    SEARCH_WORDS_BY_CRITERIA(1),
    GET_ALL_STATISTICS(2),
    GET_STATISTICS_ORDER_BY_AMOUNT(3),
    CLEAR_STATISTICS(4),
    REMOVE_FROM_STATISTICS(5),
    GET_ALL_FAVORITES(6),
    REMOVE_FROM_FAVORITES(7),
    CLEAR_FAVORITES(8);
    
    private int code;

    private RequestCode(int code) {
        this.code = code;
    }

    /**
     * Maps a numeric code back to its constant. A code that no constant has returns null, so
     * callers must check the result.
     */
    public static RequestCode fromCode(int code) {
        RequestCode res;
        switch (code) {
        case 0: {
            res = GET_ALL_WORDS_LIST;
            break;
        }
        case 1: {
            res = SEARCH_WORDS_BY_CRITERIA;
            break;
        }
        default: {
            res = null;
            for (RequestCode requestCode : values()) {
                if (requestCode.code == code) {
                    res = requestCode;
                }
            }
        }
        }
        return res;
    }
}
