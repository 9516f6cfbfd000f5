/*
 * Lists a course's downloadable chapters and lessons, lets the user start, pause, select and
 * delete downloads, and opens finished offline resources. afterCreate reads the intent, swaps in
 * locally stored course info, applies the record policy and builds the views. loadItems flattens
 * the chapter tree through collectDownloadables into one list of Chapter header rows and
 * LessonResource rows, which DownloadCatalogAdapter renders. Download manager callbacks,
 * registered only between onResume and onPause, store a DownloadInfo snapshot in
 * ResourceStatusProvider and redraw the matching row. Start-all and pause-all requests are queued
 * in OperationQueue, which runs CourseDownloadOperationTask on the io scheduler.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.nd.android.lesson.R;
import com.nd.android.lesson.helper.LocalStudyDataHelper;
import com.nd.android.lesson.download.DownloadInfo;
import com.nd.android.lesson.download.DownloadPathHelper;
import com.nd.android.lesson.download.ResourceStatusProvider;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.adapter.DownloadCatalogAdapter;
import com.nd.android.lesson.view.adapter.Up91UserRecordPolicy;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.download.core.DownloadError;
import com.nd.hy.android.download.core.DownloadListener;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadResource;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.download.core.data.model.ResourceRepository;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.model.SettingInfo;
import com.nd.hy.android.hermes.assist.cache.SettingCache;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.StorageUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCourseInfo;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.player.CoursePlayerManager;
import com.nd.hy.android.platform.course.view.widget.PinnedHeaderRecyclerView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Serves as the catalog adapter's callback, the download manager's listener and a dialog click
 * callback; the two dialog button callbacks do nothing.
 */
public class CourseDownloadActivity extends AssistActivity implements View.OnClickListener, DownloadCatalogAdapter.DownloadCallback, DownloadListener, CommonDialogFragment.ClickCallback {

    private ImageView backButton;

    private TextView titleView;

    private TextView deleteTextView;

    private PinnedHeaderRecyclerView recyclerView;

    private Button startAllButton;

    private Button deleteButton;

    private RelativeLayout bottomDeleteLayout;

    /**
     * Select-all toggle shown in edit mode; its selected state is kept equal to allSelected.
     */
    ImageView selectButton;

    private RelativeLayout offlineDataLayout;

    private RelativeLayout noOfflineDataLayout;

    /**
     * Stays null when loadItems collects no rows; refreshTaskStatus and onTaskRemoved check for
     * that before touching it.
     */
    DownloadCatalogAdapter adapter;

    /**
     * 播放器
     */
    private CoursePlayerManager player;

    private CourseInfo courseInfo;

    /**
     * 所有可下载任务id
     */
    Set<Long> downloadIds;

    /**
     * Flat list built by collectDownloadables that mixes Chapter header rows and LessonResource
     * rows; the adapter receives this same list.
     */
    private List<Object> items;

    /**
     * 是否从课程学习开启
     */
    private boolean offlineFromCourseStudy = false;

    /**
     * Flipped only by toggleEditMode; true while the bottom delete bar is shown.
     */
    private boolean editMode = false;

    /**
     * Recomputed by onSelectionCountChanged from the selected count against the size of
     * downloadIds.
     */
    boolean allSelected = false;

    /**
     * 全部是否是暂停的状态
     */
    private boolean allPaused = true;

    /**
     * Serializes start-all and pause-all requests so each waiting operation is handed to one
     * background drain.
     */
    private OperationQueue operationQueue = new OperationQueue();

    /**
     * Clears the cached download statuses so rows are rebuilt from fresh callbacks. If
     * registerListener throws a RuntimeException, the download directory is initialized and
     * registration is tried once more; a second failure propagates. The record policy is
     * re-applied to DownloadHelper every time the screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ResourceStatusProvider.INSTANCE.clearAll();
        try {
            DownloadManager.getInstance().registerListener(this);
        } catch (RuntimeException e) {
            DownloadPathHelper.initDownloadDirectory();
            DownloadManager.getInstance().registerListener(this);
        }
        if (this.courseInfo != null) {
            applyUserRecordPolicy();
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 应用91支持的用户记录方案
     */
    private void applyUserRecordPolicy() {
        // Requires courseInfo to be non-null; the policy built from the course id supplies both
        // the task filter and the document type that DownloadHelper uses.
        Up91UserRecordPolicy policy = new Up91UserRecordPolicy(this.courseInfo.getCourseId());
        DownloadHelper.setExtraData(policy.getTaskFilter());
        DownloadHelper.setDocumentType(policy.getDocType());
    }

