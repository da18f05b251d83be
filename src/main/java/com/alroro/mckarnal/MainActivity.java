/*
 * Runs the app's main screen: a navigation drawer, a toolbar menu, a home fragment and a button
 * that opens an emergency call list, with category taps routed to sub screens. When the activity
 * is created it loads the signed-in user from the local database into the shared
 * Constants.CurrentUser and fills the drawer header from it. Area, ward and feature lists come
 * from one server request in getAreaFeature. Each non-empty list replaces its local table by a
 * background delete, followed by one background insert task per item. Category codes from the
 * menu, the drawer and the bottom items go through loadCategory, which looks the code up locally
 * and passes any match to onHomeItemClick.
 */
package com.alroro.mckarnal;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.NavigationView;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.mAdapter.Adapter;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.ImageUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mFragments.BottomFragment;
import com.alroro.mckarnal.mFragments.HomeFragment;
import com.alroro.mckarnal.mHelper.AppHelper;
import com.alroro.mckarnal.mHelper.ItemListener;
import com.alroro.mckarnal.mHelper.MCService;
import com.alroro.mckarnal.mLayout.AppMCGeoActivity;
import com.alroro.mckarnal.mLayout.LoginActivity;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.AOI;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Feature;
import com.alroro.mckarnal.mModel.FeatureCategory;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mModel.Ward;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as the listener for the drawer, the home fragment, the bottom fragment and generic item
 * clicks, so taps in each of those views call back into the methods of this activity.
 */
