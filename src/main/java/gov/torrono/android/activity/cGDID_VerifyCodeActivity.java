/*
 * Shows a code entry field and a save button; pressing save closes the screen and reports
 * RESULT_OK to the caller with an empty result Intent.
 */
package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import gov.torrono.android.R;

public class cGDID_VerifyCodeActivity extends cGDID_Activity implements View.OnClickListener
{
    // region Variables
    private EditText        mEdtCode    = null;
    private Button          mBtnSave    = null;
    private static final int VERIFY_CODE_REQUEST_CODE = 104;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_code_activity_layout);
        createActionBar(getString(R.string.verify_code));

        mEdtCode = (EditText) findViewById(R.id.id_edtCode);

        mBtnSave = (Button)   findViewById(R.id.id_btnSave);
        mBtnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.id_btnSave)
        {
            // The result Intent has no extras, so a caller can rely only on the RESULT_OK code,
            // not on any value typed into mEdtCode.
            Intent intent = new Intent();

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }
}
