/*
 * Makes an image inside HTML text clickable: a click on an image whose HtmlImageDrawable was
 * scaled down to fit opens a dialog showing the source bitmap in a PhotoView, while images shown
 * at full size ignore clicks. The dialog receives its span through its constructor only, so when
 * the framework rebuilds it through the no-argument constructor it dismisses itself in onCreate
 * and returns no view.
 */
package com.nd.up91.module.exercise.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nd.hy.android.commons.util.device.DensityUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;

import uk.co.senab.photoview.PhotoView;

public class ClickableImageSpan extends ClickableSpan {

    private ImageSpan imageSpan;
    private FragmentActivity activity;

    /**
     * Leaves the span and activity unset; onClick reads both, so an instance built this way must
     * not receive clicks.
     */
    public ClickableImageSpan() {
        super();
    }

    public ClickableImageSpan(ImageSpan imageSpan, FragmentActivity fragmentActivity) {
        super();
        this.imageSpan = imageSpan;
        this.activity = fragmentActivity;
    }

    /**
     * True only for an HtmlImageDrawable whose attachBitmap had to cap its width; any other
     * drawable type gives false.
     */
    private boolean isZoomable() {
        Drawable drawable = imageSpan.getDrawable();
        return drawable instanceof HtmlImageDrawable ? ((HtmlImageDrawable) drawable).isScaled() : false;
    }

    @Override
    public void onClick(View widget) {
        if (isZoomable()) {
            //灯箱
            ImgLightBoxFragment imgLightBoxFragment = ImgLightBoxFragment.newInstance(imageSpan);
            // The dialog is shown through the activity's support fragment manager under a fixed
            // tag.
            imgLightBoxFragment.show(activity.getSupportFragmentManager(), "ImgLightBoxFragment");
        }
    }

    public static class ImgLightBoxFragment extends DialogFragment {
        private ImageView imageView;
        private ImageSpan imageSpan;

        public static ImgLightBoxFragment newInstance(ImageSpan imageSpan) {
            return new ImgLightBoxFragment(imageSpan);
        }

        public ImgLightBoxFragment(ImageSpan imageSpan) {
            super();
            this.imageSpan = imageSpan;
        }

        public ImgLightBoxFragment() {
            super();
        }


        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // Recreated without its image, the lightbox has closed in onCreate.
            if (imageSpan == null) {
                return null;
            }
            imageView = new PhotoView(inflater.getContext());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            imageView.setLayoutParams(params);
            // The cast holds because onClick opens the dialog only after isZoomable found an
            // HtmlImageDrawable, and scaled is set only once attachBitmap has given it a bitmap.
            final HtmlImageDrawable drawable = (HtmlImageDrawable) imageSpan.getDrawable();
            final Bitmap bitmap = drawable.getSourceBitmap();
            final Context context = inflater.getContext();
            // Both sides are doubled before DensityUtils.dpToPx converts them, giving the bounds
            // of the new drawable and the image height that computeSize caps.
            int w = DensityUtils.dpToPx(context, bitmap.getWidth() * 2);
            int h = DensityUtils.dpToPx(context, bitmap.getHeight() * 2);
            BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), bitmap);
            bitmapDrawable.setBounds(0, 0, w, h);
            int[] size = computeSize(ScreenUtils.getScreenSize(inflater.getContext()), w, h);
            // The minimum width keeps a 16dp margin off the width computeSize returns.
            imageView.setMinimumWidth(size[0] - DensityUtils.dpToPx(context, 16f));
            imageView.setMinimumHeight(size[1]);
            imageView.setImageDrawable(bitmapDrawable);
            return imageView;
        }

        /**
         * 宽度铺满, 高度超过2/3的话则限制在2/3.
         */
        private int[] computeSize(int[] screenSize, int imageW, int imageH) {
            // Example: on a 1080x1920 screen the height cap is 1280, so an image 1500 high gives
            // {1080, 1280} and one 600 high gives {1080, 600}; the width is always the screen
            // width.
            int w = screenSize[0];
            int h = screenSize[1] * 2 / 3;
            if (h > imageH) {
                h = imageH;
            }
            return new int[]{w, h};
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // setStyle has to run before the dialog is built, which is why it sits in onCreate.
            setStyle(STYLE_NO_TITLE, 0);
            // The framework recreates the dialog (rotation, restore) through the no-argument
            // constructor, which leaves no image to show, so it closes.
            if (imageSpan == null) {
                dismiss();
            }
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // The dialog exists from onActivityCreated on; from here a tap outside it closes the
            // lightbox.
            getDialog().setCanceledOnTouchOutside(true);
        }
    }
}
