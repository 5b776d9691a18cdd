/*
 * Gson-mapped record of one wedding certificate as it arrives in JSON. It holds an id and form
 * type, registration details, both spouses' names in plain and Latin-keyed forms, birth data,
 * nationality and occupation, each spouse's parents, and header fields for book, year and
 * location. Every value except the id is kept as a String, so dates and codes pass through
 * unparsed. Keys in SerializedName must match the JSON exactly, including case; fields whose key
 * is absent keep their empty default.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_WeddingCertificateInfo implements Serializable {
    @SerializedName("Form")
    public String mFormType = "";
    /**
     * This is the only numeric field: a missing Id leaves 0, and a non-numeric Id makes Gson fail
     * the whole parse.
     */
    @SerializedName("Id")
    public int mID = 0;
    @SerializedName("HKidCode")
    public String mHKidCode = "";
    /**
     * Names come in pairs, where the plain key and the Latin-suffixed key fill separate fields;
     * for example, HFirstNameLatin goes into mHFirstNameEn.
     */
    @SerializedName("HFirstName")
    public String mHFirstName = "";
    @SerializedName("HLastName")
    public String mHLastName = "";
    @SerializedName("HFirstNameLatin")
    public String mHFirstNameEn = "";
    @SerializedName("HLastNameLatin")
    public String mHLastNameEn = "";
    /**
     * The key text, not the field name, decides the match, so keep HDateofBith exactly as written
     * even though the field is named mHDateofBirth.
     */
    @SerializedName("HDateofBith")
    public String mHDateofBirth = "";
    @SerializedName("HusbandPOB")
    public String mHusbandPOB = "";
    @SerializedName("DateReg")
    public String mDateReg = "";
    @SerializedName("CountryReg")
    public String mCountryReg = "";
    @SerializedName("PlaceReg")
    public String mPlaceReg = "";
    @SerializedName("DateAnnouncement")
    public String mDateAnnouncement = "";
    @SerializedName("WKidCode")
    public String mWKidCode = "";
    @SerializedName("WFirstName")
    public String mWFirstName = "";
    @SerializedName("WLastName")
    public String mWLastName = "";
    @SerializedName("WFirstNameLatin")
    public String mWFirstNameEn = "";
    @SerializedName("WLastNameLatin")
    public String mWLastNameEn = "";
    @SerializedName("WDateofBith")
    public String mWDateofBith = "";
    @SerializedName("WifePOB")
    public String mWifePOB = "";
    @SerializedName("HFatherFirstName")
    public String mHFatherFirstName = "";
    @SerializedName("HFatherLastName")
    public String mHFatherLastName = "";
    @SerializedName("HFatherFirstNameLatin")
    public String mHFatherFirstNameEn = "";
    @SerializedName("HFatherLastNameLatin")
    public String mHFatherLastNameEn = "";
    @SerializedName("HMotherFirstName")
    public String mHMotherFirstName = "";
    @SerializedName("HMotherLastName")
    public String mHMotherLastName = "";
    @SerializedName("HMotherFirstNameLatin")
    public String mHMotherFirstNameEn = "";
    @SerializedName("HMotherLastNameLatin")
    public String mHMotherLastNameEn = "";
    @SerializedName("WFatherFirstName")
    public String mWFatherFirstName = "";
    @SerializedName("WFatherLastName")
    public String mWFatherLastName = "";
    @SerializedName("WFatherFirstNameLatin")
    public String mWFatherFirstNameEn = "";
    @SerializedName("WFatherLastNameLatin")
    public String mWFatherLastNameEn = "";
    @SerializedName("WMotherFirstName")
    public String mWMotherFirstName = "";
    @SerializedName("WMotherLastName")
    public String mWMotherLastName = "";
    @SerializedName("WMotherFirstNameLatin")
    public String mWMotherFirstNameEn = "";
    @SerializedName("WMotherLastNameLatin")
    public String mWMotherLastNameEn = "";
    /**
     * From here the keys end in Text, while the fields spell out the side instead of using the H
     * or W prefix; for example, HNationalityText fills mHusbandNationality.
     */
    @SerializedName("HNationalityText")
    public String mHusbandNationality = "";
    @SerializedName("HOccupationText")
    public String mHusbandJob = "";
    @SerializedName("WNationalityText")
    public String mWifeNationality = "";
    @SerializedName("WOccupationText")
    public String mWifeJob = "";
    @SerializedName("HFatherNationalityText")
    public String mHusbandFatherNationality = "";
    @SerializedName("HFatherDateofBith")
    public String mHusbandFatherDateOfBirth = "";
    @SerializedName("HMotherNationalityText")
    public String mHusbandMotherNationality = "";
    @SerializedName("HMotherDateofBith")
    public String mHusbandMotherDateOfBirth = "";
    @SerializedName("WFatherNationalityText")
    public String mWifeFatherNationality = "";
    @SerializedName("WFatherDateofBith")
    public String mWifedFatherDateOfBirth = "";
    @SerializedName("WMotherNationalityText")
    public String mWifeMotherNationality = "";
    @SerializedName("WMotherDateofBith")
    public String mWifeMotherDateOfBirth = "";
    /**
     * Header fields take the book number, the year and the province, district and commune names,
     * all as text with no numeric codes.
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
    @SerializedName("LocationRegister")
    public String mLocationRegister = "";
    @SerializedName("UpdateByText")
    public String mUpdateBy = "";
    @SerializedName("UpdateDate")
    public String mUpdateDate = "";
    /**
     * This is the only lowercase key; Gson's matching is case-sensitive, so a key spelled Version
     * would be ignored and this field would stay empty.
     */
    @SerializedName("version")
    public String mVersion = "";
    @SerializedName("RegNo")
    public String mRegNo = "";
    /**
     * These two have no SerializedName, so Gson reads and writes them under the keys mTitle and
     * mTitleHeader; when absent from the input they stay empty.
     */
    public String mTitle = "";
    public String mTitleHeader = "";
}
