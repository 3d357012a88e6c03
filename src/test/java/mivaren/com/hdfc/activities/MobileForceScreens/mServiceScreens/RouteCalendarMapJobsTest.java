/*
 * Robolectric tests for the engineer's optimised route list, route map, week calendar and
 * single-address map, drawn with native graphics so the screenshots show real output. Most tests
 * start from reactivationCases, which opens the case list filtered to Reactivation and waits for
 * its three cases. From there a test opens the list's menu, map or calendar entry. The map helper
 * gets the GoogleMap through the fragment's callback. Positions are compared with the LatLng
 * constants to within 1e-6 degrees. Setup makes AsyncTasks run inline so their results arrive
 * before idle returns.
 */
package mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.core.AppConstants;
import app.core.CaseTypeRepository;
import mivaren.com.hdfc.AppDriver;
import mivaren.com.hdfc.CustomCalender.WeekView;
import mivaren.com.hdfc.activities.MapActivity;
import mivaren.com.hdfc.activities.MobileForceScreens.mServiceScreens.CasesScreens.CaseListActivity;
import mivaren.com.hdfc.activities.OptimizationRoutesScreens.OptimizationMapsActivity;
import mivaren.com.hdfc.activities.OptimizationRoutesScreens.OptimizedListActivity;
import mivaren.com.hdfc.uat.R;
import stubs.backend.StubBackend;

