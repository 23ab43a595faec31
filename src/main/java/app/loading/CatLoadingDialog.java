/*
 * Shows a loading dialog whose three rotating views, two eyelid animators and gradually revealed
 * text are driven by the fragment lifecycle. onCreateDialog builds the Dialog once, looks up the
 * views and creates three endless rotations. onStart attaches the rotations and starts the eyelid
 * and text animators, and onStop resets all of them and puts the text back. onStart uses fields
 * that are only assigned in onCreateDialog, so the dialog must be created before the fragment
 * starts. onDismiss clears the dialog so the next show builds everything afresh.
 */
package app.loading;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import androidx.fragment.app.DialogFragment;

import solnoren.chat.video.video.dinger.call.chat.ben.catloadinglibrary.EyelidView;
import solnoren.chat.video.video.dinger.call.chat.ben.catloadinglibrary.GraduallyTextView;

public class CatLoadingDialog extends DialogFragment {

    /**
     * Null until the first onCreateDialog and again after onDismiss; while it is non-null,
     * onCreateDialog skips all setup.
     */
    public Dialog dialog;
    public View mouseView, leftEyeView, rightEyeView;
    public Animation mouseAnimation,leftEyeAnimation, rightEyeAnimation;
    public EyelidView rightEyelid, leftEyelid;
    /**
     * The layout must contain every view id looked up in onCreateDialog, since the lifecycle
     * methods call into those views without null checks.
     */
    public int layoutId;
    public String message;
    public GraduallyTextView loadingText;

    public CatLoadingDialog(int layoutId_){
        layoutId=layoutId_;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Clearing the field makes the next onCreateDialog call build a new Dialog and look up all
        // views again.
        this.dialog = null;
        // This only asks the runtime to collect garbage; the cleared field above is what forces a
        // rebuild.
        System.gc();
    }

    // Starts the rotation, eyelid and text animations
    @Override
    public void onStart() {
        super.onStart();
        // With no start time set, each rotation begins on the view's next drawn frame.
        mouseView.setAnimation(mouseAnimation);
        leftEyeView.setAnimation(leftEyeAnimation);
        rightEyeView.setAnimation(rightEyeAnimation);


        // Only an eyelid flagged as stopped is started, so a running animator is not restarted;
        // onStop sets the flag back.
        if(leftEyelid.isStopped){
            leftEyelid.isLoading=true;
            leftEyelid.isStopped=false;
            leftEyelid.animator.start();
        }

        if(rightEyelid.isStopped){
            rightEyelid.isLoading=true;
            rightEyelid.isStopped=false;
            rightEyelid.animator.start();
        }



        // If the text is already running, the rest of the setup is skipped so its reveal is not
        // reset; the length is read before the text is blanked below.
        if (loadingText.isStopped) {
            loadingText.textLength = loadingText.getText().length();
        }
        else return;

        String initText = loadingText.getText().toString();
        // Empty text leaves the view stopped and means percentPerChar below is never computed from
        // a zero length.
        if (TextUtils.isEmpty(initText)) {
            return;
        }
        loadingText.isLoading = true;
        loadingText.isStopped = false;
        // Kept so onStop can put the text back after it is blanked below.
        loadingText.savedText = loadingText.getText();
        // With the default horizontal scale of 1.0 this gives 10.
        loadingText.scaleSize = loadingText.getTextScaleX() * 10f;
        loadingText.textWidth = 88;

        loadingText.paint.setColor(loadingText.getCurrentTextColor());
        loadingText.paint.setTextSize(loadingText.getTextSize());
        // Pins the minimum width to the current width before the text is cleared, so the view does
        // not shrink once it is emptied.
        loadingText.setMinWidth(loadingText.getWidth());

        loadingText.setText("");
        loadingText.setHint("");

        loadingText.animator.start();
        // Each character's share of the reveal, for example 100 / 8 = 12.5 for an 8-character
        // text.
        loadingText.percentPerChar = 100f / loadingText.textLength;

    }

