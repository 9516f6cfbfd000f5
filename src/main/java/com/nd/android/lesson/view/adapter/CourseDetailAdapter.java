/*
 * Feeds a RecyclerView from one mixed list of Objects. The runtime class of each element, and the
 * value of Integer and String elements, picks both the row layout and how the row is bound.
 * getItemViewType maps an element to a TYPE_ constant, onCreateViewHolder inflates the matching
 * layout into a holder, and onBindViewHolder dispatches on the holder class to a bind method that
 * casts items.get(position) back to the expected model. Several bind methods also check the view
 * types of nearby positions to choose dividers, connector lines and gradients, and they rely on
 * getItemViewType returning -1 outside the list. The transparent top row passes its touches on to
 * a header view registered through setHeaderView.
 */
package com.nd.android.lesson.view.adapter;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.model.CourseInfo;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.model.LessonResource;
import com.nd.android.lesson.model.Teacher;
import com.nd.android.lesson.view.widget.StarView;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.widget.CustomImageView;
import com.nd.hy.android.hermes.assist.view.widget.RichWebview;
import com.nd.hy.android.video.engine.util.TimeFormatter;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.ParseException;
import java.util.List;

public class CourseDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Mixed rows: Integer markers, title and HTML Strings, and Chapter, LessonResource, Teacher,
     * CourseInfo, CourseEvaluate and CourseTotalEvaluate objects. Each element must be of the
     * class its view type implies, because the bind methods cast it without checking.
     */
    private List<Object> items;
    private FragmentActivity activity;
    /**
     * The same object as activity, kept as a Context for inflating layouts and reading strings,
     * colors and formats.
     */
    private Context context;
    /**
     * Only compared with 1 in bindChapter; a value set through setCourseMode shows only when a
     * chapter row is next bound.
     */
    private int courseMode;
    /**
     * Package-private so HeaderTouchForwarder can read it on each touch; while it is null, touches
     * on the void header row are consumed but not forwarded.
     */
    View headerView;

    /**
     * Invoked on every click of a TYPE_TEXT row.
     */
    private OnFooterClickListener footerListener;

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    /**
     * Receives taps on the TYPE_TEXT row, which is the String equal to R.string.see_all_catalog.
     */
    public interface OnFooterClickListener{
        void onFooterClick();
    }

    public CourseDetailAdapter(FragmentActivity activity, List<Object> items, OnFooterClickListener footerlistener, int CourseMode) {
        this.items = items;
        this.activity = activity;
        this.courseMode = CourseMode;
        this.context = activity;
        this.footerListener = footerlistener;
    }

    /**
     * The eleven view types getItemViewType can return besides -1; onCreateViewHolder builds a
     * holder only for these values.
     */
    private final int TYPE_VOID_HEADER = 0 ;
    private final int TYPE_HTML = 1;
    private final int TYPE_INFO_HEADER = 2;
    private final int TYPE_RELATED_INFO = 3;
    private final int TYPE_TEACHER = 4;
    private final int TYPE_CHAPTER = 5;
    private final int TYPE_RESOURCE = 6;
    private final int TYPE_TEXT = 7;
    private final int TYPE_RANK_HEADER = 8;
    private final int TYPE_EVALUATE = 9;
    private final int TYPE_PLACEHOLDER = 10;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The void-header branch returns at once; every other branch assigns holder and falls
        // through to the single return at the end.
        RecyclerView.ViewHolder holder = null ;
        //依据itemViewType来新建不同item的holder.
        if (viewType == TYPE_VOID_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_info_void_header, parent, false);
            holder = new VoidHeaderHolder(view);
            return holder;
        } else if (viewType == TYPE_HTML) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_info_image_item, parent, false);
            holder = new HtmlHolder(view);
        } else if (viewType == TYPE_INFO_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.course_info_item_header, parent, false);
            holder = new InfoHeaderHolder(view);
        } else if (viewType == TYPE_RELATED_INFO) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_course_related_info, parent, false);
            holder = new RelatedInfoHolder(view);
        } else if (viewType == TYPE_TEACHER) {
            View view = LayoutInflater.from(context).inflate(R.layout.teacher_info_item, parent, false);
            holder = new TeacherHolder(view);
        } else if (viewType == TYPE_CHAPTER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_not_signed_catalog_chapter, parent, false);
            holder = new ChapterHolder(view);
        } else if (viewType == TYPE_RESOURCE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_not_signed_catalog_resource, parent, false);
            holder = new NotSignedResourceHolder(view);
        } else if (viewType == TYPE_TEXT) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_text, parent, false);
            holder = new TextItemHolder(view);
        } else if (viewType == TYPE_RANK_HEADER) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_rank_header, parent, false);
            holder = new RankHeaderHolder(view);
        } else if (viewType == TYPE_EVALUATE) {
            View view = LayoutInflater.from(context).inflate(R.layout.lesson_evaluate_item, parent, false);
            holder = new EvaluateHolder(view);
        } else if (viewType == TYPE_PLACEHOLDER) {
            View view = LayoutInflater.from(context).inflate(R.layout.holer_view, parent, false);
            holder = new PlaceholderHolder(view);
        }
        return holder;
    }


    /**
     * Bare row for any Integer item whose value is not 1; nothing is bound into it.
     */
    private class PlaceholderHolder extends RecyclerView.ViewHolder {


        public PlaceholderHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 包括:简介
     */
    private class HtmlHolder extends RecyclerView.ViewHolder {
        /**
         * Filled with the HTML from CourseInfo.getDetails() in bindHtml.
         */
        RichWebview htmlWebView;

        public HtmlHolder(View itemView) {
            super(itemView);
            htmlWebView = (RichWebview) itemView.findViewById(R.id.tv_html);
        }
    }


    private class InfoHeaderHolder extends RecyclerView.ViewHolder {

        /**
         * Shows the section-title String itself.
         */
        TextView headerText;
        public InfoHeaderHolder(View itemView) {
            super(itemView);
            headerText = (TextView) itemView.findViewById(R.id.tv_info_header);
        }
    }

    private class RelatedInfoHolder extends RecyclerView.ViewHolder {
        /**
         * Receives every String that is neither a section title nor the see-all text, and loads it
         * as HTML.
         */
        RichWebview infoWebView;

        public RelatedInfoHolder(View itemView) {
            super(itemView);
            infoWebView = (RichWebview) itemView.findViewById(R.id.wv_info);
        }
    }

    private class TeacherHolder extends RecyclerView.ViewHolder {
        ImageView teacherAvatar;
        TextView teacherName;
        TextView teacherInfo;

        /**
         * Shown only when the next row is also a teacher, so the last teacher in a run has no
         * divider.
         */
        View divider;

        public TeacherHolder(View itemView) {
            super(itemView);
            teacherAvatar = (ImageView) itemView.findViewById(R.id.iv_teacher_header);
            teacherName = (TextView) itemView.findViewById(R.id.tv_techer_name);
            teacherInfo = (TextView) itemView.findViewById(R.id.tv_techer_info);

            divider = itemView.findViewById(R.id.line);
        }
    }

    private class ChapterHolder extends RecyclerView.ViewHolder {

        /**
         * Only one of halfGradient and fullGradient is shown, and only when the see-all row is one
         * or two positions below this row.
         */
        View halfGradient;
        View fullGradient;

        TextView chapterText;
        TextView freeText;
        TextView priceText;

        public ChapterHolder(View itemView) {
            super(itemView);
            chapterText = (TextView) itemView.findViewById(R.id.tv_catalog_chapter);
            freeText = (TextView) itemView.findViewById(R.id.tv_free);
            priceText = (TextView) itemView.findViewById(R.id.tv_price);

            halfGradient = itemView.findViewById(R.id.gradient_half);
            fullGradient = itemView.findViewById(R.id.gradient_full);
        }
    }

    private class NotSignedResourceHolder extends RecyclerView.ViewHolder {

        View halfGradient;
        View fullGradient;
        ImageView liveIcon;
        TextView chapterNameText;
        TextView resourceTypeText;
        TextView resourceContentText;
        /**
         * Connector pieces between consecutive resources: bottomLine starts a run, topLine ends
         * it, fullDivider is used inside it, and middleLine marks a resource with no resource
         * neighbour.
         */
        View fullDivider;
        View topLine;
        View bottomLine;
        View middleLine;


        public NotSignedResourceHolder(View itemView) {
            super(itemView);
            chapterNameText = (TextView) itemView.findViewById(R.id.tv_chapter_name);
            liveIcon = (ImageView) itemView.findViewById(R.id.iv_live);
            resourceTypeText = (TextView) itemView.findViewById(R.id.tv_chapter_resource_type);
            resourceContentText = (TextView) itemView.findViewById(R.id.tv_chapter_resource_content);
            halfGradient = itemView.findViewById(R.id.gradient_half);
            fullGradient = itemView.findViewById(R.id.gradient_full);
            fullDivider = itemView.findViewById(R.id.v_full);
            topLine = itemView.findViewById(R.id.v_top);
            bottomLine = itemView.findViewById(R.id.view_bottom);
            middleLine = itemView.findViewById(R.id.v_middle);

        }
    }


    /**
     * The see-all row; its click listener is set once at creation, so onBindViewHolder has no
     * branch for it.
     */
    private class TextItemHolder extends RecyclerView.ViewHolder implements View.OnClickListener{

        public TextItemHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            footerListener.onFooterClick();
        }
    }

    private class RankHeaderHolder extends RecyclerView.ViewHolder {

        TextView totalScoreText;
        StarView totalStars;
        TextView replyCountText;


        public RankHeaderHolder(View itemView) {
            super(itemView);
            totalScoreText = (TextView) itemView.findViewById(R.id.tv_total_score);
            totalStars = (StarView) itemView.findViewById(R.id.bsv_total_score);
            replyCountText = (TextView) itemView.findViewById(R.id.tv_replay_count);

        }
    }

    private class EvaluateHolder extends RecyclerView.ViewHolder {

        CustomImageView avatar;
        TextView nameText;
        TextView dateText;
        StarView scoreView;
        TextView contentText;
        /**
         * additionalLayout and additionalText hold the appended comment, and replyText holds the
         * reply; bindEvaluate shows or hides each of them per item.
         */
        RelativeLayout additionalLayout;
        TextView additionalText;
        TextView replyText;
        View bottomLine;


        public EvaluateHolder(View itemView) {
            super(itemView);

            avatar = (CustomImageView) itemView.findViewById(R.id.iv_avatar);
            nameText = (TextView) itemView.findViewById(R.id.tv_name);
            dateText = (TextView) itemView.findViewById(R.id.tv_date);
            scoreView = (StarView) itemView.findViewById(R.id.sv_score);
            contentText = (TextView) itemView.findViewById(R.id.tv_content);
            additionalLayout = (RelativeLayout) itemView.findViewById(R.id.rl_additonal_evaluate);
            additionalText = (TextView) itemView.findViewById(R.id.tv_additional_evaluate);
            replyText = (TextView) itemView.findViewById(R.id.tv_reply_content);
            bottomLine = itemView.findViewById(R.id.v_bottom_line);
        }
    }

    /**
     * Package-private so HeaderTouchForwarder can name it; the forwarder is given this holder and
     * the enclosing adapter when the row is created.
     */
    class VoidHeaderHolder extends RecyclerView.ViewHolder {
        public VoidHeaderHolder(View itemView) {
            super(itemView);
            // The listener reads adapter.headerView on each touch, so a header set after this row
            // was created is still used.
            itemView.setOnTouchListener(new HeaderTouchForwarder(this,CourseDetailAdapter.this));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        //依据ViewHolder 具体类型，对holder中控件数据赋值。
        if (holder instanceof InfoHeaderHolder) {
            bindInfoHeader(holder, position);
        } else if (holder instanceof RelatedInfoHolder) {
            bindRelatedInfo(holder, position);
        } else if (holder instanceof HtmlHolder) {
            bindHtml(holder, position);
        } else if (holder instanceof TeacherHolder) {
            bindTeacher(holder, position);
        } else if (holder instanceof ChapterHolder) {
            bindChapter(holder, position);
        } else if (holder instanceof NotSignedResourceHolder) {
            bindResource(holder, position);
        } else if (holder instanceof RankHeaderHolder) {
            bindRankHeader(holder, position);
        } else if (holder instanceof EvaluateHolder) {
            bindEvaluate(holder, position);
        }
    }

    private void bindRankHeader(RecyclerView.ViewHolder holder, int position) {
        // The cast comes before the null check, so the element here must be a CourseTotalEvaluate
        // or null.
        CourseTotalEvaluate totalEvaluate = ((CourseTotalEvaluate) items.get(position));
        if (totalEvaluate != null) {
            RankHeaderHolder headerHolder = (RankHeaderHolder) holder;
            // The same average score fills both the formatted text and the star widget.
            headerHolder.totalScoreText.setText(String.format(context.getString(R.string.total_evaluate_score), totalEvaluate.getAvgEvaluateScore()));
            headerHolder.totalStars.setScore(totalEvaluate.getAvgEvaluateScore());

            //课程评价数量 <0, 是没数据，按 0 显示
            int count = totalEvaluate.getEvaluateCount();
            count = count < 0 ? 0 : count;

            headerHolder.replyCountText.setText(String.format(context.getString(R.string.total_evaluate_count), count));
        }
    }

    private void bindEvaluate(RecyclerView.ViewHolder holder, int position) {
        EvaluateHolder evaluateHolder = (EvaluateHolder) holder;
        //分隔线
        CourseEvaluate courseEvaluate = (CourseEvaluate) items.get(position);

        // Checks the next row's view type, so the line appears between two evaluations and is
        // hidden after the last one. At the end of the list getItemViewType returns -1, which also
        // hides it.
        if (getItemViewType(position + 1) != TYPE_EVALUATE) {
            evaluateHolder.bottomLine.setVisibility(View.GONE);
        } else {
            evaluateHolder.bottomLine.setVisibility(View.VISIBLE);
        }

        //追加评论
        if (courseEvaluate.isHasAddition()) {
            evaluateHolder.additionalLayout.setVisibility(View.VISIBLE);
            // additionalText is made visible together with its layout; the else branch hides only
            // the layout.
            evaluateHolder.additionalText.setVisibility(View.VISIBLE);
            evaluateHolder.additionalText.setText(context.getString(R.string.additional_comment_tag) + courseEvaluate.getAdditionalContent());
        } else {
            evaluateHolder.additionalLayout.setVisibility(View.GONE);
        }

        //评论回复
        if (courseEvaluate.isHasExplain()) {
            evaluateHolder.replyText.setVisibility(View.VISIBLE);
            String content = context.getString(R.string.admin_reply_content) + courseEvaluate.getExplainContent();
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(content);
            // Colors characters 0 to 5 of the combined text with the primary color. The content
            // must be at least six characters long, or setSpan throws.
            stringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.primary_color)),0,6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            evaluateHolder.replyText.setText(stringBuilder);
        } else {
            evaluateHolder.replyText.setVisibility(View.GONE);
        }

        //头像和昵称
        ImageLoader.getInstance().displayImage(courseEvaluate.getAvatarPath(), evaluateHolder.avatar, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        evaluateHolder.nameText.setText(courseEvaluate.getNickName());

        //分数
        evaluateHolder.scoreView.setScore(0f);
        evaluateHolder.scoreView.setScore(courseEvaluate.getScore());

        //日期
        evaluateHolder.dateText.setText(DateUtils.formatRelativeTime(context, DateParser.parseMillis(courseEvaluate.getCreateTime())));

        //内容
        evaluateHolder.contentText.setText(courseEvaluate.getContent());


    }

    private void bindResource(RecyclerView.ViewHolder holder, int position) {
        NotSignedResourceHolder resourceHolder = (NotSignedResourceHolder) holder;
        LessonResource resource = (LessonResource) items.get(position);
        resourceHolder.chapterNameText.setText(resource.getTitle());

        // All four connector lines are hidden first because the holder may have been used for
        // another resource row; the branch below turns exactly one back on.
        resourceHolder.bottomLine.setVisibility(View.GONE);
        resourceHolder.fullDivider.setVisibility(View.GONE);
        resourceHolder.middleLine.setVisibility(View.GONE);
        resourceHolder.topLine.setVisibility(View.GONE);

        //connector line depending on the neighbouring resources
        if (getItemViewType(position - 1) == TYPE_RESOURCE || getItemViewType(position + 1) == TYPE_RESOURCE) {
            if (getItemViewType(position - 1) != TYPE_RESOURCE) {
                resourceHolder.bottomLine.setVisibility(View.VISIBLE);
            } else if(getItemViewType(position + 1) != TYPE_RESOURCE) {
                resourceHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                resourceHolder.fullDivider.setVisibility(View.VISIBLE);
            }

        } else {
            resourceHolder.middleLine.setVisibility(View.VISIBLE);
        }


        // Type 101 shows the live icon, a day label and a start time; types 102 and 0 show a label
        // and a duration, and type 1 shows a label and a page count.
        if (resource.getResourceType() == 101) {
            resourceHolder.liveIcon.setVisibility(View.VISIBLE);
            // Only month and day are compared against the server time, so the year of either value
            // plays no part.
            String dateStr = DateUtils.formatDate(DateParser.parseDate(resource.getBeginTime()), "MM-dd");
            String today;
            String tomorrow;
            try {
                today = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime(), "MM-dd");
                // Adds 86,400,000 ms, one day, to the server time to get tomorrow's month and day.
                tomorrow = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime() + 24*3600*1000, "MM-dd");
                // A begin time on the server's current day gets the today label, and one on the
                // next day gets the tomorrow label. Any other day is shown as month and day in the
                // "MM月dd日" pattern.
                if (today.equals(dateStr)) {
                    resourceHolder.resourceTypeText.setText(context.getString(R.string.today));
                } else if (tomorrow.equals(dateStr)) {
                    resourceHolder.resourceTypeText.setText(context.getString(R.string.tomorrow));
                } else {
                    resourceHolder.resourceTypeText.setText(DateUtils.formatDate(DateParser.parseDate(resource.getBeginTime()), "MM月dd日"));
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }

            resourceHolder.resourceContentText.setText(DateUtils.formatDate(DateParser.parseDate(resource.getBeginTime()), "HH:mm"));
        } else if (resource.getResourceType() == 102){
            resourceHolder.liveIcon.setVisibility(View.GONE);
            resourceHolder.resourceTypeText.setText(context.getString(R.string.record));
            // The duration is multiplied by 1000L, so the product is a long before TimeFormatter
            // formats it.
            resourceHolder.resourceContentText.setText(TimeFormatter.format(resource.getDuration() * 1000L, false));
        } else if (resource.getResourceType() == 0) {
            resourceHolder.liveIcon.setVisibility(View.GONE);
            resourceHolder.resourceTypeText.setText(context.getString(R.string.vedio));
            resourceHolder.resourceContentText.setText(TimeFormatter.format(resource.getDuration() * 1000L, false));
        } else if (resource.getResourceType() == 1) {
            resourceHolder.liveIcon.setVisibility(View.GONE);
            resourceHolder.resourceTypeText.setText(context.getString(R.string.document));
            // The page count fills the R.string.num_page format.
            resourceHolder.resourceContentText.setText(context.getString(R.string.num_page, resource.getPageCount()));
        }

        // Both gradients are reset because holders are recycled. Example: with a chapter at 7, a
        // resource at 8 and the see-all row at 9, row 7 gets the half gradient and row 8 the full
        // one.
        resourceHolder.halfGradient.setVisibility(View.GONE);
        resourceHolder.fullGradient.setVisibility(View.GONE);
        if (getItemViewType(position + 2) == TYPE_TEXT) {
            resourceHolder.halfGradient.setVisibility(View.VISIBLE);
            resourceHolder.fullGradient.setVisibility(View.GONE);
        } else if (getItemViewType(position + 1) == TYPE_TEXT) {
            resourceHolder.halfGradient.setVisibility(View.GONE);
            resourceHolder.fullGradient.setVisibility(View.VISIBLE);
        }

    }

    private void bindChapter(RecyclerView.ViewHolder holder, int position) {
        ChapterHolder chapterHolder = (ChapterHolder) holder;
        chapterHolder.chapterText.setText(((Chapter) items.get(position)).getTitle());

        // course mode 1 hides the chapter prices
        if (courseMode == 1) {
            chapterHolder.freeText.setVisibility(View.GONE);
            chapterHolder.priceText.setVisibility(View.GONE);
        } else {
            // A price of 0 shows the free label instead of an amount.
            if ((((Chapter) items.get(position)).getPrice() == 0)) {
                chapterHolder.freeText.setVisibility(View.VISIBLE);
                chapterHolder.priceText.setVisibility(View.GONE);
            } else {
                chapterHolder.freeText.setVisibility(View.GONE);
                chapterHolder.priceText.setVisibility(View.VISIBLE);
                // The price is divided by 100f before display: for example, 1990 becomes "19.9"
                // and 2000 becomes "20.0". The string then goes through trimTrailingZeros and is
                // inserted into R.string.rmb_.
                chapterHolder.priceText.setText(context.getString(R.string.rmb_,AssistUtils.trimTrailingZeros("" + ((Chapter) items.get(position)).getPrice() / 100f)));


            }
        }

        chapterHolder.halfGradient.setVisibility(View.GONE);
        chapterHolder.fullGradient.setVisibility(View.GONE);

        // Same gradient rule as in bindResource, since either a chapter or a resource row can come
        // before the see-all row.
        if (getItemViewType(position + 2) == TYPE_TEXT) {
            chapterHolder.halfGradient.setVisibility(View.VISIBLE);
            chapterHolder.fullGradient.setVisibility(View.GONE);
        } else if (getItemViewType(position + 1) == TYPE_TEXT) {
            chapterHolder.halfGradient.setVisibility(View.GONE);
            chapterHolder.fullGradient.setVisibility(View.VISIBLE);
        }
    }

    private void bindTeacher(RecyclerView.ViewHolder holder, int position) {
        TeacherHolder teacherHolder = (TeacherHolder) holder;
        if (getItemViewType(position + 1) != TYPE_TEACHER) {
            teacherHolder.divider.setVisibility(View.GONE);
        } else {
            teacherHolder.divider.setVisibility(View.VISIBLE);
        }


        // The avatar is loaded only when the logo path is not empty.
        if (!TextUtils.isEmpty(((Teacher) items.get(position)).getLogo())) {
            ImageLoader.getInstance().displayImage(((Teacher) items.get(position)).getLogo(), teacherHolder.teacherAvatar, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        }
        teacherHolder.teacherName.setText(((Teacher) items.get(position)).getName());
        teacherHolder.teacherInfo.setText(((Teacher) items.get(position)).getIntroduce());
    }

    private void bindHtml(RecyclerView.ViewHolder holder, int position) {
        HtmlHolder htmlHolder = (HtmlHolder) holder;

        // The CourseInfo details are rendered as HTML in the RichWebview.
        htmlHolder.htmlWebView.loadHtml(((CourseInfo) items.get(position)).getDetails());
    }

    private void bindRelatedInfo(RecyclerView.ViewHolder holder, int position) {
        RelatedInfoHolder infoHolder = (RelatedInfoHolder) holder;
        // The String item itself is the HTML to load.
        infoHolder.infoWebView.loadHtml(((String) items.get(position)));
    }

    private void bindInfoHeader(RecyclerView.ViewHolder holder, int position) {
        InfoHeaderHolder headerHolder = (InfoHeaderHolder) holder;
        // The item String is the section title.
        headerHolder.headerText.setText((String) items.get(position));
    }



    @Override
    public int getItemViewType(int position) {
        //依据item内容返回不同的int值.
        int itemViewType = -1;
        // Positions outside 0..size-1 give -1, which the bind methods rely on when they look one
        // or two rows before or after the current one.
        if (position >= 0 && position <= items.size() - 1) {
            if (items.get(position) instanceof Integer) {
                // Integer 1 marks the void header; any other Integer value becomes a placeholder
                // row.
                itemViewType = ((Integer)items.get(position)) == 1 ?TYPE_VOID_HEADER : TYPE_PLACEHOLDER;
            } else if (items.get(position) instanceof String) {
                // The teacher, related-info and catalog titles become section headers, and the
                // see-all text becomes the clickable TYPE_TEXT row. Every other String is treated
                // as HTML content. The match is made against context strings, so it follows the
                // resources the app currently loads.
                itemViewType = ((String)items.get(position)).equals(context.getString(R.string.teacher_intro)) || ((String)items.get(position)).equals(context.getString(R.string.relate_info))
                        || ((String)items.get(position)).equals(context.getString(R.string.course_catalog)) ? TYPE_INFO_HEADER : (((String)items.get(position)).equals(context.getString(R.string.see_all_catalog)) ? TYPE_TEXT : TYPE_RELATED_INFO);
            } else if (items.get(position) instanceof Chapter) {
                itemViewType = TYPE_CHAPTER;
            } else if (items.get(position) instanceof LessonResource) {
                itemViewType = TYPE_RESOURCE;
            } else if (items.get(position) instanceof CourseEvaluate) {
                itemViewType = TYPE_EVALUATE;
            } else if (items.get(position) instanceof CourseTotalEvaluate) {
                itemViewType = TYPE_RANK_HEADER;
            }  else if (items.get(position) instanceof Teacher) {
                itemViewType = TYPE_TEACHER;
            } else if (items.get(position) instanceof CourseInfo){
                itemViewType = TYPE_HTML;
            }
        }
        return itemViewType;
    }

    @Override
    public int getItemCount() {
        // Counts every element, including the Integer markers and title Strings.
        return items.size();
    }

    /**
     * Only replaces the list reference; nothing here notifies the RecyclerView, so the caller must
     * refresh it.
     */
    public void setItems(List<Object> items) {
        this.items = items;
    }

    /**
     * Like setItems, this makes no notify call; chapter rows pick up the mode on their next bind.
     */
    public void setCourseMode(int mode) {
        this.courseMode = mode;
    }
}
