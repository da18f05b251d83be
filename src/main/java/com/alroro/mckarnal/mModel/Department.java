package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class Department {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String deptName;
    public String deptDescription;
    public int orderNo;
    public long parentId;
    public String image;
    public boolean isInternal;

    // A department is listed as a category; tapping it lists its staff (fetchEmployees by serverId)
    // in the contact view, which offers their phone numbers.
    public Category mapToCategory() {
        Category category = new Category();
        category.serverId = serverId;
        category.categoryName = deptName;
        category.description = deptDescription;
        category.icon = image;
        category.isContactNo = true;
        return category;
    }
}
