/*
 * Runs practice over the wrongly answered questions of one knowledge node and moves through its
 * child nodes one after another. parseArguments reads an ErrowQuestionKnowledge and takes
 * errorType and catalogId from it. loadQuestions clears the exercise caches and requests the error
 * questions for that pair. setupAdapter pages the returned ids through ErrorQuestionFragment pages
 * and also passes the error-question list. loadNextKnowledge copies the first queued child node
 * into knowledge and reloads it. This flow has no cache key and no resume position, and initData
 * does nothing.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.RequestErrorQuestionAction;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.ErrorQuestion;
import com.up91.android.exercise.service.model.ErrowQuestionKnowledge;
import com.up91.android.exercise.service.model.request.RequestErrorQuestion;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.List;

public class ErrorQuestionExerciseFragment extends BaseExerciseFragment {
    /**
     * Sent with catalogId in RequestErrorQuestionAction; both are re-read from knowledge each time
     * it moves to the next node.
     */
    private int errorType;
    private int catalogId;

    private ErrowQuestionKnowledge knowledge;
    /**
     * Filled from the response and handed to the pager adapter with the ids.
     */
    List<ErrorQuestion> errorQuestions;
    String serialId;

    public static ErrorQuestionExerciseFragment newInstance(Bundle arguments) {
        ErrorQuestionExerciseFragment fragment = new ErrorQuestionExerciseFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    protected void loadQuestions() {
        //清空老的数据
        UserExerciseCache.clearNotes();
        UserExerciseCache.clearExerciseData();
        UserExerciseCache.clearUserAnswers();
        request(new RequestErrorQuestionAction(errorType, catalogId), new RequestCallback<RequestErrorQuestion>() {

            @Override
            public void onSuccess(RequestErrorQuestion result) {
                // A null response, or one with no question ids, is shown as an error, so a node
                // with no wrong answers never reaches the pager.
                if (result == null || result.getQuestionIds() == null || result.getQuestionIds().size() <= 0) {
                    showError();
                    return;
                }
                errorQuestions = result.getErrorQuestionList();
                serialId = result.getSerialId();

                // Clearing first lets a reload for the next node replace the previous ids instead
                // of appending to them.
                questionIds.clear();
                questionIds.addAll(result.getQuestionIds());
                totalCount = questionIds.size();

                exercise.setQuestionIds(questionIds);
                onQuestionsReady();
            }

            @Override
            public void onFail(RequestError e) {
                showError();
            }
        });
    }

    @Override
    protected void setupAdapter() {
        // The adapter is built once and reused; each call only resets its ids, count, tag, error
        // list and node data.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionPagerAdapter(getActivity(),
                    getChildFragmentManager(),
                    new ErrorQuestionFragment(),
                    questionIds,
                    exercise.getShowPolity());
        }

        pagerAdapter.setQuestionIds(questionIds);
        pagerAdapter.setTotalCount(totalCount);
        pagerAdapter.setSourceTag(serialId);
        pagerAdapter.setErrorQuestions(errorQuestions);
        pagerAdapter.setNodeName(knowledge.getNextKnowledgeTitle());
        pagerAdapter.setAutoNext(knowledge.isLastKnowledge());
        viewPager.setAdapter(pagerAdapter);

        // On the last node, the next-knowledge link is hidden and the submit button takes the
        // themed submit style.
        if (knowledge.isLastKnowledge()) {
            nextKnowledgeView.setVisibility(View.GONE);
            submitView.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.btn_submit_answer_selector));
            submitView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_has_zan));
        } else {
            nextKnowledgeView.setText(String.format(getString(R.string.next_knowledge_title), knowledge.getNextKnowledgeTitle()));
        }
    }

    @Override
    protected void doBack() {
        getActivity().finish();
    }

    @Override
    protected void onNoData() {

    }

    @Override
    protected boolean parseArguments() {
        Bundle arguments = getArguments();
        if (arguments == null) {
            return false;
        }

        // The bundle must hold the knowledge under "ERROR_QUESTION_KNOWLEDGE", because the next
        // two lines read it directly.
        knowledge = (ErrowQuestionKnowledge) arguments.getSerializable("ERROR_QUESTION_KNOWLEDGE");
        errorType = knowledge.getType();
        catalogId = knowledge.getCatalogId();
        exercise = new ComQuestionExercise();
        return true;
    }

    @Override
    public void initData() {
    }

    @Override
    protected void loadNextKnowledge() {
        // Child nodes are taken from the front of this list; a null or empty list leaves the
        // current node in place.
        List<ErrowQuestionKnowledge> nodeLevelData = knowledge.getNodeLevelData();
        if (nodeLevelData == null || nodeLevelData.size() <= 0) {
            return;
        }

        setLoadingVisible(false);
        serialId = "";
        // The next node's data is copied into the same knowledge object, then removed so the next
        // call moves on again.
        knowledge.cloneData(nodeLevelData.get(0));
        nodeLevelData.remove(0);

        catalogId = knowledge.getCatalogId();
        errorType = knowledge.getType();
        titleView.setText(knowledge.getTitle());
        setSubmitVisible(false);
        // loadData runs after the ids are refreshed, so the new request uses the next node's
        // values.
        loadData();
    }
}
