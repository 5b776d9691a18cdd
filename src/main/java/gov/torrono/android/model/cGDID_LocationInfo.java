/*
 * Holds one place with Khmer and English names. The id and typeId are strings, while the four
 * administrative codes are ints.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_LocationInfo implements Serializable {

    @SerializedName("id")
    public String mLocationID = "";
    @SerializedName("nameKh")
    public String mLocationNameKH = "";
    @SerializedName("nameEn")
    public String mLocationNameEN = "";
    @SerializedName("typeId")
    public String mLocationTypeID = "";
    /**
     * A missing key leaves 0, so a zero code cannot be told apart from an absent one.
     */
    @SerializedName("provinceCode")
    public int mProvinceCode = 0;
    @SerializedName("districtCode")
    public int mDistrictCode = 0;
    @SerializedName("communeCode")
    public int mCommuneCode = 0;
    @SerializedName("villageCode")
    public int mVillageCode = 0;
}
