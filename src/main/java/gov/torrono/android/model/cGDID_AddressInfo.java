/*
 * Gson model of one contact with text fields and a latitude and longitude pair. The coordinates
 * are float primitives that default to 0.0, so a missing position reads as 0,0 and never as null.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_AddressInfo implements Serializable{
    @SerializedName("name")
    public String mContactNameKh = "";
    @SerializedName("phone")
    public String mContactPhone = "";
    @SerializedName("email")
    public String mContactEmail = "";
    @SerializedName("position")
    public String mContactPositionNameKh = "";
    @SerializedName("gender")
    public String mGenderNameKh = "";
    @SerializedName("latitude")
    public float mLatitude = 0.0f;
    @SerializedName("longitude")
    public float mLongitude = 0.0f;
    @SerializedName("other")
    public String mOther = "";
    @SerializedName("address")
    public String mAddress = "";
}
