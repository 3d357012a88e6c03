package mivaren.com.hdfc;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLocationManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Stack;
import java.util.function.BooleanSupplier;

import app.core.AlertDialogs;
import app.core.AppUtils;
import app.core.DatabaseHelper;
import mivaren.com.hdfc.activities.MyApplication;
import stubs.backend.StubBackend;

/**
 * Drives the app as a user would under Robolectric: a device that has granted the app's
 * permissions and has GPS on with a fix, the stand-in backend on this machine, screens started
 * the way the app starts them, typing, clicks, and waiting for the backend's answers.
 */
public final class AppDriver {
    /** The office location of the seed users (Data in stubs/server): inside the attendance geofence. */
    public static final double LAT = 19.0760;
    public static final double LNG = 72.8777;

    private AppDriver() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The stand-in backend with its seed data, and a device ready for the app's checks. */
    public static StubBackend prepare() {
        StubBackend backend = StubBackend.ensureStarted();
        backend.reset();
        // Robolectric gives each test a new application but keeps the app's static singletons:
        // drop those that hold the previous test's database, dialogs and screens.
        ReflectionHelpers.setStaticField(DatabaseHelper.class, "instance", null);
        ReflectionHelpers.setStaticField(AlertDialogs.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(AppUtils.class, "progressDialog", null);
        ReflectionHelpers.setStaticField(AppUtils.class, "sweetAlertDialog", null);
        MyApplication.activityStack = new Stack<>();
        MyApplication.headerToken = null;
        MyApplication.activeCounter = 0;
        shadowOf(app()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.POST_NOTIFICATIONS, Manifest.permission.ACTIVITY_RECOGNITION);
        shadowOf((android.os.BatteryManager) app().getSystemService(android.content.Context.BATTERY_SERVICE))
                .setIntProperty(android.os.BatteryManager.BATTERY_PROPERTY_CAPACITY, 80);
        android.provider.Settings.Secure.putString(app().getContentResolver(), android.provider.Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) app().getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        LocationManager lm = (LocationManager) app().getSystemService(android.content.Context.LOCATION_SERVICE);
        ShadowLocationManager slm = shadowOf(lm);
        slm.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        slm.setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LNG);
        fix.setTime(System.currentTimeMillis());
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        fix.setAccuracy(5);
        slm.simulateLocation(fix);
        // A device creates the manifest's providers at start; Robolectric only on first use (Picasso.get() needs its own).
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class, app().getPackageName() + ".com.squareup.picasso");
        // FileProvider keeps the roots it resolved for an earlier test, whose directories Robolectric has replaced.
        ((java.util.Map<?, ?>) ReflectionHelpers.getStaticField(androidx.core.content.FileProvider.class, "sCache")).clear();
        return backend;
    }

    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        idle();
        return controller.get();
    }

    public static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** Starts the screen that the app asked to start last; fails when it started none. */
    public static Activity followNext() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        if (next == null) {
            throw new AssertionError("no screen was started");
        }
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(next.getComponent().getClassName());
            return start(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Takes the screen that the app asked to start without starting it; its class name, or null. */
    public static String takeNext() {
        Intent next = shadowOf(app()).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    /** The class name of the screen that the app asked to start last, or null. */
    public static String nextStarted() {
        Intent next = shadowOf(app()).peekNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the screen's own delays pass (e.g. the splash's). */
    public static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    /** Runs the main looper, letting the app's time pass, until the condition holds (the backend's answers reach the screen). */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting");
            }
            advance(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new AssertionError(e);
            }
        }
        idle();
    }

    public static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (!view.isEnabled()) {
            throw new AssertionError(activity.getResources().getResourceEntryName(id) + " is disabled");
        }
        view.performClick();
        idle();
    }

    /** The message of the app's alert dialog (ok_alert_layout) showing now, or null. */
    public static String dialogText() {
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            return null;
        }
        TextView content = dialog.findViewById(mivaren.com.hdfc.uat.R.id.tv_content);
        return content == null ? null : content.getText().toString();
    }

    /** The alert's message, after which the user taps its OK. */
    public static String alertThenOk() {
        String text = dialogText();
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(mivaren.com.hdfc.uat.R.id.btn_ok).performClick();
        idle();
        return text;
    }

    /** Logs in through the login screen and waits for the screen the app opens next. */
    public static String logIn(String user, String password) {
        while (takeNext() != null) {
            // screens asked for before this login are not its answer
        }
        Activity login = start(mivaren.com.hdfc.activities.LoginActivity.class);
        type(login, mivaren.com.hdfc.uat.R.id.et_user_name, user);
        type(login, mivaren.com.hdfc.uat.R.id.et_password, password);
        ((android.widget.CheckBox) login.findViewById(mivaren.com.hdfc.uat.R.id.cb_remember_me)).setChecked(true);
        click(login, mivaren.com.hdfc.uat.R.id.btn_login);
        waitUntil(() -> nextStarted() != null);
        return nextStarted();
    }

    /** Every text the screen shows, in view order. */
    public static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            CharSequence hint = ((TextView) v).getHint();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            } else if (hint != null && hint.length() > 0) {
                out.add("[" + hint + "]");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the screen at phone size into target/screenshots/NAME.png and returns the file. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        int w = 1080;
        int h = 1920;
        root.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, w, h);
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File dir = new File(System.getProperty("screenshot.dir", "target/screenshots"));
        dir.mkdirs();
        File png = new File(dir, name + ".png");
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return png;
    }

    /** Opens the screen's floating menu (rfab_button) and taps the entry with this label. */
    public static void tapFloatingMenu(Activity screen, int label) {
        screen.findViewById(mivaren.com.hdfc.uat.R.id.rfab_button).performClick();
        idle();
        View entry = menuEntry(screen.getWindow().getDecorView(), screen.getString(label), false);
        if (entry == null) {
            throw new AssertionError("no menu entry " + screen.getString(label));
        }
        entry.performClick();
        idle();
    }

    private static View menuEntry(View v, String text, boolean inMenu) {
        inMenu |= v instanceof mivaren.com.hdfc.RapidFloatingButton.contentimpl.labellist.RapidFloatingActionContentLabelList;
        if (inMenu && v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = menuEntry(((ViewGroup) v).getChildAt(i), text, inMenu);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
