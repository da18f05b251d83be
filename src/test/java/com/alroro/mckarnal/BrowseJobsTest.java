/*
 * Drives the app's information screens as a user would. Each test reaches a home tile or category
 * for a given contact and post, waits for the fragment SubActivity shows, then clicks rows and
 * buttons. It checks what is listed, which page a WebView loaded, or which intent the activity
 * started. Most scenarios end by rebuilding the activity through restored and checking that the
 * same content comes back. The private helpers read a TextView's text, raise a RatingBar with a
 * key press, compare dial intents and read the URL a WebFragment's WebView last loaded.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mFragments.CommonFragment;
import com.alroro.mckarnal.mFragments.DisasterFragment;
import com.alroro.mckarnal.mFragments.ReviewFragment;
import com.alroro.mckarnal.mFragments.ReviewsDetailFragment;
import com.alroro.mckarnal.mFragments.StoriesDetailFragment;
import com.alroro.mckarnal.mFragments.StoryDetailFragment;
import com.alroro.mckarnal.mFragments.WebFragment;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mRepo.AppDB;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

// Jobs 1, 2, 3, 6 and 9 of issue 11: browsing a category, an item's reviews, the web pages, disaster help and
// emergency numbers, online payment.
public class BrowseJobsTest extends InfoJobs {

    @Test
    public void browseSubCategoriesItemsSearchAndDetail() throws Exception {
        // Contact 105 with post 2 reaches the Health category. Its first list must be
        // R.id.recycler_view, which sets it apart from the R.id.recycler_view1 list that the
        // Transport tile shows in webPages.
        SubActivity activity = open(105, 2, "Health");
        RecyclerView categories = list(waitShown(activity, CommonFragment.class));
        assertEquals(R.id.recycler_view, categories.getId());
        // Picking Hospitals swaps the category list for the items list, which the served data
        // fills with three hospitals.
        row(categories, "Hospitals").performClick();
        RecyclerView items = list(waitShown(activity, StoriesDetailFragment.class));
        assertEquals(3, items.getAdapter().getItemCount());

        // The search action sits in the toolbar menu and must be visible on the items screen.
        // Expanding it creates the SearchView whose query filters the adapter.
        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        assertTrue(search.isVisible());
        search.expandActionView();
        // The row view is taken before the query, so it belongs to a list the filter then shrinks.
        // Only one hospital matches polyclinic, so the count drops from 3 to 1.
        View touched = row(items, 0);
        ((SearchView) search.getActionView()).setQuery("polyclinic", false);
        assertEquals(1, items.getAdapter().getItemCount());
        // a tap on a row as the list changes, before it is laid out again, is passed over
        touched.performClick();

        // After filtering, row 0 is the single remaining match, so opening it must show Polyclinic
        // Sector 13.
        row(items, 0).performClick();
        waitShown(activity, StoryDetailFragment.class);
        assertEquals("Polyclinic Sector 13", text(activity, R.id.txtTitle));
        // The review count fills in after the title, so it is polled rather than asserted at once.
        // With no reviews the label reads No Review.
        waitFor("the review count", () -> "No Review".equals(text(activity, R.id.txtReviews)));

        // the app's process killed in the background: the detail comes back
        SubActivity back = restored(activity);
        waitShown(back, StoryDetailFragment.class);
        assertEquals("Polyclinic Sector 13", text(back, R.id.txtTitle));
    }

    @Test
    public void reviewsCountListAndNewRating() throws Exception {
        // Karna Lake starts with one review, so this test sees both the singular label 1 Review
        // and, later, the plural 2 Reviews.
        SubActivity activity = open(105, 2, "Places to Visit");
        row(list(waitShown(activity, StoriesDetailFragment.class)), "Karna Lake").performClick();
        waitShown(activity, StoryDetailFragment.class);
        waitFor("the review count", () -> "1 Review".equals(text(activity, R.id.txtReviews)));
        // Tapping the count opens the reviews list, where row 0 is the existing review. Back then
        // returns to the detail.
        activity.findViewById(R.id.txtReviews).performClick();
        RecyclerView reviews = list(waitShown(activity, ReviewsDetailFragment.class));
        assertEquals("Well kept lake", ((TextView) row(reviews, 0).findViewById(R.id.txtRemarks)).getText().toString());
        activity.onBackPressed();

        waitShown(activity, StoryDetailFragment.class);
        // One star on the detail's rating bar opens ReviewFragment. That screen has its own
        // userRating view, which is raised once more before the remarks are typed.
        starUp(activity.findViewById(R.id.userRating));
        waitShown(activity, ReviewFragment.class);
        starUp(activity.findViewById(R.id.userRating));
        ((EditText) activity.findViewById(R.id.edtRemarks)).setText("Lovely at sunset");
        // Submitting shows a thank-you toast and returns to the detail, where the count is polled
        // until it goes from 1 Review to 2 Reviews.
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        waitFor("the review sent", () -> "Thank you for your review.".equals(ShadowToast.getTextOfLatestToast()));
        waitShown(activity, StoryDetailFragment.class);
        waitFor("the new count", () -> "2 Reviews".equals(text(activity, R.id.txtReviews)));
        activity.findViewById(R.id.txtReviews).performClick();
        reviews = list(waitShown(activity, ReviewsDetailFragment.class));
        // The new review sits at row 1, after the one that was already there.
        assertEquals("Lovely at sunset", ((TextView) row(reviews, 1).findViewById(R.id.txtRemarks)).getText().toString());

        // the app's process killed in the background: the reviews come back
        reviews = list(waitShown(restored(activity), ReviewsDetailFragment.class));
        assertEquals("Lovely at sunset", ((TextView) row(reviews, 1).findViewById(R.id.txtRemarks)).getText().toString());
    }

    // The user raises a rating bar by one star.
    private static void starUp(RatingBar rating) {
        // A d-pad right key press moves the bar the way a key input from the user would, with no
        // touch coordinates needed.
        rating.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
    }

    /**
     * Looks the id up in the activity's current layout. A missing view makes the cast yield null
     * and getText throw NullPointerException, rather than returning an empty string.
     */
    private static String text(SubActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void webPages() throws Exception {
        // Smart City and About Karnal go straight to a WebFragment, so each loaded URL is
        // PAGES_URL plus the page's file name.
        MainActivity main = home(105, 2);
        assertEquals(Constants.PAGES_URL + "smartcity.html", loaded(tap(main, "Smart City")));
        assertEquals(Constants.PAGES_URL + "about.html", loaded(tap(main, "About Karnal")));

        SubActivity transport = tap(main, "Transport");
        RecyclerView schedules = list(waitShown(transport, CommonFragment.class));
        // Transport lists its schedules in R.id.recycler_view1, not in the R.id.recycler_view that
        // the Health categories use.
        assertEquals(R.id.recycler_view1, schedules.getId());
        row(schedules, "Train Schedule").performClick();
        assertEquals(Constants.PAGES_URL + "trains.html", loaded(transport));
        // the app's process killed in the background: the page comes back
        assertEquals(Constants.PAGES_URL + "trains.html", loaded(restored(transport)));

        SubActivity forms = tap(main, "Forms");
        // On the forms list, the row's download icon opens the form's page, not the row itself.
        row(list(waitShown(forms, StoriesDetailFragment.class)), "New Water Connection").findViewById(R.id.imgDownload).performClick();
        assertEquals(Constants.PAGES_URL + "water-connection.html", loaded(forms));
    }

    private static String loaded(SubActivity activity) throws Exception {
        // Returns the last URL the shadow WebView recorded for loadUrl, so a page that was asked
        // for counts even though Robolectric renders nothing.
        WebView web = waitShown(activity, WebFragment.class).getView().findViewById(R.id.webView);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void disasterHelpAndEmergencyDial() throws Exception {
        MainActivity main = home(105, 2);
        SubActivity disaster = tap(main, "Disaster Management");
        RecyclerView help = list(waitShown(disaster, DisasterFragment.class));
        row(help, "Disaster Helpline").performClick();
        // The helpline row opens no screen; it starts a dial intent for 1077.
        assertDial(disaster, "tel:1077");
        row(help, "Disaster Preparedness").performClick();
        // Disaster Preparedness opens a list of two items.
        assertEquals(2, list(waitShown(disaster, StoriesDetailFragment.class)).getAdapter().getItemCount());
        // the app's process killed in the background: the items come back
        assertEquals(2, list(waitShown(restored(disaster), StoriesDetailFragment.class)).getAdapter().getItemCount());

        SubActivity emergency = tap(main, "Emergency");
        row(list(waitShown(emergency, CommonFragment.class)), "Police").performClick();
        assertDial(emergency, "tel:100");

        // the app's process killed in the background: the numbers come back and can be searched
        SubActivity back = restored(emergency);
        // Search also works on the restored CommonFragment: the query police leaves one row of
        // numbers.
        RecyclerView numbers = list(waitShown(back, CommonFragment.class));
        MenuItem search = ((Toolbar) back.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("police", false);
        assertEquals(1, numbers.getAdapter().getItemCount());
    }

    private static void assertDial(SubActivity activity, String number) throws Exception {
        // Compares the whole data URI, tel scheme included, of the ACTION_DIAL intent the activity
        // started.
        assertEquals(number, started(activity, Intent.ACTION_DIAL).getDataString());
    }

    @Test
    public void onlinePaymentWithOneItemOpensTheBrowser() throws Exception {
        // The returned MainActivity is not needed; only the login and app state that home sets up
        // are.
        home(105, 2);
        // The home tile "OT" goes straight to the state's payment site; SubActivity gets "OT" as a category.
        Thread lookUp = new Thread(() -> SubActivity.parentCat = AppDB.getInstance(RuntimeEnvironment.getApplication())
                .getFeatureDao().getFeatureCategoryByCode("OT").getFirstCategory());
        // The lookup runs on its own thread and is joined before the activity is built. This way
        // the static parentCat already holds the OT category when SubActivity is created without
        // an intent.
        lookUp.start();
        lookUp.join();
        SubActivity activity = Robolectric.buildActivity(SubActivity.class).setup().get();
        // With that category the activity starts the browser on payment.html, checked as an
        // ACTION_VIEW intent's data.
        assertEquals(Constants.PAGES_URL + "payment.html", started(activity, Intent.ACTION_VIEW).getDataString());
    }
}
