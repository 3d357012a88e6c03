package app.core;

/** One picture of an image grid: its label and its location (file path or URL). */
public interface ImageItem {
    String getName();

    String getPath();
}
