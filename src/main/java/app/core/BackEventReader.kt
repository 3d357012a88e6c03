package app.core

import android.window.BackEvent

// Stands in for androidx.activity's BackEventCompat.Api34Impl (activity 1.8+; the served activity is 1.2.4).
object BackEventReader {
    fun touchX(backEvent: BackEvent): Float = backEvent.touchX
    fun touchY(backEvent: BackEvent): Float = backEvent.touchY
    fun progress(backEvent: BackEvent): Float = backEvent.progress
    fun swipeEdge(backEvent: BackEvent): Int = backEvent.swipeEdge
}
