/*
 * Drives SplashView under Robolectric against a ConfigServer made for each test from a per-test
 * copy of stubs/configserver/config.json. It checks the config row SplashView saves, the dialogs
 * it shows and when it opens ChoseView. SplashView gets the server's address from the "config.url"
 * system property, which a test may repoint before launch or before pressing continue. The main
 * looper's clock is moved forward instead of waiting in real time, except where background work
 * must finish.
 */
package solnoren.chat.video.video.dinger.call.chat.ben.view;

import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.ui.dialog.ConnectionCheckDialog;
import app.ui.dialog.SplashDialog;

import configserver.ConfigServer;

import java.io.File;
import java.nio.file.Files;

import mac.os.clay.chad.call.video.chat.audio.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static support.Screens.column;
import static support.Screens.idleFor;
import static support.Screens.saveConfig;
import static support.Screens.waitFor;

@RunWith(RobolectricTestRunner.class)
public class SplashViewTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ConfigServer server;
    private File config;

    @Before
    public void startServer() throws Exception {
        config = folder.newFile("config.json");
        // TemporaryFolder.newFile has already created an empty config.json, so the copy needs
        // REPLACE_EXISTING, or Files.copy would throw FileAlreadyExistsException.
        Files.copy(new File("stubs/configserver/config.json").toPath(), config.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        server = new ConfigServer(0, config);
        // url("6") and url("99") select different replies: 6 gives the ids ending in "-6" that the
        // tests check, and 99 gives a reply after which nothing is saved and SplashDialog shows.
        System.setProperty("config.url", server.url("6"));
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Offline means marking every network the ConnectivityManager shadow lists as DISCONNECTED
     * before setup, so SplashView already sees no connection when it starts.
     */
    private SplashView launch(boolean online) {
        ActivityController<SplashView> controller = Robolectric.buildActivity(SplashView.class);
        if (!online) {
            ConnectivityManager manager = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
            for (NetworkInfo network : manager.getAllNetworkInfo()) {
                shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
            }
        }
        return controller.setup().get();
    }

    /**
     * The chooser starts between 2700 and 2900 ms of looper time: nothing has started at 2700,
     * ChoseView has at 2900, and the splash then finishes itself.
     */
    private static void assertOpensChooserAfter2800ms(SplashView splash) {
        assertTrue(splash.titleView.isAnimating && splash.fromView.isAnimating && splash.wildView.isAnimating);
        idleFor(2700);
        assertNull(shadowOf(splash).getNextStartedActivity());
        idleFor(200);
        assertEquals(ChoseView.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void onlineFirstRunSavesTheReplyAndOpensTheChooser() throws Exception {
        // A non-zero adsNumber set beforehand shows that the first online run resets it to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences("adsPref", 0).edit().putInt("adsNumber", 5).commit();
        SplashView splash = launch(true);
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("adsPref", 0).getInt("adsNumber", -1));
        // waitFor idles the main looper in real time until the title animates, and by then the row
        // has been saved.
        waitFor(() -> splash.titleView.isAnimating);
        assertEquals("k7Qp2Lx9Vd4Rz8Ts", column("tablePrincipal", "decryptingApplication"));
        assertEquals("facebook", column("tablePrincipal", "networking"));
        assertEquals("mopub-interstitial-6", column("tablePrincipal", "mopubIntersial"));
        assertOpensChooserAfter2800ms(splash);
    }

    @Test
    public void laterRunPatchesOnlyTheGroupsWhoseIdChanged() throws Exception {
        // This row is as an earlier run left it, with mopub as network and every id "<group>-id".
        // The UPDATE gives admob the reply's own id and gives faceBook a banner that the reply
        // must replace.
        saveConfig("k7Qp2Lx9Vd4Rz8Ts", "mopub");
        support.Screens.db().execSQL("UPDATE tablePrincipal SET admobID = 'admob-app-6', faceBookBanner = 'old'");
        SplashView splash = launch(true);
        waitFor(() -> splash.titleView.isAnimating);
        assertEquals("facebook", column("tablePrincipal", "networking"));
        // faceBook's saved id differs from the reply's, so its whole group is rewritten, banner
        // included.
        assertEquals("facebook-app-6", column("tablePrincipal", "faceBookID"));
        assertEquals("facebook-banner-6", column("tablePrincipal", "faceBookBanner"));
        // same admob id: its banner stays as saved
        assertEquals("admob-banner", column("tablePrincipal", "admobBanner"));
        // The existing row is updated in place, and no second row is added.
        assertEquals(1, android.database.DatabaseUtils.queryNumEntries(support.Screens.db(), "tablePrincipal"));
    }

    @Test
    public void badReplyShowsTheSplashDialogWhoseContinueChecksAgain() throws Exception {
        System.setProperty("config.url", server.url("99"));
        SplashView splash = launch(true);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof SplashDialog);
        SplashDialog dialog = (SplashDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Nothing is saved from the bad reply.
        assertNull(column("tablePrincipal", "networking"));

        // Repointing to 6 before continue shows that continue fetches again instead of reusing the
        // failed reply.
        System.setProperty("config.url", server.url("6"));
        dialog.continueButton.performClick();
        assertTrue(!dialog.isShowing());
        waitFor(() -> splash.titleView.isAnimating);
        assertEquals("facebook", column("tablePrincipal", "networking"));
    }

    @Test
    public void offlineWithoutSavedRowsShowsTheConnectionDialogWhoseButtonsCloseTheApp() {
        // Each button gets a fresh offline launch, and either one dismisses the
        // ConnectionCheckDialog and finishes SplashView.
        for (int button : new int[]{R.id.btn_yes, R.id.BrelativeLayout_animal_dog}) {
            SplashView splash = launch(false);
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog instanceof ConnectionCheckDialog && dialog.isShowing());
            dialog.findViewById(button).performClick();
            assertTrue(!dialog.isShowing() && splash.isFinishing());
        }
    }

    @Test
    public void offlineWithASavedRowGoesStraightOn() {
        // An offline launch with a saved row shows no dialog and keeps the usual timing.
        saveConfig("k7Qp2Lx9Vd4Rz8Ts", "facebook");
        SplashView splash = launch(false);
        assertNull(ShadowDialog.getLatestDialog());
        assertOpensChooserAfter2800ms(splash);
    }
}
