/*
 * Represents an app user both as a Room entity and as a searchable list item, holding profile,
 * location, department, office and device fields. The role checks compare postId, not userType,
 * against the numeric constants, and an admin passes every check. mapToStory copies name,
 * department, post and contact fields into a new Story.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.graphics.Bitmap;

@Entity
public class User extends SearchListItem {
    @Ignore
    public static final int ADMIN = 1;
    @Ignore
    public static final int CITIZEN = 2;
    @Ignore
    public static final int STAFF = 3;
    /**
     * VISITORS and TOURISTS share the value 2 with CITIZEN, so the three cannot be told apart by
     * value.
     */
    @Ignore
    public static final int VISITORS = 2;
    @Ignore
    public static final int TOURISTS = 2;

    @PrimaryKey(autoGenerate = true)
    public long id;
    public long userId;

    public long stateId;
    public String state;
    public long countryId;
    public String country;
    public long distId;
    public String district;
    public String email;
    public String firstName;
    public String lastName;
    public boolean karnalCitizen;
    public boolean isInternal;
    public String address;
    public String areasOfInterest;
    public String password;
    public String mPin;
    public String mobileNo;
    public long deptId;
    public String deptName;
    public String googleToken;
    public String deviceId;
    public long postId;
    public String postName;
    public String picUrl;
    public int userType;
    @TypeConverters(DateConverter.class)
    public long loginTime;

    public long wardId;
    public String ward;
    public String sosNo1;
    public String sosNo2;

    public long officeId;
    public String officeName;
    public long groupId;

    public String profilePhoto;

    @TypeConverters(DateConverter.class)
    public long dob;
    @TypeConverters(DateConverter.class)
    public long dom;  //Date of marriage.
    public int serverStatus;

    /**
     * Not persisted by Room and package-private; nothing in this class sets it.
     */
    @Ignore
    Bitmap picture;

    public User() {
    }

    /**
     * A postId of 1 is admin; a user with postId 0 passes none of the role checks.
     */
    @Ignore
    public boolean isAdmin() {
        if (ADMIN == postId) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Any postId above 2, such as 3 or 7, counts as staff, and so does admin; postId 2 does not.
     */
    @Ignore
    public boolean isStaff() {
        if (isAdmin()) {
            return true;
        } else if (postId > 2) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Admin or postId 2. isTourist and isVisitor apply exactly the same test, so all three give
     * the same answer for any user.
     */
    @Ignore
    public boolean isCitizen() {
        if (isAdmin()) {
            return true;
        } else if (CITIZEN == postId) {
            return true;
        } else {
            return false;
        }
    }
    @Ignore
    public boolean isTourist() {
        if (isAdmin()) {
            return true;
        } else if (CITIZEN == postId) {
            return true;
        } else {
            return false;
        }
    }
    @Ignore
    public boolean isVisitor() {
        if (isAdmin()) {
            return true;
        } else if (CITIZEN == postId) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Builds a new Story with title, contact number and email copied and the description built
     * from the department and post: deptName "Roads" and postName "Clerk" give
     * "Department:Roads<br>Post: Clerk". Every other Story field keeps its default.
     */
    @Ignore
    public Story mapToStory() {
        Story story = new Story();
        story.title = firstName;
        story.description = "Department:" + deptName + "<br>Post: " + postName;
        story.contactNo = mobileNo;
        story.emailId = email;

        return story;
    }

    /**
     * Both overrides ignore mode: the id is userId as text, and the display value is firstName.
     */
    @Override
    public String getIDString(String mode) {
        return String.valueOf(userId);
    }

    @Override
    public String getDisplayString(String mode) {
        return firstName;
    }
}
