package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mFragments.WelcomeFragment;
import com.alroro.mckarnal.mLayout.LoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// The app's start (issue 9): the launcher, and the way on for a user who is already logged in.
public class AppStartTest extends AppTestSupport {

    @Test
    public void startsAtTheWelcomeScreen() throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        waitFor("the welcome screen", () -> activity.findViewById(R.id.container) != null);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof WelcomeFragment);
        assertEquals("Register", ((TextView) activity.findViewById(R.id.btnRegister)).getText().toString());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void loggedInUserGoesOnToTheHomeGridFromTheServer() throws Exception {
        PreferenceUtil preferences = PreferenceUtil.getInstance(RuntimeEnvironment.getApplication());
        preferences.setUserId(105);
        preferences.setLoggedIn(true);
        preferences.setProfile(true);

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
    }
}
