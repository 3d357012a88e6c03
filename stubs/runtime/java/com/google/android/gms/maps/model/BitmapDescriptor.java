// Run-time stand-in for play-services-maps' BitmapDescriptor (the real one wraps an object of the
// Play-services app): a marker icon given as a bitmap or a drawable resource.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public final class BitmapDescriptor {
    private final Bitmap bitmap;
    private final int resourceId;

    BitmapDescriptor(Bitmap bitmap, int resourceId) {
        this.bitmap = bitmap;
        this.resourceId = resourceId;
    }

    /** The icon's pixels; a resource is drawn at its intrinsic size (stand-in only, for the map view). */
    public Bitmap toBitmap(Resources resources) {
        if (bitmap != null) return bitmap;
        Drawable drawable = resources.getDrawable(resourceId, null);
        Bitmap out = Bitmap.createBitmap(Math.max(1, drawable.getIntrinsicWidth()),
                Math.max(1, drawable.getIntrinsicHeight()), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, out.getWidth(), out.getHeight());
        drawable.draw(new Canvas(out));
        return out;
    }
}
