/*
 * Shows a fixed layout under an action bar titled with the detail information string and has no
 * other behavior.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import gov.torrono.android.R;

public class cGDID_ServiceLocationActivity extends cGDID_Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.service_location_activity_layout);

        createActionBar(getString(R.string.detail_information));
    }

}
