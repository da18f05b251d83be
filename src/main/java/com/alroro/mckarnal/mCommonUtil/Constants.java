/*
 * Gathers values the app shares: user-facing message texts, integer codes for server methods,
 * server URLs, one static slot for the signed-in user, and groups of request and response key
 * names held as interfaces. Most key groups extend Common, so each one also carries the method,
 * Response and Status keys without declaring them again. Two factory methods build loopj HTTP
 * clients with the same timeouts, retry policy and gzip header: one client blocks and the other is
 * asynchronous. ParseErr and FailErr turn a caught exception into a display message that starts
 * with one of the fixed texts.
 */
package com.alroro.mckarnal.mCommonUtil;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.alroro.mckarnal.mModel.User;

public class Constants {
    public static final String TAG = "mckarnal";
    public static final String ALERT_TITLE = "Alert!";
    public static final String INFO_TITLE = "Info";
    public static final String NO_INTERNET = "No Internet Connection";
    public static final String NO_DATA_FOUND = "No Data Found";
    /**
     * FailErr and ParseErr both begin their messages with FAIL_REQ_MESSAGE and
     * PARSE_ERROR_MESSAGE, so editing these texts changes every message those helpers return.
     */
    public static final String FAIL_REQ_MESSAGE = "Request Failed. Please try after sometime.";
    public static final String PARSE_ERROR_MESSAGE = "Error While Parsing Response.";
    public static final String OTP_NOT_MATCH = "Otp Not Matched. Please enter correct otp or get new otp.";
    /**
     * A single pipe character. String.split takes a regex, and in a regex an unescaped | matches
     * the empty string, so splitting on this value needs Pattern.quote or an escape.
     */
    public static final String SPLITTER_PIPE = "|";
    /**
     * Method codes are plain ints with gaps in the sequence (there is no 19 or 24), so they can't
     * serve as contiguous array indexes.
     */
    public static final int LOGIN_METHOD = 1;
    public static final int OTP_METHOD = 1;
    public static final int REGISTER_METHOD = 2;
    public static final int PROFILE_METHOD = 3;
    public static final int SYNC_DISTRICS_METHOD = 4;
    public static final int SYNC_AREA_FEATURE_METHOD = 5;
    public static final int SUB_CATEGORIES_METHOD = 6;
    public static final int ITEM_METHOD = 7;
    public static final int COMPLAINT_NATURE_METHOD = 8;
    public static final int FETCH_COMPLAINTS_METHOD = 9;
    public static final int UPDATE_COMPLAINT_METHOD = 10;
    public static final int GET_POLL_METHOD = 11;
    public static final int POST_POLL_ANSWER_METHOD = 12;
    public static final int UPDATE_COMPLAINT_STATUS_METHOD = 13;
    public static final int RATING_METHOD = 14;
    public static final int FETCH_REVIEWS_METHOD = 15;
    public static final int SHARE_DOC_METHOD = 16;
    public static final int GALLERY_METHOD = 17;
    public static final int UPLOAD_GALLERY_PHOTO_METHOD = 18;
    public static final int FETCH_SHARED_DOCS_METHOD = 20;
    public static final int GOOGLE_LOGIN_METHOD = 21;
    public static final int EMPLOYEE_METHOD = 22;
    public static final int DEPARTMENT_METHOD = 23;
    public static final int FORGOT_PWD_METHOD = 25;
    public static final int VIEW_GALLERY_METHOD = 26;
    public static final int MARRIAGE_REGISTER_METHOD = 27;
    public static final int FORM_ATTACHMENT_METHOD = 28;

    /**
     * Typed long, so it can be assigned to or compared with long id fields without a cast; -1
     * can't equal any id that is zero or positive.
     */
    public static final long DUMMY_ID = -1;
    // Server addresses: each is a Java system property (standin.StandInServer.start sets them), else the default.
    public static final String API_URL = System.getProperty("mckarnal.api.url", "http://mobile-api.example/mobilelistener.aspx?");
    /**
     * API_URL and PLACES_URL end in '?', so a query string can be appended to them directly. This
     * default already carries a query, so any extra parameter needs a leading '&'. PAGES_URL ends
     * in '/', ready for a path.
     */
    public static final String WEATHER_URL = System.getProperty("mckarnal.weather.url", "http://api.weatherapi.com/v1/current.json?key=YOUR_WEATHERAPI_KEY&q=Karnal");
    /**
     * Each of these static finals is read once, when Constants is initialized. A property set
     * after the class is first touched has no effect.
     */
    public static final String PLACES_URL = System.getProperty("mckarnal.places.url", "https://maps.googleapis.com/maps/api/place/nearbysearch/json?");
    public static final String PAGES_URL = System.getProperty("mckarnal.pages.url", "http://civic-portal.example/");

