// Run-time stand-in for play-services-maps' GoogleMap (the real one needs the Play-services app):
// records the markers, lines, camera and settings a screen gives it and draws them on the
// SupportMapFragment's plain view (Web Mercator projection around the camera target).
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {
    public interface CancelableCallback {
        void onFinish();

        void onCancel();
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markerOptions = new ArrayList<>();
    private final List<Marker> markers = new ArrayList<>();
    private final List<PolylineOptions> lineOptions = new ArrayList<>();
    private final List<Polyline> lines = new ArrayList<>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraPosition camera;
    private boolean myLocationEnabled;
    private InfoWindowAdapter infoWindowAdapter;

    GoogleMap(View view) {
        this.view = view;
    }

    public final Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, view::invalidate);
        markerOptions.add(options);
        markers.add(marker);
        view.invalidate();
        return marker;
    }

    public final Polyline addPolyline(PolylineOptions options) {
        Polyline line = new Polyline(options);
        lineOptions.add(options);
        lines.add(line);
        view.invalidate();
        return line;
    }

    /** Stand-in only, for reading back what a screen drew. */
    public final List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    /** Stand-in only, for reading back what a screen drew. */
    public final List<Polyline> getPolylines() {
        return new ArrayList<>(lines);
    }

    public final void clear() {
        markerOptions.clear();
        markers.clear();
        lineOptions.clear();
        lines.clear();
        view.invalidate();
    }

    public final void moveCamera(CameraUpdate update) {
        camera = update.position;
        view.invalidate();
    }

    /** Moves at once; the callback hears onFinish on the main thread. */
    public final void animateCamera(CameraUpdate update, CancelableCallback callback) {
        moveCamera(update);
        if (callback != null) new Handler(Looper.getMainLooper()).post(callback::onFinish);
    }

    public final CameraPosition getCameraPosition() {
        return camera != null ? camera : CameraPosition.fromLatLngZoom(new LatLng(0, 0), 2);
    }

    public final UiSettings getUiSettings() {
        return uiSettings;
    }

    public final void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
        view.invalidate();
    }

    public final boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public final void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    void draw(Canvas canvas, View on) {
        float dp = on.getResources().getDisplayMetrics().density;
        canvas.drawColor(Color.rgb(242, 239, 233));
        paint.setStrokeWidth(1);
        paint.setColor(Color.rgb(220, 216, 208));
        for (float x = 0; x < on.getWidth(); x += 64 * dp) canvas.drawLine(x, 0, x, on.getHeight(), paint);
        for (float y = 0; y < on.getHeight(); y += 64 * dp) canvas.drawLine(0, y, on.getWidth(), y, paint);
        // Until the camera is moved, drawing centres on the first marker at zoom 13 while
        // getCameraPosition still gives the default. The real map never moves its camera on its
        // own.
        CameraPosition cam = camera != null ? camera : markerOptions.isEmpty() ? getCameraPosition()
                : CameraPosition.fromLatLngZoom(markerOptions.get(0).getPosition(), 13);
        paint.setStyle(Paint.Style.STROKE);
        for (PolylineOptions line : lineOptions) {
            Path path = new Path();
            for (LatLng p : line.getPoints()) {
                PointF s = toScreen(p, cam, on, dp);
                if (path.isEmpty()) path.moveTo(s.x, s.y);
                else path.lineTo(s.x, s.y);
            }
            paint.setColor(line.getColor());
            paint.setStrokeWidth(line.getWidth());
            canvas.drawPath(path, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12 * dp);
        for (MarkerOptions m : markerOptions) {
            if (m.getPosition() == null || !m.isVisible()) continue;
            PointF s = toScreen(m.getPosition(), cam, on, dp);
            if (m.getIcon() != null) {
                Bitmap icon = m.getIcon().toBitmap(on.getResources());
                canvas.drawBitmap(icon, s.x - icon.getWidth() / 2f, s.y - icon.getHeight(), null);
            } else {
                paint.setColor(Color.rgb(234, 67, 53));
                canvas.drawCircle(s.x, s.y - 14 * dp, 8 * dp, paint);
                Path pin = new Path();
                pin.moveTo(s.x - 7 * dp, s.y - 11 * dp);
                pin.lineTo(s.x + 7 * dp, s.y - 11 * dp);
                pin.lineTo(s.x, s.y);
                canvas.drawPath(pin, paint);
                if (m.getTitle() != null && m.getTitle().length() <= 40) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(m.getTitle(), s.x, s.y + 14 * dp, paint);
                }
            }
        }
        Location me = myLocationEnabled ? lastKnownLocation(on.getContext()) : null;
        if (me != null) {
            PointF s = toScreen(new LatLng(me.getLatitude(), me.getLongitude()), cam, on, dp);
            paint.setColor(Color.WHITE);
            canvas.drawCircle(s.x, s.y, 8 * dp, paint);
            paint.setColor(Color.rgb(66, 133, 244));
            canvas.drawCircle(s.x, s.y, 6 * dp, paint);
        }
    }

    private static Location lastKnownLocation(Context context) {
        try {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return null;
        }
    }

    private static PointF toScreen(LatLng p, CameraPosition cam, View on, float dp) {
        double world = 256 * dp * Math.pow(2, cam.zoom);
        return new PointF((float) ((mercatorX(p) - mercatorX(cam.target)) * world) + on.getWidth() / 2f,
                (float) ((mercatorY(p) - mercatorY(cam.target)) * world) + on.getHeight() / 2f);
    }

    private static double mercatorX(LatLng p) {
        return (p.longitude + 180) / 360;
    }

    private static double mercatorY(LatLng p) {
        double s = Math.sin(Math.toRadians(Math.max(-85, Math.min(85, p.latitude))));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }
}
