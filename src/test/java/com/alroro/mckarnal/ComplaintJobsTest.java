/*
 * Drives the complaint screens as two logged-in users. Contact 105 with post 2 registers a
 * complaint with one photo. Contact 102 with post 3 filters complaints by status, opens one and
 * sets its status. Screens change through SubActivity's menu items and list taps and are awaited
 * with waitShown. Server replies are awaited by polling a toast, a dialog or a progress bar with
 * waitFor. Pickers are filled through pick, and the private status helper finds a row by title, so
 * the filter checks do not depend on row order.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alroro.mckarnal.mFragments.ComplaintDetailFragment;
import com.alroro.mckarnal.mFragments.ComplaintForm;
import com.alroro.mckarnal.mFragments.ComplaintsFragment;
import com.alroro.mckarnal.mLayout.SubActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

// Jobs 1 and 2 of issue 12: register a complaint with a photo (methods 8, 10); my complaints by status, a
// complaint's detail and a staff user's status update (methods 9, 13).
public class ComplaintJobsTest extends CivicJobs {

    @Test
    public void registerAComplaintWithOnePhoto() throws Exception {
        // The Complaints tile shows the list first; the add-complaint menu item then swaps in
        // ComplaintForm.
        SubActivity sub = open(105, 2, "9876543210", "Complaints");
        waitShown(sub, ComplaintsFragment.class);
        shadowOf(sub).clickMenuItem(R.id.action_add_complaint);
        View form = waitShown(sub, ComplaintForm.class).getView();
        // The pickers use the natures the form loads, so they are opened only once its progress
        // bar is gone.
        waitFor("the complaint natures (method 8)", () -> form.findViewById(R.id.progressBar).getVisibility() == View.GONE);
        // Each pick opens SearchGenList and returns the choice to the form. The sub-category is
        // picked after its category.
        pick(sub, form.findViewById(R.id.txtCategory), "Water Supply");
        pick(sub, form.findViewById(R.id.txtSubCategory), "Leaking pipe");
        pick(sub, form.findViewById(R.id.txtWard), "Ward 2");
        ((EditText) form.findViewById(R.id.txtAddress)).setText("House 12, Sector 6");
        ((EditText) form.findViewById(R.id.description)).setText("Water leaking from the main pipe");

        // no photo yet: refused
        shadowOf(sub).clickMenuItem(R.id.action_submit);
        // Every other field is filled at this point, so the refusal can only come from the missing
        // attachment.
        assertEquals("Please select an attachment.", ShadowToast.getTextOfLatestToast());

        // the gallery lets one photo be picked, as one is all a complaint takes
        form.findViewById(R.id.imgCamera).performClick();
        // Option 0 of the photo dialog is the gallery. The extra is read with a default of true,
        // so a gallery intent without EXTRA_ALLOW_MULTIPLE set to false fails the check.
        pickOption(0);
        assertFalse(started(sub, Intent.ACTION_GET_CONTENT).getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, true));

        // a photo from the camera comes back through SubActivity
        form.findViewById(R.id.imgCamera).performClick();
        // Option 1 is the camera. The dialog is kept in options so that the submit step can wait
        // for a newer dialog.
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        options.getListView().performItemClick(null, 1, 1);
        Intent camera = shadowOf(sub).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // Takes the first file in the app's pictures directory and writes a 40 by 30 JPEG into it
        // before the result arrives, so the photo is a readable image.
        File photo = sub.getExternalFilesDir(Environment.DIRECTORY_PICTURES).listFiles()[0];
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", photo);
        shadowOf(sub).receiveResult(camera, Activity.RESULT_OK, null);
        // The camera result goes to SubActivity, and the form's attachment strip then holds two
        // child views.
        assertEquals(2, ((LinearLayout) form.findViewById(R.id.ltAttachments)).getChildCount());

        // a second photo: refused
        form.findViewById(R.id.imgCamera).performClick();
        assertEquals("Only one image allowed to upload.", ShadowToast.getTextOfLatestToast());

        shadowOf(sub).clickMenuItem(R.id.action_submit);
        // The reply is a new dialog, told apart from the photo options dialog by object identity.
        waitFor("the reply", () -> ShadowDialog.getLatestDialog() != options);
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("Complaint registered successfully."));
        RecyclerView list = waitShown(sub, ComplaintsFragment.class).getView().findViewById(R.id.listComplaints);
        // The list is polled until it has more than one row. Row 0 is then the new complaint,
        // titled by its sub-category, Leaking pipe.
        waitFor("my complaints", () -> list.getAdapter().getItemCount() > 1);
        assertEquals("Leaking pipe", ((TextView) row(list, 0).findViewById(R.id.txtTitle)).getText().toString());
    }

    @Test
    public void staffFiltersComplaintsAndUpdatesAStatus() throws Exception {
        // Contact 102 with post 3 is the staff user who filters complaints and changes a status.
        SubActivity sub = open(102, 3, "9000000002", "Complaints");
        View complaints = waitShown(sub, ComplaintsFragment.class).getView();
        RecyclerView list = complaints.findViewById(R.id.listComplaints);
        ((Spinner) complaints.findViewById(R.id.spStatus)).setSelection(1);
        waitFor("the pending complaints", () -> "Pending".equals(status(list, "Garbage not lifted")));
        row(list, position(list, R.id.txtTitle, "Garbage not lifted")).performClick();

        View detail = waitShown(sub, ComplaintDetailFragment.class).getView();
        assertEquals("5001", ((TextView) detail.findViewById(R.id.id)).getText().toString());
        assertEquals("Ward 2", ((TextView) detail.findViewById(R.id.ward)).getText().toString());
        AutoCompleteTextView newStatus = detail.findViewById(R.id.searchSpinner1);
        // The status field is an AutoCompleteTextView, so the choice is made by setting its text,
        // and the toast below shows it as Resolved.
        newStatus.setText(newStatus.getAdapter().getItem(0).toString()); // the drop-down's first entry picked
        ((EditText) detail.findViewById(R.id.remark)).setText("Garbage lifted this morning");
        shadowOf(sub).clickMenuItem(R.id.action_submit);
        waitFor("the reply", () -> "Complaint 5001 marked Resolved.".equals(ShadowToast.getTextOfLatestToast()));

        // back on the list: 5001 is among the resolved complaints, no longer among the pending ones
        View again = waitShown(sub, ComplaintsFragment.class).getView();
        RecyclerView after = again.findViewById(R.id.listComplaints);
        Spinner filter = again.findViewById(R.id.spStatus);
        // The list changes only after the filter reloads, so each check polls. 5001 shows Resolved
        // under filter 3 and is absent under filter 1, where status returns null.
        filter.setSelection(3);
        waitFor("5001 among the resolved complaints", () -> "Resolved".equals(status(after, "Garbage not lifted")));
        filter.setSelection(1);
        waitFor("5001 gone from the pending complaints", () -> status(after, "Garbage not lifted") == null);

        // 5001 again; the app's process killed in the background brings the detail back; a status sent and the
        // screen left before the reply
        filter.setSelection(3);
        waitFor("5001 among the resolved complaints", () -> "Resolved".equals(status(after, "Garbage not lifted")));
        row(after, position(after, R.id.txtTitle, "Garbage not lifted")).performClick();
        waitShown(sub, ComplaintDetailFragment.class);
        // Restoring builds a new activity and fragment, so the detail's views are looked up again
        // from the restored one.
        SubActivity back = restored(sub);
        View restored = waitShown(back, ComplaintDetailFragment.class).getView();
        assertEquals("5001", ((TextView) restored.findViewById(R.id.id)).getText().toString());
        AutoCompleteTextView status = restored.findViewById(R.id.searchSpinner1);
        status.setText(status.getAdapter().getItem(0).toString());
        ((EditText) restored.findViewById(R.id.remark)).setText("Checked again");
        shadowOf(back).clickMenuItem(R.id.action_submit);
        // Back is pressed right after submit, so the reply arrives after the screen is left. The
        // wait ends once that detail's progress bar hides.
        back.onBackPressed();
        waitFor("the reply", () -> restored.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    // The status a list's row titled title shows, or null without such a row.
    private static String status(RecyclerView list, String title) {
        // Scans every row through row and returns the status of the first row whose title matches,
        // so a title seen twice gives the earlier row.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            if (title.equals(((TextView) row(list, i).findViewById(R.id.txtTitle)).getText().toString())) {
                return ((TextView) row(list, i).findViewById(R.id.txtStatus)).getText().toString();
            }
        }
        return null;
    }
}
