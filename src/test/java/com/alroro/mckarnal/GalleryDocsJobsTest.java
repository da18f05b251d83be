/*
 * Robolectric tests that drive the photo gallery and the shared documents screens, tapping rows,
 * buttons and menu items the way a user would. Helpers from InfoJobs open each screen, wait for
 * its fragment to show and find rows in its RecyclerView. The pickers the app starts are never
 * really launched: the tests register bytes for a URI with the shadow ContentResolver, then hand
 * that URI back through answer as the picker's result. Each check then reads a dialog message, a
 * list row or the file the download wrote to external storage.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mFragments.CommonFragment;
import com.alroro.mckarnal.mFragments.DocsFragment;
import com.alroro.mckarnal.mFragments.GalleryForm;
import com.alroro.mckarnal.mFragments.StoriesDetailFragment;
import com.alroro.mckarnal.mLayout.SearchGenList;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.Story;
import com.alroro.mckarnal.mModel.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;

import standin.StandInServer;

// Jobs 7 and 8 of issue 11: the photo galleries and adding a photo; the shared documents, downloading one and a
// staff user sharing a new one.
public class GalleryDocsJobsTest extends InfoJobs {

    @Test
    public void galleriesPhotosAndAddAPhoto() throws Exception {
        SubActivity activity = open(105, 2, "Gallery");
        RecyclerView albums = list(waitShown(activity, CommonFragment.class));
        // The count text view is both what is checked and what is tapped to open the album's
        // photos.
        assertEquals("2", ((TextView) row(albums, "Republic Day 2019").findViewById(R.id.txtCount)).getText().toString());
        row(albums, "Republic Day 2019").findViewById(R.id.txtCount).performClick();
        RecyclerView photos = list(waitShown(activity, StoriesDetailFragment.class));
        assertEquals("Parade", title(row(photos, 0)));
        // Back goes up to the album list, which is waited for again before the next album is
        // opened.
        activity.onBackPressed();

        row(list(waitShown(activity, CommonFragment.class)), "Swachh Karnal").performClick();
        waitShown(activity, GalleryForm.class);
        ((EditText) activity.findViewById(R.id.edtImageName)).setText("Sector 6 park");
        // Granted to the application, so the permission still holds for the second photo sent
        // below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        pickPhoto(activity, "content://media/external/images/media/61");
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // waitFor polls until the success message shows, so the upload's reply has been handled
        // before the list is waited for.
        waitFor("the upload", () -> "Photo uploaded successfully.".equals(dialogMessage()));
        waitShown(activity, CommonFragment.class);

        // another photo sent, and the form left before the reply
        row(list(waitShown(activity, CommonFragment.class)), "Swachh Karnal").performClick();
        // The form's view is kept from before Back, so its progress bar can still be read once the
        // fragment has left the screen.
        View form = waitShown(activity, GalleryForm.class).getView();
        pickPhoto(activity, "content://media/external/images/media/62");
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // Back is pressed straight after submit, so the reply arrives while the form is no longer
        // shown.
        activity.onBackPressed();
        waitFor("the reply", () -> form.findViewById(R.id.progressBar).getVisibility() == View.GONE);
    }

    @Test
    public void galleriesOfflineComeFromTheLastFetch() throws Exception {
        MainActivity main = home(105, 2);
        waitShown(tap(main, "Gallery"), CommonFragment.class);
        ConnectivityManager network = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With a null active network the device reads as offline, so the second tap on Gallery
        // must fill the list from what the first tap fetched.
        shadowOf(network).setActiveNetworkInfo(null);
        RecyclerView albums = list(waitShown(tap(main, "Gallery"), CommonFragment.class));
        assertEquals("Republic Day 2019", title(row(albums, 0)));
    }

    @Test
    public void sharedDocumentsDownloadAndShareANewOne() throws Exception {
        MainActivity main = home(102, 3);
        SubActivity activity = tap(main, "Document Sharing");
        RecyclerView documents = list(waitShown(activity, StoriesDetailFragment.class));
        row(documents, "Circular on monsoon preparedness").findViewById(R.id.imgDownload).performClick();
        waitFor("the download", () -> dialogMessage() != null && dialogMessage().startsWith("File Download Successfully!"));
        // The download is expected under the MCK folder of external storage, with a non-empty
        // file.
        File file = new File(Environment.getExternalStorageDirectory(), "MCK/monsoon-circular.pdf");
        assertTrue(file.length() > 0);

        shadowOf(activity).clickMenuItem(R.id.action_add_complaint);
        waitShown(activity, DocsFragment.class);
        // the app's process killed in the background: the form comes back with its title
        assertEquals("Document Sharing Form", restored(activity).getSupportActionBar().getTitle().toString());
        ((EditText) activity.findViewById(R.id.txtTitle)).setText("Ward map");
        ((EditText) activity.findViewById(R.id.description)).setText("Ward map for the new survey");
        TextView employee = activity.findViewById(R.id.txtEmployee);
        // The employee field is opened with a raw ACTION_UP touch event whose time and coordinates
        // are all 0, not with a click.
        employee.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        // Robolectric does not start the picker, so it is built by hand from the intent the
        // activity started for result, found by its class name.
        SearchGenList picker = Robolectric.buildActivity(SearchGenList.class,
                startedForResult(activity, SearchGenList.class.getName())).setup().get();
        ListView people = picker.findViewById(R.id.listItems);
        // Each row whose user's first name matches is clicked, with its position passed as both
        // position and id.
        for (int i = 0; i < people.getCount(); i++) {
            if ("Meena Devi".equals(((User) people.getItemAtPosition(i)).firstName)) people.performItemClick(null, i, i);
        }
        picker.findViewById(R.id.btnDone).performClick();
        assertEquals("Meena Devi", employee.getText().toString());

        GridView attachments = activity.findViewById(R.id.gridviewimg);
        // a PDF that is gone: refused, not shared without it
        attachments.performItemClick(null, 0, 0);
        // Option 1 of the attachment's choices starts an ACTION_CHOOSER request, which is answered
        // below.
        pickOption(1);
        // The answer is a file URI in the cache directory that is never written, so nothing can be
        // read from it.
        answer(activity, startedForResult(activity, Intent.ACTION_CHOOSER), Uri.fromFile(new File(activity.getCacheDir(), "gone.pdf")));
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        assertEquals("The chosen file could not be attached.", dialogMessage());

        attachments.performItemClick(null, 0, 0);
        pickOption(1);
        Uri pdf = Uri.parse("content://com.example.files/document/ward-map.pdf");
        // Bytes are registered for the content URI so the resolver can open it; they begin with a
        // PDF header.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(pdf,
                new ByteArrayInputStream("%PDF-1.4 ward map".getBytes("UTF-8")));
        answer(activity, startedForResult(activity, Intent.ACTION_CHOOSER), pdf);
        shadowOf(activity).clickMenuItem(R.id.action_submit);
        // The count of 1 matches the single employee picked above.
        waitFor("the document shared", () -> "Document shared with 1 employee(s).".equals(dialogMessage()));

        RecyclerView shared = list(waitShown(tap(main, "Document Sharing"), StoriesDetailFragment.class));
        // The new document is looked up by its description in the list fetched again from the home
        // screen.
        row(shared, "Ward map for the new survey");
    }

    // A photo picked from the gallery for the form shown.
    private static void pickPhoto(SubActivity activity, String uri) throws Exception {
        activity.findViewById(R.id.imgCamera).performClick();
        pickOption(0);
        Uri picture = Uri.parse(uri);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(picture, png());
        answer(activity, startedForResult(activity, Intent.ACTION_GET_CONTENT), picture);
    }

    // A document whose file the server no longer has: the download says it failed.
    @Test
    public void aDocumentWhoseFileIsGoneIsNotReportedDownloaded() throws Exception {
        // downloadFile is called directly with a Story that has only its vdoUrl set, not through a
        // row's download button.
        SubActivity activity = tap(home(102, 3), "Document Sharing");
        waitShown(activity, StoriesDetailFragment.class);
        Story gone = new Story();
        gone.vdoUrl = StandInServer.start(0) + "/files/docs/803/removed-notice.pdf";
        activity.downloadFile(gone);
        waitFor("the download", () -> dialogMessage() != null && dialogMessage().startsWith(Constants.FAIL_REQ_MESSAGE));
    }

    // The picker started with request answers with the picked item.
    private static void answer(SubActivity activity, Intent request, Uri picked) {
        // The request must be the intent the activity started, so the shadow can route the
        // RESULT_OK answer, carrying the picked URI as its data, back to it.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
    }

    /**
     * A 4x4 ARGB bitmap compressed as PNG; each call returns a new stream, so every registered URI
     * is read from its first byte.
     */
    private static ByteArrayInputStream png() {
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return new ByteArrayInputStream(out.toByteArray());
    }
}
