package app.particles.listener;

import j.i.b_2;

import solnoren.chat.video.video.dinger.call.chat.ben.particletextview.View.ParticleTextView;

public class ParticleTextCallback implements b_2 {
    public final ParticleTextView view;

    public ParticleTextCallback(ParticleTextView view) {
        this.view = view;
    }

    @Override
    public void a(Object time) {
        // Expects a Long; any other type throws ClassCastException.
        Long t = (Long) time;
        // Marks the view as no longer animating.
        view.isAnimating = false;
        boolean repeat = view.isRepeat;
    }
}
