/*
 * Gson-mapped user profile holding identity, contact, address and document fields. Each
 * SerializedName gives the JSON key, so renaming a field keeps the mapping but changing a key
 * breaks it. Fields absent from incoming JSON keep their initial empty string or 0.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_UserProfileInfo implements Serializable {
    @SerializedName("id")
    public String mUserID = "";
    @SerializedName("gender")
    public String mGender = "";
    @SerializedName("username")
    public String mUserName = "";
    @SerializedName("permissionType")
    public String mPermissionType = "";
    @SerializedName("firstname")
    public String mFirstName = "";
    @SerializedName("lastname")
    public String mLastName = "";
    @SerializedName("phone")
    public String mPhoneNumber = "";
    @SerializedName("photoUrl")
    public String mPhotoUrl = "";
    @SerializedName("address")
    public String mAddress = "";
    /**
     * The three location codes are ints, so a missing code reads as 0, while the matching name
     * fields stay text.
     */
    @SerializedName("provinceCode")
    public int mProvinceCode = 0;
    @SerializedName("province")
    public String mProvince = "";
    @SerializedName("districtCode")
    public int mDistrictCode = 0;
    @SerializedName("district")
    public String mDistrict = "";
    @SerializedName("communeCode")
    public int mCommuneCode = 0;
    @SerializedName("commune")
    public String mCommune = "";
    @SerializedName("khmerId")
    public String mKhmerID = "";
    /**
     * These two fields have no SerializedName, so Gson uses the field names themselves as the
     * JSON keys.
     */
    public String mPassword = "";
    public String mDeviceID = "";
    /**
     * This key is snake_case, unlike the camelCase keys above; Gson matches key names exactly,
     * case and underscores included.
     */
    @SerializedName("document_type_id")
    public String mDocumentTypeID = "";
}
