/*
 * Holds one Type and Value string pair that Gson reads from those exact keys; both are empty until
 * set.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_TestingOAuthInfo implements Serializable {
    @SerializedName("Type")
    public String mType;

    @SerializedName("Value")
    public String mValue;

    //Constructor
    public cGDID_TestingOAuthInfo() {
        mType = "";
        mValue = "";
    }
}
