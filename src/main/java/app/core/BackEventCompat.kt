/*
 * Holds one back-gesture sample as four read-only values: touch x, touch y, progress and swipe
 * edge. It can be built straight from those numbers or from a platform BackEvent, whose fields are
 * read through BackEventReader. toString prints all four values.
 */
package app.core

import android.window.BackEvent

class BackEventCompat {
    val touchX: Float
    val touchY: Float
    val progress: Float
    val swipeEdge: Int

    override fun toString(): String {
        val touchX = touchX
        val touchY = touchY
        val progress = progress
        val swipeEdge = swipeEdge
        return StringBuilder("BackEventCompat{touchX=")
            .append(touchX)
            .append(", touchY=")
            .append(touchY)
            .append(", progress=")
            .append(progress)
            .append(", swipeEdge=")
            .append(swipeEdge)
            .append("}")
            .toString()
    }

    /**
     * Reads each value from the platform event through BackEventReader, then hands all four to the
     * raw-value constructor in the order x, y, progress, edge.
     */
    constructor(backEvent: BackEvent) : this(
        BackEventReader.touchX(backEvent),
        BackEventReader.touchY(backEvent),
        BackEventReader.progress(backEvent),
        BackEventReader.swipeEdge(backEvent),
    )

    constructor(
        touchX: Float,
        touchY: Float,
        progress: Float,
        swipeEdge: Int,
    ) {
        this.touchX = touchX
        this.touchY = touchY
        this.progress = progress
        this.swipeEdge = swipeEdge
    }

    companion object

    /**
     * Marker kept only in source, usable on type uses, and itself tagged with TypeUseMetaMarker.
     */
    @Retention(AnnotationRetention.SOURCE)
    @Target(AnnotationTarget.TYPE)
    @TypeUseMetaMarker
    annotation class TypeUseMarker
}
