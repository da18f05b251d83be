/*
 * Single callback through which a search query string is passed on.
 */
package com.alroro.mckarnal.mHelper;

public interface SearchListener {
    void queryText(String query);
}
