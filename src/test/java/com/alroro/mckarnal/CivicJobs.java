package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mHelper.DBHelper;
import com.alroro.mckarnal.mLayout.SearchGenList;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.User;

import androidx.test.platform.app.InstrumentationRegistry;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The civic services of issue 12 as a logged-in user reaches them: the user saved as the login saves him, the home
// grid's tile, SubActivity and the fragment it shows in R.id.container (InfoJobs); the SearchGenList pickers.
abstract class CivicJobs extends InfoJobs {

    protected MainActivity main;

    // Logs the contact in as LoginActivity does and taps the home tile named tileName.
    protected SubActivity open(long contactId, long postId, String mobile, String tileName) throws Exception {
        home(contactId, postId, mobile);
        return tap(tileName);
    }

    // The home tile named tileName tapped.
    protected SubActivity tap(String tileName) throws Exception {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        row(grid, position(grid, R.id.txtName, tileName)).performClick();
        return next();
    }

    // Logs the contact in as LoginActivity does, lets the app read the device's position (Sector 12, Karnal) and
    // starts MainActivity.
    protected MainActivity home(long contactId, long postId, String mobile) throws Exception {
        User user = new User();
        user.userId = contactId;
        user.postId = postId;
        user.mobileNo = mobile;
        user.firstName = "User " + contactId;
        final boolean[] saved = {false};
        DBHelper.saveUser(RuntimeEnvironment.getApplication(), user, data -> saved[0] = true);
        waitFor("the user saved", () -> saved[0]);
        PreferenceUtil preferences = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        preferences.setUserId(contactId);
        preferences.setLoggedIn(true);
        preferences.setProfile(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(29.6857);
        here.setLongitude(76.9905);
        here.setTime(System.currentTimeMillis());
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return main;
    }

    // The SubActivity the home screen started.
    protected SubActivity next() {
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SubActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(SubActivity.class, next).setup().get();
    }

    // What the system brings the activity back from after the app was killed in the background: its saved state,
    // written to a parcel and read back, and SubActivity.parentCat unset.
    protected static Bundle killed(SubActivity activity) throws Exception {
        Bundle saved = new Bundle();
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(activity, saved);
        Parcel parcel = Parcel.obtain();
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        clearStatic(SubActivity.class, "parentCat");
        return parcel.readBundle(SubActivity.class.getClassLoader());
    }

    static int position(RecyclerView list, int textId, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (text.equals(((TextView) row(list, i).findViewById(textId)).getText().toString())) return i;
        }
        throw new AssertionError("no row " + text);
    }

    // A finger lifted from a picker field, then the item named label picked in the SearchGenList it opens.
    static void pick(Activity host, View field, String label) throws Exception {
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        waitFor("the picker", () -> shadowOf(host).peekNextStartedActivity() != null);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(SearchGenList.class.getName(), intent.getComponent().getClassName());
        SearchGenList picker = Robolectric.buildActivity(SearchGenList.class, intent).setup().get();
        ListView items = picker.findViewById(R.id.listItems);
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            View item = items.getAdapter().getView(i, null, items);
            if (label.equals(((TextView) item.findViewById(R.id.txtItem)).getText().toString())) {
                items.performItemClick(item, i, i);
                return;
            }
        }
        throw new AssertionError("no item " + label);
    }
}
