/*
 * Shows one story in detail: its title, HTML description and image, plus address, phone, hours,
 * website, email, ratings, and gallery and map buttons. Each optional part is shown or hidden by
 * flags on the story's category. onCreate reads the story and category from the arguments, and
 * onCreateView binds every view and calls populateStory, which ends by calling init to wire the
 * buttons. In onStart the host is asked to fetch reviews; when it signals completion, queryReviews
 * counts the stored reviews for this story on a background thread and writes the count label. Taps
 * and rating changes go to the host through FragActListener, which is set in onAttach and cleared
 * in onDetach.
 */
package com.alroro.mckarnal.mFragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mCommonUtil.DialogUtil;
import com.alroro.mckarnal.mCommonUtil.StringUtil;
import com.alroro.mckarnal.mHelper.AppHelper;
import com.alroro.mckarnal.mHelper.FragActListener;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Review;
import com.alroro.mckarnal.mModel.Story;
import com.alroro.mckarnal.mRepo.AppDB;

import java.util.List;

public class StoryDetailFragment extends Fragment {

    private static final String EXTRA_IMAGE = "com.alroro.mckarnal.extraImage";
    private Story storyItem;
    private FragActListener mListener;
    private Toolbar toolbar;
    private CollapsingToolbarLayout collapsingToolbarLayout;
    private ImageView imgStory, imgSend;
    private TextView txtTitle, txtDesc;
    private TextView txtPhone;
    private TextView txtEmail;
    private TextView txtAddress;
    private TextView txtTiming;
    private TextView txtWebsite;
    private TextView txtReviews;
    private ProgressBar progressBar;
    private Category storyCategory;
    private RatingBar itemRating, userRating;
    /**
     * ltRatings holds the story's own rating bar and review link, while ltRating holds the rating
     * bar the user can set.
     */
    private View ltAddress, ltRatings, ltHour, ltWebsite, ltEmail, ltContacts, ltRating, ltButtons;
    private Button btnGallery, btnViewMap;

    public StoryDetailFragment() {
    }

