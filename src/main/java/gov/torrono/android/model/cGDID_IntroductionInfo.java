/*
 * Holds one introduction text read from JSON as Khmer and English title and text pairs. It also
 * has department and document type ids, author and update fields, and a record status flag.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_IntroductionInfo implements Serializable {

    @SerializedName("id")
    public String mID = "";
    @SerializedName("titleKh")
    public String mTitleKh = "";
    @SerializedName("textKh")
    public String mTextKh = "";
    @SerializedName("titleEn")
    public String mTitleEn = "";
    @SerializedName("textEn")
    public String mTextEn = "";
    @SerializedName("deptId")
    public int mDepartmentID = 0;
    @SerializedName("documentTypeId")
    public int mDocumentTypeID = 0;
    @SerializedName("createBy")
    public String mCreateBy = "";
    @SerializedName("lastUpdateBy")
    public String mLastUpdateBy = "";
    @SerializedName("lastUpdate")
    public String mLastUpdate = "";
    @SerializedName("createDate")
    public String mCreateDate = "";
    /**
     * Gson reads JSON true or false here; a missing or null key leaves the primitive false.
     */
    @SerializedName("recordStatus")
    public boolean mRecordStatus = false;
}