    // Stops all animations and restores the text
    @Override
    public void onStop() {
        super.onStop();
        // Resetting and detaching each rotation makes the next onStart attach it again from its
        // first frame.
        mouseAnimation.reset();
        mouseView.clearAnimation();
        leftEyeAnimation.reset();
        leftEyeView.clearAnimation();
        rightEyeAnimation.reset();
        rightEyeView.clearAnimation();
        leftEyelid.isLoading = false;
        // end() moves the animator to its final value before it stops, and the stopped flag lets
        // the next onStart restart it.
        leftEyelid.animator.end();
        leftEyelid.animator.cancel();
        leftEyelid.isStopped = true;
        rightEyelid.isLoading = false;
        rightEyelid.animator.end();
        rightEyelid.animator.cancel();
        rightEyelid.isStopped = true;

        loadingText.isLoading = false;
        loadingText.animator.end();
        loadingText.animator.cancel();
        loadingText.isStopped = true;
        // Restores the text that onStart saved before blanking the view.
        loadingText.setText(loadingText.savedText);
    }

    // Builds the dialog once and reuses it afterwards
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A reused Dialog keeps the views, animations and message from when it was first built.
        if (dialog == null){
            dialog = new Dialog(getActivity(), mac.os.clay.chad.call.video.chat.audio.R.style.cart_dialog);
            dialog.setContentView(layoutId);
            dialog.setCanceledOnTouchOutside(true);
            dialog.getWindow().setGravity(Gravity.CENTER);
            // Turns one full circle from 360 to 0 degrees about the view's centre (0.5, 0.5 of its
            // own size) every 2000 ms, with no end.
            mouseAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            mouseAnimation.setRepeatCount(Animation.INFINITE);
            mouseAnimation.setDuration(2000);

            leftEyeAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            leftEyeAnimation.setRepeatCount(Animation.INFINITE);
            leftEyeAnimation.setDuration(2000);

            rightEyeAnimation = new RotateAnimation(360, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rightEyeAnimation.setRepeatCount(Animation.INFINITE);
            rightEyeAnimation.setDuration(2000);

            // A linear interpolator keeps the angular speed constant, so the repeats join without
            // easing.
            LinearInterpolator lin = new LinearInterpolator();
            mouseAnimation.setInterpolator(lin);
            leftEyeAnimation.setInterpolator(lin);
            rightEyeAnimation.setInterpolator(lin);

            // The views are looked up through the window's decor view, which only holds them after
            // setContentView above.
            View dialogView = dialog.getWindow().getDecorView();
            mouseView = dialogView.findViewById(mac.os.clay.chad.call.video.chat.audio.R.id.mouse);
            leftEyeView = dialogView.findViewById(mac.os.clay.chad.call.video.chat.audio.R.id.eye_left);
            rightEyeView = dialogView.findViewById(mac.os.clay.chad.call.video.chat.audio.R.id.eye_right);

            leftEyelid = dialogView.findViewById(mac.os.clay.chad.call.video.chat.audio.R.id.eyelid_left);
            leftEyelid.setColor(Color.parseColor("#d0ced1"));
            leftEyelid.setFromFull(true);

            rightEyelid = dialogView.findViewById(mac.os.clay.chad.call.video.chat.audio.R.id.eyelid_right);
            rightEyelid.setColor(Color.parseColor("#d0ced1"));
            rightEyelid.setFromFull(true);

            loadingText = dialogView.findViewById(mac.os.clay.chad.call.video.chat.audio.R.id.graduallyTextView);
            // An empty message keeps the layout's own text. It must be set before the first
            // onCreateDialog call to take effect.
            if(!TextUtils.isEmpty(message)){
                loadingText.setText(message);
            }

            // On each 2000 ms repeat of this rotation both eyelid animators start again, which
            // keeps the eyelids in step with it.
            mouseAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                    leftEyelid.animator.start();rightEyelid.animator.start();
                }
            });

        }
        // The same Dialog instance is returned on every call until onDismiss clears it.
        return dialog;
    }



}
