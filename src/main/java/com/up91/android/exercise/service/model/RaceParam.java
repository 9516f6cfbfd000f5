package com.up91.android.exercise.service.model;

import com.up91.android.exercise.service.model.race.FinishRace;
import com.up91.android.exercise.service.model.race.Race;
import com.nd.hy.android.hermes.assist.util.DateUtils;

import java.io.Serializable;

/**
 * 考试参数: the race (or finished race, or only its course and race ids) an exercise is opened
 * for, and the question to start at.
 */
public class RaceParam implements Serializable {

    private int courseId;
    private int raceId;
    private boolean joined;
    private Race race;
    private FinishRace finishRace;
    private int questionPosition;

    public RaceParam(int courseId, int raceId) {
        this.courseId = courseId;
        this.raceId = raceId;
    }

    /**
     * @param joined the user has taken part in the race
     */
    public RaceParam(int courseId, int raceId, boolean joined) {
        this(courseId, raceId);
        this.joined = joined;
    }

    public RaceParam(Race race, int questionPosition) {
        this(race.getCourseId(), race.getRaceId());
        this.race = race;
        this.questionPosition = questionPosition;
    }

    public RaceParam(FinishRace finishRace, int questionPosition) {
        this(finishRace.getCourseId(), finishRace.getRaceId());
        this.finishRace = finishRace;
        this.questionPosition = questionPosition;
    }

    public int getCourseId() {
        return courseId;
    }

    public int getRaceId() {
        return raceId;
    }

    public Race getRace() {
        return race;
    }

    public FinishRace getFinishRace() {
        return finishRace;
    }

    public int getQuestionPosition() {
        return questionPosition;
    }

    public int getMode() {
        if (race != null) {
            return race.getMode();
        }
        return finishRace != null ? finishRace.getMode() : 0;
    }

    /**
     * The race's own time limit (a paper's completion time) when it has one, else its span from
     * begin to end.
     */
    public long getRaceLengthMill() {
        if (race != null) {
            if (race.getCompletionSeconds() > 0) {
                return race.getCompletionSeconds();
            }
            return DateUtils.parseJsonDateMillis(race.getEndTime()) - DateUtils.parseJsonDateMillis(race.getBeginTime());
        }
        if (finishRace != null) {
            return DateUtils.parseJsonDateMillis(finishRace.getEndTime()) - DateUtils.parseJsonDateMillis(finishRace.getBeginTime());
        }
        return 0;
    }
}
