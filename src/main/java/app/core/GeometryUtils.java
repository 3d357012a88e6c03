package app.core;

import android.graphics.Rect;

/**
 * Provides utility methods for rectangle calculations (rotation, bounding boxes).
 */
public abstract class GeometryUtils {

  /**
   * Calculates the integer bounds of the corners of <pre>rect</pre> turned
   * by <pre>angle</pre> degrees around <pre>pivotX, pivotY</pre>.
   * <pre>out</pre> will be set to the new rect. If <pre>out</pre> is
   * null then a new Rect will be allocated.
   */
  public static final Rect rotateRect(final Rect rect, final int pivotX, final int pivotY,
          final float angle,
          final Rect out) {
    // A given out is filled and returned, so callers can reuse one Rect and avoid allocating.
    Rect out2 = out == null ? new Rect() : out;
    // degrees to radians
    double radians = angle * 0.017453292519943295;
    double sin = Math.sin(radians);
    double cos = Math.cos(radians);
    // Offsets from each corner edge to the pivot. The products with sin and cos are shared between
    // the corners that use the same edge.
    double left = pivotX - rect.left;
    double top = pivotY - rect.top;
    double px = pivotX;
    double leftX = px - left * cos;
    double topSin = top * sin;
    double x1 = topSin + leftX;
    double py = pivotY;
    double leftY = py - left * sin;
    double topCos = top * cos;
    double y1 = leftY - topCos;
    double right = pivotX - rect.right;
    double rightX = px - right * cos;
    double x2 = topSin + rightX;
    double rightY = py - right * sin;
    double y2 = rightY - topCos;
    double bottom = pivotY - rect.bottom;
    double bottomSin = sin * bottom;
    double x3 = leftX + bottomSin;
    double bottomCos = bottom * cos;
    double y3 = leftY - bottomCos;
    double x4 = bottomSin + rightX;
    double y4 = rightY - bottomCos;
    // Flooring the minimums and ceiling the maximums makes the integer rect cover every rotated
    // corner. For example, x values from 1.2 to 3.7 give left 1 and right 4.
    out2.set((int) minFloor(x1, x2, x3, x4), (int) minFloor(y1, y2, y3, y4),
            (int) maxCeil(x1, x2, x3, x4),
            (int) maxCeil(y1, y2, y3, y4));
    return out2;
  }

  /**
   * Returns the maximum ceiling of the 4 given doubles
   */
  public static double maxCeil(double a, double b, double c, double d) {
    a = Math.max(a, b);
    c = Math.max(c, d);
    return Math.ceil(Math.max(a, c));
  }

  /**
   * Returns the minimum floor of the 4 given doubles
   */
  public static double minFloor(double a, double b, double c, double d) {
    a = Math.min(a, b);
    c = Math.min(c, d);
    return Math.floor(Math.min(a, c));
  }
}
