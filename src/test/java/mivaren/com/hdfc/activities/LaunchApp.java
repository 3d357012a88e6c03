package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.uat.R;

/**
 * Starts the app as Android would (its Application class, then the manifest's LAUNCHER screen)
 * against the stand-in backend, lets the splash delay pass and follows the screens the app opens.
 * With -Dlaunch.user and -Dlaunch.password it logs in through the login screen.
 * Prints each screen with its visible texts and writes target/screenshots/launch_*.png.
 * Not a test (no Test suffix): run by AppMain, i.e. mvn -q test-compile exec:exec@launch.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        AppDriver.prepare();
        String pkg = AppDriver.app().getPackageName();
        Intent launch = AppDriver.app().getPackageManager().getLaunchIntentForPackage(pkg);
        assertNotNull("no LAUNCHER activity in the manifest of " + pkg, launch);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        Activity screen = AppDriver.start(type, launch);
        show(screen);
        AppDriver.advance(Duration.ofSeconds(3));
        screen = follow(screen);

        String user = System.getProperty("launch.user", "");
        if (!user.isEmpty() && screen instanceof LoginActivity) {
            AppDriver.type(screen, R.id.et_user_name, user);
            AppDriver.type(screen, R.id.et_password, System.getProperty("launch.password", ""));
            AppDriver.click(screen, R.id.btn_login);
            screen = follow(screen);
        }
        System.out.println("SCREENSHOT " + AppDriver.screenshot(screen, "launch_" + screen.getClass().getSimpleName()));
    }

    /** Follows the screens the app opens, waiting for the backend's answers, until none opens. */
    private static Activity follow(Activity screen) {
        for (int i = 0; i < 8; i++) {
            try {
                AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
            } catch (AssertionError noMore) {
                break;
            }
            screen = AppDriver.followNext();
            show(screen);
        }
        return screen;
    }

    private static void show(Activity screen) {
        System.out.println("SCREEN " + screen.getClass().getName());
        System.out.println("TEXTS " + AppDriver.texts(screen.getWindow().getDecorView()));
    }
}
