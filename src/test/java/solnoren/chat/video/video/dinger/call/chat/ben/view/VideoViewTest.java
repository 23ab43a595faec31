/*
 * Runs VideoView's incoming video call under Robolectric with a saved config row and a media
 * player that plays any source for 3 s. incoming() sets up the screen and returns once the
 * ringtone exists, the loading indicator is no longer added and the caller's name shows. The first
 * test registers a front camera and follows accept, the video's end, a new call and the way out.
 * The second test runs without a camera and checks the back-press confirmation.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.hardware.Camera;
import android.net.Uri;
import android.widget.TextView;

import app.drag.DragTouchListener;
import app.ui.dialog.BackConfirmDialog;

import mac.os.clay.chad.call.video.chat.audio.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowVideoView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.KEY;
import static support.Screens.click;
import static support.Screens.playableMedia;
import static support.Screens.saveConfig;
import static support.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class VideoViewTest {
    @Before
    public void savedConfig() {
        saveConfig(KEY, "facebook");
        playableMedia();
    }

    private static ActivityController<VideoView> incoming() throws InterruptedException {
        ActivityController<VideoView> screen = Robolectric.buildActivity(VideoView.class).setup();
        VideoView video = screen.get();
        // waitFor idles the main looper until the ringtone is set and fails after about 5 s.
        waitFor(() -> video.ringtone != null);
        assertFalse(video.loadingIndicator.isAdded());
        assertEquals("chad wild", ((TextView) video.findViewById(R.id.name_incalling_video_animal_dog)).getText().toString());
        return screen;
    }

    @Test
    public void acceptedCallShowsTheFrontCameraAndTheDecryptedVideoUntilItEnds() throws Exception {
        // Registering a front-facing camera as id 0 lets the accepted call open one; the second
        // test registers none, and its camera stays null.
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(0, front);
        ActivityController<VideoView> screen = incoming();
        VideoView video = screen.get();
        click(video, R.id.accept_button_video_animal_dog);
        Camera inCall = video.camera;
        assertNotNull(inCall);
        ShadowVideoView player = shadowOf(video.videoView);
        // The player plays the media loader's temp file through a file URI and has already been
        // started.
        assertEquals(Uri.fromFile(video.mediaLoader.tempFile).toString(), player.getVideoURIString());
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());
        assertTrue(shadowOf((android.view.View) video.findViewById(R.id.preview_among_us)).getOnTouchListener() instanceof DragTouchListener);

        // Calling the completion listener by hand plays the part of the video ending, and the
        // in-call finish button then leaves the layout.
        player.getOnCompletionListener().onCompletion(null);
        assertNull(video.findViewById(R.id.finish_video_among_us));
        // the ended-call screen opens the front camera again: the in-call one is let go first
        assertTrue(shadowOf(inCall).isReleased());
        assertFalse(shadowOf(video.camera).isReleased());
        // Accepting a new call from the ended-call screen brings back the incoming layout with its
        // accept button.
        click(video, R.id.accept_new_call_button_audio_animal_dog);
        assertNotNull(video.findViewById(R.id.accept_button_video_animal_dog));
        click(video, R.id.accept_button_video_animal_dog);
        click(video, R.id.finish_video_among_us);
        click(video, R.id.cencel_button_audio_animal_dog);
        assertTrue(video.isFinishing());
        // The ended-call screen's camera is released once the lifecycle reaches destroy.
        screen.pause().stop().destroy();
        assertTrue(shadowOf(video.camera).isReleased());
    }

    @Test
    public void withoutAFrontCameraTheCallRunsWithoutPreviewAndBackAsksFirst() throws Exception {
        VideoView video = incoming().get();
        click(video, R.id.accept_button_video_animal_dog);
        // With no camera registered, none is opened, yet the video still starts.
        assertNull(video.camera);
        assertEquals(ShadowVideoView.START, shadowOf(video.videoView).getCurrentVideoState());

        // Back opens a BackConfirmDialog: its no layout keeps the call going, and its yes layout
        // finishes the screen.
        video.onBackPressed();
        ((BackConfirmDialog) ShadowDialog.getLatestDialog()).noLayout.performClick();
        assertFalse(video.isFinishing());
        video.onBackPressed();
        ((BackConfirmDialog) ShadowDialog.getLatestDialog()).yesLayout.performClick();
        assertTrue(video.isFinishing());
    }
}
