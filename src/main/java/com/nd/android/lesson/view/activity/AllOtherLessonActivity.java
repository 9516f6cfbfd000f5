/*
 * Shows a paged two-column grid of recommended courses for an app type and title passed in an
 * intent bundle. It supports pull-to-refresh and load-more on scroll, and has fallback layouts for
 * no network or a failed first load. loadCourses drives the paging: it derives pageCount from the
 * last reported totalCount and guards load-more with isLoadingMore. Its callback replaces or
 * appends courseList and advances pageIndex. Tapping a course first checks its join state, then
 * opens either the study screen or the detail screen.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.CourseDetailCheckRequest;
import com.nd.android.lesson.action.CourseRecommendedListRequest;
import com.nd.android.lesson.model.CourseRecommended;
import com.nd.android.lesson.model.CourseRecommendedList;
import com.nd.android.lesson.view.adapter.OfficialCourseAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.recycler.SpaceItemDecoration;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 查看全部课程
 * 
 */
public class AllOtherLessonActivity extends BaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, OfficialCourseAdapter.OfficialCourseListener {
	/**
	 * 课程
	 */
	@Restore
	List<CourseRecommended> courseList = new ArrayList<>();
	/**
	 * Built over courseList in afterCreate. The request callbacks change that list and then call
	 * notifyDataSetChanged.
	 */
	OfficialCourseAdapter adapter;
	/**
	 * refresh layout
	 */
	SwipeRefreshLayout refreshLayout;
	/**
	 * recyclerView
	 */
	RecyclerView recyclerView;
	/**
	 * load fail layout
	 */
	RelativeLayout loadFailLayout;
	/**
	 * networkFailLayout
	 */
	private RelativeLayout networkFailLayout;
	/**标题
	 * 
	 */
	@Restore
	private String title;
	/**
	 * bundle
	 */
	@Restore
	Bundle bundle;
	/**
	 * 一页显示的个数
	 */
	private int pageSize = 10;
	/**
	 * 当前索引
	 */
	int pageIndex = 1;
	/**
	 * 总的页数
	 */
	private int pageCount;
	/**
	 * 是否正在加载更多
	 */
	private boolean isLoadingMore;
	/**
	 * 总记录数
	 */
	int totalCount;
	/**
	 * app类别
	 */
	@Restore
	private int appType;
	/**
	 * 课程列表布局管理
	 */
	private GridLayoutManager layoutManager;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_all_other_lesson;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		super.afterCreate(savedInstanceState);

		// The intent bundle is read only while the field is still null, so a value already in the
		// field wins.
		if (bundle == null) {
			bundle = getIntent().getBundleExtra(
					"ALL_OTHER_COURSE_TITLE_BUNDLE");
		}
		// Precondition: the bundle must be present and its title entry non-null, because the title
		// is converted with toString.
		appType = bundle.getInt("APP_TYPE");
		title = bundle.get("ALL_OTHER_COURSE_TITLE").toString();

		setHeaderTitle(title);

		initViews();

		bindListeners();

		// Built after initViews so that recyclerView exists when the adapter is attached. The
		// activity is passed in as the listener behind onOfficialCourseClick.
		adapter = new OfficialCourseAdapter(this, courseList, this);

		layoutManager = new GridLayoutManager(this, 2);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.addItemDecoration(new SpaceItemDecoration(this));
		recyclerView.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Offline, the grid is hidden behind networkFailLayout, and tapping it retries. Online,
		// loading starts only while courseList is empty, so coming back to a filled screen does
		// not reload.
		if (!AssistUtils.isNetworkConnected(this)) {
			networkFailLayout.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else if(courseList.size() <= 0){
			loadCourses(false);
		}
	}

