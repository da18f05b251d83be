package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Ignore;

/**
 * Base of every row the picker (SearchGenList) shows. The mode is the picker key, so one row can show
 * a different id and label per list (e.g. District as a country, a state or a district).
 */
public abstract class SearchListItem {
    @Ignore
    public boolean isChecked;

    public abstract String getIDString(String mode);

    public abstract String getDisplayString(String mode);
}
