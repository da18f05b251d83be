/*
 * Shows AOI areas as cards in a RecyclerView that the user can toggle. Selection lives in each
 * AOI's selected flag. The click handler flips that flag in place and onBindViewHolder reads it,
 * so a recycled card takes the styling of its current item. After each toggle the host is told
 * through AOIAdapterListeners.
 */
package com.alroro.mckarnal.mAdapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mModel.AOI;

import java.util.List;

public class AOICardAdapter extends RecyclerView.Adapter<AOICardAdapter.MyViewHolder> {

    /**
     * Held by reference, so the host and this adapter see the same AOI objects and the same
     * selected flags.
     */
    private List<AOI> items;
    private Context mContext;
    private AOIAdapterListeners mListener;

    public AOICardAdapter(Context mContext, List<AOI> items, AOIAdapterListeners listener){
        this.mContext = mContext;
        this.items = items;
        mListener = listener;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.content_aoi_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        AOI item = items.get(position);
        holder.title.setText(item.areaName);
        // Both branches set background, text colour and check mark, because a recycled holder may
        // still carry the other state's styling.
        if(item.selected){
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.circle_bg_dark));
            holder.title.setTextColor(ContextCompat.getColor(mContext,R.color.white_transparent));
            holder.imgCheck.setVisibility(View.VISIBLE);
        }else{
            holder.itemView.setBackground(ContextCompat.getDrawable(mContext,R.drawable.circle_bg));
            holder.title.setTextColor(ContextCompat.getColor(mContext,R.color.white));
            holder.imgCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Non-static so its click listener can reach the adapter's items, context and listener.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView title;
        public ImageView imgCheck;

        public MyViewHolder(View view) {
            super(view);
            title = (TextView) view.findViewById(R.id.textView);
            imgCheck = (ImageView)view.findViewById(R.id.imgCheck);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener a click does nothing at all, not even the toggle.
                    // NO_POSITION is skipped because the holder is then not tied to a current
                    // item.
                    if (null != mListener && getAdapterPosition() != RecyclerView.NO_POSITION) {
                        // notify click events to Host
                        AOI item = items.get(getAdapterPosition());
                        // The flag is flipped and the views restyled directly, without
                        // notifyItemChanged, so the card changes at once. The listener then
                        // receives the item already holding its new value.
                        item.selected = !item.selected;
                        if(item.selected){
                            view.setBackground(ContextCompat.getDrawable(mContext,R.drawable.circle_bg_dark));
                            title.setTextColor(ContextCompat.getColor(mContext,R.color.white_transparent));
                            imgCheck.setVisibility(View.VISIBLE);
                        }else{
                            view.setBackground(ContextCompat.getDrawable(mContext,R.drawable.circle_bg));
                            title.setTextColor(ContextCompat.getColor(mContext,R.color.white));
                            imgCheck.setVisibility(View.GONE);
                        }
                        mListener.onItemClick(item);
                    }
                }
            });
        }
    }

    public interface AOIAdapterListeners {
        public void onItemClick(AOI item);
    }
}
