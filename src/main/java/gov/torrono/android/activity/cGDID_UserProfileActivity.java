/*
 * Lets the user pick a province, district and commune on the profile update screen, reusing the
 * location spinners and lists of cGDID_FindLocationActivity. onCreate binds the three spinners
 * with this activity as their selection listener, reads an optional profile from the
 * "profile_info" extra and then asks the parent to set up the spinners. Each overridden setter
 * lets the parent fill its spinner first. When a profile is present, it then moves the selection
 * to the entry whose code matches the profile's.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_LocationInfo;
import gov.torrono.android.model.cGDID_UserProfileInfo;

public class cGDID_UserProfileActivity extends cGDID_FindLocationActivity 
{
    // region Variables
    private cGDID_UserProfileInfo mUserProfileInfo = null;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_profile_activity_layout);
        createActionBar(getString(R.string.update_profile));

        mProvinceSpinner = findViewById(R.id.id_spinnerProvince);
        mProvinceSpinner.setOnItemSelectedListener(this);

        mDistrictSpinner = findViewById(R.id.id_spinnerDistrict);
        mDistrictSpinner.setOnItemSelectedListener(this);

        mCommuneSpinner  = findViewById(R.id.id_spinnerCommune);
        mCommuneSpinner.setOnItemSelectedListener(this);

        // instanceof is false for a missing extra, so mUserProfileInfo stays null and the setters
        // keep the parent's default selection.
        if (getIntent().getSerializableExtra("profile_info") instanceof cGDID_UserProfileInfo)
        {
            mUserProfileInfo = (cGDID_UserProfileInfo) getIntent().getSerializableExtra("profile_info");
        }

        // Runs only after the profile has been read, so the overrides below can preselect from it
        // whenever they are invoked.
        setSpinnerProvinceDistrictCommune();
    }

    @Override
    public void setProvinceSpinner()
    {
        super.setProvinceSpinner();

        if (mUserProfileInfo == null) return;
        // The loop does not stop at a match, so if two entries share a province code the later
        // index ends up selected. With no match, the selection stays where super left it.
        for (int i = 0; i < mArrayProvinceInfo.size(); i++)
        {
            cGDID_LocationInfo item = (cGDID_LocationInfo) mArrayProvinceInfo.get(i);
            if (mUserProfileInfo.mProvinceCode == item.mProvinceCode)
            {
                mProvinceSpinner.setSelection(i);
            }
        }
    }

    @Override
    public void setDistrictSpinner()
    {
        super.setDistrictSpinner();

        if (mUserProfileInfo == null) return;

        // Same matching rule as for provinces, applied to district codes against the freshly
        // filled district list.
        for (int i = 0; i < mArrayDistrictInfo.size(); i++)
        {
            cGDID_LocationInfo item = (cGDID_LocationInfo) mArrayDistrictInfo.get(i);
            if (mUserProfileInfo.mDistrictCode == item.mDistrictCode)
            {
                mDistrictSpinner.setSelection(i);
            }
        }
    }

    @Override
    public void setCommuneSpinner()
    {
        super.setCommuneSpinner();

        if (mUserProfileInfo == null) return;

        // Same matching rule again, applied to commune codes.
        for (int i = 0; i < mArrayCommuneInfo.size(); i++)
        {
            cGDID_LocationInfo item = (cGDID_LocationInfo) mArrayCommuneInfo.get(i);
            if (mUserProfileInfo.mCommuneCode == item.mCommuneCode)
            {
                mCommuneSpinner.setSelection(i);
            }
        }
    }
}
