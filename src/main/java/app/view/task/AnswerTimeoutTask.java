/*
 * A Runnable that updates a call's elapsed-time label once a second, reposting itself on the call
 * view's handler.
 */
package app.view.task;

import java.util.Locale;

import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

/**
 * Call-time counter of the answered call: shows the elapsed time as mm:ss in secondCallLabel and
 * runs again every second on timeoutHandler until the call ends.
 */
public final class AnswerTimeoutTask implements Runnable {
    public final CallView callView;
    public int seconds = 0;

    @Override
    public final void run() {
        if (callView.secondCallLabel != null) {
            // Example: 125 seconds shows "02:05". Past 99 minutes the minutes get three digits.
            callView.secondCallLabel.setText(String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60));
        }
        seconds++;
        // It always reposts itself, so only removeCallbacks on timeoutHandler stops it.
        callView.timeoutHandler.postDelayed(this, 1000);
    }

    public AnswerTimeoutTask(CallView callView) {
        this.callView = callView;
    }
}
