/*
 * Static helpers for Android views cover geometry rectangles, dp conversion, finding the content
 * container, the soft keyboard, and padding that grows with window insets. The insets path runs
 * from setupInsetsPadding into applyInsetsListener, which snapshots the view's padding once and
 * registers an r71 callback through qg2.B0. That callback hands each dispatch a fresh copy of the
 * snapshot, and the method then asks for insets once the view is attached. When their flag is set,
 * the keyboard helpers first try a wl2 obtained from qg2.I, and otherwise they use
 * InputMethodManager.
 */
package app.core;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.inputmethod.InputMethodManager;

import app.core.ck1;
import app.core.iq;
import app.core.j10;
import app.core.nh2;
import app.core.oh2;
import app.core.qg2;
import app.core.r71;
import app.core.wl2;
import app.core.xk2;

public abstract class ViewUtils {

    /**
     * Sums the value of qg2.r over every ancestor that is a View.
     */
    public static float sumParentElevation(View view) {
        float elevationSum = 0;
        // The walk stops at the first parent that is not a View, so qg2.r is only ever given View
        // ancestors.
        for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
            elevationSum += qg2.r((View) viewParent);
        }
        return elevationSum;
    }


    /**
     * Gives relativeTo's bounds in coordinates whose origin is view's top-left corner on screen,
     * by subtracting the two screen positions. For view at (100, 200) and relativeTo at (130, 250)
     * sized 40 by 20, the result is (30, 50, 70, 70).
     */
    public static Rect getRelativeRect(View view, View relativeTo) {
        int[] location = new int[2];
        relativeTo.getLocationOnScreen(location);
        int relativeToLeft = location[0];
        int relativeToTop = location[1];

        // The location array is shared, so relativeTo's values must be copied out before this
        // second read overwrites them.
        view.getLocationOnScreen(location);
        int viewLeft = location[0];
        int viewTop = location[1];

        int left = relativeToLeft - viewLeft;
        int top = relativeToTop - viewTop;
        int right = left + relativeTo.getWidth();
        int bottom = top + relativeTo.getHeight();

        return new Rect(left, top, right, bottom);
    }


    /**
     * If animated is set and qg2.I returns a non-null wl2, the call goes through that object and
     * returns. Otherwise InputMethodManager hides input for the view's window token, and nothing
     * happens when no manager is available.
     */
    public static void hideSoftInput(View view, boolean animated) {
        if (animated) {
            wl2 windowInsetsControllerCompat = qg2.I(view);
            if (windowInsetsControllerCompat != null) {
                windowInsetsControllerCompat.a(xk2.m.a());
                return;
            }
        }
        InputMethodManager inputMethodManager = getInputMethodManager(view);
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }


    public static Rect getBoundsRect(View view) {
        return getOffsetRect(view, 0);
    }

    public static boolean isRtl(View view) {
        return qg2.x(view) == 1;
    }

    /**
     * Uses getLeft, getTop, getRight and getBottom, which are relative to the parent, and shifts
     * only the vertical edges. getBoundsRect is the zero-offset case.
     */
    public static Rect getOffsetRect(View view, int offsetY) {
        return new Rect(
                view.getLeft(),
                view.getTop() + offsetY,
                view.getRight(),
                view.getBottom() + offsetY
        );
    }

    public static void showKeyboard(View view, boolean detachFocus) {
        showKeyboardInternal(view, detachFocus);
    }

    public static void setupInsetsPadding(
            View view,
            AttributeSet attrs,
            int defStyleAttr,
            int defStyleRes,
            final InsetsListener listener) {
        // The three flags are read into finals and the TypedArray is recycled before the listener
        // is created, because the listener runs later and must not touch the array.
        TypedArray arr =
                view.getContext()
                        .obtainStyledAttributes(attrs, ck1.Insets, defStyleAttr, defStyleRes);
        final boolean paddingBottomSystemWindowInsets =
                arr.getBoolean(ck1.Insets_paddingBottomSystemWindowInsets, false);
        final boolean paddingLeftSystemWindowInsets =
                arr.getBoolean(ck1.Insets_paddingLeftSystemWindowInsets, false);
        final boolean paddingRightSystemWindowInsets =
                arr.getBoolean(ck1.Insets_paddingRightSystemWindowInsets, false);
        arr.recycle();

        // Each dispatch starts from a copy of the padding captured at registration, so inset
        // amounts are added once rather than piling up. For example, bottom padding 16 with
        // insets.i() of 48 becomes 64 on every dispatch, not 112 on the second.
        ViewUtils.applyInsetsListener(view, new InsetsListener() {
            @Override
            public xk2 onApplyInsets(
                    View view, xk2 insets, Padding padding) {
                if (paddingBottomSystemWindowInsets) {
                    padding.paddingBottom += insets.i();
                }

                // When isRtl is true, the left flag adds insets.j() to the right padding and the
                // right flag adds insets.k() to the left padding.
                boolean isRtl = isRtl(view);
                if (paddingLeftSystemWindowInsets) {
                    if (isRtl) {
                        padding.paddingRight += insets.j();
                    } else {
                        padding.paddingLeft += insets.j();
                    }
                }

                if (paddingRightSystemWindowInsets) {
                    if (isRtl) {
                        padding.paddingLeft += insets.k();
                    } else {
                        padding.paddingRight += insets.k();
                    }
                }

                // Padding is applied before the optional listener runs, so the listener sees the
                // values already applied. Without a listener, the insets are returned unchanged.
                padding.applyPadding(view);

                if (listener != null) {
                    return listener.onApplyInsets(view, insets, padding);
                }
                return insets;
            }
        });
    }


    /**
     * Any code not listed, including negative values, returns defaultPorterDuffMode unchanged.
     */
    public static PorterDuff.Mode toPorterDuffMode(int mode, PorterDuff.Mode defaultPorterDuffMode) {
        switch (mode) {
            case 3:
                return PorterDuff.Mode.SRC_OVER;
            case 5:
                return PorterDuff.Mode.SRC_IN;
            case 9:
                return PorterDuff.Mode.SRC_ATOP;
            case 14:
                return PorterDuff.Mode.MULTIPLY;
            case 15:
                return PorterDuff.Mode.SCREEN;
            case 16:
                return PorterDuff.Mode.ADD;
            default:
                return defaultPorterDuffMode;
        }
    }

    /**
     * Captures the padding once, at registration, from qg2.C, qg2.B and the view's own top and
     * bottom values. The r71 callback gives the listener a new Padding copied from that snapshot
     * each time, so the listener's changes never reach the snapshot.
     * requestApplyInsetsWhenAttached then asks for a first dispatch.
     */
    public static void applyInsetsListener(View view, final InsetsListener listener) {
        final Padding initialPadding =
                new Padding(
                        qg2.C(view),
                        view.getPaddingTop(),
                        qg2.B(view),
                        view.getPaddingBottom());
        qg2.B0(view, new r71() {
            @Override
            public xk2 a(View view, xk2 insets) {
                return listener.onApplyInsets(view, insets, new Padding(initialPadding));
            }
        });
        requestApplyInsetsWhenAttached(view);
    }


    /**
     * Multiplies dp by the display density, so 8 dp on a density-2.0 screen gives 16.0f.
     */
    public static float dpToPx(Context context, int dp) {
        return TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * Returns null when j10.g yields no ColorStateList for the background. Otherwise it returns
     * the list's default color, ignoring state-specific colors.
     */
    public static Integer getBackgroundColor(View view) {
        ColorStateList viewBackgroundColorStateList = j10.g(view.getBackground());
        return viewBackgroundColorStateList != null
                ? viewBackgroundColorStateList.getDefaultColor()
                : null;
    }

    /**
     * Looks for android.R.id.content anywhere under the root view. If none is found, the root
     * itself is returned only when it is a ViewGroup and not the view passed in, and every other
     * case, including a null view, yields null.
     */
    public static ViewGroup getContentView(View view) {
        if (view == null) {
            return null;
        }
        View rootView = view.getRootView();
        ViewGroup contentView = rootView.findViewById(android.R.id.content);
        if (contentView != null) {
            return contentView;
        }

        if (rootView != view && rootView instanceof ViewGroup) {
            return (ViewGroup) rootView;
        }

        return null;
    }

    /**
     * Null whenever getContentView finds nothing, since wrapHelper maps null to null.
     */
    public static oh2 getContentHelper(View view) {
        return wrapHelper(getContentView(view));
    }

    public static InputMethodManager getInputMethodManager(View view) {
        return iq.getSystemService(view.getContext(), InputMethodManager.class);
    }



    public static oh2 wrapHelper(View view) {
        if (view == null) {
            return null;
        }


        return new nh2(view);
    }

    /**
     * When qg2.P(view) is true, qg2.j0 runs at once. Otherwise a one-shot attach listener removes
     * itself and then runs it, so later re-attachments do not call it again.
     */
    public static void requestApplyInsetsWhenAttached(final View view) {
        if (qg2.P(view)) {
            qg2.j0(view);
        } else {
            view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View view) {
                    view.removeOnAttachStateChangeListener(this);
                    qg2.j0(view);
                }

                @Override
                public void onViewDetachedFromWindow(View view) {
                }
            });
        }
    }

    /**
     * Focus is requested now, while the keyboard call is posted to the view's message queue so it
     * runs afterwards. The boolean becomes showKeyboard's detachFocus argument.
     */
    public static void requestFocusAndShowKeyboard(final View view, final boolean showKeyboard) {
        view.requestFocus();
        view.post(() -> showKeyboard(view, showKeyboard));
    }

    /**
     * If detachFocus is set and qg2.I returns a non-null wl2, the request goes through that object
     * and returns. Otherwise InputMethodManager.showSoftInput is called with SHOW_IMPLICIT.
     */
    public static void showKeyboardInternal(View view, boolean detachFocus) {
        if (detachFocus) {
            wl2 windowInsetsControllerCompat = qg2.I(view);
            if (windowInsetsControllerCompat != null) {
                windowInsetsControllerCompat.e(xk2.m.a());
                return;
            }
        }

        InputMethodManager inputMethodManager = getInputMethodManager(view);
        inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Mutable padding values passed to {@link InsetsListener}.
     */
    public static class Padding {
        public int paddingLeft;
        public int paddingTop;
        public int paddingRight;
        public int paddingBottom;

        public Padding(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
            this.paddingLeft = paddingLeft;
            this.paddingTop = paddingTop;
            this.paddingRight = paddingRight;
            this.paddingBottom = paddingBottom;
        }

        /**
         * Used by applyInsetsListener to give each dispatch its own copy of the registration-time
         * padding.
         */
        public Padding(Padding other) {
            this.paddingLeft = other.paddingLeft;
            this.paddingTop = other.paddingTop;
            this.paddingRight = other.paddingRight;
            this.paddingBottom = other.paddingBottom;
        }

        /**
         * Writes all four fields to the view through qg2.C0, since changing the fields alone
         * leaves the view untouched.
         */
        public void applyPadding(View view) {
            qg2.C0(view, paddingLeft, paddingTop, paddingRight, paddingBottom);
        }
    }


    /**
     * Whatever onApplyInsets returns is also what the r71 callback registered in
     * applyInsetsListener returns. The Padding argument is a fresh copy that the implementation
     * may change and apply.
     */
    public interface InsetsListener {

        xk2 onApplyInsets(
                View view, xk2 insets, Padding initialPadding);


    }


}
