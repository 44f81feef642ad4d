// Stand-in for Play Games services, which can't run here: the client writes what it is sent to
// the log and keeps only the state it needs to answer (the player's event counts and quests).
package com.google.android.gms.common.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;
import com.google.android.gms.games.quest.QuestUpdateListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GoogleApiClient {
    /** Whether the player has signed in on this device; whoever answers the sign-in screen sets it. */
    public static boolean signedIn = false;

    public final Map<String, Long> events = new LinkedHashMap<>();
    public final List<Quest> quests = new ArrayList<>();
    public QuestUpdateListener questListener;

    private final List<ConnectionCallbacks> callbacks;
    private final List<OnConnectionFailedListener> failedListeners;
    private boolean connected;

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private GoogleApiClient(Builder builder) {
        callbacks = builder.callbacks;
        failedListeners = builder.failedListeners;
    }

    /**
     * Callbacks run synchronously inside connect in this stub, and success depends only on the
     * static signedIn flag; the real client connects asynchronously and reports later.
     */
    public void connect() {
        Log.i(Games.TAG, "connect, signed in: " + signedIn);
        connected = signedIn;
        if (connected) {
            for (ConnectionCallbacks callback : callbacks) {
                callback.onConnected(null);
            }
        } else {
            for (OnConnectionFailedListener listener : failedListeners) {
                listener.onConnectionFailed(new ConnectionResult(new Intent(ConnectionResult.SIGN_IN)));
            }
        }
    }

    public void disconnect() {
        Log.i(Games.TAG, "disconnect");
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        private final List<String> apis = new ArrayList<>();
        private final List<ConnectionCallbacks> callbacks = new ArrayList<>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<>();

        /**
         * The context is ignored in this stub; the real Builder uses it for connecting.
         */
        public Builder(Context context) {
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public Builder addApi(String api) {
            apis.add(api);
            return this;
        }

        public Builder addScope(String scope) {
            apis.add(scope);
            return this;
        }

        public GoogleApiClient build() {
            Log.i(Games.TAG, "client built with " + apis);
            return new GoogleApiClient(this);
        }
    }
}
