package gov.torrono.android.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;

/**
 * Password entry screen: the field is masked when the screen is created. Both the continue button
 * and the action bar's home item finish the screen with RESULT_OK and an empty result Intent.
 */
public class cGDID_VerifyEWalletActivity extends cGDID_Activity implements View.OnClickListener
{
    // region Variables
    private MaterialButton  mBtnContinue    = null;
    private EditText        mEdtPassword    = null;
    // endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_e_wallet_activity);
        createActionBar(getString(R.string.password));

        mBtnContinue = (MaterialButton) findViewById(R.id.id_btnContinue);
        mBtnContinue.setOnClickListener(this);

        mEdtPassword = (EditText) findViewById(R.id.id_edtPassword);
        // findViewById returns null when the layout lacks id_edtPassword, hence the check. Masking
        // makes typed characters show as dots.
        if (mEdtPassword != null)
        {
            mEdtPassword.setTransformationMethod(new PasswordTransformationMethod());
        }
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.id_btnContinue)
        {
            // No extras are attached, so the entered password is not handed back to the caller.
            Intent intent = new Intent();

            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Home also reports RESULT_OK, so the caller sees the same result as for continue. The
        // event is still passed to super after finish() has been requested.
        if (item.getItemId() == android.R.id.home) {
            Intent intent = new Intent();

            setResult(Activity.RESULT_OK, intent);
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
}
