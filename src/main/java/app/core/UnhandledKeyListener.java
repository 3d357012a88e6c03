/*
 * Implements the platform unhandled-key listener. The constructor takes a compat handler but
 * stores nothing, and the callback never returns normally.
 */
package app.core;

import androidx.core.view.ViewCompat;

import android.view.KeyEvent;
import android.view.View;

public final class UnhandledKeyListener implements View.OnUnhandledKeyEventListener {

    public UnhandledKeyListener(ViewCompat.OnUnhandledKeyEventListenerCompat handler) {
    }

    // Always fails with a NullPointerException
    @Override
    public final boolean onUnhandledKeyEvent(View view, KeyEvent event) {
        throw null;
    }
}