    /**
     * Static and not final, so it is null until some code assigns it. Every reader in the process
     * then sees that same reference, and any later assignment replaces it for all of them.
     */
    public static User CurrentUser;

    /**
     * Fields of an interface are implicitly public static final. These codes mix forms: most are
     * two uppercase letters, but Weather, SmCity, DIR_DEPT and SUBGALLERY are not, so code that
     * compares them must keep each exact spelling and case.
     */
    public interface CategoryLayoutType {
        //       LIST=List Layout
//       NY=Nearby Layout
//       CS=Complaint List Layout
//       ND=News Feed
//       AS=Announcement Layout
//       DY=Directory Layout
//       CR=Calendar Layout
//       AT=Static data
//       CBSV City Bus Schedule
//       TS Train Service
//       Weather Weather Layout
//       DIR_DEPT Department List Layout
//       ED Employee directory
//       SmCity Smart City
//       SY Surveys List Layout
//       HM Health
//       DR Disaster
//       FS Forms
//       EY Emergency
//       GY Gallery
//       SUBGALLERY Subgallery
        String LIST_LAYOUT = "LIST";
        String NEAR_BY_LAYOUT = "NY";
        String COMPLAINT_LAYOUT = "CS";
        String NEWS_FEED = "ND";
        String ANNOUNCEMENTS = "AS";
        String DIRECTORY_LAYOUT = "DY";
        String CALENDAR_LAYOUT = "CR";
        String ABOUT_LAYOUT = "AT";
        String CITY_BUS_SERVICE = "CBSV";
        String TRAIN_SCHEDULE = "TS";
        String WEATHER = "Weather";
        String DIRECTORY_DEPT_LAYOUT = "DIR_DEPT";
        String EMP_DIRECTORY = "ED";
        String SMART_CITY = "SmCity";
        String SURVEY = "SY";
        String HEALTH = "HM";
        String DISASTER_LAYOUT = "DR";
        String FORMS = "FS";
        String EMERGENCY = "EY";
        String GALLERY_LAYOUT = "GY";
        String SUB_GALLERY_LAYOUT = "SUBGALLERY";
        String DOC_SHARING = "DG";
        String ONLINE_PAYMENT ="OT";
    }

    /**
     * Sub-interfaces inherit these keys. For example, Complaint.status resolves to "Status" even
     * though Complaint never declares it.
     */
    public interface Common {
        String method = "method";
        String response = "Response";
        String status = "Status";
    }

    /**
     * Adds only the OTP key to the shared ones.
     */
    public interface Other extends Common {
        String otp = "OTP";
    }

    public interface AOI extends Common {
        String InterestID = "InterestID";
        String AreaOfInterest = "AreaOfInterest";
    }

    public interface Feature extends Common {
        String FeatureID = "FeatureID";
        String FeatureName = "FeatureName";
        String OrderNo = "OrderNo";
        String CategoryID = "CategoryID";
    }

    public interface ComplaintNatureParam extends Common {
        String ComplaintNatureID = "ComplaintNatureID";
        String ComplaintNature = "ComplaintNature";
        String Guidelines = "Guidelines";
        String ParentID = "ParentID";
    }

    /**
     * Declares CategoryID with the same string as Feature.CategoryID and Item.CategoryID. Each
     * interface holds its own constant, so changing one key's text leaves the others unchanged.
     */
    public interface Category extends Common {
        String CategoryID = "CategoryID";
        String CategoryName = "CategoryName";
        String CategoryCode = "CategoryCode";
        String Description = "Description";
        String Icon = "Icon";
        String ParentID = "ParentID";
        String IsClosesat = "IsClosesat";
        String IsOpensat = "IsOpensat";
        String IsAdmin = "IsAdmin";
        String LayoutType = "LayoutType";
        String IsContactNo = "IsContactNo";
        String IsAddress = "IsAddress";
        String IsOtherContactNo = "IsOtherContactNo";
        String IsWebsite = "IsWebsite";
        String IsEmailID = "IsEmailID";
        String IsExternalLink = "IsExternalLink";
        String IsLat = "IsLat";
        String IsLng = "IsLng";
        String IsBusStandDistance = "IsBusStandDistance";
        String IsAirportDistance = "IsAirportDistance";
        String IsStationDistance = "IsStationDistance";
        String IsStartsOn = "IsStartsOn";
        String IsEndsOn = "IsEndsOn";
        String IsRatings = "IsRatings";
        String IsCharges = "IsCharges";
        String IsTimings = "IsTimings";
        /**
         * The only key in this group whose Java name starts in lowercase; its string is still
         * "ShowToWhom".
         */
        String showToWhom = "ShowToWhom";
        String StampDate = "StampDate";
        String SortOrder = "SortOrder";
        String HasCategories = "HasCategories";
    }

