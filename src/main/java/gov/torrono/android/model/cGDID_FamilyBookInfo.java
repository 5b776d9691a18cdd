/*
 * Holds one family book record as Gson reads it from JSON. Each annotated field takes the value
 * under its quoted key. A key missing from the input leaves the field's starting empty string or
 * 0, because Gson builds the object with the implicit no-argument constructor.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_FamilyBookInfo implements Serializable {

    /**
     * Gson matches keys case-sensitively, so only a capitalized "Form" fills this field; a
     * lowercase "form" is ignored.
     */
    @SerializedName("Form")
    public String mFormType = "";
    @SerializedName("family_book_id")
    public int mFamilyBookID = 0;
    @SerializedName("family_book_book_number")
    public String  mFamilyBookNumber = "";
    @SerializedName("family_book_page_number")
    public String  mFamilyBookPageNumber = "";
    @SerializedName("family_book_province_name")
    public String  mFamilyBookProvinceName = "";
    @SerializedName("family_book_district_name")
    public String  mFamilyBookDistrictName = "";
    @SerializedName("family_book_commune_name")
    public String  mFamilyBookCommuneName = "";
    @SerializedName("family_book_village_name")
    public String  mFamilyBookVillageName = "";
    @SerializedName("family_book_group")
    public String  mFamilyBookGroup = "";
    @SerializedName("family_book_street")
    public String  mFamilyBookStreet = "";
    @SerializedName("family_book_house_number")
    public String  mFamilyBookHouseNumber = "";
    @SerializedName("family_book_fidc")
    public String  mFamilyBookFIDC = "";
    @SerializedName("version")
    public String  mVersion = "";
    public String mPhotoUrl = "";

}
