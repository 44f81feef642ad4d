// Stand-in for Play Games services, which can't run here: the loaded events.
package com.google.android.gms.games.event;

import com.google.android.gms.common.data.DataBuffer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class EventBuffer extends DataBuffer<EventBuffer.Event> {
    EventBuffer(Map<String, Long> counts) {
        super(toEvents(counts));
    }

    private static List<Event> toEvents(Map<String, Long> counts) {
        List<Event> events = new ArrayList<>();
        counts.forEach((id, value) -> events.add(new Event(id, value)));
        return events;
    }

    public static class Event {
        private final String eventId;
        private final long value;

        Event(String eventId, long value) {
            this.eventId = eventId;
            this.value = value;
        }

        /**
         * Returns the event id; the real Event gives its display name.
         */
        public String getName() {
            return eventId;
        }

        public String getEventId() {
            return eventId;
        }

        public long getValue() {
            return value;
        }
    }
}
