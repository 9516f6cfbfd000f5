/*
 * Feeds a sticky-header grid with one numbered cell per question of a paper, grouped under section
 * headers taken from the paper's structure. Each cell's background comes from the user's answer
 * state, and the cell at the paper's current index gets the "current" variant. Every cell carries
 * its grid position as its tag and shares one click listener supplied by the caller. The question
 * id list and the structure list are fetched from the paper once, in the constructor, and are not
 * fetched again.
 */
package com.nd.up91.module.exercise.view;

import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nd.hy.android.exercise.R;
import com.nd.up91.module.exercise.data.AnswerResult;
import com.nd.up91.module.exercise.data.Paper;
import com.nd.up91.module.exercise.data.PaperStatus;
import com.nd.up91.module.exercise.data.PaperStructure;
import com.nd.up91.module.exercise.data.Question;
import com.nd.up91.module.exercise.data.UserAnswer;
import com.nd.up91.module.exercise.utils.HtmlHelper;
import com.nd.up91.module.exercise.view.widget.CustomAnswerSheetItem;
import com.tonicartos.widget.stickygridheaders.StickyGridHeadersBaseAdapter;

import java.util.List;

public class AnswerCardAdapter extends BaseAdapter implements StickyGridHeadersBaseAdapter {

    private List<Integer> questionIds;
    private LayoutInflater inflater;
    private View.OnClickListener itemClickListener;
    private Paper paper;
    private List<PaperStructure> structure;
    private FragmentActivity activity;

    public Integer getQuestionIdAt(int postion) {
        return questionIds.get(postion);
    }

    public Object getItem(int postion) {
        return getQuestionIdAt(postion);
    }

    public AnswerCardAdapter(FragmentActivity activity, Paper paper, View.OnClickListener itemClickListener) {
        this.activity = activity;
        this.paper = paper;
        this.itemClickListener = itemClickListener;
        inflater = LayoutInflater.from(activity);
        questionIds = this.paper.getQuestionIds();
        structure = paper.getStructure();
    }

    public int getCount() {
        // A null id list gives an empty grid instead of an exception here.
        return questionIds == null ? 0 : questionIds.size();
    }

    public long getItemId(int postion) {
        return postion;
    }

    protected class CardHeaderHolder {

        public TextView titleView;
    }

    /**
     * The position here is a header index, not a cell position. The grid assigns the next
     * getCountForHeader(i) cells to header i, so the sizes of the section id lists are expected to
     * add up to getCount.
     */
    public int getCountForHeader(int position) {
        PaperStructure ps = structure.get(position);
        List<Integer> qids = ps.getQuestionIds();
        return qids.size();
    }

    public int getNumHeaders() {
        return structure.size();
    }

    /**
     * Header views are recycled with a holder kept in the view's tag, so the TextView lookup runs
     * only when a view is first inflated.
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        CardHeaderHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_answer_card_title, null);
            holder = new CardHeaderHolder();
            holder.titleView = (TextView) convertView.findViewById(R.id.tv_answer_card_header);
            convertView.setTag(holder);
        } else {
            holder = (CardHeaderHolder) convertView.getTag();
        }
        String title = structure.get(position).getTitle();
        // An empty or null title still sets the text to "", so a recycled header never keeps the
        // title of another section.
        if (!TextUtils.isEmpty(title)) {
            HtmlHelper.setHtmlText(holder.titleView, 0, title, activity);
        } else {
            holder.titleView.setText("");
        }
        return convertView;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_exercise_card_num, null);
        }

        int qid = getQuestionIdAt(position);
        int currentIndex = paper.getCurrentIndex();
        PaperStatus paperStatus = paper.getState();

        CustomAnswerSheetItem cardItemView = (CustomAnswerSheetItem) convertView.findViewById(R.id.tv_card_item);

        // The number shown is the question's show index plus one, so show index 0 is labelled "1".
        cardItemView.setText(String.valueOf(paper.getShowIndexByQid(qid) + 1));
        cardItemView.setOnClickListener(itemClickListener);
        // AnswerCardPopup.onClick reads this tag to move the paper to the tapped position.
        cardItemView.setTag(position);

        Question question = paper.getQuestionByQid(qid);
        UserAnswer userAnswer = paper.getUserAnswerByQid(qid);

        // 0 is passed when there is no answer or the answer is not remarked.
        cardItemView.setFlagBitmap(userAnswer != null && userAnswer.isRemark() ? R.drawable.ic_exercise_card_flag : 0);

        AnswerResult answerResult = AnswerResult.UNDO;
        if (question != null) {
            answerResult = paper.checkUserAnswerResult(userAnswer);
            // Outside check mode, any answered question is drawn as RIGHT, so only the answered
            // and unanswered states can be told apart. For example, an ERROR result becomes RIGHT
            // until the paper is in check mode.
            if (!paperStatus.isPaperCheck() && answerResult != AnswerResult.UNDO) {
                answerResult = AnswerResult.RIGHT;
            }
            if (answerResult == AnswerResult.RIGHT) {
                // The paper's current index is compared directly with the grid position, so both
                // are treated as the same index space.
                cardItemView.setBackgroundResource(currentIndex == position ? R.drawable.bg_card_item_right_current_selector : R.drawable.bg_card_item_right_selector);
            } else if (answerResult == AnswerResult.ERROR) {
                cardItemView.setBackgroundResource(currentIndex == position ? R.drawable.bg_card_item_wrong_current_selector : R.drawable.bg_card_item_wrong_selector);
            } else {
                cardItemView.setBackgroundResource(currentIndex == position ? R.drawable.bg_card_item_undo_current_selector : R.drawable.bg_card_item_undo_selector);
            }
        } else {
            // A question that is not loaded yet always gets the unanswered background, and its
            // user answer is not checked.
            cardItemView.setBackgroundResource(currentIndex == position ? R.drawable.bg_card_item_undo_current_selector : R.drawable.bg_card_item_undo_selector);
        }
        return convertView;
    }
}
