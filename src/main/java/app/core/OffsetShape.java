package app.core;

public final class OffsetShape extends Shape {
  private final Shape other;
  public final float offsetY;
  
  public OffsetShape(Shape other, float offsetY) {
    this.other = other;
    this.offsetY = offsetY;
  }
  
  @Override
  public boolean isEmpty() {
    return other.isEmpty();
  }
  
  /**
   * Shifts position back by offsetY before delegating: position 10 with offsetY 4 reaches the
   * wrapped shape as 6.
   */
  @Override
  public void transform(float width, float position, float fraction, Painter painter) {
    other.transform(width, position - offsetY, fraction, painter);
  }
}
