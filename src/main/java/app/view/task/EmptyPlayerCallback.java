package app.view.task;

import app.ads.core.PlayerHolder;
import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

/**
 * Shared no-op completion callback. Playback ending triggers nothing further.
 */
public final class EmptyPlayerCallback implements PlayerHolder.CompletionCallback {
    public static final EmptyPlayerCallback INSTANCE = new EmptyPlayerCallback();

    @Override
    public final void onCompleted() {
        int state = CallView.DEFAULT_STATE;
    }
}
