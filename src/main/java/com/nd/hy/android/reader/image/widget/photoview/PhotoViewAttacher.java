/*
 * Turns touches on an ImageView into a zoom and pan matrix. onTouch passes each event to a
 * scale-drag detector and a double-tap detector, and their callbacks (onDrag, onScale, onFling)
 * change suppMatrix. checkMatrixBounds then pulls the image back into view and records which edges
 * it reaches, and setImageViewMatrix pushes baseMatrix followed by suppMatrix to the view and the
 * matrix listener. Layout changes and new drawables rebuild baseMatrix and reset suppMatrix
 * through updateBaseMatrix. Animated zoom and fling run as runnables posted to the view, each
 * reposting itself until done, and a touch down stops a running fling.
 */
package com.nd.hy.android.reader.image.widget.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.nd.hy.android.reader.image.widget.photoview.gesture.ScaleDragDetector;
import com.nd.hy.android.reader.image.widget.photoview.gesture.GestureDetectorFactory;
import com.nd.hy.android.reader.image.widget.photoview.gesture.OnGestureListener;
import com.nd.hy.android.reader.image.widget.photoview.log.LoggerProvider;
import com.nd.hy.android.reader.image.widget.photoview.scroller.GingerbreadScroller;
import com.nd.hy.android.reader.image.widget.photoview.scroller.IcsScroller;
import com.nd.hy.android.reader.image.widget.photoview.scroller.LegacyScroller;

import java.lang.ref.WeakReference;

import uk.co.senab.photoview.Compat;
import uk.co.senab.photoview.scrollerproxy.ScrollerProxy;

