/*
 * Reads and writes an ImageView's image tint list and tint mode through a nested class that calls
 * the platform accessors directly. Both setters add a step on the Lollipop API level: after the
 * value is set, if the view has a drawable and a non-null tint list, the drawable's state is
 * synced to the view's and the drawable is set back into the view.
 */
package app.core;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.widget.ImageView;

public abstract class ImageViewTintHelper {

    public static ColorStateList getImageTintList(ImageView imageView) {
        return ImageTintImpl.getImageTintList(imageView);
    }

    public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
        return ImageTintImpl.getImageTintMode(imageView);
    }

    public static void setImageTintList(ImageView imageView, ColorStateList tintList) {
        final int sdk = Build.VERSION.SDK_INT;
        ImageTintImpl.setImageTintList(imageView, tintList);

        // The check is an exact match, so this step runs on that single API level and not on later
        // ones.
        if (sdk == Build.VERSION_CODES.LOLLIPOP) {
            // Work around for the fact that {L, native code} doesn't apply the tint when it is
            // set back into the ImageView
            Drawable imageDrawable = imageView.getDrawable();
            // Re-reads the tint list from the view, so passing a null tint list skips the re-apply
            // step.
            boolean hasImageTint = ImageTintImpl.getImageTintList(imageView) != null;
            if (imageDrawable != null && hasImageTint) {
                if (imageDrawable.isStateful()) {
                    // Syncing state before re-setting means the drawable goes back in reflecting
                    // the view's current drawable state.
                    imageDrawable.setState(imageView.getDrawableState());
                }
                imageView.setImageDrawable(imageDrawable);
            }
        }
    }

    public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
        final int sdk = Build.VERSION.SDK_INT;
        ImageTintImpl.setImageTintMode(imageView, tintMode);
        if (sdk == Build.VERSION_CODES.LOLLIPOP) {
            // Work around for the fact that {L, native code} doesn't apply the tint when
            // it is set back into the ImageView
            Drawable imageDrawable = imageView.getDrawable();
            // The tint list is checked, not the mode, so setting a mode on a view without a tint
            // list does nothing extra.
            boolean hasImageTint = ImageTintImpl.getImageTintList(imageView) != null;
            if (imageDrawable != null && hasImageTint) {
                if (imageDrawable.isStateful()) {
                    imageDrawable.setState(imageView.getDrawableState());
                }
                imageView.setImageDrawable(imageDrawable);
            }
        }
    }

    public abstract static class ImageTintImpl {

        @RequiresSdkExtension
        public static ColorStateList getImageTintList(ImageView imageView) {
            return imageView.getImageTintList();
        }

        @RequiresSdkExtension
        public static PorterDuff.Mode getImageTintMode(ImageView imageView) {
            return imageView.getImageTintMode();
        }

        @RequiresSdkExtension
        public static void setImageTintList(ImageView imageView, ColorStateList tintList) {
            imageView.setImageTintList(tintList);
        }

        @RequiresSdkExtension
        public static void setImageTintMode(ImageView imageView, PorterDuff.Mode tintMode) {
            imageView.setImageTintMode(tintMode);
        }
    }
}
