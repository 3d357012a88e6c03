/*
 * Forwards each drawing pass of a combined chart to a list of child renderers in list order, so
 * later children paint over earlier ones on the same Canvas. The chart is held only through a weak
 * reference, and drawHighlighted and createRenderers return early once it has been collected.
 * createRenderers runs from the constructor, clears the child list and walks the chart's draw
 * order. drawHighlighted hands each child only the highlights whose data index matches the
 * position of that child's data in the chart's combined data list.
 */
package app.core;

import android.graphics.Canvas;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.CombinedChart;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CombinedChartRenderer extends DataRenderer {

    /**
     * Weak, so this renderer does not keep the chart alive; every use must check get() for null.
     */
    protected WeakReference<Chart> mChart;

    protected List<DataRenderer> mRenderers = new ArrayList<DataRenderer>(5);

    /**
     * Scratch list reused for every child; it is cleared before each fill and copied out with
     * toArray, so a child never sees it change afterwards.
     */
    protected List<Highlight> mHighlightBuffer = new ArrayList<Highlight>();

    public CombinedChartRenderer(CombinedChart chart, PhaseYAnimator animator,
                                 ChartAnimator chartAnimator) {
        super(animator, chartAnimator);

        mChart = new WeakReference<Chart>(chart);
        createRenderers();
    }


    @Override
    public void drawData(Canvas c) {

        for (DataRenderer renderer : mRenderers)
            renderer.drawData(c);
    }


    @Override
    public void drawValues(Canvas c) {

        for (DataRenderer renderer : mRenderers)
            renderer.drawValues(c);
    }


    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {

        Chart chart = mChart.get();

        if (chart == null)
            return;

        for (DataRenderer renderer : mRenderers) {

            Object data = null;

            if (renderer instanceof BarChartRenderer)
                data = ((BarChartRenderer) renderer).mChart.getBarData();
            else if (renderer instanceof LineChartRenderer)
                data = ((LineChartRenderer) renderer).mChart.getLineData();
            else if (renderer instanceof CandleStickChartRenderer)
                data = ((CandleStickChartRenderer) renderer).mChart.getCandleData();
            else if (renderer instanceof ScatterChartRenderer)
                data = ((ScatterChartRenderer) renderer).mChart.getScatterData();
            else if (renderer instanceof BubbleChartRenderer)
                data = ((BubbleChartRenderer) renderer).mChart.getBubbleData();

            // Position of this child's data in the chart's full data list via indexOf; a child of
            // another type or with no data gets -1. Example: if getAllData() holds line data then
            // bar data, the bar child gets 1.
            int dataIndex = data == null ? -1
                    : ((CombinedChart) chart).getData().getAllData().indexOf(data);

            mHighlightBuffer.clear();

            for (Highlight h : indices) {

                // A highlight with data index -1 goes to every child. With highlights of index 1
                // and -1, the child at 1 gets both and the child at 0 gets only the second; a
                // child whose own index is -1 gets only the -1 ones.
                if (h.getDataIndex() == dataIndex || h.getDataIndex() == -1)
                    mHighlightBuffer.add(h);
            }

            renderer.drawHighlighted(c, mHighlightBuffer.toArray(new Highlight[mHighlightBuffer.size()]));
        }
    }


    @Override
    public void drawExtras(Canvas c) {

        for (DataRenderer renderer : mRenderers)
            renderer.drawExtras(c);
    }


    @Override
    public void initBuffers() {
        for (DataRenderer renderer : mRenderers)
            renderer.initBuffers();
    }

    public void createRenderers() {

        // Clearing first means a repeated call does not stack children; if the chart is gone the
        // list stays empty.
        mRenderers.clear();

        CombinedChart chart = (CombinedChart) mChart.get();

        if (chart == null)
            return;

        CombinedChart.DrawOrder[] orders = chart.getDrawOrder();

        for (CombinedChart.DrawOrder order : orders) {

            switch (order) {
                case BAR:
                    chart.getBarData();
                    break;
                case BUBBLE:
                    chart.getBubbleData();
                    break;
                case LINE:
                    chart.getLineData();
                    break;
                case CANDLE:
                    chart.getCandleData();
                    break;
                case SCATTER:
                    chart.getScatterData();
                    break;
            }
        }
    }
}
