/*
 * Models one service location read by Gson: a string id, a department name, an address split from
 * province down to street and home number, a full address string, and coordinates.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ServiceLocationInfo implements Serializable {

    @SerializedName("id")
    public String mID;

    @SerializedName("deptName")
    public String mDepartmentName;

    @SerializedName("province")
    public String mProvinceName;

    @SerializedName("district")
    public String mDistrictName;

    @SerializedName("commune")
    public String mCommuneName;

    @SerializedName("village")
    public String mVillageName;

    @SerializedName("streetNumber")
    public String mStreetNumber;

    @SerializedName("homeNumber")
    public String mHomeNumber;

    /**
     * Coordinates are doubles here, unlike the float coordinates in cGDID_PendingInfo and
     * cGDID_QAndAInfo. They stay 0.0 when the JSON has none, which reads as a real point at
     * latitude and longitude zero.
     */
    @SerializedName("latitude")
    public double mLatitude;

    @SerializedName("longitude")
    public double mLongitude;

    @SerializedName("address")
    public String mAddress;

    //Constructor
    public cGDID_ServiceLocationInfo() {
        mID = "";
        mDepartmentName = "";
        mProvinceName = "";
        mDistrictName = "";
        mCommuneName = "";
        mVillageName = "";
        mStreetNumber = "";
        mHomeNumber = "";
        mLatitude = 0.0;
        mLongitude = 0.0;
        mAddress = "";

    }
}
