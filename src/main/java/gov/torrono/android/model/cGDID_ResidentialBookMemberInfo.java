/*
 * Models one residence book member with the same nine JSON keys as cGDID_ResidenceMemberInfo, but
 * with different field names and no photo URL, so the same JSON can fill either class.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ResidentialBookMemberInfo implements Serializable {
    @SerializedName("residence_book_member_residence_book_id")
    public int mResidenceBookID;

    @SerializedName("resident_book_ridc")
    public String mResidenceBookRIDC;

    @SerializedName("residence_book_member_people_kidc")
    public String mResidenceBookMemberKIDC;

    @SerializedName("idcard")
    public String mIDCard;

    @SerializedName("firstnamekh")
    public String mFirstNameKh;

    @SerializedName("lastnamekh")
    public String mLastNameKh;

    /**
     * Read directly from fullname; it is not built from mFirstNameKh and mLastNameKh.
     */
    @SerializedName("fullname")
    public String mFullName;

    @SerializedName("gender")
    public String mGender;

    @SerializedName("relation")
    public String mRelation;

    //Constructor
    public cGDID_ResidentialBookMemberInfo() {
        // Every field starts at zero or empty, and that value remains for any key absent from the
        // JSON.
        mResidenceBookID = 0;
        mResidenceBookRIDC = "";
        mResidenceBookMemberKIDC = "";
        mIDCard = "";
        mFirstNameKh= "";
        mLastNameKh= "";
        mFullName= "";
        mGender= "";
        mRelation= "";
    }
}
