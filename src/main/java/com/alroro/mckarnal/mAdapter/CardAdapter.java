/*
 * Contract for reading card count, base elevation and per-position card views.
 */
package com.alroro.mckarnal.mAdapter;

import android.view.View;

public interface CardAdapter {

    int MAX_ELEVATION_FACTOR = 7;

    float getBaseElevation();

    View getCardViewAt(int position);

    int getCount();

}
