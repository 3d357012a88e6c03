/*
 * Replaces a shape edge with a pointed marker: two straight segments from either side of the
 * center position meet at an apex at negative y, with the edge intersection forced on.
 */
package com.google.android.material.shape;

/**
 * Draws a pointed marker through three points, the middle one at the center.
 */
public final class RoundedArcShape extends EdgeTreatment {
    /**
	 * Radius, reduced by 0.001.
	 */
    public final float radius;

    public RoundedArcShape(float radius) {
        super();
        this.radius = radius - 0.001f;
    }

    @Override
    public boolean forceIntersection() {
        return true;
    }

    @Override
    public void getEdgePath(float startAngle, float center, float sweepAngle, ShapePath painter) {
        // size is radius/√2 and value works out to the same amount; radius 10, stored as 9.999,
        // gives about 7.07 for both, so the apex sits near y -4.14 and both ends near y 2.93.
        float size = (float) ((radius * Math.sqrt(2.0)) / 2.0);
        float value = (float) Math.sqrt(Math.pow(radius, 2.0) - Math.pow(size, 2.0));

        painter.reset(center - size, -(float) (radius * Math.sqrt(2.0) - radius) + value);

        painter.lineTo(center, -(float) (radius * Math.sqrt(2.0) - radius));

        painter.lineTo(center + size, -(float) (radius * Math.sqrt(2.0) - radius) + value);
    }
}
