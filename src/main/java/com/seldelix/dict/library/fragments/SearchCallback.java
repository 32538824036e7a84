package com.seldelix.dict.library.fragments;

/**
 * Notification that the search was cleared; SearchFragment implements it with an empty body.
 */
public interface SearchCallback {
    void onSearchCleared();
}
