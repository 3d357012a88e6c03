/*
 * Reads a text file line by line, handing each line's processing to LineReader with a chosen
 * charset.
 */
package app.core;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public abstract class TextFileReader extends BaseReader {
    /**
     * Opening the stream throws FileNotFoundException before any line is read when the file is
     * missing.
     */
    public static final void readLines(File file, Charset charSet, ResultData result) throws FileNotFoundException {
        LineReader.forEachLine(new BufferedReader(new InputStreamReader(new FileInputStream(file), charSet)), result);
    }

    /**
     * Only bit 0 of mask changes the outcome; e.g. mask 3 reads as UTF-8, mask 2 keeps the given
     * charset, and defaultMask is never read.
     */
    public static void readLinesDefaultCharset(File file, Charset charset, ResultData result,
                                               final int mask, Object defaultMask) throws FileNotFoundException {
        // bit 0 of the mask selects UTF-8 instead of the given charset
        if ((mask & 1) != 0) {
            charset = Charsets.UTF_8;
        }
        readLines(file, charset, result);
    }
}
