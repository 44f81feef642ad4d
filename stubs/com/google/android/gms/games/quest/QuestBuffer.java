// Stand-in for Play Games services, which can't run here: the loaded quests.
package com.google.android.gms.games.quest;

import com.google.android.gms.common.data.DataBuffer;

import java.util.List;

public class QuestBuffer extends DataBuffer<Quest> {
    QuestBuffer(List<Quest> quests) {
        super(quests);
    }
}
