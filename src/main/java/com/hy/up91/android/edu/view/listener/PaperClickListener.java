/*
 * A callback that hands over the Paper object the user clicked.
 */
package com.hy.up91.android.edu.view.listener;

import com.up91.android.exercise.service.model.paper.Paper;

/**
 * 试卷点击
 */
public interface PaperClickListener {

    void onClickPaper(Paper paper);
}
