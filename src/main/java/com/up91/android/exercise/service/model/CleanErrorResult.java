package com.up91.android.exercise.service.model;

import java.io.Serializable;

/**
 * 错题重做结果: how many were redone and how many of them right.
 */
public class CleanErrorResult implements Serializable {

    private int total;
    private int right;

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }
}
