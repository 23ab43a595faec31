/*
 * Leaves the splash screen: starts the ChoseView activity from the splash activity, then finishes
 * the splash so that back navigation does not return to it.
 */
package app.view.task;

import android.app.Activity;
import android.content.Intent;

import java.util.Objects;

import solnoren.chat.video.video.dinger.call.chat.ben.view.ChoseView;
import solnoren.chat.video.video.dinger.call.chat.ben.view.SplashView;

public final class OpenChoseScreenTask implements Runnable {
    public final SplashView splashView;

    @Override
    public final void run() {
        Activity activity = OpenChoseScreenTask.this.splashView;
        Objects.requireNonNull(activity);
        activity.startActivity(new Intent(activity, ChoseView.class));
        activity.finish();
    }

    public OpenChoseScreenTask(SplashView splashView) {
        this.splashView = splashView;
    }
}
