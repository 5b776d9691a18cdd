/*
 * Maps one death-certificate record from JSON through Gson, reading each annotated field from the
 * key named in its @SerializedName. Keys match case-sensitively, so DateofBirth and DateOfBirth
 * would be different keys. A missing key leaves the EMPTY or 0 default, while an explicit JSON
 * null sets a String field to null. mTitle and mTitleHeader have no annotation, so Gson reads and
 * writes them under their Java field names.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Serializable works here because every field is a String or an int, and both of those serialize.
 */
public class cGDID_DeathCertificateInfo implements Serializable {

    @SerializedName("Form")
    public String mFormType = cGDID_Constant.EMPTY;

    /**
     * Gson fills this from a JSON number. A JSON null leaves 0 because primitive fields are never
     * set to null, and a non-numeric string makes parsing fail.
     */
    @SerializedName("Id")
    public int mID = 0;

    @SerializedName("KidCode")
    public String mKidCode = cGDID_Constant.EMPTY;

    @SerializedName("FirstName")
    public String mFirstName = cGDID_Constant.EMPTY;

    @SerializedName("LastName")
    public String mLastName = cGDID_Constant.EMPTY;

    @SerializedName("FirstNameLatin")
    public String mFirstNameLatin = cGDID_Constant.EMPTY;

    @SerializedName("LastNameLatin")
    public String mLastNameLatin = cGDID_Constant.EMPTY;

    @SerializedName("Gender")
    public String mGender = cGDID_Constant.EMPTY;

    /**
     * Date fields stay as the raw text of the reply; nothing here parses them, so the FORMAT_*
     * patterns in cGDID_Constant apply only if a caller uses them.
     */
    @SerializedName("DateofBirth")
    public String mDateofBirth = cGDID_Constant.EMPTY;

    @SerializedName("FatherFirstName")
    public String mFatherFirstName = cGDID_Constant.EMPTY;

    @SerializedName("FatherLastName")
    public String mFatherLastName = cGDID_Constant.EMPTY;

    @SerializedName("FatherFirstNameLatin")
    public String mFatherFirstNameLatin = cGDID_Constant.EMPTY;

    @SerializedName("FatherLastNameLatin")
    public String mFatherLastNameLatin = cGDID_Constant.EMPTY;

    @SerializedName("MotherFirstName")
    public String mMotherFirstName = cGDID_Constant.EMPTY;

    @SerializedName("MotherLastName")
    public String mMotherLastName = cGDID_Constant.EMPTY;

    @SerializedName("MotherFirstNameLatin")
    public String mMotherFirstNameLatin = cGDID_Constant.EMPTY;

    @SerializedName("MotherLastNameLatin")
    public String mMotherLastNameLatin = cGDID_Constant.EMPTY;

    @SerializedName("PlaceofBirth")
    public String mPlaceOfBirth = cGDID_Constant.EMPTY;

    @SerializedName("StatusText")
    public String mBodyStatus = cGDID_Constant.EMPTY;

    @SerializedName("NationalityText")
    public String mNationality = cGDID_Constant.EMPTY;

    @SerializedName("FatherNationalityText")
    public String mFatherNationality = cGDID_Constant.EMPTY;

    /**
     * The key must match the JSON name letter for letter. Gson raises no error for an unmatched
     * key and leaves the field as EMPTY.
     */
    @SerializedName("FatherDateofBith")
    public String mFatherDateOfBirth = cGDID_Constant.EMPTY;

    @SerializedName("MotherNationalityText")
    public String mMotherNationality = cGDID_Constant.EMPTY;

    @SerializedName("MotherDateofBith")
    public String mMotherDateOfBirth = cGDID_Constant.EMPTY;

    /**
     * The book number, year, province, district and commune fields are read from top-level keys,
     * not from a nested object.
     */
    @SerializedName("BookNo")
    public String mHeaderBookNumber = cGDID_Constant.EMPTY;

    @SerializedName("Year")
    public String mHeaderYear = cGDID_Constant.EMPTY;

    @SerializedName("ProvinceName")
    public String mHeaderProvince = cGDID_Constant.EMPTY;

    @SerializedName("DistrictName")
    public String mHeaderDistrict = cGDID_Constant.EMPTY;

    @SerializedName("CommuneName")
    public String mHeaderCommune = cGDID_Constant.EMPTY;

    @SerializedName("LocationRegister")
    public String mLocationRegister = cGDID_Constant.EMPTY;

    @SerializedName("UpdateByText")
    public String mUpdateBy = cGDID_Constant.EMPTY;

    @SerializedName("UpdateDate")
    public String mUpdateDate = cGDID_Constant.EMPTY;

    @SerializedName("DateDead")
    public String mDateDead = cGDID_Constant.EMPTY;

    /**
     * This key is all lowercase, unlike the capitalised keys around it, and the case has to match
     * for Gson to fill the field.
     */
    @SerializedName("version")
    public String mVersion = cGDID_Constant.EMPTY;

    @SerializedName("RegNo")
    public String mRegNo = cGDID_Constant.EMPTY;

    /**
     * These fields are unannotated, so Gson maps them by the names mTitle and mTitleHeader; a
     * reply carrying those keys would set them too.
     */
    public String mTitle = cGDID_Constant.EMPTY;
    public String mTitleHeader = cGDID_Constant.EMPTY;
}
