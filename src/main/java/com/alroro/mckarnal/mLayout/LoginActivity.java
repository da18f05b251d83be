/*
 * Runs the sign-in and registration screen. If the stored preferences say the user is both logged
 * in and has a profile, it jumps straight to MainActivity. Otherwise it shows a welcome fragment,
 * and each fragment button press arrives here through the listener callbacks. Those callbacks send
 * requests through the shared HTTP client in Constants. On success, server fields are merged into
 * the locally stored User, the PreferenceUtil flags are set, and either MainActivity or the
 * profile screen opens. Registration must go in order: generateOtp stores the server OTP in
 * preferences, verifyOtp compares against it, then registerUser creates the contact and opens the
 * profile screen.
 */
package com.alroro.mckarnal.mLayout;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.OvershootInterpolator;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.MainActivity;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PermissionUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mFragments.AOIFragment;
import com.alroro.mckarnal.mFragments.LoginFragment;
import com.alroro.mckarnal.mFragments.OTPFragment;
import com.alroro.mckarnal.mFragments.ProfileFragment;
import com.alroro.mckarnal.mFragments.WelcomeFragment;
import com.alroro.mckarnal.mHelper.AuthListener;
import com.alroro.mckarnal.mHelper.DBHelper;
import com.alroro.mckarnal.mHelper.MCService;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity implements the callback interfaces of the auth, welcome, profile and AOI fragments,
 * so each fragment action calls one of the public methods below. The activity owns the shared UI
 * state (spinner and fragment container) that those flows update.
 */
public class LoginActivity extends AppMCActivity implements AuthListener, WelcomeFragment.OnFragmentInteractionListener, ProfileFragment.OnFragmentInteractionListener, AOIFragment.OnFragmentInteractionListener {

    /**
     * Fragment references are set when each screen is shown. After recreation they are found again
     * by the tags used in the replace transactions.
     */
    private LoginFragment loginFragment;
    private ProfileFragment profileFragment;
    private WelcomeFragment welcomeFragment;

