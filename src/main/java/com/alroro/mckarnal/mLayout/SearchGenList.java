/*
 * Shows a filterable list of the items passed to setItems, which must be called before this
 * activity starts because items, listener, key and mode live in static fields. In single mode one
 * tap reports that item and closes the screen. In multi mode taps toggle a working set of ticks,
 * and Done writes isChecked back to every item and reports the ticked ones in their original
 * order. The search box rebuilds shownItems from the full list on each edit, and the adapter reads
 * from it. The key chooses the label getDisplayString returns and is passed back with the result.
 */
package com.alroro.mckarnal.mLayout;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mModel.SearchListItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The picker every form opens: a searchable list of items, one tap picks one; in multi-select mode the
 * items are ticked (first ticks from SearchListItem.isChecked) and "Done" picks the ticked ones.
 * The choice goes back through the listener given to setItems.
 */
public class SearchGenList extends AppMCActivity {

    /**
     * Nothing clears these after a selection, so they stay set until the next setItems call
     * replaces them.
     */
    private static List<SearchListItem> items;
    private static SelectedItemsListener listener;
    private static String key;
    private static boolean multiSelect;

    /**
     * The rows on screen, a filtered subset of items in the same order; the adapter and the click
     * handler both index into it, so a list position always refers to this list.
     */
    private List<SearchListItem> shownItems;
    /**
     * Ticks made on this screen only; each item's isChecked stays untouched until Done, so leaving
     * with back discards the changes.
     */
    private Set<SearchListItem> checkedItems;
    private ItemsAdapter adapter;

    public static void setItems(List<SearchListItem> items, SelectedItemsListener listener, String key, boolean multiSelect) {
        SearchGenList.items = items;
        SearchGenList.listener = listener;
        SearchGenList.key = key;
        SearchGenList.multiSelect = multiSelect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (listener == null) {
            // A new process after the app was killed: the form that opened the picker and its items are gone.
            finish();
            return;
        }
        setContentView(R.layout.activity_search_gen_list);
        updateToolbar(true, listener.getTitle(key), true);

        // A copy, so filtering never alters the caller's list.
        shownItems = new ArrayList<>(items);
        checkedItems = new HashSet<>();
        for (SearchListItem item : items) {
            if (item.isChecked) {
                checkedItems.add(item);
            }
        }

        ListView listView = findViewById(R.id.listItems);
        adapter = new ItemsAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                SearchListItem item = shownItems.get(position);
                if (multiSelect) {
                    // remove returns false when the item was not ticked, so this one call toggles
                    // it; membership follows SearchListItem's equals and hashCode.
                    if (!checkedItems.remove(item)) {
                        checkedItems.add(item);
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    List<SearchListItem> selected = new ArrayList<>();
                    selected.add(item);
                    selectionDone(selected);
                }
            }
        });

        View btnDone = findViewById(R.id.btnDone);
        btnDone.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
        btnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<SearchListItem> selected = new ArrayList<>();
                // Walks the full items list rather than shownItems, so ticks hidden by the current
                // filter are kept and the result follows the original order: with items A, B, C
                // and ticks made on C then A, selected is [A, C].
                for (SearchListItem item : items) {
                    item.isChecked = checkedItems.contains(item);
                    if (item.isChecked) {
                        selected.add(item);
                    }
                }
                selectionDone(selected);
            }
        });

        EditText edtSearch = findViewById(R.id.edtSearch);
        edtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A blank query matches every item with a non-null label, because every string
                // contains the empty string; items whose label is null stay hidden even then.
                String query = s.toString().trim().toLowerCase();
                shownItems = new ArrayList<>();
                for (SearchListItem item : items) {
                    String label = item.getDisplayString(key);
                    // Both sides are lowercased, so the query "nor" matches the label "North".
                    if (label != null && label.toLowerCase().contains(query)) {
                        shownItems.add(item);
                    }
                }
                // Ticks survive filtering because they live in checkedItems, not in the replaced
                // shownItems.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The choice travels only through the listener. RESULT_OK carries no data and only tells the
     * opener that a selection was made.
     */
    private void selectionDone(List<SearchListItem> selected) {
        listener.onItemSelectionDone(selected, key);
        setResult(RESULT_OK);
        finish();
    }

    private class ItemsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shownItems.size();
        }

        @Override
        public Object getItem(int position) {
            return shownItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids, so an item's id changes whenever the filter changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled, so text, checkbox visibility and tick are all reset below; a
            // reused row never shows an earlier item's state.
            if (convertView == null) {
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_search_item, parent, false);
            }
            SearchListItem item = shownItems.get(position);
            ((TextView) convertView.findViewById(R.id.txtItem)).setText(item.getDisplayString(key));
            CheckBox chkItem = convertView.findViewById(R.id.chkItem);
            chkItem.setVisibility(multiSelect ? View.VISIBLE : View.GONE);
            chkItem.setChecked(checkedItems.contains(item));
            return convertView;
        }
    }

    public interface SelectedItemsListener {
        void onItemSelectionDone(List<SearchListItem> items, String key);

        String getTitle(String key);
    }
}
