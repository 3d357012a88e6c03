/*
 * Builds barcode decoders for the journeyapps scanner from settings given at construction.
 * createDecoder merges the scanner's base hints with this factory's hints, formats and character
 * set into a new map. It configures a fresh MultiFormatReader with that map and wraps the reader
 * in a decoder chosen by readerMode. Each call yields a new reader and decoder, and the stored
 * collection and map are only read.
 */
package app.core;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.journeyapps.barcodescanner.Decoder;
import com.journeyapps.barcodescanner.DecoderFactory;
import com.journeyapps.barcodescanner.InvertedDecoder;
import com.journeyapps.barcodescanner.MixedDecoder;
import java.util.Collection;
import java.util.EnumMap;
import java.util.Map;

public class ReaderFactory implements DecoderFactory {
    private Collection<BarcodeFormat> decodeFormats;
    private Map<DecodeHintType, ?> hints;
    private String characterSet;
    /**
     * Public, so it can be changed between createDecoder calls; 1 selects MixedDecoder and 2
     * InvertedDecoder.
     */
    public int readerMode;

    /**
     * With this constructor every field is null and readerMode is 0. createDecoder then uses only the
     * base hints and a plain Decoder.
     */
    public ReaderFactory() {
    }

    /**
     * The collection and map are kept by reference, so later changes by the caller show up in
     * decoders created afterwards.
     */
    public ReaderFactory(Collection<BarcodeFormat> decodeFormats, Map<DecodeHintType, ?> hints, String characterSet, int matrixReaderModes) {
        this.decodeFormats = decodeFormats;
        this.hints = hints;
        this.characterSet = characterSet;
        this.readerMode = matrixReaderModes;
    }

    @Override // com.journeyapps.barcodescanner.DecoderFactory
    public Decoder createDecoder(Map<DecodeHintType, ?> baseHints) {
        // A fresh map leaves baseHints unmodified.
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.putAll(baseHints);
        Map<DecodeHintType, ?> map = this.hints;
        if (map != null) {
            // Later puts overwrite earlier ones, so this.hints beats the base hints, and
            // decodeFormats and characterSet beat both. For example, a base CHARACTER_SET of
            // "ISO-8859-1" with characterSet "UTF-8" ends as "UTF-8".
            hints.putAll(map);
        }
        Collection<BarcodeFormat> collection = this.decodeFormats;
        if (collection != null) {
            hints.put(DecodeHintType.POSSIBLE_FORMATS, collection);
        }
        String characterSet = this.characterSet;
        if (characterSet != null) {
            hints.put(DecodeHintType.CHARACTER_SET, characterSet);
        }
        MultiFormatReader multiFormatReader = new MultiFormatReader();
        multiFormatReader.setHints(hints);
        switch (this.readerMode) {
            case 1:
                return new MixedDecoder(multiFormatReader);
            case 2:
                return new InvertedDecoder(multiFormatReader);
            // Any readerMode other than 1 or 2 falls back to a plain Decoder.
            default:
                return new Decoder(multiFormatReader);
        }
    }
}
