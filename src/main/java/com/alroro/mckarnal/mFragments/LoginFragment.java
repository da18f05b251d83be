/*
 * Shows the sign-in screen in one of two modes picked by the isRegister argument. Registration
 * asks only for a mobile number and passes it to generateOtp. Login also takes a password and
 * calls login, and it offers password recovery and Google sign-in. Every action goes to the host
 * activity as AuthListener, which onAttach requires and onDetach clears, so taps after detach do
 * nothing. Google sign-in picks one of the device's Google accounts, requests an OAuth token for
 * it asynchronously, and passes the address, the token and a name taken from the address to the
 * host.
 */
package com.alroro.mckarnal.mFragments;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.accounts.AccountManagerCallback;
import android.accounts.AccountManagerFuture;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mHelper.AuthListener;

public class LoginFragment extends Fragment {
    private static final String ARG_REGISTER = "isRegister";
    /**
     * The account type selects Google accounts, and the token type asks for an OAuth2 token with
     * the email scope.
     */
    private static final String GOOGLE_ACCOUNT_TYPE = "com.google";
    private static final String GOOGLE_TOKEN_TYPE = "oauth2:email";

    /**
     * Defaults to false, so a fragment created without arguments opens in login mode.
     */
    private boolean isRegister;
    private AuthListener mListener;
    private EditText txtMobile;
    private EditText txtPassword;

    public LoginFragment() {
        // Required empty public constructor
    }

    /**
     * The mode is stored in the arguments rather than a field, so it survives when the system
     * recreates the fragment through the empty constructor.
     */
    public static LoginFragment newInstance(boolean isRegister) {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        args.putBoolean(ARG_REGISTER, isRegister);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            isRegister = getArguments().getBoolean(ARG_REGISTER);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);
        TextView lblTitle = view.findViewById(R.id.lblTitle);
        txtMobile = view.findViewById(R.id.txtMobile);
        txtPassword = view.findViewById(R.id.txtPassword);
        View btnSubmit = view.findViewById(R.id.btnSubmit);
        View txtForgot = view.findViewById(R.id.txtForgot);
        View btnGoogle = view.findViewById(R.id.btnGoogle);

        // Register mode needs only a mobile number, so the password field, the forgot link and the
        // Google button are hidden.
        if (isRegister) {
            lblTitle.setText(R.string.login_register_title);
            txtPassword.setVisibility(View.GONE);
            txtForgot.setVisibility(View.GONE);
            btnGoogle.setVisibility(View.GONE);
        } else {
            lblTitle.setText(R.string.login_login_title);
        }

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // validateMobile shows its own error on the field, so this just stops.
                if (!validateMobile()) return;
                String mobile = txtMobile.getText().toString().trim();
                if (isRegister) {
                    // In register mode the trimmed number goes to the host, which is expected to
                    // send an OTP.
                    if (mListener != null) mListener.generateOtp(mobile);
                } else {
                    // The password is not trimmed: surrounding spaces are passed along, and only a
                    // zero-length password is rejected.
                    String password = txtPassword.getText().toString();
                    if (password.isEmpty()) {
                        txtPassword.setError("Please enter password.");
                        txtPassword.requestFocus();
                        return;
                    }
                    if (mListener != null) mListener.login(mobile, password);
                }
            }
        });

        txtForgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is validated first, so its error shows even if no listener is
                // attached.
                if (validateMobile() && mListener != null) {
                    mListener.forgotPass(txtMobile.getText().toString().trim());
                }
            }
        });

        btnGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseGoogleAccount();
            }
        });
        return view;
    }

    /**
     * Returns false and focuses the field with an error when the trimmed number is empty or
     * shorter than 10 characters. Example: "98765" fails with the "valid" message, while
     * "9876543210" passes. Longer input and non-digit characters are not rejected here.
     */
    private boolean validateMobile() {
        String mobile = txtMobile.getText().toString().trim();
        if (mobile.isEmpty()) {
            txtMobile.setError("Please enter mobile number.");
            txtMobile.requestFocus();
            return false;
        } else if (mobile.length() < 10) {
            txtMobile.setError("Please enter valid mobile number.");
            txtMobile.requestFocus();
            return false;
        }
        return true;
    }

    // The Google account is one of the device's own accounts (GET_ACCOUNTS is asked for at start).
    private void chooseGoogleAccount() {
        // Three cases: no account shows a toast, one account signs in directly, and several open a
        // chooser.
        final Account[] accounts = AccountManager.get(getActivity()).getAccountsByType(GOOGLE_ACCOUNT_TYPE);
        if (accounts.length == 0) {
            DialogUtil.showToast("No Google account found on this device.", getActivity(), true);
        } else if (accounts.length == 1) {
            googleSignIn(accounts[0]);
        } else {
            // names is parallel to accounts, so the index the dialog reports picks the matching
            // account.
            String[] names = new String[accounts.length];
            for (int i = 0; i < accounts.length; i++) {
                names[i] = accounts[i].name;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle("Choose account");
            builder.setItems(names, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    googleSignIn(accounts[which]);
                }
            });
            builder.create().show();
        }
    }

    private void googleSignIn(final Account account) {
        // Passing the activity lets the system show its own consent screen if needed. With a null
        // handler the callback runs on the main thread.
        AccountManager.get(getActivity()).getAuthToken(account, GOOGLE_TOKEN_TYPE, null, getActivity(), new AccountManagerCallback<Bundle>() {
            @Override
            public void run(AccountManagerFuture<Bundle> future) {
                try {
                    // getResult throws when the user cancels or the request fails. The catch below
                    // shows that as an alert instead of signing in.
                    String token = future.getResult().getString(AccountManager.KEY_AUTHTOKEN);
                    String email = account.name;
                    String name = email.split("@")[0];
                    if (mListener != null) {
                        // LoginActivity reads the arguments as (email, token, name)
                        mListener.googleSignIn(email, token, name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
                }
            }
        }, null);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof AuthListener) {
            mListener = (AuthListener) context;
        } else {
            // Fails at attach time when the host cannot receive the auth callbacks.
            throw new RuntimeException(context.toString() + " must implement AuthListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that button taps, and a token callback arriving after detach, do not reach a
        // stale host.
        mListener = null;
    }
}
