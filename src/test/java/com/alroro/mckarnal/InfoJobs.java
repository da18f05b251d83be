package com.alroro.mckarnal;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mHelper.DBHelper;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.User;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

// The information services (issue 11) as a logged-in user reaches them: the user a login saves, the home grid
// of MainActivity and its tile, then SubActivity and the fragments it shows in R.id.container.
abstract class InfoJobs extends AppTestSupport {

    // Saves the user as LoginActivity does after a login, then starts MainActivity and waits for its grid.
    static MainActivity home(long contactId, long postId) throws Exception {
        User user = new User();
        user.userId = contactId;
        user.postId = postId;
        user.firstName = "User " + contactId;
        // A one-element array so the callback lambda can set it.
        final boolean[] saved = {false};
        DBHelper.saveUser(RuntimeEnvironment.getApplication(), user, object -> saved[0] = true);
        // saveUser reports through its callback, so the flag is polled.
        waitFor("the user saved", () -> saved[0]);
        PreferenceUtil preferences = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        preferences.setUserId(contactId);
        preferences.setLoggedIn(true);
        // These flags are set as LoginActivity leaves them after a login.
        preferences.setProfile(true);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_TELEPHONY, true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // MainActivity fills the grid asynchronously; an empty grid would make every tap fail.
        waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        return main;
    }

    // Taps the home tile named tileName and starts the SubActivity it asks for.
    static SubActivity tap(MainActivity main, String tileName) throws Exception {
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        row(grid, tileName).performClick();
        // Robolectric does not start the SubActivity that MainActivity asked for, so it is built
        // here from that intent.
        return Robolectric.buildActivity(SubActivity.class, started(main, SubActivity.class.getName())).setup().get();
    }

    static SubActivity open(long contactId, long postId, String tileName) throws Exception {
        return tap(home(contactId, postId), tileName);
    }

    static Fragment shown(SubActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    static <T extends Fragment> T waitShown(SubActivity activity, Class<T> type) throws Exception {
        // Both the right fragment type and its created view are required; a fragment without a
        // view would make list() throw.
        waitFor(type.getSimpleName(), () -> type.isInstance(shown(activity)) && shown(activity).getView() != null);
        return type.cast(shown(activity));
    }

    // The screen as Android brings it back after the app's process was killed in the background: a new SubActivity
    // from the saved state, its fragments made anew and the category it was opened with (a static) gone.
    static SubActivity restored(SubActivity activity) throws Exception {
        return Robolectric.buildActivity(SubActivity.class, activity.getIntent()).setup(killed(activity)).get();
    }

    // What the system brings the activity back from after the app was killed in the background: its saved state,
    // written to a parcel and read back, and SubActivity.parentCat unset.
    protected static Bundle killed(SubActivity activity) throws Exception {
        Bundle saved = new Bundle();
        // Only the activity's saved state is written here, not the state of the live objects.
        new Instrumentation().callActivityOnSaveInstanceState(activity, saved);
        Parcel parcel = Parcel.obtain();
        // The parcel round trip requires everything in the state to be parcelable, as it must be
        // after a real process death.
        saved.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // parentCat is cleared only after the state is saved, so the saved state is written while
        // it is still set.
        SubActivity.parentCat = null;
        // The class loader lets the app's own Parcelables in the bundle be read back.
        return parcel.readBundle(SubActivity.class.getClassLoader());
    }

    // The first list (RecyclerView) shown by the fragment.
    static RecyclerView list(Fragment fragment) {
        // The ids are tried in this order, and the first one that is visible wins.
        for (int id : new int[]{R.id.recycler_view, R.id.recycler_view1, R.id.listStories}) {
            View view = fragment.getView().findViewById(id);
            if (view != null && view.getVisibility() == View.VISIBLE) return (RecyclerView) view;
        }
        throw new AssertionError("no list in " + fragment);
    }

    // The view of a list's row, laid out as the screen would.
    static View row(RecyclerView list, int position) {
        // RecyclerView only makes holders for rows it lays out. The width is exactly 1080 and the
        // height may reach 100000, so with 200-pixel rows up to 500 rows get holders.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, list.getMeasuredWidth(), list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    // The row whose name or title reads text.
    static View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // Each call to row lays the list out again, so a match costs two layouts more.
            if (text.equals(title(row(list, i)))) return row(list, i);
        }
        throw new AssertionError("no row " + text);
    }

    static String title(View row) {
        TextView name = row.findViewById(R.id.txtName);
        // txtName is preferred; txtTitle is used only for rows without it.
        return (name != null ? name : (TextView) row.findViewById(R.id.txtTitle)).getText().toString();
    }

    // The message of the dialog shown last (DialogUtil.showDialogOK), or null.
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog without a message view, such as a list dialog, gives null here, as does no
        // dialog at all.
        TextView message = dialog == null ? null : (TextView) dialog.findViewById(android.R.id.message);
        return message == null ? null : message.getText().toString();
    }

    // Taps the option of the list dialog shown last (an AlertDialog's setItems).
    static void pickOption(int position) {
        ListView options = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The row's real view is passed, so item listeners that read the clicked view get one.
        options.performItemClick(options.getAdapter().getView(position, null, options), position, position);
    }

    // The next activity the app started, named by its action or its class (other starts before it, such as
    // permission requests, are passed over).
    static Intent started(Activity activity, String name) throws Exception {
        return next(name, () -> {
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Plain starts are wrapped with request code -1 so both kinds go through next().
            return intent == null ? null : new ShadowActivity.IntentForResult(intent, -1, null);
        });
    }

    // The next activity the app started for a result, named by its action or its class.
    static Intent startedForResult(Activity activity, String name) throws Exception {
        return next(name, () -> shadowOf(activity).getNextStartedActivityForResult());
    }

    private static Intent next(String name, Callable<ShadowActivity.IntentForResult> starts) throws Exception {
        final Intent[] found = {null};
        waitFor(name, () -> {
            // Starts that do not match are consumed and lost; each call drains the queue up to the
            // first match.
            for (ShadowActivity.IntentForResult next; (next = starts.call()) != null; ) {
                if (name.equals(next.intent.getAction()) || next.intent.getComponent() != null
                        && name.equals(next.intent.getComponent().getClassName())) {
                    found[0] = next.intent;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}
