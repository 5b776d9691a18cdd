/*
 * Models one document record read by Gson, with every value kept as a string, including dates,
 * height and the secure number, so no parsing or format check happens here.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_TDInfo implements Serializable {
    @SerializedName("Form")
    public String mFormType;

    @SerializedName("num")
    public String mNum;

    @SerializedName("name")
    public String mName;

    /**
     * Filled from the ie_date key as a single string; nothing here splits or parses it.
     */
    @SerializedName("ie_date")
    public String mExpireDate;

    @SerializedName("version")
    public String mVersion;

    @SerializedName("birthPlace")
    public String mBirthPlace;

    @SerializedName("height")
    public String mHeight;

    /**
     * nameEn is a separate key from name, so neither name is derived from the other.
     */
    @SerializedName("nameEn")
    public String mNameEN;

    @SerializedName("idc_num")
    public String mIDCNum;

    @SerializedName("secure")
    public String mSecureNo;

    @SerializedName("dob")
    public String mDOB;

    @SerializedName("sex")
    public String mSex;

    //Constructor
    public cGDID_TDInfo() {
        mFormType = "";
        mNum = "";
        mName = "";
        mExpireDate = "";
        mVersion = "";
        mBirthPlace = "";
        mHeight = "";
        mNameEN = "";
        mIDCNum = "";
        mSecureNo = "";
        mDOB = "";
        mSex = "";
    }
}
