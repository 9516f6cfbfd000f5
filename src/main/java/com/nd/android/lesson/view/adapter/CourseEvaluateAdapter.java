/*
 * Feeds a RecyclerView of course evaluations from a mixed list: row 0 is the course-wide summary,
 * CourseEvaluate entries become evaluation rows, and anything else becomes an empty placeholder
 * row. getItemViewType picks the row kind, onCreateViewHolder inflates the matching layout and
 * onBindViewHolder dispatches by holder class to a bind method. The list passed in is stored as
 * is, not copied. Taps on the follow-up hint go through EvaluateClickListener to the callback
 * field.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.view.widget.BigStarView;
import com.nd.android.lesson.view.widget.StarView;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.CustomImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CourseEvaluateAdapter extends RecyclerView.Adapter {
    private List<Object> items;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Package-visible so EvaluateClickListener can reach it when the hint is tapped.
     */
    OnEvaluateClickListener callback;

    public CourseEvaluateAdapter(Context context, List<Object> items, OnEvaluateClickListener callback) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Type numbers come from getItemViewType; any other value, such as -1, leaves the holder
        // null.
        switch (viewType) {
            case 0:
                View totalRankView = inflater.inflate(R.layout.lesson_total_rank, parent, false);
                viewHolder = new TotalEvaluateHolder(totalRankView);
                break;

            case 1:
                View evaluateView = inflater.inflate(R.layout.lesson_evaluate_item, parent, false);
                viewHolder = new EvaluateHolder(evaluateView);
                break;

            case 2:
                View headerView = inflater.inflate(R.layout.holer_view, parent, false);
                viewHolder = new EmptyHolder(headerView);
                break;
        }

        return viewHolder;

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // EmptyHolder rows get no binding.
        if (holder instanceof TotalEvaluateHolder) {
            bindTotalEvaluate(holder, position);
        } else if (holder instanceof EvaluateHolder) {
            bindEvaluate(holder, position);
        }
    }

    private void bindTotalEvaluate(RecyclerView.ViewHolder holder, int position) {
        // An Integer at this position is skipped, leaving the summary row as inflated.
        if(!(items.get(position) instanceof Integer)) {
            final CourseTotalEvaluate totalEvaluate = (CourseTotalEvaluate) items.get(position);
            if (totalEvaluate != null) {
                final TotalEvaluateHolder evaluateHolder = (TotalEvaluateHolder) holder;
                // A negative count is shown as 0, so -1 becomes 0 in the count text.
                int evaluateCount = totalEvaluate.getEvaluateCount() >= 0 ? totalEvaluate.getEvaluateCount() : 0;
                evaluateHolder.totalCommentsLayout.setVisibility(View.VISIBLE);
                // The average score fills a formatted resource string and also drives the large
                // star view.
                evaluateHolder.totalScore.setText(String.format(context.getString(R.string.total_evaluate_score), totalEvaluate.getAvgEvaluateScore()));
                evaluateHolder.starView.setScore(totalEvaluate.getAvgEvaluateScore());
                evaluateHolder.replayCount.setText(String.format(context.getString(R.string.total_evaluate_count), evaluateCount));
            }
        }
    }

    private void bindEvaluate(RecyclerView.ViewHolder holder, int position) {
        EvaluateHolder evaluateHolder = (EvaluateHolder) holder;

        final CourseEvaluate evaluate = (CourseEvaluate) items.get(position);

        // The line under a row shows only when the next row is another evaluation; for the last
        // row position + 1 is past the end, getItemViewType gives -1 and the line hides.
        if (getItemViewType(position + 1) != 1) {
            evaluateHolder.bottomLine.setVisibility(View.GONE);
        } else {
            evaluateHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        // Four cases by type and follow-up: MY_COURSEEVALUATE_TYPE with a follow-up shows its
        // text, MY_COURSEEVALUATE_TYPE without one shows the input hint, any other type with a
        // follow-up shows its text, and any other type without one hides the whole block. The
        // first three branches set each child's visibility because holders are reused across rows.
        if ("MY_COURSEEVALUATE_TYPE".equals(evaluate.getCourseEvaluteType()) && evaluate
                .isHasAddition()) {
            evaluateHolder.additionalLayout.setVisibility(View.VISIBLE);
            evaluateHolder.inputHint.setVisibility(View.GONE);
            evaluateHolder.additionalText.setVisibility(View.VISIBLE);
            evaluateHolder.additionalText.setText(context.getString(R.string.additional_comment_tag) + evaluate.getAdditionalContent());
        } else if ("MY_COURSEEVALUATE_TYPE".equals(evaluate.getCourseEvaluteType()) && !evaluate
                .isHasAddition()) {
            evaluateHolder.additionalLayout.setVisibility(View.VISIBLE);
            evaluateHolder.additionalText.setVisibility(View.GONE);
            evaluateHolder.inputHint.setVisibility(View.VISIBLE);
        } else if (!"MY_COURSEEVALUATE_TYPE".equals(evaluate.getCourseEvaluteType()) && evaluate
                .isHasAddition()) {
            evaluateHolder.additionalLayout.setVisibility(View.VISIBLE);
            evaluateHolder.additionalText.setVisibility(View.VISIBLE);
            evaluateHolder.inputHint.setVisibility(View.GONE);
            evaluateHolder.additionalText.setText(context.getString(R.string.additional_comment_tag) + evaluate.getAdditionalContent());
        } else {
            evaluateHolder.additionalLayout.setVisibility(View.GONE);
        }

        if (evaluate.isHasExplain()) {
            evaluateHolder.replyText.setVisibility(View.VISIBLE);
            // The prefix string comes first, so the span colors the first six characters of the
            // combined text with the theme color.
            String originalTest = context.getString(R.string.admin_reply_content) +
                    evaluate.getExplainContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(originalTest);
            ForegroundColorSpan indicatorColorSpan =
                    new ForegroundColorSpan(ThemeManager.getThemeColor
                            (R.attr.color_drawer_course));
            builder.setSpan(indicatorColorSpan, 0, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            evaluateHolder.replyText.setText(builder);
        } else {
            evaluateHolder.replyText.setVisibility(View.GONE);
        }

        // The avatar loads asynchronously through the shared image loader with circular-face
        // options.
        ImageLoader.getInstance().displayImage(evaluate.getAvatarPath(), evaluateHolder.avatar, ImageLoaderHelper
                .CIRCLE_USER_fACE.getOptions());
        evaluateHolder.nameText.setText(evaluate.getNickName());
        // The star view is first set to 0 and then to this evaluation's score.
        evaluateHolder.score.setScore(0.0f);
        evaluateHolder.score.setScore(evaluate.getScore());
        String dateStr;
        // The create time is parsed to milliseconds and shown relative to now; any exception in
        // parsing or formatting falls back to the raw string as received.
        try {
            dateStr = DateUtils.formatRelativeTime(context, DateParser.parseMillis(evaluate
                    .getCreateTime()));
        } catch (Exception e) {
            dateStr = evaluate.getCreateTime();
        }
        evaluateHolder.dateText.setText(dateStr);
        evaluateHolder.contentText.setText(evaluate.getContent());
        // A new listener per bind captures this row's evaluation; the hint is visible only for
        // MY_COURSEEVALUATE_TYPE rows without a follow-up, so only those rows can fire it.
        evaluateHolder.inputHint.setOnClickListener(new EvaluateClickListener(this, evaluate));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Positions past the end give -1, which bindEvaluate relies on; position 0 is always type
        // 0 whatever its object; later positions are 1 for CourseEvaluate and 2 otherwise. For
        // example [summary, evaluate, evaluate, Integer] maps to 0, 1, 1, 2.
        return position > items.size() - 1 ? -1 : position == 0 ? 0 : items
                .get(position) instanceof CourseEvaluate ? 1 : 2;
    }

    /**
     * Holds the views of one evaluation row, looked up once when the row is inflated.
     */
    private class EvaluateHolder extends RecyclerView.ViewHolder {

        CustomImageView avatar;
        TextView nameText;
        TextView dateText;
        StarView score;
        TextView contentText;
        RelativeLayout additionalLayout;
        TextView additionalText;
        TextView inputHint;
        TextView replyText;
        View bottomLine;

        public EvaluateHolder(View itemView) {
            super(itemView);
            avatar = (CustomImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            score = (StarView) itemView.findViewById(R.id.sv_score);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            additionalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_additonal_evaluate);
            additionalText = (TextView) itemView.findViewById(R.id.tv_additional_evaluate);
            inputHint = (TextView) itemView.findViewById(R.id.tv_input_hint);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply_content);
            bottomLine = itemView.findViewById(R.id.v_bottom_line);
        }
    }

    /**
     * Holds the summary row's average score text, large star view, count text and container.
     */
    private class TotalEvaluateHolder extends RecyclerView.ViewHolder {

        TextView totalScore;
        BigStarView starView;
        TextView replayCount;
        RelativeLayout totalCommentsLayout;

        public TotalEvaluateHolder(View itemView) {
            super(itemView);
            totalScore = (TextView) itemView.findViewById(R.id.tv_total_score);
            starView = (BigStarView) itemView.findViewById(R.id.bsv_total_score);
            replayCount = (TextView) itemView.findViewById(R.id.tv_replay_count);
            totalCommentsLayout = (RelativeLayout) itemView.findViewById(R.id.rl_total_comments);
        }
    }

    /**
     * Holder for type 2 rows; no bind step touches it.
     */
    private class EmptyHolder extends RecyclerView.ViewHolder {
        public EmptyHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Receives the id of the evaluation whose hint was tapped.
     */
    public interface OnEvaluateClickListener {
        void onEvaluateClick(int evaluateId);
    }
}
