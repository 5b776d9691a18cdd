/*
 * Wraps one date string from the JSON key LastUpdateDate, kept unparsed.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_IdentificationLimitDateInfo implements Serializable {

    @SerializedName("LastUpdateDate")
    public String mLastUpdateDate = "";

}
