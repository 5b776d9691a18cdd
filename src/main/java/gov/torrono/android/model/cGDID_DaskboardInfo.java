/*
 * Pairs a title and an int image ID with a module; a new item starts with an empty title and
 * QR_CODE_MODULE.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_DaskboardInfo implements Serializable {

    public String mTitle = cGDID_Constant.EMPTY;
    public int mImageID = 0;
    public cGDID_Constant.enumModuleDaskboard mModule = cGDID_Constant.enumModuleDaskboard.QR_CODE_MODULE;
}
