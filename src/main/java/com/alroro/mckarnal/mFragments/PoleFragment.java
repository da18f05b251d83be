/*
 * Renders a poll result from its argument Bundle. A first pass sums every option's votes into a
 * shared total. A second pass adds a row only for options that have text, with a bar and a label
 * for its share. Without arguments only the empty layout is shown.
 */
package com.alroro.mckarnal.mFragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.StringUtil;

import java.util.List;

/**
 * The result of a poll: the question, then each option with its votes as a bar.
 * The arguments are the Bundle SurveyFragment builds: "title", "OptionA".."OptionD" and
 * "isOptionA".."isOptionD" (a list holding the option's vote count).
 */
public class PoleFragment extends Fragment {
    private static final String[] OPTIONS = {"A", "B", "C", "D"};

    public PoleFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pole, container, false);
        TextView txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        LinearLayout ltOptions = (LinearLayout) view.findViewById(R.id.ltOptions);
        Bundle extras = getArguments();
        if (extras != null) {
            txtTitle.setText(extras.getString("title"));
            // All votes are totalled before any row is built, so every percentage uses the same
            // denominator. Votes of options with empty text still count toward the total.
            long[] votes = new long[OPTIONS.length];
            long total = 0;
            for (int i = 0; i < OPTIONS.length; i++) {
                votes[i] = parseVotes(extras.getStringArrayList("isOption" + OPTIONS[i]));
                total += votes[i];
            }
            for (int i = 0; i < OPTIONS.length; i++) {
                String option = extras.getString("Option" + OPTIONS[i]);
                if (StringUtil.isEmpty(option)) {
                    continue;
                }
                // Integer division rounds down: votes of 1, 1 and 1 give 33% each, which adds up
                // to 99. A zero total gives 0% instead of dividing by zero.
                int percent = total > 0 ? (int) (votes[i] * 100 / total) : 0;
                View row = inflater.inflate(R.layout.content_pole_option, ltOptions, false);
                ((TextView) row.findViewById(R.id.txtOption)).setText(option);
                ((ProgressBar) row.findViewById(R.id.pbOption)).setProgress(percent);
                ((TextView) row.findViewById(R.id.txtVotes)).setText(votes[i] + " (" + percent + "%)");
                ltOptions.addView(row);
            }
        }
        return view;
    }

    /**
     * Adds up every entry of the list. Each entry is parsed as a decimal and rounded, so "2.6"
     * counts as 3. Blank entries are skipped, and a non-numeric one is printed and skipped. A null
     * list gives 0.
     */
    private long parseVotes(List<String> values) {
        long votes = 0;
        if (values != null) {
            for (String value : values) {
                if (!StringUtil.isEmpty(value)) {
                    try {
                        votes += Math.round(Double.parseDouble(value.trim()));
                    } catch (NumberFormatException ex) {
                        ex.printStackTrace();
                    }
                }
            }
        }
        return votes;
    }
}
