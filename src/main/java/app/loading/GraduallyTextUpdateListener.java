/*
 * Copies each animated value of a ValueAnimator into the text view's progress and then invalidates
 * it to force a redraw; the cast requires the animator to produce Float values.
 */
package app.loading;

import android.animation.ValueAnimator;

import solnoren.chat.video.video.dinger.call.chat.ben.catloadinglibrary.GraduallyTextView;

public class GraduallyTextUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GraduallyTextView textView;

    public GraduallyTextUpdateListener(GraduallyTextView textView){
        this.textView=textView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        textView.progress = (float) animation.getAnimatedValue();
        textView.invalidate();
    }
}
