/*
 * Success handler for the ability atlas stream: it hides the progress indicator, then shows the
 * received list in the activity's recycler view through a single adapter kept on the activity.
 */
package com.hy.up91.android.edu.view.activity;

import com.hy.up91.android.edu.view.adapter.KnowledgeAtlasAdapter;

import java.util.List;

import rx.functions.Action1;

/**
 * <p>Title:AbilityAtlasLoadAction</p>
 * <p>Description:显示知识点能力图谱</p>
 */
class AbilityAtlasLoadAction implements Action1<List> {

    final AbilityAtlasActivity activity;

    AbilityAtlasLoadAction(AbilityAtlasActivity activity) {
        this.activity = activity;
    }

    @Override
    public void call(List knowledgeCodes) {
        showKnowledgeList(knowledgeCodes);
    }

    public void showKnowledgeList(List<Object> knowledgeCodes) {
        activity.pbLive.hide();
        // The adapter is created on the first load and reused, so later loads replace its items
        // instead of building a new adapter.
        if (activity.knowledgeAdapter == null)
            activity.knowledgeAdapter = new KnowledgeAtlasAdapter(activity);
        activity.knowledgeAdapter.setHeaderTitle(activity.headerTitle);
        activity.knowledgeAdapter.setItems(knowledgeCodes);
        activity.rlKnowledgeAbility.setAdapter(activity.knowledgeAdapter);
    }
}
