package com.oo.generaladaptiveapps;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.IntentSender;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Helpers for signing in to Google Play services.
 */
public class BaseGameUtils {

    /**
     * Starts the result's resolution for result with the request code, where it has one, and
     * returns true. If that intent can't be sent, the client connects again and this returns
     * false. Without a resolution the error message shows in a dialog and this returns false.
     */
    public static boolean resolveConnectionFailure(Activity activity, GoogleApiClient client, ConnectionResult result, int requestCode, String errorMessage)
    {
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, requestCode);
                return true;
            }
            catch (IntentSender.SendIntentException e) {
                // The intent was cancelled before it was sent, so try to connect again.
                client.connect();
                return false;
            }
        }
        new AlertDialog.Builder(activity)
                .setMessage(errorMessage)
                .setNeutralButton(android.R.string.ok, null)
                .create()
                .show();
        return false;
    }
}
