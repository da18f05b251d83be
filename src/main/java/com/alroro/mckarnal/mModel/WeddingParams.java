/*
 * Room entity that also implements Serializable, holding one marriage registration application as
 * flat public fields: applicant contact and payment mode, matching groom and bride sections, venue
 * and case location, challan, witnesses, and a status with a timestamp. Serializable lets the
 * whole object be passed as one value, such as an Intent extra.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;
import android.arch.persistence.room.TypeConverters;

import java.io.Serializable;

@Entity
public class WeddingParams implements Serializable {
    /**
     * Room assigns this local key on insert when it is zero; serverId separately holds the remote
     * id.
     */
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long serverId;
    public String mobileNo;
    public String emailId;
    public String applicantName;
    public String applicantAddress;

    public String modeOfPayment;
    //groom Details
    public String groomName;
    public String groomFatherName;
    public String groomMotherName;

    public String groomPermanantAddress;
    public String groomCorresspondenceAddress;
    public String groomAadharNo;
    public String groomDOB;
    public String groomTehsil;
    public String groomVillageTown;
    /**
     * District, state and country are stored as long ids, while tehsil and village stay free text.
     */
    public long groomDistrict;
    public long groomState;

    public String groomRuralUrban;
    public String groomNationality;
    public String groomMartialStatus;
    public String groomRelegion;
    public String groomOccupation;
    public String groomDwellingAddress;
    public long groomCountry;

    //BRide Details
    public String brideName;
    /**
     * Bride fields mirror the groom fields one for one; a field added to one section is not picked
     * up by the other.
     */
    public String brideFatherName;
    public String brideMotherName;

    public String bridePermanantAddress;
    public String brideCorresspondenceAddress;
    public String brideAadharNo;
    public String brideDOB;
    public String brideTehsil;
    public String brideVillageTown;
    public long brideDistrict;
    public long brideState;

    public String brideRuralUrban;
    public String brideNationality;
    public String brideMartialStatus;
    public String brideRelegion;
    public String brideOccupation;
    public String brideDwellingAddress;
    public long brideCountry;
    //marriage/////////////////////

    public String venueRuralUrban;
    public String venueTehsil;
    public String venueVillageTown;
    public long venueDistrict;
    public long venueState;
    @TypeConverters(DateConverter.class)
    public String dateOfMarriage;
    public long venueCountry;
    public String placeOfRegistration;
    public long caseDistrict;
    /**
     * Case place and zone each keep a numeric id plus a display string stored beside it.
     */
    public long casePlace;
    public String casePlaceDisplay;
    public long caseZone ;
    public String caseZoneDisplay ;
    public String challanNo;
    public String challanDate;

    public String witnesss1Address;
    public String witnesss1Name;
    public String witnesss2Address;
    public String witnesss2Name;
    public String venueAddress;
    public String urbanRural;
    public int status;
    @TypeConverters(DateConverter.class)
    public long stampDate;

}
