/*
 * Callback to start sharing a new document, given the category currently used as a filter.
 */
package com.alroro.mckarnal.mHelper;

import com.alroro.mckarnal.mModel.Category;

public interface DocsListener {
    void shareNewDocument(Category filterCategory);
}
