/*
 * Default course-study policy: it maps each ItemType to a list item layout and a matching view
 * holder, and answers the list settings with fixed values (no header, swipe refresh on, every
 * resource openable). Chapter and part holders show a catalog's title and one-based position. The
 * resource holder binds title, length, type and study status, then picks the download button's
 * icon from the download record it looks up. Its clicks go out as EventBus events for opening,
 * downloading or scrolling, except pausing, which it asks DownloadManager to do directly.
 */
package com.nd.hy.android.platform.course.view.common;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.download.core.data.model.DownloadStatus;
import com.nd.hy.android.download.core.data.model.DownloadTask;
import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.content.status.ResourceDownloadStatus;
import com.nd.hy.android.platform.course.view.content.status.ResourceStatusProvider;
import com.nd.hy.android.platform.course.view.download.DownloadHelper;
import com.nd.hy.android.platform.course.view.model.PlatformCatalog;
import com.nd.hy.android.platform.course.view.model.PlatformResource;
import com.nd.hy.android.platform.course.view.model.ResourceType;
import com.nd.hy.android.platform.course.view.widget.DownloadProgressBar;

/**
 * 课程学习模块策略的默认实现
 */
public class SimpleCourseStudyPolicy implements ICourseStudyPolicy {
    /**
     * The holders built by getViewHolderFromType look up ids such as tv_catalog_title, so the
     * layout returned here for a type must contain the ids its holder expects, and the two
     * switches change together.
     */
    @Override
    public int getItemLayoutId(ItemType type) {
        int itemLayout = 0;
        switch (type) {
            case CHAPTER:
                itemLayout = R.layout.plt_list_item_study_chapter;
                break;
            case PART:
                itemLayout = R.layout.plt_list_item_study_part;
                break;
            case RESOURCE:
                itemLayout = R.layout.plt_list_item_study_res;
                break;
            case HEADER:
                itemLayout = R.layout.plt_list_item_study_header;
                break;
            case PLACEHOLDER:
                itemLayout = R.layout.plt_list_item_placeholder;
                break;
            default:
                throw new IllegalArgumentException("error type");
        }
        return itemLayout;
    }

    /**
     * Builds the holder for a type from an already inflated root view; each holder's constructor
     * runs its initViews at once, binding view references before the first bind.
     */
    @Override
    public ListItemViewHolder getViewHolderFromType(View rootView, ItemType type) {
        ListItemViewHolder itemRender = null;
        switch (type) {
            case CHAPTER:
                itemRender = new ChapterViewHolder(rootView);
                break;
            case PART:
                itemRender = new PartViewHolder(rootView);
                break;
            case RESOURCE:
                itemRender = new ResourceViewHolder(rootView);
                break;
            case HEADER:
                itemRender = new HeaderViewHolder(rootView);
                break;
            case PLACEHOLDER:
                itemRender = new PlaceholderViewHolder(rootView);
                break;
            default:
                throw new IllegalArgumentException("error type");
        }
        return itemRender;
    }

    /**
     * No header row is reported.
     */
    @Override
    public boolean hasListHeader() {
        return false;
    }

    /**
     * Swipe refresh stays enabled.
     */
    @Override
    public boolean isSwipeRefreshEnabled() {
        return true;
    }

    /**
     * Keeps no fragment manager; the call has no effect.
     */
    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {

    }

    /**
     * Provides no data source and returns null.
     */
    @Override
    public BasePlatformDataProvider getPlatformDataProvider() {
        return null;
    }

    /**
     * Treats every resource as openable.
     */
    @Override
    public boolean isSupportOpenResource(PlatformResource resource) {
        return true;
    }

    /**
     * Returns false, reporting the unsupported case as not handled.
     */
    @Override
    public boolean openUnsupportedResource(FragmentActivity activity,PlatformResource resource) {
        return false;
    }

    /**
     * Shows a catalog's title. A null catalog leaves the text unchanged, which on a recycled
     * holder is the previously bound row's title.
     */
    public static class ChapterViewHolder extends ListItemViewHolder<PlatformCatalog> {
        protected TextView titleText;

