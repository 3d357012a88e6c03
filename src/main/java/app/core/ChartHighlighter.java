package app.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Highlighter that finds the highlight closest to a touch point.
 */
public class ChartHighlighter implements IHighlighter {

    /** chart used for highlighting */
    protected Callback2 mChart;

    /** buffer for storing highlighted values */
    protected List<Highlight> mHighlightBuffer = new ArrayList<>();

    public ChartHighlighter(Callback2 chart) {
        this.mChart = chart;
    }

    @Override
    public Highlight getHighlightAt(float x, float y) {
        // The point comes from a pool and is recycled right after x is copied, so pos must not be
        // used later.
        PooledPointD pos = getValuesByTouchPoint(x, y);
        float xVal = (float) pos.x;
        PooledPointD.recycle(pos);

        return getClosestHighlight(xVal, x, y);
    }

    /**
     * Returns a recyclable point instance with the touch coordinates converted to the value
     * coordinate system of the left axis.
     */
    public PooledPointD getValuesByTouchPoint(float x, float y) {
        Transformer trans = mChart.getTransformer(YAxis.AxisDependency.LEFT);
        return trans.getValuesByTouchPoint(x, y);
    }

    public BaseComponent getHighlightData() {
        mChart.getData();
        return null;
    }

    /**
     * Returns the closest highlight at the given position, on the axis whose highlights are
     * nearest to y.
     *
     * @param xPx x value on the x axis
     * @param x x position of the finger on screen
     * @param y y pixel position of the finger on screen
     * @return highlight at given position
     */
    public Highlight getClosestHighlight(float xPx, float x, float y) {
        List<Highlight> closestValues = getHighlightsAt(xPx, x, y);
        if (closestValues.isEmpty())
            return null;

        // Float.MAX_VALUE when no highlight is on that axis.
        float leftAxisMinDist = getMinDistance(closestValues, y, YAxis.AxisDependency.LEFT);
        float rightAxisMinDist = getMinDistance(closestValues, y, YAxis.AxisDependency.RIGHT);

        // A tie picks RIGHT, including when neither axis has any highlight.
        YAxis.AxisDependency axis = leftAxisMinDist < rightAxisMinDist
                ? YAxis.AxisDependency.LEFT : YAxis.AxisDependency.RIGHT;

        return findClosestHighlight(
                closestValues, x, y, axis, mChart.getMaxHighlightDistance());
    }

    /**
     * Clears and returns the highlight buffer.
     *
     * @return previously emptied buffer
     */
    public List<Highlight> getHighlightsAt(float xPx, float x, float y) {
        // The same buffer is returned on every call and cleared on the next one, so callers must
        // not keep it.
        mHighlightBuffer.clear();
        getHighlightData();

        return mHighlightBuffer;
    }

    public float getMinDistance(List<Highlight> closestValues, float pos, YAxis.AxisDependency axis) {

        float distance = Float.MAX_VALUE;

        for (int i = 0; i < closestValues.size(); i++) {
            Highlight high = closestValues.get(i);

            if (high.getAxis() == axis) {
                // Only vertical distance is compared here.
                float tempDistance = Math.abs(getHighlightY(high) - pos);
                if (tempDistance < distance) {
                    distance = tempDistance;
                }
            }
        }

        return distance;
    }

    public float getHighlightY(Highlight h) {
        return h.getY();
    }

    /**
     * Finds the highlight closest to the given position on the given axis (any axis if null),
     * within minSelectionDistance.
     */
    public Highlight findClosestHighlight(List<Highlight> closestValues, float x, float y,
                                          YAxis.AxisDependency axis, float minSelectionDistance) {

        Highlight closest = null;
        // Starting at the limit excludes anything farther away. Returns null when nothing is
        // within it.
        float distance = minSelectionDistance;

        for (int i = 0; i < closestValues.size(); i++) {

            Highlight high = closestValues.get(i);

            if (axis == null || high.getAxis() == axis) {
                float cDistance = distance(x, y, high.getX(), high.getY());
                // Strict comparison: on equal distances the earlier highlight wins.
                if (cDistance < distance) {
                    closest = high;
                    distance = cDistance;
                }
            }
        }

        return closest;
    }

    public float distance(float x1, float y1, float x2, float y2) {
        // Euclidean distance, e.g. (0,0) to (3,4) gives 5.
        return (float) Math.hypot(x1 - x2, y1 - y2);
    }
}
