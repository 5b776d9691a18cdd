/*
 * Models one temporary residence record from JSON. It holds a form type and an integer id from
 * provisoire_id, plus the member's Khmer id, KID code and full Khmer name. It also carries a
 * staying permit number, move-in and move-out dates, province, district and commune names, and a
 * version.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_TempRSCertificateInfo implements Serializable {

    @SerializedName("Form")
    public String mFormType;

    @SerializedName("provisoire_id")
    public int mID;

    @SerializedName("member_khmer_id")
    public String mMembeKhID;

    @SerializedName("member_kidcode")
    public String mMembeKidCode;

    @SerializedName("member_fullname_kh")
    public String mMemberFullnameKh;

    /**
     * Gson fills this from staying_permit_number, because the annotation key, not the field name,
     * decides the match.
     */
    @SerializedName("staying_permit_number")
    public String mStayingPermitMember;

    /**
     * Move dates stay strings, so ordering or comparing them needs parsing elsewhere.
     */
    @SerializedName("move_in_date")
    public String mMoveInDate;

    @SerializedName("move_out_date")
    public String mMoveOutDate;

    @SerializedName("province_name")
    public String mProvinceName;

    @SerializedName("district_name")
    public String mDistrictName;

    @SerializedName("commune_name")
    public String mCommuneName;

    @SerializedName("version")
    public String mVersion;


    //Constructor
    public cGDID_TempRSCertificateInfo() {
        mFormType = "";
        mID = 0;
        mMembeKhID = "";
        mMembeKidCode = "";
        mMemberFullnameKh = "";
        mStayingPermitMember = "";
        mMoveInDate = "";
        mMoveOutDate = "";
        mProvinceName = "";
        mDistrictName = "";
        mCommuneName = "";
        mVersion = "";
    }
}
