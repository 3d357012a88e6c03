// Run-time stand-in for play-services-maps' SupportMapFragment (the real one needs the
// Play-services app): a plain view that draws the GoogleMap's markers and lines, and hands the
// map to getMapAsync callbacks on the main thread.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public class SupportMapFragment extends Fragment {
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<OnMapReadyCallback> waiting = new ArrayList<>();
    private GoogleMap map;

    public SupportMapFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MapSurface surface = new MapSurface(inflater.getContext());
        map = new GoogleMap(surface);
        surface.map = map;
        for (OnMapReadyCallback callback : waiting) getMapAsync(callback);
        waiting.clear();
        return surface;
    }

    public void getMapAsync(OnMapReadyCallback callback) {
        if (map == null) waiting.add(callback);
        else main.post(() -> callback.onMapReady(map));
    }

    static final class MapSurface extends View {
        GoogleMap map;

        MapSurface(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            if (map != null) map.draw(canvas, this);
        }
    }
}
