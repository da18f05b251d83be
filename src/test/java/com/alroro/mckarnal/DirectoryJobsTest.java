/*
 * Checks the directory screens and the contact actions on a person or a place. Departments lists
 * four entries, Engineering one staff member and the Employee Directory five. For the actions, the
 * package manager is first given a mail app that answers mailto and a maps app with a launcher
 * entry. The call, SMS, email and map buttons on list rows and on a place's detail are then
 * clicked, and the intent each one starts is checked by its action and data.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alroro.mckarnal.mFragments.CommonFragment;
import com.alroro.mckarnal.mFragments.StoriesDetailFragment;
import com.alroro.mckarnal.mFragments.StoryDetailFragment;
import com.alroro.mckarnal.mLayout.SubActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

// Jobs 4 and 5 of issue 11: the department and employee directories; calling, texting, mailing and navigating
// to a person or a place.
public class DirectoryJobsTest extends InfoJobs {

    @Test
    public void departmentStaffAndEmployeeDirectory() throws Exception {
        // Contact 103 with post 4; the counts below are what the served data gives for this user.
        MainActivity main = home(103, 4);
        SubActivity departments = tap(main, "Departments");
        RecyclerView rows = list(waitShown(departments, CommonFragment.class));
        assertEquals(4, rows.getAdapter().getItemCount());
        // Engineering opens its staff list, which has a single entry.
        row(rows, "Engineering").performClick();
        RecyclerView staff = list(waitShown(departments, StoriesDetailFragment.class));
        assertEquals(1, staff.getAdapter().getItemCount());
        assertEquals("Suresh Sharma", title(row(staff, 0)));

        SubActivity employees = tap(main, "Employee Directory");
        assertEquals(5, list(waitShown(employees, StoriesDetailFragment.class)).getAdapter().getItemCount());
    }

    @Test
    public void callTextMailAndNavigate() throws Exception {
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        // A mail composer with an ACTION_SENDTO filter for the mailto scheme is registered, so
        // that an email intent resolves to an activity.
        ComponentName mail = new ComponentName("org.example.mail", "org.example.mail.Compose");
        packages.addActivityIfNotPresent(mail);
        packages.addIntentFilterForActivity(mail, filter(Intent.ACTION_SENDTO, "mailto"));
        // A maps activity in the Google Maps package is added with a MAIN and LAUNCHER filter, so
        // that package looks installed and launchable.
        ComponentName maps = new ComponentName("com.google.android.apps.maps", "com.google.android.maps.MapsActivity");
        packages.addActivityIfNotPresent(maps);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        packages.addIntentFilterForActivity(maps, launcher);

        MainActivity main = home(104, 5);
        SubActivity employees = tap(main, "Employee Directory");
        View person = row(list(waitShown(employees, StoriesDetailFragment.class)), "Meena Devi");
        person.findViewById(R.id.btnCall).performClick();
        // Meena Devi's number 9000000003 is used unchanged in both the tel and the sms URIs.
        assertEquals("tel:9000000003", started(employees, Intent.ACTION_DIAL).getDataString());
        person.findViewById(R.id.btnSms).performClick();
        assertEquals("sms:9000000003", started(employees, Intent.ACTION_VIEW).getDataString());
        person.findViewById(R.id.btnEmail).performClick();
        Intent email = started(employees, Intent.ACTION_SENDTO);
        // The address travels as a one-element EXTRA_EMAIL array, not as the intent's data.
        assertArrayEquals(new String[]{"si.health@mckarnal.example"}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));

        SubActivity places = tap(main, "Places to Visit");
        View lake = row(list(waitShown(places, StoriesDetailFragment.class)), "Karna Lake");
        lake.findViewById(R.id.btnViewMap).performClick();
        // Navigation puts the lake's latitude 29.7114 and longitude 76.9872 into a
        // google.navigation URI, and the detail's map button must give the same URI as the row's.
        assertEquals("google.navigation:q=29.7114,76.9872", started(places, Intent.ACTION_VIEW).getDataString());
        lake.performClick();
        waitShown(places, StoryDetailFragment.class).getView().findViewById(R.id.btnViewMap).performClick();
        assertEquals("google.navigation:q=29.7114,76.9872", started(places, Intent.ACTION_VIEW).getDataString());
        // The detail fills its fields after loading, so the test waits for the review count before
        // using the phone and send views.
        waitFor("the review count", () -> ((TextView) places.findViewById(R.id.txtReviews)).length() > 0);
        places.findViewById(R.id.txtPhone).performClick();
        assertEquals("tel:01842250201", started(places, Intent.ACTION_DIAL).getDataString());
        places.findViewById(R.id.imgSend).performClick();
        // The send icon starts the same navigation intent as the map buttons.
        assertEquals("google.navigation:q=29.7114,76.9872", started(places, Intent.ACTION_VIEW).getDataString());
    }

    private static IntentFilter filter(String action, String scheme) {
        // CATEGORY_DEFAULT is added because implicit activity intents match only filters that
        // declare it.
        IntentFilter filter = new IntentFilter(action);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        return filter;
    }
}
