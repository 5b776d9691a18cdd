/*
 * ID and name pair without @SerializedName, so Gson would use the keys mID and mName.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_DocumentStatusInfo implements Serializable {
    public int mID = 0;
    public String mName = cGDID_Constant.EMPTY;
}
