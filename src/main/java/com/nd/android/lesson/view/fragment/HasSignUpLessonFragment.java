/*
 * Shows the current user's signed-up courses in a swipe-to-refresh list. On every resume it
 * restarts a local database loader filtered by user id and requests the first page from the
 * server. The paging state in totalCount, pageIndex and pageCount is shared between loadPage, the
 * refresh listener and a LoadMoreScrollListener. totalCount starts from a per-user value in
 * KeyValueStore and is replaced by the server total whenever a page returns items. Network
 * responses only move paging forward and toggle the empty and failure layouts. The adapter reads
 * the shared courses list.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CoursePageRequest;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.Cover;
import com.nd.android.lesson.model.EnrolmentsCourse;
import com.nd.android.lesson.model.EnrolmentsCourses;
import com.nd.android.lesson.offline.CourseDownloadQueries;
import com.nd.android.lesson.view.activity.CourseStudyLauncher;
import com.nd.android.lesson.view.adapter.EnrolmentsAdapter;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.store.KeyValueStore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.data.ModelQuery;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;

import java.util.ArrayList;
import java.util.List;

public class HasSignUpLessonFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, EnrolmentsAdapter.OnEnrolmentClickListener {
    /**
     * The id is fixed for the class, so each restartLoader call in loadCourses replaces the
     * previous query rather than adding another one.
     */
    private static final int LOADER_ID = genLoaderId();
    SwipeRefreshLayout swipeRefreshLayout;
    RecyclerView recyclerView;
    RelativeLayout networkFailLayout;
    RelativeLayout loadFailLayout;
    RelativeLayout emptyLayout;
    private RecyclerView.LayoutManager layoutManager;
    EnrolmentsAdapter adapter;
    /**
     * Server-side total of enrolled courses. It is seeded from KeyValueStore, replaced by each
     * non-empty response, and drives the page count in loadPage.
     */
    int totalCount;
    private int pageCount;
    /**
     * The adapter is built over this same list instance. onFail checks it to decide whether to
     * swap in the failure layout.
     */
    List<EnrolmentsCourse> courses = new ArrayList<>();
    private int pageSize = 20;
    /**
     * 1-based index of the next page to request. It is reset to 1 on a fresh load and advanced
     * only after a successful response.
     */
    int pageIndex = 1;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_has_sign_up_lesson;
    }

    @Override
    protected void onBaseCreate(final Bundle savedInstanceState) {
        bindViews();
        setupViews();
        // Runs after the views exist, so loadPage has a page count before the first response
        // arrives.
        restoreTotalCount();
    }

    private void restoreTotalCount() {
        // The key is the user id followed by _has_sign_up_fragment, so each user keeps a separate
        // stored count.
        int count = KeyValueStore.getInt(AssistModule.INSTANCE.getUserState().getUserId() + "_has_sign_up_fragment");
        totalCount = count;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both the local query and the first network page are refreshed on every resume, not only
        // on creation.
        loadCourses();
        loadPage(false);
    }

    @ReceiveEvents(name = "IS_NET_WORK_AVAILABLE")
    private void isNetWorkAvailable() {
        // If no adapter exists yet, one is created and attached, and the offline flag is left
        // untouched for this event.
        if (adapter == null) {
            adapter = new EnrolmentsAdapter(getActivity(), courses,this);
            recyclerView.setAdapter(adapter);
            return;
        }
        // Offline mode follows the connection state at the moment the event arrives, and the whole
        // list is redrawn.
        adapter.setOfflineMode(!AssistUtils.isNetworkConnected(getActivity()));
        adapter.notifyDataSetChanged();
    }

    /**
     * 从本地加载学习数据
     */
    private void loadCourses() {
        // Only rows whose uid column matches the logged-in user are loaded.
        WhereBuilder query = new WhereBuilder("uid",
                AssistModule.INSTANCE.getUserState().getUserId());
        getLoaderManager().restartLoader(LOADER_ID, null, new ModelQuery<>(EnrolmentsCourse.class, new EnrolledCoursesCallback(this))
                .setSelection(query.getWhere(), query.getArgs()));
    }

    List<EnrolmentsCourse> markOfflineCourses(final List<EnrolmentsCourse> learningCourses) {
        List<Long> downloadedCourseIds = CourseDownloadQueries.getDownloadedCourseIds();
        // A null or empty download list leaves every course unchanged. Courses are marked in place
        // and the same list instance is returned.
        if (downloadedCourseIds != null && downloadedCourseIds.size() > 0) {
            for (EnrolmentsCourse course : learningCourses) {
                if (downloadedCourseIds.contains(course.getCourseId())) {
                    course.setHasOffLineCourseResource(true);
                }
            }
        }
        return learningCourses;
    }


    void loadPage(final boolean isLoadMore) {
        // With no connection the spinner is stopped and nothing is requested, so whatever is shown
        // stays.
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            setRefreshing(false);
            return;
        }
