package app.core;

import com.google.zxing.ResultPoint;

/**
 * Holds an identifying code, an array of level values and two end points
 * that share one y coordinate.
 */
public final class SegmentSpec {

    /** Starting and ending points of the segment. */
    public final ResultPoint segments[];

    /** Level values of the segment. */
    public final int levels[];

    /** Identifier of the segment. */
    public final int code;

    /**
     * Constructs a {@code SegmentSpec} using horizontal coordinates and a vertical level.
     *
     * @param code   identifier for this segment
     * @param levels array of level values
     * @param x0     x-coordinate of the starting point
     * @param x1     x-coordinate of the ending point
     * @param y      y-coordinate shared by both endpoints (horizontal line)
     */
    public SegmentSpec(int code, int levels[], int x0, int x1, int y) {
        this.code = code;
        // The caller's array is stored without a copy, so later changes to it show up here.
        this.levels = levels;
        // Both end points get the same y, so the segment is always horizontal. The points are x0
        // and x1 in that order.
        this.segments = new ResultPoint[]{
                new ResultPoint(x0, y),
                new ResultPoint(x1, y)
        };
    }

    /**
     * Returns the geometric endpoints of the segment.
     *
     * @return an array of two {@code ResultPoint} objects
     */
    public ResultPoint[] getSegments() {
        return this.segments;
    }

    /**
     * Returns the level values.
     *
     * @return an array of level values
     */
    public int[] getLevels() {
        return this.levels;
    }

    /**
     * Returns the segment's code identifier.
     *
     * @return the segment code
     */
    public int getCode() {
        return this.code;
    }

    /** Two segments are equal when their codes are equal. */
    @Override
    public boolean equals(Object obj) {
        // Equality uses code only. Levels and end points are ignored, and hashCode returns code to
        // match.
        if (!(obj instanceof SegmentSpec)) {
            return false;
        }
        SegmentSpec other = (SegmentSpec) obj;
        return this.code == other.code;
    }

    @Override
    public int hashCode() {
        return this.code;
    }
}
