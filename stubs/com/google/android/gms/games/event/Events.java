// Stand-in for Play Games services, which can't run here: the player's event counts; an event
// that reaches a quest's target completes that quest.
package com.google.android.gms.games.event;

import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;
import com.google.android.gms.games.quest.Quest;

public class Events {
    public void increment(GoogleApiClient client, String eventId, int incrementAmount) {
        long count = client.events.merge(eventId, (long) incrementAmount, Long::sum);
        Log.i(Games.TAG, "increment " + eventId + " by " + incrementAmount + " to " + count);
        for (Quest quest : client.quests) {
            if (quest.complete(eventId, count) && client.questListener != null) {
                client.questListener.onQuestCompleted(quest);
            }
        }
    }

    /**
     * forceReload is ignored here and the result always reports success, whereas Play Games
     * services can fail the load.
     */
    public PendingResult<LoadEventsResult> load(GoogleApiClient client, boolean forceReload) {
        return new PendingResult<>(new LoadEventsResult(new EventBuffer(client.events)));
    }

    public static class LoadEventsResult implements Result {
        private final EventBuffer events;

        LoadEventsResult(EventBuffer events) {
            this.events = events;
        }

        public Status getStatus() {
            return new Status(true);
        }

        public EventBuffer getEvents() {
            return events;
        }
    }
}