	private void initViews() {
		refreshLayout = (SwipeRefreshLayout) findView(R.id.sr_all_other);
		recyclerView = (RecyclerView) findView(R.id.rv_all_other_course);
		loadFailLayout = (RelativeLayout) findView(R.id.rl_load_fail);
		networkFailLayout = (RelativeLayout) findView(R.id.rl_network_connet_fail);

		refreshLayout.setColorSchemeResources(ThemeManager.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
		refreshLayout.setProgressBackgroundColorSchemeResource(ThemeManager
				.getThemeAttrResourceId(R.attr.color_common_bg));
	}

	private void bindListeners() {
		refreshLayout.setOnRefreshListener(this);
		recyclerView
				.addOnScrollListener(new AllOtherLessonScrollListener(AllOtherLessonActivity.this));
		networkFailLayout.setOnClickListener(this);
	}

	/**
	 * loadCourses
	 * 
	 * @param isLoadMore
	 */
	void loadCourses(final boolean isLoadMore) {
		if (AssistUtils.isNetworkConnected(this)) {
			// pageCount is the ceiling of totalCount / pageSize. For example, 23 records give 23 %
			// 10 = 3 > 0, so 2 + 1 = 3 pages. Before the first success totalCount is 0, so
			// pageCount is 0 and load-more is refused.
			if (totalCount % pageSize > 0) {
				pageCount = totalCount / pageSize + 1;
			} else {
				pageCount = totalCount / pageSize;
			}
			if (isLoadMore) {
				// Load-more goes ahead only when none is in flight, there is more than one page
				// and pageIndex has not passed the last page. After pages 1 to 3 of 3, pageIndex
				// is 4 and the call returns.
				if (!isLoadingMore && pageCount > 1 && pageIndex <= pageCount) {
					isLoadingMore = true;
				} else {
					return;
				}
			} else {
				// A refresh restarts at page 1. The shown items stay until a non-empty response
				// replaces them.
				pageIndex = 1;
			}
			setRefreshing(true);
			request(
					new CourseRecommendedListRequest(pageSize, pageIndex,
							appType), new RequestCallback<CourseRecommendedList>() {

						@Override
						public void onSuccess(
								CourseRecommendedList courseRecommendedList) {
							// pageIndex advances on every success, including an empty response,
							// which leaves courseList and totalCount unchanged.
							pageIndex++;
							if (isLoadMore) isLoadingMore = false;
							setRefreshing(false);
							if (courseRecommendedList != null
									&& courseRecommendedList.getItems() != null
									&& courseRecommendedList.getItems().size() > 0) {
								// totalCount changes only on a non-empty page. The next
								// loadCourses call recomputes pageCount from it.
								totalCount = courseRecommendedList
										.getTotalCount();
								if (!isLoadMore) {
									// Only a refresh clears the list; load-more appends after the
									// existing items.
									courseList.clear();
								}
								courseList.addAll(courseRecommendedList
										.getItems());
								adapter.notifyDataSetChanged();
							}
						}

						@Override
						public void onFail(RequestCallback.RequestError error) {
							if (isLoadMore) isLoadingMore = false;
							setRefreshing(false);
							showToast(error.getMessage());
							// The failure layout replaces the grid only when nothing is listed.
							// With courses already shown, the toast alone reports the error. The
							// click listener set here sends retries to onClick.
							if (courseList == null || courseList.size() == 0) {
								refreshLayout.setVisibility(View.GONE);
								loadFailLayout.setVisibility(View.VISIBLE);
								loadFailLayout.setOnClickListener(AllOtherLessonActivity.this);
							}
						}
					});

		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A request still running is dropped at stop and never calls back.
		isLoadingMore = false;
	}

	@Override
	public void onRefresh() {
		loadCourses(false);
	}

	/**
	 * 是刷新
	 * 
	 * @param refreshing
	 */
	public void setRefreshing(final boolean refreshing) {
		// The state change is posted to the refresh layout with a 50 ms delay, carried by
		// SetRefreshingRunnable, instead of being applied directly.
		refreshLayout.postDelayed(new SetRefreshingRunnable(this, refreshing), 50);
	}

	@Override
	public void onClick(View v) {
		// Shared retry handler for both fallback layouts. Offline it only shows a toast and leaves
		// the layouts as they are. Online it hides both, shows the grid again and reloads from
		// page 1.
		if (!AssistUtils.isNetworkConnected(this)) {
			showToast(getText(R.string.network_connet_fail));
		} else {
			networkFailLayout.setVisibility(View.GONE);
			loadFailLayout.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			loadCourses(false);
		}
	}

	/**
	 * items on click
	 */
	@Override
	public void onOfficialCourseClick(final CourseRecommended course) {
		// Uses the first cover's URL, so every course passed here must have a non-empty cover
		// list.
		openCourse(course.getId(), course.getTitle(), course.getCoverList()
				.get(0).getUrl());
	}

	private void openCourse(final long courseId, final String title,
			final String url) {
		setRefreshing(true);
		// The Boolean result, isJoin, picks the screen. True opens the study screen through
		// CourseStudyLauncher, and false opens CourseDetailActivity with the id and title. Null
		// only hides the spinner.
		request(new CourseDetailCheckRequest(courseId),
				new RequestCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean isJoin) {
						setRefreshing(false);
						if (isJoin == null)
							return;
						if (isJoin) {
							CourseStudyLauncher.start(AllOtherLessonActivity.this, courseId,
									title, url, null);
						} else {
							Intent intent = new Intent(
									AllOtherLessonActivity.this, CourseDetailActivity.class);
							intent.putExtra("COURSE_ID", courseId);
							intent.putExtra("COURSE_TITLE", title);
							startActivity(intent);

						}
					}

					@Override
					public void onFail(RequestCallback.RequestError error) {
						setRefreshing(false);
						showToast(error.getMessage());
					}
				});
	}

}
