/*
 * Shows the answer card as a popup over the exercise screen: a fixed-size dropdown under the
 * anchor view on tablets, and a full-screen window on other devices. If the paper already holds
 * all questions, the grid is filled at once. Otherwise a loading view is shown, and
 * AnswerCardReceiver fills the grid when the all-questions broadcast arrives.
 * AnswerCardDismissListener later unregisters that receiver and reports that the card closed. Taps
 * on cells come back to onClick, which moves the paper to the tapped position and dismisses the
 * popup.
 */
package com.nd.up91.module.exercise.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.ExerciseManager;
import com.nd.up91.module.exercise.actions.BroadcastActions;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.utils.DensityHelper;
import com.nd.up91.module.exercise.utils.DeviceUtils;
import com.nd.up91.module.exercise.view.widget.LoadingView;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class AnswerCardPopup implements View.OnClickListener {

    private StickyGridHeadersGridView gridView;
    private Paper paper;
    private AnswerCardAdapter adapter;
    private PopupWindow popupWindow;
    private View anchorView;
    private boolean largeScreen;
    private View contentView;
    /**
     * These fields are package-visible because AnswerCardReceiver and AnswerCardDismissListener
     * read them.
     */
    FragmentActivity activity;
    LoadingView loadingView;
    private LocalBroadcastManager localBroadcastManager;
    BroadcastReceiver receiver = new AnswerCardReceiver(this);
    public static final String TAG = AnswerCardPopup.class.getSimpleName();

    public AnswerCardPopup(FragmentActivity activity, Paper paper, View anchorView) {
        this.activity = activity;
        this.anchorView = anchorView;
        this.paper = paper;
        // The order matters: initView must create contentView and popupWindow before loadCardData
        // looks up views inside it and before the popup is shown.
        initView();
        loadCardData();
        if (largeScreen) {
            popupWindow.showAsDropDown(anchorView);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.include_exercise_card, null);
        if (DeviceUtils.isTablet(activity)) {
            largeScreen = true;
            popupWindow = new PopupWindow(contentView, DensityHelper.getInstance(activity).dpToPx(350.0F),
                    DensityHelper.getInstance(activity).dpToPx(500.0F));
            // On tablets, a background drawable is set together with outside-touchable, so a tap
            // outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
            popupWindow.setOutsideTouchable(true);
        } else {
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        popupWindow.setContentView(contentView);
        // The listener is set for both window sizes, so every dismiss path unregisters the
        // receiver and sends the close notice.
        popupWindow.setOnDismissListener(new AnswerCardDismissListener(this));
    }

    private void loadCardData() {
        loadingView = (LoadingView) contentView.findViewById(R.id.answer_card_loading);
        if (paper.isGetAllQuestion()) {
            initGridView();
            loadingView.setVisibility(View.GONE);
        } else {
            registerReceiver();
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    private void registerReceiver() {
        localBroadcastManager = LocalBroadcastManager.getInstance(activity);
        localBroadcastManager.registerReceiver(receiver, new IntentFilter(BroadcastActions.ACTION_GET_ALL_QUESTION));
    }

    final void initGridView() {
        gridView = (StickyGridHeadersGridView) contentView.findViewById(R.id.gv_card_list);
        adapter = new AnswerCardAdapter(activity, paper, this);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.tv_card_item) {
            // The tag is the grid position that AnswerCardAdapter.getView stored on the cell.
            ExerciseManager.INSTANCE.setPaperPosition(activity, (Integer) v.getTag());
            popupWindow.dismiss();
        }

    }
}