    public interface Wards extends Common {
        String WardID = "WardID";
        String WardNo = "WardNo";
        String Description = "Description";
    }

    public interface District extends Common {
        String DistrictID = "DistrictID";
        String DistrictName = "DistrictName";
        String StateID = "StateID";
        String StateName = "StateName";
        String CountryID = "CountryID";
        String CountryName = "CountryName";
    }

    /**
     * Key strings keep their exact casing, for example Contactid and Wardid with a lowercase 'id'
     * beside WardNo.
     */
    public interface Complaint extends Common {
        String ComplaintID = "ComplaintID";
        String Remarks = "Remarks";
        String ComplaintType = "ComplaintType";
        String Category = "Category";
        String SubCategory = "SubCategory";
        String ComplaintStatus = "ComplaintStatus";
        String Address = "Address";
        String Stamp = "Stamp";
        String Attachment = "Attachment";
        String MobileNo = "MobileNo";
        String Name = "Name";
        String Contactid = "Contactid";
        String WardNo = "WardNo";
        String Description = "Description";
        String Lat = "Lat";
        String Lng = "Lng";
        String Wardid = "Wardid";

    }

    /**
     * FILENAME's string starts in lowercase ("fileName"), unlike the other keys in this group.
     */
    public interface DocShare extends Common {
        String RecipientID = "RecipientID";
        String Title = "Title";
        String Remarks = "Remarks";
        String Attachment = "Attachment";
        String Category = "Category";
        String FILENAME = "fileName";
        String Contactid = "Contactid";
        String Lat = "Lat";
        String Lng = "Lng";
    }

    public interface Gallery extends Common {
        String GalleryID = "GalleryID";
        String GalleryName = "GalleryName";
        String ImageFile = "ImageFile";
        String ImageName = "ImageName";
        String Description = "Description";
        String Lat = "Lat";
        String Lng = "Lng";
        String TotalImage = "TotalImage";

    }

    /**
     * Inherits every Gallery key and, through Gallery, every Common key. Its own ImageName hides
     * Gallery.ImageName, and both hold "ImageName", so either reference yields the same key.
     */
    public interface GalleryImage extends Gallery {
        String ImagePath = "ImagePath";
        String ImageID = "ImageID";
        String ImageName = "ImageName";
    }

    public interface Doc extends Common {
        String Date = "Date";
        String Document = "Document";
        String Remarks = "Remarks";
        String ID = "ID";
    }

    /**
     * One key for each of the four answer options, a to d, plus pollid for the poll itself.
     */
    public interface Poll extends Common {
        String IsOptiona = "IsOptiona";
        String IsOptionb = "IsOptionb";
        String IsOptionc = "IsOptionc";
        String IsOptiond = "IsOptiond";
        String pollid = "pollid";
    }

    public interface Review extends Common {
        String ReviewID = "ReviewID";
        String ItemName = "ItemName";
        String ItemId = "ItemId";
        String MobileNo = "MobileNo";
        String UserName = "UserName";
        String Remarks = "Remarks";
        String Rating = "Rating";
    }

    /**
     * Several Java names differ from their strings in case (Username is "username"), and gmailid,
     * departmentid and token are lowercase in both.
     */
    public interface Contact extends Common {
        String ContactID = "ContactID";
        String Name = "Name";
        String Username = "username";
        String gmailid = "gmailid";
        String Password = "Password";
        String DeviceID = "DeviceID";
        String Address = "Address";
        String AreaOfInterest = "AreaOfInterest";
        String DOB = "DOB";
        String DOM = "DOM";
        String Photograph = "Photograph";
        String SOSContact1 = "SOSContact1";
        String SOSContact2 = "SOSContact2";
        String Post = "Post";
        String PhotoPath = "PhotoPath";
        String WardNo = "WardNo";
        String EmailID = "EmailID";
        String Office = "Office";
        String ContactName = "ContactName";
        String MobileNo = "MobileNo";
        String ContactType = "ContactType";
        String Department = "Department";
        String GroupID = "GroupID";
        String StateName = "StateName";
        String DistrictName = "DistrictName";
        String CountryName = "CountryName";
        String StateID = "StateID";
        String DistrictID = "DistrictID";
        String CountryID = "CountryID";
        String WardID = "WardID";
        String PostID = "PostID";
        String departmentid = "departmentid";
        String token = "token";
    }

