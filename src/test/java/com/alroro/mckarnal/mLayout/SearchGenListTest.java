/*
 * Drives the SearchGenList picker from the profile form of SubActivity. Setup seeds a user, three
 * wards and three areas of interest into AppDB, stores the user's id in PreferenceUtil and builds
 * the form. Each test touches a form field, catches the intent the form starts, and builds the
 * picker from that same intent with Robolectric. It then reads or clicks rows through the list
 * adapter and checks what comes back in the form's fields. The last test clears the picker's
 * static fields to act out a restarted process.
 */
package com.alroro.mckarnal.mLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alroro.mckarnal.AppTestSupport;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mModel.AOI;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mModel.Ward;
import com.alroro.mckarnal.mRepo.AppDB;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The picker every form opens, through the profile form's ward (one choice) and area-of-interest (several) fields.
public class SearchGenListTest extends AppTestSupport {

    /**
     * The profile form built in openProfile. Pickers are opened from its fields, and their results
     * are read back from it.
     */
    private SubActivity profile;

    @Before
    public void openProfile() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        final User user = new User();
        user.userId = 5501;
        user.firstName = "Picker Tester";
        user.mobileNo = "9000005501";
        user.karnalCitizen = true;
        final AppDB db = AppDB.getInstance(context);
        // Room rejects queries on the main thread by default, so the inserts run on their own
        // thread. join() makes sure the rows exist before the form loads them.
        Thread seed = new Thread(() -> {
            db.getUserDao().insert(user);
            db.getWardDao().insert(ward(1, "Ward 1"), ward(2, "Ward 2"), ward(12, "Ward 12"));
            db.getAOIDao().insert(aoi(1, "Roads"), aoi(2, "Water"), aoi(3, "Parks"));
        });
        seed.start();
        seed.join();
        // Matches user.userId above, so the form finds the seeded user.
        PreferenceUtil.getInstance(context).setUserId(5501);

        // parentCat is static, so it must be set before buildActivity. The PROFILE code makes
        // SubActivity show the profile form.
        SubActivity.parentCat = new Category();
        SubActivity.parentCat.categoryCode = "PROFILE";
        profile = Robolectric.buildActivity(SubActivity.class).setup().get();
        // Waits until txtName has text, the sign that the form has loaded the user, before any
        // field is touched.
        waitFor("the profile form", () -> ((TextView) profile.findViewById(R.id.txtName)).length() > 0);
    }

    @Test
    public void wardSearchPicksOneFromTheFilteredList() throws Exception {
        SearchGenList picker = openPicker(R.id.txtWard);
        assertEquals("Select Ward", picker.getSupportActionBar().getTitle());
        // A single-choice picker has no Done button, because a click hands the choice back at
        // once.
        assertEquals(View.GONE, picker.findViewById(R.id.btnDone).getVisibility());

        ((EditText) picker.findViewById(R.id.edtSearch)).setText(" 2");
        ListView list = picker.findViewById(R.id.listItems);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Ward 12", label(list, 1));
        click(list, 1);

        assertEquals("Ward 12", ((TextView) profile.findViewById(R.id.txtWard)).getText().toString());
        assertTrue(picker.isFinishing());
    }

    @Test
    public void areasOfInterestAreTickedHandedBackAndReopenedTicked() throws Exception {
        SearchGenList picker = openPicker(R.id.tvAOI);
        assertEquals("Select Area Of Interest", picker.getSupportActionBar().getTitle());
        ListView list = picker.findViewById(R.id.listItems);
        click(list, 0);
        click(list, 2);
        // In multiple choice a click only ticks a row. The picker stays open until Done is
        // pressed.
        assertFalse(picker.isFinishing());
        picker.findViewById(R.id.btnDone).performClick();
        // Ticked names are joined by commas in list order: positions 0 and 2 give Roads,Parks.
        assertEquals("Roads,Parks", ((TextView) profile.findViewById(R.id.tvAOI)).getText().toString());

        picker = openPicker(R.id.tvAOI);
        list = picker.findViewById(R.id.listItems);
        // Reopening shows the ticks handed back before.
        assertTrue(checked(list, 0));
        assertFalse(checked(list, 1));
        assertTrue(checked(list, 2));
        // Position 0 is still Roads here, so this click unticks it.
        click(list, 0);
        ((EditText) picker.findViewById(R.id.edtSearch)).setText("wat");
        // "wat" matches Water whatever the case, so Water is now at position 0. Parks stays ticked
        // though the filter hides it, giving Water,Parks.
        click(list, 0);
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Water,Parks", ((TextView) profile.findViewById(R.id.tvAOI)).getText().toString());
    }

    @Test
    public void pickerOpenedAgainInANewProcessCloses() throws Exception {
        Intent intent = openPicker(R.id.txtWard).getIntent();
        // the app's process is killed while the picker is open; Android opens the picker again in a new one
        clearStatic(SearchGenList.class, "listener");
        // With the static listener and items cleared, the picker has nothing to list or report to.
        // It is expected to finish at once.
        clearStatic(SearchGenList.class, "items");
        // A non-null saved-state Bundle makes this a restore rather than a first start.
        assertTrue(Robolectric.buildActivity(SearchGenList.class, intent).setup(new Bundle()).get().isFinishing());
    }

    private SearchGenList openPicker(int fieldId) throws Exception {
        View field = profile.findViewById(fieldId);
        // Opens the picker the way a tap on the field does, with a single ACTION_UP event.
        field.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        final Intent[] started = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue. Each openPicker
        // therefore gets the intent its own touch started.
        waitFor("the picker", () -> (started[0] = shadowOf(profile).getNextStartedActivity()) != null);
        assertEquals(SearchGenList.class.getName(), started[0].getComponent().getClassName());
        // Built from the form's own intent, so the picker gets whatever extras the form put in.
        return Robolectric.buildActivity(SearchGenList.class, started[0]).setup().get();
    }

    /**
     * Builds a fresh row from the adapter, so the check does not depend on the ListView having
     * laid out its children.
     */
    private static String label(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.txtItem)).getText().toString();
    }

    /**
     * Both conditions must hold: a hidden check box counts as unticked even if it is checked.
     */
    private static boolean checked(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return row.findViewById(R.id.chkItem).getVisibility() == View.VISIBLE
                && ((CheckBox) row.findViewById(R.id.chkItem)).isChecked();
    }

    private static void click(ListView list, int position) {
        // Passes the row's position as both position and id, reaching the picker's item-click
        // listener as a tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Minimal rows: a server id and the label the picker lists.
     */
    private static Ward ward(long serverId, String wardNo) {
        Ward ward = new Ward();
        ward.serverId = serverId;
        ward.wardNo = wardNo;
        return ward;
    }

    private static AOI aoi(long serverId, String name) {
        AOI aoi = new AOI();
        aoi.serverId = serverId;
        aoi.areaName = name;
        return aoi;
    }
}
