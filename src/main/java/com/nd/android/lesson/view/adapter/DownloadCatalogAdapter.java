/*
 * Drives a download catalog RecyclerView in which Chapter rows are followed by their
 * LessonResource rows while expanded. Binding a resource looks up its download record, stores it
 * on the resource and as the row tag, and records the download id's position in positionMap;
 * recycling removes that entry again. ChapterFoldListener and ResourceClickListener read and
 * change the package-visible items, editMode, selectedIds and callback fields and then notify the
 * adapter. In edit mode rows with a download record show a selection box backed by selectedIds.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.download.DownloadInfo;
import com.nd.android.lesson.download.ResourceStatusProvider;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.view.widget.DownLoadProgressView;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.platform.course.view.widget.PinnedHeaderRecyclerView;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadCatalogAdapter extends RecyclerView.Adapter implements PinnedHeaderRecyclerView.PinnedHeaderAdapter {

    private Context context;
    DownloadCallback callback;
    /**
     * Shared with the click listeners, which insert and remove entries in place, so positions
     * captured at bind time match the list only until it changes.
     */
    List<Object> items;
    boolean editMode;
    /**
     * Holds download ids, not adapter positions.
     */
    Set<Long> selectedIds;
    /**
     * Maps a download id to the position it was last bound at, limited to rows currently bound;
     * getPositionById reads it.
     */
    Map<Long, Integer> positionMap = new ConcurrentHashMap<>();

    public DownloadCatalogAdapter(Context context, List<Object> items, DownloadCallback callback) {
        this.context = context;
        this.items = items;
        this.callback = callback;
        selectedIds = new HashSet<>();
    }

    /**
     * Does not refresh rows; bound rows keep their old look until the adapter is notified.
     */
    public void setEditMode(boolean edit) {
        editMode = edit;
    }

    public Set<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * Stores the given set itself, so later changes by either side are seen by both.
     */
    public void setSelectedIds(Set<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * Does not refresh rows or report the new count to the callback.
     */
    public void clearSelection() {
        selectedIds.clear();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 0 for chapters and 1 for resources; -1 or any other type yields null.
        return viewType == 0 ? new ChapterHolder(LayoutInflater.from(context).inflate(R.layout.item_catalog_chapter, parent, false)) : viewType == 1 ? new ResourceHolder
                (LayoutInflater.from
                        (context).inflate(R.layout.item_download_resource, parent, false)) : null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChapterHolder) {
            bindChapter(holder, position);
        } else if (holder instanceof ResourceHolder) {
            bindResource(holder, position);
        }
    }

    private void bindChapter(final RecyclerView.ViewHolder holder, final int position) {
        final Chapter chapter = (Chapter) items.get(position);
        ChapterHolder chapterHolder = (ChapterHolder) holder;
        // The first row has no divider above it.
        if (position == 0) {
            chapterHolder.topDivider.setVisibility(View.GONE);
        } else {
            chapterHolder.topDivider.setVisibility(View.VISIBLE);
        }
        chapterHolder.titleText.setText(chapter.getTitle());
        // Hidden first, then shown only for an expanded chapter with at least one resource, so a
        // reused holder never keeps a line from its previous row.
        chapterHolder.bottomLine.setVisibility(View.GONE);
        if (chapter.isFold()) {
            chapterHolder.arrowIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_errow_right));
        } else {
            chapterHolder.arrowIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_errow_bottom));
            if (chapter.getLessonResources() != null && chapter.getLessonResources().size() > 0) {
                chapterHolder.bottomLine.setVisibility(View.VISIBLE);
            }
        }

        // A new listener captures this chapter and its bound position for the fold toggle.
        chapterHolder.chapterLayout.setOnClickListener(new ChapterFoldListener(this, chapter, position));

    }

    private void bindResource(RecyclerView.ViewHolder holder, final int position) {
        final LessonResource resource = (LessonResource) items.get(position);

        final ResourceHolder resourceHolder = ((ResourceHolder) holder);

        resourceHolder.titleText.setText(resource.getTitle());

        // The line under a resource hides when the next row is a chapter or past the end, where
        // getItemViewType returns -1; a resource at 4 followed by a chapter at 5 gets no line.
        if (getItemViewType(position) != getItemViewType(position + 1)) {
            resourceHolder.bottomLine.setVisibility(View.GONE);
        } else {
            resourceHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        // The record is looked up by converted type and the resource id as a string; null means no
        // download record.
        DownloadInfo downloadStatus = ResourceStatusProvider.INSTANCE.getDownloadStatus(resource
                .convertType(resource.getResourceType()), "" + resource.getResourceId());
        resource.setDownloadStatus(downloadStatus);
        // The tag lets getDownloadId find the id when the holder is recycled.
        resourceHolder.itemView.setTag(downloadStatus);

        // Selection is keyed by download id, so rows without a record get no box even in edit
        // mode.
        if (editMode && downloadStatus != null) {
            resourceHolder.selectBox.setVisibility(View.VISIBLE);

            if (selectedIds.contains(downloadStatus.getId())) {
                resourceHolder.selectBox.setSelected(true);
            } else {
                resourceHolder.selectBox.setSelected(false);
            }
        } else {
            resourceHolder.selectBox.setVisibility(View.GONE);
        }

        // Outside edit mode the progress view shows even when the record is null, and receives
        // that null.
        if (editMode && downloadStatus == null) {
            resourceHolder.progressView.setVisibility(View.GONE);
        } else {
            resourceHolder.progressView.setVisibility(View.VISIBLE);
            resourceHolder.progressView.setDownloadData(downloadStatus);
        }

        if (downloadStatus != null) {
            // Only rows with a record can be found by id through getPositionById.
            positionMap.put(downloadStatus.getId(), position);
        }

        // The listener captures the record, position and resource as they are at this bind.
        resourceHolder.resourceLayout.setOnClickListener(new ResourceClickListener(this,
                downloadStatus, position, resource));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end give -1, which bindResource uses to spot the last row.
        return position > items.size() - 1 ? -1 : (items.get(position) instanceof Chapter ? 0 : 1);
    }

    @Override
    public boolean isPinned(int position) {
        // Only the first row is pinned as the header.
        return position == 0;
    }

    @Override
    public Object getPinnedKey(int position) {
        // The pinned key is the row's object itself.
        return items.get(position);
    }

    public int getPositionById(long id) {
        Integer targetPosition = positionMap.get(id);
        // -1 when no bound row has this id.
        return targetPosition == null ? -1 : targetPosition;
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // Removing the id on recycle keeps positionMap limited to bound rows.
        if (holder instanceof ResourceHolder) {
            ResourceHolder resourceHolder = (ResourceHolder) holder;
            positionMap.remove(resourceHolder.getDownloadId());
        }
    }

    private class ChapterHolder extends RecyclerView.ViewHolder {

        private View topDivider;
        private LinearLayout chapterLayout;
        private ImageView arrowIcon;
        private TextView titleText;
        private View bottomLine;

        public ChapterHolder(View itemView) {
            super(itemView);
            topDivider = itemView.findViewById(R.id.v_above);
            chapterLayout = (LinearLayout) itemView.findViewById(R.id.ll_chapter);
            arrowIcon = (ImageView) itemView.findViewById(R.id.iv_errow);
            titleText = (TextView) itemView.findViewById(R.id.tv_catalog_chapter);
            bottomLine = itemView.findViewById(R.id.v_chapter_bottom_line);
        }
    }

    private class ResourceHolder extends RecyclerView.ViewHolder {

        private RelativeLayout resourceLayout;
        private ImageView selectBox;
        private DownLoadProgressView progressView;
        private TextView titleText;
        private View bottomLine;

        public ResourceHolder(View itemView) {
            super(itemView);
            resourceLayout = (RelativeLayout) itemView.findViewById(R.id.rl_resource_download);
            selectBox = (ImageView) itemView.findViewById(R.id.cb_select);
            progressView = (DownLoadProgressView) itemView.findViewById(R.id.dpv_state);
            titleText = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            bottomLine = itemView.findViewById(R.id.v_bottom_line);
        }

        /**
         * Reads the DownloadInfo set as tag in bindResource; -1 when the row had none.
         */
        public long getDownloadId() {
            DownloadInfo downloadStatus = (DownloadInfo) itemView.getTag();
            return downloadStatus != null ? downloadStatus.getId() : -1;
        }
    }

    /**
     * 下载回调
     */
    public interface DownloadCallback {
        /**
         * 点击列表Item
         *
         * @param position
         */
        void onItemClicked(int position);

        /**
         * 选中的数目有变化
         *
         * @param count
         */
        void onSelectionCountChanged(int count);

        /**
         * 是否可以开始下载
         *
         * @param downloadId
         * @param callback
         * @return
         */
        boolean canStartDownload(long downloadId, LessonResource callback);

        /**
         * 开始下载
         *
         * @param callback
         * @return
         */
        boolean startDownload(LessonResource callback);

        /**
         * 折叠章节
         *
         * @param position
         */
        void onChapterFold(int position);
    }

}
