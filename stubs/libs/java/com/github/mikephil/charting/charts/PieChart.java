// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.PieChart: draws the data set's
// entries as slices in their colours (a doughnut with the centre text in the hole), the values
// on the slices and the legend.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;

import java.util.ArrayList;
import java.util.List;

public class PieChart extends Chart<PieData> {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CharSequence centerText = "";
    private float centerTextSize = 12f;
    private int centerTextColor = Color.BLACK;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;
    private boolean drawEntryLabels = true;

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
        invalidate();
    }

    /** In dp. */
    public void setCenterTextSize(float size) {
        centerTextSize = size;
    }

    public void setCenterTextColor(int color) {
        centerTextColor = color;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** In dp. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    /** Older name of setDrawEntryLabels. */
    public void setDrawSliceText(boolean enabled) {
        setDrawEntryLabels(enabled);
    }

    /**
     * Draws no description text and has no touch rotation or slice highlighting, which the
     * library's PieChart has; the hole and translucent circle are fixed at the library's default
     * 50% and 55% of the radius.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float dp = getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        PieData data = getData();
        PieDataSet set = data == null ? null : data.getDataSet();
        if (set == null || set.getEntryCount() == 0) {
            paint.setColor(Color.rgb(247, 189, 51));
            paint.setTextSize(12 * dp);
            canvas.drawText("No chart data available.", getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }
        float pad = 8 * dp;
        // The legend's draw-inside setting is ignored and only TOP puts it above the pie; any
        // other vertical alignment, CENTER included, places it below.
        float legendHeight = getLegend().isEnabled() ? drawLegend(canvas, set, dp, pad) : 0;
        boolean legendOnTop = getLegend().getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float top = pad + (legendOnTop ? legendHeight : 0);
        float bottom = getHeight() - pad - (legendOnTop ? 0 : legendHeight);
        float cx = getWidth() / 2f, cy = (top + bottom) / 2f;
        float radius = Math.max(0, Math.min(getWidth() - 2 * pad, bottom - top) / 2f);
        RectF oval = new RectF(cx - radius, cy - radius, cx + radius, cy + radius);

        float total = 0;
        for (int i = 0; i < set.getEntryCount(); i++) total += Math.abs(set.getEntryForIndex(i).getValue());
        float angle = 270f;
        float[] mid = new float[set.getEntryCount()];
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount(); i++) {
            float sweep = total == 0 ? 0 : Math.abs(set.getEntryForIndex(i).getValue()) / total * 360f * phaseY;
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle, sweep, true, paint);
            // Slice space shows as a white line from the centre along each slice's start edge, not
            // as the gap the library cuts between slices.
            if (set.getSliceSpace() > 0 && sweep > 0) {
                paint.setColor(Color.WHITE);
                paint.setStrokeWidth(set.getSliceSpace() * dp);
                double a = Math.toRadians(angle);
                canvas.drawLine(cx, cy, cx + radius * (float) Math.cos(a), cy + radius * (float) Math.sin(a), paint);
            }
            mid[i] = angle + sweep / 2f;
            angle += sweep;
        }
        paint.setColor(Color.argb(100, 255, 255, 255));
        canvas.drawCircle(cx, cy, radius * 0.55f, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(cx, cy, radius * 0.5f, paint);

        float textRadius = radius * 0.75f;
        for (int i = 0; i < set.getEntryCount(); i++) {
            float x = cx + textRadius * (float) Math.cos(Math.toRadians(mid[i]));
            float y = cy + textRadius * (float) Math.sin(Math.toRadians(mid[i]));
            // Raw entry values are written; there is no percent mode like the library's
            // setUsePercentValues.
            if (data.isDrawValuesEnabled()) {
                float v = set.getEntryForIndex(i).getValue();
                paint.setColor(data.getValueTextColor());
                paint.setTextSize(data.getValueTextSize() * dp);
                canvas.drawText(data.getValueFormatter() == null ? String.valueOf(v)
                        : data.getValueFormatter().getFormattedValue(v), x, y, paint);
                y += paint.getTextSize();
            }
            if (drawEntryLabels && set.getEntryForIndex(i).getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * dp);
                canvas.drawText(set.getEntryForIndex(i).getLabel(), x, y, paint);
            }
        }
        paint.setColor(centerTextColor);
        paint.setTextSize(centerTextSize * dp);
        // The centre text is drawn as one unwrapped line; the library breaks it to fit inside the
        // hole.
        canvas.drawText(centerText.toString(), cx, cy - (paint.descent() + paint.ascent()) / 2f, paint);
    }

    /** Draws a square of each slice's colour and its label in rows; returns the height used. */
    private float drawLegend(Canvas canvas, PieDataSet set, float dp, float pad) {
        Legend legend = getLegend();
        paint.setTextSize(10 * dp);
        paint.setTextAlign(Paint.Align.LEFT);
        float form = 8 * dp, formToText = 5 * dp, xSpace = legend.getXEntrySpace() * dp;
        float line = paint.getFontSpacing(), ySpace = legend.getYEntrySpace() * dp;
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        float maxWidth = getWidth() - 2 * pad;
        for (int i = 0; i < set.getEntryCount(); i++) {
            String label = set.getEntryForIndex(i).getLabel();
            float w = form + formToText + paint.measureText(label == null ? "" : label);
            int last = rows.size() - 1;
            if (last < 0 || legend.getOrientation() == Legend.LegendOrientation.VERTICAL
                    || rowWidths.get(last) + xSpace + w > maxWidth) {
                rows.add(new ArrayList<>());
                rowWidths.add(w);
            } else {
                rowWidths.set(last, rowWidths.get(last) + xSpace + w);
            }
            rows.get(rows.size() - 1).add(i);
        }
        float height = rows.size() * line + Math.max(0, rows.size() - 1) * ySpace;
        float y = legend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP ? pad : getHeight() - pad - height;
        for (int r = 0; r < rows.size(); r++) {
            float x = pad;
            if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) x = (getWidth() - rowWidths.get(r)) / 2f;
            else if (legend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) x = getWidth() - pad - rowWidths.get(r);
            float baseline = y - paint.ascent();
            for (int i : rows.get(r)) {
                String label = set.getEntryForIndex(i).getLabel();
                paint.setColor(set.getColor(i));
                float formTop = y + (line - form) / 2f;
                canvas.drawRect(x, formTop, x + form, formTop + form, paint);
                paint.setColor(Color.BLACK);
                canvas.drawText(label == null ? "" : label, x + form + formToText, baseline, paint);
                x += form + formToText + paint.measureText(label == null ? "" : label) + xSpace;
            }
            y += line + ySpace;
        }
        paint.setTextAlign(Paint.Align.CENTER);
        return height + pad;
    }
}
