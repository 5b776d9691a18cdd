/*
 * Holds a title, a maximum count, a position and a QA type that starts as enumQAType.ALL, whose
 * code is 50.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_EWalletInfo implements Serializable {

    public String mTitle = cGDID_Constant.EMPTY;
    public int mMaxCount = 0;
    public int mPosition = 0;
    public cGDID_Constant.enumQAType mEnumQAType = cGDID_Constant.enumQAType.ALL;

}
