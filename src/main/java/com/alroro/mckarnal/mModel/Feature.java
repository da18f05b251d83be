/*
 * Stores a feature entry in Room; categoryId points at a Category's serverId, as FeatureCategory's
 * relation uses it.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Feature {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String featureName;
    public int orderNo;
    public long categoryId;
    public String imgUrl;
}
