/*
 * Rating prompt with five star views. When created, it fills the stars one at a time through a
 * main-thread Handler and sets up fade animations on a finger image. Tapping any star opens the
 * app's store listing, falling back to the web listing when no app handles the market link. It
 * then saves that star count through NetworkUtils.saveRating and dismisses the dialog. Back
 * presses and outside taps do not close it.
 */
package app.ui.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatDialog;

import shared.common.base.utils.NetworkUtils;

import mac.os.clay.chad.call.video.chat.audio.R;

public class RateAppDialog extends AppCompatDialog implements View.OnClickListener {
    /**
     * Supplies the package name, the context that starts the store intent, and the argument passed
     * to saveRating.
     */
    public final Context context;
    /**
     * Assigned in onCreate and null before it.
     */
    public RelativeLayout ratingLayout;

    public RateAppDialog(Context activity) {
        super(activity, 0);
        this.context = activity;
    }

    @Override
    public void onBackPressed() {
        // onBackPressed runs only while the dialog is showing, so back presses never close it.
        if (isShowing()) {
            return;
        }
        super.onBackPressed();
    }

    // Opens the store page (falling back to the web page) and records the chosen star count.
    @Override
    public void onClick(View view) {
        // Views other than the five stars fall through the switch, which leaves the dialog open.
        switch (view.getId()) {

            case R.id.star1:
                try {
                    String s = new StringBuilder("market://details?id=").append(this.context.getPackageName()).toString();
                    this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    // The rating is saved only after startActivity returns; if startActivity
                    // throws, the catch branch saves the same count instead.
                    NetworkUtils.saveRating(1, this.context);
                } catch (ActivityNotFoundException e) {
                    Context context;
                    Intent intent;
                    String webUrl = new StringBuilder("http://play.google.com/store/apps/details?id=")
                            .append(this.context.getPackageName())
                            .toString();
                    context = this.context;
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
                    context.startActivity(intent);
                    NetworkUtils.saveRating(1, this.context);
                }

                // Reached after either branch succeeds.
                dismiss();
                break;

            // Stars two to five repeat the star1 branch and differ only in the count passed to
            // saveRating.
            case R.id.star2:


                try {
                    String s = new StringBuilder("market://details?id=").append(this.context.getPackageName()).toString();
                    this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    NetworkUtils.saveRating(2, this.context);
                } catch (ActivityNotFoundException e) {
                    Context context;
                    Intent intent;
                    String webUrl = new StringBuilder("http://play.google.com/store/apps/details?id=")
                            .append(this.context.getPackageName())
                            .toString();
                    context = this.context;
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
                    context.startActivity(intent);
                    NetworkUtils.saveRating(2, this.context);
                }

                dismiss();
                break;

            case R.id.star3:

                try {
                    String s = new StringBuilder("market://details?id=").append(this.context.getPackageName()).toString();
                    this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    NetworkUtils.saveRating(3, this.context);
                } catch (ActivityNotFoundException e) {
                    Context context;
                    Intent intent;
                    String webUrl = new StringBuilder("http://play.google.com/store/apps/details?id=")
                            .append(this.context.getPackageName())
                            .toString();
                    context = this.context;
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
                    context.startActivity(intent);
                    NetworkUtils.saveRating(3, this.context);
                }

                dismiss();
                break;

            case R.id.star4:

                try {
                    String s = new StringBuilder("market://details?id=").append(this.context.getPackageName()).toString();
                    this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    NetworkUtils.saveRating(4, this.context);
                } catch (ActivityNotFoundException e) {
                    Context context;
                    Intent intent;
                    String webUrl = new StringBuilder("http://play.google.com/store/apps/details?id=")
                            .append(this.context.getPackageName())
                            .toString();
                    context = this.context;
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
                    context.startActivity(intent);
                    NetworkUtils.saveRating(4, this.context);
                }

                dismiss();
                break;

            // This is the highest rating; it uses the same store launch, fallback, save and
            // dismiss steps as the other cases.
            case R.id.star5:
                try {
                    String s = new StringBuilder("market://details?id=").append(this.context.getPackageName()).toString();
                    this.context.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(s)));
                    NetworkUtils.saveRating(5, this.context);
                } catch (ActivityNotFoundException e) {
                    Context context;
                    Intent intent;
                    String webUrl = new StringBuilder("http://play.google.com/store/apps/details?id=")
                            .append(this.context.getPackageName())
                            .toString();
                    context = this.context;
                    intent = new Intent("android.intent.action.VIEW", Uri.parse(webUrl));
                    context.startActivity(intent);
                    NetworkUtils.saveRating(5, this.context);
                }

                dismiss();
                break;
        }
    }


    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activityrate);

        // This dialog is the single listener for all five stars, and onClick tells them apart by
        // view id.
        findViewById(R.id.star5).setOnClickListener(this);
        findViewById(R.id.star4).setOnClickListener(this);
        findViewById(R.id.star3).setOnClickListener(this);
        findViewById(R.id.star2).setOnClickListener(this);
        findViewById(R.id.star1).setOnClickListener(this);
        ratingLayout = findViewById(R.id.close_rating_animal_dog);
        // Bound to the main looper so the runnable below can change views.
        Handler handler = new Handler(Looper.getMainLooper());
        // Fills the stars one by one every 350 ms.
        handler.postDelayed(new Runnable() {
            public ImageView img;
            // Run counter that starts at 0 and is incremented before each check.
            public int i = 0;

            @Override
            public void run() {
                this.i++;
                // Trace: the first run comes 350 ms after onCreate with i=1 and fills star1. Star5
                // fills at i=5, 1750 ms in. The run at i=6, 2100 ms in, posts nothing and ends the
                // chain.
                if (this.i < 6) {
                    // Each run posts the next one, which keeps the chain going until the counter
                    // reaches 6.
                    handler.postDelayed(this, 350L);
                    if (this.i == 1) {
                        this.img = RateAppDialog.this.findViewById(R.id.star1);
                        this.img.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.i == 2) {
                        this.img = RateAppDialog.this.findViewById(R.id.star2);
                        this.img.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.i == 3) {
                        this.img = RateAppDialog.this.findViewById(R.id.star3);
                        this.img.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.i == 4) {
                        this.img = RateAppDialog.this.findViewById(R.id.star4);
                        this.img.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    if (this.i == 5) {
                        this.img = RateAppDialog.this.findViewById(R.id.star5);
                        this.img.setImageResource(R.drawable.ic_star_black_24dp);
                    }
                    return;
                }
                // At i=6 no new post was made, so this only clears any copy of this runnable still
                // queued.
                handler.removeCallbacks(this);
            }
        }, 350L);


        ImageView finger = findViewById(R.id.finger);
        // Made visible regardless of its state in the layout.
        finger.setVisibility(View.VISIBLE);
        AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
        AlphaAnimation fadeOut = new AlphaAnimation(1.0f, 0.0f);
        finger.setAnimation(fadeIn);
        finger.setAnimation(fadeOut);


        fadeIn.setDuration(250);
        fadeOut.setDuration(600);
        // fadeIn has no offset of its own, so this comes to 0 + 800 + 600 = 1400 ms before the
        // fade-out begins.
        fadeOut.setStartOffset(fadeIn.getStartOffset() + 800 + 600);
        // Both fades repeat without end once they start.
        fadeIn.setRepeatCount(Animation.INFINITE);
        fadeOut.setRepeatCount(Animation.INFINITE);
        // Since back presses are also ignored, the star taps in onClick are the only place in this
        // class that dismisses the dialog.
        setCanceledOnTouchOutside(false);
    }
}
