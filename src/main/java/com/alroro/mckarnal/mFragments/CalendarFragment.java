/*
 * Shows a category's events from the local Story table and filters them to the day picked on a
 * CalendarView. The server is queried at most once per fragment instance. fetchEvents asks the
 * server when online, and saveEvents replaces the category's cached rows on a background thread.
 * loadEvents reads those rows back, sorts them by start time and calls showEvents, which keeps the
 * events overlapping the selected day, or all of them when no day is set. The instance is
 * retained, so events, selectedDay and fetched survive a configuration change and a recreated view
 * just redisplays.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.activity.EventDetailActivity;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Story;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The events of a "CR" category (its method-7 items, kept in the Story table) in date order. Picking a day on the
 * calendar shows the events that run on that day; an event opens EventDetailActivity.
 */
public class CalendarFragment extends Fragment implements CalendarView.OnDateChangeListener {
    /**
     * One day in milliseconds (86,400,000), added to a day's midnight to get the exclusive end of
     * that day.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    private Category category;
    /**
     * Sorted by startsOn once loaded and replaced as a whole by loadEvents; showEvents hands the
     * adapter a filtered copy.
     */
    private List<Story> events = new ArrayList<>();
    /**
     * Local midnight of the picked day in milliseconds, or 0 for no filter, in which case every
     * event is listed.
     */
    private long selectedDay = 0;
    /**
     * Set before the first fetch; with the instance retained, later views never fetch again.
     */
    private boolean fetched = false;
    private CalendarView calendarView;
    private TextView txtDate;
    private TextView txtEmpty;
    private ProgressBar progressBar;
    private EventAdapter adapter;

    public CalendarFragment() {
        // Required empty public constructor
    }

