/*
 * Holds one birth certificate record as Gson reads it from JSON, with flat fields for the child,
 * father, mother, header, registration location and footer. Every value except the int id is kept
 * as a raw string, so no date parsing or validation happens here. Keys missing from the JSON leave
 * the empty-string defaults in place.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Birth Certificate Information
 */

public class cGDID_BirthCertificateInfo implements Serializable {
    @SerializedName("Form")
    public String mFormType = "";

    /**
     * Read as an int, so Gson rejects an "Id" value that cannot be read as a number; an absent key
     * leaves 0.
     */
    @SerializedName("Id")
    public int mID = 0;

    /**
     * ...For kid information...
     */

    @SerializedName("KidCode")
    public String mKidCode = "";

    @SerializedName("FirstName")
    public String mFirstName = "";

    @SerializedName("LastName")
    public String mLastName = "";

    /**
     * Latin-script spellings travel in separate keys next to the plain names, so both forms can be
     * kept; the same split repeats for father and mother.
     */
    @SerializedName("FirstNameLatin")
    public String mFirstNameLatin = "";

    @SerializedName("LastNameLatin")
    public String mLastNameLatin = "";

    @SerializedName("Gender")
    public String mGender = "";

    /**
     * Kept as the raw string from "DateofBirth"; no date parsing is done here.
     */
    @SerializedName("DateofBirth")
    public String mDateofBith = "";

    @SerializedName("PlaceofBirth")
    public String mPlaceOfBirth = "";

    @SerializedName("IdNumber")
    public String mIdNumber = "";

    /**
     * ...For Father information...
     */
    @SerializedName("FatherFirstName")
    public String mFatherFirstName = "";

    @SerializedName("FatherLastName")
    public String mFatherLastName = "";

    @SerializedName("FatherFirstNameLatin")
    public String mFatherFirstNameLatin = "";

    @SerializedName("FatherLastNameLatin")
    public String mFatherLastNameLatin = "";

    /**
     * Gson matches key text exactly, so "FatherDateofBith" and "MotherDateofBith" must stay as
     * written for these values to be read.
     */
    @SerializedName("FatherDateofBith")
    public String mFatherDateofBirth = "";

    /**
     * ...For Mother information...
     */
    @SerializedName("MotherFirstName")
    public String mMotherFirstName = "";

    @SerializedName("MotherLastName")
    public String mMotherLastName = "";

    @SerializedName("MotherFirstNameLatin")
    public String mMotherFirstNameLatin = "";

    @SerializedName("MotherLastNameLatin")
    public String mMotherLastNameLatin = "";

    @SerializedName("MotherDateofBith")
    public String mMotherDateofBirth = "";

    /**
     * ...For more information...
     */
    @SerializedName("HomeOfBabyBorn")
    public String mHomeOfBabyBorn = "";

    @SerializedName("NationalityText")
    public String mNationality = "";

    @SerializedName("FatherNationalityText")
    public String mFatherNationality = "";

    @SerializedName("FatherPlaceofBirth")
    public String mFatherPlaceOfBirth = "";

    @SerializedName("MotherNationalityText")
    public String mMotherNationality = "";

    @SerializedName("MotherPlaceofBirth")
    public String mMotherPlaceOfBirth = "";

    /**
     * ...For header information...
     */
    @SerializedName("BookNo")
    public String mHeaderBookNumber = "";

    @SerializedName("Year")
    public String mHeaderYear = "";

    @SerializedName("ProvinceName")
    public String mHeaderProvince = "";

    @SerializedName("DistrictName")
    public String mHeaderDistrict = "";

    @SerializedName("CommuneName")
    public String mHeaderCommune = "";

    /**
     * ...For Location information...
     */
    @SerializedName("LocationRegister")
    public String mLocationRegister = "";

    /**
     * ...For footer information...
     */
    @SerializedName("UpdateByText")
    public String mUpdateBy = "";

    @SerializedName("UpdateDate")
    public String mUpdateDate = "";

    @SerializedName("version")
    public String mVersion = "";

    @SerializedName("RegNo")
    public String mRegNo = "";

    /**
     * No annotation, so Gson falls back to the Java field names "mTitle" and "mTitleHeader" as
     * JSON keys; unless the JSON has those keys these keep their empty defaults.
     */
    public String mTitle = "";

    public String mTitleHeader = "";
}
