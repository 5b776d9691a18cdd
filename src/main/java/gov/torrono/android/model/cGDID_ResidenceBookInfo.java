/*
 * Models one residence book record from JSON: its form type, integer id and RIDC code, book and
 * page numbers, the address from province down to house number as names, and a version string.
 * Gson binds each field except mPhotoUrl to a snake_case key.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ResidenceBookInfo implements Serializable {
    @SerializedName("Form")
    public String mFormType;

    @SerializedName("residence_book_id")
    public int mResidenceBookID;

    @SerializedName("residence_book_book_number")
    public String mResidenceBookBookNumber;

    /**
     * The key prefix here is resident_book, unlike its neighbours, and Gson matches keys exactly
     * as written.
     */
    @SerializedName("resident_book_ridc")
    public String mResidenceBookRIDC;

    @SerializedName("residence_book_page_number")
    public String mResidenceBookPageNumber;

    @SerializedName("residence_book_province_name")
    public String mResidenceBookProvinceName;

    @SerializedName("residence_book_district_name")
    public String mResidenceBookDistrictName;

    @SerializedName("residence_book_commune_name")
    public String mResidenceBookCommuneName;

    @SerializedName("residence_book_village_name")
    public String mResidenceBookVillageName;

    @SerializedName("residence_book_group")
    public String mResidenceBookGroup;

    @SerializedName("residence_book_street")
    public String mResidenceBookStreet;

    @SerializedName("residence_book_house_number")
    public String mResidenceBookHouseNumber;

    @SerializedName("version")
    public String mVersion;

    /**
     * This field has no annotation, so under Gson's default naming it reads and writes a key named
     * mPhotoUrl.
     */
    public String mPhotoUrl;


    //Constructor
    public cGDID_ResidenceBookInfo() {
        mFormType = "";
        // The integer id stays zero when the JSON has no residence_book_id.
        mResidenceBookID = 0;
        mResidenceBookBookNumber = "";
        mResidenceBookRIDC = "";
        mResidenceBookPageNumber = "";
        mResidenceBookProvinceName = "";
        mResidenceBookDistrictName = "";
        mResidenceBookCommuneName = "";
        mResidenceBookVillageName = "";
        mResidenceBookGroup = "";
        mResidenceBookStreet = "";
        mResidenceBookHouseNumber = "";
        mVersion = "";
        mPhotoUrl = "";
    }
}
