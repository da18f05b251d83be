/*
 * Pairs a Feature's columns with every Category whose serverId equals the feature's categoryId,
 * which Room loads through the relation.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Embedded;
import android.arch.persistence.room.Relation;

import java.util.List;

public class FeatureCategory {
    @Embedded
    public Feature feature;

    @Relation(parentColumn = "categoryId", entityColumn = "serverId")
    public List<Category> categories;

    /**
     * Returns null when no category matched.
     */
    public Category getFirstCategory() {
        if (categories != null && categories.size() > 0) {
            return categories.get(0);
        }
        return null;
    }
}
