/*
 * Dialog that asks whether to download again. It keeps the PlayRequest passed at construction and
 * inflates the redownload layout. Its cancel and confirm buttons call back to the dialog, which
 * forwards each click to a ReDownloadListener with itself and the request. The listener must be
 * set through setListener beforehand, or clicks do nothing, and the dialog never dismisses itself.
 */
package com.nd.hy.android.platform.course.view.player;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.hy.android.platform.course.R;
import com.nd.hy.android.platform.course.view.base.BaseCourseDialogFragment;

public class ReDownloadDialogFragment  extends BaseCourseDialogFragment implements View.OnClickListener {

     Button cancelButton;
     Button confirmButton;
     CoursePlayerManager.PlayRequest item;
     ReDownloadListener listener;

    /**
     * The empty constructor, which the system uses when it recreates the fragment, leaves item
     * null, so the listener then receives a null request.
     */
    public ReDownloadDialogFragment() {
    }

    public ReDownloadDialogFragment(CoursePlayerManager.PlayRequest item) {
        this.item = item;
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No title bar; theme 0 keeps the default theme for the style.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        return inflater.inflate(R.layout.plt_course_resource_redownload, container);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        cancelButton = findViewFromId(R.id.btn_cancel, Button.class);
        confirmButton = findViewFromId(R.id.btn_confirm, Button.class);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        // Compares by identity against the two button fields; clicks on any other view are
        // ignored.
        if (v == cancelButton) {
            if(listener != null){
                // The dialog stays open; closing it is left to the listener.
                listener.onCancel(this,item);
            }

            return;
        }

        if (v == confirmButton) {
            if(listener != null){
                listener.onConfirm(this, item);
            }

            return;
        }
    }


    public void setListener(ReDownloadListener listener) {
        this.listener = listener;
    }

    public interface ReDownloadListener {

        /**
         * Both methods receive the dialog, so an implementation can dismiss it, together with the
         * request given at construction.
         */
        void onCancel(DialogFragment dialog, CoursePlayerManager.PlayRequest item);
        void onConfirm(DialogFragment dialog, CoursePlayerManager.PlayRequest item);
    }

}
