// Run-time stand-in for play-services-location's LocationServices (the real one needs the
// Play-services app): the settings check answers from Android's LocationManager.
package com.google.android.gms.location;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.ClientSettings;

import java.util.concurrent.TimeUnit;

public class LocationServices {
    public static final Api<Api.ApiOptions.NoOptions> API = new Api<>("LocationServices.API",
            new Api.AbstractClientBuilder<Api.Client, Api.ApiOptions.NoOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings,
                                              Api.ApiOptions.NoOptions options,
                                              GoogleApiClient.ConnectionCallbacks callbacks,
                                              GoogleApiClient.OnConnectionFailedListener failed) {
                    throw new UnsupportedOperationException("No Play-services app here: the GoogleApiClient stand-in builds no API clients");
                }
            }, new Api.ClientKey<>());

    /** Success while the GPS provider is on, RESOLUTION_REQUIRED (opening the location settings) while it is off. */
    public static final SettingsApi SettingsApi = (client, request) -> {
        Context context = client.getContext();
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        // The LocationSettingsRequest argument is ignored, and only the GPS provider decides the
        // status. Play services instead checks the settings against the location requests the
        // request carries.
        boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        Status status = gps ? new Status(LocationSettingsStatusCodes.SUCCESS)
                : new Status(LocationSettingsStatusCodes.RESOLUTION_REQUIRED, "GPS is off",
                PendingIntent.getActivity(context, 0, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS),
                        PendingIntent.FLAG_IMMUTABLE));
        // BLE is always reported as neither usable nor present here.
        return new Answered<>(new LocationSettingsResult(status, new LocationSettingsStates(gps, network, false,
                lm.getAllProviders().contains(LocationManager.GPS_PROVIDER),
                lm.getAllProviders().contains(LocationManager.NETWORK_PROVIDER), false)));
    };

    private LocationServices() {
    }

    /** A result known at once; callbacks hear it on the main thread. */
    private static final class Answered<R extends com.google.android.gms.common.api.Result> extends PendingResult<R> {
        private final R result;
        private boolean canceled;

        Answered(R result) {
            this.result = result;
        }

        @Override
        public R await() {
            return result;
        }

        @Override
        public R await(long time, TimeUnit unit) {
            return result;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback) {
            new Handler(Looper.getMainLooper()).post(() -> {
                if (!canceled) callback.onResult(result);
            });
        }

        @Override
        public void setResultCallback(ResultCallback<? super R> callback, long time, TimeUnit unit) {
            setResultCallback(callback);
        }
    }
}
