/*
 * Reads the same nine JSON keys as cGDID_FamilyBookMemberInfo under different field names and adds
 * mPhotoUrl, so one JSON member object can be parsed into either class.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_FamilyMemberInfo implements Serializable {

    @SerializedName("family_book_member_family_book_id")
    public int mFamilyBookID = 0;
    @SerializedName("family_book_member_family_book_fidc")
    public String mFamilyBookFIDC = "";

    @SerializedName("family_book_member_people_kidc")
    public String mMemberKIDC = "";
    @SerializedName("idcard")
    public String mMemberIDCard = "";
    @SerializedName("firstnamekh")
    public String mFirstNameKh = "";
    @SerializedName("lastnamekh")
    public String mLastNameKh = "";
    /**
     * Reads the key fullname, the same value that the other member class stores in mFullName.
     */
    @SerializedName("fullname")
    public String mFullNameKh = "";
    @SerializedName("gender")
    public String mGender = "";
    @SerializedName("relation")
    public String mRelation = "";
    public String mPhotoUrl = "";
}
