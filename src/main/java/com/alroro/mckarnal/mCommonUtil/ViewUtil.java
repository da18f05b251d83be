/*
 * Reads the theme's action bar height in pixels, truncated to an int, or 0 when the theme does not
 * define it.
 */
package com.alroro.mckarnal.mCommonUtil;

import android.content.Context;
import android.content.res.TypedArray;

import com.alroro.mckarnal.R;

public class ViewUtil {

    public static int getToolbarHeight(Context context) {
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(new int[]{R.attr.actionBarSize});
        int toolbarHeight = (int) styledAttributes.getDimension(0, 0);
        styledAttributes.recycle();
        return toolbarHeight;
    }
}
