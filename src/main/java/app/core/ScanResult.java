package app.core;

/** A barcode scan's result (zxing IntentResult's role): the scanned text, null when cancelled. */
public class ScanResult {
    private final String contents;

    public ScanResult(String contents) {
        this.contents = contents;
    }

    public String getContents() {
        return contents;
    }
}
