/*
 * Opens the document screen: it loads its layout and sets the action bar title from a string
 * resource, and does nothing more.
 */
package gov.torrono.android.activity;

import android.os.Bundle;

import gov.torrono.android.R;

public class cGDID_DocumentActivity extends cGDID_Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hr_document_activity_layout);

        String strTitle = getString(R.string.hr_document);
        createActionBar(strTitle);
    }

}
