/*
 * Shows a document-type dropdown for creating an e-wallet. onCreate sets the layout and creates
 * the general-class helper. It then calls setDocumentSpinner, which reads the list from the intent
 * extra "list_department_info", puts a placeholder entry in front of it and binds the result to
 * the spinner through a drop-down adapter.
 */
package gov.torrono.android.activity;

import android.os.Bundle;
import android.widget.Spinner;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_DocumentTypeInfo;
import gov.torrono.android.view.adapter.cGDID_DropDownAdapter;

import java.util.ArrayList;

public class cGDID_CreateEWalletActivity extends cGDID_Activity {

    /**
     * Once setDocumentSpinner runs with a non-empty list, this holds the placeholder followed by
     * the intent's items, so spinner position n maps to intent item n-1.
     */
    private ArrayList mArrayDocumentInfo = null;


    private cGDID_DropDownAdapter mDocumentTypeAdapter = null;

    private Spinner mSpinnerDocument = null;

    private cGDIDGeneralClass mGeneralClass = null;


    /**
     * <code>onCreate</code>
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.create_e_wallet_activity_layout);
        createActionBar(getString(R.string.create_e_wallet));
        mIsNoneProgressThread = true;
        mSpinnerDocument = (Spinner) findViewById(R.id.id_spinnerDocument);
        mGeneralClass = new cGDIDGeneralClass(cGDID_CreateEWalletActivity.this);
        setDocumentSpinner();

    }

    /**
     * <code>setDocumentSpinner</code>
     */
    public void setDocumentSpinner() {
        if (getIntent().hasExtra("list_department_info")) {
            if (getIntent().getParcelableArrayListExtra("list_department_info") instanceof ArrayList) {
                mArrayDocumentInfo = getIntent().getParcelableArrayListExtra("list_department_info");
            }
        }

        // With no usable extra the field stays null and the spinner gets no adapter. An empty list
        // also leaves the spinner without one.
        if (mArrayDocumentInfo == null) {
            return;
        }

        if (mArrayDocumentInfo.size() > 0) {
            ArrayList lArrayNewDocumentInfo = new ArrayList();
            // The placeholder has only mDocumentTypeNameKh set, to the please_select string. For
            // example, three items from the intent become four entries, with the placeholder at
            // position 0.
            cGDID_DocumentTypeInfo lItem = new cGDID_DocumentTypeInfo();
            lItem.mDocumentTypeNameKh = getString(R.string.please_select);
            lArrayNewDocumentInfo.add(lItem);

            for (int i = 0; i < mArrayDocumentInfo.size(); i++) {
                lArrayNewDocumentInfo.add(mArrayDocumentInfo.get(i));
            }
            mArrayDocumentInfo = lArrayNewDocumentInfo;
            mDocumentTypeAdapter = new cGDID_DropDownAdapter(cGDID_CreateEWalletActivity.this, mArrayDocumentInfo);
            if (mDocumentTypeAdapter != null) {
                mSpinnerDocument.setAdapter(mDocumentTypeAdapter);
            }
        }
    }
}
