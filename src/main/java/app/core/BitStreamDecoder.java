/*
 * Turns the corrected data bytes of a QR symbol into text. It reads a 4-bit mode indicator, then
 * that mode's payload, over and over until a terminator appears or fewer than 4 bits remain.
 * decode owns one BitSource and one StringBuilder, and each segment decoder reads from the first
 * and appends to the second in turn, so segments must be read strictly in stream order. ECI, FNC1
 * and structured-append segments set state for later segments: the ECI charset is used for BYTE
 * text and the FNC1 flag for ALPHANUMERIC. Malformed or short input ends in a FormatException.
 */
package app.core;

import com.google.zxing.FormatException;
import com.google.zxing.common.BitSource;
import com.google.zxing.common.CharacterSetECI;
import com.google.zxing.common.DecoderResult;
import com.google.zxing.common.StringUtils;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Mode;
import com.google.zxing.qrcode.decoder.Version;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public abstract class BitStreamDecoder {
    /**
     * Index i holds the character for value i, 45 in all; decodeNumeric also relies on indexes 0
     * to 9 being the digits '0' to '9'.
     */
    public static final char[] ALPHANUMERIC_CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ $%*+-./:".toCharArray();

    /**
     * Returns a DecoderResult holding the raw input and the joined text. It also holds the BYTE
     * segments' raw bytes (null if there were none), the level's name (null for a null ecLevel),
     * and the structured-append sequence and parity, both -1 if no such header appeared.
     */
    public static DecoderResult decode(byte[] byteArray, Version version, ErrorCorrectionLevel ecLevel, Map hints) throws FormatException {
        BitSource bits = new BitSource(byteArray);
        StringBuilder result = new StringBuilder(50);
        List byteSegments = new ArrayList(1);
        int symbolSequence = -1;
        int parityData = -1;
        boolean symbologyModifier = false;
        CharacterSetECI currentCharacterSetECI = null;
        Mode mode = null;
        do {
            try {
                // Fewer than 4 bits left counts as a terminator, so a stream may end without an
                // explicit terminator code.
                mode = bits.available() < 4 ? Mode.TERMINATOR : Mode.forBits(bits.readBits(4));
                switch (mode) {
                    case TERMINATOR:
                        break;
                    case FNC1_FIRST_POSITION:
                    case FNC1_SECOND_POSITION:
                        // The flag stays set for the rest of the stream and changes how every
                        // later ALPHANUMERIC segment treats '%'.
                        symbologyModifier = true;
                        break;
                    case STRUCTURED_APPEND:
                        // Structured append needs two full bytes, sequence then parity; a shorter
                        // remainder is a format error rather than a partial read.
                        if (bits.available() < 16) {
                            throw FormatException.getFormatInstance();
                        }
                        int symbolSequence2 = bits.readBits(8);
                        int parityData2 = bits.readBits(8);
                        symbolSequence = symbolSequence2;
                        parityData = parityData2;
                        break;
                    case ECI:
                        int value = readEci(bits);
                        // The ECI stays in force for every later BYTE segment until another ECI
                        // replaces it; a value with no known charset is rejected.
                        currentCharacterSetECI = CharacterSetECI.getCharacterSetECIByValue(value);
                        if (currentCharacterSetECI == null) {
                            throw FormatException.getFormatInstance();
                        }
                        break;
                    case HANZI:
                        // HANZI carries a 4-bit subset before the count, and only subset 1 is
                        // decoded into text, as GB2312.
                        int subset = bits.readBits(4);
                        int countHanzi = bits.readBits(mode.getCharacterCountBits(version));
                        if (subset == 1) {
                            decodeHanzi(bits, result, countHanzi);
                            break;
                        } else {
                            break;
                        }
                    default:
                        // The width of the count field depends on both mode and version, so
                        // version must match the symbol the bytes came from.
                        int count = bits.readBits(mode.getCharacterCountBits(version));
                        switch (mode) {
                            case NUMERIC:
                                decodeNumeric(bits, result, count);
                                // continue in a do-while jumps to the loop condition, so the mode
                                // is still tested for TERMINATOR before the next segment.
                                continue;
                            case ALPHANUMERIC:
                                decodeAlphanumeric(bits, result, count, symbologyModifier);
                                continue;
                            case BYTE:
                                decodeByteSegment(bits, result, count, currentCharacterSetECI, byteSegments, hints);
                                continue;
                            case KANJI:
                                decodeKanji(bits, result, count);
                                continue;
                            default:
                                throw FormatException.getFormatInstance();
                        }
                }
            } catch (IllegalArgumentException e) {
                // Reads signal bad input with IllegalArgumentException, for example a mode value
                // Mode.forBits does not know; mapping it here means callers only ever see
                // FormatException.
                throw FormatException.getFormatInstance();
            }
        } while (mode != Mode.TERMINATOR);
        DecoderResult decoderResult = new DecoderResult(byteArray, result.toString(), byteSegments.isEmpty() ? null : byteSegments, ecLevel == null ? null : ecLevel.toString(), symbolSequence, parityData);
        return decoderResult;
    }

    /**
     * Maps a 0-based value to its character; 45 or more is a format error. Callers pass only
     * quotients and remainders of non-negative bit reads.
     */
    public static char toAlphanumericChar(int value) throws FormatException {
        char[] cArr = ALPHANUMERIC_CHARS;
        if (value >= cArr.length) {
            throw FormatException.getFormatInstance();
        }
        return cArr[value];
    }

    /**
     * Decodes count characters packed two per 11 bits, with a trailing 6-bit group when count is
     * odd. If FNC1 is in effect it then rewrites '%', but only within the text this call appended
     * after start.
     */
    public static void decodeAlphanumeric(BitSource bits, StringBuilder result, int count, boolean fc1InEffect) throws FormatException {
        int start = result.length();
        while (count > 1) {
            if (bits.available() < 11) {
                throw FormatException.getFormatInstance();
            }
            // Two characters are encoded as first*45+second; for example 779 gives 779/45=17 ('H')
            // and 779%45=14 ('E'). Values of 2025 or more give a first index of 45 and are
            // rejected by toAlphanumericChar.
            int nextTwoCharsBits = bits.readBits(11);
            result.append(toAlphanumericChar(nextTwoCharsBits / 45));
            result.append(toAlphanumericChar(nextTwoCharsBits % 45));
            count -= 2;
        }
        if (count == 1) {
            if (bits.available() < 6) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(bits.readBits(6)));
        }
        if (fc1InEffect) {
            // With FNC1, "%%" stands for a literal '%' and a single '%' for the group separator
            for (int i = start; i < result.length(); i++) {
                if (result.charAt(i) == '%') {
                    if (i < result.length() - 1 && result.charAt(i + 1) == '%') {
                        // After the second '%' is deleted, the loop's i++ steps past the kept '%'.
                        // So "%%%" becomes '%' followed by char 29.
                        result.deleteCharAt(i + 1);
                    } else {
                        result.setCharAt(i, (char) 29);
                    }
                }
            }
        }
    }

    /**
     * Reads count whole bytes and decodes them with the active ECI charset, or without one, with
     * the charset StringUtils.guessEncoding picks from the bytes and hints. It also records the
     * raw bytes in byteSegments.
     */
    public static void decodeByteSegment(BitSource bits, StringBuilder result, int count, CharacterSetECI currentCharacterSetECI, Collection byteSegments, Map hints) throws FormatException {
        // count << 3 is count*8, the bit length needed; checking it up front avoids reading part
        // of a segment before failing.
        if (count << 3 > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] readBytes = new byte[count];
        for (int i = 0; i < count; i++) {
            readBytes[i] = (byte) bits.readBits(8);
        }
        String encoding = currentCharacterSetECI == null ? StringUtils.guessEncoding(readBytes, hints) : currentCharacterSetECI.name();
        try {
            result.append(new String(readBytes, encoding));
            // Raw bytes are recorded only after the text decode succeeds, so an unsupported
            // charset leaves byteSegments unchanged.
            byteSegments.add(readBytes);
        } catch (UnsupportedEncodingException uee) {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Each character is 13 bits that compact a two-byte Shift_JIS code; the bytes for all
     * characters are gathered first and decoded in one call.
     */
    public static void decodeKanji(BitSource bits, StringBuilder result, int count) throws FormatException {
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[count * 2];
        int offset = 0;
        while (count > 0) {
            int twoBytes = bits.readBits(13);
            // The high byte is value/192 and the low byte value%192. For example 0 gives 0x0000,
            // which is below 7936 (0x1F00), so adding 33088 (0x8140) yields bytes 0x81 0x40.
            int assembledTwoBytes = ((twoBytes / 192) << 8) | (twoBytes % 192);
            // Shift back into the Shift_JIS two-byte ranges
            if (assembledTwoBytes < 7936) {
                assembledTwoBytes += 33088;
            } else {
                assembledTwoBytes += 49472;
            }
            // The high byte is written first, then the low byte.
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }
        try {
            result.append(new String(buffer, "SJIS"));
        } catch (UnsupportedEncodingException uee) {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Same scheme as decodeKanji but with a radix of 96 and different offsets, decoded as GB2312.
     */
    public static void decodeHanzi(BitSource bits, StringBuilder result, int count) throws FormatException {
        if (count * 13 > bits.available()) {
            throw FormatException.getFormatInstance();
        }
        byte[] buffer = new byte[count * 2];
        int offset = 0;
        while (count > 0) {
            int twoBytes = bits.readBits(13);
            // For example 0 gives 0x0000, below 2560 (0x0A00), so adding 41377 (0xA1A1) yields
            // bytes 0xA1 0xA1.
            int assembledTwoBytes = ((twoBytes / 96) << 8) | (twoBytes % 96);
            // Shift back into the GB2312 two-byte ranges
            if (assembledTwoBytes < 2560) {
                assembledTwoBytes += 41377;
            } else {
                assembledTwoBytes += 42657;
            }
            buffer[offset] = (byte) (assembledTwoBytes >> 8);
            buffer[offset + 1] = (byte) assembledTwoBytes;
            offset += 2;
            count--;
        }
        try {
            result.append(new String(buffer, "GB2312"));
        } catch (UnsupportedEncodingException uee) {
            throw FormatException.getFormatInstance();
        }
    }

    /**
     * Decodes count digits in groups of three per 10 bits, then a remainder of two digits in 7
     * bits or one in 4 bits. Each group must fit its digit count, so 10 bits above 999 are
     * rejected.
     */
    public static void decodeNumeric(BitSource bits, StringBuilder result, int count) throws FormatException {
        while (count >= 3) {
            if (bits.available() < 10) {
                throw FormatException.getFormatInstance();
            }
            int threeDigitsBits = bits.readBits(10);
            if (threeDigitsBits >= 1000) {
                throw FormatException.getFormatInstance();
            }
            // toAlphanumericChar serves for digits because indexes 0 to 9 are '0' to '9'; for
            // example 123 appends '1', '2', '3'.
            result.append(toAlphanumericChar(threeDigitsBits / 100));
            result.append(toAlphanumericChar((threeDigitsBits / 10) % 10));
            result.append(toAlphanumericChar(threeDigitsBits % 10));
            count -= 3;
        }
        // After the loop count is 0, 1 or 2; the two-digit case returns so the one-digit check is
        // not reached.
        if (count == 2) {
            if (bits.available() < 7) {
                throw FormatException.getFormatInstance();
            }
            int twoDigitsBits = bits.readBits(7);
            if (twoDigitsBits >= 100) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(twoDigitsBits / 10));
            result.append(toAlphanumericChar(twoDigitsBits % 10));
            return;
        }
        if (count == 1) {
            if (bits.available() < 4) {
                throw FormatException.getFormatInstance();
            }
            int digitBits = bits.readBits(4);
            if (digitBits >= 10) {
                throw FormatException.getFormatInstance();
            }
            result.append(toAlphanumericChar(digitBits));
        }
    }

    // ECI designators are one, two or three bytes long, flagged by the leading bits
    public static int readEci(BitSource bits) throws FormatException {
        int firstByte = bits.readBits(8);
        // A clear top bit means a one-byte value held in the low 7 bits.
        if ((firstByte & 128) == 0) {
            return firstByte & 127;
        }
        if ((firstByte & 192) == 128) {
            int secondByte = bits.readBits(8);
            // Top bits 10 give a 14-bit value from the low 6 bits and the next byte; for example
            // 0x81 then 0x00 gives (1<<8)|0 = 256.
            return ((firstByte & 63) << 8) | secondByte;
        }
        if ((firstByte & 224) == 192) {
            int secondThirdByte = bits.readBits(16);
            // Top bits 110 give a 21-bit value from the low 5 bits and the next two bytes.
            return ((firstByte & 31) << 16) | secondThirdByte;
        }
        // A first byte starting with 111 has no defined length and is rejected.
        throw FormatException.getFormatInstance();
    }
}
