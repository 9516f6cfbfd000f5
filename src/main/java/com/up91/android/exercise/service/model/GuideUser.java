/*
 * An ActiveAndroid row that records, for one user, which of three beginner guides are still
 * pending. The flag constructor ties the row to the signed-in user, and each flag is then read and
 * changed through its own getter and setter.
 */
package com.up91.android.exercise.service.model;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.nd.hy.android.hermes.assist.AssistModule;

import java.io.Serializable;

/**
 * 用户的新手引导状态: which guides the current user has still to see.
 */
@Table(name = "GuideUser")
public class GuideUser extends Model implements Serializable {

    /**
     * Only the flag constructor fills this field, so a row built with the no-arg constructor keeps
     * it null until ActiveAndroid loads it.
     */
    @Column
    private String uid;

    @Column
    private boolean firstMultiChoice;

    @Column
    private boolean firstGroup;

    @Column
    private boolean firstGroupPoint;

    /**
     * ActiveAndroid needs this constructor to create the rows it loads from the database, and it
     * fills their fields from the columns.
     */
    public GuideUser() {
    }

    /**
     * A row of the current user with the given flags (true: the guide is still to be shown).
     */
    public GuideUser(boolean firstMultiChoice, boolean firstGroup, boolean firstGroupPoint) {
        // String concatenation turns the numeric user id into text, so id 42 is stored as "42".
        this.uid = "" + AssistModule.INSTANCE.getUserState().getUserId();
        this.firstMultiChoice = firstMultiChoice;
        this.firstGroup = firstGroup;
        this.firstGroupPoint = firstGroupPoint;
    }

    public boolean isFirstMultiChoice() {
        return firstMultiChoice;
    }

    public void setFirstMultiChoice(boolean firstMultiChoice) {
        this.firstMultiChoice = firstMultiChoice;
    }

    public boolean isFirstGroup() {
        return firstGroup;
    }

    public void setFirstGroup(boolean firstGroup) {
        this.firstGroup = firstGroup;
    }

    public boolean isFirstGroupPoint() {
        return firstGroupPoint;
    }

    public void setFirstGroupPoint(boolean firstGroupPoint) {
        this.firstGroupPoint = firstGroupPoint;
    }
}
