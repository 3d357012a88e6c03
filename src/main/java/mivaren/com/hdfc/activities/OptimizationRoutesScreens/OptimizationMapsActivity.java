/*
 * Plots the stored cases of the selected type on a Google map as a numbered route. onCreate loads
 * the cases and requests the map. onMapReady then works on a background thread: it prepends a
 * start entry geocoded from the logged-in user's address, drops later cases that repeat an address
 * (only when there are more than two cases), and sorts by order number. It then returns to the
 * main thread to draw the route. Each marker carries a JSON list of the cases at its spot in its
 * title. The inner info window adapter parses that JSON back into a list popup.
 */
package mivaren.com.hdfc.activities.OptimizationRoutesScreens;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.MyApplication;
import mivaren.com.hdfc.activities.NavigationDrawerActivity;
import mivaren.com.hdfc.models.server_responses.CaseListResponse;
import mivaren.com.hdfc.models.server_responses.LoginResponse;
import mivaren.com.hdfc.uat.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.AppUtils;
import app.core.LocationHelper;
import androidx.core.content.ContextCompat;
import app.core.LoginDatabase;
import app.core.CaseListDb;
import app.core.CaseInfoAdapter;

/**
 * Draws the stored cases of type CaseListActivity.selectedTypeId on a map as a numbered route, starting from
 * the user's own address.
 */
