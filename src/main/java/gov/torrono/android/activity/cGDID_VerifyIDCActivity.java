/*
 * Looks up an identification number on the server and, on success, opens
 * cGDID_VerifyIDCDetailActivity with the returned record. onCreate sets mIsNoneProgressThread,
 * creates cGDIDGeneralClass and disables the text selection action menu on the number field. The
 * find button passes the typed text to verifyIDCNumber. That method checks the input and
 * connectivity, shows progress and runs the asynchronous request, whose callback opens the detail
 * screen or shows a failure.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDIDGeneralClass;
import gov.torrono.android.model.cGDID_VerifyIDCInfo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class cGDID_VerifyIDCActivity extends cGDID_Activity implements View.OnClickListener
{
    // region Variables
    private EditText mEdtIDCNumber  = null;
    private Button mBtnFind  = null;
    private cGDIDGeneralClass mGeneralClass;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_idc_activity_layout);
        createActionBar(getString(R.string.verify_identification_information));
        mIsNoneProgressThread = true;

        mGeneralClass = new cGDIDGeneralClass(this);

        mBtnFind = (Button) findViewById(R.id.id_btnFindIDC);
        mBtnFind.setOnClickListener(this);

        // Block the copy/paste selection menu on the number field
        mEdtIDCNumber = (EditText) findViewById(R.id.id_edtIDCNumber);
        // Returning false from onCreateActionMode aborts the action mode, so the cut, copy and
        // paste bar never appears on selection. The remaining callbacks are therefore not reached.
        mEdtIDCNumber.setCustomSelectionActionModeCallback(new ActionMode.Callback()
        {
            @Override
            public boolean onCreateActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onPrepareActionMode(ActionMode mode, Menu menu)
            {
                return false;
            }

            @Override
            public boolean onActionItemClicked(ActionMode mode, MenuItem item)
            {
                return false;
            }

            @Override
            public void onDestroyActionMode(ActionMode mode)
            {

            }
        });
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.id_btnFindIDC)
        {
            // Text is passed untrimmed, so leading or trailing spaces reach the server as typed.
            String idcNumber = mEdtIDCNumber.getText().toString();

            verifyIDCNumber(idcNumber);
        }
    }

    private void verifyIDCNumber(String iIDCNumber)
    {
        // Empty input returns silently with no message; only the offline case tells the user why
        // nothing happened.
        if (iIDCNumber == null) return;
        if (iIDCNumber.length() == 0) return;
        if (mGeneralClass == null) return;

        if (!mGeneralClass.checkInternetConnection())
        {
            showFailMessage(getString(R.string.please_check_internet_connection));
            return;
        }

        // Show progress...
        showProgressDialog();

        mGeneralClass.verifyIdentificationNumber(iIDCNumber, new Callback<cGDID_VerifyIDCInfo>()
        {
            @Override
            public void onResponse(Call<cGDID_VerifyIDCInfo> call, Response<cGDID_VerifyIDCInfo> response)
            {
                if (response.isSuccessful())
                {
                    // Retrofit can yield a null body even on success. The extra is then null, and
                    // the detail screen's instanceof check fails, so it shows no image.
                    cGDID_VerifyIDCInfo info = response.body();
                    Intent intent = new Intent(cGDID_VerifyIDCActivity.this, cGDID_VerifyIDCDetailActivity.class);
                    // Pass the verified info to the detail screen
                    intent.putExtra("idc_info", info);
                    // Started without requesting a result, so this screen stays on the back stack
                    // beneath the detail screen.
                    startActivity(intent);
                }
                else
                {
                    showFailMessage("");
                }

                hideProgressDialog();
            }

            @Override
            public void onFailure(Call<cGDID_VerifyIDCInfo> call, Throwable t)
            {
                // Hide progress...
                hideProgressDialog();

                // Failures show an empty message, the same as a non-2xx response in onResponse.
                showFailMessage("");
            }
        });
    }
}
