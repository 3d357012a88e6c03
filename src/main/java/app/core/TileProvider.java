/*
 * Decodes barcodes with a ZXing Reader, turning each luminance source into a bitmap with a
 * HybridBinarizer. As a ResultPointCallback it collects the possible result points reported during
 * a decode. Each decode first clears the earlier points, and the reader is reset after every
 * attempt.
 */
package app.core;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.LuminanceSource;
import com.google.zxing.Reader;
import com.google.zxing.Result;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.HybridBinarizer;
import java.util.ArrayList;
import java.util.List;

public class TileProvider implements ResultPointCallback {
  private List<ResultPoint> possibleResultPoints = new ArrayList<>();
  private Reader reader;

  public TileProvider(Reader reader) {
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
  public Result decodeInternal(BinaryBitmap image) {
    possibleResultPoints.clear();
    try {
      // MultiFormatReader's decodeWithState keeps the hints set earlier, whereas its decode clears
      // them.
      if (reader instanceof MultiFormatReader) {
        return ((MultiFormatReader) reader).decodeWithState(image);
      } else {
        return reader.decode(image);
      }
    } catch (Exception e) {
      // Any exception, including "no barcode found", yields null, so a caller cannot tell a
      // missing code from an error.
      return null;
    } finally {
      // Runs after success and failure alike, so the next decode starts from a reset reader.
      reader.reset();
    }
  }

  public Result decode(LuminanceSource source) {
    return decodeInternal(buildBinaryBitmap(source));
  }

  public List getPossibleResultPoints() {
    // Returns a copy, so a later decode does not change a list the caller holds.
    return new ArrayList<>(possibleResultPoints);
  }

  public BinaryBitmap buildBinaryBitmap(LuminanceSource source) {
    return new BinaryBitmap(new HybridBinarizer(source));
  }
}
