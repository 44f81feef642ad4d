// Stand-in for Play Games services, which can't run here: the quests screen, the quest listener,
// milestone claims and quest loads, answered from the quests the client holds.
package com.google.android.gms.games.quest;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.Games;

public class Quests {
    public Intent getQuestsIntent(GoogleApiClient client, int[] questSelectors) {
        return Games.screen("QUESTS").putExtra("selectors", questSelectors);
    }

    public void registerQuestUpdateListener(GoogleApiClient client, QuestUpdateListener listener) {
        Log.i(Games.TAG, "quest listener registered");
        client.questListener = listener;
    }

    public void unregisterQuestUpdateListener(GoogleApiClient client) {
        Log.i(Games.TAG, "quest listener unregistered");
        client.questListener = null;
    }

    /** Succeeds with the quest for a completed milestone not yet claimed; fails otherwise. */
    public PendingResult<ClaimMilestoneResult> claim(GoogleApiClient client, String questId,
                                                     String milestoneId) {
        for (Quest quest : client.quests) {
            if (quest.getQuestId().equals(questId) && quest.completed && !quest.claimed
                    && quest.getCurrentMilestone().getMilestoneId().equals(milestoneId)) {
                quest.claimed = true;
                Log.i(Games.TAG, "claimed " + questId + " " + milestoneId);
                return new PendingResult<>(new ClaimMilestoneResult(true, quest));
            }
        }
        Log.i(Games.TAG, "claim refused " + questId + " " + milestoneId);
        return new PendingResult<>(new ClaimMilestoneResult(false, null));
    }

    /**
     * The selectors, sort order and forceReload are ignored, so every quest the client holds comes
     * back with a success status, whereas Play Games services returns only quests matching the
     * given selectors.
     */
    public PendingResult<LoadQuestsResult> load(GoogleApiClient client, int[] questSelectors,
                                                int sortOrder, boolean forceReload) {
        return new PendingResult<>(new LoadQuestsResult(new QuestBuffer(client.quests)));
    }

    public static class ClaimMilestoneResult implements Result {
        private final boolean success;
        private final Quest quest;

        ClaimMilestoneResult(boolean success, Quest quest) {
            this.success = success;
            this.quest = quest;
        }

        public Status getStatus() {
            return new Status(success);
        }

        public Quest getQuest() {
            return quest;
        }
    }

    public static class LoadQuestsResult implements Result {
        private final QuestBuffer quests;

        LoadQuestsResult(QuestBuffer quests) {
            this.quests = quests;
        }

        public Status getStatus() {
            return new Status(true);
        }

        public QuestBuffer getQuests() {
            return quests;
        }
    }
}
