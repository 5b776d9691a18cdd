package gov.torrono.android.model;

import java.io.Serializable;

//class to keep the list item and its relative info (ie, item title, image ID)
public class cGDID_RecycleViewItemInfo implements Serializable {

    /**
     * Holds a title, an image resource id and an item type for one list row.
     */
    public String mTitle;
    public int mImageID;
    public cGDID_Constant.enumItemType mEnumItemType;

    public cGDID_RecycleViewItemInfo() {
        mTitle = "";
        // 0 is never a valid Android resource id, so it marks "no image".
        mImageID = 0;
        // Default type until the caller sets one.
        mEnumItemType = cGDID_Constant.enumItemType.CRVS;

    }
}
