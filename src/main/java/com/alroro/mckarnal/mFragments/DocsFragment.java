/*
 * Shows a form for sharing a document: a title, a description, one or more recipient employees and
 * one attachment, which is either a camera photo or a PDF picked from storage. The first grid cell
 * opens a chooser, and onActivityResult records either imagepath or filePath, clearing the other
 * so only one attachment kind is pending. Touching the employee field opens SearchGenList with
 * employees from the local database, or fetches them from the server, saves them, and then reopens
 * from the database. The Submit menu action runs validate and then shareDocument, which posts the
 * form and pops the fragment on an OK response.
 */
package com.alroro.mckarnal.mFragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ProgressBar;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mAdapter.ImageListAdapter;
import com.alroro.mckarnal.mCommonUtil.CheckInternetUtil;
import com.alroro.mckarnal.mCommonUtil.Constants;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.ImageUtil;
import com.alroro.mckarnal.mCommonUtil.JsonUtil;
import com.alroro.mckarnal.mCommonUtil.PreferenceUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.FilePath;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mLayout.SearchGenList;
import com.alroro.mckarnal.mLayout.SubActivity;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.SearchListItem;
import com.alroro.mckarnal.mModel.User;
import com.alroro.mckarnal.mRepo.AppDB;

import cz.msebera.android.httpclient.Header;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DocsFragment extends Fragment implements View.OnTouchListener,SearchGenList.SelectedItemsListener {

    private View view;
    private GridView grid;
    private ImageListAdapter adapter;
    /**
     * Add icon placed in grid cell 0 until a PDF is picked; it is reused when a photo arrives.
     */
    public Bitmap bitmap;
    /**
     * Request code for the PDF chooser, compared in onActivityResult.
     */
    public static int PICK_PDF_REQUEST=2;
    /**
     * Path returned by ImageUtil.takePhoto and decoded after capture; set to null when a PDF is
     * picked.
     */
    private String imagepath;
    /**
     * Grid data: index 0 holds the add or file icon, and captured photos are appended after it.
     */
    private ArrayList<Bitmap> listOfImages;
    private Category item;
    private ProgressBar progressBar;
    private EditText description,txtTitle,txtEmployee;
    /**
     * Replaced wholesale by onItemSelectionDone; validate rejects the form while it is null or
     * empty.
     */
    private List<SearchListItem> selEmployees;
    private Button submit;
    /**
     * Stays at 0.0 until a location is available at submit time, then keeps the last value read.
     */
    private double latitude, longitude;
    private FragActListener mListener;
    /**
     * Content Uri of the picked PDF; cleared when a photo is taken so the photo becomes the
     * attachment.
     */
    private Uri filePath;

    /**
     * Cached picker list; once filled, later touches open the picker without touching the database
     * or network.
     */
    ArrayList<SearchListItem> employees;
    /**
     * Number of parseAndSaveEmployee tasks finished in the current fetch; reset to 0 at each
     * fetch.
     */
    private int counter;
    private static final String EMP_KEY = "EMP_KEY";
    public Bitmap fileBitmap;
    private ArrayList<Bitmap> selected_items ;

    /**
     * Stores the Category under "item", which onCreateView reads back; arguments survive fragment
     * recreation.
     */
    public static DocsFragment newInstance(Category item) {
        DocsFragment fragment = new DocsFragment();
        Bundle args = new Bundle();
        args.putSerializable("item", item);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * RGB_565 stores 2 bytes per pixel instead of 4, so a 3000x4000 photo decodes to 24,000,000
     * bytes rather than 48,000,000; inJustDecodeBounds false means pixels are actually decoded.
     */
    private static BitmapFactory.Options provideCompressionBitmapFactoryOptions() {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        return options;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        // The shared menu also holds an add-complaint action, which this form hides.
        menu.findItem(R.id.action_add_complaint).setVisible(false);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();

        // Location is read only after validation passes; the progress bar is shown first, and
        // shareDocument hides it on its early returns and in both response callbacks.
        if (id == R.id.action_submit) {
            if (validate()) {
                // A null location leaves latitude and longitude at their previous values.
                if (SubActivity.getCurrentLocation(null) != null) {
                    latitude = SubActivity.getCurrentLocation(null).getLatitude();
                    longitude = SubActivity.getCurrentLocation(null).getLongitude();
                }

                progressBar.setVisibility(View.VISIBLE);

                shareDocument();

            }
            // Returns true even when validation fails, so the Submit tap counts as handled.
            return true;

        }

        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The toolbar reads "<category name> Form", or the generic form string when no category
        // was passed.
        if (getActivity() instanceof IMCActivity) {
            if (item != null) {
                ((IMCActivity) getActivity()).updateToolbar(true, item.categoryName + " Form", true);
            } else {
                ((IMCActivity) getActivity()).updateToolbar(true, R.string.form, true);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        item = (Category) getArguments().getSerializable("item");
        view = inflater.inflate(R.layout.fragment_docs, container, false);

        init();
        listener();

        // Without setHasOptionsMenu, onCreateOptionsMenu is never called; setRetainInstance keeps
        // fields such as listOfImages across configuration changes while onCreateView runs again.
        setHasOptionsMenu(true);
        setRetainInstance(true);
        return view;
    }

    private void init() {
        grid = view.findViewById(R.id.gridviewimg);

        bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.addition);

        fileBitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.mipmap.fileico);

        // Only seeds the list on first creation, so a retained instance keeps its picked images
        // when the view is rebuilt.
        if (null == listOfImages) {
            listOfImages = new ArrayList<>();
            listOfImages.add(0, bitmap);
        }

        selected_items = new ArrayList<>();
        adapter = new ImageListAdapter(getActivity(), listOfImages);
        grid.setAdapter(adapter);
        adapter.notifyDataSetChanged();


        progressBar = view.findViewById(R.id.progressBar);
        description=view.findViewById(R.id.description);
        txtTitle=view.findViewById(R.id.txtTitle);
        txtEmployee = view.findViewById(R.id.txtEmployee);
        // Removing the key listener stops typing; the text is filled only from the picker
        // selection, which a touch opens.
        txtEmployee.setKeyListener(null);
        txtEmployee.setOnTouchListener(this);
    }
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // Acting only on ACTION_UP opens the picker once per tap; returning false lets normal
        // touch handling continue.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            try {
                if (txtEmployee.getId() == view.getId()) {
                    setEmployees(true);
                }
            } catch (Exception e) {
                Log.e("mckarnal", "Error while showing dialog", e);
                DialogUtil.showToast("Some issue while loading data.", getActivity(), false);
            }
        }
        return false;
    }
    /**
     * Three stages: use the cached list; else load employees from the database off the main
     * thread; else, if callServer, fetch them from the server. The reload after saving passes
     * false, so an empty table then stops instead of fetching again.
     */
    private void setEmployees(final boolean callServer) {
        if (employees != null && employees.size() > 0) {
            Intent intent = new Intent(getActivity(), SearchGenList.class);
            SearchGenList.setItems(employees, this, EMP_KEY, true);
            // Request code 11; the selection comes back through onItemSelectionDone because
            // setItems registers this fragment as the listener.
            startActivityForResult(intent, 11);
        } else {
            new AsyncTask<Void, Void, List<User>>() {
                @Override
                protected List<User> doInBackground(Void... params) {
                    try {
                        // Any database error is logged and null returned, which onPostExecute
                        // treats like an empty table.
                        return AppDB.getInstance(getActivity()).getUserDao().getAllEmployees();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(List<User> users) {
                    if (users != null && users.size() > 0) {

                        // Users are copied into a SearchListItem list, the element type setItems
                        // takes.
                        employees = new ArrayList<SearchListItem>();
                        for (User user : users) {
                            employees.add(user);
                        }

                        Intent intent = new Intent(getActivity(), SearchGenList.class);

                        SearchGenList.setItems(employees, DocsFragment.this, EMP_KEY, true);

                        startActivityForResult(intent, 11);

                    } else {
                        if (callServer) {
                            fetchEmployees();
                        }
                    }
                }
            }.execute();
        }
    }

    /**
     * Does nothing when offline. On an OK response with a non-empty Data array, stored employees
     * are deleted in the background, then one save task per entry is started, and the last one to
     * finish reopens the picker from the database.
     */
    private void fetchEmployees() {
        if (CheckInternetUtil.isConnected(getActivity())) {
            // Reset so the comparison with the array length in parseAndSaveEmployee counts only
            // this batch.
            counter = 0;
            progressBar.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("method", Constants.EMPLOYEE_METHOD);
            params.put("ContactID", PreferenceUtil.getInstance(getActivity()).getUserId());

            Log.v("URL:", "http://api.portal.example/mobilelistener.aspx?" + params.toString());

            // The query string comes from RequestParams.toString() appended to the API URL, making
            // this a GET.
            Constants.getClient().get(getActivity(), Constants.API_URL + params, new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    progressBar.setVisibility(View.GONE);
                    // The fragment may have been detached before the response arrived; without an
                    // activity no dialog or database access is possible.
                    if (getActivity() == null) return;
                    try {
                        String response = new String(bytes, "UTF-8");
                        JSONObject jObj = new JSONObject(response);

                        if (JsonUtil.okStatus(jObj)) {
                            final JSONArray jsonArray = jObj.getJSONArray("Data");

                            // An empty Data array leaves the stored employees untouched and opens
                            // no picker.
                            if (jsonArray.length() > 0) {
                                new AsyncTask<Void, Void, Void>() {
                                    @Override
                                    protected Void doInBackground(Void... params) {
                                        try {                                           
                                            // The delete finishes in doInBackground before
                                            // onPostExecute starts the saves, so new rows are
                                            // never removed by it.
                                            AppDB.getInstance(getActivity()).getUserDao().deleteAllEmployees();
                                        } catch (NumberFormatException e) {
                                            Log.e("mckarnal", "Error while fetching user", e);
                                        }
                                        return null;
                                    }

                                    @Override
                                    protected void onPostExecute(Void aVoid) {
                                        JSONObject employeeObj;
                                        for (int i = 0; i < jsonArray.length(); i++) {
                                            try {
                                                employeeObj = jsonArray.getJSONObject(i);
                                                // The total length is passed so each save task can
                                                // tell whether it was the last to finish.
                                                parseAndSaveEmployee(employeeObj, jsonArray.length());
                                            } catch (Throwable e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                }.execute();
                            }
                        } else {
                            DialogUtil.showDialogOK("Alert!", JsonUtil.response(jObj), getActivity());
                        }
                    } catch (Throwable e) {
                        e.printStackTrace();

                        DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
                    }
                }
            });
        }
    }
    /**
     * Upserts one employee: it looks up the row by ContactID, creates a User if none exists,
     * overwrites its fields and inserts it. The name comes from ContactName, falling back to Name.
     * synchronized covers only starting the task; the save itself runs in the background.
     */
    private synchronized void parseAndSaveEmployee(final JSONObject employeeObj, final int length)
            throws Exception {

        new AsyncTask<Void, Void, User>() {
            @Override
            protected User doInBackground(Void... params) {
                try {
                    long id;

                    id = employeeObj.getLong("ContactID");
                    User user = AppDB.getInstance(getActivity()).getUserDao().getByUserId(id);
                    if (user == null) {
                        user = new User();
                    }

                    user.userId = id;

                    if (employeeObj.has("ContactName")) {
                        user.firstName = JsonUtil.parseString(employeeObj, "ContactName");
                    } else {
                        user.firstName = JsonUtil.parseString(employeeObj, "Name");
                    }
                    user.deptName = JsonUtil.parseString(employeeObj, "Department");
                    user.postName = JsonUtil.parseString(employeeObj, "Post");
                    user.mobileNo = JsonUtil.parseString(employeeObj, "MobileNo");
                    user.email = JsonUtil.parseString(employeeObj, "EmailID");
                    user.officeName = JsonUtil.parseString(employeeObj, "Office");
                    user.deptId=0L;


                    // deptId was set to 0L just above, so this branch always sets isInternal to
                    // true.
                    if (user.deptId == 0L) {
                        user.isInternal = true;
                    } else {
                        user.isInternal = false;
                    }

                    user.userType = User.STAFF;

                    AppDB.getInstance(getActivity()).getUserDao().insert(user);

                    return user;

                } catch (Exception e) {
                    e.printStackTrace();
                }
                // A failed entry returns null, but onPostExecute still counts it, so the batch
                // total is still reached.
                return null;
            }

            @Override
            protected void onPostExecute(User user) {
                // onPostExecute runs on the main thread, so increments do not race; with 5 entries
                // the fifth completion makes counter 5, equal to length, and reopens the picker.
                counter = counter + 1;

                if (counter == length) {
                    // false stops a second server fetch if the database still returns no
                    // employees.
                    setEmployees(false);
                }
            }
        }.execute();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void listener() {
        grid.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Stops a scrolling parent from taking the grid's touch gestures; returning false
                // still lets item clicks through.
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {

                // Only cell 0 reacts; tapping a photo thumbnail does nothing.
                if (0 == position) {
                    final CharSequence[] items = {"Image", "File"};
                    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                    builder.setCancelable(false);
                    builder.setTitle("Select Image Option:");
                    builder.setItems(items, new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int item) {
                            switch (item) {
                                case 0:
                                    // The returned path is kept and decoded in onActivityResult
                                    // once CAMERA_CAPTURE succeeds.
                                    imagepath = ImageUtil.takePhoto(getActivity());
                                    break;
                                case 1:
                                    showFileChooser();
                                    break;
                                // Unreachable with two items; it falls back to the camera.
                                default:
                                    imagepath = ImageUtil.takePhoto(getActivity());
                                    break;

                            }
                        }

                    });
                    builder.setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener(){
                        public void onClick(DialogInterface dialog, int which) {
                        }

                    });
                    builder.show();
                }
            }
        });

    }
    /**
     * GET_CONTENT with the PDF MIME type and CATEGORY_OPENABLE limits the chooser to PDFs that can
     * be opened as a stream; it is started from the host activity with PICK_PDF_REQUEST.
     */
    private void showFileChooser() {
        Intent intent = new Intent();
        intent.setType("application/pdf");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setAction(Intent.ACTION_GET_CONTENT);
        getActivity().startActivityForResult(Intent.createChooser(intent, "Select Pdf"), PICK_PDF_REQUEST);

    }


    /**
     * Checks title, recipients, description and attachment in that order and stops at the first
     * failure. The description check rejects only an exactly empty string, so whitespace alone
     * passes.
     */
    private boolean validate() {
        if (StringUtil.isEmpty(txtTitle.getText().toString())) {
            txtTitle.setError("Please Enter Title");
            txtTitle.requestFocus();
            return false;
        } else if (selEmployees == null || selEmployees.size() == 0) {

            DialogUtil.showToast("Please Select Employees", getActivity(), true);

            return false;
        } else if (description.getText().toString().equalsIgnoreCase("")) {
            description.setError("Please Enter Description");
            description.requestFocus();
            return false;
        }else if (imagepath == null && filePath == null) {
            DialogUtil.showToast("Please select an attachment.", getActivity(), true);

            return false;
        }

        return true;
    }


    /**
     * A PDF is sent as a multipart file with Type 2 and an empty Attachment; a photo is sent as
     * Base64 JPEG text in Attachment with Type 1 and an empty fileName. Recipients go in
     * RecipientID joined by "|".
     */
    private void shareDocument() {
        RequestParams params = new RequestParams();
        params.put("method", Constants.SHARE_DOC_METHOD);
        params.put("Title", txtTitle.getText().toString().trim());
        params.put("Contactid", PreferenceUtil.getInstance(getActivity()).getUserId());
        params.put("Remarks", description.getText().toString().trim());
        params.put("Lat", latitude);
        params.put("Lng", longitude);
        String encodedImage = "";
        if(filePath!=null) {
            params.put("Type", 2);

            // A Uri that FilePath cannot resolve to a local path yields null and aborts the submit
            // with a dialog.
            String path = FilePath.getPath(getActivity(), filePath);

            if (path != null) {
                try {
                    // RequestParams.put with a File throws FileNotFoundException when the file is
                    // missing; nulling path sends that case down the same abort branch.
                    params.put("fileName", new File(path));
                    params.put("Attachment", "");
                } catch (Exception e) {
                    e.printStackTrace();
                    path = null;
                }
            }
            if (path == null) {
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", "The chosen file could not be attached.", getActivity());
                return;
            }
        }else if(imagepath!=null){
            params.put("Type", 1);
            try {
                // decodeFile returns null for an unreadable file, so compress then throws and the
                // catch aborts. Base64.DEFAULT wraps lines at 76 characters, and encoding grows
                // the JPEG bytes by about a third.
                Bitmap bitMap = BitmapFactory.decodeFile(imagepath, provideCompressionBitmapFactoryOptions());
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitMap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
                byte[] decodedByte = stream.toByteArray();
                encodedImage = Base64.encodeToString(decodedByte, Base64.DEFAULT);
            }catch (Exception e){
                e.printStackTrace();
                progressBar.setVisibility(View.GONE);
                DialogUtil.showDialogOK("Alert!", "The photo could not be read.", getActivity());
                return;
            }

            params.put("Attachment", encodedImage);
            params.put("fileName", "");
        }
        // Selected users 12, 45 and 7 give "12|45|7".
        String empid = "";
        if (selEmployees != null) {
            for (SearchListItem sli : selEmployees) {
                // The cast relies on the picker returning User items, as onItemSelectionDone
                // already assumes.
                User e = (User) sli;
                if (empid == "") {
                    empid = String.valueOf(e.userId);
                } else {
                    empid = empid + "|" + String.valueOf(e.userId);
                }
            }
        }
        params.put("RecipientID", empid);
        Constants.getClient().post(getActivity(), Constants.API_URL, params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                String response = "";
                try {
                    response = new String(bytes, "UTF-8");
                    JSONObject jObj = new JSONObject(response);
                    if (JsonUtil.okStatus(jObj)) {
                        DialogUtil.showDialogOK("Alert!", JsonUtil.response(jObj), getActivity());
                        // The result dialog is shown first, then the form is removed from the back
                        // stack.
                        getActivity().getSupportFragmentManager().popBackStack();
                    } else {
                        DialogUtil.showDialogOK("Alert!", JsonUtil.response(jObj), getActivity());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // The raw response text is appended so a non-JSON server reply is visible in
                    // the dialog.
                    DialogUtil.showDialogOK("Alert!", Constants.FailErr(e) + "\n" + response, getActivity());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable e) {
                progressBar.setVisibility(View.GONE);
                if (getActivity() == null) return;
                DialogUtil.showDialogOK("Alert!", Constants.FailErr(e), getActivity());
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement FragActListener fails when the fragment attaches, not
        // later at use.
        if (context instanceof FragActListener) {
            mListener = (FragActListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement FragActListener");
        }

        mListener.enableSearchListener(null);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Slot 0 goes back to the add icon and filePath is cleared; each photo is appended to the
        // grid, but only the latest path in imagepath is sent.
        if (requestCode == ImageUtil.CAMERA_CAPTURE) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                listOfImages.set(0, bitmap);
                filePath=null;
                Bitmap bitMap = BitmapFactory.decodeFile(imagepath, provideCompressionBitmapFactoryOptions());
                listOfImages.add(bitMap);
                adapter.notifyDataSetChanged();
            }
        }else if (requestCode == PICK_PDF_REQUEST && resultCode == android.app.Activity.RESULT_OK)
        {
            listOfImages.set(0, fileBitmap);
            imagepath=null;
            if (data != null && data.getData() != null)
            {
                filePath = data.getData();

            }
        }

        // Refreshes the grid for every result, cancelled ones included.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {

        super.onResume();
    }

    @Override
    public void onItemSelectionDone(List<SearchListItem> selListItems, String tag) {
        if (tag != null && EMP_KEY.equalsIgnoreCase(tag)) {
            String empNames = "";
            selEmployees = new ArrayList<>();
            for (SearchListItem sl : selListItems) {
                User e = (User) sl;
                selEmployees.add(e);
                if (empNames == "") {
                    empNames = e.firstName;
                } else {
                    empNames = empNames + "," + e.firstName;
                }
            }
            txtEmployee.setText(empNames);
        }
    }

    @Override
    public String getTitle(String tag) {
        if (tag != null && EMP_KEY.equalsIgnoreCase(tag)) {
            return "Select Employees";
        }
        return null;
    }
}
