/*
 * Shows one selected category inside a single fragment container. The screen is chosen from the
 * static parentCat and from category codes, and this activity is also the callback target for the
 * fragments it hosts. Data-backed screens follow one pattern. Offline, cached rows are read from
 * AppDB. Online, a GET request is sent, the cached rows for that scope are deleted, and each JSON
 * element is upserted by its own AsyncTask. When the shared counter equals the array length, a
 * final cache read builds a list, detail, web or grid fragment, or shows the server's message.
 */
package com.alroro.mckarnal.mLayout;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.ImageFragment;
import com.alroro.mckarnal.mCommonUtil.ImageUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mFragments.AboutFragment;
import com.alroro.mckarnal.mFragments.CalendarFragment;
import com.alroro.mckarnal.mFragments.CommonFragment;
import com.alroro.mckarnal.mFragments.ComplaintDetailFragment;
import com.alroro.mckarnal.mFragments.ComplaintForm;
import com.alroro.mckarnal.mFragments.ComplaintsFragment;
import com.alroro.mckarnal.mFragments.DisasterFragment;
import com.alroro.mckarnal.mFragments.DocsFragment;
import com.alroro.mckarnal.mFragments.GalleryForm;
import com.alroro.mckarnal.mFragments.NearByFragment;
import com.alroro.mckarnal.mFragments.PoleFragment;
import com.alroro.mckarnal.mFragments.ProfileFragment;
import com.alroro.mckarnal.mFragments.ReviewFragment;
import com.alroro.mckarnal.mFragments.ReviewsDetailFragment;
import com.alroro.mckarnal.mFragments.StoriesDetailFragment;
import com.alroro.mckarnal.mFragments.StoryDetailFragment;
import com.alroro.mckarnal.mFragments.SurveyFragment;
import com.alroro.mckarnal.mFragments.WeatherFragment;
import com.alroro.mckarnal.mFragments.WebFragment;
import com.alroro.mckarnal.mFragments.forms.MarriageFragment;
import com.alroro.mckarnal.mHelper.AppHelper;
import com.alroro.mckarnal.mHelper.DownloadPDF;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mHelper.Image;
import com.alroro.mckarnal.mHelper.SearchListener;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Complaint;
import com.alroro.mckarnal.mModel.Department;
import com.alroro.mckarnal.mModel.Document;
import com.alroro.mckarnal.mModel.Gallery;
import com.alroro.mckarnal.mModel.Item;
import com.alroro.mckarnal.mModel.Review;
import com.alroro.mckarnal.mModel.Story;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mModel.Weather;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.ParseException;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SubActivity extends AppMCActivity implements AboutFragment.AboutFragmentListener, FragActListener, ProfileFragment.OnFragmentInteractionListener {
    /**
     * Must be assigned before this activity starts, because onCreate reads it instead of intent
     * extras. When it is null, the activity only shows a toast and leaves the container empty.
     * Being static, it keeps the last assigned category across activity instances.
     */
    public static Category parentCat;
    public static final String ITEM_ID = "itemId";
    private RecyclerView listPlaces, listGuide, listMalls;
    /**
     * Holds the fragment most recently placed by onCreate, manageFragments or the web branch of
     * setAdapter. Other screens are committed without updating it, so it does not always match
     * what the container shows.
     */
    private Fragment currentFragment;
    /**
     * Captured in onCreate. The methods below call getSupportFragmentManager directly, which
     * returns the same manager.
     */
    private FragmentManager fragmentManager;
    /**
     * Decides whether the next fragment replacement made by an async callback is pushed onto the
     * back stack. It is read when the callback finishes, not when the request starts, so a later
     * click that changes it also changes how a pending result is committed. It is false for the
     * first screen from onCreate, so back there closes the activity instead of revealing an empty
     * container.
     */
    private boolean mAddToBack;
    private List<Item> allItems;
    /**
     * Bundle passed to onCreate, null on a fresh start.
     */
    private Bundle mSavedInstace;
    private MenuItem searchActionMenuItem;
    private SearchView searchView;
    /**
     * Passed unchanged to WeatherFragment when the category code is Weather; this class never
     * assigns it.
     */
    Weather weather;
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Set to true only when manageFragments opens the marriage form. While it is true, back
     * presses ask for confirmation before closing. Nothing in this class sets it back to false.
     */
    private boolean isMarriageCer = false;
    /**
     * Completion counter shared by every fetch flow. Each fetch resets it to 0 before its request.
     * Each per-row save task increments it on the main thread when it finishes, whether the save
     * worked or returned null. When it equals the number of JSON elements, the cache is read and
     * shown. For example, with 3 rows the saves finish at 1, 2 and 3, and only the third triggers
     * the display.
     */
    private volatile int counter;
    /**
     * Visible while a server request is in flight. Most success paths hide it before parsing, so
     * the delete and save tasks that follow run without it.
     */
    private ProgressBar progressBar;

    /**
     * Target for search text. A non-null value makes the toolbar search item visible on the next
     * menu build, and every query change is forwarded to it.
     */
    private SearchListener curSearchListener;
    /**
     * Last story detail fragment committed, set by manageFragments and setAdapter.
     */
    private StoryDetailFragment detailFragment;

    /**
     * Delegates to AppMCGeoActivity's static lookup and passes the listener through; the returned
     * Location and any later callback come from there.
     */
    public static Location getCurrentLocation(AppMCGeoActivity.MCKLocListener delegate) {
        return AppMCGeoActivity.getCurrentLocation(delegate);
    }

    /**
     * Order matters here: the fragment manager and progress bar are captured before any fetch
     * below can use them. A code known to this method maps straight to its fragment. Any other
     * category goes through onCategoryItemClick with addToBack false, so its first screen is not
     * stacked and back closes the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout supplies the container that every fragment replaces and the progress bar that
        // every fetch toggles.
        setContentView(R.layout.activity_about);
        this.mSavedInstace = savedInstanceState;
        fragmentManager = getSupportFragmentManager();
        progressBar = findViewById(R.id.progressBar);
        // With no category there is nothing to show. Returning here skips the toolbar update and
        // leaves the container empty.
        if (parentCat == null) {
            DialogUtil.showToast("No Item Selected To Display.", this, false);
            return;
        } else
            updateToolbar(true, parentCat.categoryName, true);
        // Codes are compared ignoring case, so cs also opens the complaints list. Only the first
        // match applies. The two web codes differ only in the page name appended to
        // Constants.PAGES_URL.
        if ("CS".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = ComplaintsFragment.newInstance(null, null);
        } else if ("Weather".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = WeatherFragment.newInstance(weather);
        } else if ("PROFILE".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = ProfileFragment.newInstance(true);
        } else if ("CR".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = CalendarFragment.newInstance(parentCat);
        } else if ("SY".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = SurveyFragment.newInstance(parentCat);
        } else if ("NY".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = NearByFragment.newInstance(parentCat);
        } else if ("SmCity".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = WebFragment.newInstance(parentCat, Constants.PAGES_URL + "smartcity.html");
        } else if ("AT".equalsIgnoreCase(parentCat.categoryCode)) {
            currentFragment = WebFragment.newInstance(parentCat, Constants.PAGES_URL + "about.html");
        }
        // currentFragment starts null on each new instance, so it is still null here unless a code
        // above matched. The fallback's own fetch decides the first screen asynchronously, while
        // the fixed screens are committed at once.
        if (currentFragment == null) {
            onCategoryItemClick(parentCat, false);
        } else {
            // A plain commit is used because onCreate runs before any instance state is saved.
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment).commit();
        }
    }

    /**
     * A stored UI value of 3 is written by showSurveyResult, so back from a survey result closes
     * the whole activity and resets the stored value to 0. The marriage form path asks for
     * confirmation instead. Every other case uses the default, which pops the fragment back stack,
     * or finishes when the stack is empty.
     */
    @Override
    public void onBackPressed() {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(getApplicationContext());
        int lastlayoutId = preferenceUtil.getCurrentUI();
        if (lastlayoutId == 3) {
            finish();
            // finish only schedules the close, so writing the preference after it still takes
            // effect.
            preferenceUtil.setCurrentUI(0);
        } else if (isMarriageCer) {
            exitByBackKey();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Confirmation shown on back while the marriage form flag is set. Yes finishes the activity
     * without popping fragments. No only dismisses the dialog and leaves the form in place.
     */
    protected void exitByBackKey() {

        AlertDialog alertbox = new AlertDialog.Builder(this)
                .setMessage("Do you want to exit application form?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        finish();
                    }
                })

                .setNegativeButton("No", new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Runs on first menu creation and again after enableSearchListener invalidates the menu, so
     * the search item's visibility follows the current listener. The maximum width lets the
     * expanded search field use the whole toolbar.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_sub, menu);
        searchActionMenuItem = menu.findItem(R.id.action_search);
        searchView = (SearchView) searchActionMenuItem.getActionView();
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setQueryHint(getResources().getString(R.string.search_hint));
        searchActionMenuItem.setVisible(curSearchListener != null);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            // Submitting only collapses the field, because the query was already sent to the
            // listener on each change. Returning false leaves default handling in place.
            @Override
            public boolean onQueryTextSubmit(String s) {
                if (!searchView.isIconified()) {
                    searchView.setIconified(true);
                }
                searchActionMenuItem.collapseActionView();
                return false;
            }

            // Forwards every text change, including the empty string when the field is cleared, so
            // the listener can filter as the user types. Nothing is sent while no listener is
            // registered.
            @Override
            public boolean onQueryTextChange(String s) {
                if (curSearchListener != null) {
                    curSearchListener.queryText(s);
                }
                return false;
            }
        });
        return true;
    }

    /**
     * Closes the activity once the profile form reports a submitted user; the user object itself
     * is not read here.
     */
    @Override
    public void onProfileSubmit(User user) {
        finish();
    }

    /**
     * Null stories are ignored; all others are routed by manageFragments.
     */
    @Override
    public void onStoryDetail(Story story) {
        if (story != null) {
            manageFragments(story);
        }
    }

    /**
     * Stories whose parent category is coded FS open a form or a web page, and these are always
     * stacked. Server id 1019 selects the marriage form and sets the flag that makes back ask for
     * confirmation. Every other story opens StoryDetailFragment and sets mAddToBack, so later
     * async screens opened from there also stack. commitAllowingStateLoss lets the change happen
     * even after the activity state was saved; the change can then be lost if the activity is
     * recreated.
     */
    private void manageFragments(Story story) {
        if (story != null && story.parentCategory != null && "FS".equalsIgnoreCase(story.parentCategory.categoryCode)) {
            if (story.serverId == 1019L) {
                isMarriageCer = true;
                currentFragment = MarriageFragment.newInstance();
            } else {
                currentFragment = WebFragment.newInstance(story.parentCategory, story.vdoUrl);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "WebFragment").addToBackStack("WebFragment").commitAllowingStateLoss();
        } else if (story != null) {
            mAddToBack = true;
            detailFragment = StoryDetailFragment.newInstance(story, story.parentCategory);
            getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment, "Story Detail").addToBackStack("Story Detail").commitAllowingStateLoss();
        }
    }

    /**
     * Only gallery-image counts react: a SUBGALLERY category refreshes its images from the server
     * and shows them through setAdapter with this back flag. For any other code, the flag is
     * stored and nothing else happens.
     */
    @Override
    public void onCategoryCountClick(Category category, boolean back) {
        mAddToBack = back;
        if ("SUBGALLERY".equalsIgnoreCase(category.categoryCode)) {
            fetchGalleryItems(category);
        }
    }

    /**
     * Central router for category taps. Children of a DR or EY parent dial the number found in
     * their description instead of opening a screen, except DR children whose code contains drpnd.
     * Everything else is matched on its own code first. Only unmatched categories fall through to
     * the subcategory or item fetch, so a coded category never uses hasSubcategory.
     */
    @Override
    public void onCategoryItemClick(final Category category, boolean addToBack) {
        mAddToBack = addToBack;
        if (category.parentCategory != null && "DR".equalsIgnoreCase(category.parentCategory.categoryCode)) {
            // toLowerCase makes the drpnd test case-insensitive; a null code skips the test and
            // goes on to dialing.
            if (category.categoryCode != null && category.categoryCode.toLowerCase().contains("drpnd")) {
                // handled by the category code checks below
            } else {
                // Devices without telephony get a toast, and nothing is dialed.
                if (!AppHelper.isTelephoneSupport(this)) {
                    DialogUtil.showToast("Your device does not support for sms and calling.", this, false);
                    return;
                }
                // Every non-digit is stripped before parsing. A description such as Helpline 1234
                // 5678 becomes 12345678 and opens the dialer with tel:12345678. With no digits, a
                // null description, or more digits than a long can hold, the exception is logged
                // and the number stays 0, so nothing opens.
                long mobileNo = 0L;
                try {
                    mobileNo = Long.parseLong(category.description.replaceAll("[\\D]", ""));
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. Returning afterwards keeps the code checks below from also
                // opening a screen.
                if (mobileNo > 0) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo)));
                }
                return;
            }
        } else if (category.parentCategory != null && "EY".equalsIgnoreCase(category.parentCategory.categoryCode)) {
            // Same dial steps as the DR branch, applied to every child of an EY parent with no
            // drpnd exception.
            if (!AppHelper.isTelephoneSupport(this)) {
                DialogUtil.showToast("Your device does not support for sms and calling.", this, false);
                return;
            }
            long mobileNo = 0L;
            try {
                mobileNo = Long.parseLong(category.description.replaceAll("[\\D]", ""));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (mobileNo > 0) {
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileNo)));
            }
            return;
        }
        // ED lists all employees; department id 0 selects that case in fetchEmployees.
        if ("ED".equalsIgnoreCase(category.categoryCode)) {
            fetchEmployees(category, 0);
        } else if ("SUBGALLERY".equalsIgnoreCase(category.categoryCode)) {
            // The gallery form is stacked only when some fragment already exists. When it is the
            // activity's first screen, back closes the activity rather than showing an empty
            // container.
            GalleryForm fragment = GalleryForm.newInstance(category);
            if (getSupportFragmentManager().getFragments().size() > 0) {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "galleryForm").addToBackStack("galleryForm").commit();
            } else {
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "galleryForm").commit();
            }
        } else if ("DY".equalsIgnoreCase(category.categoryCode)) {
            fetchDepartments(category);
        } else if ("GY".equalsIgnoreCase(category.categoryCode)) {
            fetchGallery(category);
        } else if ("DG".equalsIgnoreCase(category.categoryCode)) {
            fetchDocs(category);
        } else if ("DIR_DEPT".equalsIgnoreCase(category.categoryCode)) {
            try {
                fetchEmployees(category, category.serverId);
            } catch (Exception ex) {
                ex.printStackTrace();
                handleDialog("Alert!", "No Data Found", this);
            }
        } else if (category.hasSubcategory) {
            fetchSubCategories(category);
        } else {
            fetchItems(category);
        }
    }

    /**
     * Only camera, PDF-picker and gallery request codes are handled, and only with RESULT_OK, so
     * cancelled picks end here. The result goes to every fragment currently attached, because this
     * activity does not record which fragment started the request. Each fragment must therefore
     * ignore codes it did not send.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ImageUtil.CAMERA_CAPTURE || requestCode == Image.FRAGMENT_START_CAMERA_APP || requestCode == DocsFragment.PICK_PDF_REQUEST || requestCode == ImageFragment.GALLERY_REQUEST) {
            // If the selection didn't work
            if (resultCode != RESULT_OK) {
                // Exit the method early
                return;
            }
            List<Fragment> mList = getSupportFragmentManager().getFragments();
            for (Fragment fragment : mList) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Reads the cached stories of a category off the main thread and picks a screen from how many
     * there are and from the category code. emptyMessage is shown only when nothing is cached; if
     * that happens on an unstacked first screen, the activity then finishes. Every call in this
     * class passes callServer false, so an empty cache never triggers a fetch from here.
     */
    private void setAdapter(final Category item, final boolean callServer, final String emptyMessage) {
        if (item != null) {
            new AsyncTask<Void, Void, List<Story>>() {
                @Override
                protected List<Story> doInBackground(Void... params) {
                    try {
                        return AppDB.getInstance(getApplicationContext()).getStoryDao().getByCategory(item.serverId);
                    } catch (NumberFormatException ex) {
                        Log.e("mckarnal", "Error while fetching user", ex);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final List<Story> storys) {
                    // A null list from a failed read is treated like an empty cache.
                    if (storys != null && storys.size() > 0) {
                        // More than one story opens the list screen and returns. Exactly one falls
                        // through to the single-story screens below.
                        if (storys.size() > 1) {
                            StoriesDetailFragment fragment = StoriesDetailFragment.newInstance(storys, item);
                            if (mAddToBack) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Stories Detail").addToBackStack("Stories Detail").commitAllowingStateLoss();
                            } else {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Stories Detail").commitAllowingStateLoss();
                            }
                            return;
                        }
                        Story story = storys.get(0);
                        // OT stories open their vdoUrl in whatever external app handles it, then
                        // pop the top back-stack entry. A missing handler or an unparsable URL is
                        // caught and shown as an alert, with no pop.
                        if ("OT".equalsIgnoreCase(item.categoryCode)) {
                            try {
                                String url = story.vdoUrl;
                                Intent i = new Intent(Intent.ACTION_VIEW);
                                i.setData(Uri.parse(url));
                                startActivity(i);
                                getSupportFragmentManager().popBackStack();
                                return;
                            } catch (Exception e) {
                                handleDialog("Alert!", Constants.ParseErr(e), SubActivity.this);
                                return;
                            }
                        } else if ("CBSV".equalsIgnoreCase(item.categoryCode) || "TS".equalsIgnoreCase(item.categoryCode)) {
                            currentFragment = WebFragment.newInstance(item, story.vdoUrl);
                            if (mAddToBack) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "WebFragment").addToBackStack("WebFragment").commitAllowingStateLoss();
                            } else {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, currentFragment, "WebFragment").commitAllowingStateLoss();
                            }
                        } else {
                            // Any other code shows the single story in StoryDetailFragment.
                            detailFragment = StoryDetailFragment.newInstance(story, item);
                            if (mAddToBack) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment, "Story Detail").addToBackStack("Story Detail").commitAllowingStateLoss();
                            } else {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment, "Story Detail").commitAllowingStateLoss();
                            }
                        }
                    } else if (callServer) {
                        // Nothing is cached at this point. The message comes from the server or a
                        // parse error, or is empty; an empty message leaves the current screen as
                        // it is.
                        fetchItems(item);
                    } else if (!StringUtil.isEmpty(emptyMessage)) {
                        DialogUtil.showToast(emptyMessage, SubActivity.this, false);
                        // When this was the activity's first, unstacked screen, there is nothing
                        // behind it, so the activity closes after the toast.
                        if (!mAddToBack) {
                            finish();
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Refreshes the images of one gallery. Offline, only cached rows are shown. Online, an ok
     * response replaces the cached rows for this category with the returned ones. A non-ok
     * response deletes them as well and shows the server's Response text, so after a server error
     * no old images remain to display.
     */
    private void fetchGalleryItems(final Category category) {
        if (!CheckInternetUtil.isConnected(getApplicationContext())) {
            setAdapter(category, false, "");
        } else {
            // Counting restarts for this request; parseAndSaveGalleryItem compares the counter
            // against the array length.
            counter = 0;
            // The spinner stays visible until the response arrives; onSuccess and onFailure both
            // hide it.
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.VIEW_GALLERY_METHOD);
            // GalleryID is this category's serverId, and ContactID is the user id stored in
            // preferences.
            params.put("GalleryID", category.serverId);
            params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            // The query string built by RequestParams is appended directly to Constants.API_URL,
            // so every parameter travels in the GET URL.
            Constants.getClient().get(getApplicationContext(), Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            // The spinner is hidden before parsing, so the delete and save tasks
                            // that follow run without it.
                            progressBar.setVisibility(View.GONE);
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                // The server's Response text is captured before the status check,
                                // so either branch can show it when the cache ends up empty.
                                final String reqRes = JsonUtil.response(mainObj);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    // The delete runs first on a background thread. The save tasks
                                    // are started only from its onPostExecute, so the delete
                                    // cannot remove any newly saved row.
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                AppDB.getInstance(getApplicationContext()).getStoryDao().deleteByCategory(category.serverId);
                                            } catch (NumberFormatException ex) {
                                                Log.e("mckarnal", "Error while fetching user", ex);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void v) {
                                            // An empty Data array skips saving. The cache was just
                                            // cleared, so setAdapter shows the server's message
                                            // instead.
                                            if (jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        // Each element gets its own save task. A failure
                                                        // reading one element is logged, and the loop goes
                                                        // on with the next.
                                                        parseAndSaveGalleryItem(jsonObject, category, jsonArray.length());
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                setAdapter(category, false, reqRes);
                                            }
                                        }
                                    }.execute();
                                } else {
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                AppDB.getInstance(getApplicationContext()).getStoryDao().deleteByCategory(category.serverId);
                                            } catch (NumberFormatException ex) {
                                                Log.e("mckarnal", "Error while fetching user", ex);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void v) {
                                            setAdapter(category, false, reqRes);
                                        }
                                    }.execute();
                                }
                            } catch (Throwable e) {
                                // Covers undecodable bytes, invalid JSON and a missing Data array.
                                // Whatever is still cached is shown; otherwise the parse error
                                // message is shown.
                                e.printStackTrace();
                                setAdapter(category, false, Constants.ParseErr(e));
                            }
                        }

                        // On a network or HTTP error, cached rows are shown when present;
                        // otherwise the error text appears as a toast.
                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            progressBar.setVisibility(View.GONE);
                            setAdapter(category, false, Constants.ParseErr(e));
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one gallery image as a Story keyed by ImageID: an existing row is loaded and
     * overwritten, or a new one is made, and then it is inserted. synchronized covers only
     * creating and starting the task; the database work runs later on a background thread.
     * onPostExecute counts a failed save that returned null as well. With 4 images, the fourth
     * completion calls setAdapter.
     */
    private synchronized void parseAndSaveGalleryItem(final JSONObject imageObj, final Category item, final int totalItems) throws Exception {
        new AsyncTask<Void, Void, Story>() {
            @Override
            protected Story doInBackground(Void... params) {
                try {
                    long imageId = imageObj.getLong("ImageID");
                    Story story = AppDB.getInstance(getApplicationContext()).getStoryDao().getStoryById(imageId);
                    if (story == null) story = new Story();
                    story.serverId = imageId;
                    story.title = JsonUtil.parseString(imageObj, "ImageName");
                    story.categoryId = JsonUtil.parseLong(imageObj, "GalleryID");
                    story.largePic = JsonUtil.parseString(imageObj, "ImagePath");
                    // Insert story
                    AppDB.getInstance(getApplicationContext()).getStoryDao().insert(story);
                    return story;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Story story) {
                counter++;
                if (counter == totalItems) {
                    setAdapter(item, false, "");
                }
            }
        }.execute();
    }

    /**
     * Same refresh flow as fetchGalleryItems, applied to the items of a plain category. An ok
     * response replaces the category's cached stories, and a non-ok one clears them and shows the
     * Response text. Offline or failed requests show whatever is cached.
     */
    private void fetchItems(final Category category) {
        if (!CheckInternetUtil.isConnected(getApplicationContext())) {
            setAdapter(category, false, "");
        } else {
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.ITEM_METHOD);
            params.put("CategoryID", category.serverId);
            params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            Constants.getClient().get(getApplicationContext(), Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                final String reqRes = JsonUtil.response(mainObj);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                AppDB.getInstance(getApplicationContext()).getStoryDao().deleteByCategory(category.serverId);
                                            } catch (NumberFormatException ex) {
                                                Log.e("mckarnal", "Error while fetching user", ex);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void v) {
                                            if (jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        // Every element is saved separately. setAdapter runs
                                                        // from the save whose completion brings counter up
                                                        // to the array length.
                                                        parseAndSaveItem(jsonObject, category, jsonArray.length());
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                setAdapter(category, false, reqRes);
                                            }
                                        }
                                    }.execute();
                                } else {
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                AppDB.getInstance(getApplicationContext()).getStoryDao().deleteByCategory(category.serverId);
                                            } catch (NumberFormatException ex) {
                                                Log.e("mckarnal", "Error while fetching user", ex);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void v) {
                                            setAdapter(category, false, reqRes);
                                        }
                                    }.execute();
                                }
                            } catch (Throwable e) {
                                // Parse problems fall back to cached rows, or to the error message
                                // when nothing is cached.
                                e.printStackTrace();
                                setAdapter(category, false, Constants.ParseErr(e));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            progressBar.setVisibility(View.GONE);
                            setAdapter(category, false, Constants.ParseErr(e));
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one item as a Story keyed by ItemID and copies the text fields as returned. Each
     * optional numeric field has its own NumberFormatException fallback to 0, so one malformed
     * number does not lose the row. Status has no fallback, so an exception while parsing it
     * aborts the whole row and nothing is inserted. The counter check in onPostExecute triggers
     * setAdapter after the last element.
     */
    private synchronized void parseAndSaveItem(final JSONObject itemObj, final Category item, final int totalItems) throws Exception {
        new AsyncTask<Void, Void, Story>() {
            @Override
            protected Story doInBackground(Void... params) {
                try {
                    long itemId = itemObj.getLong("ItemID");
                    Story story = AppDB.getInstance(getApplicationContext()).getStoryDao().getStoryById(itemId);
                    if (story == null) story = new Story();
                    story.serverId = itemId;
                    story.title = JsonUtil.parseString(itemObj, "ItemName");
                    story.categoryId = JsonUtil.parseLong(itemObj, "CategoryID");
                    story.description = JsonUtil.parseString(itemObj, "Description");
                    story.smallPic = JsonUtil.parseString(itemObj, "SmallPhoto");
                    story.mediumPic = JsonUtil.parseString(itemObj, "MediumPhoto");
                    story.largePic = JsonUtil.parseString(itemObj, "LargePhoto");
                    story.imgUrl = JsonUtil.parseString(itemObj, "ImageUrl");
                    story.vdoUrl = JsonUtil.parseString(itemObj, "VideoURL");
                    story.address = JsonUtil.parseString(itemObj, "Address");
                    story.contactNo = JsonUtil.parseString(itemObj, "ContactNo");
                    story.otherContactNo = JsonUtil.parseString(itemObj, "OtherContactNo");
                    story.emailId = JsonUtil.parseString(itemObj, "EmailID");
                    story.webSite = JsonUtil.parseString(itemObj, "Website");
                    story.externalLink = JsonUtil.parseString(itemObj, "ExternalLink");
                    try {
                        // ItemLayout is set only when the key exists, so a reused row keeps its
                        // earlier layout when the key is missing.
                        if (itemObj.has("ItemLayout")) {
                            story.itemLayout = JsonUtil.parseInt(itemObj, "ItemLayout");
                        }
                    } catch (NumberFormatException nex) {
                        story.itemLayout = 0;
                    }
                    // For example, a Lat that parseDouble rejects with NumberFormatException is
                    // stored as 0.0, and the rest of the row is still kept.
                    try {
                        story.lat = JsonUtil.parseDouble(itemObj, "Lat");
                    } catch (NumberFormatException ex) {
                        story.lat = 0.0;
                    }
                    try {
                        story.lng = JsonUtil.parseDouble(itemObj, "Lng");
                    } catch (NumberFormatException ex) {
                        story.lng = 0.0;
                    }
                    // Only the HTTP client's ParseException is caught, and then the date keeps
                    // whatever value the story already had. Any other exception type aborts the
                    // save of the whole row.
                    try {
                        story.startsOn = DateUtils.parseItemDate(JsonUtil.parseString(itemObj, "Startson"));
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                    try {
                        story.endsOn = DateUtils.parseItemDate(JsonUtil.parseString(itemObj, "EndsOn"));
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                    story.opensAt = JsonUtil.parseString(itemObj, "Opensat");
                    story.closesAt = JsonUtil.parseString(itemObj, "Closesat");
                    story.timings = JsonUtil.parseString(itemObj, "Timings");
                    try {
                        story.busStandDistance = JsonUtil.parseDouble(itemObj, "BusStandDistance");
                    } catch (NumberFormatException ex) {
                        story.busStandDistance = 0.0;
                    }
                    try {
                        story.airportDistance = JsonUtil.parseDouble(itemObj, "AirportDistance");
                    } catch (NumberFormatException ex) {
                        story.airportDistance = 0.0;
                    }
                    try {
                        story.stationDistance = JsonUtil.parseDouble(itemObj, "StationDistance");
                    } catch (NumberFormatException ex) {
                        story.stationDistance = 0.0;
                    }
                    try {
                        story.rating = JsonUtil.parseDouble(itemObj, "Rating");
                    } catch (NumberFormatException ex) {
                        story.rating = 0.0;
                    }
                    story.charges = JsonUtil.parseString(itemObj, "Charges");
                    try {
                        story.sortOrder = JsonUtil.parseInt(itemObj, "SortOrder");
                    } catch (NumberFormatException ex) {
                        story.sortOrder = 0;
                    }
                    story.status = JsonUtil.parseInt(itemObj, "Status");
                    // Insert story
                    AppDB.getInstance(getApplicationContext()).getStoryDao().insert(story);
                    return story;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Story story) {
                counter++;
                if (counter == totalItems) {
                    setAdapter(item, false, "");
                }
            }
        }.execute();
    }

    /**
     * Shows the cached child categories of a parent, read off the main thread by the parent's
     * serverId. DR parents get DisasterFragment, and all others get CommonFragment. The message
     * appears as a toast only when there are no children; an empty message shows nothing.
     */
    private void fetchCategories(final Category parentCategory, final String message) {
        if (parentCategory != null) {
            progressBar.setVisibility(View.VISIBLE);
            new AsyncTask<Void, Void, List<Category>>() {
                @Override
                protected List<Category> doInBackground(Void... params) {
                    try {
                        return AppDB.getInstance(SubActivity.this).getCategoryDao().getByParentId(parentCategory.serverId);
                    } catch (Exception ex) {
                        Log.e("mckarnal", "Error while fetching user", ex);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final List<Category> categories) {
                    progressBar.setVisibility(View.GONE);
                    if (categories != null && categories.size() > 0) {
                        if ("DR".equalsIgnoreCase(parentCategory.categoryCode)) {
                            DisasterFragment fragment = DisasterFragment.newInstance(categories, parentCategory);
                            if (mAddToBack) {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Disaster").addToBackStack("Disaster").commitAllowingStateLoss();
                            } else {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Disaster").commitAllowingStateLoss();
                            }
                        } else {
                            CommonFragment fragment = CommonFragment.newInstance(categories, parentCategory);
                            if (mAddToBack) {
                                // Tag and back-stack name join the parent's name and serverId, so
                                // a parent named Wards with serverId 12 uses Wards12. Each level
                                // of a category tree therefore gets its own entry name.
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, parentCategory.categoryName + parentCategory.serverId).addToBackStack(parentCategory.categoryName + parentCategory.serverId).commitAllowingStateLoss();
                            } else {
                                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, parentCategory.categoryName + parentCategory.serverId).commitAllowingStateLoss();
                            }
                        }
                    } else if (!StringUtil.isEmpty(message)) {
                        DialogUtil.showToast(message, SubActivity.this, false);
                    }
                }
            }.execute();
        }
    }

    /**
     * Refreshes the children of a category. Unlike the item flows, a non-ok response leaves the
     * cached children in place and shows them along with the server's Response text. The spinner
     * is not hidden at the start of onSuccess; each branch below hides it, or fetchCategories does
     * after its read.
     */
    private void fetchSubCategories(final Category parentCategory) {
        if (!CheckInternetUtil.isConnected(this)) {
            fetchCategories(parentCategory, "");
        } else {
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.SUB_CATEGORIES_METHOD);
            params.put("CategoryID", parentCategory.serverId);
            params.put("ContactID", PreferenceUtil.getInstance(this).getUserId());
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            Constants.getClient().get(this, Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    new AsyncTask<Void, Void, Void>() {
                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                // All children of this parent are removed before the
                                                // new ones are saved, so categories dropped on the
                                                // server disappear from the cache.
                                                AppDB.getInstance(getApplicationContext()).getCategoryDao().deleteByParentId(parentCategory.serverId);
                                            } catch (NumberFormatException ex) {
                                                Log.e("mckarnal", "Error while fetching user", ex);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void v) {
                                            if (jsonArray.length() > 0) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        parseAndSaveCategory(jsonObject, parentCategory, jsonArray.length());
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            } else {
                                                // optString gives an empty string when Response is
                                                // absent, and fetchCategories then shows no toast.
                                                fetchCategories(parentCategory, mainObj.optString("Response"));
                                            }
                                            progressBar.setVisibility(View.GONE);
                                        }
                                    }.execute();
                                } else {
                                    // getString throws when Response is missing. The Throwable
                                    // catch below then passes the parse error text instead.
                                    String resp = mainObj.getString("Response");
                                    fetchCategories(parentCategory, resp);
                                }
                            } catch (Throwable e) {
                                progressBar.setVisibility(View.GONE);
                                e.printStackTrace();
                                fetchCategories(parentCategory, Constants.ParseErr(e));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            progressBar.setVisibility(View.GONE);
                            fetchCategories(parentCategory, Constants.ParseErr(e));
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one child category keyed by CategoryID and stores its display flags and code.
     * LayoutType and IsExternalLink are written only when present, so a reused row keeps its old
     * values when those keys are missing. Every other flag is parsed unconditionally. When counter
     * reaches the element count, fetchCategories shows the refreshed children with no message.
     */
    private synchronized void parseAndSaveCategory(final JSONObject catObj, final Category parentCategory, final int totalItems) throws Exception {
        new AsyncTask<Void, Void, Category>() {
            @Override
            protected Category doInBackground(Void... params) {
                try {
                    long catIdOnServer = JsonUtil.parseLong(catObj, "CategoryID");
                    Category category = AppDB.getInstance(SubActivity.this).getCategoryDao().getByServerId(catIdOnServer);
                    if (category == null) category = new Category();
                    category.serverId = catIdOnServer;
                    category.categoryName = JsonUtil.parseString(catObj, "CategoryName");
                    category.sortOrder = JsonUtil.parseInt(catObj, "SortOrder");
                    category.parentID = JsonUtil.parseLong(catObj, "ParentID");
                    category.description = JsonUtil.parseString(catObj, "Description");
                    category.icon = JsonUtil.parseString(catObj, "Icon");
                    try {
                        if (catObj.has("LayoutType")) {
                            category.layoutType = JsonUtil.parseInt(catObj, "LayoutType");
                        }
                    } catch (NumberFormatException nex) {
                        category.layoutType = 0;
                    }
                    if (catObj.has("IsExternalLink")) {
                        category.isExternalLink = JsonUtil.parseBool(catObj, "IsExternalLink");
                    }
                    category.isAddress = JsonUtil.parseBool(catObj, "IsAddress");
                    category.isContactNo = JsonUtil.parseBool(catObj, "IsContactNo");
                    category.isOtherContactNo = JsonUtil.parseBool(catObj, "IsOtherContactNo");
                    category.isWebSite = JsonUtil.parseBool(catObj, "IsWebsite");
                    category.isEmailId = JsonUtil.parseBool(catObj, "IsEmailID");
                    category.isLat = JsonUtil.parseBool(catObj, "IsLat");
                    category.isLng = JsonUtil.parseBool(catObj, "IsLng");
                    category.isStartOn = JsonUtil.parseBool(catObj, "IsStartsOn");
                    category.isEndsOn = JsonUtil.parseBool(catObj, "IsEndsOn");
                    category.isOpensAt = JsonUtil.parseBool(catObj, "IsOpensat");
                    category.isClosesat = JsonUtil.parseBool(catObj, "IsClosesat");
                    category.isTimings = JsonUtil.parseBool(catObj, "IsTimings");
                    category.isBusStandDistance = JsonUtil.parseBool(catObj, "IsBusStandDistance");
                    category.isAirportDistance = JsonUtil.parseBool(catObj, "IsAirportDistance");
                    category.isStationDistance = JsonUtil.parseBool(catObj, "IsStationDistance");
                    category.isCharges = JsonUtil.parseBool(catObj, "IsCharges");
                    category.isRatings = JsonUtil.parseBool(catObj, "IsRatings");
                    category.isAdmin = JsonUtil.parseBool(catObj, "IsAdmin");
                    category.hasSubcategory = JsonUtil.parseBool(catObj, "HasCategories");
                    // categoryCode drives routing in onCategoryItemClick and setAdapter, so the
                    // stored code decides which screen this row opens.
                    category.categoryCode = JsonUtil.parseString(catObj, "CategoryCode");
                    // StampDate is optional. Any exception from parsing it aborts the save of this
                    // row.
                    if (catObj.has("StampDate")) {
                        category.stampDate = DateUtils.parseDate(JsonUtil.parseString(catObj, "StampDate"));
                    }
                    // Insert category
                    AppDB.getInstance(SubActivity.this).getCategoryDao().insert(category);
                    return category;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Category category) {
                counter++;
                if (counter == totalItems) {
                    fetchCategories(parentCategory, "");
                }
            }
        }.execute();
    }

    /**
     * Place-story clicks are accepted and ignored in this activity.
     */
    @Override
    public void onPlaceStoryClick(Story story) {
    }

    /**
     * History clicks are accepted and ignored in this activity.
     */
    @Override
    public void onViewHistoryClick(Item history) {

    }

    /**
     * Opens a blank complaint form on the back stack. Its tag is ComplaintForm but its back-stack
     * name is Complaint Form, so popping it by name needs the spaced form.
     */
    @Override
    public void addNewComplaint() {
        ComplaintForm form = new ComplaintForm();
        getSupportFragmentManager().beginTransaction().replace(R.id.container, form, "ComplaintForm").addToBackStack("Complaint Form").commit();
    }

    /**
     * Opens the detail of one complaint above the current screen; back returns to that screen.
     */
    @Override
    public void showComplaintDetail(Complaint complaint) {
        ComplaintDetailFragment detailFragment = ComplaintDetailFragment.newInstance(complaint);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, detailFragment, "ComplaintDetailFragment").addToBackStack("ComplaintDetailFragment").commit();
    }

    /**
     * Loads employees. deptId 0 asks for everyone and omits the departmentid parameter, while a
     * positive id asks for one department. An ok, non-empty response deletes the matching cached
     * employees and saves the new ones. A non-ok response shows the cache with the server's
     * Response text. Transport failures use Constants.FailErr for the message rather than
     * ParseErr.
     */
    private void fetchEmployees(final Category item, final long deptId) {
        if (!CheckInternetUtil.isConnected(this)) {
            setUserAdapter(item, deptId, false, "");
        } else {
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.EMPLOYEE_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
            if (deptId > 0)
                params.put("departmentid", deptId);
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            Constants.getClient().get(getApplicationContext(), Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    if (jsonArray.length() > 0) {
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                try {
                                                    // The delete scope matches the request: one
                                                    // department's rows, or every employee row when all
                                                    // were requested.
                                                    if (deptId > 0) {
                                                        AppDB.getInstance(getApplicationContext()).getUserDao().deleteByDepartment(deptId);
                                                    } else {
                                                        AppDB.getInstance(getApplicationContext()).getUserDao().deleteAllEmployees();
                                                    }
                                                } catch (NumberFormatException ex) {
                                                    Log.e("mckarnal", "Error while fetching user", ex);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                // The loop starts only after the delete has
                                                // finished, so the delete cannot remove any new row.
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        parseAndSaveEmployee(jsonObject, item, deptId, jsonArray.length());
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.execute();
                                    }
                                } else {
                                    // A non-ok answer shows the cached employees; its Response
                                    // text is used only when none are cached.
                                    setUserAdapter(item, deptId, false, mainObj.getString("Response"));
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                setUserAdapter(item, deptId, false, Constants.ParseErr(e));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            progressBar.setVisibility(View.GONE);
                            setUserAdapter(item, deptId, false, Constants.FailErr(e));
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one employee as a User keyed by ContactID. The name comes from ContactName when that
     * key exists, otherwise from Name. deptId is the requested department, not a value from the
     * response. isInternal is true exactly when deptId is 0, the same condition setUserAdapter
     * passes when listing all employees.
     */
    private synchronized void parseAndSaveEmployee(final JSONObject employeeObj, final Category item, final long deptId, final int totalItems) throws Exception {
        new AsyncTask<Void, Void, User>() {
            @Override
            protected User doInBackground(Void... params) {
                try {
                    long contactId = employeeObj.getLong("ContactID");
                    User user = AppDB.getInstance(getApplicationContext()).getUserDao().getByUserId(contactId);
                    if (user == null) user = new User();
                    user.userId = contactId;
                    if (employeeObj.has("ContactName")) {
                        user.firstName = JsonUtil.parseString(employeeObj, "ContactName");
                    } else {
                        user.firstName = JsonUtil.parseString(employeeObj, "Name");
                    }
                    user.deptName = JsonUtil.parseString(employeeObj, "Department");
                    user.postName = JsonUtil.parseString(employeeObj, "Post");
                    user.mobileNo = JsonUtil.parseString(employeeObj, "MobileNo");
                    user.email = JsonUtil.parseString(employeeObj, "EmailID");
                    user.officeName = JsonUtil.parseString(employeeObj, "Office");
                    user.deptId = deptId;
                    // Marks rows saved from the all-employees request.
                    if (deptId == 0) user.isInternal = true;
                    else user.isInternal = false;
                    // 3 marks an employee entry
                    user.userType = 3;
                    // Insert user
                    AppDB.getInstance(getApplicationContext()).getUserDao().insert(user);
                    return user;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final User user) {
                counter++;
                if (counter == totalItems) {
                    setUserAdapter(item, deptId, false, "");
                }
            }
        }.execute();
    }

    /**
     * Reads cached employees for deptId; the second argument is true only for 0, the all-employees
     * case. Each user is turned into a Story by mapToStory so the shared stories list screen can
     * show them. With no rows, toastMessage appears as an alert dialog rather than a toast, and an
     * empty message shows nothing.
     */
    private void setUserAdapter(final Category item, final long deptId, final boolean callServer, final String toastMessage) {
        if (item != null) {
            new AsyncTask<Void, Void, List<User>>() {
                @Override
                protected List<User> doInBackground(Void... params) {
                    try {
                        return AppDB.getInstance(getApplicationContext()).getUserDao().getAllByDept(deptId, deptId == 0);
                    } catch (NumberFormatException ex) {
                        Log.e("mckarnal", "Error while fetching user", ex);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final List<User> items) {
                    if (items != null && items.size() > 0) {
                        List<Story> stories = new ArrayList<>();
                        for (User user : items) {
                            stories.add(user.mapToStory());
                        }
                        StoriesDetailFragment fragment = StoriesDetailFragment.newInstance(stories, item);
                        if (mAddToBack) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Stories Detail").addToBackStack("Stories Detail").commitAllowingStateLoss();
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Stories Detail").commitAllowingStateLoss();
                        }
                    } else if (!StringUtil.isEmpty(toastMessage)) {
                        handleDialog("Alert!", toastMessage, SubActivity.this);
                    }
                }
            }.execute();
        }
    }

    /**
     * Loads the department list. An ok, non-empty response clears the cached departments and saves
     * the returned ones. A non-ok response shows the cache with the server's Response text.
     */
    private void fetchDepartments(final Category category) {
        if (!CheckInternetUtil.isConnected(this)) {
            setDeptAdapter(category, "");
        } else {
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.DEPARTMENT_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            Constants.getClient().get(getApplicationContext(), Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    if (jsonArray.length() > 0) {
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                try {
                                                    // deleteAll and getAllDepartments both receive
                                                    // false, the same value parseAndSaveDepartment
                                                    // writes into isInternal.
                                                    AppDB.getInstance(getApplicationContext()).getDepartmentDao().deleteAll(false);
                                                } catch (NumberFormatException ex) {
                                                    Log.e("mckarnal", "Error while fetching departments", ex);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        parseAndSaveDepartment(jsonObject, category, jsonArray.length());
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.execute();
                                    }
                                } else {
                                    setDeptAdapter(category, mainObj.getString("Response"));
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                setDeptAdapter(category, Constants.ParseErr(e));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            // On failure, cached departments are shown; otherwise the error
                            // appears as an alert.
                            setDeptAdapter(category, Constants.ParseErr(e));
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one department keyed by DepartmentID with its name and icon path. The last
     * completion shows the list through setDeptAdapter.
     */
    private synchronized void parseAndSaveDepartment(final JSONObject deptObj, final Category item, final int totalItems) throws Exception {
        new AsyncTask<Void, Void, Department>() {
            @Override
            protected Department doInBackground(Void... params) {
                try {
                    long departmentId = deptObj.getLong("DepartmentID");
                    Department department = AppDB.getInstance(getApplicationContext()).getDepartmentDao().getByServerId(departmentId);
                    if (department == null) department = new Department();
                    department.serverId = departmentId;
                    department.isInternal = false;
                    department.deptName = JsonUtil.parseString(deptObj, "DepartmentName");
                    department.image = JsonUtil.parseString(deptObj, "IconPath");
                    // Insert departments
                    AppDB.getInstance(getApplicationContext()).getDepartmentDao().insert(department);
                    return department;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Department department) {
                counter++;
                if (counter == totalItems) {
                    setDeptAdapter(item, "");
                }
            }
        }.execute();
    }

    /**
     * Shows cached departments as categories. Each one's code is forced to DIR_DEPT, which
     * onCategoryItemClick routes to fetchEmployees with the category's serverId as the department
     * id. The tag and back-stack name join the parent category's name and serverId.
     */
    private void setDeptAdapter(final Category item, final String toastMessage) {
        if (item != null) {
            new AsyncTask<Void, Void, List<Department>>() {
                @Override
                protected List<Department> doInBackground(Void... params) {
                    try {
                        return AppDB.getInstance(getApplicationContext()).getDepartmentDao().getAllDepartments(false);
                    } catch (NumberFormatException ex) {
                        Log.e("mckarnal", "Error while fetching user", ex);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final List<Department> items) {
                    if (items != null && items.size() > 0) {
                        List<Category> categories = new ArrayList<>();
                        for (Department dept : items) {
                            Category category = dept.mapToCategory();
                            category.categoryCode = "DIR_DEPT";
                            categories.add(category);
                        }
                        CommonFragment fragment = CommonFragment.newInstance(categories, item);
                        if (mAddToBack) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, item.categoryName + item.serverId).addToBackStack(item.categoryName + item.serverId).commitAllowingStateLoss();
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, item.categoryName + item.serverId).commitAllowingStateLoss();
                        }
                    } else if (!StringUtil.isEmpty(toastMessage)) {
                        handleDialog("Alert!", toastMessage, SubActivity.this);
                    }
                }
            }.execute();
        }
    }

    /**
     * Opens navigation to the story's coordinates in the maps application whose package is named
     * here; when that app has no launch intent, nothing happens. For lat 10.5 and lng 20.25, the
     * data URI is google.navigation:q=10.5,20.25, built from the default string form of the
     * doubles.
     */
    @Override
    public void viewOnMap(Story selectedStory) {
        String location_url = "google.navigation:q=" + selectedStory.lat + "," + selectedStory.lng;
        Intent mapIntent = getPackageManager().getLaunchIntentForPackage("com.google.android.apps.maps");
        if (mapIntent == null) {
            // maps app not installed
            return;
        }
        mapIntent.setAction(android.content.Intent.ACTION_VIEW);
        mapIntent.setData(Uri.parse(location_url));
        startActivity(mapIntent);
    }

    /**
     * Downloads the file at the story's vdoUrl through DownloadPDF, which also receives the
     * progress bar. URLUtil.guessFileName takes the name from the URL, so a URL ending in
     * /notice.pdf gives notice.pdf.
     */
    @Override
    public void downloadFile(Story selectedStory) {
        String url = selectedStory.vdoUrl;
        String guessFileName = URLUtil.guessFileName(url, null, null);
        new DownloadPDF(progressBar, url, this, guessFileName, "").execute();
    }

    /**
     * Prepares the current user's review before opening the review screen. The story's own review
     * is reused when one is attached; otherwise the cached review for the user's contact id is
     * read off the main thread. On the main thread, a missing review becomes a new one, its
     * contact id and the chosen rating are set, and it is attached to the story that
     * ReviewFragment receives.
     */
    @Override
    public void updateRating(final Story selectedStory, final double rating, String review) {
        new AsyncTask<Void, Void, Review>() {

            @Override
            protected Review doInBackground(Void... params) {
                try {
                    // The attached review takes precedence; the cached lookup uses only the user's
                    // contact id.
                    Review review = selectedStory.userReview != null ? selectedStory.userReview : AppDB.getInstance(getApplicationContext()).getReviewDao().getByContactId(PreferenceUtil.getInstance(getApplicationContext()).getUserId());
                    return review;
                } catch (NumberFormatException ex) {
                    Log.e("mckarnal", "Error while fetching user", ex);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(Review review) {
                // A null result, from no cached review or a failed read, becomes a fresh Review.
                if (review == null) {
                    review = new Review();
                }
                review.contactId = PreferenceUtil.getInstance(getApplicationContext()).getUserId();
                review.rating = rating;
                selectedStory.userReview = review;
                ReviewFragment fragment = ReviewFragment.newInstance(selectedStory);
                // The review screen is stacked only when a fragment already exists, as with the
                // gallery form.
                if (getSupportFragmentManager().getFragments().size() > 0) {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "ReviewFragment").addToBackStack("ReviewFragment").commit();
                } else {
                    getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "ReviewFragment").commit();
                }
            }
        }.execute();
    }

    /**
     * Delegates to fetchReview, which calls onComplete when the refresh ends.
     */
    @Override
    public void fetchReviews(Story selectedStory, StoryDetailFragment.OnCompletion onComplete) {
        fetchReview(selectedStory, onComplete);
    }

    /**
     * Shows only the reviews already cached for the story's serverId and does not contact the
     * server. fetchReviews must refresh the cache for recent reviews to appear. An empty or failed
     * read shows a No Data Found alert.
     */
    @Override
    public void showReviews(final Story selectedStory) {
        new AsyncTask<Void, Void, List<Review>>() {
            @Override
            protected List<Review> doInBackground(Void... params) {
                try {
                    return AppDB.getInstance(getApplicationContext()).getReviewDao().getAllReviewsByItem(selectedStory.serverId);
                } catch (Exception ex) {
                    Log.e("mckarnal", "Error while fetching user", ex);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Review> reviews) {
                if (reviews != null && reviews.size() > 0) {
                    ReviewsDetailFragment fragment = ReviewsDetailFragment.newInstance(reviews);
                    if (mAddToBack) {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "ReviewsDetail").addToBackStack("ReviewsDetail").commitAllowingStateLoss();
                    } else {
                        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "ReviewsDetail").commitAllowingStateLoss();
                    }
                } else {
                    handleDialog("Alert!", "No Data Found", SubActivity.this);
                }
            }
        }.execute();
    }

    /**
     * Refreshes the reviews of one story and reports back through onComplete, which may be null.
     * The offline, non-ok, parse-error and request-failure paths call it directly. After a
     * successful refresh, the save that brings counter to the element count calls it. The story's
     * cached reviews are deleted before the new ones are saved.
     */
    private void fetchReview(final Story selectedStory, final StoryDetailFragment.OnCompletion onComplete) {
        if (!CheckInternetUtil.isConnected(this)) {
            if (onComplete != null) {
                onComplete.onComplete();
            }
        } else {
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.FETCH_REVIEWS_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
            params.put("ItemId", selectedStory.serverId);
            // MobileNo is always sent as an empty value.
            params.put("MobileNo", "");
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            Constants.getClient().get(getApplicationContext(), Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    if (jsonArray.length() > 0) {
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                try {
                                                    // Deletion uses the story's serverId before saving,
                                                    // so reviews removed on the server vanish from the
                                                    // cache.
                                                    AppDB.getInstance(getApplicationContext()).getReviewDao().deleteAll(selectedStory.serverId);
                                                } catch (NumberFormatException ex) {
                                                    Log.e("mckarnal", "Error while fetching departments", ex);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        parseAndSaveReviews(jsonObject, selectedStory, jsonArray.length(), onComplete);
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.execute();
                                    }
                                } else {
                                    if (onComplete != null) {
                                        onComplete.onComplete();
                                    }
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                if (onComplete != null) {
                                    onComplete.onComplete();
                                }
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            if (onComplete != null) {
                                onComplete.onComplete();
                            }
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one review keyed by ReviewID. itemId comes from the story, not the response, so
     * every saved review is linked to the story being refreshed. A Rating rejected with
     * NumberFormatException is stored as 0.0.
     */
    private synchronized void parseAndSaveReviews(final JSONObject reviewObj, final Story item, final int totalItems, final StoryDetailFragment.OnCompletion onComplete) throws Exception {
        new AsyncTask<Void, Void, Review>() {
            @Override
            protected Review doInBackground(Void... params) {
                try {
                    long reviewId = reviewObj.getLong("ReviewID");
                    Review review = AppDB.getInstance(getApplicationContext()).getReviewDao().getByServerId(reviewId);
                    if (review == null) review = new Review();
                    review.serverId = reviewId;
                    review.itemId = item.serverId;
                    review.itemName = JsonUtil.parseString(reviewObj, "ItemName");
                    review.remarks = JsonUtil.parseString(reviewObj, "Remarks");
                    review.userName = JsonUtil.parseString(reviewObj, "UserName");
                    review.mobileNo = JsonUtil.parseString(reviewObj, "MobileNo");
                    try {
                        review.rating = JsonUtil.parseDouble(reviewObj, "Rating");
                    } catch (NumberFormatException ex) {
                        review.rating = 0.0;
                    }
                    // Insert review
                    AppDB.getInstance(getApplicationContext()).getReviewDao().insert(review);
                    return review;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Review review) {
                counter++;
                // A null onComplete still lets the count advance; only the callback is skipped.
                if (counter == totalItems && onComplete != null) {
                    onComplete.onComplete();
                }
            }
        }.execute();
    }

    /**
     * Registers the search target and rebuilds the menu so onCreateOptionsMenu shows the search
     * item; passing null hides it.
     */
    @Override
    public void enableSearchListener(SearchListener listener) {
        curSearchListener = listener;
        supportInvalidateOptionsMenu();
    }

    /**
     * Loads the shared documents. Both ok and non-ok responses clear the whole document cache
     * first. An ok response with rows then saves them, and a non-ok response shows the emptied
     * result with the server's Response text. Offline or failed requests show whatever is cached.
     */
    private void fetchDocs(final Category item) {
        if (!CheckInternetUtil.isConnected(this)) {
            setDocAdapter(item, "");
        } else {
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.FETCH_SHARED_DOCS_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            Constants.getClient().get(getApplicationContext(), Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                final String reqRes = JsonUtil.response(mainObj);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    if (jsonArray.length() > 0) {
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                try {
                                                    AppDB.getInstance(getApplicationContext()).getDocDao().deleteAll();
                                                } catch (NumberFormatException ex) {
                                                    Log.e("mckarnal", "Error while fetching departments", ex);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        parseAndSaveDocs(jsonObject, item, jsonArray.length());
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.execute();
                                    }
                                } else {
                                    // A non-ok answer also clears every cached document before
                                    // showing the result, so the list shown afterwards is empty.
                                    new AsyncTask<Void, Void, Void>() {

                                        @Override
                                        protected Void doInBackground(Void... params) {
                                            try {
                                                AppDB.getInstance(getApplicationContext()).getDocDao().deleteAll();
                                            } catch (Exception ex) {
                                                Log.e("mckarnal", "Error while fetching departments", ex);
                                            }
                                            return null;
                                        }

                                        @Override
                                        protected void onPostExecute(Void aVoid) {
                                            setDocAdapter(item, reqRes);
                                        }
                                    }.execute();
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                setDocAdapter(item, Constants.ParseErr(e));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            setDocAdapter(item, Constants.ParseErr(e));
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one document keyed by ID and parses its Date with DateUtils.parseDocDate. When that
     * throws the HTTP client's ParseException, sharedStamp keeps its previous value and the row is
     * still saved.
     */
    private synchronized void parseAndSaveDocs(final JSONObject docObj, final Category item, final int totalItems) throws Exception {
        new AsyncTask<Void, Void, Document>() {
            @Override
            protected Document doInBackground(Void... params) {
                try {
                    long docId = docObj.getLong("ID");
                    Document document = AppDB.getInstance(getApplicationContext()).getDocDao().getByServerId(docId);
                    if (document == null) document = new Document();
                    document.serverId = docId;
                    try {
                        document.sharedStamp = DateUtils.parseDocDate(JsonUtil.parseString(docObj, "Date"));
                    } catch (ParseException pe) {
                        pe.printStackTrace();
                    }
                    document.remarks = JsonUtil.parseString(docObj, "Remarks");
                    document.docUrl = JsonUtil.parseString(docObj, "Document");
                    // Insert document
                    AppDB.getInstance(getApplicationContext()).getDocDao().insert(document);
                    return document;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Document document) {
                counter++;
                if (counter == totalItems) {
                    setDocAdapter(item, "");
                }
            }
        }.execute();
    }

    /**
     * Maps cached documents to stories and opens the stories list. When the cache is empty, an
     * alert with toastMessage appears first if the message is non-empty, and a DG category still
     * opens the empty list.
     */
    private void setDocAdapter(final Category item, final String toastMessage) {
        if (item != null) {
            new AsyncTask<Void, Void, List<Document>>() {
                @Override
                protected List<Document> doInBackground(Void... params) {
                    try {
                        return AppDB.getInstance(getApplicationContext()).getDocDao().getAllDocuments();
                    } catch (NumberFormatException ex) {
                        Log.e("mckarnal", "Error while fetching user", ex);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final List<Document> items) {
                    List<Story> stories = new ArrayList<>();
                    if (items != null && items.size() > 0) {
                        for (Document document : items) {
                            stories.add(document.mapToStory());
                        }
                        showStoriesFragment(stories, item);
                    } else {
                        if (!StringUtil.isEmpty(toastMessage)) {
                            handleDialog("Alert!", toastMessage, SubActivity.this);
                        }
                        if ("DG".equalsIgnoreCase(item.categoryCode)) {
                            showStoriesFragment(stories, item);
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Shared commit for the stories list; stacking follows mAddToBack at the time of the call.
     */
    private void showStoriesFragment(List<Story> stories, Category category) {
        StoriesDetailFragment fragment = StoriesDetailFragment.newInstance(stories, category);
        if (mAddToBack) {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Stories Detail").addToBackStack("Stories Detail").commitAllowingStateLoss();
        } else {
            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "Stories Detail").commitAllowingStateLoss();
        }
    }

    /**
     * Opens the form for sharing a new document on the back stack. The back-stack name Docs
     * Fragment differs from the tag DocsFragment.
     */
    @Override
    public void shareNewDocument(Category selectedCategory) {
        DocsFragment fragment = DocsFragment.newInstance(selectedCategory);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "DocsFragment").addToBackStack("Docs Fragment").commit();
    }

    /**
     * Stores 3 as the current UI so the next back press finishes the activity, then shows
     * PoleFragment with the caller's extras as its arguments.
     */
    @Override
    public void showSurveyResult(Bundle extras) {
        PreferenceUtil preferenceUtil = PreferenceUtil.getInstance(getApplicationContext());
        preferenceUtil.setCurrentUI(3);
        PoleFragment fragment = new PoleFragment();
        fragment.setArguments(extras);
        getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, "poleFragment").addToBackStack("poleFragment").commit();
    }

    /**
     * Loads the gallery list. An ok, non-empty response clears every cached gallery and saves the
     * returned ones. A non-ok response shows the cache with the server's Response text.
     */
    private void fetchGallery(final Category item) {
        if (!CheckInternetUtil.isConnected(this)) {
            setGalleryAdapter(item, "");
        } else {
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.GALLERY_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getApplicationContext()).getUserId());
            Log.v("URL:", "http://civic-portal.example/mobilelistener.aspx" + "?" + params.toString());
            Constants.getClient().get(getApplicationContext(), Constants.API_URL + params,
                    new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                            progressBar.setVisibility(View.GONE);
                            try {
                                String data = new String(response, "UTF-8");
                                JSONObject mainObj = new JSONObject(data);
                                if (JsonUtil.okStatus(mainObj)) {
                                    final JSONArray jsonArray = mainObj.getJSONArray("Data");
                                    if (jsonArray.length() > 0) {
                                        new AsyncTask<Void, Void, Void>() {

                                            @Override
                                            protected Void doInBackground(Void... params) {
                                                try {
                                                    // Every gallery row is cleared, not just one
                                                    // category's, because this list covers all
                                                    // galleries.
                                                    AppDB.getInstance(getApplicationContext()).getGalleryDao().deleteAll();
                                                } catch (NumberFormatException ex) {
                                                    Log.e("mckarnal", "Error while fetching gallery", ex);
                                                }
                                                return null;
                                            }

                                            @Override
                                            protected void onPostExecute(Void aVoid) {
                                                for (int i = 0; i < jsonArray.length(); i++) {
                                                    JSONObject jsonObject = null;
                                                    try {
                                                        jsonObject = jsonArray.getJSONObject(i);
                                                        parseAndSaveGallery(jsonObject, item, jsonArray.length());
                                                    } catch (Throwable tx) {
                                                        tx.printStackTrace();
                                                    }
                                                }
                                            }
                                        }.execute();
                                    }
                                } else {
                                    setGalleryAdapter(item, mainObj.getString("Response"));
                                }
                            } catch (Throwable e) {
                                e.printStackTrace();
                                setGalleryAdapter(item, Constants.ParseErr(e));
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                            setGalleryAdapter(item, Constants.ParseErr(e));
                            progressBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    });
        }
    }

    /**
     * Upserts one gallery keyed by GalleryID, with its name and with TotalImage as itemCount. The
     * last completion shows the list through setGalleryAdapter.
     */
    private synchronized void parseAndSaveGallery(final JSONObject galleryObj, final Category item, final int totalItems) throws Exception {
        new AsyncTask<Void, Void, Gallery>() {
            @Override
            protected Gallery doInBackground(Void... params) {
                try {
                    long galleryId = galleryObj.getLong("GalleryID");
                    Gallery gallery = AppDB.getInstance(getApplicationContext()).getGalleryDao().getByServerId(galleryId);
                    if (gallery == null) gallery = new Gallery();
                    gallery.serverId = galleryId;
                    gallery.name = JsonUtil.parseString(galleryObj, "GalleryName");
                    gallery.itemCount = JsonUtil.parseInt(galleryObj, "TotalImage");
                    // Insert gallery
                    AppDB.getInstance(getApplicationContext()).getGalleryDao().insert(gallery);
                    return gallery;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(final Gallery gallery) {
                counter++;
                if (counter == totalItems) {
                    setGalleryAdapter(item, "");
                }
            }
        }.execute();
    }

    /**
     * Shows cached galleries as categories. Each one gets the SUBGALLERY code and keeps the
     * Gallery itself in actualObject. onCategoryItemClick routes that code to GalleryForm, and
     * onCategoryCountClick routes it to fetchGalleryItems. With nothing cached, toastMessage
     * appears as an alert when it is non-empty.
     */
    private void setGalleryAdapter(final Category item, final String toastMessage) {
        if (item != null) {
            new AsyncTask<Void, Void, List<Gallery>>() {
                @Override
                protected List<Gallery> doInBackground(Void... params) {
                    try {
                        return AppDB.getInstance(getApplicationContext()).getGalleryDao().getAllGalleries();
                    } catch (NumberFormatException ex) {
                        Log.e("mckarnal", "Error while fetching user", ex);
                        return null;
                    }
                }

                @Override
                protected void onPostExecute(final List<Gallery> items) {
                    if (items != null && items.size() > 0) {
                        List<Category> categories = new ArrayList<>();
                        for (Gallery gallery : items) {
                            Category category = gallery.mapToCategory();
                            category.categoryCode = "SUBGALLERY";
                            category.actualObject = gallery;
                            categories.add(category);
                        }
                        CommonFragment fragment = CommonFragment.newInstance(categories, item);
                        if (mAddToBack) {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, item.categoryName + item.serverId).addToBackStack(item.categoryName + item.serverId).commitAllowingStateLoss();
                        } else {
                            getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment, item.categoryName + item.serverId).commitAllowingStateLoss();
                        }
                    } else if (!StringUtil.isEmpty(toastMessage)) {
                        handleDialog("Alert!", toastMessage, SubActivity.this);
                    }
                }
            }.execute();
        }
    }
}
