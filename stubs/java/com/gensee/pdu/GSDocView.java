package com.gensee.pdu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.SurfaceView;

/**
 * Stand-in for the live SDK's GSDocView (the SDK jar can't be had): shows the room's current
 * document page. The document module sends its messages to this view's handler: 138 show a page,
 * 140 the shown page's picture came, 142 its animation step changed, 135, 136, 141 and 144 its
 * pointer or annotations changed. The page fills the view (show mode 1) or keeps its proportions
 * (show mode 0). Taps, double taps and horizontal flings go to the OnDocViewEventListener.
 */
public class GSDocView extends SurfaceView {
    public static final int SHOW_MODE_ADAPT = 0;
    public static final int SHOW_MODE_FILL = 1;

    public interface OnDocViewEventListener {
        boolean onSingleClicked(GSDocView docView);

        /** A horizontal fling: flag 1 towards the next page, 2 towards the previous; offset in px. */
        boolean onEndHDirection(GSDocView docView, int flag, int offset);

        boolean onDoubleClicked(GSDocView docView);
    }

    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.obj instanceof PduPage && (msg.what == 138 || msg.what == 140 || msg.what == 142)) {
                page = (PduPage) msg.obj;
            }
            invalidate();
        }
    };
    private PduPage page;
    private int showMode = SHOW_MODE_ADAPT;
    private OnDocViewEventListener listener;
    private AnnoAction annoAction;
    private final GestureDetector detector;

    public GSDocView(Context context) {
        this(context, null);
    }

    public GSDocView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return null != listener && listener.onSingleClicked(GSDocView.this);
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                return null != listener && listener.onDoubleClicked(GSDocView.this);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (null == listener || null == e1) {
                    return false;
                }
                float dx = e2.getX() - e1.getX();
                if (Math.abs(dx) <= Math.abs(e2.getY() - e1.getY())) {
                    return false;
                }
                return listener.onEndHDirection(GSDocView.this, dx < 0 ? 1 : 2, (int) Math.abs(dx));
            }
        });
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    public void setAnnoAction(AnnoAction annoAction) {
        this.annoAction = annoAction;
    }

    public void setOnDocViewClickedListener(OnDocViewEventListener listener) {
        this.listener = listener;
    }

    /**
     * The page shown, or null before the first one.
     */
    public PduPage getPage() {
        return page;
    }

    public int getShowMode() {
        return showMode;
    }

    public void showFillView() {
        showMode = SHOW_MODE_FILL;
        invalidate();
    }

    public void showAdaptView() {
        showMode = SHOW_MODE_ADAPT;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return detector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Bitmap bitmap = null == page ? null : page.getBitmap();
        if (null == bitmap || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Rect dst = new Rect(0, 0, getWidth(), getHeight());
        if (showMode != SHOW_MODE_FILL) {
            float scale = Math.min((float) getWidth() / bitmap.getWidth(),
                    (float) getHeight() / bitmap.getHeight());
            int w = (int) (bitmap.getWidth() * scale);
            int h = (int) (bitmap.getHeight() * scale);
            dst.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2,
                    (getHeight() + h) / 2);
        }
        canvas.drawBitmap(bitmap, null, dst, null);
    }
}
