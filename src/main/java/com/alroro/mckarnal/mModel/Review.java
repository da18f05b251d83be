package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Review implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public long itemId;
    public String itemName;
    public int orderNo;
    public double rating;
    public String remarks;
    public String userName;
    public long contactId;
    public String mobileNo;
    public String imgUrl;
}
