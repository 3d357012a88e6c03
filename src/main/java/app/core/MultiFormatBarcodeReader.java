/*
 * Combines ZXing one-dimensional barcode readers behind a single OneDReader. The constructor
 * builds a fixed array of readers from the hints once. decodeRow tries those readers on a row in
 * array order and returns the first success, and reset forwards to every reader. Because order
 * decides which reader wins, an earlier reader that decodes a row is preferred over a later one.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.BitArray;
import com.google.zxing.oned.CodaBarReader;
import com.google.zxing.oned.Code128Reader;
import com.google.zxing.oned.Code39Reader;
import com.google.zxing.oned.Code93Reader;
import com.google.zxing.oned.ITFReader;
import com.google.zxing.oned.MultiFormatUPCEANReader;
import com.google.zxing.oned.OneDReader;
import com.google.zxing.oned.rss.RSS14Reader;
import com.google.zxing.oned.rss.expanded.RSSExpandedReader;
import com.google.zxing.ReaderException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;


/*
 * Uses the one-dimensional readers selected by the POSSIBLE_FORMATS hint, or all of them
 * when the hint selects none.
 */
public final class MultiFormatBarcodeReader extends OneDReader {

    /**
     * Passed to toArray so the result is typed OneDReader[]. It has length zero and is never
     * filled itself.
     */
    public static final OneDReader[] EMPTY_READERS = new OneDReader[0];

    /**
     * Fixed after construction and tried in this order, so without a format hint UPC/EAN is
     * attempted first.
     */
    public final OneDReader[] readers;

    /**
     * The POSSIBLE_FORMATS value must be a Collection of BarcodeFormat, or reading it fails with a
     * ClassCastException.
     */
    public MultiFormatBarcodeReader(Map<DecodeHintType, ?> hints) {
        Collection<BarcodeFormat> possibleFormats = hints == null ? null :
                (Collection<BarcodeFormat>) hints.get(DecodeHintType.POSSIBLE_FORMATS);
        // Any value at all under ASSUME_CODE_39_CHECK_DIGIT, even Boolean.FALSE, turns on Code 39
        // check-digit checking, because only its presence is tested.
        boolean useCode39CheckDigit = hints != null &&
                hints.get(DecodeHintType.ASSUME_CODE_39_CHECK_DIGIT) != null;
        Collection<OneDReader> readers = new ArrayList<>();
        if (possibleFormats != null) {
            // One MultiFormatUPCEANReader handles all four UPC/EAN formats, so it is added only once.
            if (possibleFormats.contains(BarcodeFormat.EAN_13) ||
                    possibleFormats.contains(BarcodeFormat.UPC_A) ||
                    possibleFormats.contains(BarcodeFormat.EAN_8) ||
                    possibleFormats.contains(BarcodeFormat.UPC_E)) {
                readers.add(new MultiFormatUPCEANReader(hints));
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_39)) {
                readers.add(new Code39Reader(useCode39CheckDigit));
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_93)) {
                readers.add(new Code93Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.CODE_128)) {
                readers.add(new Code128Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.ITF)) {
                readers.add(new ITFReader());
            }
            if (possibleFormats.contains(BarcodeFormat.CODABAR)) {
                readers.add(new CodaBarReader());
            }
            if (possibleFormats.contains(BarcodeFormat.RSS_14)) {
                readers.add(new RSS14Reader());
            }
            if (possibleFormats.contains(BarcodeFormat.RSS_EXPANDED)) {
                readers.add(new RSSExpandedReader());
            }
        }
        // Empty when the hints are null, carry no POSSIBLE_FORMATS, or list only formats that none
        // of these readers handles; a set holding just QR_CODE adds nothing above, so all eight
        // readers are used.
        if (readers.isEmpty()) {
            readers.add(new MultiFormatUPCEANReader(hints));
            readers.add(new Code39Reader());
            readers.add(new CodaBarReader());
            readers.add(new Code93Reader());
            readers.add(new Code128Reader());
            readers.add(new ITFReader());
            readers.add(new RSS14Reader());
            readers.add(new RSSExpandedReader());
        }
        this.readers = readers.toArray(EMPTY_READERS);
    }

    @Override
    public void reset() {
        // Resets each reader, so readers that keep data across rows, such as the RSS ones, start
        // fresh.
        for (OneDReader reader : readers) {
            reader.reset();
        }
    }

    @Override
    public Result decodeRow(int rowNumber, BitArray row, Map<DecodeHintType,?> hints)
            throws NotFoundException {
        for (OneDReader reader : readers) {
            try {
                // The first reader to decode the row wins. A ReaderException, the base of ZXing's
                // not-found, checksum and format failures, only moves the loop on to the next
                // reader, and its details are dropped.
                return reader.decodeRow(rowNumber, row, hints);
            } catch (ReaderException re) {
                // continue
            }
        }

        // Reached only when every reader failed on this row; the constructor never leaves the
        // array empty.
        throw NotFoundException.getNotFoundInstance();
    }

}
