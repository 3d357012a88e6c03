package app.core;

import android.content.Context;

import java.io.File;

/** Where and at what size the camera screens keep their photos. */
public final class CameraFileHelper {
    private static String imageDirectory;
    private static int imageWidth;
    private static int imageHeight;

    private CameraFileHelper() {
    }

    public static void setImageDirectory(String directory) {
        imageDirectory = directory;
    }

    public static void setImageSize(int width, int height) {
        imageWidth = width;
        imageHeight = height;
    }

    /** Deletes a photo file; true when it is gone. */
    public static boolean deleteFile(Context context, String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
