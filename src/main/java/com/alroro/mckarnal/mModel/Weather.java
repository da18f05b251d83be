/*
 * Room entity holding one weather observation as public fields, with temperature, humidity and
 * wind kept as strings rather than numbers.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

@Entity
public class Weather {
     /**
      * Room assigns this key on insert when it is zero.
      */
     @PrimaryKey(autoGenerate = true)
    public long id ;
    public long serverId ;
    public String celsius;
    public String fahrenheit;
    public String humidity;
    public String observeTime;
    public String place;
    public String weathers;
    public String wind;
    public String iconUrl;
    public int serverStatus;
    @TypeConverters(DateConverter.class)
    public long stampDate;
    public int status;


}
