/*
 * Keeps the document page in step with playback time and notices when the user moves away from it.
 * After each page change, while still in sync, it maps the session's time to a page; if that is
 * not the page shown, sync is turned off in the session and the sync button appears. Tapping the
 * button turns sync back on, jumps to the page for the current time and hides the button.
 * mOutOfSync and the session's sync flag are always written together, each the opposite of the
 * other.
 */
package com.nd.hy.android.video.doc.plugins.doc;

import android.view.View;
import android.widget.ImageButton;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.model.VideoDocPage;

import java.util.List;

public class VideoDocSyncPlugin extends ReaderPlugin implements View.OnClickListener {

    private ImageButton mBtnSync;

    /**
     * Starts in sync; it only becomes true when a page change leaves the page that matches the
     * playback time.
     */
    private boolean mOutOfSync = false;

    public VideoDocSyncPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onCreated() {
        super.onCreated();
        mBtnSync = (ImageButton) findViewById(R.id.btn_sync);
        mBtnSync.setOnClickListener(this);
    }

    @Override
    public boolean onBeforePageChanged(int currentPageNumStart, int currentPageNumEnd) {
        return super.onBeforePageChanged(currentPageNumStart, currentPageNumEnd);
    }

    @Override
    public void onAfterPageChanged(int currentPageNum) {
        super.onAfterPageChanged(currentPageNum);
        if (!mOutOfSync) {// 仍与进度同步时才进行判断
            try {
                // The session time is divided by 1000 to get whole seconds, e.g. 65400 gives 65.
                // The raw List cast lets the reader's page list be passed as VideoDocPage items.
                int page = getTargetPageNumber(VideoDocSession.get(getAppId()).getTime() / 1000, (List) getDocument().getPageList());
                if (page != currentPageNum) {// 手指滑动不与文档保持一致时关闭同步
                    mOutOfSync = true;
                    VideoDocSession.get(getAppId()).setSyncEnabled(!mOutOfSync);
                    show();
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 根据播放秒数获取对应的页码
     *
     * @param second   播放秒数
     * @param pageList 页列表
     * @return 页码，没有对应页时为 -1
     * @throws IllegalArgumentException 获取失败时
     */
    public int getTargetPageNumber(long second, List<VideoDocPage> pageList) throws IllegalArgumentException {
        // Stays -1 when no page starts at or before the given second.
        int page = -1;
        try {
            // Keeps the last page in list order whose start second is no later than the given
            // second. For example, with starts of 0, 30 and 90 and second 45, the result is the
            // page starting at 30.
            for (int i = 0; i < pageList.size(); i++) {
                VideoDocPage itemPage = pageList.get(i);
                // A null duration fails on unboxing, and like a null list or a wrong element type
                // it is caught below and rethrown as IllegalArgumentException.
                long duration = itemPage.getDuration();
                if (second >= duration) {
                    page = itemPage.getNumber();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalArgumentException("get target page number fail");
        }
        return page;
    }

    /**
     * 点击同步按钮，跳转恢复与进度一致的页，并隐藏同步按钮
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        mOutOfSync = false;
        VideoDocSession.get(getAppId()).setSyncEnabled(!mOutOfSync);
        try {
            int page = getTargetPageNumber(VideoDocSession.get(getAppId()).getTime() / 1000, (List) getDocument().getPageList());
            // The page may be -1 when the time comes before every page's start.
            gotoPageNumber(page);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // The button is hidden even when the page could not be worked out.
        hide();
    }
}
