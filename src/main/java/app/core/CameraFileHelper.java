package app.core;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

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

    /** Where the camera writes its next JPEG (image directory under app files), shared with the camera app through the FileProvider. */
    public static Uri createImageUri(Context context) {
        File dir = new File(context.getExternalFilesDir(null), imageDirectory == null ? "images" : imageDirectory);
        dir.mkdirs();
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        return FileProvider.getUriForFile(context, context.getPackageName() + ".provider", file);
    }
}
