package com.alroro.mckarnal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CalendarView;
import android.widget.TextView;

import com.alroro.mckarnal.activity.EventDetailActivity;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mFragments.CalendarFragment;
import com.alroro.mckarnal.mLayout.SubActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

// Job 6 of issue 12: the events calendar (CR) from the home screen, a day's events, an event's detail and its link.
public class CalendarJobsTest extends CivicJobs {

    @Test
    public void eventsByDateOpenAnEventsDetail() throws Exception {
        SubActivity sub = open(105, 2, "9876543210", "Events Calendar");
        CalendarFragment calendar = waitShown(sub, CalendarFragment.class);
        RecyclerView list = sub.findViewById(R.id.listEvents);
        // The events load after the fragment shows, hence the wait.
        waitFor("the three events", () -> list.getAdapter().getItemCount() == 3);
        assertEquals(0, position(list, R.id.txtTitle, "Yoga Day"));

        // a day on the calendar shows the events of that day only
        CalendarView calendarView = sub.findViewById(R.id.calendarView);
        // CalendarView months count from 0, so 7 is August and the day is 15/08/2019, the date the
        // detail shows.
        calendar.onSelectedDayChange(calendarView, 2019, 7, 15);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(0, position(list, R.id.txtTitle, "Independence Day parade"));

        row(list, 0).performClick();
        Intent detail = shadowOf(sub).getNextStartedActivity();
        assertEquals(EventDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Robolectric records the intent but starts nothing, so the detail activity is built from
        // it here.
        EventDetailActivity event = Robolectric.buildActivity(EventDetailActivity.class, detail).setup().get();
        assertEquals("Independence Day parade", ((TextView) event.findViewById(R.id.title_txtVw)).getText().toString());
        assertEquals("15/08/2019", ((TextView) event.findViewById(R.id.date_txtVw)).getText().toString());
        event.findViewById(R.id.download_txtVw).performClick();
        assertEquals(Constants.PAGES_URL + "files/items/1008-programme.pdf", started(event, Intent.ACTION_VIEW).getDataString());

        // the app killed in the background: the calendar comes back with its events
        RecyclerView again = restored(sub).findViewById(R.id.listEvents);
        waitFor("the three events again", () -> again.getAdapter().getItemCount() == 3);

        // back again, a day picked while the events load, and the user leaves before they are shown
        ActivityController<SubActivity> leaving = Robolectric.buildActivity(SubActivity.class, sub.getIntent()).create(killed(sub)).start();
        ((CalendarFragment) shown(leaving.get())).onSelectedDayChange(calendarView, 2019, 7, 15);
        // Torn down while the load is still pending, so its result lands on a destroyed screen.
        leaving.pause().stop().destroy();
        // A fixed two seconds, not a condition: once the activity is gone, nothing on screen shows
        // that the load has finished. The test fails if its late result throws.
        long loaded = System.currentTimeMillis() + 2000;
        waitFor("the events loaded", () -> System.currentTimeMillis() > loaded);
    }
}
