package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Complaint implements Serializable {
    /**
     * With autoGenerate, an id of 0 on insert lets SQLite assign the key.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String description;
    public String name;
    public String address;
    public int wardId;
    public String attachment;
    public String docPath;
    public String mobileNo;
    public long complaintBy;
    public long complaintNatureID;
    public int complaintLevel;
    public int complaintStatus;
    public long assignedTo;
    public String category;
    public String subCategory;
    public String ward;
    public String complaintStatusDisplay;
    public long stampDate;
    public int serverStatus;
    public int status;
}