    public static StoryDetailFragment newInstance(Story storyItem, Category category) {
        StoryDetailFragment fragment = new StoryDetailFragment();
        Bundle args = new Bundle();
        args.putSerializable("story", storyItem);
        args.putSerializable("category", category);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps storyItem and storyCategory across configuration changes.
        this.setRetainInstance(true);
        storyItem = (Story) getArguments().getSerializable("story");
        storyCategory = (Category) getArguments().getSerializable("category");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // storyItem.title is read without a null check, so a story must have been supplied even
        // though populateStory handles a null one.
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, storyItem.title, true);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mListener != null) {
            // This fragment does not implement SearchListener, so null is passed in its place.
            mListener.enableSearchListener(null);
            // queryReviews runs only from the completion callback, so the stored reviews are read
            // only after the host's fetch has finished.
            mListener.fetchReviews(storyItem, new OnCompletion() {
                @Override
                public void onComplete() {
                    queryReviews();
                }
            });
        }
    }

    private void queryReviews() {
        // The database query runs in doInBackground, off the main thread; onPostExecute runs back
        // on the main thread, where it may touch txtReviews.
        new AsyncTask<Void, Void, List<Review>>() {
            @Override
            protected List<Review> doInBackground(Void... voids) {
                try {
                    // Any exception here is logged and the task returns null, which onPostExecute
                    // shows the same as zero reviews.
                    return AppDB.getInstance(getActivity()).getReviewDao().getAllReviewsByItem(storyItem.serverId);
                } catch (Exception ex) {
                    Log.e("mckarnal", "Error while fetching user", ex);
                }
                return null;
            }

            @Override
            protected void onPostExecute(List<Review> reviews) {
                // Label choice: null or 0 reviews gives "No Review", 1 gives "1 Review", and 3
                // gives "3 Reviews".
                if (reviews == null || reviews.size() == 0) {
                    txtReviews.setText("No Review");
                } else {
                    if (reviews.size() == 1) {
                        txtReviews.setText(reviews.size() + " Review");
                    } else {
                        txtReviews.setText(reviews.size() + " Reviews");
                    }
                }
            }
        }.execute();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // btnGallery, btnViewMap, ltRatings and ltRating are null-checked in populateStory and
        // init, so the layout may leave them out; the other views are dereferenced without checks
        // and must exist.
        View view = inflater.inflate(R.layout.fragment_about_detail, container, false);
        itemRating = (RatingBar) view.findViewById(R.id.itemRating);
        userRating = (RatingBar) view.findViewById(R.id.userRating);
        ltButtons = view.findViewById(R.id.ltButtons);
        ltContacts = view.findViewById(R.id.ltContact);
        ltAddress = view.findViewById(R.id.ltAddress);
        ltRatings = view.findViewById(R.id.ltRatings);
        ltHour = view.findViewById(R.id.ltHour);
        ltEmail = view.findViewById(R.id.ltEmail);
        ltWebsite = view.findViewById(R.id.ltWebsite);
        ltRating = view.findViewById(R.id.ltRating);

        txtTitle = (TextView) view.findViewById(R.id.txtTitle);
        txtDesc = (TextView) view.findViewById(R.id.txtDesc);
        imgStory = (ImageView) view.findViewById(R.id.imgStory);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        btnGallery = (Button) view.findViewById(R.id.btnGallery);
        btnViewMap = (Button) view.findViewById(R.id.btnViewMap);
        txtPhone = (TextView) view.findViewById(R.id.txtPhone);
        txtEmail = (TextView) view.findViewById(R.id.txtEmail);
        txtAddress = (TextView) view.findViewById(R.id.txtAddress);
        txtTiming = (TextView) view.findViewById(R.id.txtTiming);
        txtWebsite = (TextView) view.findViewById(R.id.txtWebsite);
        txtReviews = (TextView) view.findViewById(R.id.txtReviews);
        imgSend = (ImageView) view.findViewById(R.id.imgSend);
        imgSend.setClickable(true);
        // This must follow every findViewById above, because populateStory and init use all of
        // these fields.
        populateStory(storyItem);
        return view;
    }

    private void populateStory(final Story item) {
        if (item != null) {
            if (item.description != null) {
                // The two-argument fromHtml with a mode flag exists only from API 24 (N); older
                // devices use the one-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    txtDesc.setText(Html.fromHtml(item.description, Html.FROM_HTML_MODE_COMPACT));
                } else {
                    txtDesc.setText(Html.fromHtml(item.description));
                }
            }
            txtTitle.setText(item.title);
            // A large image with a valid URL is loaded through Glide; otherwise the story's medium
            // bitmap is used. If neither is available, imgStory keeps whatever the layout sets.
            String path = item.getImageUrl(Story.PicType.LARGE);
            if (!StringUtil.isEmpty(path) && StringUtil.isUrl(path)) {
                progressBar.setVisibility(View.VISIBLE);
                Glide.with(getActivity()).load(path)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                progressBar.setVisibility(View.GONE);
                                return false;
                            }
                        })
                        .into(imgStory);
            } else {
                final Bitmap bitMap = item.getImage(Story.PicType.MEDIUM);
                if (bitMap != null) {
                    imgStory.setImageBitmap(bitMap);
                }
            }
            if (btnGallery != null) {
                // storyCategory is dereferenced from here on, so a non-null story also needs a
                // non-null category.
                if (storyCategory.hasGallery) {
                    btnGallery.setVisibility(View.VISIBLE);
                } else {
                    btnGallery.setVisibility(View.GONE);
                }
            }

            if (btnViewMap != null) {
                // The map button is hidden when the category has no location or the story has no
                // coordinates; otherwise it keeps its layout visibility.
                if (!storyCategory.hasLocation() || !item.hasLatLng()) {
                    btnViewMap.setVisibility(View.GONE);
                }
            }

            if (ltRatings != null) {
                if (storyCategory.isRatings) {
                    itemRating.setRating((float) item.rating);
                } else {
                    ltRatings.setVisibility(View.GONE);
                }
                // The review-count tap listener is set even when the ratings row is hidden.
                txtReviews.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mListener != null) {
                            mListener.showReviews(item);
                        }
                    }
                });
            }

            if (ltRating != null) {
                if (storyCategory.isRatings) {
                    // The user's bar is reset to 0 each time the view is built, so an earlier
                    // rating is not shown again.
                    userRating.setRating(0);
                } else {
                    ltRating.setVisibility(View.GONE);
                }

                userRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                    @Override
                    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                        // fromUser filters out changes made in code, so only a drag or tap by the
                        // user is reported to the host.
                        if (mListener != null && fromUser) {
                            mListener.updateRating(item, rating, "");
                        }
                    }
                });
            }

            // This is the same condition that hides the map button, and it applies to the send
            // icon, which also opens the map in init.
            if (!storyCategory.hasLocation() || !item.hasLatLng()) {
                imgSend.setVisibility(View.GONE);
            }

            if (storyCategory.isAddress) {
                txtAddress.setText(item.printAddress());
            } else {
                ltAddress.setVisibility(View.GONE);
            }

            if (storyCategory.isContactNo) {
                txtPhone.setText(item.printContact());
                txtPhone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Without telephony support, only a toast is shown. Otherwise
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call. Any exception is shown as a toast.
                            if (!AppHelper.isTelephoneSupport(getActivity())) {
                                DialogUtil.showToast("Your device does not support for sms and calling.", getActivity(), false);
                                return;
                            }
                            // The dialed number comes from getContact(), while the text on screen
                            // comes from printContact().
                            Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.getContact()));
                            getActivity().startActivity(intentCall);
                        } catch (Exception e) {
                            DialogUtil.showToast(e.getMessage(), getActivity(), false);
                        }
                    }
                });
            } else {
                ltContacts.setVisibility(View.GONE);
            }
            if (storyCategory.isTimings) {
                txtTiming.setText(item.printTiming());
            } else {
                ltHour.setVisibility(View.GONE);
            }
            if (storyCategory.isWebSite) {
                txtWebsite.setText(item.printWebsite());
            } else {
                ltWebsite.setVisibility(View.GONE);
            }
            if (storyCategory.isEmailId) {
                txtEmail.setText(item.printEmail());
            } else {
                ltEmail.setVisibility(View.GONE);
            }
        } else {
            // With no story, only the image and description are cleared, and the other fields keep
            // their layout defaults.
            imgStory.setVisibility(View.GONE);
            txtDesc.setText("");
        }
        // init runs on both branches and reads the storyItem field, not the item parameter.
        init(storyItem);
    }

    private void init(Story story) {
        if (btnGallery != null) {
            btnGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            });
        }
        if (btnViewMap != null) {
            // The map button and the send icon both call viewOnMap with the same story.
            btnViewMap.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Listeners can fire after onDetach, when mListener is null, so each one
                    // checks it first.
                    if (mListener != null) {
                        mListener.viewOnMap(storyItem);
                    }
                }
            });
        }
        imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener != null) {
                    mListener.viewOnMap(storyItem);
                }
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragActListener) {
            mListener = (FragActListener) context;
            // Search is turned off as soon as the host is attached, and again in onStart.
            mListener.enableSearchListener(null);
        } else {
            // A host that does not implement FragActListener is rejected as soon as the fragment
            // is attached.
            throw new RuntimeException(context.toString() + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    /**
     * Callback passed to fetchReviews; its onComplete triggers the local review count.
     */
    public interface OnCompletion {
        void onComplete();
    }
}
