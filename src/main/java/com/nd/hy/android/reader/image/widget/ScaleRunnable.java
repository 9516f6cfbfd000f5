/*
 * Sets a page's photo view to the zoom shared across pages and requests a redraw; BitmapTarget
 * posts it 80 ms after a bitmap arrives.
 */
package com.nd.hy.android.reader.image.widget;

class ScaleRunnable implements Runnable
{
    final BitmapTarget target;

    ScaleRunnable( BitmapTarget target ) {
        this.target = target;
    }

    @Override
    public void run() {
        target.page.photoView.setScale(ImagePageView.sharedScale);
        target.page.photoView.postInvalidate();
    }
}
