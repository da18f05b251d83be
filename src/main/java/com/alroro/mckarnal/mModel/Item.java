package com.alroro.mckarnal.mModel;

// A home-menu entry: id, title, icon (drawable name), description and the fragment that shows it.
public class Item {
    public int itemId;
    public String title;
    public String iconName;
    public String description;
    public Class fragmentClass;

    public Item(int itemId, String title, String iconName, String description, Class fragmentClass) {
        this.itemId = itemId;
        this.title = title;
        this.iconName = iconName;
        this.description = description;
        this.fragmentClass = fragmentClass;
    }

    public int getItemId() {
        return itemId;
    }
}
