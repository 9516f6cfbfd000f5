/*
 * Shows the drawable of an ImageSpan full-screen in a zoomable PhotoView, inside a transparent
 * dialog. Taps on the image go to a PhotoTapListener, which is handed this fragment.
 */
package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.style.ImageSpan;
import android.widget.FrameLayout;

import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;

import com.up91.android.exercise.R;
import uk.co.senab.photoview.PhotoView;

public class ImgLightBoxFragment extends AssistDialogFragment {

    private PhotoView photoView;
    private FrameLayout lightBoxLayout;
    /**
     * Kept in a field rather than in the arguments Bundle, so it is not part of the saved fragment
     * state.
     */
    private ImageSpan imageSpan;

    public static ImgLightBoxFragment newInstance(ImageSpan imageSpan){
        return new ImgLightBoxFragment(imageSpan);
    }


    public ImgLightBoxFragment(ImageSpan imageSpan) {
        this.imageSpan = imageSpan;
    }

    /**
     * Android fragments need a public no-argument constructor so the framework can recreate them.
     */
    public ImgLightBoxFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.include_imagespan_lightbox;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // imageSpan is set only by the one-argument constructor. Recreated by the framework through
        // the no-argument one (rotation, restore), the lightbox has no image left and closes.
        if (imageSpan == null) {
            dismiss();
            return;
        }
        photoView = (PhotoView) getView().findViewById(R.id.iv_light_box);
        lightBoxLayout = (FrameLayout) getView().findViewById(R.id.fl_light_box_layout);

        Drawable drawable = imageSpan.getDrawable();
        photoView.setImageDrawable(drawable);
        photoView.setOnViewTapListener(new PhotoTapListener(this));
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set before the dialog exists, so that the full-screen transparent theme
        // takes effect.
        setStyle(AssistDialogFragment.STYLE_NORMAL, R.style.Transparent_full_screen);
    }
}
