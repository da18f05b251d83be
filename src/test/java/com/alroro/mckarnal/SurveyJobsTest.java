package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alroro.mckarnal.mFragments.PoleFragment;
import com.alroro.mckarnal.mFragments.SurveyFragment;
import com.alroro.mckarnal.mLayout.SubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

// Job 3 of issue 12: a survey (SY) as the admin answers it, who has answered poll 1 already (methods 11, 12).
public class SurveyJobsTest extends CivicJobs {

    @Test
    public void answerTheNextUnansweredPollThenSeeTheResults() throws Exception {
        // User 101 is the admin the class comment names, so poll 1 is already answered and poll 2
        // comes first.
        SubActivity sub = open(101, 1, "9000000001", "Surveys");
        View survey = waitShown(sub, SurveyFragment.class).getView();
        TextView question = survey.findViewById(R.id.poll_title_txVw);
        waitFor("the next unanswered poll", () -> question.getText().length() > 0);
        assertEquals("Which service should improve first?", question.getText().toString());

        survey.findViewById(R.id.poll_submit).performClick();
        // Submitting with nothing chosen shows a toast and stays on the poll.
        assertEquals("Please select you Answer first.", ShadowToast.getTextOfLatestToast());

        // Option views carry ids 1 to 4 in their order. The fourth result row below is the same
        // option.
        survey.findViewById(4).performClick(); // "Garbage collection"
        survey.findViewById(R.id.poll_submit).performClick();
        View results = waitShown(sub, PoleFragment.class).getView();
        assertEquals("Which service should improve first?", ((TextView) results.findViewById(R.id.txtTitle)).getText().toString());
        LinearLayout options = results.findViewById(R.id.ltOptions);
        assertEquals(4, options.getChildCount());
        assertEquals("Garbage collection", ((TextView) options.getChildAt(3).findViewById(R.id.txtOption)).getText().toString());
        // the results count the answer just given: contact 103's vote and this one
        assertEquals("2 (100%)", ((TextView) options.getChildAt(3).findViewById(R.id.txtVotes)).getText().toString());
    }

    @Test
    public void eachPollTakesOnlyTheAnswerGivenToIt() throws Exception {
        SubActivity sub = open(104, 3, "9000000004", "Surveys");
        View survey = waitShown(sub, SurveyFragment.class).getView();
        TextView question = survey.findViewById(R.id.poll_title_txVw);
        waitFor("poll 1", () -> "How clean is your street?".equals(question.getText().toString()));
        survey.findViewById(2).performClick(); // "Clean"
        survey.findViewById(R.id.poll_submit).performClick();
        waitFor("poll 2", () -> "Which service should improve first?".equals(question.getText().toString()));

        // poll 1's answer is no answer to poll 2
        survey.findViewById(R.id.poll_submit).performClick();
        assertEquals("Please select you Answer first.", ShadowToast.getTextOfLatestToast());
        // a changed mind: "Garbage collection", then "Water supply"
        survey.findViewById(4).performClick();
        // The later tap must replace the earlier one, as the results below count "Water supply".
        survey.findViewById(1).performClick();
        survey.findViewById(R.id.poll_submit).performClick();
        waitShown(sub, PoleFragment.class);

        // back home and into the survey again: every poll answered, poll 2's results count the vote for "Water supply"
        sub.onBackPressed();
        LinearLayout options = waitShown(tap("Surveys"), PoleFragment.class).getView().findViewById(R.id.ltOptions);
        assertEquals("Water supply", ((TextView) options.getChildAt(0).findViewById(R.id.txtOption)).getText().toString());
        // Only the count is checked, since the percentage depends on every vote the poll holds.
        assertTrue(((TextView) options.getChildAt(0).findViewById(R.id.txtVotes)).getText().toString().startsWith("1 ("));
    }

    @Test
    public void turnedPhoneKeepsTheSurveyAndLeftScreenClosesItsDialog() throws Exception {
        RecyclerView grid = home(105, 2, "9876543210").findViewById(R.id.recyclerView);
        waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        row(grid, position(grid, R.id.txtName, "Surveys")).performClick();
        // The SubActivity is built from the intent the home screen recorded when the tile was
        // tapped.
        ActivityController<SubActivity> screen = Robolectric.buildActivity(SubActivity.class, shadowOf(main).getNextStartedActivity()).setup();

        // the phone is turned: Android makes the screen anew, the survey fragment with it
        screen.recreate();
        TextView question = waitShown(screen.get(), SurveyFragment.class).getView().findViewById(R.id.poll_title_txVw);
        waitFor("the next unanswered poll", () -> question.getText().length() > 0);

        // the screen goes while the answer is sent: its "Loading..." dialog goes with it
        screen.get().findViewById(3).performClick(); // "Dirty"
        screen.get().findViewById(R.id.poll_submit).performClick();
        Dialog loading = ShadowDialog.getLatestDialog();
        // The screen is destroyed before the answer returns, and the dialog must not stay showing.
        screen.pause().stop().destroy();
        assertFalse(loading.isShowing());
    }
}
