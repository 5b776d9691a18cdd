/*
 * Pairs an integer id with a name, which default to zero and empty.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_QAActionInfo implements Serializable {
    public int mID;
    public String mName;

    public cGDID_QAActionInfo() {
        mID = 0;
        mName = "";
    }


}
