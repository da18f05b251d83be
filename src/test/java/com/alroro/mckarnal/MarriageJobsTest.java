/*
 * Robolectric tests of the marriage registration form, whose five steps are child fragments of
 * MarriageFragment, with a Next button and step label shared on the SubActivity. openForm must run
 * first in each test: it opens the form and sets the sub field that pick, places and the checks
 * use. For each step the tests tap Next with something missing, read the refusal from a toast, an
 * EditText error or a dialog, then fill it and expect the label to show the next step. The last
 * step adds attachments, checks that Back asks before leaving, and submits.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.alroro.mckarnal.mFragments.StoriesDetailFragment;
import com.alroro.mckarnal.mFragments.forms.MarriageFragment;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mRepo.AppDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.concurrent.Executors;

// Job 7 of issue 12: Forms → the marriage form (item 1019) → its five steps, each refusing what it refuses → the
// application (method 27) and its document (method 28); Back asks before leaving the form.
public class MarriageJobsTest extends CivicJobs {

    /**
     * Set by openForm and read by every helper that opens a picker or taps Next, so it is valid
     * only after openForm.
     */
    private SubActivity sub;

    @Test
    public void marriageFormStepsRefuseThenSubmitWithADocument() throws Exception {
        // The child fragments list holds the five steps in order; each step's view is taken from
        // it as the test moves on.
        List<Fragment> steps = openForm().getChildFragmentManager().getFragments();
        TextView step = sub.findViewById(R.id.txtStep);
        View next = sub.findViewById(R.id.btnNext);

        View view = steps.get(0).getView();
        // Next with nothing filled stops at the Urban/Rural choice, shown as a toast.
        next.performClick();
        assertEquals("Please select Urban/Rural", ShadowToast.getTextOfLatestToast());
        // The email lacks an @, so this time the refusal is an error on the email field.
        applicant(view, "ravi.example.com");
        next.performClick();
        assertEquals("Please Enter valid EmailId", error(view, R.id.edtEmailId));
        type(view, R.id.edtEmailId, "ravi@example.com");
        next.performClick();
        assertEquals("Step 2 of 5: Groom Details", step.getText().toString());

        view = steps.get(1).getView();
        person(view, "Ravi Verma");
        type(view, R.id.edtAadharId, "12345");
        // Five digits are refused; the twelve typed next are taken.
        next.performClick();
        assertEquals("Please Enter Correct Aadhaar Id", error(view, R.id.edtAadharId));
        type(view, R.id.edtAadharId, "123456789012");
        choices(view);
        next.performClick();
        assertEquals("Step 3 of 5: Bride Details", step.getText().toString());

        view = steps.get(2).getView();
        person(view, "Sita Devi");
        // The bride's lists are not chosen yet, so the refusal comes as a dialog and not as a
        // field error.
        next.performClick();
        assertEquals("Please Select Bride's Martial Status", dialogMessage());
        choices(view);
        next.performClick();
        assertEquals("Step 4 of 5: Marriage Venue", step.getText().toString());

        view = steps.get(3).getView();
        // Rural is chosen and a venue typed, but no place yet, so the country is refused next.
        view.findViewById(R.id.radioRural).performClick();
        type(view, R.id.edtMarriageVenue, "Community Hall, Sector 6");
        next.performClick();
        assertEquals("Please Select Country", dialogMessage());
        places(view);
        next.performClick();
        assertEquals("Step 5 of 5: Witnesses, Payment and Documents", step.getText().toString());

        view = steps.get(4).getView();
        type(view, R.id.edtWitness1, "Mohan Lal");
        type(view, R.id.edtAddress1, "Sector 7, Karnal");
        type(view, R.id.edtWitness2, "Geeta Rani");
        type(view, R.id.edtAddress2, "Sector 13, Karnal");
        type(view, R.id.edtChallanNo, "CH-2019-77");
        next.performClick();
        // The mode of payment is refused after the witnesses and challan number are filled, so it
        // is filled before the attachments.
        assertEquals("Please Enter mode of payment", error(view, R.id.txtModeOfPayment));
        type(view, R.id.txtModeOfPayment, "Cash");

        // Back asks first; "No" keeps the form
        sub.onBackPressed();
        // The form uses the support AlertDialog, so the latest dialog is cast to that type to
        // reach its buttons.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Do you want to exit application form?", dialogMessage());
        // The negative button is No; the activity must not finish and the form must stay shown.
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertFalse(sub.isFinishing());
        assertTrue(shown(sub) instanceof MarriageFragment);

        // one document from the gallery (the user lets the app use the camera, which it asks for first)
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the camera granted, the attach button shows a list of sources; item 0 is the
        // gallery.
        sub.findViewById(R.id.btnAttach).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Intent gallery = shadowOf(sub).getNextStartedActivity();
        Uri photo = Uri.parse("content://media/external/images/media/77");
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(sub.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(sub).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(photo));
        // The picked photo adds exactly one row to the attachments layout.
        assertEquals(1, ((ViewGroup) sub.findViewById(R.id.ltAttachments)).getChildCount());

        next.performClick();
        waitFor("the submitted application", () -> dialogMessage() != null && dialogMessage().startsWith("Your application has been submitted"));
        // The looper is idled after the success message so the switch to the list fragment has
        // run.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shown(sub) instanceof StoriesDetailFragment);
    }

    // Attaching documents: a camera refused once before is asked for again; after a gallery pick of eight there is
    // no room for another.
    @Test
    public void attachingAsksAgainForTheCameraAndKeepsToSevenDocuments() throws Exception {
        openForm();
        // With a rationale to show, the attach button explains and asks for the camera, with both
        // a dialog and a toast, and opens no picker.
        shadowOf(sub.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        sub.findViewById(R.id.btnAttach).performClick();
        assertEquals("You need to grant access to Capture Image", dialogMessage());
        assertEquals("Capture Image Permission Required", ShadowToast.getTextOfLatestToast());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        sub.findViewById(R.id.btnAttach).performClick();
        pickOption(0);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        ClipData picked = null;
        Intent answer = new Intent();
        // Eight URIs, numbered 80 to 87, each registered with the same PNG bytes; the first starts
        // the ClipData and the other seven are added to it.
        for (int i = 0; i < 8; i++) {
            Uri photo = Uri.parse("content://media/external/images/media/" + (80 + i));
            shadowOf(sub.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
            if (picked == null) picked = ClipData.newRawUri("", photo); else picked.addItem(new ClipData.Item(photo));
        }
        answer.setClipData(picked);
        // The whole multi-pick comes back as one result, with the ClipData, to the GET_CONTENT
        // request.
        shadowOf(sub).receiveResult(startedForResult(sub, Intent.ACTION_GET_CONTENT), Activity.RESULT_OK, answer);
        sub.findViewById(R.id.btnAttach).performClick();
        // After eight picked, the next tap on attach is refused with the seven-image limit.
        assertEquals("Upto 7 images allowed.", ShadowToast.getTextOfLatestToast());
    }

    // The app killed in the background with the form open: the form comes back once, with what was entered.
    @Test
    public void marriageFormComesBackAfterTheAppIsKilled() throws Exception {
        // Only step one is filled and Next tapped, then the activity is rebuilt from its saved
        // state.
        View view = openForm().getChildFragmentManager().getFragments().get(0).getView();
        applicant(view, "ravi@example.com");
        sub.findViewById(R.id.btnNext).performClick();

        List<Fragment> steps = waitShown(restored(sub), MarriageFragment.class).getChildFragmentManager().getFragments();
        // The restored form has five steps, and step one still holds the applicant's name.
        assertEquals(5, steps.size());
        assertEquals("Ravi Verma", ((EditText) steps.get(0).getView().findViewById(R.id.edtApplicantName)).getText().toString());
    }

    // Forms → the marriage form, once the countries, states and districts are saved.
    private MarriageFragment openForm() throws Exception {
        // sub is assigned here, before any helper that reads it runs.
        sub = open(105, 2, "9876543210", "Forms");
        RecyclerView forms = waitShown(sub, StoriesDetailFragment.class).getView().findViewById(R.id.listStories);
        // position finds the row whose title matches, and its download icon is what opens the
        // form.
        row(forms, position(forms, R.id.txtTitle, "Marriage Registration")).findViewById(R.id.imgDownload).performClick();
        MarriageFragment form = waitShown(sub, MarriageFragment.class);
        // The count runs on another thread and get blocks for it; the poll goes on until the
        // districts count is 10.
        waitFor("the countries, states and districts", () -> Executors.newSingleThreadExecutor().submit(
                () -> AppDB.getInstance(sub).getDistrictDao().countDistricts()).get() == 10);
        return form;
    }

    // The first step's fields, filled.
    private void applicant(View view, String email) throws Exception {
        view.findViewById(R.id.radioUrban).performClick();
        pick(view, R.id.txtDistrict, "Karnal");
        type(view, R.id.edtApplicantName, "Ravi Verma");
        type(view, R.id.edtApplicantAddress, "House 12, Sector 6, Karnal");
        type(view, R.id.edtMobileNo, "9876543210");
        type(view, R.id.edtEmailId, email);
    }

    // The groom's or bride's own fields, typed.
    private void person(View view, String name) {
        view.findViewById(R.id.radioUrban).performClick();
        type(view, R.id.edtName, name);
        type(view, R.id.edtFatherName, "Ram Lal");
        type(view, R.id.edtMotherName, "Kamla Devi");
        type(view, R.id.edtPermanentAddress, "Sector 6, Karnal");
        type(view, R.id.edtCorrespAddress, "Sector 6, Karnal");
    }

    // The groom's or bride's lists and places, chosen.
    private void choices(View view) throws Exception {
        ((Spinner) view.findViewById(R.id.spMartialStatus)).setSelection(1);
        ((Spinner) view.findViewById(R.id.spReligion)).setSelection(3);
        ((Spinner) view.findViewById(R.id.spNationality)).setSelection(2);
        // The places are chosen after the three lists, the same as in the venue step.
        places(view);
    }

    private void places(View view) throws Exception {
        pick(view, R.id.txtCountry, "India");
        pick(view, R.id.txtState, "Haryana");
        pick(view, R.id.txtDistrict, "Karnal");
        // another country: a state and district of its own must be chosen
        pick(view, R.id.txtCountry, "Nepal");
        sub.findViewById(R.id.btnNext).performClick();
        assertTrue(dialogMessage().endsWith("State"));
        assertEquals("", ((TextView) view.findViewById(R.id.txtDistrict)).getText().toString());
        // India, Haryana and Karnal are picked again so the step can pass.
        pick(view, R.id.txtCountry, "India");
        pick(view, R.id.txtState, "Haryana");
        pick(view, R.id.txtDistrict, "Karnal");
        type(view, R.id.txtTehsil, "Karnal");
        type(view, R.id.txtTownVillage, "Karnal");
    }

    private void pick(View view, int field, String choice) throws Exception {
        // Uses the inherited pick with sub as the activity, then checks that the field shows the
        // choice.
        pick(sub, view.findViewById(field), choice);
        assertEquals(choice, ((TextView) view.findViewById(field)).getText().toString());
    }

    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    /**
     * Returns null when the field has no error, so a check against a message fails if the field
     * was taken.
     */
    private static String error(View view, int id) {
        CharSequence error = ((EditText) view.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }
}
