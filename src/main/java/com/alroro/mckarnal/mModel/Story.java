/*
 * Holds one story record as a Room entity: its server and category links, coordinates, text,
 * contact details, event dates, timings and three picture strings stored as columns, while the
 * linked category and review objects live only in memory. The methods derive display values from
 * those fields without changing them. Picture lookups fall back from larger to smaller sizes.
 * Contact and date helpers build text from whichever values are set, and the location and image
 * checks each test plain fields. It is Serializable, so the object can be passed around as a
 * single value.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.util.Log;

import com.alroro.mckarnal.mCommonUtil.DateUtils;
import com.alroro.mckarnal.mCommonUtil.StringUtil;

import java.io.Serializable;

@Entity
public class Story implements Serializable {
    public static enum PicType{
        SMALL,
        MEDIUM,
        LARGE
    }
    public interface StoryTypes {
    }
    //key
        @PrimaryKey(autoGenerate = true)
    public long id;
    public long parentId;
    public long serverId;
    @TypeConverters(DateConverter.class)
    public long stampDate;
    @TypeConverters(DateConverter.class)
    public long checkDate;
    public long categoryId;
    public double lat;
    public double lng;
    public String title;
    public String imgUrl;
    public String description;
    public String longDescription;

    /**
     * Not stored by Room, so a story loaded from the database has these as null until code sets
     * them.
     */
    @Ignore
    public Category parentCategory;
    @Ignore
    public Review userReview;

    public int sortOrder;
    public int status;
    public int storyType;
    public int storySubType;

    public int layoutType;

    public String address;
    public String emailId;
    public String contactNo;
    public String otherContactNo;
    public String webSite;
    public String charges;
    public double rating;
    @TypeConverters(DateConverter.class)
    public long startsOn;
    @TypeConverters(DateConverter.class)
    public long endsOn;
    public String opensAt;
    public String closesAt;
    public String timings;
    public boolean showViewMore;

    public String vdoUrl;
    public String externalLink;

    public String smallPic;
    public String mediumPic;
    public String largePic;

    public double busStandDistance,stationDistance,airportDistance;

    public int itemLayout;


    public Story() {
    }
/**
 * Falls back down the size chain: LARGE uses largePic, else the MEDIUM result, which uses
 * mediumPic, else smallPic; an empty SMALL breaks out to return null. Example: only smallPic set,
 * LARGE goes to MEDIUM, then SMALL, and returns smallPic.
 */
@Ignore
    public String getImageUrl(PicType type) {
        try {
            switch (type) {
                case SMALL:
                    if (!StringUtil.isEmpty(smallPic))
                        return smallPic;
                    break;

                case MEDIUM:
                    if (!StringUtil.isEmpty(mediumPic))
                        return mediumPic;
                    else
                        return getImageUrl(PicType.SMALL);
                case LARGE:
                    if (!StringUtil.isEmpty(largePic))
                        return largePic;
                    else
                        return getImageUrl(PicType.MEDIUM);
            }
        }catch (Exception ex){
            // Any exception, such as a null type making the switch throw, is logged and the method
            // ends in null.
            Log.e("mckarnal",ex.getMessage(),ex);
        }
        return null;
    }

    // Decodes the Base64-encoded picture of the requested size.
    @Ignore
    public Bitmap getImage(Story.PicType type) {
        Bitmap decodedByte = null;
        try {
            byte[] decodedString;
            // Unlike getImageUrl there is no fallback between sizes here: a missing picture of the
            // asked size gives null.
            switch (type) {
                case SMALL:
                    // Only null is skipped; an empty or non-Base64 string reaches the decoders, a
                    // bad string throws into the catch so null is returned, and BitmapFactory
                    // itself returns null for bytes it cannot decode.
                    if (smallPic!=null) {
                        decodedString = Base64.decode(smallPic, Base64.DEFAULT);
                        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }
                    break;
                case MEDIUM:
                    if (mediumPic!=null) {
                        decodedString = Base64.decode(mediumPic, Base64.DEFAULT);
                        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    }
                    break;

                case LARGE:
                    if (largePic!=null) {
                        decodedString = Base64.decode(largePic, Base64.DEFAULT);
                        decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);

                    }
                    break;

            }
        } catch (Exception ex) {
            Log.e("mckarnal", ex.getMessage(), ex);
        }
        return decodedByte;
    }
    @Ignore
    public boolean hasImageView() {
        // Only storyType 3 is treated as having no image view; every other value, including 0,
        // returns true.
        if (storyType == 3) {
            return false;
        }
        return true;
    }
    public String printAddress(){
        return address;
    }
    public String printEmail(){
        return emailId;
    }
    public boolean hasLatLng(){
       // Both coordinates must be strictly positive, so a point such as lat 10.5 with lng -3.2, or
       // any 0 coordinate, counts as having no location.
       if(lat>0 && lng>0){
           return true;
       }else{
           return false;
       }
    }
    public String printWebsite(){
        return webSite;
    }
    /**
     * Joins the two numbers with a comma and skips empty ones: "111" and "222" give "111,222",
     * only "222" gives "222", and neither gives an empty string.
     */
    public String printContact(){
        String contact="";
        if(!StringUtil.isEmpty(contactNo)){
            contact=contactNo;
        }
        if(!StringUtil.isEmpty(otherContactNo)){
            if(StringUtil.isEmpty(contact)){
                contact=otherContactNo;
            }else{
                contact=contact+","+otherContactNo;
            }
        }
        return contact;
    }
    /**
     * Returns one number to dial, preferring contactNo over otherContactNo; when both are empty it
     * throws, so callers must catch.
     */
    public String getContact() throws Exception{
        if(!StringUtil.isEmpty(contactNo)){
            return contactNo;
        }else if(!StringUtil.isEmpty(otherContactNo)){
            return otherContactNo;
        }else{
            throw new Exception("No number available to call.");
        }
    }
    public String printTiming(){
        return timings;
    }
    /**
     * A date of 0 or below counts as unset. Both dates set gives two lines, a start alone gives
     * one, and an end without a start gives an empty string, because no branch tests endsOn by
     * itself.
     */
    public String printEventDate(){
        if(startsOn>0 && endsOn>0){
            return " -Start On: "+ DateUtils.convertLongDateTimeToString(startsOn)+"\n -Ends On: "+ DateUtils.convertLongDateTimeToString(endsOn);
        }else if(startsOn>0){
            return " -"+ DateUtils.convertLongDateTimeToString(startsOn);
        }else{
            return "";
        }
    }
    /**
     * Each of these two prints one date with its label, or an empty string when that date is 0 or
     * below.
     */
    public String printStartDate(){
        if(startsOn>0){
            return " Start On:"+ DateUtils.convertLongDateTimeToString(startsOn);
        }else{
            return "";
        }
    }
    public String printEndDate(){
        if(endsOn>0){
            return " Ends On:"+ DateUtils.convertLongDateTimeToString(endsOn);
        }else{
            return "";
        }
    }

}
