/*
 * Walks the app by simulated touch on a 360 x 740 dp screen with native graphics, from splash
 * through login to the service dashboard, its note dialog, tiles, drawer and overflow menu. tap
 * scrolls a view into sight, hit-tests the window at the view's centre, sends down and up events
 * there, then draws two frames. open drains earlier start requests, taps, follows the screen that
 * starts, checks it and finishes it. check walks the visible tree and applies the size, position
 * and colour rules to each app-id control, and windows read the window manager's root list by
 * reflection so dialogs and popups can be reached.
 */
package mivaren.com.hdfc.activities;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import android.widget.ImageButton;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.MServiceDashboardActivity;
import mivaren.com.hdfc.uat.R;

/**
 * The way in from the first screen on a phone of 360 x 740 dp, by touch: sign-in, the dashboard's
 * note, drawer, tiles and menu. On each screen every control and text that shows has a size, lies
 * on the screen (or in its scroller) and is not in the colour behind it; each touch lands on the
 * control it is meant for.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class PhoneWalkTest {

    @Test
    public void eachScreenWithinThreeTouchesShowsAndTakesItsControls() {
        AppDriver.prepare();
        // AsyncTasks run inline, so their work finishes during the idle steps.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        AppDriver.start(SplashActivity.class);
        // Three seconds lets the splash move on to login.
        AppDriver.advance(Duration.ofSeconds(3));
        Activity login = AppDriver.followNext();
        check(login.getWindow().getDecorView());
        // The forgot-password screen is opened, checked and closed before signing in.
        open(login.findViewById(R.id.tv_forgot_password));
        tap(login.findViewById(R.id.et_user_name));
        AppDriver.type(login, R.id.et_user_name, "engineer");
        tap(login.findViewById(R.id.et_password));
        AppDriver.type(login, R.id.et_password, "Engineer@123");
        tap(login.findViewById(R.id.btn_login));
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        // After login one screen is followed, then the drawer activity, which in turn starts the
        // service dashboard.
        AppDriver.followNext();
        AppDriver.waitUntil(() -> NavigationDrawerActivity.class.getName().equals(AppDriver.nextStarted()));
        AppDriver.followNext();
        MServiceDashboardActivity dashboard = (MServiceDashboardActivity) AppDriver.followNext();
        AppDriver.waitUntil(() -> ((TextView) dashboard.findViewById(R.id.tv_cases_count)).getText().length() > 0);
        // android.R.id.button1 is the positive button of a platform alert, so the topmost window
        // holding it is the dashboard's note.
        AppDriver.waitUntil(() -> window(android.R.id.button1) != null);
        View note = window(android.R.id.button1);
        check(note);
        tap(note.findViewById(android.R.id.button1));
        check(dashboard.getWindow().getDecorView());

        // Each tile or icon must start a screen, which open checks and closes before the next.
        int[] tiles = {R.id.ll_cases, R.id.ll_inventory, R.id.ll_move_orders, R.id.rl_MyTravel, R.id.rlMyLeave,
                R.id.rlMyAttendence, R.id.img_notification};
        for (int tile : tiles) {
            open(dashboard.findViewById(tile));
        }
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        // The toolbar's ImageButton child is the button that opens the drawer.
        tap(child(toolbar, ImageButton.class));
        ViewGroup drawer = dashboard.findViewById(R.id.list_slidermenu);
        // The last entry of the drawer list is opened.
        open(drawer.getChildAt(drawer.getChildCount() - 1));
        // The first child of the action menu view is tapped; the popup it opens is taken as the
        // newest window.
        tap(child(toolbar, ActionMenuView.class).getChildAt(0));
        View menu = windows().get(windows().size() - 1);
        check(menu);
        // The Help item is found by its text.
        open(labelled(menu, dashboard.getString(R.string.help)));
    }

    /**
     * Returns the first direct child of the type and fails the test when there is none.
     */
    private static <T extends View> T child(ViewGroup parent, Class<T> type) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (type.isInstance(parent.getChildAt(i))) {
                return type.cast(parent.getChildAt(i));
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The windows on the screen, bottom first. */
    private static List<View> windows() {
        // Reads the private mViews field of the window manager singleton on each call, so windows
        // added since the last call are included.
        return ReflectionHelpers.getField(ReflectionHelpers.callStaticMethod(WindowManagerGlobal.class, "getInstance"), "mViews");
    }

    /** The topmost window that holds a view with this id, or null. */
    private static View window(int id) {
        // Searches from the end so that the newest window wins.
        for (int i = windows().size() - 1; i >= 0; i--) {
            if (windows().get(i).findViewById(id) != null) {
                return windows().get(i);
            }
        }
        return null;
    }

    /** The text view that shows this label. */
    private static View labelled(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        // Depth-first with children in order, so the first match in layout order is returned.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = labelled(((ViewGroup) view).getChildAt(i), label);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Taps the view, then checks the screen that the app opens and closes it again. */
    private static void open(View view) {
        // Drains every pending start request.
        while (AppDriver.takeNext() != null) {
            // screens asked for earlier are not this tap's
        }
        tap(view);
        AppDriver.waitUntil(() -> AppDriver.nextStarted() != null);
        Activity screen = AppDriver.followNext();
        // One second on the clock lets the opened screen settle before it is checked.
        AppDriver.advance(Duration.ofSeconds(1));
        check(screen.getWindow().getDecorView());
        // Finishing returns to the screen the tap came from, so the next tap acts on it.
        screen.finish();
        AppDriver.idle();
    }

    /** A touch at the centre of the view, sent to its window as a finger would: it must land on the view. */
    private static void tap(View view) {
        // Asks the parents to scroll the whole view into sight at once, before its position is
        // measured.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        AppDriver.idle();
        View root = view.getRootView();
        shows(root, view);
        Rect box = box(view);
        int x = box.centerX();
        int y = box.centerY();
        // The centre must lie inside the window.
        assertTrue(name(view) + " is not on the screen", new Rect(0, 0, root.getWidth(), root.getHeight()).contains(x, y));
        View top = hit(root, x, y);
        // Passes when the hit view is the target or inside it, or when the target sits inside a
        // list that took the hit. For example, a tile whose icon lies at its centre passes because
        // the icon is within the tile.
        assertTrue(name(view) + " is covered by " + name(top), within(top, view) || within(view, top) && top instanceof AbsListView);
        long time = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the same point make a tap, not a long press or a drag.
        root.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.advance(Duration.ofMillis(500));
        // drawing runs what moves on the screen (the drawer slides in as it is drawn)
        for (int frame = 0; frame < 2; frame++) {
            // Each frame is drawn into a new bitmap the size of the window; the image itself is
            // not kept.
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
            AppDriver.idle();
        }
    }

    /** Every control and text of the window that shows. */
    private static void check(View root) {
        // Pending work runs first, so the views reflect the latest layout.
        AppDriver.idle();
        walk(root, root, false);
    }

    private static void walk(View root, View view, boolean scrolled) {
        // A view that is not VISIBLE is skipped along with everything under it.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (isControl(view)) {
            shows(root, view);
            Rect box = box(view);
            // Left and right must always lie within the width; top and bottom count only outside
            // scrollers, whose content may run past the screen.
            assertTrue(name(view) + " lies off the screen at " + box, box.left >= 0 && box.right <= root.getWidth()
                    && (scrolled || box.top >= 0 && box.bottom <= root.getHeight()));
        }
        if (view instanceof ViewGroup) {
            // Once inside a scroller, every descendant counts as scrolled.
            boolean scrolls = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof AbsListView || view instanceof RecyclerView;
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                // a pager's other pages wait beside the screen
                if (!(view instanceof ViewPager) || box(child).left == box(view).left) {
                    walk(root, child, scrolls);
                }
            }
        }
    }

    /** An app view that shows something or takes a touch. */
    private static boolean isControl(View view) {
        // Only views with app resource ids count, that is ids whose top byte is 0x7f, the app
        // package's range; platform and unnamed views are left out.
        if (view.getId() == View.NO_ID || view.getId() >>> 24 != 0x7f) {
            return false;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A text view counts when it has text or a hint, or takes clicks.
            return text.length() > 0 || text.getHint() != null || view.isClickable();
        }
        // An image counts when it has a drawable or is clickable; other views count only when
        // clickable, and lists are left to their rows.
        return view instanceof ImageView ? ((ImageView) view).getDrawable() != null || view.isClickable()
                : view.isClickable() && !(view instanceof AbsListView);
    }

    private static void shows(View root, View view) {
        // A zero width or height fails.
        assertTrue(name(view) + " is 0 px", view.getWidth() > 0 && view.getHeight() > 0);
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // A button needs text, a left compound drawable or a plain colour background.
            assertTrue(name(view) + " has no word", !(view instanceof Button) || text.length() > 0
                    || text.getCompoundDrawables()[0] != null || text.getBackground() instanceof ColorDrawable);
            int behind = background(view);
            // Alpha is forced to opaque before comparing. For example, text 0x80FFFFFF on white
            // becomes 0xFFFFFFFF and fails. Empty text, or a background of 0, passes.
            assertTrue(name(view) + " is in the colour behind it", text.length() == 0 || behind == 0
                    || (text.getCurrentTextColor() | 0xFF000000) != behind);
        } else if (view instanceof ImageView && view.isClickable()) {
            // A clickable image needs a drawable or a background.
            assertTrue(name(view) + " has no image", ((ImageView) view).getDrawable() != null || view.getBackground() != null);
        }
    }

    /** The colour of the nearest background behind the view where that is a plain opaque colour, else 0. */
    private static int background(View view) {
        // Walks up through the parents, and the first view with any background decides the result.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getBackground() != null) {
                boolean plain = v.getBackground() instanceof ColorDrawable && v.getBackground().getAlpha() == 255;
                // Only a fully opaque ColorDrawable gives a colour; anything else returns 0, which
                // turns the colour check off.
                return plain ? ((ColorDrawable) v.getBackground()).getColor() | 0xFF000000 : 0;
            }
        }
        return 0;
    }

    /** The topmost, deepest view that shows at x, y of the window. */
    private static View hit(View view, int x, int y) {
        // A view that is not VISIBLE, or whose box misses the point, hits nothing.
        if (view.getVisibility() != View.VISIBLE || !box(view).contains(x, y)) {
            return null;
        }
        if (view instanceof ViewGroup) {
            // Children are tried from last to first, since later children draw on top.
            for (int i = ((ViewGroup) view).getChildCount() - 1; i >= 0; i--) {
                View found = hit(((ViewGroup) view).getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // No child holds the point, so the view itself is the hit.
        return view;
    }

    private static boolean within(View view, View ancestor) {
        // Also true when view is the ancestor itself.
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v == ancestor) {
                return true;
            }
        }
        return false;
    }

    private static Rect box(View view) {
        int[] at = new int[2];
        // Window coordinates, the same space as the touch events sent to the root.
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    private static String name(View view) {
        if (view == null) {
            return "nothing";
        }
        // Adds the id's resource entry name, or nothing when the view has no id; used only in
        // failure messages.
        String id = view.getId() == View.NO_ID ? "" : " " + view.getResources().getResourceEntryName(view.getId());
        return view.getClass().getSimpleName() + id + " of " + view.getContext().getClass().getSimpleName();
    }
}
