package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

import java.io.Serializable;

@Entity
public class Gallery implements Serializable {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String name;
    public long stamp;
    public int orderNo;
    public String description;
    public String imgUrl;
    public int itemCount;

    // An album is listed as a category: its serverId is the GalleryID the photos are fetched and uploaded with.
    public Category mapToCategory() {
        Category category = new Category();
        category.serverId = serverId;
        category.categoryName = name;
        category.description = description;
        category.icon = imgUrl;
        category.sortOrder = orderNo;
        category.stampDate = stamp;
        return category;
    }
}