public class OptimizationMapsActivity extends NavigationDrawerActivity implements
        OnMapReadyCallback, View.OnClickListener {

    /**
     * Map handed over by onMapReady; it is read again inside the runOnUiThread block.
     */
    private GoogleMap mMap;
    /**
     * Cases of the selected type loaded in onCreate. onMapReady changes this same list in place
     * (inserting the start entry at index 0, removing repeats, sorting), and drawRouteMarkers
     * reads the result.
     */
    private List<CaseListResponse.CaseList> caseListResponse;
    private ImageView imgBack;
    private TextView tvHeader;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getLayoutInflater().inflate(R.layout.activity_optimization_maps, frameContainer);
        tvHeader = findViewById(R.id.tv_header);
        imgBack = findViewById(R.id.img_back);
        tvHeader.setText(getResources().getString(R.string.optimized_routes));
        imgBack.setOnClickListener(this);

        // Obtain the SupportMapFragment and get notified when the map is ready to be used.
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        caseListResponse = CaseListDb.getCasesByType(OptimizationMapsActivity.this, CaseListActivity.selectedTypeId);

    }

    /**
     * Manipulates the map once available.
     * This callback is triggered when the map is ready to be used.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;
        // The geocoder may ask a server, so the route is worked out off the main thread.
        new Thread(() -> {
            // Looks up the stored login record of the current user_id; its address becomes the
            // starting point of the route.
            LoginResponse response = LoginDatabase.getLoginResponse(OptimizationMapsActivity.this, MyApplication.sharedPreference.getString("user_id"));
            int count;

            // A null or empty case list leaves the map blank: nothing is added, sorted or drawn.
            if (caseListResponse != null && caseListResponse.size() > 0) {
                if (caseListResponse.size() > 2) {
                    CaseListResponse caseListResponse1 = new CaseListResponse();
                    // The start entry is a bare CaseList with order number "0", so the ascending
                    // sort keeps it ahead of any case with a positive order number.
                    CaseListResponse.CaseList item = caseListResponse1.new CaseList();
                    item.setOrderNo("0");
                    caseListResponse.add(0, item);

                    if (response.getAddress() == null ||response.getAddress().trim().equalsIgnoreCase("")) {
                        // If the user has no address, a fixed fallback address is geocoded
                        // instead, so a start point can still be placed.
                        response.setAddress("1 Example Road, Sample Nagar, Demo City 100001");
                    }
                    caseListResponse.get(0).getMerchantDetails().setAddress(response.getAddress());
                    LatLng latLng = LocationHelper.getLatLngFromAddress(OptimizationMapsActivity.this, response.getAddress());
                    // The geocoder is asked a second time when the first answer is null or has a
                    // zero latitude or longitude.
                    if (latLng == null || latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                        latLng = LocationHelper.getLatLngFromAddress(OptimizationMapsActivity.this, response.getAddress());
                    }
                    if (latLng != null) {
                        caseListResponse.get(0).setLatitude("" + latLng.latitude);
                        caseListResponse.get(0).setLongitude("" + latLng.longitude);
                    } else {
                        // Without a geocoded point, the start entry is stored at "0","0" so that
                        // drawRouteMarkers can still parse numbers for it.
                        caseListResponse.get(0).setLatitude("0");
                        caseListResponse.get(0).setLongitude("0");
                    }

                    // Cases sharing an address keep only their first entry on the route
                    List<String> currentList = new ArrayList<>();
                    for (int i = 0; i < caseListResponse.size(); i++) {
                        currentList.add(caseListResponse.get(i).getMerchantDetails().getAddress());
                    }
                    // Maps each address to the list indices where it occurs, in ascending order.
                    // For example, addresses [home, B, C, B] give B -> [1, 3].
                    Map<String, List<Integer>> findDupes = new HashMap<>();
                    for (int i = 0; i < currentList.size(); i++) {
                        if (findDupes.get(currentList.get(i)) != null) {
                            List<Integer> temp = findDupes.get(currentList.get(i));
                            temp.add(i);
                            findDupes.put(currentList.get(i), temp);
                        } else {
                            List<Integer> temp = new ArrayList<>();
                            temp.add(i);
                            findDupes.put(currentList.get(i), temp);
                        }
                    }
                    List<CaseListResponse.CaseList> dupeList = new ArrayList<>();
                    for (String key : findDupes.keySet()) {
                        List<Integer> TempList = findDupes.get(key);
                        for (int j = 0; j < TempList.size(); j++) {
                            // In a group of two or more, index j == 0 is the lowest index and
                            // stays; the rest are queued for removal. In the example, the case at
                            // index 3 goes, and the start entry at index 0 is never the one
                            // removed.
                            if (TempList.size() >= 2) {
                                if (j == 0) {
                                    caseListResponse.get(TempList.get(j)).getMerchantDetails().setAddress(key);
                                } else {
                                    count = TempList.get(j);
                                    dupeList.add(caseListResponse.get(count));
                                }
                            } else {
                                    caseListResponse.get(TempList.get(j)).getMerchantDetails().setAddress(key);
                            }
                        }
                    }
                    for (int COUNTER = 0; COUNTER < dupeList.size(); COUNTER++) {
                        // The removed cases are not lost to the user: drawRouteMarkers fetches
                        // every stored case at an address for that marker's popup.
                        caseListResponse.remove(dupeList.get(COUNTER));
                    }

                    // Sorts by order number parsed as a double. A null or non-numeric order number
                    // makes Double.valueOf throw here.
                    Collections.sort(caseListResponse, distanceComarison);
                    // The route is drawn on the main thread; only the user's own location needs fine or
                    // coarse location permission.
                    runOnUiThread(() -> {
                        if (ContextCompat.checkSelfPermission(OptimizationMapsActivity.this, Manifest
                                .permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat
                                .checkSelfPermission(OptimizationMapsActivity.this, Manifest
                                        .permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            // Shows the blue own-location dot only when at least one location
                            // permission is already granted; no permission is requested from this
                            // screen.
                            mMap.setMyLocationEnabled(true);
                        }
                        drawRouteMarkers(mMap,true);
                    });
                } else {
                    // Two or fewer cases skip the duplicate-address pass but otherwise follow the
                    // same steps: add the start entry, geocode it, sort and draw.
                    CaseListResponse caseListResponse1 = new CaseListResponse();
                    CaseListResponse.CaseList item = caseListResponse1.new CaseList();
                    item.setOrderNo("0");
                    caseListResponse.add(0, item);

                    if (response.getAddress() == null || response.getAddress().trim().equalsIgnoreCase("")) {
                        response.setAddress("1 Example Road, Sample Nagar, Demo City 100001");
                    }
                    caseListResponse.get(0).getMerchantDetails().setAddress(response.getAddress());
                    LatLng latLng = LocationHelper.getLatLngFromAddress(OptimizationMapsActivity.this, response.getAddress());
                    if (latLng == null || latLng.latitude == 0.0 || latLng.longitude == 0.0) {
                        latLng = LocationHelper.getLatLngFromAddress(OptimizationMapsActivity.this, response.getAddress());
                    }
                    if (latLng != null) {
                        caseListResponse.get(0).setLatitude("" + latLng.latitude);
                        caseListResponse.get(0).setLongitude("" + latLng.longitude);
                    } else {
                        caseListResponse.get(0).setLatitude("0");
                        caseListResponse.get(0).setLongitude("0");
                    }

                    Collections.sort(caseListResponse, distanceComarison);
                    runOnUiThread(() -> {
                        if (ContextCompat.checkSelfPermission(OptimizationMapsActivity.this, Manifest
                                .permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED || ContextCompat
                                .checkSelfPermission(OptimizationMapsActivity.this, Manifest
                                        .permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                            mMap.setMyLocationEnabled(true);
                        }
                        drawRouteMarkers(mMap,false);
                    });
                }
            }
        }).start();
    }

    /**
     * Centres the camera on the start entry, then adds one marker per entry with both coordinates
     * present and joins those points into a polyline. The start marker uses the start_journey_icon
     * drawable. Every other marker is a rendered custom_marker_layout showing its route number.
     */
    public final void drawRouteMarkers(GoogleMap googleMap, boolean b) {
        PolylineOptions polylineOptions = new PolylineOptions();

        // Polyline options
          polylineOptions.color(Color.parseColor("#00aeef"));

        if(caseListResponse.size()>0) {
            // Entry 0 always has parseable coordinates here, because onMapReady set them from the
            // geocoder or to "0".
            LatLng USER_LOCATION = new LatLng(Double.parseDouble(caseListResponse.get(0).getLatitude()), Double.parseDouble(caseListResponse.get(0).getLongitude()));
            // Moves the camera to the start point at zoom 13, rotated to bearing 250 and tilted 50
            // degrees.
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition.Builder()
                    .target(USER_LOCATION).zoom(13.0f).bearing(250).tilt(50).build()), null);

            googleMap.setInfoWindowAdapter(new MyInfoWindowAdapter());
            // The route number is kept in a one-element array so that the lambda-free loop can
            // update it in place. It stays 0 for the start and rises by one for each later entry
            // that has coordinates; with a start and three plotted cases, the labels are 0, 1, 2,
            // 3.
            final int[] Counter = {0};

            for (int i = 0; i < caseListResponse.size(); i++) {
                if (caseListResponse.get(i).getLatitude() != null && caseListResponse.get(i).getLongitude() != null) {
                    if (i != 0) {
                        Counter[0]++;
                    }
                    // An empty or blank coordinate string is plotted as 0.
                    LatLng CASE_LOCATION = new LatLng(Double.parseDouble(caseListResponse.get(i).getLatitude().trim().isEmpty() ? "0" : caseListResponse.get(i).getLatitude()), Double.parseDouble(caseListResponse.get(i).getLongitude().trim().isEmpty() ? "0" : caseListResponse.get(i).getLongitude()));
                    final String[] title = new String[1];
                    List<CaseListResponse.CaseList> filteredList = new ArrayList<>();
                    if (i == 0) {
                        Gson json = new Gson();
                        filteredList.add(caseListResponse.get(i));
                        // The start marker's title is the JSON of a one-item list holding the
                        // start entry itself.
                        title[0] = json.toJson(filteredList);
                    }
                    else{
                        // Other markers get every stored case of the selected type at this address
                        // for the current user, so cases merged away by the duplicate pass
                        // reappear in the popup.
                        filteredList=CaseListDb.getCasesByAddress(OptimizationMapsActivity.this,"" + MyApplication.sharedPreference.getString("user_id"),caseListResponse.get(i).getMerchantDetails().getAddress(),CaseListActivity.selectedTypeId);
                        Gson json = new Gson();
                        title[0] = json.toJson(filteredList);
                    }
                    LayoutInflater inflaterChild = (LayoutInflater) OptimizationMapsActivity.this
                            .getSystemService(LAYOUT_INFLATER_SERVICE);
                    View view1 = inflaterChild.inflate(R.layout.custom_marker_layout, null);
                    TextView numTxt = view1.findViewById(R.id.num_txt);
                    numTxt.setText("" + Counter[0]);
                    if (i == 0) {
                        BitmapDescriptor bitmapMarker = BitmapDescriptorFactory
                                .fromResource(R.drawable.start_journey_icon);
                        googleMap.addMarker(new MarkerOptions().position(CASE_LOCATION).title(title[0])).setIcon(bitmapMarker);
                    } else {
                        googleMap.addMarker(new MarkerOptions().position(CASE_LOCATION).title(title[0]))
                                .setIcon(BitmapDescriptorFactory.fromBitmap(OptimizationMapsActivity.createBitmapFromView(OptimizationMapsActivity.this, view1)));
                    }
                    polylineOptions.add(CASE_LOCATION).width(15);
                }
                googleMap.addPolyline(polylineOptions);
            }
        }
    }


    /**
     * Fills the default info window frame with a list of the cases encoded as JSON in the marker
     * title. Because getInfoWindow returns null, the map keeps its own frame and only asks
     * getInfoContents for the inside.
     */
    public class MyInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

        private final View myContentsView;

        MyInfoWindowAdapter() {
            // One view is inflated per adapter and reused for every marker tapped; each call swaps
            // in a new CaseInfoAdapter.
            myContentsView = getLayoutInflater().inflate(R.layout.info_window_layout, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            String title=marker.getTitle();

            Gson gson=new Gson();
            Type caseMasterListType = new TypeToken<List<CaseListResponse.CaseList>>() {
            }.getType();
            // Parses the title back into a CaseList list using the same Gson type that
            // drawRouteMarkers serialised.
            List<CaseListResponse.CaseList> caseMasterList = gson.fromJson(title, caseMasterListType);

            ListView listCases=myContentsView.findViewById(R.id.list_view);
            CaseInfoAdapter adapter = new CaseInfoAdapter(OptimizationMapsActivity.this,caseMasterList);
            listCases.setAdapter(adapter);

            return myContentsView;
        }

        @Override
        public View getInfoWindow(Marker marker) {
            return null;
        }
    }


    /**
     * Renders a view that is not attached to any window into a bitmap for use as a marker icon.
     * The context must be an Activity, because its window manager supplies the display size. The
     * view is measured and laid out against the screen size, and the bitmap takes the view's
     * measured width and height.
     */
    public static Bitmap createBitmapFromView(Context context, View view) {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displaymetrics.widthPixels, displaymetrics.heightPixels);
        view.layout(0, 0, displaymetrics.widthPixels, displaymetrics.heightPixels);
        view.buildDrawingCache();
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }


    /**
     * Orders cases by order number read as a number, so "10" comes after "9", which plain string
     * comparison would not do.
     */
    public static Comparator<CaseListResponse.CaseList> distanceComarison = new Comparator<CaseListResponse.CaseList>() {

        public int compare(CaseListResponse.CaseList s1, CaseListResponse.CaseList s2) {
            Double orderNo1 = Double.valueOf(s1.getOrderNo());
            Double orderNo2 = Double.valueOf(s2.getOrderNo());
            return orderNo1.compareTo(orderNo2);
        }

    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        OptimizationMapsActivity.this.
                overridePendingTransition(R.anim.slide_in_left,
                        R.anim.slide_out_right);
    }

    @Override
    public void onClick(View v) {
        // Briefly disables the tapped view so that a double tap does not run the back action
        // twice.
        AppUtils.disableClickTemporarily(v);
        switch (v.getId()) {
            case R.id.img_back:
                onBackPressed();
                break;
        }
    }
}
