/*
 * Holds passport details such as type, names, nationality, dates, sex, number and country code,
 * each as a string that starts empty.
 */
package gov.torrono.android.model;

import java.io.Serializable;

public class cGDID_PassportInfo implements Serializable {

    public String mType;
    public String mSurename;
    public String mGivenName;
    public String mNationality;
    public String mBirthOfDate;
    public String mSex;
    public String mExpireDate;
    public String mPassportNo;
    public String mCountryCode;

    public cGDID_PassportInfo() {
        mType = "";
        mSurename = "";
        mGivenName = "";
        mNationality  = "";
        mBirthOfDate  = "";
        mSex = "";
        mExpireDate  = "";
        mPassportNo  = "";
        mCountryCode = "";
    }
}
