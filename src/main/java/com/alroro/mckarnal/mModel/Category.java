package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;

import com.alroro.mckarnal.mCommonUtil.Constants;

import java.io.Serializable;

@Entity
public class Category implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String categoryName;
    public long parentID;
    public String description;
    public String icon;
    public int layoutType;
    public boolean isExternalLink;
    public boolean isAddress;
    public boolean isContactNo;
    public boolean isOtherContactNo;
    public boolean isWebSite;
    public boolean isEmailId;
    public boolean isLat;
    public boolean isLng;
    public boolean isStartOn;
    public boolean isEndsOn;
    public boolean isOpensAt;
    public boolean isClosesat;
    public boolean isTimings;
    public boolean isBusStandDistance;
    public boolean isAirportDistance;
    public boolean isStationDistance;
    public boolean isCharges;
    public boolean isRatings;
    public boolean isAdmin;
    public boolean hasSubcategory;
    public boolean hasGallery;
    public String categoryCode;
    public int sortOrder;
    public int showToWhom;
    public long stampDate;

    @Ignore
    public Category parentCategory;
    // The row this category stands for when it is built from another model (a Gallery for SUBGALLERY).
    @Ignore
    public Object actualObject;

    // Sub-categories of a "LIST" category are shown as a list, all others as a grid.
    public boolean showCatListView() {
        return Constants.CategoryLayoutType.LIST_LAYOUT.equalsIgnoreCase(categoryCode);
    }

    // People directories (employees, a department's staff) show call/SMS/e-mail rows.
    public boolean showContactView() {
        return Constants.CategoryLayoutType.EMP_DIRECTORY.equalsIgnoreCase(categoryCode)
                || Constants.CategoryLayoutType.DIRECTORY_DEPT_LAYOUT.equalsIgnoreCase(categoryCode);
    }

    public boolean hasLocation() {
        return isLat && isLng;
    }
}
