/*
 * Copies each animated value of a ValueAnimator into the eyelid view's progress and invalidates
 * the view so it redraws; the animator must produce Float values for the cast.
 */
package app.loading;

import android.animation.ValueAnimator;

import solnoren.chat.video.video.dinger.call.chat.ben.catloadinglibrary.EyelidView;

public class EyelidUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final EyelidView eyelidView;

    public EyelidUpdateListener(EyelidView eyelidView){
        this.eyelidView=eyelidView;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        eyelidView.progress = (float) animation.getAnimatedValue();
        eyelidView.invalidate();
    }
}
