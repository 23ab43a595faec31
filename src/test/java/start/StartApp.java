/*
 * Each started intent's component class is built and set up as the next Activity with that intent,
 * and its name is printed. This repeats until a screen starts nothing within its wait.
 */
package start;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import configserver.ConfigServer;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start (not part of the test run: mvn -q test -Dtest=StartApp): the config stand-in on a free
 * loopback port, then the launcher activity under Robolectric as the device, following every
 * screen it starts.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        // Unlike SplashViewTest, the server is given the config file under stubs directly rather
        // than a copy.
        ConfigServer server = new ConfigServer(0, new File("stubs/configserver/config.json"));
        System.setProperty("config.url", server.url("6"));
        Context context = RuntimeEnvironment.getApplication();
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        try {
            while (intent != null) {
                Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                System.out.println("screen: " + screen.getSimpleName());
                Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
                // Each screen gets up to 100 rounds of 50 ms real sleep plus 100 ms of looper
                // time, about 5 s real and 10 s on the looper clock. If no round brings an intent,
                // intent is left null and the walk ends.
                for (int i = 0; i < 100 && (intent = shadowOf(activity).getNextStartedActivity()) == null; i++) {
                    Thread.sleep(50);
                    shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                }
            }
        } finally {
            // The server is stopped even when a screen throws.
            server.stop();
        }
    }
}
