/*
 * Keeps a seek bar and two page labels in step with the reader's current page, and lets a drag on
 * the bar jump to another page. The bar's progress is a zero-based page index with max pageCount -
 * 1, while the labels show one-based numbers. mIsFromUser is set when a drag starts. It is cleared
 * when the resulting page change lands, or when the drag ends on the page already shown. Toolbar
 * visibility events show or hide the whole plugin.
 */
package com.nd.android.lesson.view.plugin.reader;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.core.listener.ToolBarListener;
import com.nd.hy.android.reader.core.model.Document;
import com.nd.hy.android.reader.plugins.ReaderPlugin;

public class ReaderCtrlBarPlugin extends ReaderPlugin implements SeekBar.OnSeekBarChangeListener, ToolBarListener {

    private SeekBar mSeekBarReader;
    /**
     * True from the start of a drag until the page change it causes completes, or until the drag
     * ends on the page already shown.
     */
    private boolean mIsFromUser = false;
    private TextView mTvPageNumber;
    private TextView mTvPageTotal;

    public ReaderCtrlBarPlugin(PluginContext pluginContext, PluginEntry pluginEntry) {
        super(pluginContext, pluginEntry);
    }

    @Override
    public void onBindView(View rootView) {
        super.onBindView(rootView);
        mSeekBarReader = (SeekBar) findViewById(R.id.sb_document);
        mSeekBarReader.setOnSeekBarChangeListener(this);
        mTvPageNumber = (TextView) findViewById(R.id.tv_page_number);
        mTvPageTotal= (TextView) findViewById(R.id.tv_page_total);

        // Progress is a zero-based page index, so a 10-page document gets max 9 and the label
        // shows progress + 1.
        mSeekBarReader.setMax(getPageCount() - 1);
        mSeekBarReader.setProgress(getCurrentPageNumber());
        setPageNumber(getCurrentPageNumber() + 1);
    }

    @Override
    public void onAfterDocOpen(Document document) {
        super.onAfterDocOpen(document);
        // The page count is reset once a document opens; the views may not be bound yet when this
        // fires, hence the null check.
        if (mSeekBarReader != null) {
            mSeekBarReader.setMax(getPageCount() - 1);
            setPageNumber(getCurrentPageNumber() + 1);
        }
    }

    /**
     * 以下为 SeekBar 事件处理
     * */
    @Override
    public void onProgressChanged(SeekBar seekBar, int newPageNumber, boolean byUser) {
        // Fires for drags and for programmatic setProgress alike, so the label follows the thumb
        // while dragging; byUser is not consulted.
        setPageNumber(newPageNumber + 1);
    }
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mIsFromUser = true;
        ReaderEventDispatcher.get(getAppId()).onToolBarActionStart();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        int newPageNumber = seekBar.getProgress();
        // A page change is requested only when the thumb landed on a different page. Otherwise no
        // onAfterPageChanged will come to clear the flag, so it is cleared here.
        if (getCurrentPageNumber() != newPageNumber) {
            gotoPageNumber(newPageNumber);
        } else {
            mIsFromUser = false;
        }
        ReaderEventDispatcher.get(getAppId()).onToolBarActionEnd();
    }

    @Override
    public void onAfterPageChanged(int newPageNumber) {
        super.onAfterPageChanged(newPageNumber);
        mIsFromUser = false;
        if (mSeekBarReader != null) {
            mSeekBarReader.setProgress(newPageNumber);
        }
        setPageNumber(newPageNumber + 1);
    }
    @Override
    public boolean onBeforePageChanged(int currentPageNumber, int newPageNumber) {
        // During a drag the label already shows the target page, so only page changes started
        // elsewhere update it early.
        if (!mIsFromUser) {
            setPageNumber(newPageNumber + 1);
        }
        return super.onBeforePageChanged(currentPageNumber, newPageNumber);
    }

    /**
     * n is one-based. The total comes from the seek bar max, so it matches the range set last.
     * Does nothing until the views are bound.
     */
    private void setPageNumber(int n) {
        if (mTvPageNumber == null || mSeekBarReader == null) {
            return;
        }
        mTvPageNumber.setText(getContext().getString(R.string.reader_page_number, n));
        mTvPageTotal.setText(getContext().getString(R.string.reader_page_number, mSeekBarReader.getMax() + 1));
    }

    @Override
    public void onToolBarActionStart() {

    }

    @Override
    public void onToolBarStateChanged(boolean visible) {
        // The control bar appears and disappears together with the toolbar.
        if(visible)
            show();
        else
            hide();
    }

    @Override
    public void onToolBarActionEnd() {

    }
}
