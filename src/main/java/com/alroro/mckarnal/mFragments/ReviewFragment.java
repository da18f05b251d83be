/*
 * Edits the current user's review of one story. The story's own userReview object is shown, filled
 * from the form and sent to the server as a GET request. On an OK reply the review, with the
 * server's ReviewID when one comes back, is inserted into the local database on a background
 * thread and the screen is popped. Any other reply is shown in a dialog, and a rating of zero is
 * refused before anything is sent.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Review;
import com.alroro.mckarnal.mModel.Story;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * The user's rating and remarks on an item, sent with method 14 and kept in the Review table.
 */
public class ReviewFragment extends Fragment {
    /**
     * Passed in through the arguments; its userReview is both edited and stored, so the story must
     * carry a non-null review.
     */
    private Story storyItem;
    private TextView txtTitle;
    private RatingBar userRating;
    private EditText edtRemarks;
    private ProgressBar progressBar;

    public ReviewFragment() {
        // Required empty public constructor
    }

    public static ReviewFragment newInstance(Story story) {
        ReviewFragment fragment = new ReviewFragment();
        Bundle args = new Bundle();
        args.putSerializable("story", story);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps storyItem and its edited review across a rotation while a request is in flight.
        setRetainInstance(true);
        storyItem = (Story) getArguments().getSerializable("story");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_review, container, false);
        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        userRating = (RatingBar) view.findViewById(R.id.userRating);
        edtRemarks = (EditText) view.findViewById(R.id.edtRemarks);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        Review review = storyItem.userReview;
        if (review.itemId != storyItem.serverId) {
            // SubActivity.updateRating looks the review up by contact only: a review of another item starts anew
            review.id = 0;
            review.serverId = 0;
            review.remarks = null;
        }
        txtTitle.setText(storyItem.title);
        // The reset above clears remarks but not rating, so a review carried over from another
        // item still fills in its stars.
        userRating.setRating((float) review.rating);
        edtRemarks.setText(review.remarks);
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, storyItem.title, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.action_add_complaint).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            // The RatingBar reports 0 when nothing is chosen; any positive rating, even half a
            // star, passes.
            if (userRating.getRating() <= 0) {
                DialogUtil.showToast("Please select rating.", getActivity(), true);
            } else {
                submitReview();
            }
            // Consumes the tap whether or not the rating was accepted.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void submitReview() {
        // Taken while the fragment is attached; the application context stays usable for the toast
        // and the database write if the user leaves before the reply arrives.
        final Context context = getActivity().getApplicationContext();
        final Review review = storyItem.userReview;
        // The form's values are written into the review before sending, so even a failed request
        // leaves them in storyItem.userReview.
        review.itemId = storyItem.serverId;
        review.itemName = storyItem.title;
        review.rating = userRating.getRating();
        review.remarks = edtRemarks.getText().toString().trim();
        // When no user is loaded, userName and mobileNo keep whatever the review already held.
        if (Constants.CurrentUser != null) {
            review.userName = Constants.CurrentUser.firstName;
            review.mobileNo = Constants.CurrentUser.mobileNo;
        }
        progressBar.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("method", Constants.RATING_METHOD);
        params.put("ContactID", review.contactId);
        params.put("ItemId", review.itemId);
        params.put("ItemName", review.itemName);
        params.put("Rating", review.rating);
        params.put("Remarks", review.remarks);
        params.put("UserName", review.userName);
        params.put("MobileNo", review.mobileNo);
        // Logs the request as the base URL plus the encoded parameters, including the remarks and
        // the mobile number.
        Log.v("URL:", Constants.API_URL + params.toString());
        Constants.getClient().get(context, Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                progressBar.setVisibility(View.GONE);
                try {
                    String data = new String(response, "UTF-8");
                    JSONObject mainObj = new JSONObject(data);
                    if (JsonUtil.okStatus(mainObj)) {
                        // A reply may come without ReviewID; the review then keeps its existing
                        // serverId.
                        if (mainObj.has("ReviewID")) {
                            review.serverId = JsonUtil.parseLong(mainObj, "ReviewID");
                        }
                        // Saved before the activity check, so the local copy is written even if
                        // the screen has been left.
                        saveReview(context, review);
                        DialogUtil.showToast(JsonUtil.response(mainObj), context, false);
                        // Pops only while still attached; the toast above uses the application
                        // context and needs no activity.
                        if (getActivity() != null) getActivity().getSupportFragmentManager().popBackStack();
                    } else if (getActivity() != null) {
                        DialogUtil.showDialogOK("Alert!", JsonUtil.response(mainObj), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
            }
        });
    }

    /**
     * Runs the insert off the main thread. A failure is only logged and does not change the
     * success toast already being shown.
     */
    private void saveReview(final Context context, final Review review) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                try {
                    AppDB.getInstance(context).getReviewDao().insert(review);
                } catch (Exception ex) {
                    Log.e("mckarnal", "Error while saving review", ex);
                }
                return null;
            }
        }.execute();
    }
}
