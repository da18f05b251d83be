package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mHelper.MCService;
import com.alroro.mckarnal.mLayout.LoginActivity;
import com.alroro.mckarnal.mLayout.SearchGenList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

// What a user does on the app's screens, for the job tests: open the app, tap, type, pick, and the screens the app
// starts next (Robolectric records them; these start them as Android would).
public abstract class UserActions extends AppTestSupport {

    // Opens the app; the user taps OK on its permission notice and leaves Android's permission screen.
    static LoginActivity launch() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The recorded permission screen is taken off the queue, so later lookups see only the
        // app's own screens.
        shadowOf(login).getNextStartedActivity(); // Android's permission screen
        return login;
    }

    // Opens the app, and Android runs the sync LoginActivity starts (MCService: areas of interest and wards).
    static LoginActivity openApp() throws Exception {
        LoginActivity login = launch();
        final Intent[] sync = new Intent[1];
        // LoginActivity may start the sync after some delay, so this polls for it.
        waitFor("the sync", () -> (sync[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null);
        // handleIntent runs the service's work on this thread, so the sync is done when this
        // returns.
        Robolectric.buildIntentService(MCService.class, sync[0]).create().handleIntent();
        return login;
    }

    // Logs in with mobile number and password; returns the home screen once its grid is filled.
    static MainActivity logIn(String mobile, String password) throws Exception {
        LoginActivity login = launch();
        click(login, R.id.btnLogin);
        type(login, R.id.txtMobile, mobile);
        type(login, R.id.txtPassword, password);
        click(login, R.id.btnSubmit);
        return home(login);
    }

    // Registers a new mobile number up to the profile form, with the OTP the server sent.
    static void registerMobile(LoginActivity login, String mobile) throws Exception {
        click(login, R.id.btnRegister);
        type(login, R.id.txtMobile, mobile);
        click(login, R.id.btnSubmit);
        waitFor("the OTP screen", () -> login.findViewById(R.id.txtOtp) != null);
        // The OTP is read back from the preferences the app stored it in.
        type(login, R.id.txtOtp, prefs().getOTP());
        click(login, R.id.btnVerify);
        waitFor("the profile form", () -> login.findViewById(R.id.txtCnfPassword) != null);
    }

    // A new user signs up (OTP, profile with a ward); returns the home screen's controller.
    static ActivityController<MainActivity> signUp(String mobile, String name) throws Exception {
        LoginActivity login = openApp();
        registerMobile(login, mobile);
        type(login, R.id.txtName, name);
        type(login, R.id.txtAddress, "Sector 6");
        type(login, R.id.txtPassword, "pass1");
        type(login, R.id.txtCnfPassword, "pass1");
        pick(login, R.id.txtWard, "Ward 2");
        // Emergency numbers keep the first 8 digits and end in 91 or 92, e.g. 9000000005 gives
        // 9000000091 and 9000000092.
        type(login, R.id.txtPrimaryEmergency, mobile.substring(0, 8) + "91");
        type(login, R.id.txtSecondaryEmergency, mobile.substring(0, 8) + "92");
        click(login, R.id.btnSubmit);
        return homeScreen(login);
    }

    // The home screen the given activity started, once its name and grid are shown.
    static MainActivity home(Activity from) throws Exception {
        return homeScreen(from).get();
    }

    static ActivityController<MainActivity> homeScreen(Activity from) throws Exception {
        ActivityController<MainActivity> home = started(from, MainActivity.class);
        RecyclerView grid = home.get().findViewById(R.id.recyclerView);
        waitFor("the home grid", () -> grid.getAdapter() != null && text(home.get(), R.id.txtUserName).length() > 0);
        // The location permission screen the home screen asks for is taken off the queue too.
        shadowOf(home.get()).getNextStartedActivity(); // Android's location permission screen
        return home;
    }

    // The home grid's tile with this name (null if not shown), laid out as the screen would.
    static View tile(MainActivity main, String name) {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The width is exactly 1080 px and the height up to 100000 px, so every tile is laid out,
        // not only those on one screen.
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());
        for (int i = 0; i < grid.getChildCount(); i++) {
            View tile = grid.getChildAt(i);
            if (name.equals(((TextView) tile.findViewById(R.id.txtName)).getText().toString())) return tile;
        }
        return null;
    }

    // Runs a query of the app's database off the main thread, as Room requires.
    static <T> T query(Callable<T> query) throws Exception {
        // get() waits for the result and rethrows a failing query wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(query).get();
    }

    static PreferenceUtil prefs() {
        return PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
    }

    static void click(Activity activity, int id) throws Exception {
        waitFor("view " + id, () -> activity.findViewById(id) != null);
        activity.findViewById(id).performClick();
        // Runs what the click posted to the main thread before the next step.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) throws Exception {
        waitFor("view " + id, () -> activity.findViewById(id) != null);
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    // The message of the dialog on screen (the app's alerts are support AlertDialogs).
    static String dialogMessage() throws Exception {
        waitFor("a dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The support AlertDialog shows its message in the platform's message view too.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    // Touches a picker field, then picks the rows with these labels in the SearchGenList it opens (and taps Done
    // when it lets several be picked).
    static void pick(Activity activity, int id, String... labels) throws Exception {
        View field = activity.findViewById(id);
        long now = SystemClock.uptimeMillis();
        // The field answers a touch, not a click, so a down and an up at the same instant are
        // sent.
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 0, 0, 0));
        field.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 0, 0, 0));
        SearchGenList list = next(activity, SearchGenList.class);
        ListView listView = list.findViewById(R.id.listItems);
        for (String label : labels) {
            int i = 0;
            while (!label.equals(((TextView) listView.getAdapter().getView(i, null, listView).findViewById(R.id.txtItem)).getText().toString())) i++;
            listView.performItemClick(null, i, i);
        }
        View done = list.findViewById(R.id.btnDone);
        // Done is shown only where several rows may be picked. A single pick closes the list on
        // its own.
        if (done.getVisibility() == View.VISIBLE) done.performClick();
        // Either way the list must be closing once the picks are made.
        assertTrue(list.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Starts the activity the given one started, as Android would.
    static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        return started(from, type).get();
    }

    static <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) throws Exception {
        return Robolectric.buildActivity(type, nextIntent(from, type)).setup();
    }

    // The intent the given activity started next, for an activity of this type.
    static Intent nextIntent(Activity from, Class<? extends Activity> type) throws Exception {
        final Intent[] started = new Intent[1];
        // Taking the next started intent removes it from the queue, so an earlier start of another
        // type fails the check below.
        waitFor(type.getSimpleName(), () -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(type.getName(), started[0].getComponent().getClassName());
        return started[0];
    }
}
