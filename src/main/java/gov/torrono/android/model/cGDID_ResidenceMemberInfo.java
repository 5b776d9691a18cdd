/*
 * Models one residence book member: the book's id and RIDC code, the member's KIDC and ID card,
 * first, last and full Khmer names, gender and relation.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_ResidenceMemberInfo implements Serializable {
    @SerializedName("residence_book_member_residence_book_id")
    public int mResidenceBookID;

    @SerializedName("resident_book_ridc")
    public String mResidenceBookRIDC;

    @SerializedName("residence_book_member_people_kidc")
    public String mMemberKIDC;

    @SerializedName("idcard")
    public String mMemberIDCard;

    @SerializedName("firstnamekh")
    public String mFirstNameKh;

    @SerializedName("lastnamekh")
    public String mLastNameKh;

    /**
     * Read directly from the fullname key; it is not built from the first and last names here.
     */
    @SerializedName("fullname")
    public String mFullNameKh;

    @SerializedName("gender")
    public String mGender;

    @SerializedName("relation")
    public String mRelation;

    public String mPhotoUrl;

    //Constructor
    public cGDID_ResidenceMemberInfo() {
        mResidenceBookID = 0;
        mResidenceBookRIDC = "";
        mMemberKIDC = "";
        mMemberIDCard = "";
        mFirstNameKh = "";
        mLastNameKh = "";
        mFullNameKh = "";
        mGender = "";
        mRelation = "";
        mPhotoUrl = "";
    }
}
