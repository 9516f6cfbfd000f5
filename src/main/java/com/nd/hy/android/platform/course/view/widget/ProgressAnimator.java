/*
 * Runnable posted by DownloadProgressBar that eases the shown percent toward its target, updating
 * the text and redrawing every 30 ms until the two meet, then clearing the animating flag.
 */
package com.nd.hy.android.platform.course.view.widget;

class ProgressAnimator implements Runnable {
    final DownloadProgressBar progressBar;

    ProgressAnimator(DownloadProgressBar progressBar) {
        super();
        this.progressBar = progressBar;
    }

    @Override
    public void run() {
        if (progressBar.currentPercent < progressBar.percent) {
            // Each step covers 1 plus an eighth of the remaining gap and is then clamped, e.g. 0
            // toward 100 goes to 13, 24, 34, slowing as it nears the end.
            progressBar.currentPercent += 1 + ((progressBar.percent - progressBar.currentPercent) >> 3);
            // 防止越界
            if (progressBar.currentPercent > progressBar.percent) {
                progressBar.currentPercent = progressBar.percent;
            }

        } else if (progressBar.currentPercent > progressBar.percent) {
            progressBar.currentPercent -= 1 + ((progressBar.currentPercent - progressBar.percent) >> 3);
            if (progressBar.currentPercent < progressBar.percent) {
                progressBar.currentPercent = progressBar.percent;
            }
        }
        progressBar.setPerText(progressBar.animateText ? progressBar.currentPercent : progressBar.percent);
        progressBar.invalidate();
        if (progressBar.currentPercent != progressBar.percent) {
            progressBar.postDelayed(this, 30);
        } else {
            progressBar.animating = false;
        }
    }
}
