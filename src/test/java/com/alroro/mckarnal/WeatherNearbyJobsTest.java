/*
 * Drives weather and nearby-place screens through the inherited helpers, which open the home
 * screen as user 105 and leave the home activity in the inherited field main. The first test goes
 * from the home grid to the weather card in the ViewPager, then into the Weather screen, and reads
 * both its texts and the text the CircleView draws. Two tests build SubActivity from the intent
 * the home screen recorded and destroy it, checking that its loading dialog goes with it. The map
 * test reads markers through getMapAsync, and the last test passes JSON straight to DataParser.
 */
package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import com.alroro.mckarnal.mFragments.NearByFragment;
import com.alroro.mckarnal.mFragments.WeatherFragment;
import com.alroro.mckarnal.mHelper.DataParser;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.github.pavlospt.CircleView;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.Marker;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

// Jobs 4 and 5 of issue 12: the weather on the home card and the Weather screen; places near the current location.
public class WeatherNearbyJobsTest extends CivicJobs {

    @Test
    public void weatherOnTheHomeCardAndTheWeatherScreen() throws Exception {
        RecyclerView grid = home(105, 2, "9876543210").findViewById(R.id.recyclerView);
        waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        ViewPager cards = main.findViewById(R.id.viewPager);
        // Moving to item 2 makes the pager create the weather card page if it does not exist yet.
        cards.setCurrentItem(2);
        // Three attached pages guarantee that getChildAt(2) below exists.
        waitFor("the weather card", () -> cards.getChildCount() == 3);
        View card = cards.getChildAt(2);
        TextView sky = card.findViewById(R.id.cards);
        waitFor("the weather on the card", () -> sky.getText().length() > 0);
        assertEquals("Haze", sky.getText().toString());
        // The card shows the temperature with the degree Celsius sign (U+2103) and no space before
        // it.
        assertEquals("31.5\u2103", ((TextView) card.findViewById(R.id.right)).getText().toString());

        card.performClick();
        // peekNextStartedActivity leaves the intent in place, so next() can still take it.
        waitFor("the Weather screen", () -> shadowOf(main).peekNextStartedActivity() != null);
        SubActivity sub = next();
        View weather = waitShown(sub, WeatherFragment.class).getView();
        TextView wind = weather.findViewById(R.id.wind_result);
        waitFor("the weather", () -> wind.getText().length() > 0);
        assertEquals("3.1km/h", wind.getText().toString());
        assertEquals("48%", ((TextView) weather.findViewById(R.id.humidity_result)).getText().toString());
        CircleView circle = weather.findViewById(R.id.weather_result);
        // The temperature and sky shown in the CircleView are only drawn, not readable from a
        // view, so they are recorded on a throwaway canvas.
        Canvas canvas = new Canvas(Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888));
        circle.draw(canvas);
        // Text is drawn in a fixed order: event 0 is the temperature and event 1 is the sky.
        assertEquals("31.5\u2103", shadowOf(canvas).getDrawnTextEvent(0).text);
        assertEquals("Haze", shadowOf(canvas).getDrawnTextEvent(1).text);
    }

    @Test
    public void weatherScreenWithoutInternetSaysSo() throws Exception {
        RecyclerView grid = home(105, 2, "9876543210").findViewById(R.id.recyclerView);
        waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        // With a null active network the device counts as offline, so only the toast can say what
        // happened.
        shadowOf((ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        waitShown(tap("Weather"), WeatherFragment.class);
        assertEquals("No internet Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weatherScreenLeftWhileLoadingClosesItsDialog() throws Exception {
        RecyclerView grid = home(105, 2, "9876543210").findViewById(R.id.recyclerView);
        waitFor("the home grid", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        row(grid, position(grid, R.id.txtName, "Weather")).performClick();
        // The lifecycle stops at resume instead of setup(), so the loading dialog can be caught
        // while it is still showing.
        ActivityController<SubActivity> screen = Robolectric.buildActivity(SubActivity.class, shadowOf(main).getNextStartedActivity()).create().start().resume();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        // the phone is turned before the weather comes: the screen goes, its "Please wait!" dialog with it
        screen.pause().stop().destroy();
        // Destroying the screen must also dismiss the dialog it opened.
        assertFalse(loading.isShowing());
    }

    @Test
    public void nearbyPlacesOfTheChosenType() throws Exception {
        SubActivity sub = open(105, 2, "9876543210", "Near By");
        NearByFragment nearBy = waitShown(sub, NearByFragment.class);
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) nearBy.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        // Before any type is chosen, the first search shows two bank markers.
        waitFor("the banks", () -> map[0].getMarkers().size() == 2);
        assertTrue(map[0].getMarkers().get(0).getTitle().startsWith("State Bank of India"));

        Spinner type = nearBy.getView().findViewById(R.id.spPlaceType);
        type.setSelection(6); // Hospitals
        // The bank search also produced two markers, so a count alone could pass on stale markers;
        // the first title is checked as well.
        waitFor("the hospitals", () -> map[0].getMarkers().size() > 0 && map[0].getMarkers().get(0).getTitle().startsWith("Civil Hospital"));
        List<Marker> hospitals = map[0].getMarkers();
        assertEquals(2, hospitals.size());
        assertTrue(hospitals.get(1).getTitle().startsWith("Kalpana Chawla Medical College"));
        // The tolerance of 1e-6 allows for rounding of double coordinates.
        assertEquals(29.7020, hospitals.get(1).getPosition().latitude, 1e-6);
        // The camera target is checked separately, and its latitude matches neither marker shown.
        assertEquals(29.6857, map[0].getCameraPosition().target.latitude, 1e-6);
        // the app's process killed in the background: the map comes back
        waitShown(restored(sub), NearByFragment.class);
    }

    // A place the search sends without its reference is left out, not shown at a missing latitude.
    @Test
    public void nearbyPlaceWithoutItsReferenceIsLeftOut() {
        // Only the second result has a "reference" key; both have a name, a place_id and a
        // location.
        List<HashMap<String, String>> places = new DataParser().parse("{\"results\":["
                + "{\"name\":\"Karna Lake\",\"place_id\":\"p1\",\"geometry\":{\"location\":{\"lat\":29.711,\"lng\":76.987}}},"
                + "{\"name\":\"Civil Hospital\",\"place_id\":\"p2\",\"reference\":\"p2\",\"geometry\":{\"location\":{\"lat\":29.687,\"lng\":76.993}}}]}");
        // One entry means the result without a reference was dropped, not added with empty fields.
        assertEquals(1, places.size());
        // Coordinates are kept as the strings found in the JSON, so the kept entry is the second
        // one, at 29.687.
        assertEquals("29.687", places.get(0).get("lat"));
    }
}
