/*
 * Shows one complaint passed in through the arguments and lets admin or staff users change its
 * status. init fills the text views from the Complaint and picks a status icon. Only for those
 * users, it also reveals the update section and turns on the options menu, whose submit item leads
 * to validate and then submitdata. The spinner's TextWatcher turns the chosen label into the
 * status code kept in newStatus. submitdata sends that code with the remark to the API, and a
 * reply with an ok status closes the screen by popping the back stack.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mLayout.AppMCActivity;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Complaint;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class ComplaintDetailFragment extends Fragment {

    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private static final String ARG_COMPLAINT = "complaint";
    TextView name, mobile, description, id, address, subcategory, category, date, wardno,
            status, remark;
    ImageView imageView;

    Complaint model;
    Context context;
    private ProgressBar progressBar;
    MaterialBetterSpinner searchSpinner;
    /**
     * The order here pairs with the codes set in listener: Resolved is "1", Progress "2" and
     * Transferred "3".
     */
    String[] SPINNER_DATA = {"Resolved", "Progress", "Transferred"};
    /**
     * Stays empty until the spinner shows one of the three labels.
     */
    String newStatus = "";


    private String mParam1;
    private String mParam2;
    private OnFragmentInteractionListener mListener;

    public ComplaintDetailFragment() {
        // Required empty public constructor
    }

    /**
     * Only the complaint is stored, under ARG_COMPLAINT; init reads model without a null check, so
     * the fragment must be created through this method.
     */
    public static ComplaintDetailFragment newInstance(Complaint complaint) {
        ComplaintDetailFragment fragment = new ComplaintDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable(ARG_COMPLAINT, complaint);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            model = (Complaint) getArguments().getSerializable(ARG_COMPLAINT);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_complaint_detail, container, false);
        init(view);
        listener();
        return view;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // The shared menu is reused with its add-complaint item hidden, leaving submit as the
        // action; the menu appears only when init enables it for admin or staff.
        menu.findItem(R.id.action_add_complaint).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        //handle menu events
        if (item.getItemId() == R.id.action_submit) {
            // Submit is consumed even when validation fails, so nothing further handles the tap.
            if (validate()) {
                submitdata();
            }
            return true;
        } else return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.complaint_detail_text, true);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    private void listener() {
        searchSpinner.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Labels are compared ignoring case; any other text leaves the previous code in
                // newStatus.
                if (searchSpinner.getText().toString().equalsIgnoreCase("Resolved")) {
                    newStatus = "1";
                } else if (searchSpinner.getText().toString().equalsIgnoreCase("Progress")) {
                    newStatus = "2";
                } else if (searchSpinner.getText().toString().equalsIgnoreCase("Transferred")) {
                    newStatus = "3";
                }

            }
        });
    }

    private void init(View view) {
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        name = (TextView) view.findViewById(R.id.name);
        wardno = (TextView) view.findViewById(R.id.ward);
        mobile = (TextView) view.findViewById(R.id.mobile);
        description = (TextView) view.findViewById(R.id.description);
        id = (TextView) view.findViewById(R.id.id);
        address = (TextView) view.findViewById(R.id.address);
        imageView = (ImageView) view.findViewById(R.id.image2);

        // Status text is matched ignoring case; a value outside these four leaves the image set in
        // the layout.
        if (model.complaintStatusDisplay.equalsIgnoreCase("Progress")) {
            imageView.setImageResource(R.drawable.ic_progress);
        } else if (model.complaintStatusDisplay.equalsIgnoreCase("Resolved")) {
            imageView.setImageResource(R.drawable.ic_resolved);
        } else if (model.complaintStatusDisplay.equalsIgnoreCase("Pending")) {
            imageView.setImageResource(R.drawable.ic_pending_circle);
        } else if (model.complaintStatusDisplay.equalsIgnoreCase("Transferred")) {
            imageView.setImageResource(R.drawable.ic_transferred);
        }

        subcategory = (TextView) view.findViewById(R.id.subcategory);
        category = (TextView) view.findViewById(R.id.category);
        date = (TextView) view.findViewById(R.id.date);
        remark = (TextView) view.findViewById(R.id.remark);
        searchSpinner = (MaterialBetterSpinner) view.findViewById(R.id.searchSpinner1);
        // Each row uses adaptar_layout and puts the label into its textVw view.
        ArrayAdapter<String> adapters = new ArrayAdapter<>(getActivity(), R.layout.adaptar_layout, R.id.textVw, SPINNER_DATA);
        searchSpinner.setAdapter(adapters);

        name.setText(model.name);
        mobile.setText(model.mobileNo);
        description.setText(model.description);
        id.setText(String.valueOf(model.serverId));
        address.setText(model.address);
        subcategory.setText(model.subCategory);
        category.setText(model.category);
        // The empty-string prefix turns the converted stamp date into a String for setText.
        date.setText("" + DateUtils.convertLongDateTimeToString(model.stampDate));
        wardno.setText(model.ward);
        // With no current user, or one who is neither admin nor staff, the update section stays
        // hidden and no menu is shown.
        if (Constants.CurrentUser != null && (Constants.CurrentUser.isAdmin() || Constants.CurrentUser.isStaff())) {
            setHasOptionsMenu(true);
            view.findViewById(R.id.ltUpdateStatus).setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks the spinner first and then the remark, marking only the first empty field with an
     * error and focus; a whitespace-only remark passes here but is trimmed when sent.
     */
    private boolean validate() {
        if (searchSpinner.getText().toString().equalsIgnoreCase("")) {
            searchSpinner.setError("Please Select Updated Status");
            searchSpinner.requestFocus();
            return false;
        } else if (remark.getText().toString().equalsIgnoreCase("")) {
            remark.setError("Please Enter Remark");
            remark.requestFocus();
            return false;
        }
        return true;
    }

    private void submitdata() {
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.UPDATE_COMPLAINT_STATUS_METHOD);
        params.put("Contactid", PreferenceUtil.getInstance(getActivity()).getUserId());
        params.put("ComplaintID", model.serverId);
        params.put("ComplaintStatus", newStatus);
        params.put("Remarks", remark.getText().toString().trim());
        // The update is sent as a GET on the shared client with every field as a query parameter;
        // the handlers run later, which is why both check getActivity() for null.
        Constants.getClient().get(Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                try {
                    // The progress bar is hidden before the detach check, unlike in onFailure,
                    // which returns first.
                    progressBar.setVisibility(View.GONE);
                    if (getActivity() == null) return;
                    // The body is decoded as UTF-8 and must be a JSON object; the server's message
                    // is toasted whether or not the status is ok.
                    String responseStr = new String(responseBody, "UTF-8");
                    JSONObject object = new JSONObject(responseStr);
                    DialogUtil.showToast(JsonUtil.response(object), getActivity(), false);
                    if (JsonUtil.okStatus(object)) {
                        // Popping the back stack returns to the previous screen only on an ok
                        // status; otherwise the user stays on this screen to retry.
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch (Exception e) {
                    // Decoding or parsing errors are shown in an alert through the host, which is
                    // cast to AppMCActivity.
                    e.printStackTrace();
                    ((AppMCActivity) getActivity()).handleDialog("Alert!", e.getMessage(), getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // When detached the handler returns before hiding the progress bar; otherwise the
                // error message is shown in an alert through the host cast to AppMCActivity.
                if (getActivity() == null) return;
                ((AppMCActivity) getActivity()).handleDialog("Alert!", error.getMessage(), getActivity());
                progressBar.setVisibility(View.GONE);
            }
        });
    }
}
