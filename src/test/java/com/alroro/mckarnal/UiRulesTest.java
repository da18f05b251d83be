/*
 * Builds screens directly with Robolectric instead of reaching them through the home screen. For
 * sub-categories, a Category is stored in the static SubActivity.parentCat before the activity is
 * built, and the test polls until one of two recycler views is visible with rows; it then checks
 * the layout manager type and the orientation of the first row. The e-mail test calls
 * Validate.validateEmail on sample addresses. The position test seeds two last-known fixes and
 * checks what SubActivity.getCurrentLocation returns before and after MainActivity receives a
 * granted fine-location result.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alroro.mckarnal.mCommonUtil.Validate;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.Category;

import org.junit.Test;
import org.robolectric.Robolectric;

// Rules of the shared UI pieces that screens rest on: a category's sub-categories as a list or a grid, the e-mail
// rule of the marriage form, and the device position the forms attach.
public class UiRulesTest extends AppTestSupport {

    @Test
    public void listCategoryShowsRowsOthersShowAGrid() throws Exception {
        RecyclerView transport = openSubCategories(19, "LIST", "Transport");
        // GridLayoutManager extends LinearLayoutManager, so the second check is what separates a
        // plain list from a grid.
        assertTrue(transport.getLayoutManager() instanceof LinearLayoutManager
                && !(transport.getLayoutManager() instanceof GridLayoutManager));
        assertEquals("City Bus Service", firstRowName(transport));
        // A row of the list is laid out horizontally, while a cell of the grid below is vertical.
        assertEquals(LinearLayout.HORIZONTAL, ((LinearLayout) transport.getChildAt(0)).getOrientation());

        // Any code other than "LIST", here "HM", is expected to produce a grid.
        RecyclerView health = openSubCategories(18, "HM", "Health");
        assertTrue(health.getLayoutManager() instanceof GridLayoutManager);
        assertEquals("Hospitals", firstRowName(health));
        assertEquals(LinearLayout.VERTICAL, ((LinearLayout) health.getChildAt(0)).getOrientation());
    }

    @Test
    public void emailRuleOfTheMarriageForm() {
        // These cases cover a domain without a dot, a space in the local part, and a missing @.
        assertTrue(Validate.validateEmail("asha.rani@example.co.in"));
        assertFalse(Validate.validateEmail("asha.rani@example"));
        assertFalse(Validate.validateEmail("asha rani@example.com"));
        assertFalse(Validate.validateEmail("example.com"));
    }

    @Test
    public void positionIsReadOnlyWithPermissionAndIsTheNewestKnown() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        LocationManager locationManager = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        // The two fixes differ only in latitude and time: GPS is at 29.1 with time 1000, and
        // network is at 29.7 with time 2000.
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location(LocationManager.GPS_PROVIDER, 29.1, 1000));
        shadowOf(locationManager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, location(LocationManager.NETWORK_PROVIDER, 29.7, 2000));
        // Both fixes are already seeded, yet nothing is returned before the permission is granted.
        assertNull(SubActivity.getCurrentLocation(null));

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The result is passed straight into the activity's callback; no permission screen is
        // shown.
        main.onRequestPermissionsResult(62, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // 29.7 is the network fix, chosen because its time of 2000 is later than the GPS fix's
        // 1000. The delta of 0 requires an exact match.
        assertEquals(29.7, SubActivity.getCurrentLocation(null).getLatitude(), 0);
        // Granting the permission also registers at least one listener for location updates.
        assertFalse(shadowOf(locationManager).getLocationUpdateListeners().isEmpty());
    }

    /**
     * parentCat is a static field, so it must be set before the activity is built, and it remains
     * set after this method returns.
     */
    private RecyclerView openSubCategories(long serverId, String code, String name) throws Exception {
        Category category = new Category();
        category.serverId = serverId;
        category.categoryCode = code;
        category.categoryName = name;
        category.hasSubcategory = true;
        SubActivity.parentCat = category;
        final SubActivity activity = Robolectric.buildActivity(SubActivity.class).setup().get();
        // getChildCount counts rows already laid out, not adapter items, so this waits until a row
        // actually exists on screen.
        waitFor(name + "'s sub-categories", () -> {
            RecyclerView shown = shownList(activity);
            return shown != null && shown.getChildCount() > 0;
        });
        return shownList(activity);
    }

    private static RecyclerView shownList(SubActivity activity) {
        // The visible list of the two ids is taken, so the test does not depend on which one the
        // screen uses; if neither is visible, the result is null.
        for (int id : new int[]{R.id.recycler_view, R.id.recycler_view1}) {
            View list = activity.findViewById(id);
            if (list != null && list.getVisibility() == View.VISIBLE) return (RecyclerView) list;
        }
        return null;
    }

    private static String firstRowName(RecyclerView list) {
        // Child 0 is the first laid-out row, which is position 0 while the list is unscrolled.
        return ((TextView) list.getChildAt(0).findViewById(R.id.txtName)).getText().toString();
    }

    private static Location location(String provider, double latitude, long time) {
        Location location = new Location(provider);
        location.setLatitude(latitude);
        // Longitude is the same for every fix, so latitude alone shows which fix was returned.
        location.setLongitude(76.9);
        location.setTime(time);
        return location;
    }
}
