/*
 * Callback that gets a new zoom scale along with the position of the page that produced it.
 */
package com.nd.hy.android.reader.image.widget.listener;

public interface ScaleChangeListener
{
    void onScaleChanged( int pos, float scale );
}
