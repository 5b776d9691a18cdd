package gov.torrono.android.model;

//class to keep info for spinner
public class cGDID_SpinnerItemInfo {
    public String mTitle; //title or name
    public boolean mStatus;
    /**
     * long, so ids beyond the int range fit.
     */
    public long mID;


    public cGDID_SpinnerItemInfo() {
        mTitle = "";
        mStatus = false;
        mID = 0;
    }


}
