/*
 * Shows one server-side poll with four answer choices, sends the user's pick back, and hands the
 * poll's result figures to the host activity. onCreateView builds the views and calls getPoll when
 * online. getPoll walks the "Data" array from pollIndex, skips polls whose ParticipationStatus is
 * "1" by bumping the index and fetching again, and fills model and four generated radio buttons.
 * The radio listener stores the pick in selectedRadio and the IsOption fields, which postAnswer
 * sends; a reply of status "1" or "2" clears the buttons and calls getPoll again, which then runs
 * past the answered poll and reports results. Every request shows a modal progress dialog held in
 * the shared dialog field.
 */
package com.alroro.mckarnal.mFragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mHelper.PollingModel;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Category;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SurveyFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SurveyFragment extends Fragment {
    public static final String TITLE = "Survey";
    RadioGroup poll_radioGrp;
    TextView poll_title_txVw;
    Button poll_submit;
    /**
     * The buttons built for the poll on screen; replaced by a fresh list on each status "1" poll
     * response, while the same buttons are also children of poll_radioGrp.
     */
    ArrayList<RadioButton> radioButtons;
    /**
     * Holds the poll on screen, or the last one reported. Its ParticipationStatus stays null until
     * getPoll has shown a poll in this view, and getPoll uses that to choose which results to
     * report.
     */
    PollingModel model;
    /**
     * 0 means no answer picked yet; otherwise it holds the checked button's id, which
     * addRadioButton sets to 1 through 4.
     */
    int selectedRadio = 0;
    /**
     * Sent to the server as IsOptiona to IsOptiond. After a pick, only the chosen option holds its
     * id as text and the other three are empty; for example, picking the second button gives
     * IsOptionB "2".
     */
    String IsOptionA = "", IsOptionB = "", IsOptionC = "", IsOptionD = "";
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_ITEM = "item";
    Context con;

    private String mParam1;
    private String mParam2;
    private FragActListener mListener;
    private Category item;

    public SurveyFragment() {
        // Required empty public constructor
    }

    /**
     * Stores only the Category, as a Serializable under ARG_ITEM; onCreate reads it back, and
     * onActivityCreated puts its categoryName in the toolbar.
     */
    public static SurveyFragment newInstance(Category item) {
        SurveyFragment fragment = new SurveyFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_ITEM, item);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment comes from the bare constructor, and item then
        // stays null. newInstance never sets param1 or param2, so those two reads give null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
            item = (Category) getArguments().getSerializable(ARG_ITEM);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_survey, container, false);
        try {

            poll_title_txVw = (TextView) view.findViewById(R.id.poll_title_txVw);
            poll_radioGrp = (RadioGroup) view.findViewById(R.id.poll_radioGrp);
            poll_submit = (Button) view.findViewById(R.id.poll_submit);
            // Kept as a Context for later use; the request code itself calls getActivity() each
            // time.
            con = getActivity();
            // A new model for every view, so a recreated view starts with no poll shown and a null
            // ParticipationStatus.
            model = new PollingModel();

            radioButtons = new ArrayList<>();
            // Offline, no request is made and the group stays empty, so submit can only show the
            // "select first" toast.
            if (CheckInternetUtil.isConnected(getActivity())) {
                getPoll();
            }

            poll_radioGrp.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    // All four are cleared first so that only the newly checked option carries a
                    // value, even after several changes of mind.
                    IsOptionA = IsOptionB = IsOptionC = IsOptionD = "";
                    // The checked id is stored in selectedRadio before it is matched. Ids outside
                    // 1 to 4 match no case and leave all four options empty.
                    switch (selectedRadio = group.getCheckedRadioButtonId()) {
                        case 1:
                            IsOptionA = String.valueOf(selectedRadio);

                            break;
                        case 2:
                            IsOptionB = String.valueOf(selectedRadio);

                            break;
                        case 3:
                            IsOptionC = String.valueOf(selectedRadio);

                            break;
                        case 4:
                            IsOptionD = String.valueOf(selectedRadio);

                            break;
                    }
                    Log.i("ID", String.valueOf(selectedRadio));
                }
            });
            poll_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // selectedRadio 0 means nothing has been checked since the view was built or
                    // since the last answer was accepted.
                    if (selectedRadio == 0) {
                        DialogUtil.showToast("Please select you Answer first.", getActivity(), false);
                    } else {
                        postAnswer();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        return view;
    }

    private void postAnswer() {
        // Not cancelable, so the screen stays blocked until a response callback or onDetach
        // dismisses it. It also replaces whatever dialog the field held before.
        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        try {
            RequestParams params = new RequestParams();
            // The poll id comes from model, so an answer only makes sense after getPoll has filled
            // the model.
            params.put("method", Constants.POST_POLL_ANSWER_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getActivity()).getUserId());
            params.put("pollid", model.getID());
            params.put("IsOptiona", IsOptionA);
            params.put("IsOptionb", IsOptionB);
            params.put("IsOptionc", IsOptionC);
            params.put("IsOptiond", IsOptionD);

            // The params are appended to API_URL as a query string and sent with a GET request;
            // the callbacks arrive later, possibly after the fragment has gone.
            Constants.getClient().get(getActivity(), Constants.API_URL + params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dialog.dismiss();
                    // The dialog is dismissed first, then the method stops if the fragment is no
                    // longer attached, since the calls below need an activity.
                    if (getActivity() == null) return;
                    // Reset so the next poll needs a fresh pick before submit works again.
                    selectedRadio = 0;
                    try {
                        String response = new String(responseBody, "UTF-8");

                        final JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("Status");
                        // Old buttons are removed before getPoll adds four new ones; without this
                        // the group would hold eight buttons with duplicate ids 1 to 4. Because
                        // pollIndex has already moved past the answered poll, getPoll normally
                        // reaches the end of "Data" next and reports the results.
                        if (status.equalsIgnoreCase("1")) {
                            poll_radioGrp.removeAllViews();
                            getPoll();
                        } else if (status.equalsIgnoreCase("2")) {
                            poll_radioGrp.removeAllViews();
                            getPoll();
                            // The same refresh as status "1", plus the server's message shown in
                            // an alert.
                            DialogUtil.showDialogOK("Alert!", JsonUtil.response(jsonObject), getActivity());
                        } else {
                            // Any other status reports the figures held in model since the poll
                            // was loaded, without asking the server again.
                            ArrayList<String> isOptionA = new ArrayList<>();
                            ArrayList<String> isOptionB = new ArrayList<>();
                            ArrayList<String> isOptionC = new ArrayList<>();
                            ArrayList<String> isOptionD = new ArrayList<>();
                            isOptionA.add(model.getIsOptionA());
                            isOptionB.add(model.getIsOptionB());
                            isOptionC.add(model.getIsOptionC());
                            isOptionD.add(model.getIsOptionD());
                            // The result Bundle holds four one-element string lists keyed
                            // isOptionA to isOptionD, plus the title and the four option texts;
                            // getPoll builds the same shape.
                            Bundle data = new Bundle();
                            data.putStringArrayList("isOptionA", isOptionA);
                            data.putStringArrayList("isOptionB", isOptionB);
                            data.putStringArrayList("isOptionC", isOptionC);
                            data.putStringArrayList("isOptionD", isOptionD);
                            data.putString("title", model.getPollTitle());
                            data.putString("OptionA", model.getOptionA());
                            data.putString("OptionB", model.getOptionB());
                            data.putString("OptionC", model.getOptionC());
                            data.putString("OptionD", model.getOptionD());
                            if (mListener!=null) {
                                mListener.showSurveyResult(data);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Also reached when "Status" is missing, because getString throws a
                        // JSONException for a missing key.
                        DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                    }
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dialog.dismiss();
                    if (getActivity() == null) return;
                    DialogUtil.showDialogOK("Alert!", Constants.FailErr(error), getActivity());
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Index of the next poll in "Data" to look at
    int pollIndex = 0;
    // The "Loading..." dialog of the request running, dismissed with the screen
    ProgressDialog dialog;

    /**
     * Fetches the full poll list and acts on the entry at pollIndex. An unanswered poll is shown;
     * an answered one is skipped by fetching again; running off the end reports results through
     * mListener.showSurveyResult. Each call, recursive ones included, opens its own progress
     * dialog and request.
     */
    private void getPoll() {

        dialog = new ProgressDialog(getActivity());
        dialog.setMessage("Loading...");
        dialog.setCancelable(false);
        dialog.show();
        try {
            RequestParams params = new RequestParams();
            params.put("method", Constants.GET_POLL_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getActivity()).getUserId());

            Log.e("urllll", "http://civic-portal.example/mobilelistener.aspx?" + params.toString());
            // Each call sends the same request with the user's ContactID; only pollIndex decides
            // which entry of the reply is used.
            Constants.getClient().get(getActivity(), Constants.API_URL + params, new AsyncHttpResponseHandler() {

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    dialog.dismiss();
                    if (getActivity() == null) return;
                    try {
                        String response = new String(responseBody, "UTF-8");
                        Log.e("responseee", response);
                        JSONObject jsonObject = new JSONObject(response);
                        String status = jsonObject.getString("Status");

                        // Status "1" carries the list in "Data"; "2" carries a message in
                        // "Response"; any other value falls through to reporting the model's
                        // current figures.
                        if (status.equalsIgnoreCase("1")) {
                            radioButtons = new ArrayList<>();

                            JSONArray jsonArray = jsonObject.getJSONArray("Data");
                            // optJSONObject gives null past the end instead of throwing, and that
                            // null is what switches to the results branch below.
                            JSONObject poll = jsonArray.optJSONObject(pollIndex);


                            if (poll != null) {

                                // A poll already taken, with ParticipationStatus "1", is not
                                // shown; the else branch moves on to the next entry.
                                if (!poll.getString("ParticipationStatus").equalsIgnoreCase("1")) {

                                    model.setID(poll.getString("PollID"));
                                    model.setPollTitle(poll.getString("Question"));

                                    model.setOptionA(poll.getString("OptionA"));
                                    model.setOptionB(poll.getString("OptionB"));
                                    model.setOptionC(poll.getString("OptionC"));
                                    model.setOptionD(poll.getString("OptionD"));

                                    model.setIsOptionA(poll.getString("IsOptionA"));
                                    model.setIsOptionB(poll.getString("IsOptionB"));
                                    model.setIsOptionC(poll.getString("IsOptionC"));
                                    model.setIsOptionD(poll.getString("IsOptionD"));

                                    model.setParticipationStatus(poll.getString("ParticipationStatus"));

                                    // The ids 1 to 4 match the cases in the checked-change
                                    // listener, which map them to IsOptionA to IsOptionD.
                                    addRadioButton(model.getOptionA(), 1);
                                    addRadioButton(model.getOptionB(), 2);
                                    addRadioButton(model.getOptionC(), 3);
                                    addRadioButton(model.getOptionD(), 4);

                                    poll_title_txVw.setText(model.getPollTitle());
                                    // Moved past the shown poll so that the getPoll after an
                                    // answer looks at the next entry.
                                    pollIndex++;
                                } else {
                                    pollIndex++;
                                    // The whole list is fetched again for each skipped poll. For
                                    // example, if entries 0 and 1 are answered and entry 2 is not,
                                    // three requests run and entry 2 is shown with pollIndex left
                                    // at 3.
                                    getPoll();

                                }

                            } else {
                                // A null status means no poll was shown in this view, since every
                                // entry from pollIndex on was already answered, so the last poll's
                                // figures are reported. With an empty "Data", index -1 gives null
                                // and the no-data alert appears instead.
                                if (model.getParticipationStatus() == null) {
                                    JSONObject lastPoll = jsonArray.optJSONObject(jsonArray.length() - 1);
                                    if (lastPoll == null) {
                                        DialogUtil.showDialogOK("Alert!", Constants.NO_DATA_FOUND, getActivity());
                                        return;
                                    }
                                    model.setID(lastPoll.getString("PollID"));
                                    model.setPollTitle(lastPoll.getString("Question"));

                                    model.setOptionA(lastPoll.getString("OptionA"));
                                    model.setOptionB(lastPoll.getString("OptionB"));
                                    model.setOptionC(lastPoll.getString("OptionC"));
                                    model.setOptionD(lastPoll.getString("OptionD"));

                                    model.setIsOptionA(lastPoll.getString("IsOptionA"));
                                    model.setIsOptionB(lastPoll.getString("IsOptionB"));
                                    model.setIsOptionC(lastPoll.getString("IsOptionC"));
                                    model.setIsOptionD(lastPoll.getString("IsOptionD"));

                                    ArrayList<String> isOptionA = new ArrayList<>();
                                    ArrayList<String> isOptionB = new ArrayList<>();
                                    ArrayList<String> isOptionC = new ArrayList<>();
                                    ArrayList<String> isOptionD = new ArrayList<>();
                                    isOptionA.add(model.getIsOptionA());
                                    isOptionB.add(model.getIsOptionB());
                                    isOptionC.add(model.getIsOptionC());
                                    isOptionD.add(model.getIsOptionD());
                                    Bundle data = new Bundle();
                                    data.putStringArrayList("isOptionA", isOptionA);
                                    data.putStringArrayList("isOptionB", isOptionB);
                                    data.putStringArrayList("isOptionC", isOptionC);
                                    data.putStringArrayList("isOptionD", isOptionD);
                                    data.putString("title", model.getPollTitle());
                                    data.putString("OptionA", model.getOptionA());
                                    data.putString("OptionB", model.getOptionB());
                                    data.putString("OptionC", model.getOptionC());
                                    data.putString("OptionD", model.getOptionD());
                                    if (mListener!=null) {
                                        mListener.showSurveyResult(data);
                                    }
                                } else {
                                    // After an answer, the shown poll is looked up by PollID so
                                    // the reported figures are the server's latest ones. If no
                                    // entry matches, the figures from when it was loaded are kept.
                                    for (int j = 0; j < jsonArray.length(); j++) {
                                        JSONObject answered = jsonArray.getJSONObject(j);
                                        if (answered.getString("PollID").equals(model.getID())) {
                                            model.setIsOptionA(answered.getString("IsOptionA"));
                                            model.setIsOptionB(answered.getString("IsOptionB"));
                                            model.setIsOptionC(answered.getString("IsOptionC"));
                                            model.setIsOptionD(answered.getString("IsOptionD"));
                                        }
                                    }
                                    ArrayList<String> isOptionA = new ArrayList<>();
                                    ArrayList<String> isOptionB = new ArrayList<>();
                                    ArrayList<String> isOptionC = new ArrayList<>();
                                    ArrayList<String> isOptionD = new ArrayList<>();
                                    isOptionA.add(model.getIsOptionA());
                                    isOptionB.add(model.getIsOptionB());
                                    isOptionC.add(model.getIsOptionC());
                                    isOptionD.add(model.getIsOptionD());
                                    Bundle data = new Bundle();
                                    data.putStringArrayList("isOptionA", isOptionA);
                                    data.putStringArrayList("isOptionB", isOptionB);
                                    data.putStringArrayList("isOptionC", isOptionC);
                                    data.putStringArrayList("isOptionD", isOptionD);
                                    data.putString("title", model.getPollTitle());
                                    data.putString("OptionA", model.getOptionA());
                                    data.putString("OptionB", model.getOptionB());
                                    data.putString("OptionC", model.getOptionC());
                                    data.putString("OptionD", model.getOptionD());
                                    if (mListener!=null) {
                                        mListener.showSurveyResult(data);
                                    }
                                }
                            }


                        } else if (status.equalsIgnoreCase("2")) {

                            Log.e("hereornot", "hghjgjl");
                            // Status "2" only shows the server's text; no buttons are built and no
                            // results are reported.
                            DialogUtil.showToast(jsonObject.getString("Response"), getActivity(), true);

                        } else {

                            // With no poll loaded, these model values are still null, and so are
                            // the entries passed on.
                            ArrayList<String> isOptionA = new ArrayList<>();
                            ArrayList<String> isOptionB = new ArrayList<>();
                            ArrayList<String> isOptionC = new ArrayList<>();
                            ArrayList<String> isOptionD = new ArrayList<>();
                            isOptionA.add(model.getIsOptionA());
                            isOptionB.add(model.getIsOptionB());
                            isOptionC.add(model.getIsOptionC());
                            isOptionD.add(model.getIsOptionD());
                            Bundle data = new Bundle();
                            data.putStringArrayList("isOptionA", isOptionA);
                            data.putStringArrayList("isOptionB", isOptionB);
                            data.putStringArrayList("isOptionC", isOptionC);
                            data.putStringArrayList("isOptionD", isOptionD);
                            data.putString("title", model.getPollTitle());
                            data.putString("OptionA", model.getOptionA());
                            data.putString("OptionB", model.getOptionB());
                            data.putString("OptionC", model.getOptionC());
                            data.putString("OptionD", model.getOptionD());
                            if (mListener!=null)
                                mListener.showSurveyResult(data);
                        }


                    } catch (Exception e) {
                        e.printStackTrace();
                        // Covers bad JSON, missing keys and the text decoding; the user sees the
                        // text built by Constants.ParseErr.
                        DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    dialog.dismiss();
                    if (getActivity() == null) return;
                    // Every failure, such as an HTTP error status, is shown as a lost connection
                    // here, while postAnswer shows Constants.FailErr(error) instead.
                    DialogUtil.showDialogOK("Alert!", "No Internet Connection", getActivity());
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Only an IMCActivity host has its toolbar updated; this reads item, so it relies on the
        // fragment having been made through newInstance.
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, item.categoryName, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must implement FragActListener; otherwise attaching fails at once with a
        // RuntimeException instead of failing later when results are reported.
        if (context instanceof FragActListener) {
            mListener = (FragActListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FragActListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Callbacks that arrive after this find mListener null and skip reporting results.
        mListener = null;
        // A request still running would otherwise leave its progress dialog on a window that is
        // going away; the later callback's dismiss then has nothing to close.
        if (dialog != null) dialog.dismiss();
    }

    /**
     * The id given here is the value the checked-change listener reads back into selectedRadio.
     * The button is added to both the group and radioButtons, and the style uses the custom radio
     * drawable, white text, 8 px padding and 5 px margins.
     */
    private void addRadioButton(String option, int id) {
        RadioButton radioButton = new RadioButton(getActivity());
        radioButton.setText(option);
        radioButton.setId(id);
        radioButton.setButtonDrawable(R.drawable.custom_radio);
        radioButton.setPadding(8, 8, 8, 8);
        radioButton.setTextColor(Color.WHITE);
        RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(5, 5, 5, 5);
        poll_radioGrp.addView(radioButton, params);
        radioButtons.add(radioButton);
    }


}
