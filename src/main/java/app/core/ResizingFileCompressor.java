/*
 * Decodes an image file into a bitmap sampled toward width and height, passes it through
 * rotateBitmapByExif, then hands it with format and quality to replaceWithCompressed, and satisfy
 * returns that file. isSatisfied reads only the flag that satisfy sets.
 */
package app.core;

import android.graphics.Bitmap;

import java.io.File;

public final class ResizingFileCompressor implements Constraint {

  public final int width;
  public final int height;
  public final int quality;
  private final Bitmap.CompressFormat format;
  /**
   * The flag is kept per instance, not per file. Once satisfy has returned, isSatisfied reports true for any file
   * passed.
   */
  public boolean compressed;

  public ResizingFileCompressor(int width, int height, Bitmap.CompressFormat format, int quality) {
    this.width = width;
    this.height = height;
    this.format = format;
    this.quality = quality;
  }

  @Override
  public File satisfy(File imageFile) {
    Bitmap image = ImageCompressorKt.decodeSampledBitmap(imageFile, width, height);
    Bitmap rotatedImage = ImageCompressorKt.rotateBitmapByExif(imageFile, image);
    
    File compressed =  ImageCompressorKt.replaceWithCompressed(imageFile, rotatedImage, format, quality);
    // Set only after all three helpers return, so if any of them throws, the flag stays false.
    this.compressed = true;
    return compressed;
  }

  @Override
  public boolean isSatisfied(File imageFile) {
    return compressed;
  }
}
