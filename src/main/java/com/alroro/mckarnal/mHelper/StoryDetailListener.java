/*
 * Story actions passed to an implementer: fetching and showing reviews, showing on a map,
 * downloading a file and updating a rating.
 */
package com.alroro.mckarnal.mHelper;

import com.alroro.mckarnal.mFragments.StoryDetailFragment;
import com.alroro.mckarnal.mModel.Story;

public interface StoryDetailListener {

    void fetchReviews(Story story, StoryDetailFragment.OnCompletion onCompletion);

    void showReviews(Story story);

    void viewOnMap(Story story);

    void downloadFile(Story story);

    void updateRating(Story story, double rating, String comment);

}
