/*
 * Flattens a Paper's parts in a single pass in the constructor. Titles go to a list in part order,
 * each title maps to its id list, and all ids are appended in order. For example, parts of 20 and
 * 10 ids give 30 ids.
 */
package com.up91.android.exercise.service.model.paper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 试卷作答信息: all question ids of a paper in order, and its part titles with the ids of each.
 */
public class PaperInfo implements Serializable {

    private List<Integer> questionIds = new ArrayList<Integer>();

    private List<String> paperPartTitle = new ArrayList<String>();

    private HashMap<String, List<Integer>> paperPartQuestionCategory = new HashMap<String, List<Integer>>();

    public PaperInfo(Paper paper) {
        if (paper.getParts() != null) {
            for (Paper.Part part : paper.getParts()) {
                paperPartTitle.add(part.getTitle());
                // A repeated title overwrites the earlier part's entry here, while the title list
                // and the flat id list keep both.
                paperPartQuestionCategory.put(part.getTitle(), part.getQuestionIds());
                // addAll throws on a null id list, so every part needs QuestionIds.
                questionIds.addAll(part.getQuestionIds());
            }
        }
    }

    public List<Integer> getQuestionIds() {
        return questionIds;
    }

    public List<String> getPaperPartTitle() {
        return paperPartTitle;
    }

    public HashMap<String, List<Integer>> getPaperPartQuestionCategory() {
        return paperPartQuestionCategory;
    }
}
