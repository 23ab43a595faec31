/*
 * Exercises the call screen under Robolectric from ringing through answer, end, call-again,
 * decline, cancel and back. ringing() is the shared entry point: it saves the config, builds the
 * activity, waits for the ringtone and checks that it vibrates with the overlay down. Tests then
 * click buttons and advance the looper with idleFor to watch the tone controller's player and the
 * timer label.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.net.Uri;
import android.widget.TextView;

import app.ui.dialog.BackConfirmDialog;

import mac.os.clay.chad.call.video.chat.audio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.KEY;
import static support.Screens.click;
import static support.Screens.idleFor;
import static support.Screens.playableMedia;
import static support.Screens.saveConfig;
import static support.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class CallViewTest {
    @Before
    public void device() {
        playableMedia();
    }

    private static ActivityController<CallView> ringing() throws InterruptedException {
        saveConfig(KEY, "facebook");
        ActivityController<CallView> screen = Robolectric.buildActivity(CallView.class).setup();
        CallView call = screen.get();
        waitFor(() -> call.ringtone != null);
        // A ringing screen must have its loading overlay detached.
        assertFalse(call.loadingView.isAdded());
        assertTrue(shadowOf(call.vibrator).isVibrating());
        assertEquals("chad wild", ((TextView) call.findViewById(R.id.name_incalling_audio_animal_dog)).getText().toString());
        return screen;
    }

    @Test
    public void answeredCallPlaysTheAudioCountsAndEndsWithCallAgainOrCancel() throws Exception {
        CallView call = ringing().get();
        // Answering replaces the ringing layout and cancels vibration. One second later the
        // decrypted audio is playing.
        click(call, R.id.accept_button_audio_animal_dog);
        assertNull(call.findViewById(R.id.accept_button_audio_animal_dog));
        assertTrue(shadowOf(call.vibrator).isCancelled());
        idleFor(1000);
        assertTrue(call.toneController.mediaPlayer.isPlaying());
        idleFor(64_500);
        // one tick a second (the looper's frames delay each a little): a minute and some seconds
        assertTrue(call.secondCallLabel.getText().toString().matches("01:0\\d"));

        // Ending starts an end tone through the same controller. After 3.5 s the ended layout has
        // replaced the call layout.
        click(call, R.id.finish_call_audio_animal_dog);
        assertTrue(call.toneController.mediaPlayer.isPlaying());
        idleFor(3500);
        assertNull(call.findViewById(R.id.finish_call_audio_animal_dog));
        // The label is read twice 2 s apart to prove the timer stopped.
        String shownTime = call.secondCallLabel.getText().toString();
        idleFor(2000);
        assertEquals(shownTime, call.secondCallLabel.getText().toString());

        // Call again brings back a ringing layout with vibration.
        click(call, R.id.accept_new_call_button_audio_animal_dog);
        waitFor(() -> call.findViewById(R.id.accept_button_audio_animal_dog) != null && shadowOf(call.vibrator).isVibrating());
        // the new call's layout replaces the ended-call one
        assertEquals(1, call.rootLayout.getChildCount());
        // Declining the new call and, after 3.5 s, pressing cancel must finish the activity.
        click(call, R.id.end_incoming_audio_animal_dog);
        idleFor(3500);
        click(call, R.id.cencel_button_audio_animal_dog);
        assertTrue(call.isFinishing());
    }

    @Test
    public void audioThatCannotBeDecodedLeavesTheAnsweredCallSilent() throws Exception {
        CallView call = ringing().get();
        DataSource audio = DataSource.toDataSource(call, Uri.fromFile(call.appDecryptor.tempFile));
        // The provider returns null for the decrypted temp file, so only that source fails to
        // prepare. Every other source gets 3000 ms media info.
        ShadowMediaPlayer.setMediaInfoProvider(source -> source.equals(audio) ? null : new ShadowMediaPlayer.MediaInfo(3000, 0));
        click(call, R.id.accept_button_audio_animal_dog);
        idleFor(1000);
        // After the failed decode the player is null, but the end tone still plays.
        assertNull(call.toneController.mediaPlayer);
        click(call, R.id.finish_call_audio_animal_dog);
        assertTrue(call.toneController.mediaPlayer.isPlaying());
    }

    @Test
    public void closingTheScreenEndsItsVibrationToneAndTimer() throws Exception {
        ActivityController<CallView> ringingScreen = ringing();
        // Destroying while ringing must cancel vibration. Destroying after answering must release
        // the player and stop the timer.
        ringingScreen.pause().stop().destroy();
        assertTrue(shadowOf(ringingScreen.get().vibrator).isCancelled());

        ActivityController<CallView> screen = ringing();
        CallView call = screen.get();
        click(call, R.id.accept_button_audio_animal_dog);
        idleFor(1000);
        screen.pause().stop().destroy();
        assertNull(call.toneController.mediaPlayer);
        String shownTime = call.secondCallLabel.getText().toString();
        idleFor(2000);
        assertEquals(shownTime, call.secondCallLabel.getText().toString());
    }

    @Test
    public void endingWhileRingingPlaysTheEndToneAndBackAsksFirst() throws Exception {
        CallView call = ringing().get();
        // Declining while ringing cancels vibration and plays the end tone. After 3.5 s the
        // call-again button is present.
        click(call, R.id.end_incoming_audio_animal_dog);
        assertTrue(shadowOf(call.vibrator).isCancelled());
        assertTrue(call.toneController.mediaPlayer.isPlaying());
        idleFor(3500);
        assertNotNull(call.findViewById(R.id.accept_new_call_button_audio_animal_dog));

        // Back opens a confirm dialog, where "no" keeps the screen and "yes" finishes it.
        call.onBackPressed();
        ((BackConfirmDialog) ShadowDialog.getLatestDialog()).noLayout.performClick();
        assertFalse(call.isFinishing());
        call.onBackPressed();
        ((BackConfirmDialog) ShadowDialog.getLatestDialog()).yesLayout.performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void aWrongKeyFailsTheDecryptAndNothingRings() throws Exception {
        // The saved key differs from KEY.
        saveConfig("0123456789abcdef", "facebook");
        CallView call = Robolectric.buildActivity(CallView.class).setup().get();
        waitFor(() -> call.loadingView.isAdded());
        // Real sleeps interleaved with looper idles let work off the main thread finish and post
        // back. Afterwards there is still no temp file and no ringtone, and the overlay stays up.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idleFor(10);
        }
        assertNull(call.appDecryptor.tempFile);
        assertNull(call.ringtone);
        assertTrue(call.loadingView.isAdded());
    }
}
