/*
 * Sizes and shows the video, document, page-number and overlay frames for the session's display
 * mode, and keeps the video's bottom margin in step with the control bar. The constructor sets up
 * the session and dispatcher for this app id before any callback runs. A mode that arrives before
 * onCreated has found the frames is only stored, then applied once they exist. In side-by-side
 * mode the document takes a 4:3 area of the full app height, the video gets the remaining width at
 * 4:3, and the page-number frame fills the space below the video. Outside full screen the document
 * is shrunk to zero and the video takes the size videoMode gives it.
 */
package com.nd.hy.android.video.doc.plugins;

import android.view.View;
import android.view.ViewGroup.MarginLayoutParams;
import android.widget.FrameLayout;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.Mode;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.video.core.listener.ToolBarListener;
import com.nd.hy.android.video.doc.R;
import com.nd.hy.android.video.doc.VideoDocDispatcher;
import com.nd.hy.android.video.doc.VideoDocSession;
import com.nd.hy.android.video.doc.listener.DisplayModeListener;
import com.nd.hy.android.video.doc.model.VideoDisplayMode;
import com.nd.hy.android.video.doc.widget.SizeFrameLayout;
import com.nd.hy.android.video.engine.model.PlayError;
import com.nd.hy.android.video.plugins.entry.EntryPlugin;

public class VideoDocEntryPlugin extends EntryPlugin implements ToolBarListener ,DisplayModeListener
{

    /**
     * The four frames are null until onCreated looks them up; no layout method may run before
     * then.
     */
    private SizeFrameLayout mFrVideo;

    private SizeFrameLayout mFrDoc;

    private SizeFrameLayout mFrPageNumber;

    private FrameLayout mFrOverLay;

    /**
     * Starts as visible; invalidateIfToolBarIsVisible reads it to decide whether the video needs
     * room for the control bar.
     */
    private boolean mToolBarIsVisible = true;

    /**
     * 视图创建前暂存的显示模式
     */
    private VideoDisplayMode mVideoDisplayMode;
    /**
     * 当前View是否被创建的标志
     */
    private boolean isViewCreated = false;

    public VideoDocEntryPlugin(PluginContext context,PluginEntry pluginEntry)
    {
        super(context,pluginEntry);
        // Creates the per-app session that the VideoDocSession.get(getAppId()) lookups in this
        // class read.
        new VideoDocSession.Creator(getAppId()).create();
        VideoDocDispatcher.register(getAppId());
    }

