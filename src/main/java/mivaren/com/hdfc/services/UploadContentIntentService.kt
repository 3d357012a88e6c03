package mivaren.com.hdfc.services

import android.graphics.Bitmap
import app.core.BitmapCompressor
import app.core.ImageCacheWriter
import app.core.ImageCompressor
import app.core.IntBox
import java.io.File
import kotlin.jvm.internal.Ref

class UploadContentIntentService() {


    /**
     * Compresses the image in [file] to a PNG of [reduced] width and height and stores the result back in [file].
     * @param file [File]
     */
    private suspend fun compressImageCoroutine(file: Ref.ObjectRef<File>, reduced: IntBox) {
        // The result replaces file.element, so the caller's Ref sees the compressed file. Inside
        // the lambda a PNG at quality 100 is requested and then cached under HDFC_IMAGES.
        file.element = ImageCompressor.compressImage(applicationContext, file.element, reduceTime = { sampleSize ->
            BitmapCompressor.compressBitmap(sampleSize, reduced.value, reduced.value, Bitmap.CompressFormat.PNG, 100)
            if (!file.element.exists() || file.element.length() == 0L) {
                // A missing or empty file is only noted; compression goes on.
                val logTag = tag
                val message = "File is missing or empty: ${file.element.absolutePath}"
            }
            ImageCacheWriter.write(sampleSize, File(applicationContext.cacheDir, "HDFC_IMAGES"))
        })
    }

}