/**
 * The engineer's route (list and map, ordered from his own address), the appointment calendar and an
 * address on a map. The engineer's Reactivation cases: CAS-5006 at 9 Linking Road, CAS-5008 at 7 Carter
 * Road, CAS-5009 at 15 LBS Marg (the last two today at 2 PM); his address is 12 MG Road.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the screenshots show what the map and week views draw
public class RouteCalendarMapJobsTest {
    /**
     * The engineer's address: the first marker and the first point of the route line.
     */
    private static final LatLng HOME = new LatLng(19.0760, 72.8777);
    private static final LatLng LBS_MARG = new LatLng(19.0800, 72.8850);
    private static final LatLng LINKING_ROAD = new LatLng(19.0596, 72.8295);
    private static final LatLng CARTER_ROAD = new LatLng(19.0650, 72.8220);

    private StubBackend backend;

    @Before
    public void setUp() {
        backend = AppDriver.prepare();
        // The app's AsyncTasks share one serial executor that outlives a test: run them on the test's thread.
        org.robolectric.shadows.ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The case list showing the engineer's Reactivation cases from the server. */
    private CaseListActivity reactivationCases() throws Exception {
        // Reuses the case-list opener of the cases tests with this test's backend.
        CaseListActivity list = CasesJobsTest.openList(backend);
        int reactivation = 0;
        // Finds the spinner index whose case type is Reactivation; if none matches, get() throws
        // once the index passes the end.
        while (!"Reactivation".equals(CaseTypeRepository.getCaseTypeList(list).get(reactivation).getCaseType1Name())) {
            reactivation++;
        }
        ((Spinner) list.findViewById(R.id.spn_selection_period)).setSelection(reactivation);
        // Waits for the three Reactivation cases to arrive from the server.
        AppDriver.waitUntil(() -> shown(list.findViewById(R.id.lst_cases)).size() == 3);
        return list;
    }

    /** The case numbers a list of cases shows, in order. */
    private static List<String> shown(ListView view) {
        // Builds each row from the adapter; the two list layouts keep the case number under
        // different ids, so both are tried and rows with neither are skipped.
        List<String> out = new ArrayList<>();
        ListAdapter adapter = view.getAdapter();
        // A list without an adapter yields an empty list instead of failing.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, view);
            TextView number = row.findViewById(R.id.service_num_text);
            if (number == null) number = row.findViewById(R.id.tv_case_no);
            if (number != null) out.add(number.getText().toString());
        }
        return out;
    }

    private static GoogleMap map(FragmentActivity screen) {
        // The callback writes into a one-element array because a lambda may capture only
        // effectively final locals; idle lets the callback run, and null comes back if it never
        // did.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        AppDriver.idle();
        return map[0];
    }

    private static void assertAt(LatLng expected, LatLng actual) {
        // 1e-6 degrees is roughly a tenth of a metre.
        assertEquals(expected.latitude, actual.latitude, 1e-6);
        assertEquals(expected.longitude, actual.longitude, 1e-6);
    }

    @Test
    public void optimisedListShowsTheCasesInTheOrderOfTheShortestHopsFromHome() throws Exception {
        CaseListActivity list = reactivationCases();
        assertEquals(List.of("CAS-5008", "CAS-5009", "CAS-5006"), shown(list.findViewById(R.id.lst_cases))); // by priority, then appointment
        AppDriver.click(list, R.id.rfab_button);
        // The floating menu's entry is found by its text; label fails unless exactly one view
        // shows it.
        label(list.getWindow().getDecorView(), list.getString(R.string.optimized_list)).performClick();
        AppDriver.idle();
        OptimizedListActivity route = (OptimizedListActivity) AppDriver.followNext();
        AppDriver.screenshot(route, "optimized-list");
        // The expected order matches taking the nearest remaining case each time from HOME: LBS
        // Marg is about 0.008 degrees away against 0.051 for Linking Road and 0.057 for Carter
        // Road; from LBS Marg, Linking Road (0.059) beats Carter Road (0.065).
        assertEquals(List.of("CAS-5009", "CAS-5006", "CAS-5008"), shown(route.findViewById(R.id.lst_cases)));
    }

    /** The menu's label of that text; there must be one. */
    private static View label(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        assertEquals(text, 1, found.size());
        return found.get(0);
    }

    @Test
    public void routeMapNumbersTheCasesFromHomeAndJoinsThemWithALine() throws Exception {
        CaseListActivity list = reactivationCases();
        AppDriver.click(list, R.id.ll_map);
        OptimizationMapsActivity screen = (OptimizationMapsActivity) AppDriver.followNext();
        GoogleMap map = map(screen);
        // Markers appear only after the addresses are looked up, so the test waits for the first
        // one.
        AppDriver.waitUntil(() -> !map.getMarkers().isEmpty());
        AppDriver.screenshot(screen, "optimized-routes");
        List<Marker> markers = map.getMarkers();
        // Four markers: home plus the three cases, in route order.
        assertEquals(4, markers.size());
        LatLng[] route = {HOME, LBS_MARG, LINKING_ROAD, CARTER_ROAD};
        for (int i = 0; i < route.length; i++) assertAt(route[i], markers.get(i).getPosition());
        assertTrue(markers.get(1).getTitle(), markers.get(1).getTitle().contains("CAS-5009"));
        // The last polyline drawn is the route, joining the same four points in the same order.
        List<LatLng> line = map.getPolylines().get(map.getPolylines().size() - 1).getPoints();
        assertEquals(4, line.size());
        for (int i = 0; i < route.length; i++) assertAt(route[i], line.get(i));
    }

    @Test
    public void calendarShowsTodaysAppointmentAndATapListsItsCases() throws Exception {
        CaseListActivity list = reactivationCases();
        AppDriver.click(list, R.id.ll_calender);
        Activity calendar = AppDriver.followNext();
        AppDriver.screenshot(calendar, "calendar"); // lays out and draws the week: today is the first column
        WeekView week = calendar.findViewById(R.id.weekView);
        // Layout the test assumes for the week view: 12sp text converted to pixels, a header two
        // text lines tall, and the rest of the height split into 24 hour rows.
        float text = 12 * calendar.getResources().getDisplayMetrics().scaledDensity;
        float header = 2 * text;
        float hour = (week.getHeight() - header) / 24f;
        // With a height of 1000px and a scaledDensity of 1, the header is 24px and an hour is
        // 40.67px, so y is about 597px, just inside the 2 PM row.
        tap(week, week.getWidth() / 4f, header + 14.1f * hour); // the 2 PM slot of today
        ListView cases = ShadowDialog.getLatestDialog().findViewById(R.id.lv_event);
        // The dialog lists the two cases booked for 2 PM today, not CAS-5006.
        assertEquals(List.of("CAS-5008", "CAS-5009"), shown(cases));
    }

    private static void tap(View view, float x, float y) {
        // A down and an up at the same point 50 ms apart make a tap.
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        AppDriver.idle();
    }

    @Test
    public void mapShowsTheAddressOrElseWhereTheDeviceIs() throws Exception {
        SignedIn.as("engineer");
        Intent intent = new Intent(AppDriver.app(), MapActivity.class).putExtra(AppConstants.ADDRESS, "9 Linking Road, Khar, Mumbai");
        MapActivity screen = AppDriver.start(MapActivity.class, intent);
        Marker marker = marked(map(screen));
        AppDriver.screenshot(screen, "address-map");
        assertEquals("9 Linking Road, Khar, Mumbai", marker.getTitle());
        assertAt(LINKING_ROAD, marker.getPosition());

        // An address the lookup cannot place falls back to the device's position.
        intent.putExtra(AppConstants.ADDRESS, "1 Nowhere Lane");
        marker = marked(map(AppDriver.start(MapActivity.class, intent)));
        assertAt(new LatLng(AppDriver.LAT, AppDriver.LNG), marker.getPosition());
    }

    @Test
    public void mapsDrawTheCasesAndTheAddressWithoutTheLocationPermission() throws Exception {
        CaseListActivity list = reactivationCases();
        // Permissions are denied after the list is open, so the route map and the address map both
        // start without location access.
        org.robolectric.Shadows.shadowOf(AppDriver.app()).denyPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION);
        AppDriver.click(list, R.id.ll_map);
        GoogleMap route = map((OptimizationMapsActivity) AppDriver.followNext());
        AppDriver.waitUntil(() -> route.getMarkers().size() == 4);
        // Without the permission, the my-location layer stays off, yet all four markers are drawn.
        assertFalse(route.isMyLocationEnabled());
        Intent intent = new Intent(AppDriver.app(), MapActivity.class).putExtra(AppConstants.ADDRESS, "9 Linking Road, Khar, Mumbai");
        assertAt(LINKING_ROAD, marked(map(AppDriver.start(MapActivity.class, intent))).getPosition());
    }

    /** The marker that the screen places once the address is looked up. */
    private static Marker marked(GoogleMap map) {
        // Returns the first marker once the address lookup has placed any.
        AppDriver.waitUntil(() -> !map.getMarkers().isEmpty());
        return map.getMarkers().get(0);
    }
}
