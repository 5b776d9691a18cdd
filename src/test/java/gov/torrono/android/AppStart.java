package gov.torrono.android;

import android.app.Activity;

import gov.torrono.android.activity.cGDID_GuideActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The app's start (README): `mvn -q test -Dtest=AppStart`. Starts the stub server, launches the launcher activity
 * and lets the app go on by itself, printing each screen; where the app waits for a person (the privacy policy, the
 * guide) it taps as one would. Then a later start, with the agreement kept. Not part of the test run (pom excludes).
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart
{
    @Test
    public void start()
    {
        System.out.println("== first start");
        AppHost host = new AppHost();
        host.launch();
        Activity policy = host.runUntil(cGDID_PrivacyPolicyActivity.class, 5000);
        AppHost.tap(policy, R.id.id_btnAgree);
        Activity guide = host.runUntil(cGDID_GuideActivity.class, 5000);
        for (int step = 1; step <= 8; step++)
        {
            AppHost.tap(guide, R.id.id_btnNext);
            host.run(200);
        }
        host.runUntil(cGDID_HomeActivity.class, 5000);
        host.run(4000);
        System.out.println("== later start");
        AppHost later = new AppHost();
        later.launch();
        later.runUntil(cGDID_HomeActivity.class, 5000);
        later.run(4000);
    }
}
