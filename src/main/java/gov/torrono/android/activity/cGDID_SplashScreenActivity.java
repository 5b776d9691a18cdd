/*
 * Shows a splash layout with a white status bar, then after a delay opens the home screen if the
 * privacy policy was accepted, or the privacy policy screen otherwise. Acceptance is read from the
 * "policy_privacy" key in the private "MyPreferences" store. The splash finishes itself after
 * starting the next screen.
 */
package gov.torrono.android.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import gov.torrono.android.R;
import gov.torrono.android.model.cGDID_Constant;

public class cGDID_SplashScreenActivity extends AppCompatActivity {
    private String TAG = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splashscreen_activity_layout);

        // setStatusBarColor exists only from API level 21, so older devices keep their default
        // bar.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.white));
        }

        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                String lValue = getPreference("policy_privacy");
                Intent lIntent;
                if (lValue == null)
                    lIntent = new Intent(cGDID_SplashScreenActivity.this, cGDID_PrivacyPolicyActivity.class);
                else if (lValue.length() > 0) {
                    // Only the exact stored value "agree_policy_privacy" counts as accepted; any
                    // other non-empty value also leads to the policy screen.
                    boolean lIsValid = (true == lValue.equals("agree_policy_privacy")) ? true : false;
                    if (lIsValid)
                        lIntent = new Intent(cGDID_SplashScreenActivity.this, cGDID_HomeActivity.class);
                    else
                        lIntent = new Intent(cGDID_SplashScreenActivity.this, cGDID_PrivacyPolicyActivity.class);
                }
                else
                    lIntent = new Intent(cGDID_SplashScreenActivity.this, cGDID_PrivacyPolicyActivity.class);
                startActivity(lIntent);
                // Finishing removes the splash from the back stack, so Back does not return to it.
                finish();
            }
        }, cGDID_Constant.DELAY_AS_MILISECOND);
    }

    /**
     * Returns the stored string for the key, or an empty string when the key is null or not
     * stored.
     */
    private String getPreference(String key)
    {
        String lValue = "";

        if (key == null)
            return lValue;

        SharedPreferences mPreferences = getSharedPreferences("MyPreferences", MODE_PRIVATE);
        if (!mPreferences.contains(key))
            return lValue;

        lValue = mPreferences.getString(key,"");
        return lValue;
    }
}
