package mivaren.com.hdfc.activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;

import mivaren.com.hdfc.uat.R;

import java.io.IOException;
import java.util.List;

import app.core.AppConstants;
import app.core.AppUtils;
import androidx.core.content.ContextCompat;

public class MapActivity extends NavigationDrawerActivity implements OnMapReadyCallback, View.OnClickListener {
    private ImageView imgBack;
    private TextView tvHeader;
    private String address;

    /*
     * Method to initialize all views
     * */
    private void initViews() {
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        // onMapReady reads address. The callback runs on the main thread, so it cannot run before
        // this onCreate finishes, and setupNavigation has set address by then.
        mapFragment.getMapAsync(this);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
    }

    /*
     * Method to set header title and read the address to show
     * */
    private void setupNavigation() {
        tvHeader.setText(R.string.address);
        Intent intent = getIntent();
        address = intent.getStringExtra(AppConstants.ADDRESS);
    }

    /*
     * Method to set listeners for views
     * */
    private void setListeners() {
        imgBack.setOnClickListener(this);
    }


    public LatLng geocodeAddress(Context context, String strAddress) {
        Geocoder coder = new Geocoder(context);
        List<Address> address;
        LatLng latLng = null;
        try {
            // Asks for up to five matches and uses only the first. Returns null when there is no
            // match or when the lookup throws IOException.
            address = coder.getFromLocationName(strAddress, 5);
            if (address == null || address.isEmpty()) {
                return null;
            }
            Address location = address.get(0);
            latLng = new LatLng(location.getLatitude(), location.getLongitude());
        } catch (IOException e) {
            e.getMessage();
        }
        return latLng;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /*
     * Method click listeners
     * */
    @Override
    public void onClick(View view) {
        AppUtils.disableClickTemporarily(view);
        if (view.getId() == R.id.img_back) {
            onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_optimization_maps, frameContainer);
        MyApplication.pushActivity(this);
        initViews();
        setListeners();
        setupNavigation();
    }

    /*
     * Method to show the address on the map, falling back to the user's location
     * */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        //Clear all the markers in the google map
        googleMap.clear();
        /*
         * A location permission is required to show the user's location */
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(this, Manifest
                .permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            // Show the current location in Google Map
            googleMap.setMyLocationEnabled(true);
        }
        // The geocoder may ask a server, so the lookup runs off the main thread and the marker is
        // placed back on it.
        new Thread(() -> {
            LatLng found;
            try {
                found = geocodeAddress(this, address);
            } catch (Exception e) {
                // A lookup that throws (no address given, for one) leaves the cleared map without a
                // marker, as a failure below does.
                return;
            }
            runOnUiThread(() -> {
                try {

                    // The map tries the geocoded address first, then the GPS tracker's last
                    // location, then the fused location.
                    LatLng latLng = found;
                    if (null == latLng) {
                        Location currentLocation = MyApplication.locationGPSTracker.getLastKnownLocation();
                        if (null == currentLocation) {
                            //Condition to handle null pointer when user location is unknown
                            currentLocation = MyApplication.fusedLocation.getLastLocation();
                            if (null == currentLocation) {
                                // With no known location, the map falls back to latitude 0,
                                // longitude 0 so the marker code always has a position.
                                currentLocation = new Location("");
                                currentLocation.setLatitude(0);
                                currentLocation.setLongitude(0);
                            }
                        }
                        latLng = new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude());
                    }

                    // The marker title is the address string even when the position came from a
                    // fallback location.
                    MarkerOptions markerOptions = new MarkerOptions();
                    // Setting the position for the marker
                    markerOptions.position(latLng);
                    // Setting the title for the marker.This will be displayed on taping the marker
                    markerOptions.title(address);
                    // Animating the camera to the marker position
                    googleMap.addMarker(markerOptions);
                    googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition
                            .Builder().target(latLng).zoom(13)
                            .bearing(250).tilt(50).build()), null);
                } catch (Exception e) {
                    // Any failure here leaves the cleared map with no marker and no message.
                    e.getMessage();
                }
            });
        }).start();
    }


}
