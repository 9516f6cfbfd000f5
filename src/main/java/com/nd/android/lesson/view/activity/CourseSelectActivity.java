/*
 * Shows the courses a coupon applies to in a two-column swipe-refresh grid and opens the one the
 * user taps. afterCreate reads the coupon id and wires views, listeners and the adapter before the
 * first load, because loadCourses's callbacks write into the dataList and adapter that
 * initRecyclerView creates. loadCourses fetches one page at a time. totalCount, currentPage and
 * loading carry the paging state between full reloads, load-more calls and onResume. A tapped
 * course is first checked with CourseDetailCheckRequest, whose answer decides between starting
 * study directly and opening CourseDetailActivity.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.request.CouponCourseListRequest;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.view.adapter.OfficialCourseAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.recycler.SpaceItemDecoration;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券加载课程
 */
public class CourseSelectActivity extends AssistActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OfficialCourseAdapter.OfficialCourseListener {
    private ImageButton backButton;
    private TextView titleView;
    RelativeLayout loadFailLayout;
    private RelativeLayout networkFailLayout;

    RecyclerView recyclerView;
    private GridLayoutManager layoutManager;
    private SpaceItemDecoration itemDecoration;
    @Restore
    OfficialCourseAdapter adapter;

    SwipeRefreshLayout swipeRefreshLayout;
    @Restore
    List<CourseRecommended> dataList;
    /**
     * Page size sent with every request and used to turn totalCount into pageCount.
     */
    private int pageSize = 10;
    /**
     * Total reported by the last non-empty response. It stays 0 until one arrives, which keeps
     * load-more from running before the first page.
     */
    int totalCount;
    private int pageCount;
    /**
     * One-based number of the next page to request; a full reload resets it to 1 and each
     * successful response advances it.
     */
    int currentPage = 1;
    /**
     * True while a list request is in flight; onResume reads it so it doesn't start a second load.
     */
    private boolean loading;
    @Restore
    private int couponId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_select;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Falls back to 0 when the intent carries no COUPON_ID extra.
        couponId = intent.getIntExtra("COUPON_ID", 0);
        findViews();
        bindListeners();
        initRecyclerView();
        loadCourses(false);
    }

    void loadCourses(final boolean isLoadMore) {
        // Without a network no request is made: the spinner is turned off and the current list is
        // kept.
        if(!AssistUtils.isNetworkConnected(this)) {
            setRefreshing(false);
            return ;
        }
        // Ceiling division: totalCount 25 with pageSize 10 leaves 5, giving 3 pages, while
        // totalCount 20 gives exactly 2.
        if (totalCount % pageSize > 0) {
            pageCount = totalCount / pageSize + 1;
        } else {
            pageCount = totalCount / pageSize;
        }
        if (isLoadMore) {
            // Load-more stops when everything fits on one page or every page has been fetched;
            // with 3 pages, a currentPage of 4 ends it.
            if (pageCount <= 1 || currentPage > this.pageCount) return;
        } else {
            // A full reload always starts again from the first page.
            currentPage = 1;
        }
        setRefreshing(true);
        loading = true;
        request(new CouponCourseListRequest(this.couponId, pageSize, currentPage),
                new RequestCallback<CourseRecommendedList>() {
                    @Override
                    public void onSuccess(CourseRecommendedList data) {
                        // Advanced on every success, including an empty page, so the next
                        // load-more asks for the following page.
                        ++currentPage;
                        loading = false;
                        setRefreshing(false);
                        // An empty or null response leaves the list and totalCount as they were,
                        // even on a full reload.
                        if (data != null && data.getItems().size() > 0) {
                            totalCount = data.getTotalCount();
                            // A full reload replaces the list, while a load-more appends to it.
                            if (!isLoadMore) dataList.clear();
                            dataList.addAll(data.getItems());
                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(RequestError error) {
                        loading = false;
                        setRefreshing(false);
                        showToast(error.getMessage());
                        // The failure screen only replaces the grid when nothing is shown yet; if
                        // items are already listed, the toast is the only feedback.
                        if (dataList == null || dataList.size() == 0) {
                            swipeRefreshLayout.setVisibility(View.GONE);
                            loadFailLayout.setVisibility(View.VISIBLE);
                            loadFailLayout.setOnClickListener(CourseSelectActivity.this);
                        }
                    }
                });
    }

    private void initRecyclerView() {
        // Two spans give the two-column grid.
        layoutManager = new GridLayoutManager(this, 2);
        dataList = new ArrayList<>();
        adapter = new OfficialCourseAdapter(this, dataList, this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        // Created once and reused, so a repeated call doesn't build a second decoration object.
        if (itemDecoration == null) itemDecoration = new SpaceItemDecoration(this);
        recyclerView.addItemDecoration(itemDecoration);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        swipeRefreshLayout.setOnRefreshListener(this);
        loadFailLayout.setOnClickListener(this);
        recyclerView.addOnScrollListener(new CourseSelectScrollListener(this));
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_course);
        recyclerView = (RecyclerView) findViewById(R.id.rv_course);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        // Colors come from theme attributes, so the refresh spinner follows the active theme.
        swipeRefreshLayout.setColorSchemeResources(ThemeManager.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
        swipeRefreshLayout.setProgressBackgroundColorSchemeResource(ThemeManager.getThemeAttrResourceId(R.attr.color_common_bg));
        titleView.setText(getString(R.string.course_select));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_left) {
            finish();
        }else if(id==R.id.rl_load_fail){
            // Retrying from the failure screen checks the network first; when offline it only
            // shows a toast and leaves the failure screen in place.
            if(!AssistUtils.isNetworkConnected(CourseSelectActivity.this)) {
                showToast(getText(R.string.network_connet_fail));}
            else{
                loadFailLayout.setVisibility(View.GONE);
                swipeRefreshLayout.setVisibility(View.VISIBLE);
                loadCourses(false);
            }
        }

    }

    public void setRefreshing(boolean refreshing) {
        if (swipeRefreshLayout != null) {
            // The change is posted with a 50 ms delay on the layout's message queue instead of
            // being applied directly; before findViews has run, the call does nothing.
            swipeRefreshLayout.postDelayed(new CourseSelectRefreshTask(this, refreshing), 50);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh always reloads from page 1.
        loadCourses(false);
    }

    @Override
    public void onOfficialCourseClick(CourseRecommended courseRecommended) {
        long courseId = courseRecommended.getId();
        final String title = courseRecommended.getTitle();
        // Takes the first cover's URL, so the course must have at least one cover or get(0)
        // throws.
        final String imageUrl = courseRecommended.getCoverList().get(0).getUrl();
        enterCourse(courseId, title, imageUrl);
    }

    private void enterCourse(final long courseId, final String title, final String imageUrl) {
        setRefreshing(true);
        request(new CourseDetailCheckRequest(courseId), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                setRefreshing(false);
                // A null answer only stops the spinner. True starts study of the course, and false
                // opens its detail page with the id and title.
                if (data != null) {
                    if (data) {
                        CourseStudyLauncher.start(CourseSelectActivity.this, courseId, title, imageUrl, null);
                    } else {
                        Intent intent = new Intent(CourseSelectActivity.this, CourseDetailActivity.class);
                        intent.putExtra("COURSE_ID", courseId);
                        intent.putExtra("COURSE_TITLE", title);
                        startActivity(intent);
                    }
                }
            }

            @Override
            public void onFail(RequestError error) {
                setRefreshing(false);
                showToast(error.getMessage());
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A request still running is dropped at stop and never calls back.
        loading = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When offline, the network failure layout replaces the grid and no load is attempted.
        if (!AssistUtils.isNetworkConnected(this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
            swipeRefreshLayout.setVisibility(View.GONE);
            return;
        }
        // Once back online, the grid is shown again before deciding whether to load.
        if (networkFailLayout.getVisibility() == View.VISIBLE) {
            networkFailLayout.setVisibility(View.GONE);
            swipeRefreshLayout.setVisibility(View.VISIBLE);
        }
        // Loads only when nothing has been loaded yet and no request is pending; this depends on
        // dataList having been created in afterCreate.
        if (dataList.size() <= 0 && !loading) loadCourses(false);
    }
}