    public interface Department extends Common {
        String DepartmentID = "DepartmentID";
        String DepartmentName = "DepartmentName";
        String IconPath = "IconPath";
    }

    public interface Item extends Common {
        String ItemID = "ItemID";
        String ItemName = "ItemName";
        String Description = "Description";
        String MediumPhoto = "MediumPhoto";
        String LargePhoto = "LargePhoto";
        String SmallPhoto = "SmallPhoto";
        String Rating = "Rating";
        String Lat = "Lat";
        String Lng = "Lng";
        String Timings = "Timings";
        String ContactNo = "ContactNo";
        String OtherContactNo = "OtherContactNo";
        String EmailID = "EmailID";
        String Website = "Website";
        String Address = "Address";
        String StationDistance = "StationDistance";
        String AirportDistance = "AirportDistance";
        String BusStandDistance = "BusStandDistance";
        String ExternalLink = "ExternalLink";
        /**
         * Item declares Status next to the inherited Common.status. Both hold "Status", so either
         * name gives the same key.
         */
        String Status = "Status";
        String SortOrder = "SortOrder";
        String CategoryID = "CategoryID";
        String Opensat = "Opensat";
        String Closesat = "Closesat";
        String Startson = "Startson";
        String Endson = "EndsOn";
        String Charges = "Charges";
        String ImageUrl = "ImageUrl";
        String ItemLayout = "ItemLayout";
        String VideoURL = "VideoURL";
    }

    /**
     * Integer codes, unlike the strings in CategoryLayoutType, so they fit switch statements and
     * int extras directly.
     */
    public interface StoryLayoutType {
        int FULL_STORY = 1;
        int CARD_LAYOUT = 2;
    }

    /**
     * NONE is 0, the default value of an int field, so an int field of this kind that is never
     * assigned reads as NONE.
     */
    public interface CurrentUI {
        int NONE = 0;
        int DISASTER_PROC = 1;
        int PROFILE = 2;
        int SURVEY_RESULT = 3;
    }

    /**
     * Groom and bride keys share the same suffixes (DOB, Religion, ... RuralUrban), and the venue
     * reuses the address-part suffixes plus VenueAddress. A new per-person field therefore
     * normally needs both a Groom and a Bride key.
     */
    public interface WeddingParams extends Common {
        /**
         * The Java name carries a _Param suffix, but the key sent is just "Type".
         */
        String Type_Param = "Type";
        String MobileNo = "MobileNo";
        String ApplicantName = "ApplicantName";
        String ApplicantAddress = "ApplicantAddress";
        String EmailID = "EmailID";
        String AttachmentName = "AttachmentName";
        String File = "File";
        String Lat = "Lat";
        String Lng = "Lng";
        String ChallanNo = "ChallanNo";
        String ChallanDate = "ChallanDate";
        String Referenceid = "Referenceid";
        String Stamp = "Stamp";
        String Contactid = "Contactid";
        String Remarks = "Remarks";

        String GroomNationality = "GroomNationality";
        String BrideNationality = "BrideNationality";
        String GroomAdhaarNo = "GroomAdhaarNo";
        String BrideAdhaarNo = "BrideAdhaarNo";
        String PlaceOfRegistration = "PlaceOfRegistration";
        String DateOfMarriage = "DateOfMarriage";
        String ModeOfPayment = "ModeOfPayment";
        String Mode = "Mode";
        String Witness1Name = "Witness1Name";
        String Witness1Address = "Witness1Address";
        String Witness2Name = "Witness2Name";
        String Witness2Address = "Witness2Address";

        String GroomDOB = "GroomDOB";
        String GroomReligion = "GroomReligion";
        String GroomOccupation = "GroomOccupation";
        String GroomMaritalStatus = "GroomMaritalStatus";
        String GroomFatherName = "GroomFatherName";
        String GroomMotherName = "GroomMotherName";
        String GroomPermanentAddress = "GroomPermanentAddress";
        String GroomDwellingAddressSince = "GroomDwellingAddressSince";
        String GroomCorrespondenceAddress = "GroomCorrespondenceAddress";
        String GroomVillageTown = "GroomVillageTown";
        String GroomTehsil = "GroomTehsil";
        String GroomDistrict = "GroomDistrict";
        String GroomState = "GroomState";
        String GroomCountry = "GroomCountry";
        String GroomRuralUrban = "GroomRuralUrban";

