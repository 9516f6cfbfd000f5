/*
 * Toggles a tree node in RefreshQuestionFragment's list and does nothing while the fragment has a
 * request in flight. An expanded node collapses, with the list and header scroll reset to the top.
 * A node whose children are already loaded expands at once, and a node without children triggers a
 * load.
 */
package com.hy.up91.android.edu.view.fragment;

import com.hy.up91.android.edu.view.widget.AnswerSpreadNodeView;
import com.up91.android.exercise.service.model.AnswerSpreadData;

import java.util.List;

/**
 * 目录节点伸缩状态变化监听
 */
class RefreshQuestionExpandListener implements AnswerSpreadNodeView.AnswerExpandStateListener {
    final RefreshQuestionFragment fragment;

    RefreshQuestionExpandListener(RefreshQuestionFragment fragment) {
        this.fragment=fragment;
    }
    @Override
    public void onExpandStateChanged(AnswerSpreadData data) {
        if (!fragment.requesting)
        {
            if (data.isExpanded())
            {
                fragment.mRecyclerView.scrollToPosition(0);
                fragment.adapter.collapseNode(data);

                fragment.scrollY = 0;
                fragment.updateScrollHeader(fragment.scrollY);
            }
            else
            {
                // 已经加载了子元素, 直接进行展开
                List<AnswerSpreadData> children = data.getChildren();
                if (children != null && children.size() > 0)
                {
                    // A first child at level 0 sends the node through prepareChildren before it
                    // expands.
                    if (children.get(0).getLevel() == 0)
                    {
                        fragment.prepareChildren(data);
                    }
                    fragment.adapter.expandNode(data, children); // 直接展开
                    fragment.requesting = false;
                    fragment.adapter.notifyDataSetChanged();
                    return;
                }
                // 目前还没有请求下一级, 则在此进行请求
                fragment.loadData(data, 1, false);
            }
        }
    }
}
