/*
 * Completion callback that does nothing, shared through one static instance for places that need a
 * callback but want no follow-up.
 */
package app.view.task;

import app.ads.core.PlayerHolder;

public final class EmptyPlayerCallback implements PlayerHolder.CompletionCallback {
    public static final EmptyPlayerCallback INSTANCE = new EmptyPlayerCallback();

    @Override
    public final void onCompleted() {
    }
}
