// Stand-in for Play Games services, which can't run here: a failed connection and its sign-in
// screen.
package com.google.android.gms.common;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.util.Log;

import com.google.android.gms.games.Games;

public class ConnectionResult {
    /** The action of the sign-in screen; the player's answer comes back to onActivityResult. */
    public static final String SIGN_IN = "playgames.SIGN_IN";

    private final Intent resolution;

    public ConnectionResult(Intent resolution) {
        this.resolution = resolution;
    }

    public boolean hasResolution() {
        return resolution != null;
    }

    public void startResolutionForResult(Activity activity, int requestCode)
            throws IntentSender.SendIntentException {
        Log.i(Games.TAG, "screen " + resolution.getAction());
        activity.startActivityForResult(resolution, requestCode);
    }
}
