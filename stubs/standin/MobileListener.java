// Stand-in for the app's lost back end, mobilelistener.aspx: one "method" number per request (Constants' *_METHOD,
// 1-28), every answer HTTP 200 with {"Status":"1"|"0"|"2","Response":"...","Data":...} (method 25: a one-element
// array). It checks what it is sent, keeps it in the Store, and returns what it keeps.
package standin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

final class MobileListener {
    private static final String[] STATUS_NAMES = {"Pending", "Resolved", "Progress", "Transferred"};
    private static final String[] CATEGORY_FLAGS = {"IsExternalLink", "IsAddress", "IsContactNo", "IsOtherContactNo",
            "IsWebsite", "IsEmailID", "IsLat", "IsLng", "IsStartsOn", "IsEndsOn", "IsOpensat", "IsClosesat", "IsTimings",
            "IsBusStandDistance", "IsAirportDistance", "IsStationDistance", "IsCharges", "IsRatings"};
    private static final String[] MARRIAGE_REQUIRED = {"ApplicantName", "ApplicantAddress", "MobileNo", "EmailID",
            "DateOfMarriage", "District", "UrbanRural", "GroomName", "GroomDOB", "GroomFatherName", "BrideName",
            "BrideDOB", "BrideFatherName", "VenueAddress", "Witness1Name", "Witness1Address", "Witness2Name",
            "Witness2Address", "ModeOfPayment", "ChallanNo"};

    private final Store store;
    private final Random random = new Random();

    MobileListener(Store store) {
        this.store = store;
    }

    Object handle(Params p) {
        synchronized (store) {
            Long method = p.getLong("method");
            if (method == null) return fail("method is required.");
            switch (method.intValue()) {
                case 1:
                    return p.get("Password").isEmpty() ? otp(p) : login(p);
                case 2:
                    return register(p);
                case 3:
                    return profile(p);
                case 4:
                    return districts(p);
                case 5:
                    return areaFeatures();
                case 6:
                    return subCategories(p);
                case 7:
                    return items(p);
                case 8:
                    return complaintNatures();
                case 9:
                    return complaints(p);
                case 10:
                    return newComplaint(p);
                case 11:
                    return polls(p);
                case 12:
                    return answerPoll(p);
                case 13:
                    return complaintStatus(p);
                case 14:
                    return rate(p);
                case 15:
                    return reviews(p);
                case 16:
                    return shareDocument(p);
                case 17:
                    return galleries();
                case 18:
                    return uploadPhoto(p);
                case 20:
                    return sharedDocuments(p);
                case 21:
                    return googleLogin(p);
                case 22:
                    return employees(p);
                case 23:
                    return departments();
                case 25:
                    return forgotPassword(p);
                case 26:
                    return galleryImages(p);
                case 27:
                    return marriage(p);
                case 28:
                    return marriageAttachment(p);
                default:
                    return fail("Unknown method " + method + ".");
            }
        }
    }

    // ---- accounts (1, 2, 3, 21, 25)

