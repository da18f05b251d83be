/*
 * Binds Category rows into a RecyclerView, using one row layout for the whole list, chosen from
 * the parent category. A count badge appears only on rows backed by a Gallery. Row taps and badge
 * taps go to the CategoryAdapterListeners callback with the tapped Category, which is looked up in
 * the current list at click time. refreshDataset swaps the list and rebinds every row.
 */
package com.alroro.mckarnal.mAdapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mModel.Category;
import com.alroro.mckarnal.mModel.Gallery;

import java.util.List;

/**
 * The sub-categories of a category, as a list or a grid (parentCategory.showCatListView()): icon and name;
 * an album (a Gallery behind the category) also shows its photo count, which opens the photos.
 */
public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyViewHolder> {

    private List<Category> items;
    private Context mContext;
    /**
     * Decides the row layout in onCreateViewHolder; since it does not change, every holder of one
     * adapter uses the same layout.
     */
    private Category parentCategory;
    private CategoryAdapterListeners mListener;

    public CategoryAdapter(Context mContext, List<Category> items, Category parentCategory, CategoryAdapterListeners listener) {
        this.mContext = mContext;
        this.items = items;
        this.parentCategory = parentCategory;
        this.mListener = listener;
    }

    /**
     * Keeps the given list by reference and redraws all rows; click handlers index this field when
     * tapped, so they see the newest list.
     */
    public void refreshDataset(List<Category> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Example: a parent whose showCatListView() returns true gets content_category_list rows,
        // any other parent gets content_category_grid rows.
        int layout = parentCategory.showCatListView() ? R.layout.content_category_list : R.layout.content_category_grid;
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        Category item = items.get(position);
        holder.txtName.setText(item.categoryName);
        // Glide fetches the icon asynchronously into the recycled ImageView, replacing whatever
        // request that view had before.
        Glide.with(mContext).load(item.icon).into(holder.imgIcon);
        // Holders are recycled, so the badge visibility is set in both branches; otherwise a
        // non-gallery row could keep the count of a gallery row it showed earlier.
        if (item.actualObject instanceof Gallery) {
            holder.txtCount.setVisibility(View.VISIBLE);
            holder.txtCount.setText(String.valueOf(((Gallery) item.actualObject).itemCount));
        } else {
            holder.txtCount.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        public ImageView imgIcon;
        public TextView txtName, txtCount;

        public MyViewHolder(View view) {
            super(view);
            imgIcon = view.findViewById(R.id.imgIcon);
            txtName = view.findViewById(R.id.txtName);
            txtCount = view.findViewById(R.id.txtCount);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // NO_POSITION is returned when the row was removed or the data changed before
                    // layout ran; the check skips such taps instead of calling items.get(-1).
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemClick(items.get(getAdapterPosition()));
                    }
                }
            });
            // The badge has its own listener, so a tap on it goes to onItemCountClick and not to
            // the row's onItemClick.
            txtCount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        mListener.onItemCountClick(items.get(getAdapterPosition()));
                    }
                }
            });
        }
    }

    public interface CategoryAdapterListeners {
        void onItemClick(Category category);

        void onItemCountClick(Category category);
    }
}
