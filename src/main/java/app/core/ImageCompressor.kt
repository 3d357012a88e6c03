/*
 * Stateless top-level helpers for image compression. One helper copies a file into a "compressor"
 * folder inside the app cache, another decodes it downsampled toward a requested size, and another
 * rotates the bitmap by its EXIF orientation. The result is then written back in a chosen format
 * and quality, and the file extension is swapped when that format differs from the file's current
 * one. A caller decodes and rotates the bitmap first, then hands it to replaceWithCompressed,
 * which deletes the source file and writes the new one through saveBitmap.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import java.io.File
import java.io.FileOutputStream

private val separator: String = File.separator
/**
 * The returned path ends with a separator, so callers such as copyToCacheDir append a file name
 * directly.
 */
fun getCompressorCachePath(context: Context): String {
    return "${context.cacheDir.path}${separator}compressor$separator"
}
/**
 * Returns the largest power of two that keeps both halved dimensions at or above the request. For
 * example, a 4000x3000 image with a 1000x1000 request has halves of 2000x1500, giving 2 (since 750
 * < 1000 stops the loop), and an image that already fits returns 1.
 */
fun calculateInSampleSize(options: BitmapFactory.Options, reqWidth: Int, reqHeight: Int): Int {
    // outHeight and outWidth must already have been filled by a bounds-only decode, as
    // decodeSampledBitmap does first.
    val (height: Int, width: Int) = run { options.outHeight to options.outWidth }

    var inSampleSize = 1
    if (height > reqHeight || width > reqWidth) {
        val halfHeight: Int = height / 2
        val halfWidth: Int = width / 2

        while (halfHeight / inSampleSize >= reqHeight && halfWidth / inSampleSize >= reqWidth) {
            inSampleSize *= 2
        }
    }

    return inSampleSize
}
fun getImageFormat(file: File): Bitmap.CompressFormat {
    return when (file.extension.lowercase()) {
        "png" -> Bitmap.CompressFormat.PNG
        "webp" -> Bitmap.CompressFormat.WEBP
        // If not png,webp then fall back to jpeg
        else -> Bitmap.CompressFormat.JPEG
    }
}
/**
 * Passing true to copyTo overwrites any earlier cached copy that has the same file name.
 */
fun copyToCacheDir(context: Context, imageFile: File): File {
    val cacheDirPath: String = getCompressorCachePath(context)
    return imageFile.copyTo(File(cacheDirPath + imageFile.name), true)
}
fun decodeSampledBitmap(imageFile: File, reqWidth: Int, reqHeight: Int): Bitmap {
    return BitmapFactory.Options().run {
        // This first pass reads only the image dimensions into the options and allocates no
        // pixels.
        inJustDecodeBounds = true
        BitmapFactory.decodeFile(imageFile.absolutePath, this)
        inSampleSize = calculateInSampleSize(this, reqWidth, reqHeight)
        // The bounds-only flag is cleared so that the second decode returns real pixels at the
        // computed sample size.
        inJustDecodeBounds = false
        BitmapFactory.decodeFile(imageFile.absolutePath, this)
    }
}

fun rotateBitmapByExif(file: File, bitmap: Bitmap): Bitmap {
    val orientation = ExifInterface(file.absolutePath)
        .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED)

    val matrix = Matrix()

    // Only the three rotation values change the matrix; flips, undefined and normal orientations
    // leave it at identity, so the image is not rotated.
    when (orientation) {
        ExifInterface.ORIENTATION_ROTATE_180 -> matrix.postRotate(180f)
        ExifInterface.ORIENTATION_ROTATE_90 -> matrix.postRotate(90f)
        ExifInterface.ORIENTATION_ROTATE_270 -> matrix.postRotate(270f)
    }

    // Passing true enables filtering, which smooths the pixels resampled by the rotation.
    return Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
}
/**
 * JPEG and any other format fall through to "jpg".
 */
fun getFormatExtension(format: Bitmap.CompressFormat): String = when (format) {
    Bitmap.CompressFormat.PNG -> "png"
    Bitmap.CompressFormat.WEBP -> "webp"
    else -> "jpg"
}

/**
 * Deletes the image file and writes the compressed bitmap in its place,
 * switching the extension when the format differs from the original one.
 *
 * @return The file the compressed bitmap was written to
 */
fun replaceWithCompressed(
    imageFile: File,
    compressedBitmap: Bitmap,
    format: Bitmap.CompressFormat,
    quality: Int
): File {
    val originExtension = getImageFormat(imageFile)
    // Keeps the same path when the extension already matches the format. For example, photo.png
    // saved as JPEG becomes photo.jpg, and a name without a dot, such as photo, becomes photo.jpg
    // because substringBeforeLast then returns the whole path.
    val destinationFile = if (format == originExtension) {
        imageFile
    } else {
        File(imageFile.absolutePath.substringBeforeLast(".") + "." + getFormatExtension(format))
    }
    // The source is deleted before writing, so if saving throws, neither the old file nor a
    // complete new one remains.
    imageFile.delete()
    saveBitmap(compressedBitmap, destinationFile, format, quality)
    return destinationFile
}
fun saveBitmap(
    compressed: Bitmap,
    destinationFile: File,
    format: Bitmap.CompressFormat,
    quality: Int
) {
    // Missing parent directories are created so that the FileOutputStream can open the path.
    destinationFile.parentFile?.mkdirs() // Make sure dest dir exist
    val fos = FileOutputStream(destinationFile.absolutePath)
    try {
        compressed.compress(format, quality, fos)
    } finally {
        fos.flush()
        fos.close()
    }
}
