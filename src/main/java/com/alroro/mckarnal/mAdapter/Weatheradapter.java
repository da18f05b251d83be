/*
 * Shows a list of Weathermodel entries in a RecyclerView, one "weathers" row per entry. Each row
 * shows the day, both temperatures and the date as text, and an icon loaded through Picasso. The
 * list is kept by reference, and getItemCount reads its size on each call.
 */
package com.alroro.mckarnal.mAdapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alroro.mckarnal.R;
import com.alroro.mckarnal.mModel.Weathermodel;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class Weatheradapter extends RecyclerView.Adapter<Weatheradapter.Viewholder> {

Activity context;
ArrayList<Weathermodel>weatherModels;


public Weatheradapter(Activity context, ArrayList<Weathermodel> weatherModels) {
    this.context = context;
    this.weatherModels = weatherModels;
}

@Override
public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weathers, parent, false);
    return new Viewholder(view);

}

@Override
public void onBindViewHolder(Viewholder holder, int position) {
    Weathermodel weatherModel = weatherModels.get(position);

    // The day is cut to its first three characters, so "Monday" becomes "Mon|". A day string
    // shorter than three characters throws StringIndexOutOfBoundsException.
    String shortDay = weatherModel.getDay().substring(0,3);
    holder.day.setText(shortDay+"|");

    holder.fahrenheit.setText(weatherModel.getFahrenheit()+"℉");

    holder.celsius.setText(weatherModel.getCelsius()+"℃|");

    // The date value and month are joined with a slash, day first.
    holder.date.setText(weatherModel.getDate()+"/"+weatherModel.getMonth());

    holder.weather.setText(weatherModel.getWeather());

    // Picasso loads the image asynchronously into the row's ImageView.
    Picasso.get().load(weatherModel.getImage()).into(holder.image);


}

@Override
public int getItemCount() {
    return weatherModels.size();
}

/**
 * Caches the row's views so binding does not repeat the findViewById lookups.
 */
public class Viewholder extends RecyclerView.ViewHolder {
    public TextView date;
    public TextView day;
    public TextView weather;
    public TextView fahrenheit;
    public TextView celsius;
    ImageView image;

    public Viewholder(View itemView) {
        super(itemView);
        date = itemView.findViewById(R.id.date);
        day = itemView.findViewById(R.id.day);
        weather = itemView.findViewById(R.id.weather);
        fahrenheit = itemView.findViewById(R.id.fahrenheit);
        celsius = itemView.findViewById(R.id.celsius);
        image = itemView.findViewById(R.id.image);
    }
}
}
