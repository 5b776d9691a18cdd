/*
 * Models one house record as Gson reads it from JSON, keyed by the PascalCase names in each
 * annotation. The location runs from province down through district, commune and village, each
 * given as a numeric id plus Kh and En names. After these come group, street, number, postal code
 * and house type. The audit fields record the creator and last updater as both an id and a text,
 * with dates as strings. A record status is given as a code plus its text. The constructor leaves
 * every string empty and every id zero for keys the JSON omits.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_RSInfo implements Serializable {
    //Residential Status Info

    @SerializedName("Form")
    public String mFormType;

    /**
     * HouseId is the integer key, while mHouseHIDC holds a separate string code read from the
     * HouseHIDC key.
     */
    @SerializedName("HouseId")
    public int mHouseId;

    @SerializedName("HouseHIDC")
    public String mHouseHIDC;

    @SerializedName("HouseProvinceId")
    public int mHouseProvinceId;

    @SerializedName("ProvinceNameKh")
    public String mProvinceNameKh;

    @SerializedName("ProvinceNameEn")
    public String mProvinceNameEn;

    @SerializedName("HouseDistrictId")
    public int mHouseDistrictId;

    @SerializedName("DistrictNameKh")
    public String mDistrictNameKh;

    @SerializedName("DistrictNameEn")
    public String mDistrictNameEn;

    @SerializedName("HouseCommuneId")
    public int mHouseCommuneId;

    @SerializedName("CommuneNameKh")
    public String mCommuneNameKh;

    @SerializedName("CommuneNameEn")
    public String mCommuneNameEn;

    @SerializedName("HouseVillageId")
    public int mHouseVillageId;

    @SerializedName("VillageNameKh")
    public String mVillageNameKh;

    @SerializedName("VillageNameEn")
    public String mVillageNameEn;

    @SerializedName("HouseGroup")
    public String mHouseGroup;

    @SerializedName("HouseStreet")
    public String mHouseStreet;

    @SerializedName("HouseNumber")
    public String mHouseNumber;

    @SerializedName("HousePostalCode")
    public String mHousePostalCode;

    @SerializedName("HouseHouseTypeId")
    public int mHouseHouseTypeId;

    @SerializedName("HouseTypeNameKh")
    public String mHouseTypeNameKh;

    @SerializedName("HouseTypeNameEn")
    public String mHouseTypeNameEn;

    @SerializedName("CreateBy")
    public int mCreateBy;

    @SerializedName("CreateByText")
    public String mCreateByText;

    @SerializedName("CreateDate")
    public String mCreateDate;

    @SerializedName("LastUpdateBy")
    public int mLastUpdateBy;

    @SerializedName("LastUpdateByText")
    public String mLastUpdateByText;

    @SerializedName("LastUpdateDate")
    public String mLastUpdateDate;

    /**
     * RecordStatus and RecordStatusText come from separate keys, so nothing here keeps the code
     * and its text consistent.
     */
    @SerializedName("RecordStatus")
    public int mRecordStatus;

    @SerializedName("RecordStatusText")
    public String mRecordStatusText;

    /**
     * HouseOwnerURL is kept as a plain string, and nothing here checks its format.
     */
    @SerializedName("HouseOwnerURL")
    public String mHouseOwnerURL;

    //Constructor
    public cGDID_RSInfo() {
        // Form starts empty, so an object built here rather than parsed has no form type.
        mFormType = "";
        mHouseId = 0;
        mHouseHIDC = "";
        mHouseProvinceId = 0;
        mProvinceNameKh = "";
        mProvinceNameEn = "";
        mHouseDistrictId = 0;
        mDistrictNameKh = "";
        mDistrictNameEn = "";
        mHouseCommuneId = 0;
        mCommuneNameKh = "";
        mCommuneNameEn = "";
        mHouseDistrictId = 0;
        mHouseVillageId = 0;
        mVillageNameKh = "";
        mVillageNameEn = "";
        mHouseGroup = "";
        mHouseStreet = "";
        mHouseNumber = "";
        mHousePostalCode = "";
        mHouseHouseTypeId = 0;
        mHouseTypeNameKh = "";
        mHouseTypeNameEn = "";
        mCreateBy = 0;
        mCreateByText = "";
        mCreateDate = "";
        mLastUpdateBy = 0;
        mLastUpdateByText = "";
        mLastUpdateDate = "";
        mRecordStatus = 0;
        mRecordStatusText = "";
        mHouseOwnerURL = "";



    }
}
