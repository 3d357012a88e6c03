package app.core;

import android.annotation.SuppressLint;
import androidx.core.content.res.FontResourcesParserCompat;
import androidx.core.graphics.TypefaceCompatUtil;
import androidx.core.provider.FontsContractCompat;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.CancellationSignal;

import java.io.File;
import java.io.InputStream;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Helper for accessing features in {@link Typeface}.
 */
public abstract class TypefaceCompatBase {
    private static final String TAG = "TypefaceCompatBaseImpl";

    @SuppressLint("BanConcurrentHashMap")
    private ConcurrentHashMap<Long, FontResourcesParserCompat.FontFamilyFilesResourceEntry> mFontFamilies = new ConcurrentHashMap<>();

    /**
     * Returns the matched font for the given style flags (bold selects weight 700, else 400).
     */
    public static Object findBestFontWithDefaults(
            Object[] fonts, int style, FontScorer scorer) {
        // Only the BOLD and ITALIC bits are read; BOLD_ITALIC gives weight 700 and italic, other
        // bits are ignored.
        int weight = (style & Typeface.BOLD) == 0 ? 400 : 700;
        boolean italic = (style & Typeface.ITALIC) != 0;
        return findBestFont(fonts, weight, italic, scorer);
    }

    /**
     * Returns the matched font for given styles.
     *
     * The weight distance counts most; an italic mismatch only breaks ties.
     * On equal scores the first font wins.
     *
     * @param weight the desired weight to match to
     * @param italic {@code true} if italic, {@code false} otherwise
     */
    public static Object findBestFont(
            Object[] fonts, int weight, boolean italic, FontScorer scorer) {
        Object bestFont = null;
        int bestScore = Integer.MAX_VALUE;

        for (Object font : fonts) {
            // Weight distance is doubled so an italic mismatch (1) never outweighs one weight
            // unit. E.g. target 400 upright: a 400 italic scores 1, a 500 upright scores 200.
            final int score = Math.abs(scorer.getWeight(font) - weight) * 2
                    + (scorer.isItalic(font) == italic ? 0 : 1);
            // The null check always takes the first font; strict greater-than keeps the earlier
            // font on equal scores.
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }

        // Null when fonts is empty.
        return bestFont;
    }

    public interface FontScorer {
        /**
         * Returns the weight of the given font.
         * @param font opaque font object.
         */
        int getWeight(Object font);
        /**
         * Returns {@code true} if given font has Italic style.
         * @param font opaque font object.
         */
        boolean isItalic(Object font);
    }

    /**
     * Create a Typeface from a given stream.
     */
    public Typeface createFromStream(Context context, InputStream in) {
        // Without a temp file there is nowhere to stage the stream, so no typeface is returned.
        final File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, in)) {
                return null;
            }

            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            // The font could not be loaded; report no typeface instead of failing.
            return null;
        } finally {
            // Runs after every path that obtained the file, including the early return and the
            // catch, so the staged copy is always offered for deletion.
            tmpFile.delete();
        }
    }

    /**
     * Returns a Typeface object matching best the specified style from the font info list.
     *
     * @param families an array of {@link FontsContractCompat.FontInfo} corresponding to the requested family.
     * @param style desired style (Typeface#Bold, etc)
     *
     * @return the best matching font info.
     */
    public FontsContractCompat.FontInfo findBestFontInfo(
            FontsContractCompat.FontInfo[] families, int style) {
        // The casts hold because the scorer is only handed elements of families; an empty array
        // yields null.
        return (FontsContractCompat.FontInfo) findBestFontWithDefaults(
                families, style, new FontScorer() {
                    @Override
                    public int getWeight(Object o) {
                        return ((FontsContractCompat.FontInfo) o).getWeight();
                    }

                    @Override
                    public boolean isItalic(Object o) {
                        return ((FontsContractCompat.FontInfo) o).isItalic();
                    }
                });
    }

    /**
     * Create a Typeface from given zero or more FontInfos.
     */
    public abstract Typeface createFromFontInfo(
            Context context, CancellationSignal cancellationSignal,
            FontsContractCompat.FontInfo[] fonts, int style);

    /**
     * Create a Typeface from a given family.
     */
    public abstract Typeface createFromFamily(Context context,
            FontResourcesParserCompat.FontFamilyFilesResourceEntry fontFamily, Resources resources, int style);

    /**
     * Create a Typeface from a font resource.
     */
    public Typeface createFromResources(Context context, Resources resources, int id,
            String filePath, int style) {
        // Same staging as createFromStream: copy into a temp file, load from its path, then delete
        // it on every path.
        final File tmpFile = TypefaceCompatUtil.getTempFile(context);
        if (tmpFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyToFile(tmpFile, resources, id)) {
                return null;
            }

            return Typeface.createFromFile(tmpFile.getPath());
        } catch (RuntimeException e) {
            // The font could not be loaded; report no typeface instead of failing.
            return null;
        } finally {
            tmpFile.delete();
        }
    }
}
