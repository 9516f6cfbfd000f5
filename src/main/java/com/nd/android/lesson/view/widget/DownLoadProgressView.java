/*
 * Shows one download's state: the constructor builds a horizontal bar above a status text in code,
 * and setDownloadData fills both from a DownloadInfo. The bar is hidden when there is no info or
 * status, and when the download is complete; every other status keeps it visible with the last
 * progress. Any status that is not waiting, preparing, downloading, error or completed is shown as
 * paused.
 */
package com.nd.android.lesson.view.widget;

import android.content.Context;
import android.text.format.Formatter;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.download.DownloadInfo;

/**
 * A resource's download in the download list: its progress and what it is doing (waiting,
 * downloading, paused, failed, or done with its size); nothing without a download.
 */
public class DownLoadProgressView extends LinearLayout {

    private final ProgressBar progressBar;
    private final TextView statusText;

    public DownLoadProgressView(Context context) {
        this(context, null);
    }

    public DownLoadProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // With a maximum of 100, getProgress is read as a percentage, so a value of 45 fills 45
        // percent of the bar.
        progressBar.setMax(100);
        addView(progressBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        statusText = new TextView(context);
        addView(statusText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDownloadData(DownloadInfo info) {
        // A null info or a null status clears the view instead of failing in the switch; returning
        // early leaves the old progress value on the hidden bar.
        if (null == info || null == info.getStatus()) {
            progressBar.setVisibility(View.GONE);
            statusText.setText("");
            return;
        }
        // The progress is set before the switch, so waiting, error and paused also show how far
        // the download got.
        progressBar.setProgress(info.getProgress());
        progressBar.setVisibility(View.VISIBLE);
        switch (info.getStatus()) {
            case STATUS_WAITING:
            case STATUS_PREPARING:
                statusText.setText(R.string.download_status_waiting);
                break;
            case STATUS_DOWNLOADING:
                statusText.setText(getContext().getString(R.string.download_status_downloading, info.getProgress()));
                break;
            case STATUS_ERROR:
                statusText.setText(R.string.download_status_error);
                break;
            case STATUS_COMPLETED:
                progressBar.setVisibility(View.GONE);
                // The size is formatted for the device locale, so a file of 1,536,000 bytes
                // appears as about one and a half megabytes in the completed string.
                statusText.setText(getContext().getString(R.string.download_status_completed,
                        Formatter.formatFileSize(getContext(), info.getFileSize())));
                break;
            // The default branch catches every remaining status, including any added later, and
            // labels it paused.
            default:
                statusText.setText(R.string.download_status_paused);
                break;
        }
    }
}
