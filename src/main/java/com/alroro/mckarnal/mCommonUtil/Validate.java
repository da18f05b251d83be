/*
 * Whole-string match against Android's built-in Patterns.EMAIL_ADDRESS.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.util.Patterns;

public class Validate {

    public static boolean validateEmail(String email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