    private Object otp(Params p) {
        String mobile = p.get("MobileNo");
        if (!mobile.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number.");
        Map<String, String> contact = store.find("contacts", "MobileNo", mobile);
        if (contact != null && !contact.get("Password").isEmpty()) {
            return fail("Mobile number " + mobile + " is already registered. Please login.");
        }
        String otp = String.valueOf(1000 + random.nextInt(9000));
        store.otps.put(mobile, otp);
        Map<String, Object> r = ok("OTP sent to " + mobile.substring(0, 2) + "xxxxxx" + mobile.substring(8));
        r.put("OTP", otp);
        return r;
    }

    private Object login(Params p) {
        String mobile = p.get("MobileNo");
        if (mobile.isEmpty()) return fail("Please enter mobile number.");
        Map<String, String> contact = store.find("contacts", "MobileNo", mobile);
        if (contact == null) return fail("Mobile number " + mobile + " is not registered.");
        if (contact.get("Password").isEmpty() || !contact.get("Password").equals(p.get("Password"))) {
            return fail("Invalid mobile number or password.");
        }
        return contactReply("Login successful.", contact);
    }

    private Object register(Params p) {
        String mobile = p.get("MobileNo");
        if (!mobile.matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number.");
        Map<String, String> contact = store.find("contacts", "MobileNo", mobile);
        if (contact != null && !contact.get("Password").isEmpty()) {
            return fail("Mobile number " + mobile + " is already registered. Please login.");
        }
        if (store.otps.remove(mobile) == null) return fail("Please verify your mobile number with an OTP first.");
        if (contact == null) {
            contact = newContact();
            contact.put("MobileNo", mobile);
        }
        Map<String, Object> r = ok("Registration successful. Please complete your profile.");
        r.put("ContactID", Store.num(contact.get("ContactID")));
        return r;
    }

    private Object profile(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Unknown user. Please register again.");
        if (p.get("ContactName").isEmpty()) return fail("Please enter name.");
        if (p.get("Password").length() < 4) return fail("Password must be at least 4 characters.");
        if (p.get("Address").isEmpty()) return fail("Please enter address.");
        for (String[] ref : new String[][]{{"WardID", "wards"}, {"CountryID", "countries"}, {"StateID", "states"},
                {"DistrictID", "districts"}}) {
            long id = Store.num(p.get(ref[0]));
            if (id > 0 && store.find(ref[1], ref[0], id) == null) return fail("Unknown " + ref[0] + " " + id + ".");
        }
        if (!p.get("Photograph").isEmpty()) {
            byte[] photo = decode(p.get("Photograph"));
            if (photo == null) return fail("The photograph is not a valid image.");
            String id = contact.get("ContactID");
            contact.put("PhotoPath", store.saveFile("/files/photos/" + id + "-" + System.currentTimeMillis() + ".jpg", photo));
        }
        for (String key : new String[]{"Password", "ContactName", "Address", "SOSContact1", "SOSContact2",
                "AreaOfInterest", "DeviceID"}) {
            contact.put(key, p.get(key));
        }
        for (String key : new String[]{"WardID", "CountryID", "StateID", "DistrictID"}) {
            contact.put(key, String.valueOf(Store.num(p.get(key))));
        }
        return contactReply("Profile saved.", contact);
    }

    private Object googleLogin(Params p) {
        String[] given = {p.get("gmailid"), p.get("token"), p.get("Name")};
        String email = "";
        for (String v : given) {
            if (email.isEmpty() && v.contains("@")) email = v;
        }
        if (email.isEmpty()) return fail("Google account email is required.");
        // LoginActivity sends (gmailid=email, token, Name=name); a caller following AuthListener's order sends
        // (gmailid=name, token=email, Name=uid).
        String name = email.equals(given[0]) ? given[2] : given[0];
        Map<String, String> contact = store.find("contacts", "EmailID", email);
        if (contact == null) {
            contact = newContact();
            contact.put("EmailID", email);
            contact.put("ContactName", name);
        }
        return contactReply("Login successful.", contact);
    }

    private Object forgotPassword(Params p) {
        String user = p.get("username");
        List<Object> reply = Json.list();
        if (user.isEmpty()) {
            reply.add(fail("Please enter your registered mobile number or email."));
            return reply;
        }
        Map<String, String> contact = store.find("contacts", "MobileNo", user);
        if (contact == null) contact = store.find("contacts", "EmailID", user);
        if (contact == null || contact.get("Password").isEmpty()) {
            reply.add(fail("No registered user found for " + user + "."));
        } else {
            String mobile = contact.get("MobileNo");
            reply.add(ok("Your password has been sent to " + (mobile.length() == 10
                    ? mobile.substring(0, 2) + "xxxxxx" + mobile.substring(8) : contact.get("EmailID")) + "."));
        }
        return reply;
    }

    private Map<String, String> newContact() {
        Map<String, String> c = new LinkedHashMap<>();
        c.put("ContactID", String.valueOf(store.nextId("contacts", "ContactID", 1001)));
        for (String key : new String[]{"MobileNo", "Password", "ContactName", "EmailID", "Address", "PhotoPath",
                "SOSContact1", "SOSContact2", "AreaOfInterest", "DeviceID", "Office"}) {
            c.put(key, "");
        }
        for (String key : new String[]{"WardID", "CountryID", "StateID", "DistrictID", "DepartmentID"}) {
            c.put(key, "0");
        }
        c.put("ContactType", "2");
        c.put("PostID", "2");
        store.table("contacts").add(c);
        return c;
    }

    private Map<String, Object> contactReply(String message, Map<String, String> c) {
        Map<String, Object> r = ok(message);
        r.putAll(Json.pick(c, "ContactID:i", "ContactType:i", "ContactName", "MobileNo", "EmailID", "PhotoPath",
                "Address", "WardID:i", "DistrictID:i", "StateID:i", "CountryID:i", "SOSContact1", "SOSContact2",
                "AreaOfInterest", "PostID:i", "DepartmentID:i"));
        r.put("WardNo", name("wards", "WardID", c.get("WardID"), "WardNo"));
        r.put("CountryName", name("countries", "CountryID", c.get("CountryID"), "CountryName"));
        r.put("StateName", name("states", "StateID", c.get("StateID"), "StateName"));
        r.put("DistrictName", name("districts", "DistrictID", c.get("DistrictID"), "DistrictName"));
        r.put("Post", name("posts", "PostID", c.get("PostID"), "Post"));
        r.put("Department", name("departments", "DepartmentID", c.get("DepartmentID"), "DepartmentName"));
        return r;
    }

    // ---- catalogue (4, 5, 6, 7, 8, 17, 22, 23, 26)

    private Object districts(Params p) {
        Long step = p.getLong("step");
        if (step == null) return fail("step is required.");
        List<Object> data = Json.list();
        if (step == -1) {
            for (Map<String, String> country : store.table("countries")) {
                Map<String, Object> row = Json.pick(country, "CountryID:i", "CountryName");
                row.put("StateID", 0L);
                row.put("StateName", "");
                row.put("DistrictID", 0L);
                row.put("DistrictName", "");
                data.add(row);
            }
        } else {
            for (Map<String, String> state : store.findAll("states", "CountryID", step)) {
                for (Map<String, String> district : store.findAll("districts", "StateID", state.get("StateID"))) {
                    Map<String, Object> row = Json.pick(district, "DistrictID:i", "DistrictName");
                    row.putAll(Json.pick(state, "StateID:i", "StateName", "CountryID:i"));
                    row.put("CountryName", name("countries", "CountryID", step, "CountryName"));
                    data.add(row);
                }
            }
        }
        return dataReply("", data);
    }

    private Object areaFeatures() {
        Map<String, Object> data = Json.obj();
        List<Object> aoi = Json.list();
        for (Map<String, String> row : store.table("aoi")) {
            aoi.add(Json.pick(row, "InterestID:i", "AreaOfInterest"));
        }
        List<Object> wards = Json.list();
        for (Map<String, String> row : store.table("wards")) {
            wards.add(Json.pick(row, "WardID:i", "WardNo", "Description"));
        }
        data.put("AOI", aoi);
        data.put("Wards", wards);
        data.put("Features", categories(0));
        Map<String, Object> r = ok("");
        r.put("Data", data);
        return r;
    }

    private Object subCategories(Params p) {
        Long parent = p.getLong("CategoryID");
        if (parent == null) return fail("CategoryID is required.");
        return dataReply("", categories(parent));
    }

    private List<Object> categories(long parent) {
        List<Map<String, String>> rows = sorted(store.findAll("categories", "ParentID", parent), "SortOrder");
        List<Object> list = Json.list();
        for (Map<String, String> row : rows) {
            Map<String, Object> c = Json.pick(row, "CategoryID:i", "CategoryName", "CategoryCode", "SortOrder:i",
                    "ParentID:i", "ShowToWhom:i", "Description", "Icon", "LayoutType:i", "StampDate", "IsAdmin:b");
            c.put("HasCategories", !store.findAll("categories", "ParentID", row.get("CategoryID")).isEmpty());
            List<String> flags = java.util.Arrays.asList(row.get("Flags").split("\\|"));
            for (String flag : CATEGORY_FLAGS) {
                c.put(flag, flags.contains(flag));
            }
            list.add(c);
        }
        return list;
    }

    private Object items(Params p) {
        Long category = p.getLong("CategoryID");
        if (category == null) return fail("CategoryID is required.");
        List<Object> data = Json.list();
        for (Map<String, String> row : sorted(store.findAll("items", "CategoryID", category), "SortOrder")) {
            Map<String, Object> item = Json.pick(row, "ItemID:i", "CategoryID:i", "ItemName", "Description",
                    "SmallPhoto", "MediumPhoto", "LargePhoto", "ImageUrl", "VideoURL", "Address", "ContactNo",
                    "OtherContactNo", "EmailID", "Website", "ExternalLink", "ItemLayout:i", "Lat:d", "Lng:d",
                    "Startson", "EndsOn", "Opensat", "Closesat", "Timings", "Charges", "BusStandDistance:d",
                    "AirportDistance:d", "StationDistance:d", "Rating:d", "SortOrder:i");
            Double average = averageRating(row.get("ItemID"));
            if (average != null) item.put("Rating", average);
            item.put("Status", 1L);
            data.add(item);
        }
        return dataReply("Success", data);
    }

    private Object complaintNatures() {
        List<Object> data = Json.list();
        for (Map<String, String> row : store.table("natures")) {
            data.add(Json.pick(row, "ComplaintNatureID:i", "ComplaintNature", "ParentID:i", "Guidelines"));
        }
        return dataReply("", data);
    }

    private Object galleries() {
        List<Object> data = Json.list();
        for (Map<String, String> row : store.table("galleries")) {
            Map<String, Object> g = Json.pick(row, "GalleryID:i", "GalleryName");
            g.put("TotalImage", (long) store.findAll("images", "GalleryID", row.get("GalleryID")).size());
            data.add(g);
        }
        return dataReply("", data);
    }

    private Object galleryImages(Params p) {
        Long gallery = p.getLong("GalleryID");
        if (gallery == null) return fail("GalleryID is required.");
        if (store.find("galleries", "GalleryID", gallery) == null) return fail("Unknown gallery " + gallery + ".");
        List<Object> data = Json.list();
        for (Map<String, String> row : store.findAll("images", "GalleryID", gallery)) {
            data.add(Json.pick(row, "ImageID:i", "GalleryID:i", "ImageName", "ImagePath", "Description", "Lat:d",
                    "Lng:d", "Date"));
        }
        if (data.isEmpty()) return fail("No photos in this gallery yet.");
        return dataReply("Success", data);
    }

    private Object employees(Params p) {
        long department = Store.num(p.get("departmentid"));
        List<Object> data = Json.list();
        for (Map<String, String> c : store.table("contacts")) {
            if (!isStaff(c) || (department > 0 && department != Store.num(c.get("DepartmentID")))) continue;
            Map<String, Object> e = Json.pick(c, "ContactID:i", "ContactName", "DepartmentID:i", "PostID:i",
                    "MobileNo", "EmailID", "Office", "PhotoPath");
            e.put("Name", c.get("ContactName"));
            e.put("Department", name("departments", "DepartmentID", c.get("DepartmentID"), "DepartmentName"));
            e.put("Post", name("posts", "PostID", c.get("PostID"), "Post"));
            data.add(e);
        }
        return dataReply("", data);
    }

    private Object departments() {
        List<Object> data = Json.list();
        for (Map<String, String> row : store.table("departments")) {
            data.add(Json.pick(row, "DepartmentID:i", "DepartmentName", "IconPath"));
        }
        return dataReply("", data);
    }

    // ---- complaints (9, 10, 13)

    private Object complaints(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to see complaints.");
        List<Map<String, String>> rows = new ArrayList<>(isStaff(contact) ? store.table("complaints")
                : store.findAll("complaints", "Contactid", contact.get("ContactID")));
        Collections.reverse(rows);
        List<Object> data = Json.list();
        for (Map<String, String> row : rows) {
            Map<String, Object> c = Json.pick(row, "ComplaintID:i", "Contactid:i", "Name", "MobileNo", "Description",
                    "Address", "Wardid:i", "ComplaintType:i", "StatusID:i", "Stamp", "Attachment", "Remarks", "Lat:d",
                    "Lng:d", "AssignedTo:i");
            Map<String, String> nature = store.find("natures", "ComplaintNatureID", row.get("ComplaintType"));
            c.put("WardNo", name("wards", "WardID", row.get("Wardid"), "WardNo"));
            c.put("SubCategory", nature == null ? "" : nature.get("ComplaintNature"));
            c.put("Category", nature == null ? "" : name("natures", "ComplaintNatureID", nature.get("ParentID"), "ComplaintNature"));
            c.put("ComplaintStatus", STATUS_NAMES[(int) Store.num(row.get("StatusID"))]);
            data.add(c);
        }
        if (data.isEmpty()) return fail("No complaints found.");
        return dataReply("", data);
    }

    private Object newComplaint(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to register a complaint.");
        if (p.get("Name").isEmpty()) return fail("Please enter name.");
        if (!p.get("MobileNo").matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number.");
        if (store.find("wards", "WardID", Store.num(p.get("Wardid"))) == null) return fail("Please select ward.");
        if (p.get("Address").isEmpty()) return fail("Please enter address.");
        Map<String, String> nature = store.find("natures", "ComplaintNatureID", Store.num(p.get("ComplaintType")));
        if (nature == null || Store.num(nature.get("ParentID")) == 0) return fail("Please select complaint sub category.");
        if (p.get("Description").isEmpty()) return fail("Please enter description.");
        byte[] photo = decode(p.get("Attachment"));
        if (photo == null) return fail("Please attach a photo of the complaint.");
        long id = store.nextId("complaints", "ComplaintID", 5001);
        Map<String, String> c = new LinkedHashMap<>();
        c.put("ComplaintID", String.valueOf(id));
        c.put("Contactid", contact.get("ContactID"));
        for (String key : new String[]{"Name", "MobileNo", "Description", "Address"}) {
            c.put(key, p.get(key));
        }
        c.put("Lat", coordinate(p.get("Lat")));
        c.put("Lng", coordinate(p.get("Lng")));
        c.put("Wardid", String.valueOf(Store.num(p.get("Wardid"))));
        c.put("ComplaintType", nature.get("ComplaintNatureID"));
        c.put("StatusID", "0");
        c.put("Stamp", Store.now());
        c.put("Attachment", store.saveFile("/files/complaints/" + id + ".jpg", photo));
        c.put("Remarks", "");
        c.put("AssignedTo", "0");
        store.table("complaints").add(c);
        Map<String, Object> r = ok("Complaint registered successfully. Your complaint number is " + id + ".");
        r.put("ComplaintID", id);
        return r;
    }

    private Object complaintStatus(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null || !isStaff(contact)) return fail("Only staff can update the status of a complaint.");
        Map<String, String> complaint = store.find("complaints", "ComplaintID", Store.num(p.get("ComplaintID")));
        if (complaint == null) return fail("Unknown complaint " + p.get("ComplaintID") + ".");
        long status = Store.num(p.get("ComplaintStatus"));
        if (status < 1 || status > 3) return fail("Please select the updated status.");
        if (p.get("Remarks").isEmpty()) return fail("Please enter remarks.");
        complaint.put("StatusID", String.valueOf(status));
        complaint.put("Remarks", p.get("Remarks"));
        complaint.put("AssignedTo", contact.get("ContactID"));
        Map<String, String> update = new LinkedHashMap<>();
        update.put("ComplaintID", complaint.get("ComplaintID"));
        update.put("Contactid", contact.get("ContactID"));
        update.put("StatusID", String.valueOf(status));
        update.put("Remarks", p.get("Remarks"));
        update.put("Stamp", Store.now());
        store.table("complaint_updates").add(update);
        return ok("Complaint " + complaint.get("ComplaintID") + " marked " + STATUS_NAMES[(int) status] + ".");
    }

    // ---- polls (11, 12)

    private Object polls(Params p) {
        String contactId = String.valueOf(Store.num(p.get("ContactID")));
        List<Object> data = Json.list();
        for (Map<String, String> poll : store.table("polls")) {
            Map<String, Object> row = Json.pick(poll, "PollID", "Question", "OptionA", "OptionB", "OptionC", "OptionD");
            List<Map<String, String>> answers = store.findAll("poll_answers", "PollID", poll.get("PollID"));
            String participated = "0";
            for (String option : new String[]{"A", "B", "C", "D"}) {
                int count = 0;
                for (Map<String, String> a : answers) {
                    if (option.equals(a.get("Option"))) count++;
                    if (contactId.equals(a.get("ContactID"))) participated = "1";
                }
                row.put("IsOption" + option, String.valueOf(count));
            }
            row.put("ParticipationStatus", participated);
            data.add(row);
        }
        if (data.isEmpty()) return reply("2", "No survey available right now.");
        return dataReply("", data);
    }

    private Object answerPoll(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to answer the survey.");
        Map<String, String> poll = store.find("polls", "PollID", Store.num(p.get("pollid")));
        if (poll == null) return fail("Unknown survey " + p.get("pollid") + ".");
        // The app never clears an option it set before, so the last one set (in a..d order) is taken.
        String option = null;
        for (String o : new String[]{"a", "b", "c", "d"}) {
            if (!p.get("IsOption" + o).isEmpty()) option = o.toUpperCase();
        }
        if (option == null) return fail("Please select your answer.");
        for (Map<String, String> a : store.findAll("poll_answers", "PollID", poll.get("PollID"))) {
            if (contact.get("ContactID").equals(a.get("ContactID"))) {
                return reply("2", "You have already answered this survey.");
            }
        }
        Map<String, String> answer = new LinkedHashMap<>();
        answer.put("PollID", poll.get("PollID"));
        answer.put("ContactID", contact.get("ContactID"));
        answer.put("Option", option);
        store.table("poll_answers").add(answer);
        return ok("Thank you for your answer.");
    }

    // ---- reviews (14, 15)

    private Object rate(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to rate.");
        long itemId = Store.num(p.get("ItemId"));
        String itemName = itemName(itemId);
        if (itemName == null) return fail("Unknown item " + p.get("ItemId") + ".");
        double rating;
        try {
            rating = Double.parseDouble(p.get("Rating"));
        } catch (NumberFormatException e) {
            rating = 0;
        }
        if (rating <= 0 || rating > 5) return fail("Please give a rating from 1 to 5.");
        Map<String, String> review = null;
        for (Map<String, String> r : store.findAll("reviews", "ItemId", itemId)) {
            if (contact.get("ContactID").equals(r.get("ContactID"))) review = r;
        }
        if (review == null) {
            review = new LinkedHashMap<>();
            review.put("ReviewID", String.valueOf(store.nextId("reviews", "ReviewID", 1)));
            review.put("ItemId", String.valueOf(itemId));
            review.put("ContactID", contact.get("ContactID"));
            store.table("reviews").add(review);
        }
        review.put("UserName", p.get("UserName").isEmpty() ? contact.get("ContactName") : p.get("UserName"));
        review.put("MobileNo", p.get("MobileNo").isEmpty() ? contact.get("MobileNo") : p.get("MobileNo"));
        review.put("Rating", String.valueOf(rating));
        review.put("Remarks", p.get("Remarks"));
        review.put("Date", Store.now());
        Map<String, Object> r = ok("Thank you for your review.");
        r.put("ReviewID", Store.num(review.get("ReviewID")));
        r.put("Rating", averageRating(String.valueOf(itemId)));
        return r;
    }

    private Object reviews(Params p) {
        Long itemId = p.getLong("ItemId");
        if (itemId == null) return fail("ItemId is required.");
        List<Object> data = Json.list();
        for (Map<String, String> row : store.findAll("reviews", "ItemId", itemId)) {
            Map<String, Object> r = Json.pick(row, "ReviewID:i", "ItemId:i", "ContactID:i", "UserName", "MobileNo",
                    "Rating:d", "Remarks", "Date");
            r.put("ItemName", itemName(itemId));
            data.add(r);
        }
        if (data.isEmpty()) return fail("No Review");
        return dataReply("", data);
    }

    private Double averageRating(String itemId) {
        List<Map<String, String>> rows = store.findAll("reviews", "ItemId", itemId);
        if (rows.isEmpty()) return null;
        double sum = 0;
        for (Map<String, String> r : rows) {
            sum += Double.parseDouble(r.get("Rating"));
        }
        return Math.round(sum / rows.size() * 10) / 10.0;
    }

    private String itemName(long id) {
        Map<String, String> item = store.find("items", "ItemID", id);
        if (item != null) return item.get("ItemName");
        Map<String, String> image = store.find("images", "ImageID", id);
        return image == null ? null : image.get("ImageName");
    }

    // ---- shared documents (16, 20)

    private Object shareDocument(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null || !isStaff(contact)) return fail("Only staff can share documents.");
        if (p.get("Title").isEmpty()) return fail("Please enter title.");
        if (p.get("Remarks").isEmpty()) return fail("Please enter description.");
        List<String> recipients = new ArrayList<>();
        for (String id : p.get("RecipientID").split("\\|")) {
            if (id.trim().isEmpty()) continue;
            if (store.find("contacts", "ContactID", Store.num(id)) == null) return fail("Unknown employee " + id + ".");
            recipients.add(String.valueOf(Store.num(id)));
        }
        if (recipients.isEmpty()) return fail("Please Select Employees");
        long id = store.nextId("documents", "ID", 801);
        long type = Store.num(p.get("Type"));
        String document;
        if (type == 1) {
            byte[] image = decode(p.get("Attachment"));
            if (image == null) return fail("Please select an attachment.");
            document = store.saveFile("/files/docs/" + id + "/image-" + id + ".jpg", image);
        } else if (type == 2) {
            Params.FilePart file = p.file("fileName");
            if (file == null || file.bytes.length == 0) return fail("Please select an attachment.");
            document = store.saveFile("/files/docs/" + id + "/" + file.fileName.replaceAll("[^A-Za-z0-9._-]", "_"), file.bytes);
        } else {
            return fail("Type must be 1 (image) or 2 (file).");
        }
        Map<String, String> doc = new LinkedHashMap<>();
        doc.put("ID", String.valueOf(id));
        doc.put("Contactid", contact.get("ContactID"));
        doc.put("RecipientID", String.join("|", recipients));
        doc.put("Title", p.get("Title"));
        doc.put("Remarks", p.get("Remarks"));
        doc.put("Type", String.valueOf(type));
        doc.put("Document", document);
        doc.put("Date", Store.now());
        doc.put("Lat", p.get("Lat"));
        doc.put("Lng", p.get("Lng"));
        store.table("documents").add(doc);
        return ok("Document shared with " + recipients.size() + " employee(s).");
    }

    private Object sharedDocuments(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to see shared documents.");
        String me = contact.get("ContactID");
        List<Object> data = Json.list();
        List<Map<String, String>> rows = new ArrayList<>(store.table("documents"));
        Collections.reverse(rows);
        for (Map<String, String> row : rows) {
            if (!me.equals(row.get("Contactid")) && !java.util.Arrays.asList(row.get("RecipientID").split("\\|")).contains(me)) {
                continue;
            }
            Map<String, Object> d = Json.pick(row, "ID:i", "Date", "Title", "Remarks", "Document", "Type:i");
            d.put("SenderID", Store.num(row.get("Contactid")));
            d.put("SenderName", name("contacts", "ContactID", row.get("Contactid"), "ContactName"));
            data.add(d);
        }
        if (data.isEmpty()) return fail("No documents shared with you yet.");
        return dataReply("Success", data);
    }

    // ---- gallery upload (18)

    private Object uploadPhoto(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to add photos.");
        Map<String, String> gallery = store.find("galleries", "GalleryID", Store.num(p.get("GalleryID")));
        if (gallery == null) return fail("Unknown gallery " + p.get("GalleryID") + ".");
        byte[] photo = decode(p.get("ImageFile"));
        if (photo == null) return fail("Please select a photo.");
        long id = store.nextId("images", "ImageID", 9001);
        Map<String, String> image = new LinkedHashMap<>();
        image.put("ImageID", String.valueOf(id));
        image.put("GalleryID", gallery.get("GalleryID"));
        image.put("ImageName", p.get("ImageName").isEmpty() ? gallery.get("GalleryName") : p.get("ImageName"));
        image.put("ImagePath", store.saveFile("/files/gallery/" + gallery.get("GalleryID") + "/" + id + ".jpg", photo));
        image.put("Description", p.get("Description"));
        image.put("Lat", coordinate(p.get("Lat")));
        image.put("Lng", coordinate(p.get("Lng")));
        image.put("Date", Store.now());
        image.put("Contactid", contact.get("ContactID"));
        store.table("images").add(image);
        Map<String, Object> r = ok("Photo uploaded successfully.");
        r.put("ImageID", id);
        r.put("ImagePath", image.get("ImagePath"));
        return r;
    }

    // ---- marriage registration (27, 28)

    private Object marriage(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to apply.");
        for (String key : MARRIAGE_REQUIRED) {
            if (p.get(key).isEmpty()) return fail(key + " is required.");
        }
        if (!p.get("MobileNo").matches("\\d{10}")) return fail("Please enter a valid 10 digit mobile number.");
        if (!p.get("EmailID").matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return fail("Please enter a valid email.");
        if (store.find("districts", "DistrictID", Store.num(p.get("District"))) == null) return fail("Please select district.");
        for (String key : new String[]{"DateOfMarriage", "GroomDOB", "BrideDOB", "ChallanDate"}) {
            if (!p.get(key).isEmpty() && !isDate(p.get(key))) return fail(key + " is not a date (MM/dd/yyyy HH:mm:ss).");
        }
        for (String key : new String[]{"GroomAdhaarNo", "BrideAdhaarNo"}) {
            if (!p.get(key).isEmpty() && !p.get(key).matches("\\d{12}")) return fail(key + " must have 12 digits.");
        }
        long id = store.nextId("marriages", "Referenceid", 7001);
        Map<String, String> application = new LinkedHashMap<>(p.all());
        application.remove("method");
        application.put("Referenceid", String.valueOf(id));
        application.put("Contactid", contact.get("ContactID"));
        application.put("Stamp", Store.now());
        store.table("marriages").add(application);
        Map<String, Object> r = ok("Your application has been submitted. Reference no. " + id + ".");
        r.put("Referenceid", id);
        return r;
    }

    private Object marriageAttachment(Params p) {
        Map<String, String> contact = contact(p);
        if (contact == null) return fail("Please login to apply.");
        Map<String, String> application = store.find("marriages", "Referenceid", Store.num(p.get("Referenceid")));
        if (application == null || !(application.get("Contactid").equals(contact.get("ContactID")) || isStaff(contact))) {
            return fail("Unknown application " + p.get("Referenceid") + ".");
        }
        if (p.get("Type").isEmpty()) return fail("Please select the document type.");
        Params.FilePart part = p.file("File");
        byte[] file = part != null ? part.bytes : decode(p.get("File"));
        if (file == null || file.length == 0) return fail("Please attach the document.");
        String name = !p.get("AttachmentName").isEmpty() ? p.get("AttachmentName")
                : part != null ? part.fileName : p.get("Type") + ".jpg";
        long id = store.nextId("attachments", "AttachmentID", 1);
        Map<String, String> attachment = new LinkedHashMap<>();
        attachment.put("AttachmentID", String.valueOf(id));
        attachment.put("Referenceid", application.get("Referenceid"));
        attachment.put("Type", p.get("Type"));
        attachment.put("AttachmentName", name);
        attachment.put("FilePath", store.saveFile("/files/marriage/" + application.get("Referenceid") + "/" + id + "-"
                + name.replaceAll("[^A-Za-z0-9._-]", "_"), file));
        attachment.put("Stamp", Store.now());
        store.table("attachments").add(attachment);
        Map<String, Object> r = ok("Attachment uploaded.");
        r.put("AttachmentID", id);
        r.put("FilePath", attachment.get("FilePath"));
        return r;
    }

    // ---- helpers

    // The known contact named by ContactID (any case, so Contactid too), or null.
    private Map<String, String> contact(Params p) {
        long id = Store.num(p.get("ContactID"));
        return id > 0 ? store.find("contacts", "ContactID", id) : null;
    }

    // PostID 1 is an administrator, 2 a citizen, above 2 a staff post (User.isAdmin / isStaff).
    private static boolean isStaff(Map<String, String> contact) {
        long post = Store.num(contact.get("PostID"));
        return post == 1 || post > 2;
    }

    private String name(String table, String idColumn, Object id, String nameColumn) {
        Map<String, String> row = store.find(table, idColumn, id);
        return row == null ? "" : row.get(nameColumn);
    }

    private static List<Map<String, String>> sorted(List<Map<String, String>> rows, final String column) {
        List<Map<String, String>> copy = new ArrayList<>(rows);
        Collections.sort(copy, new Comparator<Map<String, String>>() {
            @Override
            public int compare(Map<String, String> a, Map<String, String> b) {
                return Long.compare(Store.num(a.get(column)), Store.num(b.get(column)));
            }
        });
        return copy;
    }

    // Base64 as Android's Base64.DEFAULT writes it (with line breaks), or null when empty or not base64.
    private static byte[] decode(String base64) {
        if (base64.isEmpty()) return null;
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            return bytes.length == 0 ? null : bytes;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    // A latitude or longitude as sent ("0.0" when there was no fix), or "0.0" when it is not a number.
    private static String coordinate(String s) {
        try {
            return String.valueOf(Double.parseDouble(s));
        } catch (NumberFormatException e) {
            return "0.0";
        }
    }

    private static boolean isDate(String s) {
        for (String format : new String[]{Store.DATE_FORMAT, "MM/dd/yyyy"}) {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
            f.setLenient(false);
            try {
                f.parse(s);
                return true;
            } catch (ParseException e) {
                // try the next format
            }
        }
        return false;
    }

    private static Map<String, Object> reply(String status, String response) {
        Map<String, Object> r = Json.obj();
        r.put("Status", status);
        r.put("Response", response);
        return r;
    }

    private static Map<String, Object> ok(String response) {
        return reply("1", response);
    }

    private static Map<String, Object> fail(String response) {
        return reply("0", response);
    }

    // Status 1 with the rows, or Status 0 "No Data Found" when there are none (an empty list leaves the app's
    // screens blank).
    private static Map<String, Object> dataReply(String response, List<Object> data) {
        if (data.isEmpty()) return fail("No Data Found");
        Map<String, Object> r = ok(response);
        r.put("Data", data);
        return r;
    }
}
