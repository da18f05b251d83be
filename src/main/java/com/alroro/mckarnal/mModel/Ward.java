/*
 * Room entity storing a ward row that doubles as a SearchListItem.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Ward extends SearchListItem {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String wardNo;
    public String imgUrl;
    public String wardDescription;
    public int orderNo;
    public int status;

    @Override
    public String getIDString(String mode) {
        return String.valueOf(serverId);
    }

    @Override
    public String getDisplayString(String mode) {
        return wardNo;
    }
}
