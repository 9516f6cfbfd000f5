/*
 * Bottom control bar that pairs a seek bar with a "current / total" page label. The seek bar
 * covers zero-based page indexes from 0 to count-1, and the label shows index+1. Both are set when
 * the view binds and again when a document opens. While the user drags, mIsFromUser keeps
 * page-change callbacks from overwriting the label. Releasing on another page jumps there, and
 * onAfterPageChanged then clears the flag. Drag start and end are sent to ReaderEventDispatcher as
 * toolbar action start and end, and toolbar state changes show or hide the bar.
 */
package com.nd.hy.android.reader.plugins.bar;

import android.view.View;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;
import com.nd.hy.resources.ReaderResources.IdRes;

/**
 * 阅读器下方的控制条插件
 */
public class CtrlBarPlugin extends ReaderPlugin implements OnSeekBarChangeListener, ToolBarListener {
    
    private SeekBar mSeekBarReader;
    private TextView mTvPageNumber;
    /**
     * Set from drag start until the page change it triggers completes, or until the drag ends on
     * the page already shown.
     */
    private boolean mIsFromUser = false;
    
    public CtrlBarPlugin(PluginContext context, PluginEntry entry) {
        super(context, entry);
    }
    
    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        mSeekBarReader = (SeekBar) findViewById(IdRes.sb_document);
        mSeekBarReader.setOnSeekBarChangeListener(this);
        mTvPageNumber = (TextView) findViewById(IdRes.tv_page_number);
        // Max is count-1 because progress is a zero-based page index: for 10 pages, progress runs
        // 0..9 and the label reads 1 / 10 up to 10 / 10.
        mSeekBarReader.setMax(getPageCount() - 1);
        mSeekBarReader.setProgress(getCurrentPageNumber());
        setPageNumber(getCurrentPageNumber() + 1);
    }
    
    @Override
    public void onAfterDocOpen(Document document) {
        super.onAfterDocOpen(document);

        if (mSeekBarReader != null) {
            mSeekBarReader.setMax(getPageCount() - 1);
            setPageNumber(getCurrentPageNumber() + 1);
        }
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // This runs for user drags and for programmatic setProgress alike, so the label follows
        // the thumb while it is dragged.
        setPageNumber(progress + 1);
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // 当拨动滑块开始跳转页面时，页面翻页不更新滑块 和 显示的页码，
        // 当页面停下来后，根据停下来的页面来更新 滑块 和页码
        mIsFromUser = true;

        ReaderEventDispatcher.get(getAppId()).onToolBarActionStart();
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

        int moveProgress = seekBar.getProgress();

        // Progress is a zero-based page index, so it is compared directly with the current page.
        // On the same page no page change follows to clear mIsFromUser, so it is cleared here.
        if (getCurrentPageNumber() != moveProgress) {
            gotoPageNumber(moveProgress);
        } else {
            mIsFromUser = false;
        }

        // 当滑动滑块跳转到另一页的过程中，认为没有细化到 滑块完全停止的状态
        ReaderEventDispatcher.get(getAppId()).onToolBarActionEnd();
    }
    
    @Override
    public void onAfterPageChanged(int newPageIndex) {
        super.onAfterPageChanged(newPageIndex);
        
        mIsFromUser = false;

        if (mSeekBarReader != null) {
            // Moving the thumb here calls onProgressChanged, which also rewrites the label.
            mSeekBarReader.setProgress(newPageIndex);
        }

        setPageNumber(newPageIndex + 1);
    }
    
    @Override
    public boolean onBeforePageChanged(int oldPageIndex, int newPageIndex) {
        // During a drag the label already shows the thumb position, so a pending page change must
        // not overwrite it.
        if (!mIsFromUser) {
            setPageNumber(newPageIndex + 1);
        }
        
        return super.onBeforePageChanged(oldPageIndex, newPageIndex);
    }
    
    private void setPageNumber(int newPageNumber) {
        // Does nothing until both views are bound, and takes the total from the seek bar max, so
        // setMax must run first.
        if (mTvPageNumber == null || mSeekBarReader == null) {
            return;
        }
        mTvPageNumber.setText(String.valueOf(newPageNumber) + " / " + (mSeekBarReader.getMax() + 1));
    }
    
    @Override
    public void onToolBarActionStart() {
        // 工具条开启计时前调用此方法
    }
    
    @Override
    public void onToolBarStateChanged(boolean isShown) {
        if (isShown) {
            show();
        } else {
            hide();
        }
    }
    
    @Override
    public void onToolBarActionEnd() {
        // 工具条进入自动隐藏倒记时前调用此方法
    }
}
