/*
 * Kotlin one-argument callback that ignores the Long it receives, marks the wrapped
 * ParticleTextView as no longer animating, and returns Unit.
 */
package app.particles.listener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import solnoren.chat.video.video.dinger.call.chat.ben.particletextview.View.ParticleTextView;

public class ParticleTextCallback implements Function1<Long, Unit> {
    public final ParticleTextView view;

    public ParticleTextCallback(ParticleTextView view) {
        this.view = view;
    }

    @Override
    public Unit invoke(Long time) {
        view.isAnimating = false;
        return Unit.INSTANCE;
    }
}
