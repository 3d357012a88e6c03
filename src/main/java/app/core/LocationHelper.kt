package app.core

import android.content.Context
import android.location.Geocoder
import android.location.Location
import com.google.android.gms.maps.model.LatLng
import mivaren.com.hdfc.activities.MyApplication
import java.io.IOException
import java.util.Locale

/** The device's latest location and the address at a point. */
object LocationHelper {

    /** The newest fix of the fused tracker, else of the GPS tracker; null when there is none. */
    @JvmStatic
    val lastLocation: Location?
        get() = MyApplication.fusedLocation?.getLastLocation() ?: MyApplication.locationGPSTracker?.getLocation()

    /** The first address line at the point, or "" when the geocoder finds none. */
    @JvmStatic
    fun getAddress(context: Context, latitude: Double, longitude: Double): String = try {
        Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1)
            ?.firstOrNull()?.getAddressLine(0) ?: ""
    } catch (e: IOException) {
        ""
    }

    /** The point of an address by the geocoder, or null when it finds none. */
    @JvmStatic
    fun getLatLngFromAddress(context: Context, address: String?): LatLng? = try {
        Geocoder(context, Locale.getDefault()).getFromLocationName(address ?: "", 1)
            ?.firstOrNull()?.let { LatLng(it.latitude, it.longitude) }
    } catch (e: IOException) {
        null
    } catch (e: IllegalArgumentException) {
        null
    }
}
