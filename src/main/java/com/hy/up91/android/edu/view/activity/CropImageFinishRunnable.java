/*
 * Finishes the crop image screen when run; the field named activity holds the CropImageHolder,
 * whose own activity field is the one finished.
 */
package com.hy.up91.android.edu.view.activity;

class CropImageFinishRunnable implements Runnable {

    final CropImageActivity.CropImageHolder activity;

    CropImageFinishRunnable(CropImageActivity.CropImageHolder activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        this.activity.activity.finish();
    }

}
