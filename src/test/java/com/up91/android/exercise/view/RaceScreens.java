package com.up91.android.exercise.view;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;

import java.lang.reflect.Field;
import java.util.List;

/**
 * Races as the race lists hand them on: read from the server's JSON (timed against a given clock,
 * in minutes from now), and tagged with the user and the course.
 */
public final class RaceScreens {

    private static final ObjectMapper JSON = new ObjectMapper();

    private RaceScreens() {
    }

    private static ObjectNode json(int raceId, String title, long now, long beginMinutes, long minutes, int questions) {
        long begin = now + beginMinutes * 60000;
        return JSON.createObjectNode().put("RaceId", raceId).put("Title", title)
                .put("BeginTime", "/Date(" + begin + "+0800)/")
                .put("EndTime", "/Date(" + (begin + minutes * 60000) + "+0800)/")
                .put("Mode", 1).put("QuestionCount", questions);
    }

    /** A race of the race list: status 1 before it begins, 2 while it runs. */
    public static Race race(int raceId, String title, long now, long beginMinutes, long minutes, int questions) throws Exception {
        ObjectNode race = json(raceId, title, now, beginMinutes, minutes, questions)
                .put("Status", beginMinutes > 0 ? 1 : 2);
        Race value = JSON.treeToValue(race, Race.class);
        value.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
        value.setCourseId(AssistModule.INSTANCE.getUserState().getCurrentCourseId());
        return value;
    }

    /** A race of the finished-race list. */
    public static FinishRace finishedRace(int raceId, String title, long now, long beginMinutes, long minutes,
                                          int questions, int joinCount) throws Exception {
        ObjectNode race = json(raceId, title, now, beginMinutes, minutes, questions).put("JoinCount", joinCount);
        FinishRace value = JSON.treeToValue(race, FinishRace.class);
        value.setUid("" + AssistModule.INSTANCE.getUserState().getUserId());
        value.setCourseId(AssistModule.INSTANCE.getUserState().getCurrentCourseId());
        return value;
    }

    /**
     * Robolectric keeps static state from test to test: the bus still holds the pages of the
     * earlier tests' screens (never closed), which would answer this test's events too.
     */
    public static void forgetEarlierScreens() throws Exception {
        Field receivers = EventBus.class.getDeclaredField("receivers");
        receivers.setAccessible(true);
        ((List<?>) receivers.get(null)).clear();
    }

    public static <T> T read(String json, Class<T> type) throws Exception {
        return JSON.readValue(json, type);
    }
}
