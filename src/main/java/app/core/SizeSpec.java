package app.core;

import android.content.Context;

import java.io.Serializable;

/**
 * برای تعریف اندازهٔ یک دکمه/آیتم
 * - استاندارد: standardSize
 */
public class SizeSpec implements Serializable {
    private StandardSize standardSize;

    public int width;
    public int height;

    public int margin;
    public int gap;

    public int computeTotalSize(Context ctx) {
        // اندازهٔ استاندارد به‌علاوهٔ دو برابر فاصله
        int standard = getStandardSizePx(ctx);
        return standard + getSpacing() * 2;
    }

    // گتر/ستر ساده جاوا
    public int getMargin() { return margin; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
    public int getSpacing() { return gap > 0 ? gap : 0; }
    public float getGapAsFloat() { return (float) gap; }
    // محاسبه اندازه استاندارد به pixel
    public int getStandardSizePx(Context ctx) {
        return DimensionUtils.dpToPx(ctx, standardSize.getDpSize());
    }

    // روش‌های ست‌کردن که ساختار builder را نگه می‌دارند (چین کردن)
    public SizeSpec setMargin(int margin) { this.margin = margin; return this; }
    public SizeSpec setWidth(int width) { this.width = width; return this; }
    public SizeSpec setHeight(int height) { this.height = height; return this; }
    public SizeSpec setGap(int gap) { this.gap = gap; return this; }
    public SizeSpec setStandardSize(StandardSize standardSize) { this.standardSize = standardSize; return this; }

}
