/*
 * Plain serializable carrier for a batch of question ids with a serial id string and a remaining
 * count. It only stores values, and nothing ties remainCount to the size of the list.
 */
package com.up91.android.exercise.service.model.brush;

import java.io.Serializable;
import java.util.ArrayList;

public class BrushQuestionIds implements Serializable
{
    private String serialId;
    private ArrayList<Integer> questionIds;
    private int remainCount;

    public int getRemainCount()
    {
        return remainCount;
    }

    public void setRemainCount(int remainCount)
    {
        this.remainCount = remainCount;
    }

    public String getSerialId()
    {
        return serialId;
    }

    public void setSerialId(String serialId)
    {
        this.serialId = serialId;
    }

    /**
     * Returns the stored list, not a copy; it is null until the setter is called.
     */
    public ArrayList<Integer> getQuestionIds()
    {
        return questionIds;
    }

    public void setQuestionIds(ArrayList<Integer> questionIds)
    {
        this.questionIds = questionIds;
    }

}