    /**
     * While paused the listener is detached, so status changes are not pushed to rows; onResume
     * clears the cache and redraws the list.
     */
    @Override
    protected void onPause() {
        super.onPause();
        DownloadManager.getInstance().unregisterListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_download;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        this.courseInfo = (CourseInfo) getIntent().getSerializableExtra("COURSE_INFO");
        // The flag is unboxed from the extra, so callers must always supply
        // OFFLINE_FROM_COURSE_STUDY; a missing extra would throw on unboxing.
        this.offlineFromCourseStudy = (Boolean) (getIntent().getSerializableExtra("OFFLINE_FROM_COURSE_STUDY"));
        // Without a COURSE_INFO extra no views are wired and player stays null.
        if (this.courseInfo != null) {
            // A locally stored copy of the course replaces the intent's copy when one exists.
            CourseInfo info = LocalStudyDataHelper.getCourseInfo(this.courseInfo.getCourseId());
            if (info != null) {
                this.courseInfo = info;
            }
            applyUserRecordPolicy();
            initViews();
            player = new CoursePlayerManager(this);
        }
    }

    private void initViews() {
        this.backButton = (ImageView) findViewById(R.id.btn_back);
        this.titleView = (TextView) findViewById(R.id.tv_header_title);
        this.deleteTextView = (TextView) findViewById(R.id.tv_delete);
        this.recyclerView = (PinnedHeaderRecyclerView) findViewById(R.id.rv_course_download);
        this.startAllButton = (Button) findViewById(R.id.btn_all_start);
        this.deleteButton = (Button) findViewById(R.id.btn_delete);
        this.bottomDeleteLayout = (RelativeLayout) findViewById(R.id.rl_bottom_delete);
        this.selectButton = (ImageView) findViewById(R.id.iv_select);
        this.titleView.setText(this.courseInfo.getTitle());
        this.offlineDataLayout = (RelativeLayout) findViewById(R.id.rl_offline_data);
        this.noOfflineDataLayout = (RelativeLayout) findViewById(R.id.rl_no_offline_data);

        // The title shows the offline-manage string when the screen was opened from course study,
        // otherwise the course title.
        if (offlineFromCourseStudy) {
            this.titleView.setText(getString(R.string.offline_manage));
        } else {
            this.titleView.setText(courseInfo.getTitle());
        }
        // setupList must run first because updateStartAllButton iterates items, which loadItems
        // fills.
        setupList();
        updateStartAllButton();

        this.backButton.setOnClickListener(this);
        this.deleteTextView.setOnClickListener(this);
        this.startAllButton.setOnClickListener(this);
        this.deleteButton.setOnClickListener(this);
        this.selectButton.setOnClickListener(this);
    }


