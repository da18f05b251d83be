/*
 * Adapts a bitmap list owned by the caller to a grid: the count and items come straight from that
 * list, ids are positions, and each cell shows one bitmap in its image view.
 */
package com.alroro.mckarnal.mAdapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.alroro.mckarnal.R;

import java.util.ArrayList;

/**
 * The attachments grid of a form: one cell per bitmap (the first is the "add" button).
 */
public class ImageListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Held by reference, not copied, so changes the caller makes to the list appear once the grid
     * is told its data changed.
     */
    private ArrayList<Bitmap> images;

    public ImageListAdapter(Context context, ArrayList<Bitmap> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so an id changes when a bitmap is inserted or removed before it.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled cell is reused as it is; its bitmap is replaced below on every call, so it
        // never keeps the image of another position.
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.content_image_item, parent, false);
        }
        ((ImageView) view.findViewById(R.id.imgItem)).setImageBitmap(images.get(position));
        return view;
    }
}
