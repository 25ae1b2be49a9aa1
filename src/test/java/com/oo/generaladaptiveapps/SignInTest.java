/*
 * Checks how the activity handles a failed sign-in: a result that carries a resolution is started
 * for result under request code 9001, one without a resolution is explained in an alert dialog,
 * and RESULT_OK under 9001 connects the client. The second test makes Robolectric throw when the
 * intent sender is sent, then checks that BaseGameUtils.resolveConnectionFailure returns false and
 * connects the client again.
 */
package com.oo.generaladaptiveapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.ConnectionResult;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SignInTest extends GameTestBase {

    private PendingIntent resolution() {
        return PendingIntent.getActivity(activity, 0, new Intent("sign-in"), PendingIntent.FLAG_IMMUTABLE);
    }

    @Test
    public void aFailedSignInIsResolvedForResultOrExplained() {
        activity.onConnectionFailed(new ConnectionResult(4, resolution()));
        assertEquals(9001, shadowOf(activity).getLastIntentSenderRequest().requestCode);

        // A null PendingIntent gives the stub result no resolution, so the dialog path is taken.
        activity.onConnectionFailed(new ConnectionResult(8, null));
        assertEquals(activity.getString(R.string.signin_other_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        assertFalse(activity.mGoogleApiClient.isConnected());
        activity.onActivityResult(9001, Activity.RESULT_OK, null);
        assertTrue(activity.mGoogleApiClient.isConnected());
    }

    @Test
    public void aResolutionThatCannotBeSentConnectsAgain() {
        shadowOf(activity).setThrowIntentSenderException(true);
        assertFalse(BaseGameUtils.resolveConnectionFailure(activity, activity.mGoogleApiClient, new ConnectionResult(4, resolution()), 9001, "error"));
        assertTrue(activity.mGoogleApiClient.isConnected());
    }
}
