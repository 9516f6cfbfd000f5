/*
 * Shows the user's wrong-answer knowledge points as an expandable RecyclerView tree, with the root
 * node listed first above its children. A node passed in through saved state or the launching
 * intent is shown on the first resume without a fetch. After that, each resume fetches through
 * loadQuestions. loadQuestions depth 1 loads the top level or expands a node. Depth 3 refreshes
 * the one node held in currentKnowledge and lowers the adapter's three spread totals by the
 * difference. assignLevels prepares every child list before the adapter sees it.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.request.FetchErrorKnowledgeAction;
import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.hy.up91.android.edu.view.adapter.ErrowKnowledgeAdapter;
import com.hy.up91.android.edu.view.widget.ErrowKnowledgePointItemView.ItemExpandStateListener;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;

import java.util.ArrayList;
import java.util.List;

public class MyErrowQuestionActivity extends BaseActivity implements View.OnClickListener {

    String logTag = "MyErrowQuestionActivity";
    @InjectView(R.id.lv_errow_knowledge)
    public RecyclerView listView;
    @InjectView(R.id.tv_no_error_question)
    public TextView tvNoErrorQuestion;
    @InjectView(R.id.pb_loading)
    public ProgressBarCircularIndeterminate pbLoading;
    @InjectView(R.id.rl_network_connet_fail)
    RelativeLayout rlNetWorkFail;
    @InjectView(R.id.rl_load_fail)
    RelativeLayout rlLoadFail;


    private RecyclerView.LayoutManager layoutManager;
    ErrowKnowledgeAdapter adapter;
    /**
     * Given to every adapter built by showQuestions, so row expand events come back to this
     * activity.
     */
    ItemExpandStateListener errorSelectListener = new ErrorQuestionKnowledgeListener(this);
    public ErrowItemListener itemListener = new ErrorQuestionSpreadListener(this);

    @Override
    protected int getLayoutId() {

        return R.layout.activity_errow_question;
    }

    /**
     * When this is set, the next resume refreshes just this node with depth 3 instead of reloading
     * the top level. A successful refresh clears it.
     */
    ErrowQuestionKnowledge currentKnowledge;
    /**
     * Holds a node taken from saved state or intent extras. It is shown once by onResume and then
     * cleared.
     */
    private ErrowQuestionKnowledge pendingKnowledge;

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        // With no saved state, the launching intent's extras are used, so a node passed at launch
        // is read the same way.
        if (savedInstanceState == null) {
            savedInstanceState = getIntent().getExtras();
        }
        setHeaderTitle(getResources().getString(R.string.error_questions));
        initRecyclerView();
        rlLoadFail.setOnClickListener(this);
        rlNetWorkFail.setOnClickListener(this);
        if (savedInstanceState != null) {
            pendingKnowledge = (ErrowQuestionKnowledge) savedInstanceState.getSerializable("error_question_knowledge");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending node is shown directly and takes priority over any fetch or network check.
        if (pendingKnowledge != null) {
            assignLevels(pendingKnowledge);
            List<ErrowQuestionKnowledge> result;
            // A node whose total count is 0 is shown alone, with the no-questions text. Otherwise
            // it is placed at index 0 of its own child list.
            if (pendingKnowledge.getTotalCount() == 0) {
                tvNoErrorQuestion.setVisibility(View.VISIBLE);
                result = new ArrayList<ErrowQuestionKnowledge>();
                result.add(pendingKnowledge);
            } else {
                result = pendingKnowledge.getChildren();
                result.add(0, pendingKnowledge);
            }
            showQuestions(result);
            // Clearing the node makes later resumes fetch from the server instead of showing it
            // again.
            pendingKnowledge = null;
        } else if (!AssistUtils.isNetworkConnected(this) && adapter == null) {
            rlNetWorkFail.setVisibility(View.VISIBLE);
        } else if (currentKnowledge != null) {
            loadQuestions(currentKnowledge, 3);
        } else {
            loadQuestions(null, 1);
        }
    }

    /**
     * Prepares a parent's children in place. Children with a total count of 0 are removed from the
     * parent's list. Each remaining child gets the parent's id, the parent's level plus one, and a
     * top-parent id. For example, root id 5 at level 0 with children A (id 11, count 4) and B
     * (count 0) leaves only A, at level 1 with parent 5 and top 11.
     */
    final void assignLevels(ErrowQuestionKnowledge pendingKnowledge) {
        List<ErrowQuestionKnowledge> members = pendingKnowledge.getChildren();
        List<ErrowQuestionKnowledge> fakedKnowledges = null;
        for (ErrowQuestionKnowledge node : members) {
            // Zero-count nodes are gathered first and removed after the loop, because removing
            // them from members during the for-each would break the iteration.
            if (node.getTotalCount() == 0) {
                if (fakedKnowledges == null) {
                    fakedKnowledges = new ArrayList<ErrowQuestionKnowledge>();
                }
                fakedKnowledges.add(node);
                continue;
            }
            node.setParentId(pendingKnowledge.getCatalogId());
            node.setLevel(pendingKnowledge.getLevel() + 1);
            // Under a level-0 parent, each child is its own top parent. Deeper children inherit
            // the parent's top-parent id.
            if (pendingKnowledge.getLevel() == 0) {
                node.setTopParentId(node.getCatalogId());
            } else {
                node.setTopParentId(pendingKnowledge.getTopParentId());
            }
            // Children of a level-2 parent are level 3 and cannot expand.
            if (pendingKnowledge.getLevel() == 2) {
                node.setExpandAble(false);
            }
        }
        if (fakedKnowledges != null && fakedKnowledges.size() > 0) {
            members.removeAll(fakedKnowledges);
        }
    }

    private void initRecyclerView() {

        listView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(this);
        listView.setLayoutManager(layoutManager);
        listView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Replaces any earlier adapter with a new one and attaches the expand and spread-button
     * listeners to it.
     */
    private void showQuestions(List<ErrowQuestionKnowledge> result) {
        adapter = new ErrowKnowledgeAdapter(this);
        listView.setAdapter(adapter);
        adapter.setKnowledges(result);
        adapter.setExpandStateListener(errorSelectListener);
        adapter.setRightButtonClickListener(itemListener);
    }

    /**
     * A null parent fetches catalog 0. Depth 1 loads the top level or one node's children. Depth 3
     * refetches a single node to refresh its counts.
     */
    final void loadQuestions(final ErrowQuestionKnowledge parent, final int depth) {
        pbLoading.show();
        int id = parent != null ? parent.getCatalogId() : 0;
        request(new FetchErrorKnowledgeAction(id, depth), new RequestCallback<ErrowQuestionKnowledge>() {
            @Override
            public void onSuccess(ErrowQuestionKnowledge knowledges) {
                if (parent == null) {
                    if (knowledges == null) {
                        // An empty top-level answer keeps a list that already has data and only
                        // stops the spinner.
                        if (adapter != null && adapter.hasData()) {
                            if (pbLoading.getVisibility() == View.VISIBLE) {
                                pbLoading.hide();
                            }
                            return;
                        }
                        tvNoErrorQuestion.setVisibility(View.VISIBLE);
                        Log.i(logTag, "暂无错题数据");
                    } else {
                        if (rlNetWorkFail.getVisibility() == View.VISIBLE) {
                            rlNetWorkFail.setVisibility(View.GONE);
                        }
                        if (rlLoadFail.getVisibility() == View.VISIBLE) {
                            rlLoadFail.setVisibility(View.GONE);
                        }
                        listView.setVisibility(View.VISIBLE);
                        // The root node is inserted at index 0 of its own child list, so it shows
                        // as the first row. A null child list becomes a list that holds only the
                        // root.
                        if (knowledges.getChildren() != null && knowledges.getChildren().size() > 0) {
                            assignLevels(knowledges);
                        }
                        List<ErrowQuestionKnowledge> result = knowledges.getChildren();
                        if (result == null) {
                            result = new ArrayList<ErrowQuestionKnowledge>();
                        }
                        result.add(0, knowledges);
                        // The adapter is built on the first success and refilled in place
                        // afterwards.
                        if (adapter == null) {
                            showQuestions(result);
                        } else {
                            adapter.setKnowledges(result);
                            adapter.notifyDataSetChanged();
                        }
                    }
                } else {
                    // The fetched children are attached and filtered by assignLevels before
                    // expandNode, so zero-count nodes never show under the expanded parent.
                    if (depth == 1) {
                        parent.setChildren(knowledges.getChildren());
                        assignLevels(parent);
                        adapter.expandNode(parent, parent.getChildren());
                    } else if (depth == 3) {
                        // The adapter's matching entry still holds the old counts. Each of the
                        // first three spread entries is subtracted old minus new. For example, old
                        // 5, 3, 2 and new 4, 3, 0 give decreaseCounts(1, 0, 2).
                        List<ErrowQuestionKnowledge> knowledgeInList = adapter.getKnowledges();
                        int indexOfNotifiedKnowledge = knowledgeInList.indexOf(knowledges);
                        int ms1val = knowledgeInList.get(indexOfNotifiedKnowledge).getSpread().get(0).getCount() - knowledges.getSpread().get(0).getCount();
                        int ms2val = knowledgeInList.get(indexOfNotifiedKnowledge).getSpread().get(1).getCount() - knowledges.getSpread().get(1).getCount();
                        int ms3val = knowledgeInList.get(indexOfNotifiedKnowledge).getSpread().get(2).getCount() - knowledges.getSpread().get(2).getCount();
                        adapter.decreaseCounts(ms1val, ms2val, ms3val);
                        adapter.updateNode(knowledges);
                        // Clearing this makes the next resume reload the top level instead of
                        // refreshing this node again.
                        currentKnowledge = null;
                    }
                }
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    pbLoading.hide();
                }
            }

            @Override
            public void onFail(RequestError error) {
                if (pbLoading.getVisibility() == View.VISIBLE) {
                    pbLoading.hide();
                }
                // The failure message is shown in the header title rather than in a toast.
                setHeaderTitle(error.getMessage());
                if (rlNetWorkFail.getVisibility() == View.VISIBLE) {
                    rlNetWorkFail.setVisibility(View.GONE);
                }
                // The load-failure overlay appears only before any list exists. Otherwise, the old
                // rows stay visible.
                if (adapter == null) {
                    rlLoadFail.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes this activity from the EventBus when it is destroyed.
        EventBus.unregister(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_network_connet_fail:
                if (AssistUtils.isNetworkConnected(this)) {
                    loadQuestions(null, 1);
                } else {
                    showToast(getString(R.string.network_connet_fail));
                }
                break;
            case R.id.rl_load_fail:
                // Unlike the network overlay, the load-failure overlay retries without checking
                // connectivity first.
                loadQuestions(null, 1);
                break;
        }
    }
}
