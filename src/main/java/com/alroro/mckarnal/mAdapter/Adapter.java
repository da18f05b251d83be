/*
 * Feeds rows that pair the bitmap and label at the same index. The row count follows labels, so
 * image must hold at least as many entries, or getView throws for a missing index.
 */
package com.alroro.mckarnal.mAdapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.mckarnal.R;

import java.util.ArrayList;

public class Adapter extends BaseAdapter {

    Context context;
    ArrayList<Bitmap> image;
    ArrayList<String> labels;
    LayoutInflater inflter;
    int[] flags;

    public Adapter(Context applicationContext, ArrayList<Bitmap> image, ArrayList<String> labels) {
        this.context = applicationContext;
        this.image = image;
        this.labels = labels;
        inflter = (LayoutInflater.from(applicationContext));
    }

    @Override
    public int getCount() {
        return labels.size();
    }

    @Override
    public Object getItem(int i) {
        // Returns the position itself, boxed as an Integer, not a stored element. Every row
        // reports id 0.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // Inflates a new row on each call and ignores the recycled view passed in. The ViewHolder
        // lint warning for this is suppressed above.
        view = inflter.inflate(R.layout.listview_item, null);
        ImageView icon = (ImageView) view.findViewById(R.id.image_item);
        TextView names = (TextView) view.findViewById(R.id.tvtext_item);
        icon.setImageBitmap(image.get(position));
        names.setText(labels.get(position));
        return view;
    }
}
