/*
 * Downloads reference data from a remote API and stores it in the local Room-style database behind
 * AppDB. onHandleIntent runs on the IntentService worker thread and picks a sync by the intent's
 * action. The matching get method sends an HTTP GET through the shared client from Constants. Its
 * response handler checks the status with JsonUtil.okStatus, walks the JSON arrays, and passes
 * each element to a parseAndSave method. Each parseAndSave method queues its own AsyncTask that
 * builds one model object and inserts it through a DAO. A failed element is logged and skipped, so
 * the loop carries on with the next one.
 */
package com.alroro.mckarnal.mHelper;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.annotation.Nullable;
import android.util.Log;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mModel.AOI;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.District;
import com.alroro.mckarnal.mModel.Feature;
import com.alroro.mckarnal.mModel.Ward;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

public class MCService extends IntentService {


    public MCService() {
        // The string is the worker thread's name. IntentService handles one queued intent at a
        // time on that thread and stops itself once the queue is empty.
        super("com.alroro.mckarnal.MCService");
    }

    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        Log.d("mckarnal", "------- START SERVICE ID"+intent.getAction());

        // Only the two action strings below do any work. Any other action just falls through to
        // the completion log.
        if (intent.getAction().equals("SYNC_DISTRICTS")){
            // A missing "step" extra reads as 0. Zero and negative steps are ignored, so a caller
            // must pass a positive step for the district request to be sent.
            int stepCountApi = intent.getIntExtra("step", 0);
            if(stepCountApi>0){
                getDistricts(getApplicationContext(), stepCountApi);
            }
        }
        else if (intent.getAction().equals("SYNC_AREA_FEATURE")){
            getAreaFeature(getApplicationContext());
        }
        Log.d("mckarnal", "------- Completed"+intent.getAction());
    }

    /**
     * Asks the server for one page of districts, chosen by step, and saves each returned row. The
     * rows are written later by background tasks, so the database may still be filling after this
     * method and its callback return.
     */
    public void getDistricts(Context context, int step) {

        RequestParams params = new RequestParams();
        params.put("method", Constants.SYNC_DISTRICS_METHOD);
        params.put("step", step);

        Log.d("URL:", "http://mck.backend.example/mobilelistener.aspx?");
        Constants.getSyncClient().get(context, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject taskResponse = new JSONObject(response);
                    // Anything that fails okStatus, lacks "Data", or has an empty "Data" array
                    // writes nothing. Unreadable bytes or invalid JSON land in the outer catch and
                    // are only logged.
                    if (JsonUtil.okStatus(taskResponse)) {

                        if (taskResponse.has("Data")) {
                            JSONArray data = taskResponse.getJSONArray("Data");

                            if (data.length() > 0) {
                                for (int i = 0; i < data.length(); i++) {
                                    // The per-row try lets one malformed district be skipped
                                    // without stopping the rows after it.
                                    try {

                                        JSONObject jObject = data.getJSONObject(i);
                                        parseAndSaveDisrict(jObject);

                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    Log.e("mckarnal", "Error While parsing response", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }

            @Override
            public void onRetry(int retryNo) {

            }
        });
    }

    /**
     * The lock is held only while the AsyncTask is created and queued. The read and insert run
     * later on the AsyncTask thread, so the lock does not order the inserts themselves.
     */
    private synchronized void parseAndSaveAOI(final JSONObject aoiObj) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AOI aoi = new AOI();
                    // getLong and getString throw when "InterestID" or "AreaOfInterest" is
                    // missing. The catch below then drops the whole row, so nothing partial is
                    // inserted.
                    aoi.serverId = aoiObj.getLong("InterestID");
                    aoi.areaName = aoiObj.getString("AreaOfInterest");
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

    private synchronized void parseAndSaveWard(final JSONObject wardObj) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Ward ward = new Ward();
                    // All three keys are required. If any is absent, the catch below drops the
                    // ward before insert.
                    ward.serverId = wardObj.getLong("WardID");
                    ward.wardNo = wardObj.getString("WardNo");
                    ward.wardDescription = wardObj.getString("Description");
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

    private synchronized void parseAndSaveDisrict(final JSONObject dataObj) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    District district = new District();
                    // These six required keys fill the District. One missing key skips the whole
                    // insert.
                    district.districtId = dataObj.getLong("DistrictID");
                    district.stateId = dataObj.getLong("StateID");
                    district.countryId = dataObj.getLong("CountryID");
                    district.districtName = dataObj.getString("DistrictName");
                    district.stateName = dataObj.getString("StateName");
                    district.countryName = dataObj.getString("CountryName");
                    AppDB.getInstance(getApplicationContext()).getDistrictDao().insert(district);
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
     * Fetches areas of interest and wards in one response, where "Data" is an object that holds an
     * "AOI" array and a "Wards" array. The AOI rows are queued first, then the ward rows.
     */
    public void getAreaFeature(Context context) {

        RequestParams params = new RequestParams();
        params.put("method", Constants.SYNC_AREA_FEATURE_METHOD);
        Log.d("URL:", "http://mck.backend.example/mobilelistener.aspx?"+params);
        Constants.getSyncClient().get(context, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    String response = new String(responseBody, "UTF-8");
                    JSONObject taskResponse = new JSONObject(response);
                    if (JsonUtil.okStatus(taskResponse)) {

                        if (taskResponse.has("Data")) {
                            JSONObject dataObj = taskResponse.getJSONObject("Data");
                            // getJSONArray throws when "AOI" is absent. The outer catch then ends
                            // the handler, so the wards are skipped too. A missing "Wards" after a
                            // present "AOI" still lets the AOI tasks already queued run.
                            JSONArray aoiList = dataObj.getJSONArray("AOI");
                            if (aoiList.length() > 0) {
                                for (int i = 0; i < aoiList.length(); i++) {
                                    try {

                                        JSONObject jObject = aoiList.getJSONObject(i);
                                        parseAndSaveAOI(jObject);

                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            }
                            JSONArray wardsList = dataObj.getJSONArray("Wards");
                            if (wardsList.length() > 0) {
                                for (int i = 0; i < wardsList.length(); i++) {
                                    try {

                                        JSONObject jObject = wardsList.getJSONObject(i);
                                        parseAndSaveWard(jObject);

                                    } catch (Throwable t) {
                                        t.printStackTrace();
                                    }
                                }
                            }


                        }

                    }
                } catch (Exception e) {
                    Log.e("mckarnal", "Error While parsing response", e);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                                  Throwable error) {

            }

            @Override
            public void onRetry(int retryNo) {

            }
        });
    }

    /**
     * Saves one category row and also a Feature that mirrors its id, name and order. The method is
     * static, so the caller passes the Context that is used to open AppDB.
     */
    public static synchronized void parseAndSaveFeature(final JSONObject featObj, final Context context) throws Exception {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    Category category = new Category();
                    category.serverId = JsonUtil.parseLong(featObj, "CategoryID");
                    category.categoryName = JsonUtil.parseString(featObj, "CategoryName");
                    category.sortOrder = JsonUtil.parseInt(featObj, "SortOrder");

                    // The Feature is inserted before the rest of the category is parsed. If a
                    // later field fails, for example StampDate, the Feature stays stored while the
                    // Category insert is skipped by the catch.
                    Feature feature= new Feature();
                    feature.serverId = category.serverId;
                    feature.featureName = category.categoryName;
                    feature.orderNo = category.sortOrder;
                    // categoryId equals serverId, so a feature points at the category with the
                    // same server id.
                    feature.categoryId = category.serverId;
                    AppDB.getInstance(context).getFeatureDao().insert(feature);

                    category.parentID = JsonUtil.parseLong(featObj, "ParentID");
                    category.description = JsonUtil.parseString(featObj, "Description");
                    category.icon = JsonUtil.parseString(featObj, "Icon");
                    // Only a NumberFormatException from parseInt is mapped to 0. When "LayoutType"
                    // is absent, layoutType keeps whatever default Category gives it.
                    try {
                        if (featObj.has("LayoutType")) {
                            category.layoutType = JsonUtil.parseInt(featObj, "LayoutType");
                        }
                    } catch (NumberFormatException e) {
                        category.layoutType = 0;
                    }
                    category.isExternalLink = JsonUtil.parseBool(featObj, "IsExternalLink");
                    category.isAddress = JsonUtil.parseBool(featObj, "IsAddress");
                    category.isContactNo = JsonUtil.parseBool(featObj, "IsContactNo");
                    category.isOtherContactNo = JsonUtil.parseBool(featObj, "IsOtherContactNo");
                    category.isWebSite = JsonUtil.parseBool(featObj, "IsWebsite");
                    category.isEmailId = JsonUtil.parseBool(featObj, "IsEmailID");
                    category.isLat = JsonUtil.parseBool(featObj, "IsLat");
                    category.isLng = JsonUtil.parseBool(featObj, "IsLng");
                    category.isStartOn = JsonUtil.parseBool(featObj, "IsStartsOn");
                    category.isEndsOn = JsonUtil.parseBool(featObj, "IsEndsOn");
                    category.isOpensAt = JsonUtil.parseBool(featObj, "IsOpensat");
                    category.isClosesat = JsonUtil.parseBool(featObj, "IsClosesat");
                    category.isTimings = JsonUtil.parseBool(featObj, "IsTimings");
                    category.isBusStandDistance = JsonUtil.parseBool(featObj, "IsBusStandDistance");
                    category.isAirportDistance = JsonUtil.parseBool(featObj, "IsAirportDistance");
                    category.isStationDistance = JsonUtil.parseBool(featObj, "IsStationDistance");
                    category.isCharges = JsonUtil.parseBool(featObj, "IsCharges");
                    category.isRatings = JsonUtil.parseBool(featObj, "IsRatings");
                    category.isAdmin = JsonUtil.parseBool(featObj, "IsAdmin");
                    category.hasSubcategory = JsonUtil.parseBool(featObj, "HasCategories");
                    category.categoryCode = JsonUtil.parseString(featObj, "CategoryCode");
                    category.stampDate = DateUtils.parseDate(JsonUtil.parseString(featObj, "StampDate"));

                    AppDB.getInstance(context).getCategoryDao().insert(category);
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
     * Requests feeders with method "4" and a fixed user id, and only logs each FeederID. Nothing
     * is saved to the database.
     */
    public void fetchFeeders(Context context) {

        RequestParams params = new RequestParams();
        params.put("method", "4");
        params.put("userid", 1681);

        // The params are appended to API_URL as a query string, in the form
        // "method=4&userid=1681", instead of being passed to get() the way the other requests do.
        String url = Constants.API_URL+params;
        Log.d("URL:", url);
        Constants.getSyncClient().get(context, url, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Without a charset, the bytes are decoded with the platform default. An empty
                // body skips parsing entirely.
                String response = new String(responseBody);

                if (!response.isEmpty()) {
                    try {
                        JSONObject obj = new JSONObject(response);
                        if (obj.has("Data")) {
                            JSONArray dataArray = obj.getJSONArray("Data");
                            if (dataArray.length() > 0) {
                                // Status and Response come from the first element only. The whole
                                // array is walked just when that status is "1", so a first row
                                // with status "0" means no ids are logged.
                                String status = dataArray.getJSONObject(0).getString("Status");
                                String message = dataArray.getJSONObject(0).getString("Response");


                                if ("1".equalsIgnoreCase(status)) {
                                    for (int i = 0; i < dataArray.length(); i++) {
                                        String feeder_id = dataArray.getJSONObject(i).getString("FeederID");
                                        Log.d("mckarnal", "------->"+feeder_id);
                                    }

                                }
                            }
                        }
                    } catch (Exception e) {
                        Log.e("mckarnal", "Error While parsing response", e);
                    }
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] b, Throwable error) {


            }

            @Override
            public void onRetry(int retryNo) {

            }
        });
    }

}
