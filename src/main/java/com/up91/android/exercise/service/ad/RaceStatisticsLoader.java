package com.up91.android.exercise.service.ad;

import com.nd.hy.android.hermes.assist.AssistModule;
import com.up91.android.exercise.service.api.AppClient;
import com.up91.android.exercise.service.model.race.RaceStatistics;

public class RaceStatisticsLoader {

    /**
     * The statistics are of the race in the current course. Only the response's data payload is
     * returned.
     */
    public static RaceStatistics fetchRaceStatistics(int raceId) {
        return AppClient.INSTANCE.getApi().getRaceStatistics(AssistModule.INSTANCE.getUserState().getCurrentCourseId(), raceId).getData();
    }
}
