/*
 * Checks both ways the app starts through AppHost. A first start must show the privacy policy,
 * store the agreement, pass the guide and reach Home, which then loads data from the server. A
 * later start goes straight to Home.
 */
package gov.torrono.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;

import gov.torrono.android.activity.cGDID_GuideActivity;
import gov.torrono.android.activity.cGDID_HomeActivity;
import gov.torrono.android.activity.cGDID_PrivacyPolicyActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StartChainTest
{
    @Test
    public void firstStartAgreesToThePolicyThenGuideThenHomeLoadsFromTheServer()
    {
        AppHost host = new AppHost();
        host.launch();
        Activity policy = host.runUntil(cGDID_PrivacyPolicyActivity.class, 5000);
        AppHost.tap(policy, R.id.id_btnAgree);
        assertEquals("agree_policy_privacy", AppHost.prefs().getString("policy_privacy", null));
        AppHost.tap(host.runUntil(cGDID_GuideActivity.class, 5000), R.id.id_btnSkip);
        host.runUntil(cGDID_HomeActivity.class, 5000);
        // Home's update prompt, its news dialog and its phone list all come from server replies,
        // so three seconds pass before they are checked.
        host.run(3000);

        List<String> dialogs = host.shownDialogTexts();
        assertTrue(dialogs.toString(), dialogs.contains(AppHost.app().getString(R.string.do_you_want_to_update_your_app)));
        assertTrue(dialogs.toString(), dialogs.contains("Birth registration open on Saturday"));
        // The phone list is saved in the default preferences, which are separate from
        // AppHost.prefs().
        assertTrue(PreferenceManager.getDefaultSharedPreferences(AppHost.app()).getString("list_head_phone", "").contains("012"));
    }

    @Test
    public void laterStartGoesStraightHome()
    {
        AppHost host = new AppHost();
        host.home();
        // A later start leaves exactly two activities on the host's stack.
        assertEquals(2, host.mStack.size());
    }
}
