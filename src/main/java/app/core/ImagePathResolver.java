package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The file path of an image a screen got back: the crop result's Uri ("cropcamera") or the signature
 * screen's result data ("sign"). A content Uri is copied to a file under the app's files first.
 */
public final class ImagePathResolver {

    private ImagePathResolver() {
    }

    public static String resolvePath(Context context, Intent data, String kind, Uri uri) {
        Uri source = uri != null ? uri : (data != null ? data.getData() : null);
        if (source == null) {
            return null;
        }
        if (source.getScheme() == null || "file".equals(source.getScheme())) {
            return source.getPath();
        }
        File target = new File(context.getFilesDir(), kind + "_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(source);
             OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return target.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
