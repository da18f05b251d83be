/*
 * Drives marriage registration as a wizard of child fragments that all receive the form's
 * WeddingParams. All five steps are added to one container once and then shown or hidden by index,
 * so each keeps its input while the user moves back and forth. Next asks the current step to
 * validate, and on the last step it submits instead. After the form is accepted, uploadDocument
 * chains one request per attached image until it reaches the first empty image slot. It then shows
 * the registration message and leaves the form.
 */
package com.alroro.mckarnal.mFragments.forms;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.Interface.OnBackPressedListener;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.ImageFragment;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.WeddingParams;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Marriage registration: the five form steps over one WeddingParams, each step validated before the next one shows.
 * The last step submits the application (method 27) and then each attached document (method 28); once the application
 * is accepted, submitting again sends only the documents not yet sent.
 */
public class MarriageFragment extends ImageFragment implements OnBackPressedListener {
    /**
     * The most document images the attach button lets the user pick; uploadDocument sends them as
     * Document1.jpg up to Document7.jpg.
     */
    private static final int MAX_DOCUMENTS = 7;
    /**
     * The single holder for the answers; every step is created from it and submitForm reads all
     * the answers from it.
     */
    private WeddingParams weddingObject;
    /**
     * Built once in onCreate and retained with the fragment, so the same step instances, and their
     * input, survive a rotation.
     */
    private List<Fragment> steps;
    /**
     * Index into steps, from 0 to 4; it also picks the title from stepTitles.
     */
    private int currentStep = 0;
    // the accepted application (method 27) whose documents are still being sent, its message and next document
    private String referenceId;
    private String submitMessage;
    /**
     * Index of the document whose upload is pending or last failed; uploadDocument sets it before
     * each request.
     */
    private int nextDocument;
    /**
     * Needs an entry for every step, or updateStepUI throws on the later steps.
     */
    private String[] stepTitles;
    private TextView txtStep;
    private View ltDocuments;
    private Button btnPrevious;
    private Button btnNext;
    private ProgressBar progressBar;

    public MarriageFragment() {
        // Required empty public constructor
    }

