package app.core;

/** One picture of the image grid: its caption and the path or URL it loads from. */
public class ImageItem {
    private final String name;
    private final String path;

    public ImageItem(String name, String path) {
        this.name = name;
        this.path = path;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }
}
