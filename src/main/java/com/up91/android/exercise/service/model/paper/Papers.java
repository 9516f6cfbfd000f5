/*
 * One page of papers from JSON, with the user's status and score sent as separate lists rather
 * than inside each Paper. Join them by matching paperId against Paper.getPaperId and passing the
 * values to Paper's setPaperStatus and setUserScore.
 */
package com.up91.android.exercise.service.model.paper;

import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.Serializable;
import java.util.List;

/**
 * 试卷列表的一页, with the user's status and score on each paper.
 */
public class Papers implements Serializable {

    /**
     * A count across all pages, so it can exceed items.size().
     */
    @JsonProperty("TotalCount")
    private int totalCount;

    @JsonProperty("Items")
    private List<Paper> items;

    /**
     * Nothing here ties these entries to items by position; only paperId links them.
     */
    @JsonProperty("UserStatus")
    private List<UserStatus> userStatus;

    /**
     * Like userStatus, this may hold fewer entries than items, for example when only papers
     * already done carry a score.
     */
    @JsonProperty("UserScores")
    private List<UserScores> userScores;

    public int getTotalCount() {
        return totalCount;
    }

    public List<Paper> getItems() {
        return items;
    }

    public List<UserStatus> getUserStatus() {
        return userStatus;
    }

    public List<UserScores> getUserScores() {
        return userScores;
    }

    public static class UserStatus implements Serializable {

        @JsonProperty("PaperId")
        private int paperId;

        @JsonProperty("Status")
        private int status;

        public int getPaperId() {
            return paperId;
        }

        public int getStatus() {
            return status;
        }
    }

    public static class UserScores implements Serializable {

        @JsonProperty("PaperId")
        private int paperId;

        @JsonProperty("Score")
        private double score;

        public int getPaperId() {
            return paperId;
        }

        public double getScore() {
            return score;
        }
    }
}
