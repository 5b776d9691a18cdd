/*
 * Holds one person's civil record as read from JSON: names, birth details, parents, identity
 * documents and a household address, followed by audit and record status fields. Most attributes
 * come as an int id followed by its Khmer and English names, so the id and both names arrive
 * together. Any key missing from the input leaves 0 or an empty string.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_MemberInfo implements Serializable {

    @SerializedName("PeopleId")
    public int mPeopleId = 0;
    @SerializedName("PeopleFirstName")
    public String mPeopleFirstName = "";
    @SerializedName("PeopleLastName")
    public String mPeopleLastName = "";
    @SerializedName("PeopleFullName")
    public String mPeopleFullName = "";
    /**
     * Date of birth stays a string, unlike cGDID_LoginInfo, which splits it into three ints; no
     * parsing happens here.
     */
    @SerializedName("PeopleDOB")
    public String mPeopleDOB = "";
    @SerializedName("PeopleGenderId")
    public int mPeopleGenderId = 0;
    @SerializedName("GenderNameKh")
    public String mGenderNameKh = "";
    @SerializedName("GenderNameEn")
    public String mGenderNameEn = "";
    /**
     * Kept as text, with no id and name pair, unlike gender or nationality.
     */
    @SerializedName("PeoplePOB")
    public String mPeoplePOB = "";
    @SerializedName("PeoplePOL")
    public String mPeoplePOL = "";
    @SerializedName("PeopleNationalityId")
    public int mPeopleNationalityId = 0;
    @SerializedName("NationalityNameKh")
    public String mNationalityNameKh = "";
    @SerializedName("NationalityNameEn")
    public String mNationalityNameEn = "";
    @SerializedName("PeopleEthnicId")
    public int mPeopleEthnicId = 0;
    @SerializedName("EthnicNameKh")
    public String mEthnicNameKh = "";
    @SerializedName("EthnicNameEn")
    public String mEthnicNameEn = "";
    @SerializedName("PeopleReligionId")
    public int mPeopleReligionId = 0;
    @SerializedName("ReligionNameKh")
    public String mReligionNameKh = "";
    @SerializedName("ReligionNameEn")
    public String mReligionNameEn = "";
    @SerializedName("PeopleEducationLevelId")
    public int mPeopleEducationLevelId = 0;
    @SerializedName("EducationLevelNameKh")
    public String mEducationLevelNameKh = "";
    @SerializedName("EducationLevelNameEn")
    public String mEducationLevelNameEn = "";
    @SerializedName("PeopleOccupationId")
    public int mPeopleOccupationId = 0;
    @SerializedName("OccupationNameKh")
    public String mOccupationNameKh = "";
    @SerializedName("OccupationNameEn")
    public String mOccupationNameEn = "";
    /**
     * Each parent comes as an int id, a name and a Khmer id card string; an id of 0 means the key
     * was missing.
     */
    @SerializedName("PeopleFatherId")
    public int mPeopleFatherId = 0;
    @SerializedName("PeopleFatherName")
    public String mPeopleFatherName = "";
    @SerializedName("PeopleFatherKhmerIdCard")
    public String mPeopleFatherKhmerIdCard = "";
    @SerializedName("PeopleMotherId")
    public int mPeopleMotherId = 0;
    @SerializedName("PeopleMotherName")
    public String mPeopleMotherName = "";
    @SerializedName("PeopleMotherKhmerIdCard")
    public String mPeopleMotherKhmerIdCard = "";
    /**
     * Document numbers are strings, so "007" stays "007" where an int would hold 7.
     */
    @SerializedName("PeopleKhmerIdCard")
    public String mPeopleKhmerIdCard = "";
    @SerializedName("PeopleBirthCertificationNo")
    public String mPeopleBirthCertificationNo = "";
    @SerializedName("PeoplePassportNo")
    public String mPeoplePassportNo = "";
    @SerializedName("PeopleFamilyBookNo")
    public String mPeopleFamilyBookNo = "";
    @SerializedName("PeopleResidentBookNo")
    public String mPeopleResidentBookNo = "";
    @SerializedName("PeopleMigrantId")
    public int mPeopleMigrantId = 0;
    @SerializedName("MigrantNameKh")
    public String mMigrantNameKh = "";
    @SerializedName("MigrantNameEn")
    public String mMigrantNameEn = "";
    @SerializedName("PeopleOldPlace")
    public String mPeopleOldPlace = "";
    /**
     * A primitive boolean, so a missing or null key leaves false.
     */
    @SerializedName("PeopleFromIPIS")
    public boolean mPeopleFromIPIS = false;
    /**
     * The house ids are ints, while the house group, street and number below are strings;
     * cGDID_LocationInfo reads its place codes under different keys.
     */
    @SerializedName("HouseMemberId")
    public int mHouseMemberId = 0;
    @SerializedName("HouseId")
    public int mHouseId = 0;
    @SerializedName("HouseTypeId")
    public int mHouseTypeId = 0;
    @SerializedName("HouseProvinceId")
    public int mHouseProvinceId = 0;
    @SerializedName("HouseDistrictId")
    public int mHouseDistrictId = 0;
    @SerializedName("HouseCommuneId")
    public int mHouseCommuneId = 0;
    @SerializedName("HouseVillageId")
    public int mHouseVillageId = 0;
    @SerializedName("HouseGroup")
    public String mHouseGroup = "";
    @SerializedName("HouseStreet")
    public String mHouseStreet = "";
    @SerializedName("HouseNumber")
    public String mHouseNumber = "";
    @SerializedName("HouseMemberLivingTypeId")
    public int mHouseMemberLivingTypeId = 0;
    @SerializedName("LivingTypeNameKh")
    public String mLivingTypeNameKh = "";
    @SerializedName("LivingTypeNameEn")
    public String mLivingTypeNameEn = "";
    /**
     * The household relation comes as an id with both names, unlike the plain relation string in
     * the family book member classes.
     */
    @SerializedName("HouseMemberRelationId")
    public int mHouseMemberRelationId = 0;
    @SerializedName("RelationNameKh")
    public String mRelationNameKh = "";
    @SerializedName("RelationNameEn")
    public String mRelationNameEn = "";
    /**
     * The creator and the last updater each come as an int id plus a matching Text string.
     */
    @SerializedName("CreateBy")
    public int mCreateBy = 0;
    @SerializedName("CreateByText")
    public String mCreateByText = "";
    @SerializedName("CreateDate")
    public String mCreateDate = "";
    @SerializedName("LastUpdateBy")
    public int mLastUpdateBy = 0;
    @SerializedName("LastUpdateByText")
    public String mLastUpdateByText = "";
    @SerializedName("LastUpdateDate")
    public String mLastUpdateDate = "";
    /**
     * An int status with its text in mRecordStatusText, as in cGDID_LoginInfo.
     */
    @SerializedName("RecordStatus")
    public int mRecordStatus = 0;
    @SerializedName("RecordStatusText")
    public String mRecordStatusText = "";

}