        public ChapterViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initViews(View rootView) {
            titleText = (TextView) rootView.findViewById(R.id.tv_catalog_title);
        }

        @Override
        public void bind(int position, CatalogListItem<PlatformCatalog> item) {
            PlatformCatalog catalog = item.getData();
            if (catalog != null) {
                titleText.setText(catalog.getTitle());
            }
        }

    }

    /**
     * Adds a position number to the chapter display. initViews replaces the parent's rather than
     * calling it, so it must set titleText itself or the inherited bind would write to null.
     */
    public static class PartViewHolder extends ChapterViewHolder {
        private TextView positionText;

        public PartViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initViews(View rootView) {
            titleText = (TextView) rootView.findViewById(R.id.tv_catalog_title);
            positionText = (TextView) rootView.findViewById(R.id.tv_catalog_position);
        }

        @Override
        public void bind(int position, CatalogListItem<PlatformCatalog> item) {
            super.bind(position, item);
            PlatformCatalog catalog = item.getData();
            if (catalog != null) {
                // The index is zero-based, so index 0 shows "1". String.valueOf is needed because
                // TextView.setText(int) would treat the number as a string resource id.
                positionText.setText(String.valueOf(catalog.getIndex() + 1));
            }
        }
    }

    /**
     * Row for a single resource: displays its study and download state and turns taps on the row
     * or the download text into actions.
     */
    public static class ResourceViewHolder extends ListItemViewHolder<PlatformResource> implements View.OnClickListener {
        private View rootView;

        private TextView titleText;

        private View downloadLayout;
        private TextView downloadText;
        private DownloadProgressBar progressBar;
        private TextView costText;
        private ImageView progressIcon;
        // Save last clicked resource
        private PlatformResource selectedResource;

        public ResourceViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initViews(View rootView) {
            this.rootView = rootView;

            titleText = (TextView) rootView.findViewById(R.id.tv_catalog_title);

            downloadLayout = rootView.findViewById(R.id.rl_catalog_resource_download);
            progressBar = (DownloadProgressBar) rootView.findViewById(R.id.rspb_catalog_resource_progress);
            downloadText = (TextView) rootView.findViewById(R.id.tv_catalog_resource_download);
            costText = (TextView) rootView.findViewById(R.id.tv_catalog_cost);
            progressIcon = (ImageView) rootView.findViewById(R.id.iv_catalog_progress);
            // One listener serves both the whole row and the download text; onClick tells them
            // apart by view id.
            rootView.setOnClickListener(this);
            downloadText.setOnClickListener(this);
        }

