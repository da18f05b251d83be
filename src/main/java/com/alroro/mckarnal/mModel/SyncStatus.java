/*
 * Records the sync progress of one object type as a Room row: the last synced id, its date stored
 * through DateConverter, and a status code.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

@Entity
public class SyncStatus {
    @PrimaryKey(autoGenerate = true)
    public long id ;
    public int objectType;
    public long lastSyncId ;
    @TypeConverters(DateConverter.class)
    public long lastSyncDate;
    public int syncStatus;
    public SyncStatus() {
    }
}
