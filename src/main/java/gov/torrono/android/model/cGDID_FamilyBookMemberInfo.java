/*
 * Holds one family book member from JSON. The book id and fidc come under member-prefixed keys,
 * and the person's names, card number, gender and relation are all plain text.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_FamilyBookMemberInfo implements Serializable {

    @SerializedName("family_book_member_family_book_id")
    public int mFamilyBookID = 0;
    @SerializedName("family_book_member_family_book_fidc")
    public String mFamilyBookFIDC = "";

    @SerializedName("family_book_member_people_kidc")
    public String mFamilyBookMemberKIDC = "";

    @SerializedName("idcard")
    public String mIDCard = "";
    @SerializedName("firstnamekh")
    public String mFirstNameKh = "";
    @SerializedName("lastnamekh")
    public String mLastNameKh = "";
    @SerializedName("fullname")
    public String mFullName = "";
    @SerializedName("gender")
    public String mGender = "";
    @SerializedName("relation")
    public String mRelation = "";

}
