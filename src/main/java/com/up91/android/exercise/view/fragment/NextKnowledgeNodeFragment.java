/*
 * Stores a next-knowledge title and a last-knowledge flag in its arguments and inflates
 * fragment_next_knowledge_node. onBaseCreate runs setupListeners and then checkArguments. Neither
 * of those, nor onClick or the UPDATE_SLIDE_TIP handler, contains any statements.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.up91.android.exercise.R;

public class NextKnowledgeNodeFragment extends AssistFragment implements View.OnClickListener {


    /**
     * The keys differ in case (next_knowledge_title and IS_LAST_KNOWLEDGE), so readers must use
     * them exactly as written.
     */
    public static NextKnowledgeNodeFragment newInstance(String title, boolean isLastKnowledge) {
        Bundle bundle = new Bundle();
        bundle.putString("next_knowledge_title", title);
        bundle.putBoolean("IS_LAST_KNOWLEDGE", isLastKnowledge);
        NextKnowledgeNodeFragment fragment = new NextKnowledgeNodeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_next_knowledge_node;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setupListeners();
        checkArguments();
    }

    private void checkArguments() {
        if (getArguments() != null) {
        }
    }

    @ReceiveEvents(name = "UPDATE_SLIDE_TIP")
    private void updateSlideTip(boolean hasShow) {
    }

    private void setupListeners() {

    }

    @Override
    public void onClick(View v) {

    }

}
