// Stand-in for Play Games services, which can't run here: told when a quest completes.
package com.google.android.gms.games.quest;

public interface QuestUpdateListener {
    void onQuestCompleted(Quest quest);
}
