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
ArrayList<Weathermodel>je_officer_models;


public Weatheradapter(Activity context, ArrayList<Weathermodel> je_officer_models) {
    this.context = context;
    this.je_officer_models = je_officer_models;
}

@Override
public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.weathers, parent, false);
    return new Viewholder(view);

}

@Override
public void onBindViewHolder(Viewholder holder, int position) {
    Weathermodel je_officer_model = je_officer_models.get(position);

    String shortDay = je_officer_model.getDay().substring(0,3);
    holder.day.setText(shortDay+"|");

    holder.fahrenheit.setText(je_officer_model.getFahrenheit()+"℉");

    holder.celsius.setText(je_officer_model.getCelsius()+"℃|");

    holder.date.setText(je_officer_model.getDate()+"/"+je_officer_model.getMonth());

    holder.weather.setText(je_officer_model.getWeather());

    Picasso.get().load(je_officer_model.getImage()).into(holder.image);


}

@Override
public int getItemCount() {
    return je_officer_models.size();
}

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
