/*
 * Shows a course's catalog as a flat, swipe-refreshable RecyclerView list. The root catalog comes
 * in through the arguments into mRootCatalog, and buildItems flattens it into StudyListAdapter
 * rows. loadCatalog then asks the activity's ICourseStudyPolicy data provider for a fresh root,
 * and CatalogLoadSubscriber or CatalogErrorHandler apply the result on the main thread. Bus events
 * and exported methods let other code move to the next resource, mark the current one, reload
 * silently, read the catalog or scroll. A local broadcast receiver, active from onResume to
 * onPause, keeps the download rows in step with download events.
 */
package com.nd.hy.android.platform.course.view.content;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.bridge.ExportServiceManager;
import com.nd.hy.android.commons.bridge.ann.ExportMethod;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.service.DownloadEventBuilder;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseFragment;
import com.nd.hy.android.platform.course.view.common.CatalogListItem;
import com.nd.hy.android.platform.course.view.common.ICourseStudyPolicy;
import com.nd.hy.android.platform.course.view.common.ItemType;
import com.nd.hy.android.platform.course.view.common.StudyTabItem;
import com.nd.hy.android.platform.course.view.content.status.ResourceDownloadStatus;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.expand.listener.CatalogListener;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 课程学习（目录页）
 */
public class StudyContentFragment extends BaseCourseFragment
		implements SwipeRefreshLayout.OnRefreshListener {

	/**
	 * Found in onBaseCreate; the load callbacks and RefreshRunnable reach these views directly.
	 */
	SwipeRefreshLayout swipeRefresh;
	RecyclerView       recyclerView;
	View               emptyView;

	StudyListAdapter adapter;

	/**
	 * Holds the activity only while it is attached and implements ICourseStudyPolicy. While it is
	 * null, swipe refresh and provider loading are off.
	 */
	private ICourseStudyPolicy studyPolicy;
	private DownloadReceiver downloadReceiver;

	/**
	 * True until the first successful catalog load; CatalogLoadSubscriber reads it to post a
	 * one-time event.
	 */
	boolean firstLoad = true;

	/**
	 * Both fields are filled from the argument keys written by createTabItem. When
	 * mCatalogExpandable is true and a level-1 catalog is not marked expanded, that catalog's rows
	 * are folded under its own row.
	 */
	@Restore("catalogExpandable") private boolean    mCatalogExpandable;
	@Restore("platformCatalog") PlatformCatalog mRootCatalog; //当前课程的资源目录.


	public static StudyTabItem createTabItem(int tabTitleId, PlatformCourseInfo provider,
	                                         PlatformCatalog catalog, boolean catalogExpandable) {
		StudyTabItem tabItem = new StudyTabItem();
		Bundle       bundle  = new Bundle();
		bundle.putSerializable("courseInfo", provider);
		bundle.putSerializable("platformCatalog", catalog);
		bundle.putSerializable("catalogExpandable", catalogExpandable);
		tabItem.setArguments(bundle);
		tabItem.setFragmentClazz(StudyContentFragment.class);
		tabItem.setTitleResId(tabTitleId);
		return tabItem;
	}

	/**
	 * Wraps the top-level catalogs in an untitled root. buildItems emits no row for level 0, so
	 * the list starts directly with these catalogs.
	 */
	public static StudyTabItem createTabItem(int tabTitleId, PlatformCourseInfo provider,
											 List<PlatformCatalog> catalogs, boolean catalogExpandable) { //目录列表.
		PlatformCatalog catalog = new PlatformCatalog();
		catalog.setChildren(catalogs);
		return createTabItem(tabTitleId, provider, catalog, catalogExpandable);
	}

	@Override public void onAttach(Activity activity) {
		super.onAttach(activity);
		if (activity instanceof ICourseStudyPolicy) {
			studyPolicy = (ICourseStudyPolicy) activity;
		}
	}

	@Override public void onDetach() {
		super.onDetach();
		studyPolicy = null;
	}

	@Override protected View createView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.plt_fragment_course_content, null, false);
	}

	@Override protected void onBaseCreate(Bundle savedInstanceState) {

		ExportServiceManager.register(this);

		emptyView = findViewFromId(R.id.ll_empty_container, View.class);
		swipeRefresh = findViewFromId(R.id.srl_course_content, SwipeRefreshLayout.class);
		recyclerView = findViewFromId(R.id.rv_course_content, RecyclerView.class);

		// item views.
		setupAdapter();

		// A theme attribute can override the refresh colours. getResourceId falls back to the
		// library colour when the attribute is absent, and each TypedArray is recycled right after
		// it is read.
		int[] refreshColorSchemeAttrs = new int[]{ R.attr.plt_course_study_refresh_color_scheme };
		TypedArray refreshColorSchemeTA = getActivity().getTheme()
		                                                        .obtainStyledAttributes(refreshColorSchemeAttrs);
		int refreshColorSchemeId = refreshColorSchemeTA.getResourceId(0,
		                                                              R.color.pltCourseStudyRefreshColorScheme);
		refreshColorSchemeTA.recycle();
		swipeRefresh.setColorSchemeResources(refreshColorSchemeId);

		int[] refreshBackgroundAttrs = new int[]{ R.attr.plt_course_study_refresh_background };
		TypedArray refreshBackgroundTA = getActivity().getTheme()
		                                                      .obtainStyledAttributes(refreshBackgroundAttrs);
		int refreshBackgroundId = refreshBackgroundTA.getResourceId(0,
		                                                            R.color.pltCourseStudyRefreshBackground);
		refreshBackgroundTA.recycle();
		swipeRefresh.setProgressBackgroundColorSchemeResource(refreshBackgroundId);

		swipeRefresh.setOnRefreshListener(this);
		// Enabled only when an attached policy allows swipe refresh.
		swipeRefresh.setEnabled(isSwipeRefreshEnabled());

		// notify parent.
		if (mRootCatalog != null
				&& getActivity() instanceof CatalogListener) {
			((CatalogListener) getActivity()).onCatalogUpdate(mRootCatalog);
		}

		// The restored catalog is already shown by setupAdapter; this reload turns on the spinner.
		loadCatalog(false);
	}

	/**
	 * Hands the activity's app bar and this fragment's refresh layout to the inherited setters
	 * once the activity exists.
	 */
	@Override public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		AppBarLayout appBarLayout = (AppBarLayout) getActivity().findViewById(R.id.abl_course_study);
		setAppBarLayout(appBarLayout);
		setSwipeRefreshLayout(swipeRefresh);
	}


	@Override protected boolean isSwipeRefreshEnabled() {
		return studyPolicy != null && studyPolicy.isSwipeRefreshEnabled();
	}

	/**
	 * Flattens a catalog tree depth-first: the catalog's own row (skipped for the level-0 root),
	 * then its child catalogs' rows, then one RESOURCE row per resource. A null catalog gives an
	 * empty list. Example: a root holding chapter A, which holds section B and resource r, gives
	 * rows A, B, r. With mCatalogExpandable on and A not expanded, only A is returned, with B and
	 * r parked as its children.
	 */
	List<CatalogListItem<?>> buildItems(PlatformCatalog catalog, int level) {
		if (catalog == null)
			return new ArrayList();

		List<CatalogListItem<?>> itemList;
		itemList = new ArrayList<>();
		if (level > 0)
			itemList.add(new CatalogListItem(ItemType.valueOfLevel(level),
			                                 catalog,
			                                 catalog.getTitle()));

		List<PlatformCatalog> childCatalogs = catalog.getChildren();
		if (childCatalogs != null)
			for (PlatformCatalog childCatalog : childCatalogs) {
				List<CatalogListItem<?>> pinItems = buildItems(childCatalog, level + 1);

				//first level and never expanded.
				if (mCatalogExpandable
						&& level == 1
						&& !catalog.isExpand()) {
					// In this branch the last row is always this level-1 catalog's own row,
					// because child rows are parked instead of appended.
					attachChildren(itemList.get(itemList.size() - 1), pinItems);

				} else {
					itemList.addAll(pinItems);
				}
			}

		List<PlatformResource> platformResources = catalog.getPlatformResources();
		if (platformResources != null) {
			List<CatalogListItem<?>> resItems = new ArrayList<>();
			for (Object res : platformResources) {
				CatalogListItem<Object> item = new CatalogListItem(ItemType.RESOURCE, res,
				                                                   ((PlatformResource) res).getTitle());
				resItems.add(item);
			}

			//fist level and never expanded.
			if (mCatalogExpandable
					&& level == 1
					&& !catalog.isExpand()) {
				attachChildren(itemList.get(itemList.size() - 1), resItems);

			} else {
				itemList.addAll(resItems);
			}
		}
		return itemList;
	}

	/**
	 * The first call stores the list and marks the row collapsed. Later calls append to that same
	 * list, so subcatalog rows come before resource rows in build order.
	 */
	private void attachChildren(CatalogListItem parent, List<CatalogListItem<?>> childItems) {
		if (parent.getChildren() == null) {
			parent.setChildren(childItems);
			parent.setExpanded(false);
		} else {
			parent.getChildren().addAll(childItems);
		}
	}

	/**
	 * The adapter starts with the restored catalog so rows show before any reload; pinned headers
	 * follow the expandable flag.
	 */
	private void setupAdapter() {
		adapter = new StudyListAdapter(null, studyPolicy);
		adapter.setItems(buildItems(mRootCatalog, 0));
		adapter.setPinnedHeaders(mCatalogExpandable);

		recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
		recyclerView.getItemAnimator().setMoveDuration(120);
		recyclerView.setAdapter(adapter);
		// While a provider exists, a load follows right away and its callbacks set the final
		// empty-view visibility.
		if (hasDataProvider())
			emptyView.setVisibility(View.GONE);
		 else
			emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
	}

	//---------------------- event handlers. --------------------------------------------
	@ReceiveEvents(name = "eOnNextResource")
	private void nextResource(PlatformResource currentResource) {
		EventBus.clearStickyEvents(new String[]{"eOnNextResource"});
		// findNextResource also searches rows parked inside collapsed chapters, so the next
		// resource can be inside a folded chapter.
		PlatformResource nextResource = adapter.findNextResource(currentResource);
		if (nextResource != null)
			EventBus.post("eOnOpenResource", nextResource);
	}

	@ReceiveEvents(name = "eAfterOpenResource")
	private void afterResource(PlatformResource nextResource) {
		if (adapter.findNextResource(nextResource) != null)
			nextResource.setHasNextResource(true);
		else
			nextResource.setHasNextResource(false);
		// Called for its side effect: it marks the opened resource as selected and turns on the
		// trailing placeholder row, or turns the placeholder off when the id is not listed.
		adapter.indexOfResource(nextResource.getResourceId());
		adapter.notifyDataSetChanged();
	}

	@ReceiveEvents(name = "eOnRecordResource")
	private void recordResource(Integer progress) {

		// The Integer payload is matched as a resource id string, and the list scrolls to one row
		// above the match.
		int i = adapter.indexOfResource(String.valueOf(progress));
		recyclerView.scrollToPosition(i - 1);

		adapter.notifyDataSetChanged();

		// Forwards the selection that indexOfResource just recorded.
		if (adapter.getSelectedResource() != null)
			EventBus.post("eOnRecordResourceEx", adapter.getSelectedResource());
	}

	@ReceiveEvents(name = "eAfterDownloadResource")
	private void downloadResource(PlatformResource currentResource) {
		EventBus.clearStickyEvents(new String[]{"eAfterDownloadResource"});
		// Drops the adapter's key, task and holder maps so they are rebuilt as rows rebind.
		adapter.clearCaches();
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered on every resume and removed on pause, so download broadcasts update the list
		// only between the two.
		registerDownloadReceiver(); //注册下载广播.
		//清除内存中的资源状态
		ResourceStatusProvider.INSTANCE.clearAll();
		adapter.notifyDataSetChanged();
	}

	@Override public void onPause() {
		super.onPause();
		unregisterDownloadReceiver();
	}

	@Override public void onDestroy() {
		super.onDestroy();
		ExportServiceManager.unregister(this);
	}

	/**
	 * 注册广播
	 */
	private void registerDownloadReceiver() {
		// One receiver instance is reused across resume cycles.
		if (downloadReceiver == null) {
			downloadReceiver = new DownloadReceiver();
		}

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.nd.hy.android.component.download.DownloadService");
		LocalBroadcastManager.getInstance(getActivity()).registerReceiver(downloadReceiver, filter);
	}

	/**
	 * 注销广播
	 */
	private void unregisterDownloadReceiver() {
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(downloadReceiver);
	}

	private class DownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Removing a task refreshes every row. Any other event rebinds only the row for that
			// task.
			if (DownloadEventBuilder.isDownloadIntent(intent)) {
				if (DownloadEventBuilder.isDeleted(intent.getExtras())) {
					//移除单个任务的下载状态,并刷新整个目录
					long taskId = DownloadEventBuilder.getTaskId(intent.getExtras());
					ResourceStatusProvider.INSTANCE.removeDownloadStatus(taskId);
					adapter.clearCaches();
					adapter.notifyDataSetChanged();
				} else {
					//刷新单个任务对应 Item 的状态
					long taskId = DownloadEventBuilder.getTaskId(intent.getExtras());
					//更新下载状态到内存
					updateDownloadStatus(taskId);
					// Rebinds only the holder mapped to this task id; tasks with no row bound
					// since the last clearCaches are ignored.
					adapter.refreshTask(taskId);
				}
			}

		}
		//更新下载状态到内存
		private void updateDownloadStatus(long taskId) {
			// Copies the task's status, progress and file size into the shared status cache; a
			// task the manager does not return is skipped.
			DownloadTask downloadTask = DownloadManager.getInstance().getTask(taskId);
			if (downloadTask != null) {
				ResourceStatusProvider.INSTANCE.putDownloadStatus(taskId,
						new ResourceDownloadStatus(downloadTask.getStatus(),
						downloadTask.getProgress(), downloadTask.getFileSize()));
			}
		}
	}

	/**
	 * 下拉刷新需要重新加载数据源
	 */
	@Override public void onRefresh() {
		// Pull-to-refresh also asks over the bus for course info to be refreshed, then reloads
		// with the spinner shown.
		EventBus.post("eOnRefreshCourseInfo");
		loadCatalog(false);
	}

	/**
	 * Reachable both as an exported method and as a bus event; it reloads without showing the
	 * spinner.
	 */
	@ExportMethod(name = "com.nd.hy.android.platform.course.RequestCatalog")
	@ReceiveEvents(name = "eOnRefreshResource")
	private void requestCatalogsSilence() {
		EventBus.clearStickyEvents(new String[]{"eOnRefreshResource"});
		loadCatalog(true);
	}

	/**
	 * Without a provider it only stops the spinner. With one, a null observable changes nothing.
	 * Otherwise the spinner is posted to the view's queue unless the load is silent, and the
	 * result is delivered on the main thread to CatalogLoadSubscriber or CatalogErrorHandler.
	 */
	private void loadCatalog(final boolean isSilence) {
		Log.d("CourseStudy", "start refresh study content! hasDataProvider? " + hasDataProvider());
		if (hasDataProvider()) {
			Observable<PlatformCatalog> catalogObservable = studyPolicy.getPlatformDataProvider()
			                                                             .getRootCatalog();

			if (catalogObservable != null) {
				if (!isSilence)
					swipeRefresh.post(new RefreshRunnable(this));

				bind(catalogObservable)
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new CatalogLoadSubscriber(this), new CatalogErrorHandler(this));
			}
		} else
			swipeRefresh.setRefreshing(false);
	}

	private boolean hasDataProvider() {
		return studyPolicy != null && studyPolicy.getPlatformDataProvider() != null;
	}

	//--------------------------------------------------------------------

	@ExportMethod(name = "com.nd.hy.android.platform.course.GetCatalog")
	public PlatformCatalog getPlatformCatalog() {
		// Returns the catalog from the last successful load, or the one restored from the
		// arguments.
		return mRootCatalog;
	}


	@ExportMethod(name = "com.nd.hy.android.platform.course.CatalogScroll")
	public void scrollToPosition(int position) {
		// Does nothing before onBaseCreate has found the list view.
		if (recyclerView != null)
			recyclerView.scrollToPosition(position);
	}

}
