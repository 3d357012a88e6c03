/*
 * Edge treatment that wraps another treatment and shifts the position passed to it by offsetY.
 * Whether intersection is forced is decided by the wrapped treatment. For example, with offsetY 4
 * a call at position 10 draws the wrapped edge as if at position 6.
 */
package com.google.android.material.shape;

public final class OffsetShape extends EdgeTreatment {
  private final EdgeTreatment other;
  public final float offsetY;
  
  public OffsetShape(EdgeTreatment other, float offsetY) {
    this.other = other;
    this.offsetY = offsetY;
  }
  
  @Override
  public boolean forceIntersection() {
    return other.forceIntersection();
  }
  
  @Override
  public void getEdgePath(float width, float position, float fraction, ShapePath painter) {
    // Only position is shifted. Width, fraction and the ShapePath are passed on unchanged.
    other.getEdgePath(width, position - offsetY, fraction, painter);
  }
}
