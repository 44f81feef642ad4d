// Stand-in for Play Games services, which can't run here: each call it is sent is written to the
// log, and each screen asked for is an intent that names it.
package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.event.Events;
import com.google.android.gms.games.quest.Quests;

public final class Games {
    public static final String TAG = "PlayGames";
    public static final String API = "Games";
    public static final String SCOPE_GAMES = "games";
    public static final Events Events = new Events();
    public static final Quests Quests = new Quests();

    /** An intent for the named Play Games screen. */
    public static Intent screen(String name) {
        Log.i(TAG, "screen " + name);
        return new Intent("playgames." + name);
    }

    public static class Players {
        public static Player getCurrentPlayer(GoogleApiClient client) {
            return client.isConnected() ? new Player("Player") : null;
        }
    }

    public static class Leaderboards {
        public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
            Log.i(TAG, "submitScore " + leaderboardId + " " + score);
        }

        public static Intent getAllLeaderboardsIntent(GoogleApiClient client) {
            return screen("LEADERBOARDS");
        }
    }

    public static class Achievements {
        public static void unlock(GoogleApiClient client, String achievementId) {
            Log.i(TAG, "unlock " + achievementId);
        }

        public static Intent getAchievementsIntent(GoogleApiClient client) {
            return screen("ACHIEVEMENTS");
        }
    }
}