    public static CalendarFragment newInstance(Category category) {
        CalendarFragment fragment = new CalendarFragment();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps these fields across rotation, which onCreateView relies on through fetched.
        setRetainInstance(true);
        category = (Category) getArguments().getSerializable("category");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an IMCActivity host gets its toolbar titled with the category name.
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, category.categoryName, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_calendar, container, false);
        calendarView = (CalendarView) view.findViewById(R.id.calendarView);
        txtDate = (TextView) view.findViewById(R.id.txtDate);
        txtEmpty = (TextView) view.findViewById(R.id.txtEmpty);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        RecyclerView listEvents = (RecyclerView) view.findViewById(R.id.listEvents);
        listEvents.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new EventAdapter();
        listEvents.setAdapter(adapter);
        calendarView.setOnDateChangeListener(this);
        txtDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the date label clears the day filter and lists all events again.
                selectedDay = 0;
                showEvents();
            }
        });
        // The first view triggers the server or cache load; later views reuse the events already
        // in memory.
        if (fetched) {
            showEvents();
        } else {
            fetched = true;
            fetchEvents();
        }
        return view;
    }

    @Override
    public void onSelectedDayChange(CalendarView view, int year, int month, int dayOfMonth) {
        Calendar day = Calendar.getInstance();
        // clear() zeroes the time fields, so the result is local midnight; CalendarView passes a
        // zero-based month, as Calendar.set expects.
        day.clear();
        day.set(year, month, dayOfMonth);
        selectedDay = day.getTimeInMillis();
        showEvents();
    }

    private void showEvents() {
        List<Story> shown = new ArrayList<>();
        if (selectedDay > 0) {
            for (Story story : events) {
                // An event with no end, or an end not after its start, is treated as ending at its
                // start instant.
                long ends = story.endsOn > story.startsOn ? story.endsOn : story.startsOn;
                // Keeps events overlapping [selectedDay, selectedDay + DAY). Example: one running
                // from 18:00 the day before to 10:00 on the picked day is shown; one ending at
                // 23:00 the day before is not.
                if (story.startsOn < selectedDay + DAY && ends >= selectedDay) {
                    shown.add(story);
                }
            }
            txtDate.setText(getString(R.string.calendar_events_on, DateUtils.convertLongDateToStringDDMMYYYY(selectedDay)));
        } else {
            shown.addAll(events);
            txtDate.setText(R.string.calendar_all_events);
        }
        adapter.refreshDataset(shown);
        // The empty text appears only when nothing matches and no request is running, so it does
        // not flash while the server is queried.
        txtEmpty.setVisibility(shown.isEmpty() && progressBar.getVisibility() != View.VISIBLE ? View.VISIBLE : View.GONE);
    }

    private void openEvent(Story story) {
        Intent intent = new Intent(getActivity(), EventDetailActivity.class);
        intent.putExtra("data", story);
        startActivity(intent);
    }

    private void loadEvents(final String message) {
        // Keeps the database read off the main thread; results are applied in onPostExecute.
        new AsyncTask<Void, Void, List<Story>>() {
            @Override
            protected List<Story> doInBackground(Void... params) {
                try {
                    return AppDB.getInstance(getActivity()).getStoryDao().getByCategory(category.serverId);
                } catch (Exception ex) {
                    Log.e("mckarnal", "Error while fetching events", ex);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Story> stories) {
                if (!isAdded()) {
                    return; // the user left the screen
                }
                // A failed read is shown as no events. The sort is stable, so events with equal
                // starts keep their database order.
                events = stories != null ? stories : new ArrayList<Story>();
                Collections.sort(events, new Comparator<Story>() {
                    @Override
                    public int compare(Story a, Story b) {
                        return Long.compare(a.startsOn, b.startsOn);
                    }
                });
                // Hidden before showEvents so that the empty text can appear when nothing matched.
                progressBar.setVisibility(View.GONE);
                showEvents();
                // An empty message means success or offline; otherwise the server, parse or
                // network message is toasted after the list is shown.
                if (!StringUtil.isEmpty(message)) {
                    DialogUtil.showToast(message, getActivity(), false);
                }
            }
        }.execute();
    }

    private void fetchEvents() {
        // Offline, only the cached events are shown, with no message.
        if (!CheckInternetUtil.isConnected(getActivity())) {
            loadEvents("");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.ITEM_METHOD);
        params.put("CategoryID", category.serverId);
        params.put("ContactID", PreferenceUtil.getInstance(getActivity()).getUserId());
        // An ok status stores the Data array. Any other status stores an empty array, which clears
        // the category's cache, and passes on the server's message. A parse error or network
        // failure keeps the cache and reports the error.
        Constants.getClient().get(getActivity(), Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                try {
                    JSONObject mainObj = new JSONObject(new String(response, "UTF-8"));
                    String reqRes = JsonUtil.response(mainObj);
                    if (JsonUtil.okStatus(mainObj)) {
                        saveEvents(mainObj.getJSONArray("Data"), "");
                    } else {
                        saveEvents(new JSONArray(), reqRes);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    loadEvents(Constants.ParseErr(e));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                loadEvents(Constants.FailErr(e));
            }
        });
    }

    // Replaces the category's cached events with the items the server sent.
    private void saveEvents(final JSONArray items, final String message) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                AppDB db = AppDB.getInstance(getActivity());
                // Deleting first means items the server no longer sends drop out of the cache.
                db.getStoryDao().deleteByCategory(category.serverId);
                for (int i = 0; i < items.length(); i++) {
                    try {
                        JSONObject itemObj = items.getJSONObject(i);
                        long serverId = itemObj.getLong("ItemID");
                        // A row with this id can still exist outside this category, so it is
                        // reused and its fields overwritten.
                        Story story = db.getStoryDao().getStoryById(serverId);
                        if (story == null) story = new Story();
                        story.serverId = serverId;
                        story.title = JsonUtil.parseString(itemObj, "ItemName");
                        story.categoryId = JsonUtil.parseLong(itemObj, "CategoryID");
                        story.description = JsonUtil.parseString(itemObj, "Description");
                        story.imgUrl = JsonUtil.parseString(itemObj, "ImageUrl");
                        story.externalLink = JsonUtil.parseString(itemObj, "ExternalLink");
                        story.address = JsonUtil.parseString(itemObj, "Address");
                        story.startsOn = DateUtils.parseItemDate(JsonUtil.parseString(itemObj, "Startson"));
                        story.endsOn = DateUtils.parseItemDate(JsonUtil.parseString(itemObj, "EndsOn"));
                        db.getStoryDao().insert(story);
                    } catch (Exception ex) {
                        Log.e("mckarnal", "Error while saving event", ex);
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void v) {
                // Reloads from the database in every case, so the screen shows exactly what was
                // stored.
                loadEvents(message);
            }
        }.execute();
    }

    /**
     * Holds the filtered list passed in by showEvents; each refresh swaps the list and rebinds all
     * rows.
     */
    private class EventAdapter extends RecyclerView.Adapter<EventAdapter.EventHolder> {
        private List<Story> items = new ArrayList<>();

        void refreshDataset(List<Story> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public EventHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new EventHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.content_event, parent, false));
        }

        @Override
        public void onBindViewHolder(EventHolder holder, int position) {
            final Story story = items.get(position);
            holder.txtTitle.setText(story.title);
            holder.txtDateTime.setText(story.printEventDate());
            holder.txtAddress.setText(story.address);
            holder.txtAddress.setVisibility(StringUtil.isEmpty(story.address) ? View.GONE : View.VISIBLE);
            // Set at bind time so the listener captures the story now in this row; a recycled
            // holder gets a new listener when rebound.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openEvent(story);
                }
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        class EventHolder extends RecyclerView.ViewHolder {
            TextView txtTitle, txtDateTime, txtAddress;

            EventHolder(View view) {
                super(view);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtDateTime = (TextView) view.findViewById(R.id.txtDateTime);
                txtAddress = (TextView) view.findViewById(R.id.txtAddress);
            }
        }
    }
}
