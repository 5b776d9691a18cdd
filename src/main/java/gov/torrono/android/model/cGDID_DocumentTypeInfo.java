/*
 * Gson target for one document type. It holds a numeric id and deptId, names under the nameKh and
 * nameEn keys, audit fields and a record-status flag. The create and update dates stay as raw
 * text.
 */
package gov.torrono.android.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class cGDID_DocumentTypeInfo implements Serializable {

    @SerializedName("id")
    public int mDocumentTypeId = 0;

    @SerializedName("nameKh")
    public String mDocumentTypeNameKh = cGDID_Constant.EMPTY;

    @SerializedName("nameEn")
    public String mDocumentTypeNameEn = cGDID_Constant.EMPTY;

    @SerializedName("createDate")
    public String mCreateDate = cGDID_Constant.EMPTY;

    @SerializedName("lastUpdate")
    public String mLastUpdate = cGDID_Constant.EMPTY;

    @SerializedName("createBy")
    public String mCreateBy = cGDID_Constant.EMPTY;

    @SerializedName("lastUpdateBy")
    public String mLastUpdateBy = cGDID_Constant.EMPTY;

    /**
     * JSON true and false fill this field. Gson turns a string value through Boolean.parseBoolean,
     * so "yes" becomes false, and a JSON number makes parsing fail.
     */
    @SerializedName("recordStatus")
    public boolean mRecordStatus = false;

    @SerializedName("deptId")
    public int mDeptID = 0;


}
