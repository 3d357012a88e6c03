/*
 * Turns grayscale luminance into black and white bits. It counts luminance in a 32-bucket
 * histogram, where each bucket spans 8 levels, and picks one global black point with
 * triangleThreshold. getBlackMatrix samples the middle three-fifths of four rows, at 1/5 to 4/5 of
 * the height, and marks every pixel darker than that point. getBlackRow counts one whole row and
 * compares a sharpened value against the threshold. Both share the buffer and histogram fields, so
 * prepareBuffers runs first to size the buffer and zero the counts.
 */
package app.core;

import com.google.zxing.Binarizer;
import com.google.zxing.LuminanceSource;
import com.google.zxing.NotFoundException;
import com.google.zxing.common.BitArray;
import com.google.zxing.common.BitMatrix;

public abstract class HistogramBinarizer extends Binarizer {
   public static final byte[] EMPTY = new byte[0];
   public byte[] buffer;
   public final int[] histogram;

   public HistogramBinarizer(LuminanceSource source) {
      super(source);
      this.buffer = EMPTY;
      // Bucket index is luminance shifted right by 3, e.g. 200 >> 3 = 25.
      this.histogram = new int[32];
   }

   // Picks the deepest valley between the two highest peaks of the histogram as the black point
   public static int triangleThreshold(int[] histogram) {
      int numBuckets = histogram.length;
      int firstPeak = 0;
      int firstPeakSize = 0;
      int maxBucketCount = 0;

      for (int x = 0; x < numBuckets; ++x) {
         int height = histogram[x];
         if (height > firstPeakSize) {
            firstPeak = x;
            firstPeakSize = height;
         }

         if (height > maxBucketCount) {
            maxBucketCount = height;
         }
      }

      int secondPeak = 0;
      int secondPeakScore = 0;

      for (int x = 0; x < numBuckets; ++x) {
         int distanceToBiggest = x - firstPeak;
         // The score favours buckets that are both tall and far from the first peak: a count of 10
         // at distance 4 scores 160, which beats a count of 30 at distance 2 (120).
         int score = histogram[x] * distanceToBiggest * distanceToBiggest;
         if (score > secondPeakScore) {
            secondPeak = x;
            secondPeakScore = score;
         }
      }

      // Afterwards firstPeak holds the higher bucket index
      if (firstPeak <= secondPeak) {
         int temp = firstPeak;
         firstPeak = secondPeak;
         secondPeak = temp;
      }

      // Peaks at most numBuckets/16 apart (2 when there are 32 buckets) give too little contrast,
      // so NotFoundException is raised.
      if (firstPeak - secondPeak <= numBuckets / 16) {
         throw sneakyThrow(NotFoundException.getNotFoundInstance());
      } else {
         int bestValley = firstPeak - 1;
         int bestValleyScore = -1;

         for (int x = firstPeak - 1; x > secondPeak; --x) {
            int fromSecond = x - secondPeak;
            // The valley score grows with distance from both peaks and with how empty the bucket
            // is. The walk goes downward and a win needs a strictly greater score, so a tie keeps
            // the higher index.
            int score = fromSecond * fromSecond * (firstPeak - x) * (maxBucketCount - histogram[x]);
            if (score > bestValleyScore) {
               bestValley = x;
               bestValleyScore = score;
            }
         }

         // Shifting back by 3 turns the bucket index into a luminance, e.g. bucket 12 gives a
         // black point of 96.
         return bestValley << 3;
      }
   }

   @Override
   public BitMatrix getBlackMatrix() {
      LuminanceSource source = this.getLuminanceSource();
      int width = source.getWidth();
      int height = source.getHeight();
      BitMatrix matrix = new BitMatrix(width, height);
      this.prepareBuffers(width);
      int[] localBuckets = this.histogram;

      int y;
      int offset;
      // For a height of 100, the rows read are 20, 40, 60 and 80, each from column width/5 up to
      // but not including width*4/5.
      for(y = 1; y < 5; ++y) {
         offset = height * y / 5;
         byte[] localLuminances = source.getRow(offset, this.buffer);
         int right = width * 4 / 5;

         for(offset = width / 5; offset < right; ++offset) {
            ++localBuckets[(localLuminances[offset] & 255) >> 3];
         }
      }

      int blackPoint = triangleThreshold(localBuckets);
      byte[] luminances = source.getMatrix();

      for(y = 0; y < height; ++y) {
         offset = y * width;

         for(int x = 0; x < width; ++x) {
            // Only pixels strictly darker than blackPoint become set bits.
            if ((luminances[offset + x] & 255) < blackPoint) {
               matrix.set(x, y);
            }
         }
      }

      return matrix;
   }

   @Override
   public BitArray getBlackRow(int y, BitArray row) {
      LuminanceSource source = this.getLuminanceSource();
      int width = source.getWidth();
      // A caller's row is reused only when it is wide enough, and it is cleared first so stale
      // bits cannot remain.
      if (row != null && row.getSize() >= width) {
         row.clear();
      } else {
         row = new BitArray(width);
      }

      this.prepareBuffers(width);
      byte[] localLuminances = source.getRow(y, this.buffer);
      int[] localBuckets = this.histogram;

      int blackPoint;
      for(blackPoint = 0; blackPoint < width; ++blackPoint) {
         ++localBuckets[(localLuminances[blackPoint] & 255) >> 3];
      }

      blackPoint = triangleThreshold(localBuckets);
      // Rows under 3 pixels wide lack the neighbours the filter needs, so each pixel is compared
      // directly.
      if (width < 3) {
         for(y = 0; y < width; ++y) {
            if ((localLuminances[y] & 255) < blackPoint) {
               row.set(y);
            }
         }
      } else {
         int left = localLuminances[0] & 255;
         int center = localLuminances[1] & 255;

         for (int x = 1; x < width - 1; ++x) {
            int right = localLuminances[x + 1] & 255;
            // The sharpened value is (4*center - left - right)/2. In a flat area of 100s it stays
            // 100, while edges push it apart. The first and last pixels are never set.
            if (((center << 2) - left - right) / 2 < blackPoint) {
               row.set(x);
            }

            left = center;
            center = right;
         }
      }

      return row;
   }

   public final void prepareBuffers(int width) {
      // The buffer only grows and is never shrunk.
      if (this.buffer.length < width) {
         this.buffer = new byte[width];
      }

      int[] h = this.histogram;

      // Zeroing is needed on every call because both readers only increment the counts.
      for(int i = 0; i < 32; ++i) {
         h[i] = 0;
      }

   }

   /**
    * Throws any Throwable, checked or not, without a throws clause by using an erased generic
    * cast. The declared return type only lets callers write throw.
    */
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
