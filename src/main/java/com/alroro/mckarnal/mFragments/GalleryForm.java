/*
 * Lets the user pick one photo through ImageFragment's image options, add a name and a
 * description, and post it to the album passed in as the category argument. The submit menu item
 * first runs validate, which only checks that an image was picked. It then runs uploadPhoto, which
 * sends the image with the user id, the album's serverId and the current location. The server's
 * message is always shown, and only an OK status clears the picked images and pops this screen off
 * the back stack.
 */
package com.alroro.mckarnal.mFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.ImageFragment;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.Category;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

/**
 * Adds a photo (camera or gallery) to an album: the album is a "SUBGALLERY" category whose serverId is the GalleryID.
 * The photo is uploaded with method 18.
 */
public class GalleryForm extends ImageFragment {
    /**
     * The album being added to: its serverId is sent as GalleryID and its name titles the toolbar.
     */
    private Category category;
    private EditText edtImageName, edtDescription;
    private ProgressBar progressBar;

    public GalleryForm() {
        // Required empty public constructor
    }

    public static GalleryForm newInstance(Category category) {
        GalleryForm fragment = new GalleryForm();
        Bundle args = new Bundle();
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained across configuration changes, so the category and any picked image survive a
        // rotation while an upload is running.
        setRetainInstance(true);
        // Read in onCreate, before onActivityCreated and uploadPhoto use it; a missing "category"
        // argument makes both of them fail.
        category = (Category) getArguments().getSerializable("category");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_gallery_form, container, false);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        edtImageName = (EditText) view.findViewById(R.id.edtImageName);
        edtDescription = (EditText) view.findViewById(R.id.edtDescription);
        view.findViewById(R.id.imgCamera).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for one image, so index 0 is the only slot of getImageString this form
                // fills and sends.
                showImageOptions(1);
            }
        });
        // Without this call the submit item added in onCreateOptionsMenu would never appear.
        setHasOptionsMenu(true);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, category.categoryName, true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // The shared menu also carries an add-complaint item, which has no use on this screen.
        menu.findItem(R.id.action_add_complaint).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_submit) {
            if (validate()) {
                uploadPhoto();
            }
            // Consumes the tap even when validation fails, so the host never handles submit as
            // well.
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private boolean validate() {
        // Slot 0 is the only one this form uses; an empty string there means no photo has been
        // picked yet.
        if (StringUtil.isEmpty(getImageString(0))) {
            DialogUtil.showToast("Please select an image.", getActivity(), true);
            return false;
        }
        return true;
    }

    private void uploadPhoto() {
        // Both stay 0 when SubActivity has no location yet, and the upload still goes ahead.
        double latitude = 0, longitude = 0;
        if (SubActivity.getCurrentLocation(null) != null) {
            latitude = SubActivity.getCurrentLocation(null).getLatitude();
            longitude = SubActivity.getCurrentLocation(null).getLongitude();
        }
        RequestParams params = new RequestParams();
        params.put("method", Constants.UPLOAD_GALLERY_PHOTO_METHOD);
        params.put("ContactID", PreferenceUtil.getInstance(getActivity()).getUserId());
        params.put("GalleryID", category.serverId);
        // Name and description are optional; they are sent trimmed and may be empty.
        params.put("ImageName", edtImageName.getText().toString().trim());
        params.put("Description", edtDescription.getText().toString().trim());
        params.put("ImageFile", getImageString(0));
        params.put("Lat", latitude);
        params.put("Lng", longitude);

        progressBar.setVisibility(View.VISIBLE);
        // Posted rather than sent as a GET request, so the image string travels in the request
        // body.
        Constants.getClient().post(getActivity(), Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                // Hidden before the attachment check, so the spinner stops once the request ends
                // even if the screen is gone.
                progressBar.setVisibility(View.GONE);
                // The user may have left while the upload ran; with no activity there is nothing
                // to show a dialog in.
                if (getActivity() == null) return;
                try {
                    String resp = new String(response, "UTF-8");
                    JSONObject jsonResponse = new JSONObject(resp);
                    DialogUtil.showDialogOK("Alert!", JsonUtil.response(jsonResponse), getActivity());
                    if (JsonUtil.okStatus(jsonResponse)) {
                        // Runs only after an OK reply, so a rejected upload keeps the photo for
                        // another try.
                        clearImages();
                        getActivity().getSupportFragmentManager().popBackStack();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
            }
        });
    }
}
