/*
 * Shows and hides the on-screen keyboard for a view or for a window insets controller.
 * InsetsHelper picks one implementation at construction, by API level or by argument, and its two
 * public methods forward to it. The base implementation calls InputMethodManager through the
 * view's context. The API 30 variant first asks a WindowInsetsController to show or hide the IME
 * type. For show it then still runs the base view path. For hide it uses InputMethodManager only
 * when the IME was not reported controllable, or when no controller can be found.
 */
package app.core;

import androidx.annotation.Nullable;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowInsetsController;
import android.view.inputmethod.InputMethodManager;

import java.util.concurrent.atomic.AtomicBoolean;

public final class InsetsHelper {
    /**
     * Set once in a constructor and never replaced.
     */
    private final InsetsImpl mImpl;

    public abstract static class InsetsImpl {
        public abstract void hide();

        public abstract void show();
    }

    /**
     * Usable on any API level; hide and show do nothing when the view is null.
     */
    public static class BaseInsetsImpl extends InsetsImpl {
        @Nullable
        private final View mView;

        public BaseInsetsImpl(View view) {
            this.mView = view;
        }

        public void hide() {
            View view = this.mView;
            if (view != null) {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).hideSoftInputFromWindow(this.mView.getWindowToken(), 0);
            }
        }

        /**
         * Static so the posted runnable can call it with whichever view was resolved, not only the
         * stored one.
         */
        public static void showSoftInputNow(View view) {
            ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
        }

        public void show() {
            View view = this.mView;
            if (view != null) {
                // An editable view, or one in edit mode, takes focus itself. Otherwise the
                // keyboard is aimed at whatever view currently holds focus in the same root.
                if (!view.isInEditMode() && !this.mView.onCheckIsTextEditor()) {
                    view = this.mView.getRootView().findFocus();
                } else {
                    view.requestFocus();
                }
                // When nothing holds focus, the root's content view is used instead.
                if (view == null) {
                    view = this.mView.getRootView().findViewById(android.R.id.content);
                }
                // Requests are dropped when the chosen view lacks window focus. Otherwise the call
                // is posted, so it runs later from the view's message queue on the UI thread.
                if (view != null && view.hasWindowFocus()) {
                    final View view2 = view;
                    view.post(new Runnable() {
                        public final void run() {
                            BaseInsetsImpl.showSoftInputNow(view2);
                        }
                    });
                }
            }
        }
    }

    /**
     * Holds either a view, whose controller is looked up on each call, or a fixed controller with
     * no view.
     */
    public static class Api30InsetsImpl extends BaseInsetsImpl {
        @Nullable
        private View mView;
        @Nullable
        private WindowInsetsController mWindowInsetsController;

        public Api30InsetsImpl(View view) {
            super(view);
            this.mView = view;
        }

        public Api30InsetsImpl(WindowInsetsController windowInsetsController) {
            super((View) null);
            this.mWindowInsetsController = windowInsetsController;
        }

        /**
         * Stores whether the ime() bit is set in the controllable types mask. A mask of ime()
         * alone gives true; a mask without that bit gives false.
         */
        public static void onControllableInsetsChanged(AtomicBoolean atomicBoolean, WindowInsetsController windowInsetsController, int i) {
            atomicBoolean.set((i & WindowInsets.Type.ime()) != 0);
        }

        public void hide() {
            WindowInsetsController windowInsetsController = this.mWindowInsetsController;
            if (windowInsetsController == null) {
                View view = this.mView;
                if (view != null) {
                    windowInsetsController = view.getWindowInsetsController();
                } else {
                    windowInsetsController = null;
                }
            }
            if (windowInsetsController != null) {
                // Set when the IME is reported controllable while the listener is registered
                AtomicBoolean imeControllable = new AtomicBoolean(false);
                WindowInsetsController.OnControllableInsetsChangedListener listener =
                        (controller, types) -> onControllableInsetsChanged(imeControllable, controller, types);
                // The flag is read right after registration. It is therefore true only if the
                // listener already reported the IME as controllable during this call.
                windowInsetsController.addOnControllableInsetsChangedListener(listener);
                // If the IME is not controllable, or has not been reported as such, it is also
                // hidden through InputMethodManager when a view is available.
                if (!imeControllable.get()) {
                    View view = this.mView;
                    if (view != null) {
                        ((InputMethodManager) view.getContext().getSystemService("input_method"))
                                .hideSoftInputFromWindow(this.mView.getWindowToken(), 0);
                    }
                }
                // The listener lives only for this call and is removed before the hide request.
                // controller.hide then runs in either case.
                windowInsetsController.removeOnControllableInsetsChangedListener(listener);
                windowInsetsController.hide(WindowInsets.Type.ime());
            } else {
                // With no controller from either source, this behaves exactly like the base view
                // path.
                super.hide();
            }
        }

        public void show() {
            View view = this.mView;
            if (view != null && Build.VERSION.SDK_INT < 33) {
                ((InputMethodManager) view.getContext().getSystemService("input_method")).isActive();
            }
            // The controller passed to the constructor wins; otherwise it is looked up from the
            // view at call time, and that lookup can still yield null.
            WindowInsetsController windowInsetsController = this.mWindowInsetsController;
            if (windowInsetsController == null) {
                View controllerView = this.mView;
                if (controllerView != null) {
                    windowInsetsController = controllerView.getWindowInsetsController();
                } else {
                    windowInsetsController = null;
                }
            }
            if (windowInsetsController != null) {
                windowInsetsController.show(WindowInsets.Type.ime());
            }
            // The base show always runs too. It does nothing for a controller-only instance,
            // because the view is then null.
            super.show();
        }
    }

    public InsetsHelper(View view) {
        // API 30 and above get the controller-based implementation; older levels use
        // InputMethodManager only.
        if (Build.VERSION.SDK_INT >= 30) {
            this.mImpl = new Api30InsetsImpl(view);
        } else {
            this.mImpl = new BaseInsetsImpl(view);
        }
    }

    /**
     * No view is kept, so only the controller's IME show and hide requests take effect.
     */
    public InsetsHelper(WindowInsetsController windowInsetsController) {
        this.mImpl = new Api30InsetsImpl(windowInsetsController);
    }

    public void hideKeyboard() {
        this.mImpl.hide();
    }

    public void showKeyboard() {
        this.mImpl.show();
    }
}
