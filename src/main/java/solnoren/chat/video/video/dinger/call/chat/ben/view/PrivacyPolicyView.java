/*
 * Shows the privacy screen, whose five buttons share this activity as their click listener and are
 * told apart by view id in onClick. Two buttons open the privacy page in a browser and one opens
 * the terms page. The agree and don't-agree buttons record personalized or non-personalized ad
 * consent through the Google consent SDK.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.ads.consent.ConsentInformation;
import com.google.ads.consent.ConsentStatus;

import mac.os.clay.chad.call.video.chat.audio.R;

public class PrivacyPolicyView extends AppCompatActivity implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_privacypolicy);
        // Both privacy_policy and privacy_policy_1 go to the same branch in onClick, so either one
        // opens the same page.
        findViewById(R.id.privacy_policy).setOnClickListener(this);
        findViewById(R.id.privacy_policy_1).setOnClickListener(this);
        findViewById(R.id.term_and_service).setOnClickListener(this);
        findViewById(R.id.privacy_agree).setOnClickListener(this);
        findViewById(R.id.privacy_dont_agree).setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        int view_id =view.getId();
        if(view_id == R.id.privacy_policy|| view_id == R.id.privacy_policy_1){
            // link substitute with your url
            Intent defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacy"));
            startActivity(defaultBrowser);
        }else if(view_id == R.id.term_and_service){
            // link substitute with your url
            Intent defaultBrowser = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/terms"));
            startActivity(defaultBrowser);
        }else if(view_id == R.id.privacy_agree){
            // The status goes to the shared ConsentInformation instance for this context, with
            // "programmatic" as its source; the screen stays open afterwards.
            ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.PERSONALIZED,"programmatic");
        }else if(view_id == R.id.privacy_dont_agree){
            // This mirrors the agree branch with NON_PERSONALIZED, so a later tap on either button
            // replaces the stored status.
            ConsentInformation.getInstance(this).setConsentStatus(ConsentStatus.NON_PERSONALIZED, "programmatic");
        }
    }
}
