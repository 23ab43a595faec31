package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.view.View;
import android.widget.TextView;

import app.ui.dialog.BackConfirmDialog;

import mac.os.clay.chad.call.video.chat.audio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.KEY;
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

    private static CallView ringing() throws InterruptedException {
        saveConfig(KEY, "facebook");
        CallView call = Robolectric.buildActivity(CallView.class).setup().get();
        waitFor(() -> call.ringtone != null);
        assertFalse(call.loadingView.isAdded());
        assertTrue(shadowOf(call.vibrator).isVibrating());
        assertEquals("chad wild", ((TextView) call.findViewById(R.id.name_incalling_audio_animal_dog)).getText().toString());
        return call;
    }

    private static void click(CallView call, int id) {
        call.findViewById(id).performClick();
    }

    @Test
    public void answeredCallPlaysTheAudioCountsAndEndsWithCallAgainOrCancel() throws Exception {
        CallView call = ringing();
        click(call, R.id.accept_button_audio_animal_dog);
        assertNull(call.findViewById(R.id.accept_button_audio_animal_dog));
        assertTrue(shadowOf(call.vibrator).isCancelled());
        idleFor(1000);
        assertTrue(call.toneController.mediaPlayer.isPlaying());
        idleFor(64_500);
        // one tick a second (the looper's frames delay each a little): a minute and some seconds
        assertTrue(call.secondCallLabel.getText().toString().matches("01:0\\d"));

        click(call, R.id.finish_call_audio_animal_dog);
        assertTrue(call.toneController.mediaPlayer.isPlaying());
        idleFor(3500);
        assertNull(call.findViewById(R.id.finish_call_audio_animal_dog));
        View cancel = call.findViewById(R.id.cencel_button_audio_animal_dog);
        String shownTime = call.secondCallLabel.getText().toString();
        idleFor(2000);
        assertEquals(shownTime, call.secondCallLabel.getText().toString());

        click(call, R.id.accept_new_call_button_audio_animal_dog);
        waitFor(() -> call.findViewById(R.id.accept_button_audio_animal_dog) != null && shadowOf(call.vibrator).isVibrating());
        cancel.performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void endingWhileRingingPlaysTheEndToneAndBackAsksFirst() throws Exception {
        CallView call = ringing();
        click(call, R.id.end_incoming_audio_animal_dog);
        assertTrue(shadowOf(call.vibrator).isCancelled());
        assertTrue(call.toneController.mediaPlayer.isPlaying());
        idleFor(3500);
        assertNotNull(call.findViewById(R.id.accept_new_call_button_audio_animal_dog));

        call.onBackPressed();
        ((BackConfirmDialog) ShadowDialog.getLatestDialog()).noLayout.performClick();
        assertFalse(call.isFinishing());
        call.onBackPressed();
        ((BackConfirmDialog) ShadowDialog.getLatestDialog()).yesLayout.performClick();
        assertTrue(call.isFinishing());
    }

    @Test
    public void aWrongKeyFailsTheDecryptAndNothingRings() throws Exception {
        saveConfig("0123456789abcdef", "facebook");
        CallView call = Robolectric.buildActivity(CallView.class).setup().get();
        waitFor(() -> call.loadingView.isAdded());
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            idleFor(10);
        }
        assertNull(call.appDecryptor.tempFile);
        assertNull(call.ringtone);
        assertTrue(call.loadingView.isAdded());
    }
}