        @Override
        public void bind(int position, CatalogListItem<PlatformResource> item) {
            // The item is kept as the root view's tag, which is where onClick and getListItem read
            // it back; until bind runs the tag is null and clicks do nothing.
            rootView.setTag(item);
            titleText.setText(item.getTitle());
            if (item.getData().getType() != null) {
                // Index 0 is the left compound drawable, so the layout must give costText one; its
                // level selects the icon for the resource type.
                costText.getCompoundDrawables()[0].setLevel(item.getData().getType().getResLevel());
            }
            costText.setText(item.getData().formatLength());
            progressIcon.setImageLevel(item.getData().getStatus().getResLevel());

            // Looked up before the support check; null means no download record exists for this
            // type and resource id.
            ResourceDownloadStatus downloadStatus = ResourceStatusProvider.INSTANCE
                    .getDownloadStatus(item.getData().getType(), item.getData().getResourceId());

            // 该资源不支持下载
            if (item.getData().getType() != ResourceType.DOCUMENT
                    && item.getData().getType() != ResourceType.VIDEO
                    && !DownloadHelper.hasExerciseTask()) {
                // INVISIBLE keeps the download area's space in the row. Only documents and videos,
                // or any type while DownloadHelper.hasExerciseTask() is true, go on to the
                // download states below.
                downloadLayout.setVisibility(View.INVISIBLE);
                return;
            }
            // Each branch below sets the download text visibility and every branch except the
            // in-progress one hides the progress bar, so a recycled holder does not keep the
            // previous row's state.
            downloadLayout.setVisibility(View.VISIBLE);

            // 无下载记录的显示默认样式
            if (downloadStatus == null) {
                progressBar.setVisibility(View.INVISIBLE);
                downloadText.setVisibility(View.VISIBLE);
                downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_noyet_selector, 0);
            } else if (downloadStatus.getStatus() == DownloadStatus.STATUS_ERROR) {
                // 下载任务失败
                progressBar.setVisibility(View.INVISIBLE);
                downloadText.setVisibility(View.VISIBLE);
                downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_error_selector, 0);
            } else if (downloadStatus.getStatus() == DownloadStatus.STATUS_COMPLETED) {
                // 下载任务已完成
                progressBar.setVisibility(View.INVISIBLE);
                downloadText.setVisibility(View.VISIBLE);
                downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_finish, 0);
            } else {
                // 正在下载或者等待下载
                downloadText.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
                progressBar.setPerCent(downloadStatus.getPercent());
                // Preparing, downloading and waiting show the downloading icon; any other status
                // that reaches here shows the pause icon.
                if ((downloadStatus.getStatus() == DownloadStatus.STATUS_PREPARING)
                        || (downloadStatus.getStatus() == DownloadStatus.STATUS_DOWNLOADING)
                        || (downloadStatus.getStatus() == DownloadStatus.STATUS_WAITING)) {
                    downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_downloading, 0);
                } else {
                    downloadText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_resource_download_pause, 0);
                }
            }
        }

        @Override
        public CatalogListItem<PlatformResource> getListItem() {
            // Unchecked cast of the tag set in bind; null before the first bind.
            return (CatalogListItem<PlatformResource>) rootView.getTag();
        }

        @Override
        public void onClick(View v) {
            int viewId = v.getId();
            CatalogListItem<PlatformResource> resourceItem = (CatalogListItem<PlatformResource>) rootView.getTag();
            if (resourceItem != null) {
                PlatformResource resource = resourceItem.getData();
                // Posted on every click of a bound row, before the download or open event;
                // getAdapterPosition gives RecyclerView.NO_POSITION (-1) when the holder is no
                // longer tied to an adapter position.
                EventBus.post("eventscrollposition", getAdapterPosition());
                if (viewId == R.id.tv_catalog_resource_download) {
                    // The task is looked up again at click time rather than reusing what bind
                    // showed, so the action follows the current state: no task → start, active →
                    // pause, completed → nothing, anything else → start again.
                    DownloadTask downloadTask = DownloadHelper.findTask(resource.getType(), resource
                            .getResourceId());
                    if (downloadTask == null) {
                        // 未下载，开始下载
                        EventBus.post("eOnDownloadResource", resource);
                    } else if (downloadTask.isPreparing() || downloadTask.isDownloading() || downloadTask.isWaiting()) {
                        // 下载中、待下载，暂停下载
                        DownloadManager.getInstance().pauseTask(downloadTask.getTaskId());
                    } else if (downloadTask.isCompleted()) {
                        // 下载完成，不做处理
                    } else {
                        // 暂停或者错误，重新下载
                        EventBus.post("eOnDownloadResource", resource);
                    }
                } else {
                    // Any click not on the download text, that is the row itself, records the
                    // resource and asks listeners to open it.
                    selectedResource = resource;
                    EventBus.post("eOnOpenResource", resource);
                }
            }
        }

    }

    /**
     * Has no views to find and no data to bind; the inflated header layout is shown as is.
     */
    public static class HeaderViewHolder extends ListItemViewHolder<PlatformResource> {

        public HeaderViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initViews(View rootView) {

        }

        @Override
        public void bind(int position, CatalogListItem<PlatformResource> item) {

        }
    }

    /**
     * Like the header holder, it binds nothing and shows its layout unchanged.
     */
    public static class PlaceholderViewHolder extends ListItemViewHolder<PlatformResource> {

        public PlaceholderViewHolder(View rootView) {
            super(rootView);
        }

        @Override
        public void initViews(View rootView) {

        }

        @Override
        public void bind(int position, CatalogListItem<PlatformResource> item) {

        }
    }
}
