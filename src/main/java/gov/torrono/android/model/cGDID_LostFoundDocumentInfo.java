/*
 * Holds one document record read from JSON: document, contact, place and user details as strings,
 * a deleted flag, attached images, coordinates and four administrative codes.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_LostFoundDocumentInfo implements Serializable {

    @SerializedName("id")
    public String mID = "";
    @SerializedName("name")
    public String mName = "";
    @SerializedName("date")
    public String mDate = "";
    @SerializedName("docType")
    public String mDocumentType = "";
    @SerializedName("docNumber")
    public String mDocumentNumber = "";
    @SerializedName("phone")
    public String mPhone = "";
    @SerializedName("email")
    public String mEmail = "";
    @SerializedName("placeId")
    public String mPlaceID = "";
    @SerializedName("province")
    public String mProvince = "";
    @SerializedName("district")
    public String mDistrict = "";
    @SerializedName("commune")
    public String mCommune = "";
    @SerializedName("address")
    public String mAddress = "";
    @SerializedName("docTypeId")
    public String mDocumentTypeID = "";
    @SerializedName("userId")
    public String mUserID = "";
    /**
     * A primitive, so a missing or null key leaves false.
     */
    @SerializedName("deleted")
    public boolean mDeleted = false;
    @SerializedName("type")
    public String mType = "";
    @SerializedName("createDate")
    public String mCreateDate = "";
    @SerializedName("lastUpdate")
    public String mLastUpdate = "";
    /**
     * This is a raw list, so Gson fills it with generic values such as maps rather than typed
     * objects.
     */
    @SerializedName("images")
    public ArrayList mArrayListAttachmentInfo = new ArrayList();
    /**
     * Filled from the key userPhotoUrl, not photoUrl.
     */
    @SerializedName("userPhotoUrl")
    public String mPhotoUrl = "";
    @SerializedName("other")
    public String mOther = "";
    /**
     * A float has a 24-bit mantissa. Near 11.5 degrees its step is 2^-20, about 0.00000095, and
     * near 104.9 it is 2^-17, about 0.0000076, so any digits finer than that are rounded off.
     */
    @SerializedName("latitude")
    public float mLatitude = 0;
    @SerializedName("longitude")
    public float mLongitude = 0;
    @SerializedName("provinceCode")
    public int mProvinceCode = 0;
    @SerializedName("districtCode")
    public int mDistrictCode = 0;
    @SerializedName("communeCode")
    public int mCommuneCode = 0;
    @SerializedName("villageCode")
    public int mVillageCode = 0;
}
