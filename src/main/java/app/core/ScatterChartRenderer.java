/*
 * Renderer for a scatter chart. It keeps the chart and a two-float point buffer, and passes both
 * animators to DataRenderer2.
 */
package app.core;

import android.graphics.Canvas;

public class ScatterChartRenderer extends DataRenderer2 {
   protected ScatterChart mChart;
   /**
    * Sized for one x, y pair.
    */
   public float[] pointBuffer = new float[2];

   public ScatterChartRenderer(ScatterChart chart, PhaseYAnimator phaseAnimator, ChartAnimator animator) {
      super(phaseAnimator, animator);
      this.mChart = chart;
   }

   @Override
   public void drawData(Canvas canvas) {
      this.mChart.getScatterData();
      throw null;
   }

   @Override
   public void drawValues(Canvas canvas) {
   }

   @Override
   public void drawExtras(Canvas canvas) {
      // Extras are attempted only when isReadyToDraw accepts the chart.
      if (this.isReadyToDraw(this.mChart)) {
         this.mChart.getScatterData();
         throw null;
      }

   }

   @Override
   public void drawHighlighted(Canvas canvas, Highlight[] highlights) {
      this.mChart.getScatterData();
      if (highlights.length > 0) {
         highlights[0].getDataIndex();
         throw null;
      }

   }

   @Override
   public void initBuffers() {
   }
}
