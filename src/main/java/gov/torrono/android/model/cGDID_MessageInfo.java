/*
 * A single title string that starts empty, with no JSON annotation.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_MessageInfo implements Serializable {
    public String mTitle = "";
}
