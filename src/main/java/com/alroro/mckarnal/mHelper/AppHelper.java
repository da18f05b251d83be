/*
 * Builds the home-screen menu and caches it as a static list of Item entries, each holding an id,
 * label, key string and fragment class. Some entries appear only for admin or staff users.
 * getItemById searches the same cached list, so every caller in the process shares one state.
 */
package com.alroro.mckarnal.mHelper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alroro.mckarnal.mFragments.AboutFragment;
import com.alroro.mckarnal.mFragments.CalendarFragment;
import com.alroro.mckarnal.mFragments.ComplaintsFragment;
import com.alroro.mckarnal.mFragments.CommonFragment;
import com.alroro.mckarnal.mFragments.DisasterFragment;
import com.alroro.mckarnal.mFragments.DocsFragment;
import com.alroro.mckarnal.mFragments.NearByFragment;
import com.alroro.mckarnal.mFragments.StoriesDetailFragment;
import com.alroro.mckarnal.mFragments.SurveyFragment;
import com.alroro.mckarnal.mFragments.WebFragment;
import com.alroro.mckarnal.mModel.Item;
import com.alroro.mckarnal.mModel.User;

import java.util.ArrayList;
import java.util.List;

public class AppHelper {

    /**
     * Callers get this same list object back, so any change they make to it alters the cache.
     */
    private static List<Item> items = new ArrayList<>();

    /**
     * Reports whether the PackageManager lists the telephony feature.
     */
    public static boolean isTelephoneSupport(Context context) {
        if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_TELEPHONY)) {
            return true;
        }
        return false;
    }

    public static List<Item> getHomeItems(boolean forceFetch, User user) {
        // The user is consulted only when the list is rebuilt. A cached list keeps the role
        // filtering of whichever user built it until forceFetch is true.
        if (items.size() == 0 || forceFetch) {
            items.clear();

            items.add(new Item(1, "About", "about_karnal", "", AboutFragment.class));
            // A null user counts as having no roles, so the admin and staff entries are left out.
            if (user != null && user.isAdmin()) {
                items.add(new Item(2, "Admin", "admin", "", ComplaintsFragment.class));
            }
            items.add(new Item(3, "Announcements", "annoucements", "", StoriesDetailFragment.class));
            items.add(new Item(4, "Disaster", "diaster", "", DisasterFragment.class));

            // Entry counts: a user with no roles gets 15 entries, an admin adds 1, staff add 4,
            // and a user who is both gets 20.
            if (user != null && user.isStaff()) {
                items.add(new Item(5, "Calendar", "calender", "", CalendarFragment.class));
                items.add(new Item(6, "Complaints", "complaints", "", ComplaintsFragment.class));
            }
            items.add(new Item(7, "Directory", "directory", "", CommonFragment.class));
            items.add(new Item(9, "Emergency", "emergency", "", CommonFragment.class));
            items.add(new Item(10, "Forms", "forms", "", StoriesDetailFragment.class));
            if (user != null && user.isStaff()) {
                // The list follows insertion order, not id order. For a staff user id 8 comes
                // after id 10, and for other users ids 8 and 11 are absent.
                items.add(new Item(8, "Document Sharing", "document_sharing", "", DocsFragment.class));
                items.add(new Item(11, "Employee Directory", "employeedirectory", "", StoriesDetailFragment.class));
            }

            items.add(new Item(12, "Tourism Directory", "tourdirectory", "", CommonFragment.class));
            items.add(new Item(13, "Gallery", "gallery", "", CommonFragment.class));
            items.add(new Item(14, "Health", "health", "", CommonFragment.class));
            items.add(new Item(15, "Near By", "nearby", "", NearByFragment.class));
            items.add(new Item(16, "News feed", "newsfeed", "", StoriesDetailFragment.class));
            items.add(new Item(17, "Online Payment", "onlinepayment", "", WebFragment.class));
            items.add(new Item(18, "Survey", "survey", "", SurveyFragment.class));
            items.add(new Item(19, "Tourist planner", "tourist_planner", "", NearByFragment.class));
            items.add(new Item(20, "Transport", "transport", "", CommonFragment.class));
        }
        return items;
    }

    public static Item getItemById(int id) {
        // If the cache is empty, this builds it with no user, so ids 2, 5, 6, 8 and 11 then return
        // null. Otherwise it returns the first match in the current cache, or null.
        for (Item item : getHomeItems(false, null)) {
            if (item.getItemId() == id) {
                return item;
            }
        }
        return null;
    }
}
