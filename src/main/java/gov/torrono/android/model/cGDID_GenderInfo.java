/*
 * A numeric id paired with a name, with no JSON key annotations.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_GenderInfo implements Serializable {
    public int mID = 0;
    public String mName = "";
}
