package app.core;

import java.util.ArrayList;
import java.util.List;

public class TileProvider implements ResultPointCallback {
  /**
   * Filled through the callback and cleared at the start of each decode.
   */
  private List<ResultPoint> possibleResultPoints = new ArrayList<>();
  private BarcodeReader reader;

  public TileProvider(BarcodeReader reader) {
    this.reader = reader;
  }

  /** Records a possible result point. */
  @Override
  public void foundPossibleResultPoint(ResultPoint point) {
    possibleResultPoints.add(point);
  }

  /**
   * Decodes the image with the current reader and resets the reader afterwards.
   * Returns null when decoding fails.
   **/
  public DecodeResult decodeInternal(BinaryBitmap image) {
    // Cleared first, so the points come only from this attempt.
    possibleResultPoints.clear();
    try {
      // A MultiFormatReader goes through decodeWithFallback.
      if (reader instanceof MultiFormatReader) {
        return ((MultiFormatReader) reader).decodeWithFallback(image);
      } else {
        return reader.decode(image);
      }
    } catch (Exception e) {
      return null;
    } finally {
      // Reset runs after success and after failure.
      reader.reset();
    }
  }

  public DecodeResult decode(BitmapSource source) {
    return decodeInternal(buildBinaryBitmap(source));
  }

  /**
   * Returns a copy, so callers cannot change the internal list.
   */
  public List getPossibleResultPoints() {
    return new ArrayList<>(possibleResultPoints);
  }

  public BinaryBitmap buildBinaryBitmap(BitmapSource source) {
    return new BinaryBitmap(new HybridBinarizer(source));
  }
}
