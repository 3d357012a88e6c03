/*
 * Mutable 2D float point that is reused through a shared object pool. obtain takes an instance
 * from the pool and overwrites x and y, and recycle hands it back. After recycling, the caller
 * must stop using the point. Equality compares coordinates, and toString joins them with an x.
 */
package app.core;

public final class PooledPoint extends Pool.Poolable {
  /**
   * The pool is created with 256 and a zero point as its template. newInstance supplies fresh zero
   * points when the pool needs them.
   */
  private static Pool pool = Pool.create(256, new PooledPoint(0.0F, 0.0F));
  public float x;
  public float y;
  
  static {
    pool.setReplenishRatio(0.5F);
  }
  
  public PooledPoint(float x, float y) {
    this.x = x;
    this.y = y;
  }
  
  /**
   * A pooled point may hold old coordinates, so both fields are set before it is returned.
   */
  public static PooledPoint obtain(float x, float y) {
    PooledPoint point = (PooledPoint)pool.get();
    point.x = x;
    point.y = y;
    return point;
  }
  
  public static void recycle(PooledPoint point) {
    pool.recycle(point);
  }
  
  @Override
  public Pool.Poolable newInstance() {
    return new PooledPoint(0.0F, 0.0F);
  }
  
  public boolean equals(Object object) {
    boolean bool = false;
    if (object == null) {
      return false;
    } else if (this == object) {
      bool = true;
    } else if ((object instanceof PooledPoint)) {
      PooledPoint other = (PooledPoint)object;
      // Compares the floats with ==, so a point holding NaN is not equal to another point with the
      // same NaN, and 0.0 equals -0.0.
      if ((x == other.x) && (y == other.y)) {
        bool = true;
      } else {
        bool = false;
      }
    }
    return bool;
  }
  
  public int hashCode() {
    return Float.floatToIntBits(x) ^ Float.floatToIntBits(y);
  }
  
  public String toString() {
    // For example, the point 3,4 prints as "3.0x4.0".
    return x + "x" + y;
  }
}
