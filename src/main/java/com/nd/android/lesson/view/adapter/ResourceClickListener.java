/*
 * Handles taps on a download catalog resource row using the download record, position and resource
 * captured at bind time. In edit mode a tap toggles the record's id in the adapter's selection;
 * otherwise it opens a completed download, or, when a network is present, starts, resumes or
 * pauses the download, then reports the click.
 */
package com.nd.android.lesson.view.adapter;

import android.view.View;

import com.github.johnpersano.supertoasts.SuperToast;
import com.nd.android.lesson.R;
import com.nd.android.lesson.download.DownloadInfo;
import com.nd.android.lesson.model.LessonResource;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.download.core.DownloadManager;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.base.FrameContext;

class ResourceClickListener implements View.OnClickListener {
    final DownloadCatalogAdapter adapter;
    final DownloadInfo downloadStatus;
    final int position;
    final LessonResource resource;

    ResourceClickListener(DownloadCatalogAdapter adapter, DownloadInfo downloadStatus, int position, LessonResource resource) {

        this.adapter = adapter;
        this.downloadStatus = downloadStatus;
        this.position = position;
        this.resource = resource;
    }


    @Override
    public void onClick(View v) {
        if (adapter.editMode) {
            if (downloadStatus != null) {
                // Rows without a record ignore the tap; each toggle redraws just this row and
                // reports the new selection size.
                if (adapter.selectedIds.contains(downloadStatus.getId())) {
                    adapter.selectedIds.remove(downloadStatus.getId());
                    adapter.notifyItemChanged(position);
                } else {
                    adapter.selectedIds.add(downloadStatus.getId());
                    adapter.notifyItemChanged(position);
                }
                adapter.callback.onSelectionCountChanged(adapter.selectedIds.size());
            }
        } else {
            //判断是未下载还是已下载
            if (downloadStatus != null && downloadStatus.getTask().isCompleted()) {
                if (downloadStatus.getTask().isCompleted()) {
                    // A completed download is opened through an event carrying the resource, with
                    // no network check, and the click is still reported.
                    EventBus.post("OPEN_OFFLINE_RESOURCE",
                            resource);
                }

            } else {
                // Without a network a toast shows for 2000 ms and the method returns before
                // onItemClicked.
                if (!AssistUtils.isNetworkConnected(FrameContext.getContext())) {
                    SuperToast.create(FrameContext.getContext(), FrameContext.getString
                            (R.string.no_net_please_check_setting), 2000).show();
                    return;
                }

                if (downloadStatus == null) {
                    // With no record yet, the resource at the captured position is offered to the
                    // callback with -1 as id and started only if allowed.
                    if (adapter.callback.canStartDownload(-1, (LessonResource) adapter
                            .items.get(position))) {
                        adapter.callback.startDownload((LessonResource) adapter.items.get(position));
                    }
                } else {
                    // An errored or paused task restarts through the download manager if the
                    // callback allows; any other unfinished state is paused.
                    if (downloadStatus.getTask().isError() || downloadStatus.getTask().isPause()) {
                        if (adapter.callback.canStartDownload(downloadStatus.getId(), null)) {
                            DownloadManager.getInstance().start(downloadStatus.getId());
                        }
                    } else {
                        DownloadManager.getInstance().pauseTask(downloadStatus.getId());
                    }
                }
            }
            // Reached on every tap outside edit mode except the no-network case.
            adapter.callback.onItemClicked(position);
        }
    }


}
