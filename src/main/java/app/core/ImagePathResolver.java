package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.vdoers.cropper.CropImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/** The file path of a cropped photo or a saved signature, as the upload queue needs it. */
public final class ImagePathResolver {

    private ImagePathResolver() {
    }

    /**
     * mode "sign": the signature pad's result (data's Uri); "cropcamera"/"snap": the cropped image
     * (uri, else the crop result in data). A content Uri is copied into the app's files so that the
     * path stays readable until the upload. Null when there is no image or when
     * it cannot be copied; a partial copy is deleted.
     */
    public static String resolvePath(Context context, Intent data, String mode, Uri uri) {
        Uri source = uri;
        if (source == null && data != null) {
            if ("sign".equals(mode)) {
                source = data.getData();
            } else if (CropImage.getActivityResult(data) != null) {
                source = CropImage.getActivityResult(data).getUri();
            }
        }
        if (source == null) {
            return null;
        }
        if (source.getScheme() == null || "file".equals(source.getScheme())) {
            return source.getPath();
        }
        File dir = new File(context.getFilesDir(), "case_images");
        File file = new File(dir, mode + "_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = context.getContentResolver().openInputStream(source)) {
            dir.mkdirs();
            try (OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }
}
