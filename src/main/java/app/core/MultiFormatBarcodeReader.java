package app.core;

import com.google.zxing.NotFoundException;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import app.core.jk;
import app.core.kk;
import app.core.lk;
import app.core.n8;
import app.core.ru;

/*
 * Uses the one-dimensional readers selected by the POSSIBLE_FORMATS hint, or all of them
 * when the hint selects none.
 */
public final class MultiFormatBarcodeReader extends BarcodeDecoder {

    /**
     * Passed to toArray so the result is typed BarcodeDecoder[]. It has length zero and is never
     * filled itself.
     */
    public static final BarcodeDecoder[] EMPTY_READERS = new BarcodeDecoder[0];

    public final BarcodeDecoder[] readers;

    /**
     * The POSSIBLE_FORMATS value must be a Collection of n8, or reading it fails with a
     * ClassCastException.
     */
    public MultiFormatBarcodeReader(Map<ru, ?> hints) {
        Collection<n8> possibleFormats = hints == null ? null :
                (Collection<n8>) hints.get(ru.POSSIBLE_FORMATS);
        // Only the key's presence counts, so a value of Boolean.FALSE still enables the check
        // digit.
        boolean useCode39CheckDigit = hints != null &&
                hints.get(ru.ASSUME_CODE_39_CHECK_DIGIT) != null;
        Collection<BarcodeDecoder> readers = new ArrayList<>();
        if (possibleFormats != null) {
            // One UpcEanReader handles all four UPC/EAN formats, so it is added only once.
            if (possibleFormats.contains(n8.EAN_13) ||
                    possibleFormats.contains(n8.UPC_A) ||
                    possibleFormats.contains(n8.EAN_8) ||
                    possibleFormats.contains(n8.UPC_E)) {
                readers.add(new UpcEanReader(hints));
            }
            if (possibleFormats.contains(n8.CODE_39)) {
                readers.add(new kk(useCode39CheckDigit));
            }
            if (possibleFormats.contains(n8.CODE_93)) {
                readers.add(new lk());
            }
            if (possibleFormats.contains(n8.CODE_128)) {
                readers.add(new jk());
            }
            if (possibleFormats.contains(n8.ITF)) {
                readers.add(new ItfReader());
            }
            if (possibleFormats.contains(n8.CODABAR)) {
                readers.add(new CodabarReader());
            }
            if (possibleFormats.contains(n8.RSS_14)) {
                readers.add(new Rss14Reader());
            }
            if (possibleFormats.contains(n8.RSS_EXPANDED)) {
                readers.add(new RssExpandedReader());
            }
        }
        // The fallback uses a different order, with Codabar before lk. It also builds kk without
        // the check-digit flag, so that hint is ignored here.
        if (readers.isEmpty()) {
            readers.add(new UpcEanReader(hints));
            readers.add(new kk());
            readers.add(new CodabarReader());
            readers.add(new lk());
            readers.add(new jk());
            readers.add(new ItfReader());
            readers.add(new Rss14Reader());
            readers.add(new RssExpandedReader());
        }
        this.readers = readers.toArray(EMPTY_READERS);
    }

    @Override
    public void reset() {
        for (BarcodeDecoder reader : readers) {
            reader.reset();
        }
    }

    @Override
    public DecodeResult decode(int rowNumber, BitRow row, Map<ru,?> hints)
            throws NotFoundException {
        // Readers are tried in array order and the first success is returned. A ReaderException
        // from one reader only moves on to the next.
        for (BarcodeDecoder reader : readers) {
            try {
                return reader.decode(rowNumber, row, hints);
            } catch (ReaderException re) {
                // continue
            }
        }

        // Reached only when every reader has failed on this row.
        throw NotFoundException.a();
    }

}
