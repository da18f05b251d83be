package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mLayout.LoginActivity;
import com.alroro.mckarnal.mRepo.AppDB;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

// Sign-up, a pending registration, login, forgotten password, Google login and the start's background sync, from
// the app's start as a user does them, with the stand-in server.
public class AccountJobsTest extends UserActions {

    @Test
    public void signUpWithOtpAndProfileOpensHome() throws Exception {
        LoginActivity login = openApp();
        click(login, R.id.btnRegister);
        type(login, R.id.txtMobile, "9811100001");
        click(login, R.id.btnSubmit);
        waitFor("the OTP screen", () -> login.findViewById(R.id.txtOtp) != null);
        type(login, R.id.txtOtp, "0000");
        click(login, R.id.btnVerify);
        assertEquals("Otp Not Matched. Please enter correct otp or get new otp.", dialogMessage());
        click(login, R.id.txtResend);
        waitFor("the resent OTP", () -> ShadowToast.shownToastCount() == 2);
        type(login, R.id.txtOtp, prefs().getOTP());
        click(login, R.id.btnVerify);
        waitFor("the profile form", () -> login.findViewById(R.id.txtCnfPassword) != null);

        click(login, R.id.btnSubmit);
        assertEquals("Please enter name.", error(login, R.id.txtName));
        type(login, R.id.txtName, "Asha Rani");
        type(login, R.id.txtAddress, "House 4, Sector 6");
        type(login, R.id.txtPassword, "abc");
        click(login, R.id.btnSubmit);
        assertEquals("Please enter password length greater than 4.", error(login, R.id.txtPassword));
        type(login, R.id.txtPassword, "asha12");
        type(login, R.id.txtCnfPassword, "asha21");
        click(login, R.id.btnSubmit);
        assertEquals("Password not matched.", error(login, R.id.txtCnfPassword));
        type(login, R.id.txtCnfPassword, "asha12");
        pick(login, R.id.txtWard, "Ward 2");
        pick(login, R.id.tvAOI, "Health", "Events");
        assertEquals("Health,Events", text(login, R.id.tvAOI));
        type(login, R.id.txtPrimaryEmergency, "9811100011");
        type(login, R.id.txtSecondaryEmergency, "9811100011");
        click(login, R.id.btnSubmit);
        assertEquals("Primary and secondary emergency number cannot be same.", ShadowToast.getTextOfLatestToast());
        type(login, R.id.txtSecondaryEmergency, "9811100012");
        click(login, R.id.btnSubmit);

        assertEquals("Asha Rani", text(home(login), R.id.txtUserName));
        assertEquals("2|5", Constants.CurrentUser.areasOfInterest);
    }

    @Test
    public void pendingRegistrationIsContinuedOrDiscarded() throws Exception {
        registerMobile(openApp(), "9811100002");

        // the user leaves the form and opens the app again
        LoginActivity login = launch();
        click(login, R.id.btnLogin);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("There is pending registration on this device. Do you want to discard that?", shadowOf(dialog).getMessage());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the profile form", () -> login.findViewById(R.id.txtCnfPassword) != null);

        long pending = prefs().getUserId();
        LoginActivity again = launch();
        click(again, R.id.btnRegister);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor("the register form", () -> again.findViewById(R.id.txtMobile) != null);
        assertEquals(View.GONE, again.findViewById(R.id.txtPassword).getVisibility());
        assertEquals(0, prefs().getUserId());
        assertNull(query(() -> AppDB.getInstance(again).getUserDao().getByUserId(pending)));
    }

    @Test
    public void pendingRegistrationGoesOnWhenItsSavedUserIsGone() throws Exception {
        registerMobile(openApp(), "9811100009");
        long pending = prefs().getUserId();
        query(() -> {
            AppDB.getInstance(RuntimeEnvironment.getApplication()).getUserDao().deleteByUserId(pending);
            return null;
        });

        LoginActivity login = openApp();
        click(login, R.id.btnRegister);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the profile form", () -> login.findViewById(R.id.txtCnfPassword) != null);
        type(login, R.id.txtName, "Meera Nair");
        type(login, R.id.txtAddress, "Sector 7");
        type(login, R.id.txtPassword, "pass1");
        type(login, R.id.txtCnfPassword, "pass1");
        click(login, R.id.rdoYes);
        pick(login, R.id.txtWard, "Ward 2");
        type(login, R.id.txtPrimaryEmergency, "9811100091");
        type(login, R.id.txtSecondaryEmergency, "9811100092");
        click(login, R.id.btnSubmit);
        assertEquals("Meera Nair", text(home(login), R.id.txtUserName));
        assertEquals(pending, Constants.CurrentUser.userId);
    }

    @Test
    public void logInWithPassword() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.btnLogin);
        type(login, R.id.txtMobile, "9876543210");
        type(login, R.id.txtPassword, "wrong1");
        click(login, R.id.btnSubmit);
        assertEquals("Invalid mobile number or password.", dialogMessage());
        type(login, R.id.txtPassword, "citizen123");
        click(login, R.id.btnSubmit);
        assertEquals("Ravi Verma", text(home(login), R.id.txtUserName));
    }

    @Test
    public void forgotPasswordShowsServerAnswer() throws Exception {
        LoginActivity login = launch();
        click(login, R.id.btnLogin);
        type(login, R.id.txtMobile, "9876543210");
        click(login, R.id.txtForgot);
        assertEquals("Your password has been sent to 98xxxxxx10.", dialogMessage());
    }

    @Test
    public void logInWithGoogleAccount() throws Exception {
        AccountManager accounts = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account("ravi@example.com", "com.google");
        shadowOf(accounts).addAccount(account);
        accounts.setAuthToken(account, "oauth2:email", "token-ravi");
        LoginActivity login = launch();
        click(login, R.id.btnLogin);
        click(login, R.id.btnGoogle);
        assertEquals("Ravi Verma", text(home(login), R.id.txtUserName));
        assertTrue(prefs().isGoogleLogin());
    }

    @Test
    public void startSyncFillsAreasAndWards() throws Exception {
        openApp();
        AppDB db = AppDB.getInstance(RuntimeEnvironment.getApplication());
        waitFor("areas and wards", () -> query(() -> db.getAOIDao().countAOIs() == 6 && db.getWardDao().countWards() == 5));
    }
}