    /**
     * The adapter is created only when at least one row exists, so an empty course leaves adapter
     * null.
     */
    private void setupList() {
        items = loadItems();
        if (items != null && items.size() > 0) {
            adapter = new DownloadCatalogAdapter(this, items, this);
            this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
            // With the animator removed, the frequent notifyItemChanged calls from progress
            // callbacks redraw rows without change animations.
            this.recyclerView.setItemAnimator(null);
            this.recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Starts at level 0 so the root chapter itself never becomes a row, then switches between the
     * data and empty layouts and hides the delete link when nothing was collected.
     */
    private List loadItems() {

        List list = this.collectDownloadables(LocalStudyDataHelper.getChapter(this.courseInfo.getCourseId()), 0);

        if (list != null && list.size() > 0) {
            noOfflineDataLayout.setVisibility(View.GONE);
            offlineDataLayout.setVisibility(View.VISIBLE);
            deleteTextView.setVisibility(View.VISIBLE);

        } else {
            noOfflineDataLayout.setVisibility(View.VISIBLE);
            offlineDataLayout.setVisibility(View.GONE);
            deleteTextView.setVisibility(View.GONE);
        }

        return list;
    }

    /**
     * 打开离线资源
     *
     * @param resource
     */
    @ReceiveEvents(name = "OPEN_OFFLINE_RESOURCE")
    private void openResource(LessonResource resource) {

        EventBus.clearStickyEvents("OPEN_OFFLINE_RESOURCE");

        ResourceType type = resource.convertType(resource.getResourceType());
        String id = resource.getResourceId() + "";

        DownloadTask task = DownloadHelper.findTask(type, id);
        List<DownloadResource> resources = task.getResources();
        if (resources != null) {
            boolean exist = true;
            // One missing file is enough to treat the whole task as unusable.
            for (DownloadResource downloadResource : resources) {
                String path = downloadResource.getLocalPath();
                if (!StorageUtils.pathExists(path)) {
                    exist = false;
                    break;
                }
            }

            if (!exist) {
                DownloadManager.getInstance().removeTask(task.getTaskId(), true);
                Toast.makeText(this, R.string.resource_removed, Toast.LENGTH_SHORT).show();
            } else {

                // Only the first resource's extra data decides which viewer opens.
                DownloadResource downloadResource = resources.get(0);
                if (!TextUtils.isEmpty(downloadResource.getExtraData()) && downloadResource.getExtraData().equals("gensee_record")) {
                    try {
                        Intent intent = new Intent(this, RecordVideoActivity.class);
                        JSONObject extraData = new JSONObject(downloadResource.getRepository().getExtraData());
                        // The course and resource are rebuilt from JSON strings stored in the
                        // repository's extra data under these two keys.
                        PlatformCourseInfo info = DownloadHelper.getObjectMapper().readValue(extraData.getString("repoExtraDataPlatformCourseInfo"), PlatformCourseInfo.class);
                        PlatformResource platformResource = DownloadHelper.getObjectMapper().readValue(extraData.getString("repoExtraDataPlatformResource"), PlatformResource.class);
                        Bundle extras = new Bundle();
                        extras.putSerializable("PLATFORM_COURSE", info);
                        extras.putSerializable("PLATFORM_RESOURCE", platformResource);
                        extras.putString("LOCAL_PATH_VOD_ID", resources.get(0).getLocalPath());
                        extras.putInt("IS_FINISHED", resource.getIsFinished());
                        extras.putBoolean("IS_OFF_LINE", true);
                        intent.putExtras(extras);
                        startActivity(intent);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (JsonParseException e) {
                        e.printStackTrace();
                    } catch (JsonMappingException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    try {

                        // Only the first repository gets the finished flag, and it is saved before
                        // playback starts.
                        ResourceRepository repository = task.getRepositories().get(0);
                        String extraData = repository.getExtraData();
                        JSONObject jsonObject = new JSONObject(extraData);
                        jsonObject.put("IS_FINISHED", resource.getIsFinished());
                        repository.setExtraData(jsonObject.toString());
                        repository.save();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    player.play(new CoursePlayerManager.Builder().setDownloadTask(task).setLaunchActivity(true).build());
                }
            }
        }
    }


    /**
     * Recursively flattens the chapter tree in depth-first order: a chapter's header, then its
     * sub-chapters' rows, then its own qualifying resources. Unbought chapters add neither header
     * nor resources, but their sub-chapters are still visited. Example: bought chapter A at level
     * 1 with resources r1 (bought, type 5) and r2 (type 101), plus bought sub-chapter B whose
     * resources all fail the checks; B yields an empty list, A yields [A, r1], and the root adds
     * nothing itself, giving [A, r1].
     */
    public List<Object> collectDownloadables(Chapter chapter, int level) {
        List inner = null;
        // A null chapter yields an empty list, so callers never receive null.
        if (chapter == null) {
            inner = new ArrayList<>();
        } else {
            inner = new ArrayList<>();
            if (level > 0) {
                if (chapter.getHasBuy() != 0) {
                    inner.add(chapter);
                }
            }
            List<Chapter> chapters = chapter.getChapters();
            if (chapters != null) {
                for (Chapter c : chapters) {
                    inner.addAll(collectDownloadables(c, level + 1));
                }
            }

            List<LessonResource> lessonResources = chapter.getLessonResources();
            if (lessonResources != null && chapter.getHasBuy() != 0) {
                List<LessonResource> resources = new ArrayList<>();
                for (LessonResource resource : lessonResources) {
                    if (resource.isHasBuy()) {
                        // Resources of type 101 are never listed, even when bought.
                        if (resource.getResourceType() != 101) {
                            resources.add(resource);
                        }
                    }
                }

                // When a bought chapter lists resources but none qualify and no sub-chapter rows
                // were collected, its own header is dropped instead.
                if (resources.size() == 0 && level > 0 && inner.size() == 1) {
                    inner.remove(0);
                } else {
                    inner.addAll(resources);
                }
            }
        }
        return inner;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_back) {
            finish();
        } else if (id == R.id.tv_delete) {
            this.toggleEditMode();
            this.allSelected = false;
            this.selectButton.setSelected(this.allSelected);
            this.downloadIds = LocalStudyDataHelper.getDownloadIds(courseInfo.getCourseId());
            adapter.clearSelection();
        } else if (id == R.id.iv_select) {
            this.toggleSelectAll();
        } else if (id == R.id.btn_all_start) {
            this.toggleStartAll();
        } else if (id == R.id.btn_delete) {
            this.showDeleteDialog();
        }
    }

    /**
     * Start-all goes ahead only when canStartDownload allows it, passing -1 and null because no
     * single task is involved; pause-all is never blocked. The label and allPaused change before
     * the queued operation runs.
     */
    private void toggleStartAll() {
        //全部开始
        if (this.allPaused) {
            boolean success = this.canStartDownload(-1L, null);
            if (success) {
                this.startAllButton.setText(getString(R.string.all_pause));
                this.allPaused = false;
                this.operationQueue.enqueue(Operation.START_ALL);
            }
        } else {
            //全部暂停
            this.startAllButton.setText(getString(R.string.all_start));
            this.allPaused = true;
            this.operationQueue.enqueue(Operation.PAUSE_ALL);
        }
    }

    /**
     * Compares the number of LessonResource rows with the course's download limit. Example: limit
     * 3 with 5 resource rows gives 5 > 3, so the button reads start-all and allPaused is true;
     * with 3 rows it reads pause-all.
     */
    private void updateStartAllButton() {
        int downloadLimit = LocalStudyDataHelper.getDownloadLimit(this.courseInfo.getCourseId());
        int count = 0;
        for (Object object : this.items) {
            if (object instanceof LessonResource) {
                count++;
            }
        }
        if (count > downloadLimit) {
            this.startAllButton.setText(this.getString(R.string.all_start));
            this.allPaused = true;
        } else {
            this.startAllButton.setText(this.getString(R.string.all_pause));
            this.allPaused = false;
        }
    }

    /**
     * Builds a course–resource pair for every resource row that has no task or an incomplete one,
     * then passes the whole batch to startDownloads in one call.
     */
    final void enqueueUnfinishedDownloads() {
        if (this.items != null) {
            List<Pair<PlatformCourseInfo, PlatformResource>> list = new ArrayList<>();
            for (Object obj : this.items) {
                if (obj instanceof LessonResource) {
                    PlatformResource platformResource = ((LessonResource) obj).convertToPlatform(0);
                    DownloadTask task = DownloadHelper.findTask(platformResource.getType(), platformResource.getResourceId());
                    if (task == null || !task.isCompleted()) {
                        list.add(new Pair<>(this.courseInfo.convertCourseInfo(), platformResource));
                    }
                }
            }
            this.startDownloads(list);
        }
    }


    /**
     * Pauses the task ids that local data lists as unfinished for this course; unlike
     * enqueueUnfinishedDownloads it does not read items.
     */
    final void pauseCourseDownloads() {
        List<Long> taskIds = LocalStudyDataHelper.getUnfinishedIds(this.courseInfo.getCourseId());
        DownloadManager.getInstance().pauseTasks(taskIds);
    }

    /**
     * The dialog factory receives this activity, and the tag identifies the dialog in the fragment
     * manager.
     */
    private void showDeleteDialog() {
        DialogHelper.showDialog(getSupportFragmentManager(), new CourseDownloadDeleteDialogFactory(this), "CommonDialogFragment");
    }

    /**
     * Relies on downloadIds being loaded when edit mode was entered. Selecting all hands the
     * adapter a copy of the ids, so later adapter changes do not alter downloadIds, and redraws
     * only the rows the adapter can locate; deselecting clears the selection and redraws
     * everything.
     */
    private void toggleSelectAll() {
        this.allSelected = !this.allSelected;
        this.selectButton.setSelected(this.allSelected);
        if (this.allSelected) {
            Set<Long> ids = new HashSet<>();
            ids.addAll(this.downloadIds);
            adapter.setSelectedIds(ids);
            this.onSelectionCountChanged(this.downloadIds.size());
            for (long id : this.downloadIds) {
                int index = adapter.getPositionById(id);
                if (index != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(index);
                }
            }
        } else {
            adapter.clearSelection();
            adapter.notifyDataSetChanged();
            this.onSelectionCountChanged(0);
        }
    }

    /**
     * 启动多个下载
     *
     * @param resources
     * @return
     */
    public boolean startDownloads(List<Pair<PlatformCourseInfo, PlatformResource>> resources) {
        boolean success = true;
        if (resources != null && !resources.isEmpty()) {
            if (StorageUtils.hasEnoughExternalSpace()) {
                DownloadHelper.enqueueResources(resources, null);
            } else {
                this.showToast(getString(R.string.space_not_enough));
                success = false;
            }
        }
        return success;
    }


    /**
     * 启动单个下载
     *
     * @param resource
     * @return
     */
    @Override
    public boolean startDownload(LessonResource resource) {
        boolean success = false;
        if (StorageUtils.hasEnoughExternalSpace()) {
            DownloadHelper.enqueueResource(this.courseInfo.convertCourseInfo(), resource.convertToPlatform(0), null);
            success = true;
        } else {
            this.showToast(getString(R.string.space_not_enough));
        }
        return success;
    }

    /**
     * Entering edit mode shows the delete bar, hides start-all and disables delete until something
     * is selected; leaving it clears each row's download status. In both cases the adapter learns
     * the mode and redraws every row.
     */
    private void toggleEditMode() {
        this.editMode = !this.editMode;
        if (editMode) {
            this.deleteTextView.setText(getString(R.string.cancel));
            this.bottomDeleteLayout.setVisibility(View.VISIBLE);
            this.startAllButton.setVisibility(View.GONE);
            this.deleteButton.setText(getString(R.string.delete));
            this.deleteButton.setEnabled(false);
        } else {
            this.deleteTextView.setText(getString(R.string.delete));
            this.bottomDeleteLayout.setVisibility(View.GONE);
            this.startAllButton.setVisibility(View.VISIBLE);
            this.clearDownloadStatus();
        }
        adapter.setEditMode(editMode);
        adapter.notifyDataSetChanged();
    }

    /**
     * Resets only the per-row download status to null; the rows themselves stay in items.
     */
    private void clearDownloadStatus() {
        if (items != null) {
            for (Object obj : items) {
                if (obj instanceof LessonResource) {
                    ((LessonResource) obj).setDownloadStatus(null);
                }
            }
        }

    }

    /**
     * Scrolls to the folded chapter's position so its header stays in view.
     */
    @Override
    public void onChapterFold(int groupPosition) {
        if (recyclerView != null) {
            recyclerView.scrollToPosition(groupPosition);
        }
    }

    @Override
    public void onItemClicked(int position) {

    }

    /**
     * Drives the delete button label and the select-all state. Example: with 4 ids in downloadIds,
     * a count of 4 marks all selected, while a count of 3 clears it; a count of 0 disables delete.
     */
    @Override
    public void onSelectionCountChanged(int count) {
        if (count > 0) {
            this.deleteButton.setText(getString(R.string.delete_count, count));
            this.deleteButton.setEnabled(true);
        } else {
            this.deleteButton.setText(getString(R.string.delete));
            this.deleteButton.setEnabled(false);
        }
        if (this.downloadIds.size() > count) {
            this.allSelected = false;
            this.selectButton.setSelected(false);
        } else {
            this.allSelected = true;
            this.selectButton.setSelected(true);
        }
    }

    /**
     * Assumes the manager still knows the task; caches its snapshot like refreshTaskStatus, but
     * redraws the whole list instead of one row.
     */
    @Override
    public void onStatusRefreshed(long taskId) {
        DownloadTask task = DownloadManager.getInstance().getTask(taskId);
        ResourceStatusProvider.INSTANCE.putDownloadStatus(taskId, new DownloadInfo(taskId, task.getStatus(), task.getProgress(), task.getFileSize()));
        adapter.notifyDataSetChanged();
    }

    /**
     * Progress, waiting, status, speed, completion, failure, prepared and resumed events all go
     * through refreshTaskStatus; size changes are ignored.
     */
    @Override
    public void onTaskProgressChanged(long taskId, int i) {
        this.refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskWaiting(long taskId) {
        this.refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskStatusChanged(long taskId, DownloadStatus downloadStatus) {
        this.refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskSpeedChanged(long taskId, int speed) {
        this.refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskSizeChanged(long taskId, long size) {

    }

    @Override
    public void onTaskCompleted(long taskId) {
        this.refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskFailed(long taskId, DownloadError error) {
        this.refreshTaskStatus(taskId);
    }

    @Override
    public void onTaskPrepared(long taskId) {
        this.refreshTaskStatus(taskId);
    }

    /**
     * The manager no longer holds this task, so its cached status is dropped instead of refreshed,
     * then its row is redrawn.
     */
    @Override
    public void onTaskRemoved(long taskId) {
        ResourceStatusProvider.INSTANCE.removeStatusTask(taskId);

        if (this.adapter != null) {
            int index = this.adapter.getPositionById(taskId);
            if (index != RecyclerView.NO_POSITION) {
                this.adapter.notifyItemChanged(index);
            }
        }
    }

    @Override
    public void onTaskResumed(long taskId) {
        this.refreshTaskStatus(taskId);
    }

    /**
     * Ignores ids the manager does not know; otherwise it caches status, progress and file size,
     * then redraws only the row the adapter maps to that id, skipping ids with no row.
     */
    private void refreshTaskStatus(long id) {
        DownloadTask task = DownloadManager.getInstance().getTask(id);
        if (task != null) {
            ResourceStatusProvider.INSTANCE.putDownloadStatus(id, new DownloadInfo(id, task.getStatus(), task.getProgress(), task.getFileSize()));
            if (adapter != null) {
                int index = adapter.getPositionById(id);
                if (index != RecyclerView.NO_POSITION) {
                    adapter.notifyItemChanged(index);
                }
            }
        }
    }

    @Override
    public void onLeftBtnCallBack() {

    }

    @Override
    public void onRightBtnCallBack() {

    }


    /**
     * 能否下载
     *
     * @param taskId
     * @return
     */
    @Override
    public boolean canStartDownload(long taskId, LessonResource resource) {
        boolean canStart = true;

        SettingInfo settingInfo = SettingCache.getSettingInfo();

        if (!AssistUtils.isWifiConnected(this)
                // 当前用户是否允许当前网络进行下载
                && !settingInfo.isAllowDownloadRes()
                && !AssistConfig.downloadPromptSkipped) {
            canStart = false;
            DialogHelper.showDialog(getSupportFragmentManager(), new CourseDownloadNetDialogFactory(this), "DOWNLOAD_DIALOG");
        }

        return canStart;
    }

    public enum Operation {
        START_ALL, PAUSE_ALL
    }


    /**
     * Keeps a FIFO of pending operations and a running flag; the activity reference lets the
     * helper objects created with this queue reach the screen.
     */
    class OperationQueue {

        final CourseDownloadActivity activity = CourseDownloadActivity.this;

        Queue<Operation> pending = new LinkedList<>();
        boolean running;

        /**
         * The operation is always queued; a drain starts only while running is false.
         */
        public void enqueue(Operation operation) {
            Log.e("Course", "offer " + operation);
            this.pending.offer(operation);
            if (!this.running) {
                this.drain();
            }
        }

        final void drain() {
            // Each call makes a new subscription; defer builds the observable only on
            // subscription, the task runs on the io scheduler, and results go to
            // CourseDownloadResumeListener and errors to CourseDownloadErrorListener on the main
            // thread.
            Observable.defer(new CourseDownloadOperationTask(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new CourseDownloadResumeListener(this), new CourseDownloadErrorListener(this));
        }
    }

}
