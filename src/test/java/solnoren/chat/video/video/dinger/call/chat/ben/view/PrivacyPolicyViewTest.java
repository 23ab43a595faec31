/*
 * Checks under Robolectric that PrivacyPolicyView's three links each start a VIEW intent for a web
 * address, and that its agree and don't-agree buttons write the consent status. A later answer
 * overwrites the earlier one.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.content.Intent;

import mac.os.clay.chad.call.video.chat.audio.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyViewTest {
    @Test
    public void linksOpenTheBrowserAndTheAnswersRecordConsent() {
        PrivacyPolicyView policy = Robolectric.buildActivity(PrivacyPolicyView.class).setup().get();
        for (int link : new int[]{R.id.privacy_policy, R.id.privacy_policy_1, R.id.term_and_service}) {
            policy.findViewById(link).performClick();
            Intent browser = shadowOf(policy).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, browser.getAction());
            // The two privacy links share one address, and only the terms link opens the other.
            assertEquals(link == R.id.term_and_service ? "https://policy.example/terms" : "https://policy.example/privacy", browser.getDataString());
        }
        policy.findViewById(R.id.privacy_agree).performClick();
        // The consent status is read from the "consent" preferences under "status", which is where
        // ConsentInformation stores it.
        assertEquals("PERSONALIZED", policy.getSharedPreferences("consent", 0).getString("status", null));
        policy.findViewById(R.id.privacy_dont_agree).performClick();
        assertEquals("NON_PERSONALIZED", policy.getSharedPreferences("consent", 0).getString("status", null));
        // Neither answer closes the screen.
        assertFalse(policy.isFinishing());
    }
}
