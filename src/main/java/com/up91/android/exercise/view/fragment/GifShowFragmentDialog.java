/*
 * Shows a GIF full screen in a dialog and closes it on a tap. newInstance stores the URL in the
 * arguments under "GIF_URL", and onBaseCreate reads it back. onBaseCreate also wires the tap
 * listener, shows the spinner and gives the drawee a Fresco controller that plays the animation
 * and reports to GifLoadListener. onCreate sets a transparent full-screen style, and
 * getWindowAnimations turns off the window animation.
 */
package com.up91.android.exercise.view.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.up91.android.exercise.R;

/**
 * 动图大图: a GIF of a question shown full screen and played; a tap closes it. GifLoadListener
 * hides the spinner once the image is in (or closes the dialog when it fails).
 */
public class GifShowFragmentDialog extends AssistDialogFragment implements View.OnClickListener {

    ProgressBarCircularIndeterminate progressBar;
    View gifLayout;

    /**
     * The URL goes into the arguments, which the platform keeps when the fragment is re-created,
     * and is read back with the same "GIF_URL" key.
     */
    public static GifShowFragmentDialog newInstance(String url) {
        GifShowFragmentDialog dialog = new GifShowFragmentDialog();
        Bundle args = new Bundle();
        args.putString("GIF_URL", url);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, so it sits in onCreate.
        setStyle(STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_gif_show;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // These lookups need getView() to already return the inflated dialog_gif_show layout.
        gifLayout = getView().findViewById(R.id.fl_gif_layout);
        progressBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_gif_loading);
        SimpleDraweeView gifView = (SimpleDraweeView) getView().findViewById(R.id.sdv_gif);
        gifLayout.setOnClickListener(this);
        // The spinner is shown before the controller is set, so it is visible while the GIF loads.
        progressBar.show();
        gifView.setController(Fresco.newDraweeControllerBuilder()
                .setUri(Uri.parse(getArguments().getString("GIF_URL")))
                .setAutoPlayAnimations(true)
                .setControllerListener(new GifLoadListener(this))
                .build());
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onClick(View v) {
        // Only gifLayout is registered with this listener, so a tap anywhere on that layout closes
        // the dialog.
        dismiss();
    }
}
