/*
 * Stand-in for Baidu's location SDK (com.baidu.location), which no registry serves here: it hands
 * each fix of Android's GPS and network providers to the registered listener.
 */
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class LocationClient {

    private static final long RETRY_MILLIS = 1000;

    private final Context context;
    private BDLocationListener listener;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
    }

    public void registerLocationListener(BDLocationListener listener) {
        this.listener = listener;
    }

    /**
     * Asks the GPS and network providers for fixes; while the location permission is not granted,
     * asks again every second.
     */
    public void start() {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        LocationListener locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                BDLocation bdLocation = new BDLocation();
                bdLocation.setLatitude(location.getLatitude());
                bdLocation.setLongitude(location.getLongitude());
                if (listener != null) {
                    listener.onReceiveLocation(bdLocation);
                }
            }
        };
        try {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
                if (manager.getAllProviders().contains(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, locationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException e) {
            manager.removeUpdates(locationListener);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    start();
                }
            }, RETRY_MILLIS);
        }
    }
}