        String BrideDOB = "BrideDOB";
        String BrideReligion = "BrideReligion";
        String BrideOccupation = "BrideOccupation";
        String BrideMaritalStatus = "BrideMaritalStatus";
        String BrideFatherName = "BrideFatherName";
        String BrideMotherName = "BrideMotherName";
        String BridePermanentAddress = "BridePermanentAddress";
        String BrideDwellingAddressSince = "BrideDwellingAddressSince";
        String BrideCorrespondenceAddress = "BrideCorrespondenceAddress";
        String BrideVillageTown = "BrideVillageTown";
        String BrideTehsil = "BrideTehsil";
        String BrideDistrict = "BrideDistrict";
        String BrideState = "BrideState";
        String BrideCountry = "BrideCountry";
        String BrideRuralUrban = "BrideRuralUrban";

        String VenueVillageTown = "VenueVillageTown";
        String VenueTehsil = "VenueTehsil";
        String VenueDistrict = "VenueDistrict";
        String VenueState = "VenueState";
        String VenueCountry = "VenueCountry";
        String VenueRuralUrban = "VenueRuralUrban";
        String VenueAddress = "VenueAddress";


        //other
        String District = "District";
        String Zone = "Zone";
        String UrbanRural = "UrbanRural";
    }

    public interface DistrictSteps {
        int INDIA = 1;
    }

    //Actions
    public interface Action {
        int FOREGROUND_SERVICE = 1091;
        String START_FG_SERVICE = "MCKSERVICE_START_FG_SERVICE";
        String SYNC_COUNTRY = "SYNC_COUNTRY";
        String SYNC_STATE = "SYNC_STATE";
        String SYNC_DISTRICTS = "SYNC_DISTRICTS";
        String SYNC_AREA_FEATURE = "SYNC_AREA_FEATURE";
        String MAIN_ACTION = "MCKSERVICE_MAIN_ACTIVITY";
        String SERVICE_ACTION = "MCKSERVICE_ACTION";

        // PARAMS FOR BUNDLE TO AND FROM SERVICE AND ACTIVITY
        interface Params {
            /**
             * As an interface member, Params is implicitly public and static, so it is reached as
             * Constants.Action.Params.STEP_PARAM.
             */
            String STEP_PARAM = "step";
        }
    }

    /**
     * Builds a new client on every call. loopj's SyncHttpClient runs a request on the calling
     * thread and returns only when it finishes, so this must not be used on the Android main
     * thread.
     */
    public static SyncHttpClient getSyncClient() {
        SyncHttpClient client = new SyncHttpClient();
        client.setConnectTimeout(50000);
        client.setTimeout(50000);
        // Allows one retry, with 5000 ms before it. If both attempts hit the 50000 ms connect
        // timeout, the caller waits about 50 + 5 + 50 = 105 seconds.
        client.setMaxRetriesAndTimeout(1, 5000);
        // Set as a default header, so every request sent through this client carries it.
        client.addHeader("Accept-Encoding", "gzip");
        return client;
    }

    /**
     * Same settings as getSyncClient, but requests return at once and results arrive through the
     * response handler. When tuning timeouts or retries, change both methods together.
     */
    public static AsyncHttpClient getClient() {
        AsyncHttpClient client = new AsyncHttpClient();
        client.setConnectTimeout(50000);
        client.setTimeout(50000);
        client.setMaxRetriesAndTimeout(1, 5000);
        client.addHeader("Accept-Encoding", "gzip");
        return client;
    }

    /**
     * A null throwable returns the bare text. Otherwise a newline and e.getMessage() are appended:
     * a message "Unterminated object" gives "Error While Parsing Response.\nUnterminated object".
     * If getMessage() returns null, string concatenation appends the word "null".
     */
    public static String ParseErr(Throwable e) {
        return e == null ? PARSE_ERROR_MESSAGE : (PARSE_ERROR_MESSAGE + "\n" + e.getMessage());
    }

    /**
     * Built the same way as ParseErr, but on FAIL_REQ_MESSAGE; a throwable with no message
     * likewise produces a trailing "null".
     */
    public static String FailErr(Throwable e) {
        return e == null ? FAIL_REQ_MESSAGE : (FAIL_REQ_MESSAGE + "\n" + e.getMessage());
    }
}