    /**
     * 生命周期接口
     */
    @Override
    public void onCreated()
    {
        super.onCreated();
        mFrVideo = (SizeFrameLayout)findViewById(R.id.fr_video_content);
        mFrDoc = (SizeFrameLayout)findViewById(R.id.fr_video_doc);
        mFrPageNumber = (SizeFrameLayout)findViewById(R.id.fr_video_doc_page_number);
        mFrOverLay = (FrameLayout)findViewById(R.id.fr_doc_video_overlay);
        // The flag is set only after all four frames are found, so changeViewByDisplayMode never
        // touches a null frame. Then the last mode stored before creation is replayed; earlier
        // ones were overwritten.
        isViewCreated = true;
        if(mVideoDisplayMode != null) changeViewByDisplayMode(mVideoDisplayMode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onModeChanged(Mode mode)
    {
        super.onModeChanged(mode);
        // The session, not this plugin, holds the current display mode, so the layout is rebuilt
        // from it on every frame mode change.
        changeViewByDisplayMode(VideoDocSession.get(getAppId()).getDisplayMode());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDisplayModeChanged(VideoDisplayMode mode)
    {
        changeViewByDisplayMode(mode);
    }

    /**
     * 强制显示 指定布局中的子布局
     */
    private void forceShowContentPlugin()
    {
        // Sets the player's scale type to the value it already has, which makes it apply that
        // scale again to the newly sized frame.
        getVideoPlayer().setScaleType(getVideoPlayer().getScaleType());
    };

    /**
     * 切换显示模式
     * VIDEO_AND_DOC,VIDEO,DOC
     */
    private void changeViewByDisplayMode(VideoDisplayMode displayMode)
    {
        // Before the views exist, only the latest requested mode is remembered and nothing is laid
        // out.
        if(!isViewCreated) mVideoDisplayMode = displayMode;
        else
            switch(displayMode)
            {
                case VIDEO_AND_DOC:// 双屏模式（文档 + 视频）
                    videoAndDocMode();
                    break;
                case VIDEO:
                    videoMode();
                    break;
                case DOC:// 文档模式（仅显示文档内容）
                    docMode();
                    break;
                default:
                    break;
            }
    };

    private void videoAndDocMode()
    {
        int _docWidth = 0;
        int _docHeight = 0;
        int _videoWidth = -1;
        // 文档固定大小：按4:3的比例分配空间
        _docWidth = getAppHeight() * 4 / 3;
        _docHeight = getAppHeight();

        // 视频大小：按4:3的比例分配文档之后的剩余宽度
        _videoWidth = getAppWidth() - _docWidth;
        int _videoHeight = _videoWidth * 3 / 4;
        // 页数
        int mPageNumberWidthSize = _videoWidth;
        int mViewHeightSize = _videoHeight
            + getContext().getResources().getDimensionPixelSize(R.dimen.video_ctrl_bar_height);
        int mPageNumberHeightSize = getAppHeight() - mViewHeightSize;
        // Only the document and video sizes are reset here; the page-number frame keeps the
        // full-screen size worked out above.
        if(!isFullScreen())
        {
            // 非全屏下，隐藏文档，视频占满
            _docHeight = 0;
            _docWidth = 0;
            _videoWidth = -1;
            _videoHeight = -1;

        }

        // All three frames are made visible even outside full screen; there the document is hidden
        // only by its zero size.
        mFrDoc.setVisibility(View.VISIBLE);
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrOverLay.setVisibility(View.VISIBLE);

        mFrDoc.setSize(_docWidth, _docHeight);
        mFrVideo.setSize(_videoWidth, _videoHeight);
        mFrPageNumber.setSize(mPageNumberWidthSize, mPageNumberHeightSize);
        // Sizes are set before the margin is recalculated, so the bottom margin applies to the
        // frame's new size.
        forceShowContentPlugin();
        invalidateIfToolBarIsVisible();
    };

    /**
     * 切换为视频显示模式
     */
    private void videoMode()
    {
        // Hides every frame except the video and clears its margin, so no control-bar gap is left
        // from another mode. The toolbar state is not applied here, so the margin stays zero.
        mFrDoc.setVisibility(View.GONE);
        mFrPageNumber.setVisibility(View.GONE);
        mFrOverLay.setVisibility(View.GONE);
        mFrVideo.setSize(-1, -1);
        resetVideoMargin();
        forceShowContentPlugin();
    };

    /**
     * 切换为文档显示模式
     */
    private void docMode()
    {
        int _docWidth = 0;
        int _docHeight = 0;
        int _videoWidth = -1;
        int _videoHeight = -1;
        // Outside full screen this matches the side-by-side fallback: no document, video at -1. In
        // full screen the document fills the app and the video is set to 0x0. The overlay's
        // visibility is left as the previous mode set it.
        if(!isFullScreen())
        {
            // 非全屏下，隐藏文档，视频占满
            _videoWidth = -1;
            _videoHeight = -1;
            _docWidth = 0;
            _docHeight = 0;
        }
        else
        {
            // 全屏下，文档占满，隐藏视频
            _docWidth = getAppWidth();
            _docHeight = getAppHeight();
            _videoWidth = 0;
            _videoHeight = 0;
        }
        mFrPageNumber.setVisibility(View.VISIBLE);
        mFrDoc.setVisibility(View.VISIBLE);
        mFrDoc.setSize(_docWidth, _docHeight);

        mFrVideo.setSize(_videoWidth, _videoHeight);
        invalidateIfToolBarIsVisible();
    };

    /**
     * 重置视频主体的margin
     */
    private void resetVideoMargin()
    {
        MarginLayoutParams videoLayoutParams = (MarginLayoutParams)mFrVideo.getLayoutParams();
        videoLayoutParams.setMargins(0, 0, 0, 0);
        mFrVideo.setLayoutParams(videoLayoutParams);
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public void onToolBarActionStart()
    {

    }

    /**
     *  重置控栏对视频的影响
     */
    @Override
    public void onToolBarStateChanged(boolean isVisible)
    {
           // Stored first, so the margin uses the new toolbar state even if the session lookup
           // below throws.
           mToolBarIsVisible = isVisible;
           try
           {
              VideoDisplayMode _displayMode = VideoDocSession.get(getAppId()).getDisplayMode();
              // Only side-by-side mode is resized here, with the same formula as videoAndDocMode.
              // Visibility and the page-number frame are left as they are, and in other modes the
              // margin is not changed.
              if(_displayMode == VideoDisplayMode.VIDEO_AND_DOC)
              {
                int _docWidth = getAppHeight() * 4 / 3;
                int _docHeight = getAppHeight();
                int _videoWidth =  getAppWidth() - _docWidth;
                int _videoHeight = _videoWidth * 3 / 4;
                if(!isFullScreen())
                {
                    _docWidth = _docHeight = 0;
                    _videoWidth = _videoHeight = -1;
                }
                mFrDoc.setSize(_docWidth, _docHeight);
                mFrVideo.setSize(_videoWidth, _videoHeight);
                invalidateIfToolBarIsVisible();
              }
           }
           catch(Exception e) {}
    }

    private void invalidateIfToolBarIsVisible()
    {
        // 如果工具栏可见，则为控制区留出底部边距
        int _controlBarHeight =  mToolBarIsVisible && isFullScreen()  ? getContext().getResources().getDimensionPixelSize(R.dimen.video_ctrl_bar_height)  :  0;
        MarginLayoutParams _videoLayoutParams = (MarginLayoutParams)mFrVideo.getLayoutParams();
        _videoLayoutParams.setMargins(0, 0, 0, _controlBarHeight);
        mFrVideo.setLayoutParams(_videoLayoutParams);
    }


    @Override
    public void onToolBarActionEnd()
    {

    }

    @Override
    public void onAppDestroy()
    {
        super.onAppDestroy();
        try
        {
            // A failure to release the session is only printed; the base plugin has already
            // handled destruction.
            VideoDocSession.get(getAppId()).release();
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     *  播放出错结束时，显示插件
     */
    @Override
    public void onPlayErrorFinish(PlayError error)
    {
        // Shows this plugin again once a playback error has finished.
        show();
    }

}
