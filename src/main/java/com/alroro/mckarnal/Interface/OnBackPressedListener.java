/*
 * Declares one callback, doBack, for handling a back press.
 */
package com.alroro.mckarnal.Interface;

public interface OnBackPressedListener {
    void doBack();
}
