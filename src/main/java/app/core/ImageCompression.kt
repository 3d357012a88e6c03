package app.core

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.File
import kotlin.coroutines.CoroutineContext

/** Compresses a copy of an image file by applying the constraints that reduceTime adds, each until it holds. */
object ImageCompressor {

    suspend fun compressImage(
        context: Context,
        imageFile: File,
        coroutineContext: CoroutineContext = Dispatchers.IO,
        reduceTime: (ConstraintSet) -> Unit = { BitmapCompressor.compressBitmapWithDefaults(it, 0, 0, null, 0, 15, null) }
    ): File = withContext(coroutineContext) {
        val constraints = ConstraintSet().also(reduceTime)
        var result = copyToCacheDir(context, imageFile)
        for (constraint in constraints.constraints) {
            constraint as Constraint
            while (!constraint.isSatisfied(result)) {
                result = constraint.satisfy(result)
            }
        }
        result
    }
}

/** Adds the step that stores the compressed image at a destination file. */
object ImageCacheWriter {

    fun write(constraints: ConstraintSet, destination: File) {
        constraints.addConstraint(DestinationConstraint(destination))
    }

    private class DestinationConstraint(private val destination: File) : Constraint {
        override fun isSatisfied(imageFile: File): Boolean = imageFile.absolutePath == destination.absolutePath

        override fun satisfy(imageFile: File): File = imageFile.copyTo(destination, true)
    }
}
