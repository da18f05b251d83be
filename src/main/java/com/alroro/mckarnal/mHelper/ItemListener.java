/*
 * Callback reporting a click on the item at the given position.
 */
package com.alroro.mckarnal.mHelper;

public interface ItemListener {
    void onItemClick(int position);
}
