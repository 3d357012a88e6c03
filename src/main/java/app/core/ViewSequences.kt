package app.core

import android.view.View
import android.view.ViewGroup
import androidx.core.view.descendants

/**
 * Returns a sequence of the parent view and all child views and their children, recursively.
 */
fun View.allViews(): Sequence<View> = sequence {
    yield(this@allViews)
    // A plain view yields only itself; a group adds its descendants after it.
    if (this@allViews is ViewGroup) {
        yieldAll(this@allViews.descendants)
    }
}
