/*
 * Lists a fixed set of reviews in a RecyclerView. newInstance stores a copy of them in the
 * arguments and onCreate reads it back. An inner adapter then binds each review's user name,
 * rating and remarks into one row.
 */
package com.alroro.mckarnal.mFragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mLayout.IMCActivity;
import com.alroro.mckarnal.mModel.Review;

import java.util.ArrayList;
import java.util.List;

/**
 * The reviews of an item (user, rating, remarks).
 */
public class ReviewsDetailFragment extends Fragment {
    private List<Review> reviews;
    private RecyclerView listReviews;

    public ReviewsDetailFragment() {
        // Required empty public constructor
    }

    public static ReviewsDetailFragment newInstance(List<Review> reviews) {
        ReviewsDetailFragment fragment = new ReviewsDetailFragment();
        Bundle args = new Bundle();
        // Copied into an ArrayList because the Bundle needs a Serializable value and a List in
        // general is not one; later changes to the caller's list do not reach this screen.
        args.putSerializable("reviews", new ArrayList<>(reviews));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retained, so the list read here survives a rotation without reading the arguments again.
        this.setRetainInstance(true);
        // An unchecked cast; it holds for arguments built by newInstance, which stores an
        // ArrayList of Review.
        reviews = (List<Review>) getArguments().getSerializable("reviews");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() instanceof IMCActivity) {
            ((IMCActivity) getActivity()).updateToolbar(true, R.string.reviews_title, true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Reuses the stories-detail layout; its listStories recycler holds the reviews.
        View view = inflater.inflate(R.layout.fragment_stories_detail, container, false);
        listReviews = (RecyclerView) view.findViewById(R.id.listStories);
        listReviews.setLayoutManager(new LinearLayoutManager(getActivity()));
        listReviews.setItemAnimator(new DefaultItemAnimator());
        listReviews.setAdapter(new ReviewAdapter());
        return view;
    }

    /**
     * Reads the fragment's reviews field directly, so it is attached only in onCreateView, after
     * onCreate has set the field.
     */
    private class ReviewAdapter extends RecyclerView.Adapter<ReviewAdapter.MyViewHolder> {

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_review, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, int position) {
            Review item = reviews.get(position);
            holder.txtUserName.setText(item.userName);
            // The review holds a double and the RatingBar takes a float, so the value is narrowed.
            holder.ratingBar.setRating((float) item.rating);
            holder.txtRemarks.setText(item.remarks);
        }

        @Override
        public int getItemCount() {
            // Zero reviews give an empty list, not an error.
            return reviews.size();
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public TextView txtUserName, txtRemarks;
            public RatingBar ratingBar;

            public MyViewHolder(View view) {
                super(view);
                txtUserName = (TextView) view.findViewById(R.id.txtUserName);
                ratingBar = (RatingBar) view.findViewById(R.id.ratingBar);
                txtRemarks = (TextView) view.findViewById(R.id.txtRemarks);
            }
        }
    }
}
