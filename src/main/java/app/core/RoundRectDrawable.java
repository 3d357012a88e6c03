/*
 * Abstract drawable with static helpers that enlarge a size for rounded corners and shadows, plus
 * a shared helper slot.
 */
package app.core;

import android.graphics.drawable.Drawable;

public abstract class RoundRectDrawable extends Drawable {
   static RoundRectDrawable.RoundRectHelper sRoundRectHelper;
   public static final double cos45 = Math.cos(Math.toRadians(45.0D));

   public static float adjustForCorner(float size, float cornerRadius, boolean addPaddingForCorners) {
      if (addPaddingForCorners) {
         // 1 - cos45 is about 0.293, so size 10 with corner radius 8 becomes about 12.34.
         size = (float)((double)size + ((double)1.0F - cos45) * (double)cornerRadius);
      }

      return size;
   }

   public static float adjustForShadow(float size, float cornerRadius, boolean addPaddingForCorners) {
      float result;
      if (addPaddingForCorners) {
         // Shadow size is scaled by 1.5. Example: size 4 with radius 8 gives 6 + 2.34 = 8.34 with
         // corner padding, or 6 without it.
         result = (float)(size * 1.5F + ((double)1.0F - cos45) * (double)cornerRadius);
      } else {
         result = size * 1.5F;
      }

      return result;
   }

   public interface RoundRectHelper {
   }
}
