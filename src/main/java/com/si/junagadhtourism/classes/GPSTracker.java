package com.si.junagadhtourism.classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.provider.Settings;

/**
 * It is used for getting the device's last known location from GPS or the network
 */
public class GPSTracker {
    private final Context mContext;
    private boolean canGetLocation = false;
    private double latitude;
    private double longitude;

    /**
     * The location is read once, here. The getters never refresh it, so a fresh fix needs a new
     * tracker.
     */
    public GPSTracker(Context context) {
        this.mContext = context;
        getLocation();
    }

    /**
     * Location can be had when GPS or the network provider is on; the network's fix is preferred,
     * and GPS's is taken when the network has none.
     */
    private void getLocation() {
        LocationManager locationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
        boolean isGPSEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        boolean isNetworkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        // canGetLocation only says a provider is on. When neither provider has a last known fix it
        // is still true, and latitude and longitude stay 0.0.
        if (isGPSEnabled || isNetworkEnabled) {
            canGetLocation = true;
            Location location = null;
            if (isNetworkEnabled) {
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            }
            if (isGPSEnabled && location == null) {
                location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            }
            if (location != null) {
                latitude = location.getLatitude();
                longitude = location.getLongitude();
            }
        }
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Asks the user to turn location on, with a button that opens the location settings.
     */
    public void showSettingsAlert() {
        // Both the dialog and the settings screen are started from mContext, so this needs an
        // Activity context.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
        alertDialog.setTitle("Location settings");
        alertDialog.setMessage("Location is not enabled. Do you want to go to the settings menu?");
        alertDialog.setPositiveButton("Settings", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                mContext.startActivity(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
            }
        });
        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Cancel only closes the dialog. Nothing here checks the providers again.
                dialog.cancel();
            }
        });
        alertDialog.show();
    }
}
