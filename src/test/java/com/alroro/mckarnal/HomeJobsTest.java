/*
 * Robolectric tests of the home screen: the profile edit, logout, the feature tiles and the cards
 * above them, the SOS dialer, announcements and About. Users get in through the UserActions
 * helpers logIn, signUp, or the login screen; each test then taps views or menu items and checks
 * the intent started, the dialog or toast shown, or state the app keeps. Several checks read
 * static state, SubActivity.parentCat and Constants.CurrentUser, right after the tap under test,
 * so its value comes from that tap and not from an earlier one. Main-looper idles let work posted
 * by a dialog run before its started activity is read.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mFragments.StoriesDetailFragment;
import com.alroro.mckarnal.mFragments.WebFragment;
import com.alroro.mckarnal.mLayout.LoginActivity;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mRepo.AppDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

// The home screen's jobs: edit my profile, log out, the feature grid and cards, SOS, announcements and About.
public class HomeJobsTest extends UserActions {

    @Test
    public void editProfileWithPhotoShowsOnHome() throws Exception {
        ActivityController<MainActivity> home = signUp("9811100006", "Vikas Rao");
        MainActivity main = home.get();
        click(main, R.id.imgEdit);
        SubActivity profile = next(main, SubActivity.class);
        // Home is paused and stopped while the profile is open, so the later restart replays a
        // return from it.
        home.pause().stop();
        waitFor("the profile", () -> "Vikas Rao".equals(text(profile, R.id.txtName)));
        type(profile, R.id.txtName, "Vikas Kumar Rao");

        // a new photo from the gallery
        click(profile, R.id.imgLogo);
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        // The dialog's item click posts work, so the looper is idled before the started gallery
        // request is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult gallery = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.intent.getAction());
        Uri photo = Uri.parse("content://media/external/images/media/7");
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // A 40x40 bitmap encoded as PNG gives the picked URI real image bytes to read.
        Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        shadowOf(profile.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(png.toByteArray()));
        // The result goes to the very intent the profile started, with the photo URI as its data.
        shadowOf(profile).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(photo));
        click(profile, R.id.btnSubmit);
        // The profile finishing is the sign that the save has completed.
        waitFor("the saved profile", profile::isFinishing);

        // Restart, start and resume is the order Android uses when the home comes back into view,
        // and the new name must show after it.
        home.restart().start().resume();
        assertEquals("Vikas Kumar Rao", text(main, R.id.txtUserName));
        // Only the path part of the photo URL is checked, as the rest depends on the server
        // address.
        assertTrue(Constants.CurrentUser.picUrl.contains("/files/photos/"));
    }

    @Test
    public void visitorEditsProfileKeepingTheirPlace() throws Exception {
        LoginActivity login = openApp();
        registerMobile(login, "9811100008");
        // Waits until the district table holds 5 rows for the lookup before the place fields are
        // picked.
        waitFor("the districts", () -> query(() -> AppDB.getInstance(login).getDistrictDao().getDistricts(1, 1).size() == 5));
        type(login, R.id.txtName, "Sunita Das");
        type(login, R.id.txtAddress, "Model Town");
        type(login, R.id.txtPassword, "pass1");
        type(login, R.id.txtCnfPassword, "pass1");
        click(login, R.id.rdoNo);
        pick(login, R.id.txtCountry, "India");
        pick(login, R.id.txtState, "Haryana");
        pick(login, R.id.txtDistrict, "Panipat");
        type(login, R.id.txtPrimaryEmergency, "9811100081");
        type(login, R.id.txtSecondaryEmergency, "9811100082");
        click(login, R.id.btnSubmit);
        MainActivity main = home(login);
        click(main, R.id.imgEdit);
        ActivityController<SubActivity> profile = started(main, SubActivity.class);
        waitFor("the profile", () -> "Panipat".equals(text(profile.get(), R.id.txtDistrict)));

        // Android closed the app in the background and brings the profile back
        Constants.CurrentUser = null;
        // Both statics are cleared as a killed process would leave them; recreate then rebuilds
        // the profile from its saved state.
        SubActivity.parentCat = null;
        profile.recreate();
        waitFor("the profile again", () -> "Panipat".equals(text(profile.get(), R.id.txtDistrict)));
        // lblTitle must stay hidden after the rebuild.
        assertEquals(View.GONE, profile.get().findViewById(R.id.lblTitle).getVisibility());

        // saved without picking the place again
        type(profile.get(), R.id.txtAddress, "Model Town, Panipat");
        click(profile.get(), R.id.btnSubmit);
        waitFor("the saved profile", profile.get()::isFinishing);
        // The address is the one typed after the rebuild, and the district is the one chosen at
        // sign-up, kept though it was never picked again.
        assertEquals("Model Town, Panipat", Constants.CurrentUser.address);
        assertEquals("Panipat", Constants.CurrentUser.district);
    }

    @Test
    public void logOutReturnsToLogin() throws Exception {
        MainActivity main = logIn("9876543210", "citizen123");
        shadowOf(main).clickMenuItem(R.id.action_logout);
        // The confirm is the most recent alert dialog, opened by the logout menu item.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you really want to logout?", shadowOf(confirm).getMessage());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = next(main, LoginActivity.class);
        assertTrue(main.isFinishing());
        // Logging out also clears the logged-in flag in the preferences.
        assertFalse(prefs().isLoggedIn());
        assertNotNull(login.findViewById(R.id.btnRegister));
    }

    @Test
    public void homeGridAndCardsOpenTheirFeatures() throws Exception {
        MainActivity main = logIn("9876543210", "citizen123");
        // A citizen has no Employee Directory tile; the staff test below shows it for staff.
        assertNull(tile(main, "Employee Directory"));
        tile(main, "News Feed").performClick();
        nextIntent(main, SubActivity.class);
        assertEquals("ND", SubActivity.parentCat.categoryCode);
        tile(main, "Pay Online").performClick();
        Intent payment = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, payment.getAction());
        // Pay Online opens a web page through ACTION_VIEW instead of a SubActivity.
        assertEquals("https://online.ulbharyana.gov.in/eforms/E-ReceiveOffLineServicesPayment.aspx", payment.getDataString());

        // the cards above the grid: Smart City, News, Weather
        ViewPager cards = main.findViewById(R.id.viewPager);
        // The expected category codes, in the order of the pager's pages 0, 1 and 2.
        String[] codes = {"SmCity", "ND", "Weather"};
        for (int i = 0; i < codes.length; i++) {
            cards.setCurrentItem(i);
            // The looper is idled after paging, so the page's fragment has a view before it is
            // clicked.
            shadowOf(Looper.getMainLooper()).idle();
            ((FragmentStatePagerAdapter) cards.getAdapter()).getItem(i).getView().performClick();
            nextIntent(main, SubActivity.class);
            assertEquals(codes[i], SubActivity.parentCat.categoryCode);
        }
    }

    @Test
    public void staffSeeStaffOnlyFeatures() throws Exception {
        assertNotNull(tile(logIn("9000000002", "staff123"), "Employee Directory"));
    }

    @Test
    public void sosDialsTheChosenNumber() throws Exception {
        // Telephony is reported present before login, so the home screen sees a device that can
        // make calls.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        MainActivity main = logIn("9876543210", "citizen123");
        click(main, R.id.fab);
        ListView numbers = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mylistview);
        // The SOS list holds 8 numbers.
        assertEquals(8, numbers.getCount());
        // The first tap on position 6 comes before CALL_PHONE is granted, so only a permission
        // request follows.
        numbers.performItemClick(null, 6, 0);
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // The permission screen's intent is taken off the queue, so the next started activity read
        // is the call.
        shadowOf(main).getNextStartedActivity(); // Android's permission screen: the user allows calls
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Once the permission is granted, the same item is tapped again.
        numbers.performItemClick(null, 6, 0);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9812345670", call.getDataString());
    }

    @Test
    public void sosNumberMissingFromProfileAsksForIt() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        // A Google account and its email token are placed in the AccountManager for the Google
        // login to use.
        Account account = new Account("t10.sos@example.com", "com.google");
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "oauth2:email", "token-sos");
        LoginActivity login = launch();
        click(login, R.id.btnLogin);
        click(login, R.id.btnGoogle);
        // A user who signs in through Google this way has no number for the chosen SOS entry, so a
        // toast asks for one.
        MainActivity main = home(login);
        click(main, R.id.fab);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.mylistview)).performItemClick(null, 6, 0);
        assertEquals("Please update number in profile", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void announcementsAndAboutFromDrawerAndMenu() throws Exception {
        MainActivity main = logIn("9876543210", "citizen123");
        NavigationView drawer = main.findViewById(R.id.nav_view);
        // performIdentifierAction fires the drawer item's selection as a tap would.
        drawer.getMenu().performIdentifierAction(R.id.navNotify, 0);
        SubActivity notices = next(main, SubActivity.class);
        waitFor("the announcements", () -> notices.getSupportFragmentManager().findFragmentById(R.id.container) instanceof StoriesDetailFragment);
        assertEquals("AS", SubActivity.parentCat.categoryCode);

        // The notification menu item must lead to the same announcements category as the drawer
        // item.
        shadowOf(main).clickMenuItem(R.id.action_notification);
        nextIntent(main, SubActivity.class);
        assertEquals("AS", SubActivity.parentCat.categoryCode);

        drawer.getMenu().performIdentifierAction(R.id.navAbout, 0);
        SubActivity about = next(main, SubActivity.class);
        assertTrue(about.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WebFragment);
    }
}
