/*
 * Stores one location row in Room that the picker offers at three levels; the picker key decides
 * which id and name the row reports.
 */
package com.alroro.mckarnal.mModel;

import android.arch.persistence.room.Entity;
import android.arch.persistence.room.PrimaryKey;

@Entity
public class District extends SearchListItem {
    @PrimaryKey(autoGenerate = true)
    public long id;
    public long districtId;
    public long stateId;
    public long countryId;
    public String districtName;
    public String stateName;
    public String countryName;
    public long subDtId;
    public String subDtName;
    public String censusCode;
    public String censusName;
    public int step;
    public int status;

    // The same rows are picked as countries, states or districts: the picker key says which.
    @Override
    public String getIDString(String mode) {
        // Keys are compared ignoring case, so "key_state" returns stateId as text. Any other key,
        // including null, falls through to the district fields.
        if ("KEY_COUNTRY".equalsIgnoreCase(mode)) {
            return String.valueOf(countryId);
        } else if ("KEY_STATE".equalsIgnoreCase(mode)) {
            return String.valueOf(stateId);
        }
        return String.valueOf(districtId);
    }

    /**
     * Follows the same key rules as getIDString, so the shown name and the returned id always
     * belong to the same level.
     */
    @Override
    public String getDisplayString(String mode) {
        if ("KEY_COUNTRY".equalsIgnoreCase(mode)) {
            return countryName;
        } else if ("KEY_STATE".equalsIgnoreCase(mode)) {
            return stateName;
        }
        return districtName;
    }
}
