package com.alroro.mckarnal.mLayout;

import android.support.annotation.StringRes;

/**
 * What the fragments ask of the activity that hosts them: the toolbar's back arrow and title.
 */
public interface IMCActivity {

    void updateToolbar(boolean showBack, String title, boolean showTitle);

    void updateToolbar(boolean showBack, @StringRes int titleRes, boolean showTitle);
}
