// Stand-in for the maker's cropper screen (Android-Image-Cropper's CropImageActivity): shows the
// source image with a crop window, crops and resizes it, writes a JPEG and returns its Uri.
package com.vdoers.cropper;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Button;
import android.widget.LinearLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class CropImageActivity extends Activity {
    private CropImageView cropView;
    private Bitmap source;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle options = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        try {
            source = load((Uri) options.getParcelable(CropImage.EXTRA_SOURCE));
        } catch (Exception e) {
            finishWith(null, e);
            return;
        }
        String guidelines = options.getString(CropImage.EXTRA_GUIDELINES, CropImageView.Guidelines.ON_TOUCH.name());
        cropView = new CropImageView(this, source, CropImageView.Guidelines.valueOf(guidelines),
                options.getInt(CropImage.EXTRA_ASPECT_X), options.getInt(CropImage.EXTRA_ASPECT_Y));
        Button crop = new Button(this);
        crop.setText("Crop");
        crop.setOnClickListener(v -> crop(options.getInt(CropImage.EXTRA_REQ_WIDTH), options.getInt(CropImage.EXTRA_REQ_HEIGHT)));
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(cropView, new LinearLayout.LayoutParams(-1, 0, 1f));
        root.addView(crop, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }

    /** Decodes the image, sampled down so that its longer side stays within 4096 px. */
    private Bitmap load(Uri uri) throws Exception {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        while (Math.max(bounds.outWidth, bounds.outHeight) / (opts.inSampleSize == 0 ? 1 : opts.inSampleSize) > 4096) {
            opts.inSampleSize = opts.inSampleSize == 0 ? 2 : opts.inSampleSize * 2;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            Bitmap bitmap = BitmapFactory.decodeStream(in, null, opts);
            if (bitmap == null) throw new IllegalArgumentException("Cannot decode image " + uri);
            return bitmap;
        }
    }

    /** Cuts the crop window out, shrinks it to fit inside the requested size and saves it. */
    private void crop(int reqWidth, int reqHeight) {
        try {
            Rect r = cropView.getCropRect();
            Bitmap out = Bitmap.createBitmap(source, r.left, r.top, r.width(), r.height());
            if (reqWidth > 0 && reqHeight > 0 && (out.getWidth() > reqWidth || out.getHeight() > reqHeight)) {
                float scale = Math.min((float) reqWidth / out.getWidth(), (float) reqHeight / out.getHeight());
                out = Bitmap.createScaledBitmap(out, Math.max(1, Math.round(out.getWidth() * scale)),
                        Math.max(1, Math.round(out.getHeight() * scale)), true);
            }
            File file = File.createTempFile("cropped", ".jpg", getCacheDir());
            try (FileOutputStream os = new FileOutputStream(file)) {
                out.compress(Bitmap.CompressFormat.JPEG, 90, os);
            }
            finishWith(Uri.fromFile(file), null);
        } catch (Exception e) {
            finishWith(null, e);
        }
    }

    private void finishWith(Uri uri, Exception error) {
        Intent result = new Intent().putExtra(CropImage.EXTRA_RESULT_URI, uri).putExtra(CropImage.EXTRA_RESULT_ERROR, error);
        setResult(error == null ? RESULT_OK : CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE, result);
        finish();
    }
}
