/*
 * Gives every subclass one way to set up its action bar and routes the up arrow's tap to
 * onBackPressed. updateToolbar finds or installs the bar, then sets the back arrow, title
 * visibility and title text. The string-resource overload resolves the text and delegates, so both
 * paths behave the same. handleDialog passes straight through to DialogUtil.
 */
package com.alroro.mckarnal.mLayout;

import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;

/**
 * Base of the app's activities: the toolbar (R.id.toolbar of the layout, or the window's action bar),
 * its back arrow and title, and the alert dialog.
 */
public class AppMCActivity extends AppCompatActivity implements IMCActivity {

    public void handleDialog(String title, String message, Context context) {
        DialogUtil.showDialogOK(title, message, context);
    }

    @Override
    public void updateToolbar(boolean showBack, String title, boolean showTitle) {
        ActionBar actionBar = getSupportActionBar();
        // When the theme supplies no action bar, the layout's R.id.toolbar is installed as one. If
        // the layout lacks it, the call does nothing, so it only works after setContentView.
        if (actionBar == null) {
            Toolbar toolbar = findViewById(R.id.toolbar);
            if (toolbar == null) {
                return;
            }
            setSupportActionBar(toolbar);
            actionBar = getSupportActionBar();
        }
        actionBar.setDisplayHomeAsUpEnabled(showBack);
        actionBar.setDisplayShowTitleEnabled(showTitle);
        actionBar.setTitle(title);
    }

    @Override
    public void updateToolbar(boolean showBack, @StringRes int titleRes, boolean showTitle) {
        updateToolbar(showBack, getString(titleRes), showTitle);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow that showBack enables; consuming it here makes it act
        // like the system back button.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