/**
 * Zoom, pan and fling for an ImageView. A base matrix fits the image into the view (whole, or by
 * its width when fitWidth is set) and the user's zoom and pan are a second matrix applied after
 * it, so getScale is 1 for the fitted image whatever its size.
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener,
        ViewTreeObserver.OnGlobalLayoutListener
{

    private static final String TAG = "PhotoViewAttacher";

    /**
     * Eases animated zooms so they start and end slowly; AnimatedZoomRunnable maps elapsed time
     * through it to get the fraction of the zoom done.
     */
    static final Interpolator INTERPOLATOR = new AccelerateDecelerateInterpolator();

    static final int ZOOM_DURATION = 200;

    /**
     * Which horizontal edges of the image touch the view's sides, as set by checkMatrixBounds:
     * EDGE_BOTH when the image is no wider than the view, EDGE_NONE when it overhangs both sides.
     */
    private static final int EDGE_NONE = -1;
    private static final int EDGE_LEFT = 0;
    private static final int EDGE_RIGHT = 1;
    private static final int EDGE_BOTH = 2;

    /**
     * Told of every change of the displayed rect, in view pixels.
     */
    public interface OnMatrixChangeListener
    {
        void onMatrixChanged( RectF rect );
    }

    /**
     * Taps on the photo, as fractions (0 to 1) of the photo's displayed rect.
     */
    public interface OnPhotoTapListener
    {
        void onPhotoTap( View view, float x, float y );
    }

    /**
     * Taps on the view, in view pixels.
     */
    public interface OnViewTapListener
    {
        void onViewTap( View view, float x, float y );
    }

    /**
     * Bounds of the user's zoom relative to the fitted image. setScale rejects values outside
     * minScale to maxScale, but a pinch may go below minScale until the touch ends, when the zoom
     * springs back.
     */
    private float minScale = 1.0F;
    private float midScale = 1.75F;
    private float maxScale = 3.0F;

    /**
     * Weak, so the attacher, kept by the view as its touch and layout listener, does not itself
     * keep the view alive; getImageView returns null once the view is collected.
     */
    private final WeakReference<ImageView> imageViewRef;

    private final GestureDetector gestureDetector;
    private final ScaleDragDetector scaleDragDetector;

    /**
     * drawMatrix is scratch reused by getDrawMatrix, displayRect by getDisplayRect and
     * matrixValues by getScale, so each call overwrites what the previous one returned.
     */
    private final Matrix baseMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final RectF displayRect = new RectF();
    private final float[] matrixValues = new float[9];

    private OnMatrixChangeListener matrixChangeListener;
    private OnPhotoTapListener photoTapListener;
    private OnViewTapListener viewTapListener;

    /**
     * The view's last bounds, compared in onGlobalLayout so that only a real change refits the
     * image; they start at 0, so the first layout with any non-zero bound refits.
     */
    private int ivTop, ivRight, ivBottom, ivLeft;
    private FlingRunnable currentFlingRunnable;
    private int scrollEdge = EDGE_BOTH;
    private boolean fitWidth;

    /**
     * Registers itself as the view's touch listener, replacing any set before, and as a layout
     * listener; the update at the end fits a drawable the view already has.
     */
    public PhotoViewAttacher( ImageView imageView ) {
        imageViewRef = new WeakReference<ImageView>(imageView);
        imageView.setOnTouchListener(this);
        imageView.getViewTreeObserver().addOnGlobalLayoutListener(this);

        Context context = imageView.getContext();
        scaleDragDetector = GestureDetectorFactory.create(context, this);
        // Only the double-tap callbacks matter here; they go to a PhotoGestureListener built
        // around this attacher.
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener());
        gestureDetector.setOnDoubleTapListener(new PhotoGestureListener(this));
        update();
    }

    public ImageView getImageView() {
        return imageViewRef.get();
    }

    public OnPhotoTapListener getOnPhotoTapListener() {
        return photoTapListener;
    }

    public OnViewTapListener getOnViewTapListener() {
        return viewTapListener;
    }

    public void setOnViewTapListener( OnViewTapListener listener ) {
        viewTapListener = listener;
    }

    public void setOnMatrixChangeListener( OnMatrixChangeListener listener ) {
        matrixChangeListener = listener;
    }

    /**
     * With fitWidth the image fills the view's width and starts at its top; otherwise it is fitted
     * whole and centred.
     */
    public void setFitWidth( boolean fitWidth ) {
        this.fitWidth = fitWidth;
        update();
    }

    public float getMinimumScale() {
        return minScale;
    }

    public float getMediumScale() {
        return midScale;
    }

    public float getMaximumScale() {
        return maxScale;
    }

    public void setMaximumScale( float maximumScale ) {
        maxScale = maximumScale;
    }

    /**
     * The user's zoom, 1 for the fitted image.
     */
    public float getScale() {
        // Reads the user matrix only, so the fitted base scale never counts. The square root of
        // scaleX squared plus skewY squared gives the scale even if the matrix held a rotation;
        // after setScale(2) these are 2 and 0, giving 2.
        suppMatrix.getValues(matrixValues);
        return (float) Math.sqrt(matrixValues[Matrix.MSCALE_X] * matrixValues[Matrix.MSCALE_X]
                + matrixValues[Matrix.MSKEW_Y] * matrixValues[Matrix.MSKEW_Y]);
    }

    /**
     * The image's rect in view pixels, or null without an image.
     */
    public RectF getDisplayRect() {
        // Bounds are corrected in suppMatrix first, so the rect returned is the clamped position.
        checkMatrixBounds();
        return getDisplayRect(getDrawMatrix());
    }

    /**
     * Zooms about the view's centre.
     */
    public void setScale( float scale ) {
        ImageView imageView = getImageView();
        if ( imageView != null ) {
            setScale(scale, imageView.getRight() / 2F, imageView.getBottom() / 2F, false);
        }
    }

    public void setScale( float scale, float focalX, float focalY, boolean animate ) {
        ImageView imageView = getImageView();
        if ( imageView == null ) {
            return;
        }
        // Out-of-range values are logged and ignored, leaving the zoom unchanged; the range is
        // inclusive, so setScale(maxScale) is accepted.
        if ( scale < minScale || scale > maxScale ) {
            LoggerProvider.getLogger().info(TAG, "Scale must be within the range of minScale and maxScale");
            return;
        }
        if ( animate ) {
            // The animation starts from the current scale and runs on the view's thread once
            // posted.
            imageView.post(new AnimatedZoomRunnable(getScale(), scale, focalX, focalY));
        }
        else {
            // setScale replaces the whole user matrix, so any pan is dropped;
            // checkAndDisplayMatrix then centres or clamps the result.
            suppMatrix.setScale(scale, scale, focalX, focalY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * Fits the current drawable again and drops the user's zoom and pan.
     */
    public void update() {
        ImageView imageView = getImageView();
        if ( imageView != null ) {
            updateBaseMatrix(imageView.getDrawable());
        }
    }

    @Override
    public boolean onTouch( View v, MotionEvent ev ) {
        boolean handled = false;
        // With no image nothing is consumed, so the view and its parent handle touches as usual.
        if ( hasImage(( (ImageView) v ).getDrawable()) ) {
            ViewParent parent = v.getParent();
            switch ( ev.getAction() ) {
                case MotionEvent.ACTION_DOWN:
                    // The parent (the pager) keeps its hands off until a drag reaches an edge.
                    if ( parent != null ) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    // A running fling is stopped so the finger takes over at once.
                    cancelFling();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // Zoomed out below the minimum: spring back to it.
                    if ( getScale() < minScale ) {
                        RectF rect = getDisplayRect();
                        if ( rect != null ) {
                            v.post(new AnimatedZoomRunnable(getScale(), minScale, rect.centerX(),
                                    rect.centerY()));
                            handled = true;
                        }
                    }
                    break;
            }
            // Every event goes to both detectors, even when the switch above already handled it,
            // so each sees the whole gesture.
            if ( scaleDragDetector.onTouchEvent(ev) ) {
                handled = true;
            }
            if ( gestureDetector.onTouchEvent(ev) ) {
                handled = true;
            }
        }
        return handled;
    }

    @Override
    public void onDrag( float dx, float dy ) {
        // During a pinch the movement of the focus is not also applied as a pan.
        if ( scaleDragDetector.isScaling() ) {
            return;
        }
        ImageView imageView = getImageView();
        // suppMatrix applies after the base fit, so this translation is in view pixels and moves
        // the image by the finger's travel before clamping.
        suppMatrix.postTranslate(dx, dy);
        checkAndDisplayMatrix();

        // At an edge, a drag further that way goes to the parent, so the pager turns the page.
        ViewParent parent = imageView.getParent();
        // Example: the image's left edge rests on the view's left side (EDGE_LEFT) and the finger
        // moves right by 3 px, so dx is 3, at least 1, and the parent may intercept and turn the
        // page. A move of under a pixel keeps the gesture here.
        if ( parent != null && ( scrollEdge == EDGE_BOTH || ( scrollEdge == EDGE_LEFT && dx >= 1F )
                || ( scrollEdge == EDGE_RIGHT && dx <= -1F ) ) ) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public void onFling( float startX, float startY, float velocityX, float velocityY ) {
        ImageView imageView = getImageView();
        // Each fling gets a new runnable and scroller; cancelFling on the next touch down stops
        // it.
        currentFlingRunnable = new FlingRunnable(imageView.getContext());
        currentFlingRunnable.fling(getImageViewWidth(imageView), getImageViewHeight(imageView),
                (int) velocityX, (int) velocityY);
        imageView.post(currentFlingRunnable);
    }

    @Override
    public void onScale( float scaleFactor, float focusX, float focusY ) {
        // Zooming in is allowed only while below maxScale, and zooming out always is. One pinch
        // step can pass maxScale: at 2.9 a factor of 1.1 gives about 3.19.
        if ( getScale() < maxScale || scaleFactor < 1F ) {
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            checkAndDisplayMatrix();
        }
    }

    /**
     * A change of the view's bounds fits the image again.
     */
    @Override
    public void onGlobalLayout() {
        ImageView imageView = getImageView();
        if ( imageView != null ) {
            int top = imageView.getTop(), right = imageView.getRight();
            int bottom = imageView.getBottom(), left = imageView.getLeft();
            // Layouts that leave the view's frame unchanged are skipped; refitting on them would
            // reset the user's zoom each time.
            if ( top != ivTop || bottom != ivBottom || left != ivLeft || right != ivRight ) {
                updateBaseMatrix(imageView.getDrawable());
                ivTop = top;
                ivRight = right;
                ivBottom = bottom;
                ivLeft = left;
            }
        }
    }

    private void cancelFling() {
        if ( currentFlingRunnable != null ) {
            currentFlingRunnable.cancelFling();
            currentFlingRunnable = null;
        }
    }

    /**
     * Base first, then supp: the user's zoom and pan act on the already fitted image, in view
     * coordinates.
     */
    private Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    private RectF getDisplayRect( Matrix matrix ) {
        ImageView imageView = getImageView();
        Drawable d = imageView == null ? null : imageView.getDrawable();
        if ( !hasImage(d) ) {
            return null;
        }
        // Example: a 100×200 drawable under scale 2 and a translation of (10, 0) maps to left 10,
        // top 0, right 210, bottom 400.
        displayRect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(displayRect);
        return displayRect;
    }

    private void checkAndDisplayMatrix() {
        // Nothing is pushed without an image, when checkMatrixBounds returns false.
        if ( checkMatrixBounds() ) {
            setImageViewMatrix(getDrawMatrix());
        }
    }

    private void setImageViewMatrix( Matrix matrix ) {
        ImageView imageView = getImageView();
        if ( imageView != null ) {
            imageView.setImageMatrix(matrix);
            if ( matrixChangeListener != null ) {
                RectF rect = getDisplayRect(matrix);
                if ( rect != null ) {
                    matrixChangeListener.onMatrixChanged(rect);
                }
            }
        }
    }

    /**
     * Keeps the image on screen: a side smaller than the view is centred, a larger one may not
     * leave a gap at its edges. Records which edges are reached.
     */
    private boolean checkMatrixBounds() {
        ImageView imageView = getImageView();
        RectF rect = getDisplayRect(getDrawMatrix());
        if ( rect == null ) {
            return false;
        }
        float deltaX = 0, deltaY = 0;
        int viewHeight = getImageViewHeight(imageView);
        // Example: a view 800 high and an image 600 high with top 50 give deltaY = (800 − 600) / 2
        // − 50 = 50, which moves its top to 100, centred.
        if ( rect.height() <= viewHeight ) {
            deltaY = ( viewHeight - rect.height() ) / 2 - rect.top;
        }
        else if ( rect.top > 0 ) {
            deltaY = -rect.top;
        }
        else if ( rect.bottom < viewHeight ) {
            deltaY = viewHeight - rect.bottom;
        }
        int viewWidth = getImageViewWidth(imageView);
        // Horizontal follows the same rules and also sets scrollEdge: an image wider than the view
        // that is pulled back at its left or right is at that edge; otherwise it is at neither.
        // The left gap is tested first, and only one side is corrected per call.
        if ( rect.width() <= viewWidth ) {
            deltaX = ( viewWidth - rect.width() ) / 2 - rect.left;
            scrollEdge = EDGE_BOTH;
        }
        else if ( rect.left > 0 ) {
            deltaX = -rect.left;
            scrollEdge = EDGE_LEFT;
        }
        else if ( rect.right < viewWidth ) {
            deltaX = viewWidth - rect.right;
            scrollEdge = EDGE_RIGHT;
        }
        else {
            scrollEdge = EDGE_NONE;
        }
        // The correction goes into suppMatrix, so it lasts; the view only sees it when a caller
        // next pushes the draw matrix.
        suppMatrix.postTranslate(deltaX, deltaY);
        return true;
    }

    private void updateBaseMatrix( Drawable d ) {
        ImageView imageView = getImageView();
        if ( imageView == null || !hasImage(d) ) {
            return;
        }
        // Sizes exclude padding, so the image is fitted to the view's content area.
        float viewWidth = getImageViewWidth(imageView);
        float viewHeight = getImageViewHeight(imageView);
        int drawableWidth = d.getIntrinsicWidth();
        int drawableHeight = d.getIntrinsicHeight();
        baseMatrix.reset();
        if ( fitWidth ) {
            // Width fills the view; a page shorter than the view is centred, a taller one starts
            // at its top.
            float scale = viewWidth / drawableWidth;
            baseMatrix.postScale(scale, scale);
            baseMatrix.postTranslate(0, Math.max(0, ( viewHeight - drawableHeight * scale ) / 2F));
        }
        else {
            // CENTER keeps the aspect ratio and scales the whole drawable to fit, enlarging small
            // ones too, then centres it on the axis with room to spare.
            baseMatrix.setRectToRect(new RectF(0, 0, drawableWidth, drawableHeight),
                    new RectF(0, 0, viewWidth, viewHeight), Matrix.ScaleToFit.CENTER);
        }
        // Resetting the user's matrix makes every refit start at scale 1.
        suppMatrix.reset();
        setImageViewMatrix(getDrawMatrix());
        // Run after the push so scrollEdge reflects the new fit.
        checkMatrixBounds();
    }

    /**
     * An ImageView whose bitmap is set to null keeps an empty drawable, with no size: no image.
     */
    private static boolean hasImage( Drawable d ) {
        return d != null && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0;
    }

    /**
     * Width and height of the content area, padding excluded; getWidth and getHeight are 0 before
     * the first layout.
     */
    private int getImageViewWidth( ImageView imageView ) {
        return imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
    }

    private int getImageViewHeight( ImageView imageView ) {
        return imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
    }

    /**
     * Zooms from one scale to another over ZOOM_DURATION, a step each animation frame.
     */
    private class AnimatedZoomRunnable implements Runnable
    {
        private final float focalX, focalY;
        private final long startTime;
        private final float zoomStart, zoomEnd;

        AnimatedZoomRunnable( float currentZoom, float targetZoom, float focalX, float focalY ) {
            this.focalX = focalX;
            this.focalY = focalY;
            this.startTime = System.currentTimeMillis();
            this.zoomStart = currentZoom;
            this.zoomEnd = targetZoom;
        }

        @Override
        public void run() {
            ImageView imageView = getImageView();
            if ( imageView == null ) {
                return;
            }
            // t is the fraction of ZOOM_DURATION elapsed, capped at 1 so the last step lands on
            // zoomEnd. Example: 100 ms into a zoom from 1 to 3, t is 0.5, the interpolator gives
            // 0.5 and the target is 2.
            float t = Math.min(1F, ( System.currentTimeMillis() - startTime ) / (float) ZOOM_DURATION);
            float scale = zoomStart + INTERPOLATOR.getInterpolation(t) * ( zoomEnd - zoomStart );
            // The matrix is scaled by the ratio to the current scale rather than set, so bound
            // corrections made between frames are kept; at 1.6 with target 2 the factor is 1.25.
            float deltaScale = scale / getScale();
            suppMatrix.postScale(deltaScale, deltaScale, focalX, focalY);
            checkAndDisplayMatrix();
            // Reposts itself until t reaches 1.
            if ( t < 1F ) {
                Compat.postOnAnimation(imageView, this);
            }
        }
    }

    /**
     * Carries a fling on with the scroller for the running SDK, a step each animation frame.
     */
    private class FlingRunnable implements Runnable
    {
        private final ScrollerProxy scroller;
        private int currentX, currentY;

        FlingRunnable( Context context ) {
            // Picks the scroller by API level: below Gingerbread, below Ice Cream Sandwich, or
            // newer.
            if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD ) {
                scroller = new LegacyScroller(context);
            }
            else if ( Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH ) {
                scroller = new GingerbreadScroller(context);
            }
            else {
                scroller = new IcsScroller(context);
            }
        }

        void cancelFling() {
            scroller.forceFinished(true);
        }

        void fling( int viewWidth, int viewHeight, int velocityX, int velocityY ) {
            RectF rect = getDisplayRect();
            if ( rect == null ) {
                return;
            }
            // The scroller works in offsets: how far the image's left and top lie beyond the
            // view's origin. Example: image 2000 wide, view 1000, rect.left −300 give startX 300
            // and a range of 0 to 1000.
            int startX = Math.round(-rect.left);
            int startY = Math.round(-rect.top);
            // On an axis where the image fits, min and max equal the start, so the fling cannot
            // move it that way.
            int minX = startX, maxX = startX, minY = startY, maxY = startY;
            if ( viewWidth < rect.width() ) {
                minX = 0;
                maxX = Math.round(rect.width() - viewWidth);
            }
            if ( viewHeight < rect.height() ) {
                minY = 0;
                maxY = Math.round(rect.height() - viewHeight);
            }
            currentX = startX;
            currentY = startY;
            // Not started when the image already sits at the maximum offset on both axes.
            if ( startX != maxX || startY != maxY ) {
                scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY, 0, 0);
            }
        }

        @Override
        public void run() {
            ImageView imageView = getImageView();
            if ( imageView != null && !scroller.isFinished() && scroller.computeScrollOffset() ) {
                int newX = scroller.getCurrX();
                int newY = scroller.getCurrY();
                // Offsets grow as the image moves left, so the translation is old minus new:
                // currentX 300 and newX 340 move the image 40 px left.
                suppMatrix.postTranslate(currentX - newX, currentY - newY);
                // Pushed without checkMatrixBounds, since the scroller's range already keeps the
                // image edges within the view.
                setImageViewMatrix(getDrawMatrix());
                currentX = newX;
                currentY = newY;
                // Repeats until the scroller finishes or the view is gone.
                Compat.postOnAnimation(imageView, this);
            }
        }
    }
}
