/*
 * A title with two integer counters, both starting at zero.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_IntroInfo implements Serializable {
    public String mTitle = "";
    public int mMaxCount = 0;
    public int mPosition = 0;
}