public class MainActivity extends AppMCGeoActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        HomeFragment.HomeFragmentListener,
        BottomFragment.OnFragmentInteractionListener,
        ItemListener {
    /**
     * Holds the same object as this, set first thing in onCreate; showSOS uses it as the context
     * for loading the icon drawables.
     */
    private Context con;
    private TextView txtUserName;
    private ImageView imgUser;
    /**
     * Looked up from the layout in onCreate; the database and network callbacks call setAdapter on
     * it without a null check, so those callbacks rely on onCreate having found the fragment.
     */
    private HomeFragment homeFragment;
    /**
     * Shown when the sync request starts, and hidden again on success or failure of that request.
     */
    private ProgressBar progressBar;

    /**
     * Renders a drawable resource into a new ARGB_8888 bitmap of the drawable's intrinsic size, by
     * drawing it onto a canvas backed by that bitmap. Bitmap.createBitmap rejects zero or negative
     * sizes, so the resource must report a positive intrinsic width and height. Below Lollipop the
     * drawable is wrapped by DrawableCompat and mutated, so changes made while drawing do not
     * touch state shared with other users of the same resource.
     */
    public static Bitmap getBitmapFromVectorDrawable(Context context, int drawableId) {
        Drawable drawable = ContextCompat.getDrawable(context, drawableId);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {

            drawable = (DrawableCompat.wrap(drawable)).mutate();
        }

        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        // The bounds must cover the whole canvas, or the drawable paints only part of the bitmap
        // or nothing at all.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        return bitmap;
    }

    /**
     * Saves one feature entry from the server on a background task, writing both a Category row
     * and a matching Feature row keyed by the same server id. Existing rows are looked up by that
     * id first and reused, so repeated syncs update them rather than starting from a fresh object.
     * Any failure is printed and swallowed, so one bad entry does not stop the others. The counter
     * is the item's index in an array of totalItems entries. When the task for the last index
     * finishes, the home fragment is told to refresh.
     */
    public synchronized void parseAndSaveFeature(final JSONObject featObj, final Context context, final int totalItems, final int counter) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... mVoid) {
                try {
                    final long categoryId = JsonUtil.parseLong(featObj, "CategoryID");
                    Category category = AppDB.getInstance(context).getCategoryDao().getByServerId(categoryId);
                    if (category == null) {
                        category = new Category();
                    }
                    category.serverId = categoryId;
                    category.categoryName = JsonUtil.parseString(featObj, "CategoryName");
                    category.sortOrder = (JsonUtil.parseInt(featObj, "SortOrder"));
                    // The Feature row reuses the category's server id, name and sort order, and
                    // its categoryId points back to that same id.
                    Feature ft = AppDB.getInstance(context).getFeatureDao().getByServerId(category.serverId);
                    if (ft == null) {
                        ft = new Feature();
                    }
                    ft.serverId = category.serverId;
                    ft.featureName = category.categoryName;
                    ft.orderNo = category.sortOrder;
                    ft.categoryId = category.serverId;
                    // The Feature row is stored before the remaining category fields are parsed. A
                    // later parse error therefore leaves the feature saved but the category
                    // unsaved.
                    AppDB.getInstance(context).getFeatureDao().insert(ft);


                    category.parentID = (JsonUtil.parseLong(featObj, "ParentID"));
                    category.description = (JsonUtil.parseString(featObj, "Description"));
                    category.icon = (JsonUtil.parseString(featObj, "Icon"));
                    // LayoutType is optional. When the key is missing the category keeps its
                    // existing layoutType, and when the value cannot be read as a number it falls
                    // back to 0.
                    try {
                        if (featObj.has("LayoutType")) {
                            category.layoutType = JsonUtil.parseInt(featObj, "LayoutType");
                        }
                    } catch (NumberFormatException e) {
                        category.layoutType = 0;
                    }
                    category.isExternalLink = (JsonUtil.parseBool(featObj, "IsExternalLink"));
                    category.isAddress = (JsonUtil.parseBool(featObj, "IsAddress"));
                    category.isContactNo = (JsonUtil.parseBool(featObj, "IsContactNo"));

                    category.isOtherContactNo = (JsonUtil.parseBool(featObj, "IsOtherContactNo"));
                    category.isWebSite = (JsonUtil.parseBool(featObj, "IsWebsite"));
                    category.isEmailId = (JsonUtil.parseBool(featObj, "IsEmailID"));
                    category.isLat = (JsonUtil.parseBool(featObj, "IsLat"));
                    category.isLng = (JsonUtil.parseBool(featObj, "IsLng"));

                    category.isStartOn = (JsonUtil.parseBool(featObj, "IsStartsOn"));
                    category.isEndsOn = (JsonUtil.parseBool(featObj, "IsEndsOn"));
                    category.isOpensAt = (JsonUtil.parseBool(featObj, "IsOpensat"));
                    category.isClosesat = (JsonUtil.parseBool(featObj, "IsClosesat"));
                    category.isTimings = (JsonUtil.parseBool(featObj, "IsTimings"));

                    category.isBusStandDistance = (JsonUtil.parseBool(featObj, "IsBusStandDistance"));
                    category.isAirportDistance = (JsonUtil.parseBool(featObj, "IsAirportDistance"));
                    category.isStationDistance = (JsonUtil.parseBool(featObj, "IsStationDistance"));
                    category.isCharges = (JsonUtil.parseBool(featObj, "IsCharges"));
                    category.isRatings = (JsonUtil.parseBool(featObj, "IsRatings"));

                    category.showToWhom = (JsonUtil.parseInt(featObj, "ShowToWhom"));
                    category.isAdmin = (JsonUtil.parseBool(featObj, "IsAdmin"));
                    category.hasSubcategory = (JsonUtil.parseBool(featObj, "HasCategories"));
                    category.categoryCode = (JsonUtil.parseString(featObj, "CategoryCode"));
                    // StampDate arrives as a string and is turned into a date by DateUtils before
                    // the category is written.
                    category.stampDate = DateUtils.parseDate(JsonUtil.parseString(featObj, "StampDate"));

                    AppDB.getInstance(context).getCategoryDao().insert(category);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // For example, with totalItems 5 the refresh fires only in the task started with
                // counter 4.
                if (totalItems == (counter + 1)) {
                    // Passing false here differs from the call in fetchCurrentUser, which passes
                    // true after the user loads.
                    homeFragment.setAdapter(false);
                }
            }
        }.execute();
    }

    private FloatingActionButton fab;

    /**
     * Builds a tap-to-call dialog from two parallel lists, labels and icons, that must stay
     * aligned index for index because the Adapter and the click handler both use positions. Six
     * fixed entries are always shown. When a user is signed in, a primary and a secondary number
     * from the profile are appended, each with its own icon.
     */
    private void showSOS() {
        ArrayList<String> sosList = new ArrayList<String>();
        sosList.add("Police - 100");
        sosList.add("Fire Brigade - 101");
        sosList.add("Ambulance - 108");
        sosList.add("Tourist Helpline - 1363");
        sosList.add("Child Helpline - 1098");
        sosList.add("Woman Helpline - 1091");
        ArrayList<Bitmap> imgList = new ArrayList<Bitmap>();
        Bitmap policeLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_police));
        Bitmap fireLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_fire_brigaid));
        Bitmap ambulanceLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_ambulance));
        Bitmap touristLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_tourist_helpline));
        Bitmap childLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_child_helpline));
        Bitmap womenLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_women_helpline));
        // Both profile entries use the same phone icon, but each list slot needs its own element,
        // so the bitmap is rendered twice.
        Bitmap primaryLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_phone_black_24dp));
        Bitmap secondaryLogo = (getBitmapFromVectorDrawable(con, R.drawable.ic_phone_black_24dp));
        imgList.add(policeLogo);
        imgList.add(fireLogo);
        imgList.add(ambulanceLogo);
        imgList.add(touristLogo);
        imgList.add(childLogo);
        imgList.add(womenLogo);
        // The profile entries and their icons are added together, which keeps the label and icon
        // lists the same length.
        if (Constants.CurrentUser != null) {
            sosList.add("Primary - " + Constants.CurrentUser.sosNo1);
            sosList.add("Secondary - " + Constants.CurrentUser.sosNo2);
            imgList.add(primaryLogo);
            imgList.add(secondaryLogo);
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        View convertView = getLayoutInflater().inflate(R.layout.listview, null);
        dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        dialog.setView(convertView);
        ListView lv = (ListView) convertView.findViewById(R.id.mylistview);
        final AlertDialog al = dialog.create();
        al.setTitle("Tap To Call");
        lv.setAdapter(new Adapter(this, imgList, sosList));
        // A snapshot of the labels indexed the same way as the ListView rows, so the tapped
        // position picks the matching label.
        final String aDialogList[] = sosList.toArray(new String[sosList.size()]);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int which, long id) {
                // Devices without telephony get a toast and the dialog stays open.
                if (!AppHelper.isTelephoneSupport(MainActivity.this)) {
                    DialogUtil.showToast("Your device does not support for calling.", MainActivity.this, false);
                    return;
                }
                String phone = aDialogList[which];
                // The number to dial is made of the digits in the selected entry
                long callNo = 0l;
                try {
                    // Every non-digit is stripped before parsing. "Police - 100" becomes 100. A
                    // profile entry with no number set reads "Primary - null", which strips to an
                    // empty string; parseLong then throws, and callNo stays 0.
                    callNo = Long.parseLong(phone.replaceAll("[\\D]", ""));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A zero or unparsable number leads to the toast that asks the user to set it in
                // the profile, rather than to a call.
                if (callNo > 0) {
                    Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.fromParts("tel", callNo + "", null));
                    // ACTION_CALL dials straight away and needs CALL_PHONE at runtime. Without
                    // that permission it is requested and the method returns, leaving the dialog
                    // open so the user can tap again once the permission is granted.
                    if (ActivityCompat.checkSelfPermission(MainActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 1);
                        return;
                    }
                    startActivity(callIntent);
                } else {
                    DialogUtil.showToast("Please update number in profile", MainActivity.this, true);
                }
                // The dialog is dismissed after a call starts or after the missing-number toast.
                al.cancel();
            }
        });
        al.show();
    }

    /**
     * Opens the profile screen by putting a Category with code PROFILE into the static
     * SubActivity.parentCat field rather than into the intent. The field must therefore be set
     * before startActivity is called.
     */
    private void updateProfile() {
        SubActivity.parentCat = new Category();
        SubActivity.parentCat.categoryCode = "PROFILE";
        startActivity(new Intent(MainActivity.this, SubActivity.class));
    }

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        con = this;
        // Clears any user left from an earlier session, so the header stays blank until
        // fetchCurrentUser loads the stored user.
        Constants.CurrentUser = null;
        setContentView(R.layout.activity_main);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        // Links the drawer to the toolbar's hamburger icon. syncState makes the icon match the
        // drawer's current open or closed state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        progressBar = findViewById(R.id.progressBar);
        fab = findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSOS();
            }
        });

        NavigationView navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        View header = navigationView.getHeaderView(0);

        imgUser = header.findViewById(R.id.imgUser);
        txtUserName = header.findViewById(R.id.txtUserName);

        homeFragment = (HomeFragment) getSupportFragmentManager().findFragmentById(R.id.fragmentHome);
        // The edit icon in the drawer header closes the drawer before opening the profile screen.
        header.findViewById(R.id.imgEdit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                drawer.closeDrawers();
                updateProfile();
            }
        });
        // The user id saved in preferences decides which local user is loaded. fetchCurrentUser
        // does nothing for an id of zero or below.
        fetchCurrentUser(PreferenceUtil.getInstance(getApplicationContext()).getUserId());

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start. On first launch this can happen before fetchCurrentUser finishes,
        // in which case the header is blanked here and filled again once the user loads.
        populateUI();
    }

    /**
     * Reads the user with this id from the local database on a background thread. Back on the main
     * thread it stores the result, which may be null, in Constants.CurrentUser, refreshes the home
     * fragment's adapter and redraws the drawer header.
     */
    private void fetchCurrentUser(final long userId) {
        if (userId > 0) {
            new AsyncTask<Void, Void, User>() {
                @Override
                protected User doInBackground(Void... voids) {
                    try {
                        return AppDB.getInstance(getApplicationContext()).getUserDao().getByUserId(userId);
                    } catch (NumberFormatException e) {
                        Log.e("mckarnal", "Error while fetching user", e);
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(User user) {
                    Constants.CurrentUser = user;
                    homeFragment.setAdapter(true);
                    populateUI();
                }
            }.execute();
        }
    }

    /**
     * Fills the drawer header from Constants.CurrentUser. A picUrl that is a non-empty URL is
     * loaded over the network by Picasso. Any other non-null value, including an empty string,
     * goes to ImageUtil.decodeImage, and the image is set only when that returns a bitmap. With no
     * user, the name is cleared and the image is left unchanged.
     */
    private void populateUI() {
        if (Constants.CurrentUser != null) {
            txtUserName.setText(Constants.CurrentUser.firstName);

            if (Constants.CurrentUser.picUrl != null) {
                String imgUrl = Constants.CurrentUser.picUrl;
                if (!StringUtil.isEmpty(imgUrl) && StringUtil.isUrl(imgUrl)) {
                    // Both Picasso callbacks are empty, so a failed download leaves whatever image
                    // was already in the view.
                    com.squareup.picasso.Picasso.get().load(imgUrl).into(imgUser, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(Exception e) {
                        }
                    });

                } else {
                    Bitmap bitmap = ImageUtil.decodeImage(Constants.CurrentUser.picUrl);
                    if (bitmap != null) {
                        imgUser.setImageBitmap(bitmap);
                    }
                }
            }
        } else {
            txtUserName.setText("");
        }

    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. Only when the drawer is already closed does the
        // activity handle back in the usual way.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The notification action uses the same "AS" code as the drawer's notify item, so both
        // open the same category.
        if (id == R.id.action_logout) {
            logout();
            return true;
        } else if (id == R.id.action_notification) {
            loadCategory("AS");
            return true;
        }


        return super.onOptionsItemSelected(item);
    }

    /**
     * Asks for confirmation before logging out. Only YES clears the stored preferences and moves
     * to the login screen; NO just closes the dialog.
     */
    private void logout() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Info");
        builder.setMessage("Do you really want to logout?");
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                PreferenceUtil.getInstance(MainActivity.this).removePrefs();
                startLoginActivity();
            }
        });

        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

            }
        });

        builder.create().show();
    }

    /**
     * finish runs before the login screen starts, so this activity is removed from the back stack
     * and back from login does not return here.
     */
    private void startLoginActivity() {
        finish();
        startActivity(new Intent(getApplicationContext(), LoginActivity.class));
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        // The drawer items map to fixed category codes, and any other item only closes the drawer.
        // Returning true marks the item as handled and selected.
        if (id == R.id.navAbout) {
            loadCategory("AT");
        } else if (id == R.id.navNotify) {
            loadCategory("AS");

        }

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    @Override
    public void loadCategory(final String catCode) {
        new AsyncTask<Void, Void, FeatureCategory>() {
            @Override
            protected FeatureCategory doInBackground(Void... voids) {
                try {
                    return AppDB.getInstance(getApplicationContext()).getFeatureDao().getFeatureCategoryByCode(catCode);
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching category", e);
                }
                return null;
            }

            @Override
            protected void onPostExecute(FeatureCategory category) {
                if (category != null) {
                    onHomeItemClick(category);
                }
            }
        }.execute();
    }

    /**
     * Checks the area, feature and ward tables on a background thread. If any one of them is
     * empty, all three are wiped so they can be refilled together, and the background MCService is
     * started with the SYNC_AREA_FEATURE action. When every table has rows nothing is changed.
     */
    private void checkAndSyncAreaAndFeatures() {
        new AsyncTask<Void, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Void... voids) {
                try {
                    int aoiSize = AppDB.getInstance(getApplicationContext()).getAOIDao().countAOIs();
                    int featureSize = AppDB.getInstance(getApplicationContext()).getFeatureDao().countFeatures();
                    int wardSize = AppDB.getInstance(getApplicationContext()).getWardDao().countWards();
                    // A full sync is needed when any single table is empty. For example, with 12
                    // areas, 0 features and 30 wards, doSync is true and all three tables are
                    // cleared.
                    boolean doSync = aoiSize == 0 || featureSize == 0 || wardSize == 0;
                    if (doSync) {
                        AppDB.getInstance(getApplicationContext()).getAOIDao().deleteAll();
                        AppDB.getInstance(getApplicationContext()).getFeatureDao().deleteAll();
                        AppDB.getInstance(getApplicationContext()).getWardDao().deleteAll();
                    }
                    return doSync;
                } catch (NumberFormatException e) {
                    Log.e("mckarnal", "Error while fetching user", e);
                }
                return false;
            }

            @Override
            protected void onPostExecute(Boolean doSync) {
                if (doSync) {
                    Intent intent = new Intent(MainActivity.this, MCService.class);
                    intent.setAction("SYNC_AREA_FEATURE");
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                       startService(intent);
                    } else {
                        startService(intent);
                    }
                }
            }
        }.execute();
    }

    @Override
    public void onFragmentInteraction(Uri uri) {
    }

    /**
     * Opens a tapped category using its first category only; if there is none, the tap does
     * nothing. Code "OT", matched without regard to case, opens a fixed web page in an outside app
     * through ACTION_VIEW, and any failure to start it is shown in an alert. Every other code is
     * passed through the static SubActivity.parentCat field, which must be set before SubActivity
     * starts.
     */
    @Override
    public void onHomeItemClick(FeatureCategory featureCategory) {
        Category category = featureCategory.getFirstCategory();
        if (category != null) {
            if ("OT".equalsIgnoreCase(category.categoryCode)) {
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("https://online.ulbharyana.gov.in/eforms/E-ReceiveOffLineServicesPayment.aspx"));
                    startActivity(intent);

                } catch (Exception e) {
                    handleDialog("Alert!", Constants.ParseErr(e), this);
                }
            } else {
                SubActivity.parentCat = category;
                startActivity(new Intent(MainActivity.this, SubActivity.class));
            }
        }
    }

    @Override
    public void fetchFeatures() {

        getAreaFeature(this);
    }

    /**
     * Inserts one area of interest on its own background task. A new AOI object is built each time
     * instead of looking one up, so it relies on the table having been cleared first. A missing or
     * unreadable key throws inside the task, where the error is printed and the item skipped.
     */
    private synchronized void parseAndSaveAOI(JSONObject aoiObj) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... mVoid) {
                try {
                    AOI aoi = new AOI();
                    aoi.serverId = (aoiObj.getLong("InterestID"));
                    aoi.areaName = (aoiObj.getString("AreaOfInterest"));
                    AppDB.getInstance(getApplicationContext()).getAOIDao().insert(aoi);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        }.execute();
    }


    /**
     * Inserts one ward on its own background task, in the same way as parseAndSaveAOI: a fresh
     * object for each item, and missing keys cause only that item to be skipped.
     */
    private synchronized void parseAndSaveWard(JSONObject wardObj) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... mVoid) {
                try {
                    Ward ward = new Ward();
                    ward.serverId = (wardObj.getLong("WardID"));
                    ward.wardNo = (wardObj.getString("WardNo"));
                    ward.wardDescription = (wardObj.getString("Description"));
                    AppDB.getInstance(getApplicationContext()).getWardDao().insert(ward);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {

            }
        }.execute();
    }


    /**
     * Requests all areas, wards and features for the saved user id and rebuilds the local tables
     * from the reply. A reply whose status is not ok, or that has no Data key, changes nothing.
     * getJSONArray throws when a key is missing, so a missing "AOI" array also skips wards and
     * features, and the error goes to the outer catch, which refreshes the home fragment. Parse
     * errors and network failures both hide the progress bar and refresh the fragment with false.
     */
    public void getAreaFeature(final Context context) {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.SYNC_AREA_FEATURE_METHOD);
        params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
        Log.d("URL:", "https://api.municipal.example/mobilelistener.aspx?" + params);
        Constants.getClient().get(context, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCODE, Header[] headers, byte[] responsbody) {
                try {
                    progressBar.setVisibility(View.GONE);
                    String response = new String(responsbody, "UTF-8");
                    final JSONObject mainJObj = new JSONObject(response);
                    if (JsonUtil.okStatus(mainJObj)) {
                        if (mainJObj.has("Data")) {
                            JSONObject dataObj = mainJObj.getJSONObject("Data");
                            final JSONArray aoiArray = dataObj.getJSONArray("AOI");
                            // An empty array leaves the existing table untouched, so an empty list
                            // from the server never wipes local data.
                            if (aoiArray.length() > 0) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        try {
                                            // Each delete runs in its own task, and the per-item
                                            // insert tasks are only started from its
                                            // onPostExecute. This makes the old rows disappear
                                            // before any new row is written.
                                            AppDB.getInstance(getApplicationContext()).getAOIDao().deleteAll();
                                        } catch (NumberFormatException e) {
                                            Log.e("mckarnal", "Error while fetching area of interest", e);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        for (int i = 0; i < aoiArray.length(); i++) {
                                            try {
                                                JSONObject aoiObj = aoiArray.getJSONObject(i);
                                                parseAndSaveAOI(aoiObj);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.execute();
                            }
                            final JSONArray wardsArray = dataObj.getJSONArray("Wards");
                            if (wardsArray.length() > 0) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        try {
                                            AppDB.getInstance(getApplicationContext()).getWardDao().deleteAll();
                                        } catch (NumberFormatException e) {
                                            Log.e("mckarnal", "Error while fetching ward", e);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        for (int i = 0; i < wardsArray.length(); i++) {
                                            try {
                                                JSONObject wardObj = wardsArray.getJSONObject(i);
                                                parseAndSaveWard(wardObj);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.execute();
                            }
                            final JSONArray featArray = dataObj.getJSONArray("Features");
                            if (featArray.length() > 0) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... voids) {
                                        try {
                                            AppDB.getInstance(getApplicationContext()).getFeatureDao().deleteAll();
                                        } catch (NumberFormatException e) {
                                            Log.e("mckarnal", "Error while fetching user", e);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        for (int i = 0; i < featArray.length(); i++) {
                                            try {
                                                JSONObject featObj = featArray.getJSONObject(i);
                                                // The index and the array length are passed on so
                                                // that the task for the last feature can trigger the
                                                // home fragment refresh. With no features in the
                                                // reply, that refresh does not happen through this
                                                // path.
                                                parseAndSaveFeature(featObj, getApplicationContext(), featArray.length(), i);
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.execute();
                            }
                        }
                    }


                } catch (Exception e) {
                    Log.e("mckarnal", "Error While parsing response", e);
                    homeFragment.setAdapter(false);
                }
            }

            @Override
            public void onRetry(int retryNo) {
            }

            // A network failure hides the progress bar and refreshes the home fragment with false,
            // as the parse-error path does, while the local tables stay as they were.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                progressBar.setVisibility(View.GONE);
                error.printStackTrace();
                homeFragment.setAdapter(false);
            }
        });
    }

    @Override
    public void onItemClick(int which) {
        String cat = "";
        switch (which) {
            case 2:
                cat = "Weather";
                break;
            case 1:
                cat = "ND";
                break;
            case 0:
                cat = "SmCity";
                break;
            default:
                break;
        }
        loadCategory(cat);
    }
}