    /**
     * Each call starts a new, empty application.
     */
    public static MarriageFragment newInstance() {
        MarriageFragment fragment = new MarriageFragment();
        Bundle args = new Bundle();
        args.putSerializable("weddingObject", new WeddingParams());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        weddingObject = (WeddingParams) getArguments().getSerializable("weddingObject");
        steps = new ArrayList<>();
        steps.add(CaseDetailsFragment.newInstance(weddingObject));
        steps.add(GroomDetailsFragment.newInstance(weddingObject));
        steps.add(BrideDetailsFragment.newInstance(weddingObject));
        steps.add(MarriageVenueFragment.newInstance(weddingObject));
        steps.add(Witness_PaymentFragment.newInstance(weddingObject));
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.marriage_title, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_marriage, container, false);
        stepTitles = getResources().getStringArray(R.array.marriage_steps);
        txtStep = (TextView) view.findViewById(R.id.txtStep);
        ltDocuments = view.findViewById(R.id.ltDocuments);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        btnPrevious = (Button) view.findViewById(R.id.btnPrevious);
        btnNext = (Button) view.findViewById(R.id.btnNext);
        btnPrevious.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doBack();
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every step must implement IMarriageRegistration; when onValidate returns false,
                // the user stays on the current step.
                if (((IMarriageRegistration) steps.get(currentStep)).onValidate()) {
                    // With five steps, steps 0 to 3 move forward and step 4 submits.
                    if (currentStep < steps.size() - 1) {
                        showStep(currentStep + 1);
                    } else {
                        submitForm();
                    }
                }
            }
        });
        view.findViewById(R.id.btnAttach).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Lets the user pick up to MAX_DOCUMENTS images; the panel holding this button
                // shows only on the last step.
                showImageOptions(MAX_DOCUMENTS);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // True on first display. When step 0 is already attached, the existing steps are reused
        // and only the title and buttons are refreshed.
        if (!steps.get(0).isAdded()) {
            FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
            // steps the system restored with the form are replaced by steps over the form's own (restored) answers
            for (Fragment restored : getChildFragmentManager().getFragments()) {
                transaction.remove(restored);
            }
            // Every step is added now and all but the current one are hidden, so later switching
            // is a show and hide rather than a replace, and no step loses its input.
            for (int i = 0; i < steps.size(); i++) {
                transaction.add(R.id.formContainer, steps.get(i));
                if (i != currentStep) {
                    transaction.hide(steps.get(i));
                }
            }
            transaction.commit();
        }
        // Runs each time a view is created, so a new view shows the step the user was on.
        updateStepUI();
    }

    // Back within the form: shows the previous step.
    @Override
    public void doBack() {
        // At step 0 this does nothing.
        if (currentStep > 0) {
            showStep(currentStep - 1);
        }
    }

    private void showStep(int step) {
        // Hides the old step before currentStep changes; swapping the order would hide the step
        // that was just shown.
        getChildFragmentManager().beginTransaction().hide(steps.get(currentStep)).show(steps.get(step)).commit();
        currentStep = step;
        updateStepUI();
    }

    private void updateStepUI() {
        boolean lastStep = currentStep == steps.size() - 1;
        txtStep.setText(stepTitles[currentStep]);
        // INVISIBLE rather than GONE keeps the Previous button's space in the layout on the first
        // step.
        btnPrevious.setVisibility(currentStep > 0 ? View.VISIBLE : View.INVISIBLE);
        btnNext.setText(lastStep ? R.string.form_submit : R.string.form_next);
        // The attach area appears only on the final step, whose submit sends the documents.
        ltDocuments.setVisibility(lastStep ? View.VISIBLE : View.GONE);
    }

    private void submitForm() {
        // Checked before anything else, including a resumed document upload.
        if (!CheckInternetUtil.isConnected(getActivity())) {
            DialogUtil.showDialogOK("Alert!", Constants.NO_INTERNET, getActivity());
            return;
        }
        // An application the server already accepted is not sent again. The upload resumes at the
        // pending or failed document, with the original message.
        if (referenceId != null) {
            progressBar.setVisibility(View.VISIBLE);
            uploadDocument(referenceId, nextDocument, submitMessage);
            return;
        }
        // Both stay 0.0 when SubActivity has no location yet.
        double latitude = 0.0, longitude = 0.0;
        if (SubActivity.getCurrentLocation(null) != null) {
            latitude = SubActivity.getCurrentLocation(null).getLatitude();
            longitude = SubActivity.getCurrentLocation(null).getLongitude();
        }
        RequestParams params = new RequestParams();
        params.put(Constants.WeddingParams.method, Constants.MARRIAGE_REGISTER_METHOD);
        params.put(Constants.WeddingParams.Contactid, PreferenceUtil.getInstance(getActivity()).getUserId());
        params.put(Constants.WeddingParams.Lat, latitude);
        params.put(Constants.WeddingParams.Lng, longitude);
        // case details
        params.put(Constants.WeddingParams.DateOfMarriage, weddingObject.dateOfMarriage);
        params.put(Constants.WeddingParams.District, weddingObject.caseDistrict);
        params.put(Constants.WeddingParams.Zone, weddingObject.caseZoneDisplay);
        params.put(Constants.WeddingParams.UrbanRural, weddingObject.urbanRural);
        params.put(Constants.WeddingParams.PlaceOfRegistration, weddingObject.placeOfRegistration);
        params.put(Constants.WeddingParams.ApplicantName, weddingObject.applicantName);
        params.put(Constants.WeddingParams.ApplicantAddress, weddingObject.applicantAddress);
        params.put(Constants.WeddingParams.MobileNo, weddingObject.mobileNo);
        params.put(Constants.WeddingParams.EmailID, weddingObject.emailId);
        // groom (Constants.WeddingParams has no key for the name)
        params.put("GroomName", weddingObject.groomName);
        params.put(Constants.WeddingParams.GroomAdhaarNo, weddingObject.groomAadharNo);
        params.put(Constants.WeddingParams.GroomDOB, weddingObject.groomDOB);
        params.put(Constants.WeddingParams.GroomFatherName, weddingObject.groomFatherName);
        params.put(Constants.WeddingParams.GroomMotherName, weddingObject.groomMotherName);
        params.put(Constants.WeddingParams.GroomMaritalStatus, weddingObject.groomMartialStatus);
        params.put(Constants.WeddingParams.GroomReligion, weddingObject.groomRelegion);
        params.put(Constants.WeddingParams.GroomNationality, weddingObject.groomNationality);
        params.put(Constants.WeddingParams.GroomOccupation, weddingObject.groomOccupation);
        params.put(Constants.WeddingParams.GroomPermanentAddress, weddingObject.groomPermanantAddress);
        params.put(Constants.WeddingParams.GroomCorrespondenceAddress, weddingObject.groomCorresspondenceAddress);
        params.put(Constants.WeddingParams.GroomDwellingAddressSince, weddingObject.groomDwellingAddress);
        params.put(Constants.WeddingParams.GroomVillageTown, weddingObject.groomVillageTown);
        params.put(Constants.WeddingParams.GroomTehsil, weddingObject.groomTehsil);
        params.put(Constants.WeddingParams.GroomDistrict, weddingObject.groomDistrict);
        params.put(Constants.WeddingParams.GroomState, weddingObject.groomState);
        params.put(Constants.WeddingParams.GroomCountry, weddingObject.groomCountry);
        params.put(Constants.WeddingParams.GroomRuralUrban, weddingObject.groomRuralUrban);
        // bride (no key for the name either)
        params.put("BrideName", weddingObject.brideName);
        params.put(Constants.WeddingParams.BrideAdhaarNo, weddingObject.brideAadharNo);
        params.put(Constants.WeddingParams.BrideDOB, weddingObject.brideDOB);
        params.put(Constants.WeddingParams.BrideFatherName, weddingObject.brideFatherName);
        params.put(Constants.WeddingParams.BrideMotherName, weddingObject.brideMotherName);
        params.put(Constants.WeddingParams.BrideMaritalStatus, weddingObject.brideMartialStatus);
        params.put(Constants.WeddingParams.BrideReligion, weddingObject.brideRelegion);
        params.put(Constants.WeddingParams.BrideNationality, weddingObject.brideNationality);
        params.put(Constants.WeddingParams.BrideOccupation, weddingObject.brideOccupation);
        params.put(Constants.WeddingParams.BridePermanentAddress, weddingObject.bridePermanantAddress);
        params.put(Constants.WeddingParams.BrideCorrespondenceAddress, weddingObject.brideCorresspondenceAddress);
        params.put(Constants.WeddingParams.BrideDwellingAddressSince, weddingObject.brideDwellingAddress);
        params.put(Constants.WeddingParams.BrideVillageTown, weddingObject.brideVillageTown);
        params.put(Constants.WeddingParams.BrideTehsil, weddingObject.brideTehsil);
        params.put(Constants.WeddingParams.BrideDistrict, weddingObject.brideDistrict);
        params.put(Constants.WeddingParams.BrideState, weddingObject.brideState);
        params.put(Constants.WeddingParams.BrideCountry, weddingObject.brideCountry);
        params.put(Constants.WeddingParams.BrideRuralUrban, weddingObject.brideRuralUrban);
        // venue
        params.put(Constants.WeddingParams.VenueAddress, weddingObject.venueAddress);
        params.put(Constants.WeddingParams.VenueVillageTown, weddingObject.venueVillageTown);
        params.put(Constants.WeddingParams.VenueTehsil, weddingObject.venueTehsil);
        params.put(Constants.WeddingParams.VenueDistrict, weddingObject.venueDistrict);
        params.put(Constants.WeddingParams.VenueState, weddingObject.venueState);
        params.put(Constants.WeddingParams.VenueCountry, weddingObject.venueCountry);
        params.put(Constants.WeddingParams.VenueRuralUrban, weddingObject.venueRuralUrban);
        // witnesses and payment
        params.put(Constants.WeddingParams.Witness1Name, weddingObject.witnesss1Name);
        params.put(Constants.WeddingParams.Witness1Address, weddingObject.witnesss1Address);
        params.put(Constants.WeddingParams.Witness2Name, weddingObject.witnesss2Name);
        params.put(Constants.WeddingParams.Witness2Address, weddingObject.witnesss2Address);
        params.put(Constants.WeddingParams.ChallanNo, weddingObject.challanNo);
        params.put(Constants.WeddingParams.ChallanDate, weddingObject.challanDate);
        params.put(Constants.WeddingParams.ModeOfPayment, weddingObject.modeOfPayment);

        // The bar stays visible through the document uploads; only the end of the upload chain or
        // an error hides it.
        progressBar.setVisibility(View.VISIBLE);
        Constants.getClient().post(getActivity(), Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonResponse = new JSONObject(new String(response, "UTF-8"));
                    String message = JsonUtil.response(jsonResponse);
                    if (JsonUtil.okStatus(jsonResponse)) {
                        // Stored before the uploads start, so a later submit knows the application
                        // was accepted and resumes instead of registering again.
                        referenceId = JsonUtil.parseString(jsonResponse, Constants.WeddingParams.Referenceid);
                        submitMessage = message;
                        // Starts the chain at the first document; with no attachments it finishes
                        // at once with this message.
                        uploadDocument(referenceId, 0, message);
                    } else {
                        progressBar.setVisibility(View.GONE);
                        DialogUtil.showDialogOK("Alert!", message, getActivity());
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (getActivity() == null) return;
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
            }
        });
    }

    // Sends the attached documents one after the other (method 28), then leaves the form.
    private void uploadDocument(final String referenceId, final int index, final String message) {
        // Saved first, so a failed or rejected upload leaves the index to retry from.
        nextDocument = index;
        String image = getImageString(index);
        // The chain ends at the first empty slot: with three images, indexes 0, 1 and 2 are sent
        // and index 3 ends it.
        if (StringUtil.isEmpty(image)) {
            progressBar.setVisibility(View.GONE);
            DialogUtil.showDialogOK("Alert!", message, getActivity());
            // Leaves the whole form once the documents are sent; the message shown comes from the
            // registration reply, not from the uploads.
            getActivity().getSupportFragmentManager().popBackStack();
            return;
        }
        RequestParams params = new RequestParams();
        params.put(Constants.WeddingParams.method, Constants.FORM_ATTACHMENT_METHOD);
        params.put(Constants.WeddingParams.Contactid, PreferenceUtil.getInstance(getActivity()).getUserId());
        params.put(Constants.WeddingParams.Referenceid, referenceId);
        // The same value is sent for every document.
        params.put(Constants.WeddingParams.Type_Param, 1);
        // Names count from 1, so index 0 goes out as Document1.jpg.
        params.put(Constants.WeddingParams.AttachmentName, "Document" + (index + 1) + ".jpg");
        params.put(Constants.WeddingParams.File, image);
        Constants.getClient().post(getActivity(), Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                if (getActivity() == null) return;
                try {
                    JSONObject jsonResponse = new JSONObject(new String(response, "UTF-8"));
                    if (JsonUtil.okStatus(jsonResponse)) {
                        // The next request starts from this callback, so documents go one at a
                        // time, in index order, and each begins only after the previous one gets
                        // an OK reply.
                        uploadDocument(referenceId, index + 1, message);
                    } else {
                        // A rejected document stops the chain; nextDocument still points at it, so
                        // the next submit retries from this document.
                        progressBar.setVisibility(View.GONE);
                        DialogUtil.showDialogOK("Alert!", JsonUtil.response(jsonResponse), getActivity());
                    }
                } catch (Exception e) {
                    progressBar.setVisibility(View.GONE);
                    DialogUtil.showDialogOK("Alert!", Constants.ParseErr(e), getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] response, Throwable e) {
                if (getActivity() == null) return;
                // A network failure also keeps referenceId and nextDocument, so submit resumes
                // rather than registering again.
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
            }
        });
    }
}
