package com.hy.up91.android.edu.model;

import com.up91.android.exercise.service.model.race.Race;

import java.io.Serializable;

/**
 * 即将开始的比赛, a row of its own at the top of the race list
 */
public class UpcomingRace implements Serializable {

    private final Race race;

    public UpcomingRace(Race race) {
        this.race = race;
    }

    public Race getRace() {
        return race;
    }
}
