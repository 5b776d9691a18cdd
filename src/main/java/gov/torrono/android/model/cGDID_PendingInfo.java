/*
 * Models one submitted request record as Gson reads it from JSON. It covers who sent it, which
 * document type and number it concerns, contact details, and location as both names and numeric
 * codes. It also holds coordinates, attachments, a comment and reply, privacy and timestamps. The
 * constructor sets every field, so any key the JSON omits keeps an empty string, zero, false or an
 * empty list rather than null.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class cGDID_PendingInfo implements Serializable {


    @SerializedName("id")
    public String mID;

    @SerializedName("name")
    public String mName;

    @SerializedName("date")
    public String mDate;

    @SerializedName("docType")
    public String mDocumentType;

    @SerializedName("docNumber")
    public String mDocumentNumber;

    @SerializedName("phone")
    public String mPhone;


    @SerializedName("email")
    public String mEmail;

    @SerializedName("placeId")
    public String mPlaceID;

    @SerializedName("province")
    public String mProvince;

    @SerializedName("district")
    public String mDistrict;

    @SerializedName("commune")
    public String mCommune;

    @SerializedName("address")
    public String mAddress;

    @SerializedName("docTypeId")
    public String mDocumentTypeID;

    @SerializedName("userId")
    public String mUserID;

    @SerializedName("deleted")
    public boolean mDeleted;

    @SerializedName("type")
    public String mType;

    @SerializedName("createDate")
    public String mCreateDate;

    @SerializedName("lastUpdate")
    public String mLastUpdate;

    /**
     * Because this is a raw ArrayList, Gson fills it with generic values, such as maps for JSON
     * objects, not typed attachment objects, so readers must cast each element themselves.
     */
    @SerializedName("images")
    public ArrayList mArrayListAttachmentInfo;

    @SerializedName("userPhotoUrl")
    public String mPhotoUrl;

    @SerializedName("other")
    public String mOther;

    /**
     * Latitude and longitude are floats here, which gives about seven significant digits, and they
     * stay 0.0 when the JSON carries no position.
     */
    @SerializedName("latitude")
    public float mLatitude;

    @SerializedName("longitude")
    public float mLongitude;

    @SerializedName("comment")
    public String mComment;

    @SerializedName("reply")
    public String mReplyComment;

    @SerializedName("docTypeName")
    public String mDocumentTypeNameKh;

    /**
     * The numeric codes for province, district and commune come from keys separate from the name
     * fields above, so a record can carry either, both or neither.
     */
    @SerializedName("provinceCode")
    public int mProvinceCode;

    @SerializedName("districtCode")
    public int mDistrictCode;

    @SerializedName("communeCode")
    public int mCommuneCode;

    @SerializedName("privacy")
    public String mPrivacy;

    //Constructor
    public cGDID_PendingInfo() {
        mID = "";
        mName = "";
        mDate = "";
        mDocumentType = "";
        mDocumentNumber = "";
        mPhone = "";
        mEmail = "";
        mPlaceID = "";
        mProvince = "";
        mDistrict = "";
        mCommune = "";
        mAddress = "";
        mDocumentTypeID = "";
        mUserID = "";
        mDeleted = false;
        mType = "";
        mCreateDate = "";
        mLastUpdate = "";
        mArrayListAttachmentInfo = new ArrayList();
        mPhotoUrl = "";
        mOther = "";
        mLatitude = 0.0f;
        mLongitude = 0.0f;
        mComment = "";
        mReplyComment = "";
        mDocumentTypeNameKh = "";
        mProvinceCode = 0;
        mDistrictCode = 0;
        mCommuneCode = 0;
        mPrivacy = "";



    }
}
