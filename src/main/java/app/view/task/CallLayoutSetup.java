/*
 * When the player holder reports completion, replaces the call screen's root content with the
 * audio call layout. It then wires the accept and reject buttons to the call view as their click
 * listener and fills in the caller name.
 */
package app.view.task;

import at.markushi.ui.CircleButton;

import mac.os.clay.chad.call.video.chat.audio.R;

import app.ads.core.PlayerHolder;
import solnoren.chat.video.video.dinger.call.chat.ben.view.CallView;

public final class CallLayoutSetup implements PlayerHolder.CompletionCallback {

    public final CallView callView;

    @Override
    public final void onCompleted() {
        // Old children are removed first, so rootLayout holds only the newly inflated layout
        // afterwards.
        callView.rootLayout.removeAllViews();
        // Inflating with a null parent returns the layout root without attaching it, and addView
        // then attaches it to rootLayout.
        callView.rootLayout.addView(callView.inflater.inflate(R.layout.audio_call_layout_tree, null));
        CircleButton acceptCallButton = callView.findViewById(R.id.accept_new_call_button_audio_animal_dog);
        acceptCallButton.setOnClickListener(callView);
        CircleButton rejectCallButton = callView.findViewById(R.id.cencel_button_audio_animal_dog);
        rejectCallButton.setOnClickListener(callView);
        callView.setCallerName();
    }

    public CallLayoutSetup(CallView callView) {
        this.callView = callView;
    }
}
