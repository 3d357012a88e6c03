package app.core;

import android.graphics.Bitmap;

import java.io.File;

public final class ResizingFileCompressor implements hp {

  public final int width;
  public final int height;
  public final int quality;
  private final Bitmap.CompressFormat format;
  /**
   * The flag is kept per instance, not per file. Once a has returned, b reports true for any file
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
  public File a(File imageFile) {
    Bitmap image = vf2.e(imageFile, width, height);
    Bitmap rotatedImage = vf2.f(imageFile, image);
    
    File compressed =  vf2.h(imageFile, rotatedImage, format, quality);
    // Set only after the write returns, so a call that throws leaves it false.
    this.compressed = true;
    return compressed;
  }

  @Override
  public boolean b(File imageFile) {
    return compressed;
  }
}
