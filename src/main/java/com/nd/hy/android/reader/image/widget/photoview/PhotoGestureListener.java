/*
 * Handles single and double taps for a PhotoViewAttacher. A single tap inside the photo's display
 * rect goes to the photo tap listener as fractions of the photo size; any other tap goes to the
 * view tap listener in pixels. A double tap steps the scale through the attacher's minimum, medium
 * and maximum, animated around the tap point. With no attacher set, the single- and double-tap
 * callbacks return false and do nothing.
 */
package com.nd.hy.android.reader.image.widget.photoview;

import android.graphics.RectF;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ImageView;

public class PhotoGestureListener implements GestureDetector.OnDoubleTapListener
{

    private PhotoViewAttacher mAttacher;

    public PhotoGestureListener( PhotoViewAttacher attacher ) {
        setAttacher(attacher);
    }

    public void setAttacher( PhotoViewAttacher mAttacher ) {
        this.mAttacher = mAttacher;
    }

    @Override
    public boolean onSingleTapConfirmed( MotionEvent e ) {
        // Returning false reports the tap as not handled.
        if ( mAttacher == null ) {
            return false;
        }

        ImageView imageView = mAttacher.getImageView();

        if ( mAttacher.getOnPhotoTapListener() != null ) {
            final RectF displayRect = mAttacher.getDisplayRect();

            if ( null != displayRect ) {
                final float x = e.getX(), y = e.getY();

                // Check to see if the user tapped on the photo
                if ( displayRect.contains(x, y) ) {

                    // Each fraction runs from 0 to 1 across the photo: a rect with left 100 and
                    // width 800 tapped at x = 500 gives 0.5.
                    float xResult = ( x - displayRect.left ) / displayRect.width();
                    float yResult = ( y - displayRect.top ) / displayRect.height();

                    mAttacher.getOnPhotoTapListener().onPhotoTap(imageView, xResult, yResult);
                    return true;
                }
            }
        }
        // Reached only when the tap missed the photo or no photo tap listener is set. It gets raw
        // pixel coordinates.
        if ( mAttacher.getOnViewTapListener() != null ) {
            mAttacher.getOnViewTapListener().onViewTap(imageView, e.getX(), e.getY());
        }

        return false;
    }

    @Override
    public boolean onDoubleTap( MotionEvent e ) {
        if ( mAttacher == null ) {
            return false;
        }

        try {
            // With a minimum of 1, a medium of 1.75 and a maximum of 3, scale 0.8 goes to 1, 1.2
            // to 1.75, 2 to 3, and 3 back to 1.
            float scale = mAttacher.getScale();
            float x = e.getX();
            float y = e.getY();

            // Steps from minimum to medium to maximum. At or above maximum it goes back to
            // minimum.
            if ( scale < mAttacher.getMinimumScale() ) {
                mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
            }
            else if ( scale >= mAttacher.getMinimumScale() && scale < mAttacher.getMediumScale() ) {
                mAttacher.setScale(mAttacher.getMediumScale(), x, y, true);
            }
            else if ( scale < mAttacher.getMaximumScale() ) {
                mAttacher.setScale(mAttacher.getMaximumScale(), x, y, true);
            }
            else {
                mAttacher.setScale(mAttacher.getMinimumScale(), x, y, true);
            }
        }
        catch ( ArrayIndexOutOfBoundsException e2 ) {
            // ignored
        }

        // Still returns true after an ArrayIndexOutOfBoundsException, so the double tap counts as
        // consumed whether or not the scale changed.
        return true;
    }

    @Override
    public boolean onDoubleTapEvent( MotionEvent e ) {
        // The events inside a double tap are left unconsumed; only onDoubleTap acts.
        return false;
    }
}
