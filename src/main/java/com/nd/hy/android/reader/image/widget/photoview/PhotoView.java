package com.nd.hy.android.reader.image.widget.photoview;

import android.content.Context;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView that zooms and pans its image through a PhotoViewAttacher. Its scale type is always
 * MATRIX, set by the attacher.
 */
public class PhotoView extends ImageView
{

    private final PhotoViewAttacher attacher;

    public PhotoView( Context context ) {
        this(context, null);
    }

    public PhotoView( Context context, AttributeSet attrs ) {
        super(context, attrs);
        super.setScaleType(ScaleType.MATRIX);
        attacher = new PhotoViewAttacher(this);
    }

    public void setFitWidth( boolean fitWidth ) {
        attacher.setFitWidth(fitWidth);
    }

    public void setMaximumScale( float maximumScale ) {
        attacher.setMaximumScale(maximumScale);
    }

    public void setOnMatrixChangeListener( PhotoViewAttacher.OnMatrixChangeListener listener ) {
        attacher.setOnMatrixChangeListener(listener);
    }

    public void setOnViewTapListener( PhotoViewAttacher.OnViewTapListener listener ) {
        attacher.setOnViewTapListener(listener);
    }

    public RectF getDisplayRect() {
        return attacher.getDisplayRect();
    }

    public float getScale() {
        return attacher.getScale();
    }

    public void setScale( float scale ) {
        attacher.setScale(scale);
    }

    /**
     * Every new image (setImageBitmap comes here too) is fitted afresh. The attacher is still null
     * while the super constructor sets an image from XML.
     */
    @Override
    public void setImageDrawable( Drawable drawable ) {
        super.setImageDrawable(drawable);
        if ( attacher != null ) {
            attacher.update();
        }
    }
}
