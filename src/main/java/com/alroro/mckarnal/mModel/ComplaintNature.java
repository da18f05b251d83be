package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class ComplaintNature extends SearchListItem {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String complaintNature;
    public long parentID;
    public String imgUrl;
    public String guidelines;

    @Override
    public String getIDString(String mode) {
        return String.valueOf(serverId);
    }

    @Override
    public String getDisplayString(String mode) {
        return complaintNature;
    }
}
