/*
 * Shows a course's evaluations in a paged RecyclerView list, with an overall rating summary at the
 * top. A full load sends two requests in parallel: one fetches the summary into totalEvaluate and
 * one fetches page 1 of the evaluations into evaluates. Each success calls updateList, which
 * rebuilds the shared items list but only shows it once both parts are present. loadComments(true)
 * adds later pages to evaluates and advances page until it passes the page count derived from
 * totalCount. Taps on the fail layouts and the UPDATE_EVALUATE_DATA event trigger a full reload,
 * while adapter clicks open the comment edit dialog.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseEvaluatesRequest;
import com.nd.android.lesson.action.CourseTotalEvaluateRequest;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseEvaluates;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.view.adapter.CourseEvaluateAdapter;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;

import java.util.ArrayList;
import java.util.List;

public class CourseCommentFragment extends BaseFragment implements View.OnClickListener,
        CourseEvaluateAdapter.OnEvaluateClickListener {

    /**
     * Assigned in initRecyclerView, like the other view fields in initViews, so all of them are
     * null until onBaseCreate has run.
     */
    RecyclerView recyclerView;
    TextView emptyView;
    ProgressBarCircularIndeterminate loadingBar;
    private RelativeLayout networkFailLayout;
    private RelativeLayout loadFailLayout;
    private RecyclerView.LayoutManager layoutManager;
    private CourseEvaluateAdapter adapter;
    /**
     * Mixed-type rows handed to the adapter: the summary first, then each loaded evaluation, then
     * optionally the Integer 2; updateList rebuilds it in place.
     */
    private List<Object> items = new ArrayList<Object>();
    /**
     * Keyed to the same "course_id" argument that newInstance writes into the bundle.
     */
    @Restore("course_id")
    int courseId;
    /**
     * Total evaluation count from the last non-empty page; it stays 0 until one arrives, which
     * keeps pageCount at 0.
     */
    int totalCount;
    /**
     * Next 1-based page to request; a full load resets it to 1, and every successful list response
     * increments it, empty or not.
     */
    int page;
    private int pageCount;//总页数
    CourseTotalEvaluate totalEvaluate;
    List<CourseEvaluate> evaluates = new ArrayList<CourseEvaluate>();
    /**
     * Set once any loaded evaluation has the "MY_COURSEEVALUATE_TYPE" type; nothing in this class
     * sets it back to false.
     */
    boolean hasMyEvaluate = false;

    public CourseCommentFragment() {
    }

    /**
     * Returns a tab descriptor rather than a fragment instance, recording this class, the title
     * resource and the course id bundle.
     */
    public static StudyTabItem newInstance(int titleResId, int courseId) {
        StudyTabItem item = new StudyTabItem();
        Bundle bundle = new Bundle();
        bundle.putInt("course_id", courseId);
        item.setArguments(bundle);
        item.setFragmentClazz(CourseCommentFragment.class);
        item.setTitleResId(titleResId);
        return item;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_comment;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Views must be bound before loadComments, which uses loadingBar, recyclerView, emptyView
        // and the fail layout.
        initViews();
        bindClickListeners();
        loadComments(false);
    }

    private void showFailView(boolean isShow) {
        if (isShow) {
            networkFailLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    void loadComments(final boolean isLoadMore) {
        // Without a connection no request is sent; only the fail view is shown.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            showFailView(true);
            return;
        }

        // Assumes 10 evaluations per page and rounds up: totalCount 25 gives 25 / 10 + 1 = 3
        // pages, while 20 gives exactly 2.
        if (totalCount % 10 > 0) {
            pageCount = totalCount / 10 + 1;
        } else {
            pageCount = totalCount / 10;
        }

        if (isLoadMore) {
            // With totalCount 25, once pages 1 to 3 have loaded, page is 4 and any further
            // load-more returns here; while totalCount is still 0, every load-more is ignored.
            if (pageCount <= 0 || page > pageCount) {
                return;
            }
        } else {
            // A full load restarts at page 1, and the list callback clears evaluates before
            // refilling, so older pages are dropped.
            page = 1;
        }
        loadingBar.show();
        //课程评论总数请求
        if (!isLoadMore) {
            // Only a full load refetches the summary; a null result skips the update and leaves
            // totalEvaluate as it was.
            request(new CourseTotalEvaluateRequest(courseId), new RequestCallback<CourseTotalEvaluate>() {
                @Override
                public void onSuccess(CourseTotalEvaluate totalEvaluates) {
                    if (totalEvaluates != null) {
                        loadingBar.hide();
                        totalEvaluate = totalEvaluates;
                        updateList();
                    }
                }

                @Override
                public void onFail(RequestError error) {
                    loadingBar.hide();
                    showFailView(true);
                }
            });
        }

        //课程评论列表请求
        request(new CourseEvaluatesRequest(courseId, 0, page, true, isLoadMore), new RequestCallback<CourseEvaluates>() {
            @Override
            public void onSuccess(CourseEvaluates data) {
                loadingBar.hide();
                // The page advances even when the response has no items, so a repeated load-more
                // asks for the next page number.
                ++page;
                if (data != null && data.getItems() != null && data.getItems().size() > 0) {
                    // totalCount is refreshed only from non-empty pages, and the next call's
                    // pageCount is based on it.
                    totalCount = data.getCount();
                    emptyView.setVisibility(View.GONE);

                    if (isLoadMore) {
                        evaluates.addAll(data.getItems());
                    } else {
                        evaluates.clear();
                        evaluates.addAll(data.getItems());
                    }

                    // On the first evaluation of the user's own type, this posts
                    // SHOW_FLOAT_COMMENT with false and sets hasMyEvaluate, which stops updateList
                    // from appending the extra entry.
                    for (CourseEvaluate evaluate : data.getItems()) {
                        if ("MY_COURSEEVALUATE_TYPE".equals(evaluate.getCourseEvaluteType())) {
                            EventBus.post("SHOW_FLOAT_COMMENT", false);
                            hasMyEvaluate = true;
                            break;
                        }
                    }

                    updateList();
                } else {
                    // Reached for any null or empty page; only a full load shows the empty view.
                    if (!isLoadMore) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                loadingBar.hide();
                showFailView(true);
            }
        });
    }

    /**
     * items is cleared first, but the adapter is only created or notified when totalEvaluate is
     * set and evaluates is non-empty. So on the first load, whichever of the two parallel
     * callbacks finishes second shows the list. For example, if the summary arrives while
     * evaluates is still empty, nothing is shown; the list callback then fills evaluates, and its
     * updateList call displays both.
     */
    final void updateList() {
        items.clear();

        if (totalEvaluate != null) {
            items.add(totalEvaluate);

            if (evaluates != null && evaluates.size() > 0) {
                items.addAll(evaluates);

                if (!hasMyEvaluate) {
                    // The Integer 2 goes last, and only when no loaded evaluation is the user's
                    // own; CourseEvaluateAdapter decides how it is drawn.
                    items.add(2);
                }

                setupAdapter();
            }
        }
    }

    private void setupAdapter() {
        // The adapter is built once around the items list and then reused; later rebuilds only
        // call notifyDataSetChanged. Showing the list also hides the network fail layout.
        if (adapter == null) {
            adapter = new CourseEvaluateAdapter(getActivity(), items, this);
            recyclerView.setAdapter(adapter);
        }

        adapter.notifyDataSetChanged();
        showFailView(false);
    }

    private void initViews() {
        emptyView = (TextView) getView().findViewById(R.id.tv_evaluate_empty);
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_load_fail);

        initRecyclerView();
        // Added after initRecyclerView, which must run first because recyclerView is null until
        // then.
        recyclerView.addOnScrollListener(new CourseCommentScrollListener(this));
    }

    private void bindClickListeners() {
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void onClick(View v) {
        // Both fail layouts retry with a full reload, which resets page to 1 and refetches the
        // summary.
        int id = v.getId();
        if (id == R.id.rl_load_fail) {
            loadComments(false);
        } else if (id == R.id.rl_network_connet_fail) {
            loadComments(false);
        }
    }

    @ReceiveEvents(name = "UPDATE_EVALUATE_DATA")
    public void refresh() {
        loadComments(false);
    }

    @Override
    public void onEvaluateClick(int tag) {
        showEditDialog(false, tag);
    }

    private void showEditDialog(boolean isUpdate, int index) {
        CommentEditFragmentFactory factory = new CommentEditFragmentFactory(this, isUpdate, index);
        DialogHelper.showDialog(getFragmentManager(), factory, "CommentEditDialogFragment");
    }
}
