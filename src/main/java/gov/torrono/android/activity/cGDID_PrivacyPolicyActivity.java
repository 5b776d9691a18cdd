/*
 * Shows the policy with two buttons that share one click handler. Agree saves the agreement flag
 * and moves on to the guide, and any other click just closes this screen.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.android.material.button.MaterialButton;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_Constant;

/**
 * Privacy policy shown until the user agrees. Agree stores the agreement and starts the guide,
 * Disagree closes the app.
 */
public class cGDID_PrivacyPolicyActivity extends cGDID_Activity implements View.OnClickListener
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_policy_activity_layout);
        createActionBar(getString(R.string.privacy_policy));

        MaterialButton lBtnAgree = findViewById(R.id.id_btnAgree);
        lBtnAgree.setOnClickListener(this);
        MaterialButton lBtnDisAgree = findViewById(R.id.id_btnDisAgree);
        lBtnDisAgree.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.id_btnAgree)
        {
            // If saving the flag fails, the screen stays open, so the user goes no further without
            // a recorded agreement.
            if (false == savePreference(cGDID_Constant.POLICY_PRIVACY, cGDID_Constant.AGREE_POLICY_PRIVACY))
            {
                return;
            }
            startActivity(new Intent(this, cGDID_GuideActivity.class));
        }
        // Agree reaches this after starting the guide, and Disagree reaches it directly. Finishing
        // after startActivity keeps this screen off the back stack.
        finish();
    }
}
