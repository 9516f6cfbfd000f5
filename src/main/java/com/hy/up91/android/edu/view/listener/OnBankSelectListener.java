/*
 * A callback that reports the chosen bank by its integer id.
 */
package com.hy.up91.android.edu.view.listener;

/**
 * 题库选择
 */
public interface OnBankSelectListener {

    void onBankSelected(int bankId);
}
