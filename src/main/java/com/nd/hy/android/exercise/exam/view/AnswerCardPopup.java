/*
 * Builds and at once shows an answer-card popup that lists a paper's questions in a sticky-header
 * grid, with an optional footer from the current exam scene. The constructor calls createPopup,
 * which inflates the layout, sizes the window and sets the dismiss listener. It then calls
 * setupCardGrid, which binds the adapter and footer to that inflated view. Only then is the window
 * shown. The popup is also the click listener given to the adapter, so a tapped card moves the
 * paper and closes the window.
 */
package com.nd.hy.android.exercise.exam.view;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.nd.hy.android.exercise.R;
import com.nd.hy.android.exercise.exam.ExamManager;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.utils.DensityHelper;
import com.nd.up91.module.exercise.utils.DeviceUtils;
import com.nd.up91.module.exercise.view.AnswerCardAdapter;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersGridView;

public class AnswerCardPopup implements View.OnClickListener {

    public static final String TAG = AnswerCardPopup.class.getSimpleName();
    private PopupWindow popupWindow;
    private View popupContentView;
    private StickyGridHeadersGridView cardGridView;
    private AnswerCardAdapter cardAdapter;
    private boolean useSizedPopup;
    private LinearLayout footerContainer;
    private FragmentActivity activity;
    private View anchorView;
    private Paper paper;

    public AnswerCardPopup(FragmentActivity activity, Paper paper, View anchor) {
        this.activity = activity;
        this.anchorView = anchor;
        this.paper = paper;
        createPopup();
        setupCardGrid();
        // Tablets show a fixed 350x500 dp window dropped below the anchor. Phones show a
        // full-screen window placed at offset 0,0 in the anchor's window.
        if (useSizedPopup) {
            popupWindow.showAsDropDown(anchorView);
        } else {
            popupWindow.showAtLocation(anchorView, Gravity.NO_GRAVITY, 0, 0);
        }
    }

    private void createPopup() {
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupContentView = inflater.inflate(R.layout.include_exam_card, null);
        if (DeviceUtils.isTablet(activity)) {
            this.useSizedPopup = true;
            this.popupWindow = new PopupWindow(popupContentView, DensityHelper.getInstance(activity).dpToPx(350f), DensityHelper.getInstance(activity).dpToPx(500f));
            // The transparent ColorDrawable gives the sized window a background, which it needs so
            // that outside touches can close it.
            this.popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            this.popupWindow.setOutsideTouchable(true);
        } else {
            this.popupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        this.popupWindow.setContentView(popupContentView);
        this.popupWindow.setOnDismissListener(new AnswerCardDismissListener(this));
    }

    private void setupCardGrid() {
        cardGridView = (StickyGridHeadersGridView) popupContentView.findViewById(R.id.gv_card_list);
        cardAdapter = new AnswerCardAdapter(activity, paper, this);
        cardGridView.setAdapter(cardAdapter);

        footerContainer = (LinearLayout) popupContentView.findViewById(R.id.ll_exercise_footer);
        // The footer is optional: a null view from the exam scene leaves the footer container
        // empty.
        View footerView = ExamManager.getInstance().getExamScene().getCardFooterView(activity, paper);
        if (footerView != null) {
            footerContainer.addView(footerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public void onClick(View anchor) {
        // Card items carry their paper position as an Integer tag. The dismiss that follows fires
        // AnswerCardDismissListener, which sends ANSWER_CARD_CLOSE.
        if (anchor.getId() == R.id.tv_card_item) {
            ExamManager.getInstance().setPaperPosition(activity, (Integer) anchor.getTag());
            this.popupWindow.dismiss();
        }
    }
}
