/*
 * Lists the current user's complaints from a local table and filters them with a status spinner.
 * The table is refreshed from the server each time the view is created online. fetchComplaints
 * calls the server, saveComplaints replaces every stored complaint with the returned ones on a
 * background thread, and showComplaints queries the table for the chosen status and swaps the list
 * the adapter reads. The add-complaint menu item and row taps go to the host's FragActListener,
 * which onAttach requires. A message from a failed request fills the empty text when no complaints
 * are stored, and is toasted otherwise.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Complaint;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The user's complaints (category code "CS"), fetched with method 9 into the Complaint table and filtered by status.
 */
public class ComplaintsFragment extends Fragment implements AdapterView.OnItemSelectedListener {
    private FragActListener mListener;
    private RecyclerView listComplaints;
    private Spinner spStatus;
    private TextView txtEmpty;
    private ProgressBar progressBar;
    private ComplaintAdapter adapter;
    /**
     * Read directly by ComplaintAdapter; showComplaints replaces it and then notifies the adapter.
     */
    private List<Complaint> complaints = new ArrayList<>();
    /**
     * Application context used by the network and database callbacks; it stays valid after the
     * activity is destroyed.
     */
    private Context context;

    public ComplaintsFragment() {
        // Required empty public constructor
    }

    /**
     * Both parameters are ignored and no arguments are set.
     */
    public static ComplaintsFragment newInstance(String param1, String param2) {
        // SubActivity passes (null, null)
        return new ComplaintsFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_complaints, container, false);
        // Assigned before fetchComplaints, which needs it for the connectivity check and the
        // request.
        context = getActivity().getApplicationContext();
        progressBar = view.findViewById(R.id.progressBar);
        txtEmpty = view.findViewById(R.id.txtEmpty);
        spStatus = view.findViewById(R.id.spStatus);
        ArrayAdapter<CharSequence> statusAdapter = ArrayAdapter.createFromResource(getActivity(), R.array.complaint_status_filter, android.R.layout.simple_spinner_item);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(statusAdapter);
        // Selections arrive in onItemSelected, which reloads the list from the table.
        spStatus.setOnItemSelectedListener(this);
        listComplaints = view.findViewById(R.id.listComplaints);
        listComplaints.setLayoutManager(new LinearLayoutManager(getActivity()));
        listComplaints.setItemAnimator(new DefaultItemAnimator());
        adapter = new ComplaintAdapter();
        listComplaints.setAdapter(adapter);
        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true);
        fetchComplaints();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.complaints_title, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // The add action is shown and submit hidden, since this screen only lists complaints.
        menu.findItem(R.id.action_add_complaint).setVisible(true);
        menu.findItem(R.id.action_submit).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_add_complaint) {
            if (mListener != null) {
                // Opening the complaint form is left to the host activity.
                mListener.addNewComplaint();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragActListener) {
            mListener = (FragActListener) context;
        } else {
            // Fails fast when the host cannot receive the add and detail callbacks.
            throw new RuntimeException(context.toString()
                    + " must implement FragActListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // A status change only re-queries the stored complaints and never calls the server.
        showComplaints("");
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    private void fetchComplaints() {
        // Offline, the stored complaints are shown with no message.
        if (!CheckInternetUtil.isConnected(context)) {
            showComplaints("");
            return;
        }
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.FETCH_COMPLAINTS_METHOD);
        params.put("ContactID", PreferenceUtil.getInstance(context).getUserId());
        Log.v("URL:", Constants.API_URL + params.toString());
        Constants.getClient().get(context, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Hidden as soon as the response arrives, before parsing and saving.
                progressBar.setVisibility(View.GONE);
                try {
                    String data = new String(response, "UTF-8");
                    JSONObject mainObj = new JSONObject(data);
                    // An ok status stores the Data array; any other status stores nothing, which
                    // empties the table, and passes on the server's message.
                    if (JsonUtil.okStatus(mainObj)) {
                        saveComplaints(mainObj.getJSONArray("Data"), "");
                    } else {
                        saveComplaints(new JSONArray(), JsonUtil.response(mainObj));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that fails to parse leaves the stored complaints unchanged and
                    // reports the error.
                    showComplaints(Constants.ParseErr(e));
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.setVisibility(View.GONE);
                // A network failure also falls back to the stored complaints, with the error
                // message.
                showComplaints(Constants.FailErr(e));
            }
        });
    }

    // Replaces the stored complaints with the server's list, then shows them
    private void saveComplaints(final JSONArray jsonArray, final String message) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Every stored complaint is removed first, so afterwards the table holds only what
                // this response sent.
                AppDB.getInstance(context).getComplaintDao().deleteAll();
                for (int i = 0; i < jsonArray.length(); i++) {
                    try {
                        JSONObject complaintObj = jsonArray.getJSONObject(i);
                        Complaint complaint = new Complaint();
                        complaint.serverId = JsonUtil.parseLong(complaintObj, "ComplaintID");
                        complaint.name = JsonUtil.parseString(complaintObj, "Name");
                        complaint.mobileNo = JsonUtil.parseString(complaintObj, "MobileNo");
                        complaint.description = JsonUtil.parseString(complaintObj, "Description");
                        complaint.address = JsonUtil.parseString(complaintObj, "Address");
                        complaint.wardId = JsonUtil.parseInt(complaintObj, "Wardid");
                        complaint.ward = JsonUtil.parseString(complaintObj, "WardNo");
                        complaint.complaintNatureID = JsonUtil.parseLong(complaintObj, "ComplaintType");
                        complaint.category = JsonUtil.parseString(complaintObj, "Category");
                        complaint.subCategory = JsonUtil.parseString(complaintObj, "SubCategory");
                        complaint.complaintStatusDisplay = JsonUtil.parseString(complaintObj, "ComplaintStatus");
                        complaint.attachment = JsonUtil.parseString(complaintObj, "Attachment");
                        complaint.complaintBy = JsonUtil.parseLong(complaintObj, "Contactid");
                        // Stamp is converted to a long here; the adapter formats it with
                        // convertLongDateTimeToString.
                        complaint.stampDate = DateUtils.parseDate(JsonUtil.parseString(complaintObj, "Stamp"));
                        AppDB.getInstance(context).getComplaintDao().insert(complaint);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs on the main thread after all inserts, carrying the server's message, if
                // any, to the display.
                showComplaints(message);
            }
        }.execute();
    }

    // Shows the stored complaints of the chosen status ("All" is the first entry)
    private void showComplaints(final String message) {
        // The spinner state is read here on the main thread before the background query uses it.
        final int position = spStatus.getSelectedItemPosition();
        final String status = String.valueOf(spStatus.getSelectedItem());
        new AsyncTask<Void, Void, List<Complaint>>() {
            @Override
            protected List<Complaint> doInBackground(Void... params) {
                try {
                    // Position 0 is the "All" entry and -1 means nothing is selected; both list
                    // every complaint. Any other position queries getAllByStatus with that entry's
                    // text.
                    if (position <= 0) {
                        return AppDB.getInstance(context).getComplaintDao().getAllComplaints();
                    }
                    return AppDB.getInstance(context).getComplaintDao().getAllByStatus(status);
                } catch (Exception ex) {
                    Log.e("mckarnal", "Error while fetching complaints", ex);
                    return null;
                }
            }

            @Override
            protected void onPostExecute(List<Complaint> items) {
                // A failed query is shown as an empty list.
                complaints = items != null ? items : new ArrayList<Complaint>();
                adapter.notifyDataSetChanged();
                if (complaints.size() == 0) {
                    // Example: an empty table after a network failure shows the failure text here
                    // instead of a toast; with no message it shows NO_DATA_FOUND.
                    txtEmpty.setText(StringUtil.isEmpty(message) ? Constants.NO_DATA_FOUND : message);
                    txtEmpty.setVisibility(View.VISIBLE);
                } else {
                    txtEmpty.setVisibility(View.GONE);
                    // When there are rows, the message is toasted instead so the list stays
                    // visible.
                    if (!StringUtil.isEmpty(message)) {
                        DialogUtil.showToast(message, context, false);
                    }
                }
            }
        }.execute();
    }

    /**
     * Reads the fragment's complaints field, so it shows whichever list showComplaints set last.
     */
    private class ComplaintAdapter extends RecyclerView.Adapter<ComplaintAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_complaint, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Complaint item = complaints.get(position);
            // The sub-category serves as the row title.
            holder.txtTitle.setText(item.subCategory);
            holder.txtDesc.setText(item.description);
            holder.txtDateTime.setText(DateUtils.convertLongDateTimeToString(item.stampDate));
            holder.txtStatus.setText(item.complaintStatusDisplay);
        }

        @Override
        public int getItemCount() {
            return complaints.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtTitle, txtDesc, txtDateTime, txtStatus;

            public MyViewHolder(View view) {
                super(view);
                txtTitle = (TextView) view.findViewById(R.id.txtTitle);
                txtDesc = (TextView) view.findViewById(R.id.txtDesc);
                txtDateTime = (TextView) view.findViewById(R.id.txtDateTime);
                txtStatus = (TextView) view.findViewById(R.id.txtStatus);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Skips taps on rows whose position is no longer valid, such as during a
                        // data change.
                        if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                            mListener.showComplaintDetail(complaints.get(getAdapterPosition()));
                        }
                    }
                });
            }
        }
    }
}
