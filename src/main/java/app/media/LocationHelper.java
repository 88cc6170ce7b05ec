package app.media;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import app.base.App;

/**
 * The device's position from the system location service, for tagging captured media.
 */
public class LocationHelper {
    private final LocationManager locationManager =
            (LocationManager) App.getInstance().getSystemService(Context.LOCATION_SERVICE);

    /**
     * True when GPS or network positioning is switched on.
     */
    public boolean isLocationEnabled() {
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
    }

    /**
     * Gives the last known position at once when there is one, otherwise the next fix, on the main
     * thread. The caller holds the location permission.
     */
    @SuppressLint("MissingPermission")
    public void requestLocation(OnLocationListener listener) {
        // GPS is preferred. Otherwise the network provider is asked without checking it is on, so
        // callers check isLocationEnabled first.
        String provider = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                ? LocationManager.GPS_PROVIDER : LocationManager.NETWORK_PROVIDER;
        // The cached fix is returned however old it is; its age is not checked.
        Location last = locationManager.getLastKnownLocation(provider);
        if (last != null) {
            listener.onLocation(last);
            return;
        }
        // Only one fix is delivered, then the request ends; the main looper puts the callback on
        // the main thread.
        locationManager.requestSingleUpdate(provider, listener::onLocation, Looper.getMainLooper());
    }

    public interface OnLocationListener {
        void onLocation(Location location);
    }
}
