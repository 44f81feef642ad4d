// Stand-in for Play Games services, which can't run here: a quest completes when its event's
// count reaches the target, and its one milestone can then be claimed once.
package com.google.android.gms.games.quest;

public class Quest {
    private final String questId;
    private final String name;
    private final String eventId;
    private final long targetCount;
    private final Milestone milestone;
    boolean completed;
    boolean claimed;

    public Quest(String questId, String name, String eventId, long targetCount,
                 String milestoneId, byte[] completionRewardData) {
        this.questId = questId;
        this.name = name;
        this.eventId = eventId;
        this.targetCount = targetCount;
        this.milestone = new Milestone(milestoneId, completionRewardData);
    }

    public String getQuestId() {
        return questId;
    }

    public String getName() {
        return name;
    }

    public Milestone getCurrentMilestone() {
        return milestone;
    }

    /** Completes the quest once the count of its event reaches the target; true only that once. */
    public boolean complete(String countedEventId, long count) {
        if (completed || !eventId.equals(countedEventId) || count < targetCount) {
            return false;
        }
        completed = true;
        return true;
    }

    public static class Milestone {
        private final String milestoneId;
        private final byte[] completionRewardData;

        Milestone(String milestoneId, byte[] completionRewardData) {
            this.milestoneId = milestoneId;
            this.completionRewardData = completionRewardData;
        }

        public String getMilestoneId() {
            return milestoneId;
        }

        public byte[] getCompletionRewardData() {
            return completionRewardData;
        }
    }
}
