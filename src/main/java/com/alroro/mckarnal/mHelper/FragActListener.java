/*
 * Combines the story, complaint, docs and survey callbacks with story selection, search
 * registration and category clicks, so that a single host can implement all of them.
 */
package com.alroro.mckarnal.mHelper;

import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Story;

public interface FragActListener extends StoryDetailListener, ComplaintListener, DocsListener, SurveyListener {
    void onStoryDetail(Story s);

    void enableSearchListener(SearchListener s);

    void onCategoryItemClick(Category category, boolean shouldCount);

    void onCategoryCountClick(Category category, boolean isHealthFlow);

}
