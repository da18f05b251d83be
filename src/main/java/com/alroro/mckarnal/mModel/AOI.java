package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class AOI extends SearchListItem {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String areaName;
    public String imgUrl;
    public int status;

    @Ignore
    public boolean selected;

    @Override
    public String getIDString(String mode) {
        return String.valueOf(serverId);
    }

    @Override
    public String getDisplayString(String mode) {
        return areaName;
    }
}