    Context con;
    /**
     * Made visible at the start of every network request and hidden again in both the success and
     * failure callbacks, so each path must keep its GONE call.
     */
    ProgressBar progressBar;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags are needed. registerUser sets only the logged-in flag, so a user who
        // registered but never finished the profile lands here again instead of in MainActivity.
        if (PreferenceUtil.getInstance(getApplicationContext()).isLoggedIn() && PreferenceUtil.getInstance(getApplicationContext()).isProfileSet()) {
            startMainActivity();
            // Returning here skips setContentView and the fragment setup, so progressBar and
            // imageView stay null on an activity that has already called finish.
            return;
        }
        setContentView(R.layout.activity_login);
        con = this;
        progressBar = findViewById(R.id.progressBar);
        imageView = findViewById(R.id.imageView);
        // Only a fresh start adds the welcome fragment. On recreation the fragment manager
        // restores its own fragments, and adding another would stack a duplicate over them.
        if (savedInstanceState == null) {
            welcomeFragment = new WelcomeFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.container, welcomeFragment).commit();
            // Runtime permission requests exist only from API 23 (Marshmallow); older devices
            // grant permissions at install.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                //Do permission
                new PermissionUtil(this).checkPermissions();
            }
        } else {
            // The tags must match the strings used in showRegistrationUI, showProfileUI and
            // showAOI. The welcome fragment was added without a tag, so it is not looked up and
            // welcomeFragment stays null after recreation.
            loginFragment = (LoginFragment) getSupportFragmentManager().findFragmentByTag("loginFragment");
            profileFragment = (ProfileFragment) getSupportFragmentManager().findFragmentByTag("profileFragment");
            aoiFragment = (AOIFragment) getSupportFragmentManager().findFragmentByTag("aoiFragment");
        }
        // Runs on every creation that gets past the early return, including recreation, so the
        // table check repeats each time the screen is rebuilt.
        checkAndSyncAreaAndFeatures();
    }

    /**
     * Nothing extra is saved; fragment references are recovered by tag in onCreate instead.
     */
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
    }

    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Sends the mobile number and password as a POST. On an ok status, the profile fields from the
     * response are copied onto the stored User for that ContactID, saved, and MainActivity opens.
     */
    private void loginUser(final String mobNo, String password) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.LOGIN_METHOD);
        params.put("MobileNo", mobNo);
        params.put("Password", password);

        Log.d("mckarnal", "http://api.example/mobilelistener.aspx?");

        Constants.getClient().post(this, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    // Decoding or JSON errors throw here and land in the Throwable catch below,
                    // which shows a ParseErr dialog instead of crashing the callback.
                    String response = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(response);
                    // When the status is not ok, the server text under "Response" is shown. If
                    // that key is absent, getString throws a JSONException, which the catch turns
                    // into a parse-error dialog.
                    if (JsonUtil.okStatus(jsonObject)) {
                        // Every field is read here into final locals so the anonymous AsyncTask
                        // below can capture them.
                        final long userId = JsonUtil.parseLong(jsonObject, "ContactID");
                        final String contactName = JsonUtil.parseString(jsonObject, "ContactName");
                        final String mobileNo = JsonUtil.parseString(jsonObject, "MobileNo");
                        final String photo = JsonUtil.parseString(jsonObject, "PhotoPath");
                        final String address = JsonUtil.parseString(jsonObject, "Address");
                        final long wardid = JsonUtil.parseLong(jsonObject, "WardID");
                        final long distId = JsonUtil.parseLong(jsonObject, "DistrictID");
                        final long stateId = JsonUtil.parseLong(jsonObject, "StateID");
                        final long countryId = JsonUtil.parseLong(jsonObject, "CountryID");
                        final String sos1 = JsonUtil.parseString(jsonObject, "SOSContact1");
                        final String sos2 = JsonUtil.parseString(jsonObject, "SOSContact2");
                        final String country = JsonUtil.parseString(jsonObject, "CountryName");
                        final String state = JsonUtil.parseString(jsonObject, "StateName");
                        final String district = JsonUtil.parseString(jsonObject, "DistrictName");
                        final String ward = JsonUtil.parseString(jsonObject, "WardNo");
                        final long postID = JsonUtil.parseLong(jsonObject, "PostID");

                        // The lookup runs on a background thread because the database must not be
                        // queried on the main thread. Reusing an existing row keeps fields this
                        // response does not carry, such as karnalCitizen set at registration.
                        AsyncTask<Void, Void, User> task = new AsyncTask<Void, Void, User>() {
                            @Override
                            protected User doInBackground(Void... voids) {
                                return AppDB.getInstance(getApplicationContext()).getUserDao().getByUserId(userId);
                            }

                            @Override
                            protected void onPostExecute(User user) {
                                // Null means no row exists yet for this ContactID on the device,
                                // so a new User is filled from the response alone.
                                if (user == null) user = new User();
                                user.userId = userId;
                                user.firstName = contactName;
                                user.picUrl = photo;
                                user.address = address;
                                user.wardId = wardid;
                                // Keeps a usable number when the server returns MobileNo empty. In
                                // that case the mobNo typed into the login form is stored instead.
                                if (!StringUtil.isEmpty(mobileNo)) user.mobileNo = mobileNo;
                                else user.mobileNo = mobNo;
                                user.distId = distId;
                                user.stateId = stateId;
                                user.countryId = countryId;
                                user.sosNo1 = sos1;
                                user.sosNo2 = sos2;
                                user.country = country;
                                user.district = district;
                                user.state = state;
                                user.ward = ward;
                                user.postId = postID;

                                // The preferences are written before the save finishes. If the app
                                // dies in between, the next onCreate sees logged in and profile
                                // set and skips this screen even though the row may not have been
                                // written.
                                PreferenceUtil.getInstance(getApplicationContext()).setUserId(user.userId);
                                PreferenceUtil.getInstance(getApplicationContext()).setLoggedIn(true);
                                PreferenceUtil.getInstance(getApplicationContext()).setProfile(true);
                                // MainActivity is started only from the completion handler, so it
                                // opens after saveUser reports that the row is written.
                                DBHelper.saveUser(getApplicationContext(), user, new DBHelper.CompletionHandler() {
                                    @Override
                                    public void onCompletion(Object object) {
                                        startMainActivity();
                                    }
                                });
                            }
                        };
                        task.execute();
                    } else {
                        DialogUtil.showDialogOK("Alert!", jsonObject.getString("Response"), LoginActivity.this);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), LoginActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                // Network or HTTP-status failures hide the spinner and show FailErr's text for the
                // error.
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), LoginActivity.this);
            }
        });
    }

    /**
     * Requests a password reset for the given username by GET. The reply is expected to be a JSON
     * array, and the message of its first element is shown whatever its status.
     */
    private void forgotPassword(String username) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.FORGOT_PWD_METHOD);
        params.put("username", username);

        Constants.getClient().get(this, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONArray jsonArray = new JSONArray(response);
                    // An empty array makes getJSONObject(0) throw a JSONException, which the catch
                    // below shows as a parse error.
                    JSONObject jsonObject = jsonArray.getJSONObject(0);
                    DialogUtil.showDialogOK("Alert!", JsonUtil.response(jsonObject), LoginActivity.this);
                } catch (Throwable e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), LoginActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), LoginActivity.this);
            }
        });
    }

    /**
     * Counts stored districts off the main thread and starts MCService with action SYNC_DISTRICTS
     * and extra step 1 when the count is zero or less.
     */
    private void checkAndSyncDistricts() {

        // Count stored districts as an asynchronous task
        AsyncTask<Void, Void, Integer> task = new AsyncTask<Void, Void, Integer>() {
            @Override
            protected Integer doInBackground(Void... voids) {
                int districtCount = 0;

                try {
                    // Only NumberFormatException is caught. In that case districtCount stays 0, so
                    // onPostExecute still starts the sync.
                    districtCount = AppDB.getInstance(getApplicationContext()).getDistrictDao().countDistricts();
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching user", e);
                }

                return districtCount;
            }

            @Override
            protected void onPostExecute(Integer districtCount) {
                if (districtCount <= 0) {
                    Intent intent = new Intent(LoginActivity.this, MCService.class);
                    intent.putExtra("step", 1);
                    intent.setAction("SYNC_DISTRICTS");
                    // From API 26 (Oreo) the service is started with startForegroundService;
                    // earlier versions use plain startService.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startForegroundService(intent);
                    } else {
                        startService(intent);
                    }
                }
            }
        };
        task.execute();

    }

    /**
     * Checks that the AOI, feature and ward tables all have rows. If any is empty, all three are
     * cleared and MCService is asked to refill them, so the tables are synced together rather than
     * mixing old rows with new.
     */
    private void checkAndSyncAreaAndFeatures() {

        // Check stored areas, features and wards as an asynchronous task
        AsyncTask<Void, Void, Boolean> task = new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                boolean needSync = false;

                try {
                    int countAOI = AppDB.getInstance(LoginActivity.this).getAOIDao().countAOIs();
                    int countFeature = AppDB.getInstance(LoginActivity.this).getFeatureDao().countFeatures();
                    int countWard = AppDB.getInstance(LoginActivity.this).getWardDao().countWards();

                    // Example: 5 AOIs, 0 features and 3 wards give needSync true, so all three
                    // tables are emptied, including the 5 AOIs and 3 wards.
                    if (countAOI == 0 || countFeature == 0 || countWard == 0) {
                        needSync = true;
                    }

                    // The deletes run here on the background thread and finish before
                    // onPostExecute starts the sync service.
                    if (needSync) {
                        AppDB.getInstance(LoginActivity.this).getAOIDao().deleteAll();
                        AppDB.getInstance(LoginActivity.this).getFeatureDao().deleteAll();
                        AppDB.getInstance(LoginActivity.this).getWardDao().deleteAll();
                    }

                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching user", e);
                    needSync = false;
                }

                return needSync;
            }

            @Override
            protected void onPostExecute(Boolean needSync) {
                if (needSync) {
                    // The service receives only the action string; unlike the district sync, no
                    // step extra is attached.
                    Intent intent = new Intent(LoginActivity.this, MCService.class);
                    intent.setAction("SYNC_AREA_FEATURE");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        startService(intent);
                    } else {
                        startService(intent);
                    }
                }
            }
        };
        task.execute();
    }


    /**
     * Asks the server to send an OTP for mobNo, passing an empty password and the stored device
     * id. The OTP returned in the response is kept in preferences, and verifyOtp checks user input
     * against it locally.
     */
    private void getOtp(final String mobNo, final boolean resend) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.OTP_METHOD);
        params.put("Password", "");
        params.put("MobileNo", mobNo);
        params.put("DeviceID", PreferenceUtil.getInstance(getApplicationContext()).getDeviceId());

        Log.e("otp_url", "http://api.example/mobilelistener.aspx?");
        Log.e("otp_url", params.toString());

        Constants.getClient().get(Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(response);
                    PreferenceUtil preference = PreferenceUtil.getInstance(getApplicationContext());

                    if (JsonUtil.okStatus(jsonObject)) {
                        String otp = jsonObject.getString("OTP");
                        // Each call overwrites the stored OTP, so after a resend only the newest
                        // code passes verifyOtp.
                        preference.setOTP(otp);
                        DialogUtil.showToast(JsonUtil.response(jsonObject), LoginActivity.this, true);
                        // On a resend the OTP screen is already showing, so only the stored code
                        // and the toast change. Pushing another OTPFragment would stack a second
                        // copy.
                        if (!resend) {
                            // The OTP screen is pushed on the back stack above the login fragment.
                            // verifyOtp relies on this when it pops two entries.
                            OTPFragment otpFragment = OTPFragment.newInstance(mobNo);
                            getSupportFragmentManager()
                                    .beginTransaction()
                                    .replace(R.id.container, otpFragment, "OTPFragment")
                                    .addToBackStack("OTPFragment")
                                    .commit();
                        }
                    } else {
                        DialogUtil.showDialogOK("Alert!", jsonObject.getString("Response"), LoginActivity.this);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), LoginActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), LoginActivity.this);
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Compares the stored UI marker with 2. On a match, back opens a choice dialog instead of
        // the default back handling; dismissing the dialog without a choice does nothing.
        if (PreferenceUtil.getInstance(getApplicationContext()).getCurrentUI() == 2) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle("Info");
            builder.setMessage("Do you want to exit?");
            builder.setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "Exit" pops one back-stack entry and leaves the stored user and preferences
                    // as they are.
                    getSupportFragmentManager().popBackStack();
                }
            });
            builder.setNegativeButton("Cancel Registration", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // "Cancel Registration" deletes the stored user row for the saved id on a
                    // background thread. The preference reset and back-stack pop happen in
                    // onPostExecute, on the main thread after the delete.
                    new AsyncTask<Void, Void, User>() {
                        @Override
                        protected User doInBackground(Void... voids) {
                            AppDB.getInstance(getApplicationContext()).getUserDao().deleteByUserId(PreferenceUtil.getInstance(getApplicationContext()).getUserId());
                            return null;
                        }

                        @Override
                        protected void onPostExecute(User user) {
                            // An id of 0 makes onRegister and onLogin treat the device as having
                            // no pending registration.
                            PreferenceUtil.getInstance(getApplicationContext()).setUserId(0L);
                            PreferenceUtil.getInstance(getApplicationContext()).setCurrentUI(0);
                            getSupportFragmentManager().popBackStack();
                        }
                    }.execute();
                }
            });
            builder.create().show();
        } else super.onBackPressed();
    }

    /**
     * Set by showAOI and restored by the "aoiFragment" tag in onCreate.
     */
    private AOIFragment aoiFragment;

    /**
     * Replaces the container with a new AOI fragment on the back stack. Its tag must stay
     * "aoiFragment" for the lookup in onCreate.
     */
    private void showAOI() {
        aoiFragment = new AOIFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, aoiFragment, "aoiFragment").addToBackStack("aoiFragment").commit();
    }

    /**
     * finish only marks this activity to close; execution continues, so MainActivity still starts.
     * This screen is then off the task, and back from MainActivity does not return here.
     */
    private void startMainActivity() {
        finish();
        Intent i = new Intent(getApplicationContext(), MainActivity.class);
        startActivity(i);
    }

    /**
     * Replaces the container with a new ProfileFragment on the back stack. Its tag must match the
     * "profileFragment" lookup in onCreate.
     */
    public void showProfileUI() {
        profileFragment = new ProfileFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, profileFragment, "profileFragment").addToBackStack("profileFragment").commit();
    }

    @Override
    public void onRegister() {
        // A stored user id above 0 means an earlier registerUser saved an id whose registration
        // was not finished. The user is asked whether to continue with it or discard it.
        if (PreferenceUtil.getInstance(getApplicationContext()).getUserId() > 0) {
            continueRegistration(false);
        } else {
            loginFragment = LoginFragment.newInstance(true);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, loginFragment, "loginFragment").addToBackStack("loginFragment").commit();
        }
    }

    /**
     * The flag is passed to LoginFragment.newInstance and selects registration or login mode. Both
     * modes use the same "loginFragment" tag, so onCreate restores whichever was shown last.
     */
    private void showRegistrationUI(boolean isRegister) {
        loginFragment = LoginFragment.newInstance(isRegister);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, loginFragment, "loginFragment").addToBackStack("loginFragment").commit();
    }

    /**
     * Offers to resume a pending registration. "Continue" opens the profile screen for the stored
     * id. "Discard" deletes that user row, resets the id and UI marker, then opens the login
     * fragment in login mode when isLogin is true and in registration mode otherwise.
     */
    private void continueRegistration(boolean isLogin) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("There is pending registration on this device. Do you want to discard that?");
        builder.setPositiveButton("Continue", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                showProfileUI();
            }
        });
        builder.setNegativeButton("Discard", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new AsyncTask<Void, Void, User>() {
                    @Override
                    protected User doInBackground(Void... voids) {
                        // The delete runs off the main thread. The preference reset waits for it
                        // in onPostExecute, so the id is not cleared before the row is gone.
                        AppDB.getInstance(getApplicationContext()).getUserDao().deleteByUserId(PreferenceUtil.getInstance(getApplicationContext()).getUserId());
                        return null;
                    }

                    @Override
                    protected void onPostExecute(User user) {
                        PreferenceUtil.getInstance(getApplicationContext()).setUserId(0L);
                        PreferenceUtil.getInstance(getApplicationContext()).setCurrentUI(0);
                        if (isLogin) {
                            showRegistrationUI(false);
                        } else {
                            showRegistrationUI(true);
                        }
                    }
                }.execute();
            }
        });
        builder.create().show();
    }

    @Override
    public void onLogin() {
        // The same pending-registration check as onRegister, but Discard leads to the login form
        // instead of the registration form.
        if (PreferenceUtil.getInstance(getApplicationContext()).getUserId() > 0) {
            continueRegistration(true);
        } else {
            showRegistrationUI(false);
        }
    }

    @Override
    public void onProfileSubmit(User user) {
        // Finishing the profile goes straight to MainActivity.
        startMainActivity();
    }

    @Override
    public void onAOISubmit(User user) {

    }

    @Override
    public void generateOtp(String mobNo) {
        // First request: after the OTP arrives, getOtp pushes the OTP screen.
        getOtp(mobNo, false);
    }

    @Override
    public void resendOtp(String mobNo) {
        // Resend: the OTP screen is already showing, so only the stored code is replaced.
        getOtp(mobNo, true);
    }

    @Override
    public void verifyOtp(String mobNo, String otpReceived) {
        // The entered code is compared with the OTP saved by the latest getOtp call; no server
        // check happens here.
        if (PreferenceUtil.getInstance(getApplicationContext()).getOTP().equals(otpReceived)) {
            // Two pops remove the OTP screen and the login fragment under it. Example: welcome,
            // login, OTP on the stack; both pops are queued, the stack returns to welcome, and
            // registerUser later pushes the profile screen on top.
            getSupportFragmentManager().popBackStack();
            getSupportFragmentManager().popBackStack();
            registerUser(mobNo);
        } else {
            DialogUtil.showDialogOK("Alert!", "Otp Not Matched. Please enter correct otp or get new otp.", LoginActivity.this);
        }
    }

    /**
     * Registers mobNo with the server. On an ok status, the returned ContactID and the number are
     * stored on the User and the user is marked as a Karnal citizen. After the save, the logged-in
     * flag is set and the profile screen opens.
     */
    private void registerUser(final String mobNo) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.REGISTER_METHOD);
        params.put("MobileNo", mobNo);

        Constants.getClient().get(Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject jsonObject = new JSONObject(response);
                    if (JsonUtil.okStatus(jsonObject)) {
                        final long userId = JsonUtil.parseLong(jsonObject, "ContactID");
                        AsyncTask<Void, Void, User> task = new AsyncTask<Void, Void, User>() {
                            @Override
                            protected User doInBackground(Void... voids) {
                                // Looks up any existing row for the new ContactID off the main
                                // thread, so a row already on the device is updated rather than
                                // duplicated.
                                return AppDB.getInstance(getApplicationContext()).getUserDao().getByUserId(userId);
                            }

                            @Override
                            protected void onPostExecute(User user) {
                                if (user == null) user = new User();
                                user.userId = userId;
                                user.mobileNo = mobNo;
                                user.karnalCitizen = true;

                                // The id is stored before the save. If registration stops after
                                // this point, the next onRegister or onLogin sees an id above 0
                                // and offers to continue.
                                PreferenceUtil.getInstance(getApplicationContext()).setUserId(user.userId);
                                DBHelper.saveUser(getApplicationContext(), user, new DBHelper.CompletionHandler() {
                                    @Override
                                    public void onCompletion(Object result) {
                                        // Logged-in is set only after the save completes, and the
                                        // profile flag is left unset. onCreate will not skip to
                                        // MainActivity until a later step sets it.
                                        PreferenceUtil.getInstance(getApplicationContext()).setLoggedIn(true);
                                        showProfileUI();
                                    }
                                });
                            }
                        };
                        task.execute();
                    } else {
                        DialogUtil.showDialogOK("Alert!", jsonObject.getString("Response"), LoginActivity.this);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), LoginActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), LoginActivity.this);
            }
        });
    }

    @Override
    public void login(String mobNo, String password) {
        loginUser(mobNo, password);
    }

    @Override
    public void forgotPass(String username) {
        forgotPassword(username);
    }

    @Override
    public void googleSignIn(String email, String token, String name) {
        googleLogin(email, token, name);
    }

    /**
     * Signs in with a Google account by sending the email, token and name. The response is merged
     * into the stored User the same way as in loginUser, with the Google-login flag also set.
     */
    private void googleLogin(String email, String token, String name) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.GOOGLE_LOGIN_METHOD);
        params.put("gmailid", email);
        params.put("token", token);
        params.put("Name", name);

        Constants.getClient().get(this, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                progressBar.setVisibility(View.GONE);
                try {
                    String response = new String(responseBody, "UTF-8");
                    // Logs the full server response under the mckarnal tag before parsing.
                    Log.d("mckarnal", "--- GOOGLE SIGN IN" + response);
                    JSONObject jsonObject = new JSONObject(response);
                    if (JsonUtil.okStatus(jsonObject)) {
                        final long userId = JsonUtil.parseLong(jsonObject, "ContactID");
                        final String mobileNo = JsonUtil.parseString(jsonObject, "MobileNo");
                        final String contactName = JsonUtil.parseString(jsonObject, "ContactName");
                        final String photo = JsonUtil.parseString(jsonObject, "PhotoPath");
                        final String address = JsonUtil.parseString(jsonObject, "Address");
                        final long wardid = JsonUtil.parseLong(jsonObject, "WardID");
                        final long distId = JsonUtil.parseLong(jsonObject, "DistrictID");
                        final long stateId = JsonUtil.parseLong(jsonObject, "StateID");
                        final long countryId = JsonUtil.parseLong(jsonObject, "CountryID");
                        final String sos1 = JsonUtil.parseString(jsonObject, "SOSContact1");
                        final String sos2 = JsonUtil.parseString(jsonObject, "SOSContact2");
                        final String country = JsonUtil.parseString(jsonObject, "CountryName");
                        final String state = JsonUtil.parseString(jsonObject, "StateName");
                        final String district = JsonUtil.parseString(jsonObject, "DistrictName");
                        final String ward = JsonUtil.parseString(jsonObject, "WardNo");
                        final long postID = JsonUtil.parseLong(jsonObject, "PostID");

                        AsyncTask<Void, Void, User> task = new AsyncTask<Void, Void, User>() {
                            @Override
                            protected User doInBackground(Void... voids) {
                                return AppDB.getInstance(getApplicationContext()).getUserDao().getByUserId(userId);
                            }

                            @Override
                            protected void onPostExecute(User user) {
                                if (user == null) user = new User();
                                user.userId = userId;
                                // Unlike loginUser, there is no fallback here: an empty MobileNo
                                // from the server replaces any number already on the stored row.
                                user.mobileNo = mobileNo;
                                user.firstName = contactName;
                                user.picUrl = photo;
                                user.address = address;
                                user.wardId = wardid;
                                user.distId = distId;
                                user.stateId = stateId;
                                user.countryId = countryId;
                                user.sosNo1 = sos1;
                                user.sosNo2 = sos2;
                                user.country = country;
                                user.district = district;
                                user.state = state;
                                user.ward = ward;
                                user.postId = postID;

                                PreferenceUtil.getInstance(getApplicationContext()).setUserId(user.userId);
                                PreferenceUtil.getInstance(getApplicationContext()).setLoggedIn(true);
                                PreferenceUtil.getInstance(getApplicationContext()).setProfile(true);
                                // Besides the same three flags as loginUser, records that this
                                // session came from Google sign-in.
                                PreferenceUtil.getInstance(getApplicationContext()).setGoogleLogin(true);
                                // As in loginUser, MainActivity opens only from the save's
                                // completion handler.
                                DBHelper.saveUser(getApplicationContext(), user, new DBHelper.CompletionHandler() {
                                    @Override
                                    public void onCompletion(Object object) {
                                        startMainActivity();
                                    }
                                });
                            }
                        };
                        task.execute();
                    } else {
                        DialogUtil.showDialogOK("Alert!", jsonObject.getString("Response"), LoginActivity.this);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), LoginActivity.this);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), LoginActivity.this);
            }
        });
    }


    /**
     * The Handler is created in a field initializer, so it binds to the thread that builds the
     * activity, which is normally the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Each run builds a new two-second MyAnimation with an overshoot interpolator that keeps its
     * end state, starts it on imageView, then increments sp.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Animation myAnimation = new MyAnimation();
            myAnimation.setDuration(2000);
            myAnimation.setFillAfter(true);
            myAnimation.setInterpolator(new OvershootInterpolator());
            imageView.startAnimation(myAnimation);
            // The animation's frames run after run returns, so they see the incremented value.
            // With sp at 0 before the first run, its frames use sp = 1, giving a translate of -100
            // on x; the second run gives -200.
            sp += 1;
        }
    };

    /**
     * Found in onCreate after setContentView, and stays null if onCreate returned early for a
     * logged-in user.
     */
    private ImageView imageView;

    private static Animation animation;
    /**
     * Static, so the counter is shared by all instances of this activity in the process and keeps
     * growing across recreations.
     */
    private static int sp;
    private static Matrix matrix;

    private void applyAnimation(View view) {
    }

    /**
     * Inner, non-static class, so it can read the activity's static sp and matrix fields on each
     * frame.
     */
    public class MyAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            matrix.postTranslate(-100 * sp, 0);
        }
    }
}
