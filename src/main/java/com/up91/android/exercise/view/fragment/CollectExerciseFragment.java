/*
 * Runs a practice session over the questions of one collected-catalog node and steps through its
 * child nodes in turn. parseArguments reads the CollectCataloge, initData builds a per-user,
 * per-course, per-catalog cache key, loadQuestions clears the exercise caches and requests the
 * question serial, and setupAdapter pages the returned ids. The SpCollectQuestion stored under the
 * key is sent with the request and written back, created if absent, once a serial arrives.
 * initData needs parseArguments to have run first, or catalogId is still 0 when the key is built.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ExerciseSerialCollectAction;
import com.up91.android.exercise.service.cache.UserExerciseCache;
import com.up91.android.exercise.service.model.CollectCataloge;
import com.up91.android.exercise.service.model.question.ExerciseSerial;
import com.up91.android.exercise.service.model.question.SpCollectQuestion;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.common.ServerTimeSync;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.List;

public class CollectExerciseFragment extends BaseExerciseFragment {

    /**
     * Copied from the catalog and passed to ExerciseSerialCollectAction; it is re-read whenever
     * the catalog moves to the next node.
     */
    private int markResult;
    private CollectCataloge catalog;
    private int catalogId;
    /**
     * Opened under the name "COLLECTION_QUESTION", the same name CollectQuestionFragment opens,
     * and read and written only through cacheKey.
     */
    ObjectCache<String, SpCollectQuestion> collectCache;
    SpCollectQuestion collectQuestion;
    String cacheKey;
    String serialId;
    /**
     * Taken from the serial; a value of 0 or more makes setupAdapter jump past that page.
     */
    int lastAnswerPosition;


    public static CollectExerciseFragment newInstance(Bundle arguments) {
        CollectExerciseFragment fragment = new CollectExerciseFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public void initData() {
        // Only orgId (the current course) goes into the setDisplaySize call below. userId and
        // orgId both go into the cache key.
        final int orgId = AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        final long userId = AssistModule.INSTANCE.getUserState().getUserId();
        ServerTimeSync.setDisplaySize(orgId, catalogId);
        // The key looks like COLLECTION_QUESTION_<userId>_<orgId>_<catalogId>. For example, user
        // 1001, course 7 and catalog 35 give COLLECTION_QUESTION_1001_7_35.
        cacheKey = new StringBuffer("COLLECTION_QUESTION")
                .append("_").append(String.valueOf(userId))
                .append("_").append(String.valueOf(orgId))
                .append("_").append(String.valueOf(catalogId)).toString();
        collectCache = new ObjectCache<>(getActivity(), "COLLECTION_QUESTION", SpCollectQuestion.class);
    }

    @Override
    protected void showAnswerCard() {
        DialogHelper.showDialog(getActivity().getSupportFragmentManager(), new CollectExerciseDialogFactory(this), "answercard_dialog");
    }

    @Override
    protected boolean parseArguments() {
        Bundle arguments = getArguments();
        // With no arguments there is no catalog to read, so false is returned.
        if (arguments == null) {
            return false;
        }

        // The bundle must carry a CollectCataloge under "collect_catalog", because the next two
        // lines read it straight away.
        catalog = (CollectCataloge) arguments.getSerializable("collect_catalog");
        markResult = catalog.getMarkResult();
        catalogId = catalog.getCatalogId();
        // exercise has to exist before loadQuestions and setupAdapter, which call setQuestionIds
        // and getShowPolity on it.
        exercise = new ComQuestionExercise();
        return true;
    }

    @Override
    protected void loadQuestions() {
        //清空老的数据
        UserExerciseCache.clearNotes();
        UserExerciseCache.clearExerciseData();
        UserExerciseCache.clearUserAnswers();

        // This is null the first time a key is used, and the action is then sent a null collect
        // object.
        collectQuestion = collectCache.get(cacheKey);
        request(new ExerciseSerialCollectAction(markResult, catalogId, collectQuestion), new RequestCallback<ExerciseSerial>() {
            @Override
            public void onSuccess(ExerciseSerial result) {
                if (result != null) {
                    serialId = result.getSerialId();
                    // Clearing before adding makes a reload for the next node replace the old ids
                    // instead of appending to them.
                    questionIds.clear();
                    questionIds.addAll(result.getQuestionIds());
                    totalCount = questionIds.size();

                    exercise.setQuestionIds(questionIds);
                    // Once a serial loads, an entry exists under the key, so the next session
                    // sends a non-null object.
                    if (collectQuestion == null) {
                        collectQuestion = new SpCollectQuestion();
                    }
                    collectCache.put(cacheKey, collectQuestion);
                    lastAnswerPosition = result.getLastAnswerQuestionPosition();
                    onQuestionsReady();
                } else {
                    // A null serial is treated like a failed request.
                    showError();
                }
            }

            @Override
            public void onFail(RequestError e) {
                showError();
            }
        });
    }

    @Override
    protected void setupAdapter() {
        // The adapter is created once and reused across nodes; later calls only refresh its ids,
        // count, tag and node data.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionPagerAdapter(getActivity(),
                    getChildFragmentManager(),
                    new CollectQuestionFragment(),
                    questionIds,
                    exercise.getShowPolity());
        }
        pagerAdapter.setQuestionIds(questionIds);
        pagerAdapter.setTotalCount(totalCount);
        pagerAdapter.setSourceTag(serialId);
        pagerAdapter.setNodeName(catalog.getNextKnowledgeTitle());
        pagerAdapter.setAutoNext(catalog.isLastKnowledge());
        viewPager.setAdapter(pagerAdapter);

        // On the last node, the next-knowledge link is hidden and the submit button takes the
        // themed submit style instead.
        if (catalog.isLastKnowledge()) {
            nextKnowledgeView.setVisibility(View.GONE);
            submitView.setBackgroundResource(ThemeManager.getThemeAttrResourceId(R.attr.btn_submit_answer_selector));
            submitView.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_has_zan));
        } else {
            nextKnowledgeView.setText(String.format(getString(R.string.next_knowledge_title), catalog.getNextKnowledgeTitle()));
        }

        // A negative position means there is nothing to resume. A last answer at position 4 opens
        // page 5, the question after it.
        if (lastAnswerPosition >= 0) {
            //跳到上次作答位置的下一题
            viewPager.setCurrentItem(lastAnswerPosition + 1);
            showToast(getString(R.string.continue_to_answer));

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
    protected void loadNextKnowledge() {
        // nodeLevelData is used as a queue of following nodes, taken from the front. When it is
        // null or empty the call changes nothing.
        List<CollectCataloge> nodeLevelData = catalog.getNodeLevelData();
        if (nodeLevelData == null || nodeLevelData.size() <= 0) {
            return;
        }

        setLoadingVisible(false);
        // The old serial tag is dropped so the adapter doesn't carry it into the next node before
        // the new serial arrives.
        serialId = "";
        // The first queued node's data is copied into the same catalog object, then removed so the
        // next call takes the node after it.
        catalog.cloneData(nodeLevelData.get(0));
        nodeLevelData.remove(0);

        // Both values must follow the catalog, because loadQuestions sends them in the next
        // request.
        catalogId = catalog.getCatalogId();
        markResult = catalog.getMarkResult();
        titleView.setText(catalog.getTitle());
        setSubmitVisible(false);
        loadData();
    }
}
