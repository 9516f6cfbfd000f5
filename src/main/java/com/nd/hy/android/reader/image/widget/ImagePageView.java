/*
 * One page of an image reader: a frame holding a zoomable photo view, a loading view and a retry
 * view, filled by Glide through a BitmapTarget. Each page registers in a static list of weak
 * references. When the last touched page's zoom changes, it derives a shared scale, clamps it to
 * 1–5 and pushes it to the other registered pages, so every page keeps the same zoom. Attaching
 * wires photo taps to a parent pager that accepts them. Detaching unregisters the page and clears
 * its Glide load.
 */
package com.nd.hy.android.reader.image.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.nd.hy.android.reader.core.ReaderEventDispatcher;
import com.nd.hy.android.reader.image.R2;
import com.nd.hy.android.reader.image.widget.listener.ScaleChangeListener;
import com.nd.hy.android.reader.image.widget.photoview.PhotoView;
import com.nd.hy.android.reader.image.widget.photoview.PhotoViewAttacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ImagePageView extends FrameLayout implements ScaleChangeListener, PhotoViewAttacher.OnMatrixChangeListener
{
    protected PhotoView photoView;

    protected View reloadView;

    protected View loadingView;

    protected String imageUrl;

    protected int position;

    protected SimpleTarget<Bitmap> loadTarget;

    /**
     * Weak references keep this static list from holding detached pages in memory; entries whose
     * page is gone are skipped when notifying.
     */
    private static List<WeakReference<ScaleChangeListener>> instances =
            new ArrayList<WeakReference<ScaleChangeListener>>();

    /**
     * Position of the page that last intercepted a touch; shared by all pages and checked in
     * onMatrixChanged.
     */
    private static int activePosition;

    protected String appId;

    /**
     * Zoom shared by all pages, kept between 1 and 5 by onMatrixChanged, read by ScaleRunnable
     * after each load and set back to 1 by resetScale.
     */
    static float sharedScale = 1.0F;

    protected boolean fitWidth;

    /**
     * Width in pixels of the display rect last seen by onMatrixChanged; 0 means none has been
     * recorded yet.
     */
    int lastWidth;

    public ImagePageView( Context context, boolean fitWidth ) {
        super(context);
        this.fitWidth = fitWidth;
        initViews(context);
    }

    private void initViews( Context context ) {
        removeAllViews();
        View rootView =
                LayoutInflater.from(context).inflate(R2.LayoutRes.reader_image_page_view, this, true);
        photoView = (PhotoView) rootView.findViewById(R2.IdRes.pv_image);
        photoView.setFitWidth(fitWidth);
        // setLayerType exists only from Honeycomb on, so older versions skip it.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB ) {
            photoView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
        loadingView = rootView.findViewById(R2.IdRes.ll_loading);
        reloadView = rootView.findViewById(R2.IdRes.tv_reload);
        // The same target is reused for every load of this page, and Glide cancels the earlier
        // request on a target when it gets a new one.
        loadTarget = new BitmapTarget(this);
        // Matches the upper clamp on sharedScale in onMatrixChanged.
        photoView.setMaximumScale(5);
        photoView.setOnMatrixChangeListener(this);

        reloadView.setOnClickListener(new RetryClickListener(this));
        registerInstance();
        rootView.setOnClickListener(new TapClickListener(this));

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if ( getParent() instanceof PhotoViewAttacher.OnViewTapListener ) {
            photoView.setOnViewTapListener((PhotoViewAttacher.OnViewTapListener) getParent());
        }

    }

    public void loadImage( int position, String url ) {
        if ( !( url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://") ) ) {
            url = "file://" + url;
        }
        this.position = position;
        this.imageUrl = url;
        reloadImage();
    }

    final void reloadImage() {
        Glide.with(getContext()).load(imageUrl).asBitmap().into(loadTarget);
    }

    public void setAppId( String appId ) {
        this.appId = appId;
    }

    @Override
    public void onMatrixChanged( RectF rect ) {
        // Pages other than the last touched one return here, so a scale pushed to them in
        // onScaleChanged is not broadcast again.
        if ( activePosition != position ) {
            return;
        }
        float rectWidth = rect.width();
        if ( lastWidth == (int) rectWidth ) {
            return;
        }
        // The first width seen is only recorded as a baseline, with no scale computed and nothing
        // sent.
        if ( lastWidth == 0 ) {
            lastWidth = (int) rectWidth;
            return;
        }
        lastWidth = (int) rectWidth;
        // The ratio is the current width over the unzoomed width (display width / scale, cut to
        // int). A 2160 px rect at scale 2 gives 2160 / 1080 = 2.0. If the base cuts to 0, the
        // result is Infinity, which the clamp turns into 5.
        sharedScale = rectWidth / (int) ( photoView.getDisplayRect().width() / photoView.getScale() );
        if ( sharedScale > 5 ) {
            sharedScale = 5;
        }
        else if ( sharedScale < 1 ) {
            sharedScale = 1;
        }
        if ( ReaderEventDispatcher.get(appId) != null ) {
            ReaderEventDispatcher.get(appId).onImageZoomed();
        }
        notifyScaleChanged(sharedScale);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        unregisterInstance();
        Glide.clear(loadTarget);
    }

    public static void resetScale() {
        sharedScale = 1.0F;
    }

    /**
     * Adds this page only if it is not already listed, so repeated calls leave one entry.
     */
    private synchronized void registerInstance() {
        Iterator<WeakReference<ScaleChangeListener>> iterator = instances.iterator();
        while ( iterator.hasNext() ) {
            WeakReference<ScaleChangeListener> ref = iterator.next();
            if ( ref.get() != null && ref.get() == this ) {
                return;
            }
        }
        instances.add(new WeakReference(this));
    }

    /**
     * Removes the first entry that refers to this page; a page that is not listed changes nothing.
     */
    private synchronized void unregisterInstance() {
        Iterator<WeakReference<ScaleChangeListener>> iterator = instances.iterator();
        while ( iterator.hasNext() ) {
            WeakReference<ScaleChangeListener> ref = iterator.next();
            if ( ref.get() != null && ref.get() == this ) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * Each live page is called, this one included; onScaleChanged ignores calls whose position
     * matches its own.
     */
    private synchronized void notifyScaleChanged( float scale ) {
        Iterator<WeakReference<ScaleChangeListener>> iterator = instances.iterator();
        while ( iterator.hasNext() ) {
            WeakReference<ScaleChangeListener> ref = iterator.next();
            if ( ref.get() != null ) {
                ref.get().onScaleChanged(position, scale);
            }
        }
    }

    @Override
    public void onScaleChanged( int position, float scale ) {
        // Only pages at other positions apply the scale, so the sender keeps the zoom the user
        // gave it.
        if ( this.position != position ) {
            photoView.setScale(scale);
        }
    }

    @Override
    public boolean onInterceptTouchEvent( MotionEvent event ) {
        // Marks this page as active before its children see the touch, so its next zoom change is
        // the one broadcast.
        activePosition = position;
        return super.onInterceptTouchEvent(event);
    }

    public void setFitWidth( boolean fitWidth ) {
        this.fitWidth = fitWidth;
    }
}