//      计算总页数
        if (totalCount % pageSize > 0) {
            // This is ceiling division. For example, totalCount 45 with pageSize 20 leaves 5 over
            // and gives 45/20+1 = 3 pages, 40 gives exactly 2, and 0 gives 0.
            pageCount = (totalCount / pageSize) + 1;
        } else {
            pageCount = totalCount / pageSize;
        }
        if (isLoadMore) {
            //      翻页 ==1,翻页 == 页数不加载
            if (pageCount <= 1 || pageIndex > pageCount) {
                // Example: with 3 pages, pageIndex reaches 4 after the third successful load, so
                // further scrolls stop here. With 0 or 1 pages, load-more never runs.
                return;
            }
        } else {
            //      置为第一页
            pageIndex = 1;
        }
        // Only a fresh load or an allowed load-more gets this far, so the spinner is not started
        // for skipped requests.
        setRefreshing(true);
        request(new CoursePageRequest(pageSize, pageIndex), new RequestCallback<EnrolmentsCourses>() {
            @Override
            public void onSuccess(final EnrolmentsCourses actualResponse) {
                setRefreshing(false);
                // The index advances before the body is checked, so an empty response still moves
                // on. A failed request leaves the index as it was, and the same page is asked for
                // again.
                pageIndex++;
                if (actualResponse != null && actualResponse.getItems() != null && actualResponse.getItems().size() > 0) {
                    // Only a page with items updates the total used for paging.
                    totalCount = actualResponse.getTotalCount();
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.GONE);
                    }
                } else {
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                if (!isLoadMore) {
                    // A fresh first-page load returns the list to the top, while load-more keeps
                    // the scroll position.
                    recyclerView.scrollToPosition(0);
                }
            }

            @Override
            public void onFail(final RequestError error) {
                setRefreshing(false);
                showToast(error.getMessage());
                // The failure layout replaces the list only when no courses are held. Otherwise
                // the shown items stay and only the toast appears. Clicking the layout goes to
                // onClick, which retries.
                if (courses == null || courses.size() <= 0) {
                    swipeRefreshLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                    loadFailLayout.setOnClickListener(HasSignUpLessonFragment.this);
                }
            }
        });
    }

    private void setupViews() {
        swipeRefreshLayout.setColorSchemeResources(ThemeManager.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(ThemeManager.getThemeAttrResourceId(R.attr.color_common_bg));
        swipeRefreshLayout.setOnRefreshListener(this);

        networkFailLayout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new LoadMoreScrollListener(this));
    }


    /**
     * Bind views
     */
    private void bindViews() {
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.sr_has_sign_up_lesson);
        recyclerView = (RecyclerView) findView(R.id.rv_has_sign_up_lesson);
        networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
        emptyLayout = (RelativeLayout) findView(R.id.rl_no_has_sign_up_lesson);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        // The adapter wraps the shared courses list, so changes to that list show up after a
        // notify call.
        adapter = new EnrolmentsAdapter(getActivity(), courses,this);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onRefresh() {
        pageIndex = 1;
        loadPage(false);
    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            // A start request is dropped while the spinner already runs; stop requests always go
            // through.
            if (refreshing && swipeRefreshLayout.isRefreshing()) {
                return;
            }
            // The change is posted to the view after 50 ms through SetRefreshingRunnable rather
            // than applied directly.
            swipeRefreshLayout.postDelayed(new SetRefreshingRunnable(this, refreshing), 50);
        }
    }

    @Override
    public void onClick(final View v) {
        // This handler is shared by the network-failure and load-failure layouts. With a
        // connection, both layouts are hidden, the list is shown again and the first page is
        // reloaded.
        if (AssistUtils.isNetworkConnected(getActivity())) {
            networkFailLayout.setVisibility(View.GONE);
            loadFailLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
            loadPage(false);
        } else {
            showToast(getString(R.string.network_connet_fail));
        }
    }

    @Override
    public void onEnrolmentClick(final EnrolmentsCourse course) {
        // Opening is refused only when offline and the course has no downloaded resource, which is
        // the flag set by markOfflineCourses.
        if (!AssistUtils.isNetworkConnected(getActivity()) && !course.isHasOffLineCourseResource()) {
            showToast(getString(R.string.no_net_and_no_course));
        } else {
            CourseInfo info = new CourseInfo();
            info.setCourseId(course.getCourseId());
            info.setTitle(course.getCourseTitle());
            List<Cover> covers = new ArrayList<>();
            Cover cover = new Cover();
            // Only the first cover is copied, so the course must carry at least one cover.
            cover.setId(course.getCourseCovers().get(0).getId());
            cover.setUrl(course.getCourseCovers().get(0).getUrl());
            covers.add(cover);
            info.setCovers(covers);
            info.setUserLastView(course.getUserLastView());
            CourseStudyLauncher.start(getActivity(), info.getCourseId(), info.getTitle(), info.getCovers().get(0).getUrl(), info);
        }
    }
}
