package com.seldelix.dict.library;

/**
 * 
 * Possible widget modes 
 *
 */
enum WidgetMode {WORD_OF_DAY, WORD_FROM_HISTORY, WORD_FROM_FAVORITES};
