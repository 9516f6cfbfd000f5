/*
 * Feeds a RecyclerView whose row 0 is a header and whose other rows are a flattened, expandable
 * tree of AnswerSpreadData nodes, each drawn by a RefreshKnowledgeNodeView. The header shows
 * correct-rate and answered-count text, an ad banner that can be closed, a live-course card, up to
 * two bank tabs, and shortcut entries chosen by Config.PACKAGE_ID and the current course id.
 * answerList holds a placeholder at index 0 for the header, followed by the visible nodes in
 * display order. expandNode inserts children right after their parent and collapseNode removes
 * them again, recursively, with fine-grained notifications. The setters only store values, which
 * take effect the next time the header is bound. One ViewHolder class serves both row kinds, and
 * its onClick handles bank switching, ad closing and other header taps.
 */
package com.hy.up91.android.edu.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.github.johnpersano.supertoasts.SuperToast;
import com.hy.up91.android.edu.base.Config;
import com.hy.up91.android.edu.view.listener.OnBankSelectListener;
import com.hy.up91.android.edu.view.listener.ErrowItemListener;
import com.hy.up91.android.edu.view.listener.ItemClickListener;
import com.hy.up91.android.edu.view.widget.AnswerSpreadNodeView;
import com.hy.up91.android.edu.view.widget.RefreshKnowledgeNodeView;
import com.nd.android.lesson.model.LiveCourseSchedules;
import com.nd.hy.android.hermes.assist.AssistConfig;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DateParser;
import com.nd.hy.android.hermes.assist.util.DateUtils;
import com.nd.hy.android.commons.util.device.ScreenUtils;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.p137.R;
import com.up91.android.exercise.customview.AdView;
import com.up91.android.exercise.service.model.AnswerSpreadData;
import com.up91.android.exercise.service.model.Bank;
import com.up91.android.exercise.view.activity.BrushExerciseActivity;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

public class RefreshQuestionRecycleViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Index 0 is a placeholder standing for the header, and indexes 1 and up are node rows in
     * screen order, so an adapter position is also an index into this list.
     */
    private List<AnswerSpreadData> answerList;
    /**
     * Shown as given in tvCorrectRate at each header bind; null leaves the TextView empty.
     */
    private String correctRate;
    private String hasAnswerText;
    /**
     * Holds at most two entries once setBanks has run: entry 0 feeds tvBankRelease and entry 1
     * feeds tvBankModle, and onClick reports their ids to bankSelectListener.
     */
    private List<Bank> banks;
    private ItemClickListener clickListener;
    private OnBankSelectListener bankSelectListener;
    private AnswerSpreadNodeView.AnswerExpandStateListener expandStateListener;
    private ErrowItemListener rightButtonListener;
    /**
     * The ad block is shown only while this list is non-null and non-empty and adClosed is false.
     */
    private List<Advertisement.AdvertisementItem> adList;
    /**
     * When null, the live-course card is hidden at bind time.
     */
    private LiveCourseSchedules liveSchedule;
    /**
     * The view types getItemViewType returns: 0 for the header, 1 for node rows.
     */
    private final int headerType = 0;
    private final int itemType = 1;
    /**
     * Set to true only by a tap on iv_ad_close and back to false only in the constructor, so a
     * closed ad stays hidden for the rest of this adapter's life.
     */
    private boolean adClosed;//广告是否已关闭
    /**
     * Set once the bank tabs have been filled, so later header rebinds do not overwrite the tab
     * the user picked in onClick; bankForced overrides this.
     */
    private boolean bankShown = false;
    private boolean bankForced = false;//是否强制刷新题库按钮状态。
    /**
     * Static, so one reference is shared by every instance of this adapter; being weak, it does
     * not keep the header view from being garbage collected.
     */
    static WeakReference<View> headerViewRef;

    /**
     * Stores the list by reference without a refresh; the banner picks it up the next time row 0
     * is bound.
     */
    public void setADList(List<Advertisement.AdvertisementItem> adList) {
        this.adList = adList;
    }

    public void setLiveSchedule(LiveCourseSchedules liveSchedule) {
        this.liveSchedule = liveSchedule;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return buildViewHolder(parent, viewType);
    }

    public void setHeaderView(View v) {
        headerViewRef = new WeakReference<>(v);
    }

    /**
     * Seeds answerList with an empty AnswerSpreadData so that position 0 exists for the header.
     * getItemCount is therefore 1 before any node data arrives, and adClosed starts out false.
     */
    public RefreshQuestionRecycleViewAdapter(Context context) {

        this.context = context;
        answerList = new ArrayList<>();
        answerList.add(new AnswerSpreadData());
        adClosed = false;
    } 

    /**
     * 设置正确率和已答题数
     *
     * @param correctRate
     * @param hasAnswer
     */
    public void setCorrectRateAndHasAnswer(String correctRate,
                                           String hasAnswer) {
        // Only stores the two strings; callers must trigger a refresh for the header to show them.
        this.correctRate = correctRate;
        this.hasAnswerText = hasAnswer;
    }

    /**
     * 是否强制刷新题库按钮状态
     *
     * @param forced
     */
    public void forceRefreshBankView(boolean forced){
        // While true, every header bind refills the bank tabs, which resets the checked tab to the
        // first bank even after the user picked the second.
        this.bankForced = forced;
    }

    /**
     * 设置题库信息， 目前只显示两条数据
     *
     * @param banks
     */
    public final void setBanks(List<Bank> banks) {
        // Keeps only the first two banks; for example, five banks become a new list [b0, b1],
        // while two or fewer are kept by reference. A null list throws a NullPointerException at
        // size().
        if (banks.size() > 2) {
            this.banks = new ArrayList<Bank>();
            this.banks.add(banks.get(0));
            this.banks.add(banks.get(1));
        } else {
            this.banks = banks;
        }
    }

    /**
     * 添加headerItem点击事件监听
     *
     * @param clickListener
     */
    public void setItemClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * 添加选择题库点击事件监听
     *
     * @param clickListener
     */
    public void setBankClickListener(OnBankSelectListener clickListener) {
        this.bankSelectListener = clickListener;
    }

    /**
     * 添加item展开折叠监听
     *
     * @param expandStateListener
     */
    public final void setItemExpandStateListener(AnswerSpreadNodeView.AnswerExpandStateListener expandStateListener) {
        this.expandStateListener = expandStateListener;
    }

    /**
     * 添加右侧按钮的监听
     *
     * @param rightButtonListener
     */
    public final void setItemRightButtonClickListener(ErrowItemListener rightButtonListener) {
        this.rightButtonListener = rightButtonListener;
    }

    /**
     * 显示节点信息
     * @param list
     */
    public void showCataLogList(List<AnswerSpreadData> list) {
        // A non-empty backing list is refilled in place, so the caller's list is copied and not
        // kept. list[0] lands in the header slot and is never shown as a node. Otherwise the given
        // list itself becomes the backing list and a refresh is sent.
        if (answerList != null && answerList.size() > 0) {
            answerList.clear();
            answerList.addAll(list);
            notifyDataSetChanged();
        } else {
            answerList = list;
            notifyDataSetChanged();
        }
    }

    /**
     * 刷新指定节点的数据
     *
     * @param catalogBean
     */
    public void updateCataLogInfo(AnswerSpreadData catalogBean) {
        // Matches by equals through contains and indexOf, then merges catalogBean into the stored
        // row. An expandable, collapsed row simply takes the new children, because they are not on
        // screen. An expanded row instead has each new child merged recursively into its existing
        // row. When no row matches, nothing changes and no refresh is sent; otherwise each
        // recursive level sends its own notifyDataSetChanged.
        if (answerList.contains(catalogBean)) {
            //先更新自己的数据
            int index = answerList.indexOf(catalogBean);
            AnswerSpreadData catalog = answerList.get(index);
            catalog.updateData(catalogBean);

            if (catalog.isExpandAble()) {
                //"获取业务要求的子集数据"
                List<AnswerSpreadData> rightList = catalogBean.getChildren();
                if (catalog.isExpanded() == false) {
                    catalog.setChildren(rightList);
                } else {
                    //递归更新子集数据。
                    for (AnswerSpreadData answerSpreadData : rightList) {
                        updateCataLogInfo(answerSpreadData);
                    }
                }
            }

            notifyDataSetChanged();
        }
    }

    /**
     * 节点列表是否有数据
     *
     * @return 没有数据返回false，有数据返回true
     */
    public boolean isAnswered() {
        // The constructor's placeholder makes this true until showCataLogList empties the list,
        // for example by being passed an empty list, or replaces it with null.
        if (answerList != null && answerList.size() > 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Node rows are built in code rather than inflated, and they capture the expand and
     * right-button listeners current at creation, so listeners set later reach only holders
     * created afterwards. The header is inflated with attachToRoot false because the RecyclerView
     * attaches it itself. The ViewHolder constructor then tells the two apart by the view's type.
     */
    public ViewHolder buildViewHolder(ViewGroup parent, int viewType) {

        ViewHolder viewHolder = null;
        if (viewType == itemType) {
            AnswerSpreadNodeView itemView = new RefreshKnowledgeNodeView(context);
            itemView.setTarget(BrushExerciseActivity.class);
            itemView.setItemExpandStateListener(expandStateListener);
            itemView.setItemRightButtonClickListener(rightButtonListener);
            viewHolder = new ViewHolder(itemView);
        } else {
            viewHolder = new ViewHolder(LayoutInflater.from(context).inflate(
                    R.layout.refresh_question_view_header, parent, false));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The cast holds because buildViewHolder creates every holder this adapter receives.
        ViewHolder viewHolder = (ViewHolder) holder;
        if (position != 0) {
            AnswerSpreadData catalogInfo = answerList.get(position);

            // The flag is only ever set to true here; expandNode and collapseNode clear it on the
            // old last row before the list changes.
            if (position == this.answerList.size() - 1) {
                catalogInfo.setIsLastNote(true);
            }

            // Level-1 nodes keep their own background, and deeper nodes get one from
            // updateBackground based on the next row.
            if (catalogInfo.getLevel() != 1) {
                updateBackground(catalogInfo, position);
            }

            // Built only when the node has none yet, and then cached on it. The list collects
            // later rows that share this node's parent, shallower rows under the same top parent,
            // and level-1 rows of another top parent. For example, for a level-3 node under top T,
            // a later level-2 row under T is included, as is a later level-1 row of another top.
            // Rows inserted after the cache is built are not added by this bind.
            if (catalogInfo.getNodeLevelData() == null) {
                ArrayList<AnswerSpreadData> levelData = new ArrayList<>();
                for (int index = position + 1; index < answerList.size(); index++) {
                    //直接兄弟节点相同
                    if (answerList.get(index).getParentId() == catalogInfo.getParentId())
                        levelData.add(answerList.get(index));
                    //跨级兄弟节点相同
                    else if (answerList.get(index).getLevel() < catalogInfo.getLevel() && answerList.get(index).getTopParentId() == catalogInfo.getTopParentId()) {
                        levelData.add(answerList.get(index));
                    } else if (answerList.get(index).getLevel() == 1 && answerList.get(index).getTopParentId() != catalogInfo.getTopParentId()) {
                        levelData.add(answerList.get(index));
                    }
                }
                catalogInfo.setNodeLevelData(levelData);
            }

            // The second argument is true only for position 1, the first node row under the
            // header.
            viewHolder.expandableView.setNodeData(catalogInfo, position == 1 ? true : false);
        } else {
            //填充header数据
            viewHolder.tvCorrectRate.setText(correctRate);
            viewHolder.tvHasAnswer.setText(hasAnswerText);
            viewHolder.ivAdClose.setOnClickListener(viewHolder);
            viewHolder.rlLiveRoot.setOnClickListener(viewHolder);
            viewHolder.rlSmartExercise.setOnClickListener(viewHolder);
            viewHolder.rlDailyCompetition.setOnClickListener(viewHolder);
            viewHolder.rlPaperModelExam.setOnClickListener(viewHolder);
            viewHolder.rlRefreshItemJump1.setOnClickListener(viewHolder);
            viewHolder.llRefreshItemLeft.setOnClickListener(viewHolder);
            viewHolder.llRefreshItemRight.setOnClickListener(viewHolder);
            viewHolder.ivAdClose.setOnClickListener(viewHolder);

            //广告栏 宽高比 12:75
            ViewGroup.LayoutParams params = viewHolder.vpBanner.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = (int) (ScreenUtils.getScreenSize(this.context)[0] * 12.0F / 75.0F);
            viewHolder.vpBanner.setLayoutParams(params);


            // The bank row appears only when answerList holds node rows beyond the header
            // placeholder.
            if (answerList.size() > 1){
                viewHolder.llBankInfo.setVisibility(View.VISIBLE);
            }else{
                viewHolder.llBankInfo.setVisibility(View.GONE);
            }

            //广告模块数据处理
            if (adList != null && adList.size() > 0 && !adClosed) {
                //显示广告栏block
                viewHolder.rlRefreshAd.setVisibility(View.VISIBLE);
                viewHolder.vpBanner.showAds(adList, 10);
            } else {
                //隐藏广告栏  block
                viewHolder.rlRefreshAd.setVisibility(View.GONE);
            }

            // Runs on every header bind, because the visible entries depend on the current course
            // id, which can change between binds.
            updateEntryVisibility(viewHolder);

            //直播课程block
            if (liveSchedule != null) {
                viewHolder.rlLiveRoot.setVisibility(View.VISIBLE);
                // Uses the server time from AssistConfig rather than the device clock, and counts
                // the class as started once that time is past the begin time.
                long current = AssistConfig.getInstance().getServerTime();
                Boolean isInClass = current - DateParser.parseMillis(liveSchedule.getBeginTime()) > 0 ;
                String startTime = DateUtils.formatDate(DateParser.parseDate(liveSchedule.getBeginTime()), "HH:mm");
                // The end time is the begin time plus the duration in minutes converted to
                // milliseconds; for example, a begin of 19:00 with a duration of 90 gives 20:30.
                String endTime = DateUtils.formatTimestamp(DateParser.parseMillis(liveSchedule.getBeginTime()) + liveSchedule.getDuration() * 60 * 1000, "HH:mm");
                if (isInClass) {
                    viewHolder.tvLiveStatus.setText(context.getString(R.string.teacher_is_in_class));
                    viewHolder.tvLiveTime.setText(String.format(context.getString(R.string.live_time), "", startTime, endTime));
                } else {
                    // Labels the date as today, as tomorrow, or as its MM月dd日 text by comparing
                    // the formatted strings. Tomorrow is the server time plus 24 × 60 × 60 × 1000
                    // ms, which is 86,400,000.
                    try {
                        String liveDate = DateUtils.formatDate(DateParser.parseDate(liveSchedule.getBeginTime()), "MM月dd日");
                        String today = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime(), "MM月dd日");
                        String tomorrow = DateUtils.normalizeTimestamp(AssistConfig.getInstance().getServerTime() + 24 * 60 * 60 * 1000, "MM月dd日");
                        String liveTime;
                        if (today.equals(liveDate)) {
                            liveTime = String.format(context.getString(R.string.live_time),
                                    context.getString(R.string.today), startTime, endTime);
                        } else if (tomorrow.equals(liveDate)) {
                            liveTime = String.format(context.getString(R.string.live_time),
                                    context.getString(R.string.tomorrow), startTime, endTime);
                        } else {
                            liveTime = String.format(context.getString(R.string.live_time), liveDate, startTime, endTime);
                        }
                        viewHolder.tvLiveStatus.setText(context.getString(R.string.live_preview));
                        viewHolder.tvLiveTime.setText(liveTime);
                    } catch (ParseException e) {
                        // On a parse failure, tvLiveStatus and tvLiveTime keep whatever text they
                        // held from an earlier bind.
                        e.printStackTrace();
                    }
                }
                viewHolder.tvLiveName.setText(liveSchedule.getTitle());
            } else {
                viewHolder.rlLiveRoot.setVisibility(View.GONE);
            }

            //选题库block
            //题库没加载或者题库数据已经填过，不用再次赋值
            if (banks != null && !banks.isEmpty() && (!bankShown || bankForced)) {
                bankShown = true;
                viewHolder.tvBankRelease.setText(banks.get(0).getTitle());
                // With two banks, the first tab starts checked with its underline shown, and both
                // tabs are clickable. With one bank, only a single unchecked tab is shown and it
                // does not respond to taps. banks is never empty here, so size() < 2 means exactly
                // one bank.
                if (banks.size() == 2) {

                    viewHolder.tvBankRelease.setTextColor(ThemeManager.getThemeColor(R.attr.color_bank_checked));
                    viewHolder.vBankRelease.setVisibility(View.VISIBLE);

                    viewHolder.tvBankModle.setText(banks.get(1).getTitle());
                    viewHolder.tvBankModle.setVisibility(View.VISIBLE);
                    viewHolder.tvBankRelease.setOnClickListener(viewHolder);
                    viewHolder.tvBankModle.setOnClickListener(viewHolder);
                    viewHolder.tvBankModle.setTextColor(ThemeManager.getThemeColor(R.attr.color_bank_normal));
                    viewHolder.vBankModle.setVisibility(View.INVISIBLE);
                    viewHolder.tvBankRelease.setClickable(true);
                } else if (banks.size() < 2) {
                    viewHolder.tvBankRelease.setTextColor(ThemeManager.getThemeColor(R.attr.color_bank_normal));
                    viewHolder.tvBankModle.setVisibility(View.INVISIBLE);
                    viewHolder.vBankRelease.setVisibility(View.INVISIBLE);
                    viewHolder.vBankModle.setVisibility(View.INVISIBLE);
                    viewHolder.tvBankRelease.setClickable(false);
                }
            }
        }
    }

    //根据包名和用户状态切换刷题入口
    private void updateEntryVisibility(ViewHolder holder) {
        // For the package ids listed, exactly one of the three jump layouts is made visible; any
        // other id leaves them as the layout inflated them. Within the first group, conditions are
        // checked in order: course 979 or p9 shows jump3, then course 1771 or p140 shows jump1 as
        // the paper entry, and otherwise jump2 shows with "paper" on the right. For example, p140
        // with course 979 shows jump3, because the first test matches first.
        if ("p118".equals(Config.PACKAGE_ID) || "p9".equals(Config.PACKAGE_ID) || "p140".equals(Config.PACKAGE_ID)) {

            if (979 == AssistModule.INSTANCE.getUserState().getCurrentCourseId()
                    || "p9".equals(Config.PACKAGE_ID))  {
                holder.rlRefreshItemJump1.setVisibility(View.GONE);
                holder.rlRefreshItemJump2.setVisibility(View.GONE);
                holder.rlRefreshItemJump3.setVisibility(View.VISIBLE);
            } else if (1771 == AssistModule.INSTANCE.getUserState().getCurrentCourseId() ||
                    "p140".equals(Config.PACKAGE_ID)) {
                holder.rlRefreshItemJump1.setVisibility(View.VISIBLE);
                holder.rlRefreshItemJump2.setVisibility(View.GONE);
                holder.rlRefreshItemJump3.setVisibility(View.GONE);

                holder.ivFunctionIcon.setImageResource(ThemeManager.getThemeAttrResourceId(R
                        .attr.ic_paper_model_ex));
                holder.tvFunctionTitle.setText(context.getString(R.string.paper_modle_exam));
                holder.tvFunctionExplain.setText(context.getString(R.string
                        .paper_model_exam_explain));
            } else {

                holder.rlRefreshItemJump1.setVisibility(View.GONE);
                holder.rlRefreshItemJump2.setVisibility(View.VISIBLE);
                holder.rlRefreshItemJump3.setVisibility(View.GONE);

                holder.tvRefreshItemRight.setText(context.getString(R.string.paper));
                holder.ivRefreshItemRight.setImageResource(ThemeManager
                        .getThemeAttrResourceId(R.attr.ic_paper_model_ex));
            }
        } else if ("p137".equals(Config.PACKAGE_ID) || "p136".equals(Config.PACKAGE_ID)
                || "p138".equals(Config.PACKAGE_ID) || "p12".equals(Config.PACKAGE_ID) || "p17"
                .equals(Config.PACKAGE_ID) || "p141".equals(Config.PACKAGE_ID)) {
            //展现左右两个入口
            holder.rlRefreshItemJump1.setVisibility(View.GONE);
            holder.rlRefreshItemJump2.setVisibility(View.VISIBLE);
            holder.rlRefreshItemJump3.setVisibility(View.GONE);

            // p137 and p136 show smart exercise and daily competition; the other ids in this group
            // show daily competition and paper.
            if ("p137".equals(Config.PACKAGE_ID) || "p136".equals(Config.PACKAGE_ID)) {
                holder.tvRefreshItemLeft.setText(context.getString(R.string.smart_exercise));
                holder.ivRefreshItemLeft.setImageResource(ThemeManager
                        .getThemeAttrResourceId(R.attr.ic_smart_ex));
                holder.tvRefreshItemRight.setText(context.getString(R.string.daily_competition));
                holder.ivRefreshItemRight.setImageResource(ThemeManager
                        .getThemeAttrResourceId(R.attr.ic_daily_race));
            } else {
                holder.tvRefreshItemLeft.setText(context.getString(R.string.daily_competition));
                holder.ivRefreshItemLeft.setImageResource(ThemeManager
                        .getThemeAttrResourceId(R.attr.ic_daily_race));
                holder.tvRefreshItemRight.setText(context.getString(R.string.paper));
                holder.ivRefreshItemRight.setImageResource(ThemeManager
                        .getThemeAttrResourceId(R.attr.ic_paper_model_ex));
            }

        } else if ("p3".equals(Config.PACKAGE_ID)) {

            // p3 shows only jump3, whose contents the header layout supplies without changes here.
            holder.rlRefreshItemJump1.setVisibility(View.GONE);
            holder.rlRefreshItemJump2.setVisibility(View.GONE);
            holder.rlRefreshItemJump3.setVisibility(View.VISIBLE);
        } else if ("p18".equals(Config.PACKAGE_ID)) {

            // p18 reuses jump1, the single-function entry, but fills it as daily competition
            // instead of the paper entry used in the branch above.
            holder.rlRefreshItemJump1.setVisibility(View.VISIBLE);
            holder.rlRefreshItemJump2.setVisibility(View.GONE);
            holder.rlRefreshItemJump3.setVisibility(View.GONE);

            holder.ivFunctionIcon.setImageResource(ThemeManager
                    .getThemeAttrResourceId(R.attr.ic_daily_race));
            holder.tvFunctionTitle.setText(context.getString(R.string.daily_competition));
            holder.tvFunctionExplain.setText(context.getString(R.string
                    .daily_competition_notify));
        }
    }


    /**
     * 构建子视图拷贝
     *
     * @param data
     * @return
     */
    public AnswerSpreadData buildChildCopy(AnswerSpreadData data) {

        // If data is not in answerList, indexOf gives -1 and subList starts at 0, so every row,
        // the header placeholder included, is scanned.
        int index = answerList.indexOf(data);

        // The sublist is a live view of answerList and is only read here, so answerList must not
        // change during the loop.
        List<AnswerSpreadData> downLevels = answerList.subList(index + 1, answerList.size());
        ArrayList<AnswerSpreadData> finalList = new ArrayList<>();
        int level = data.getLevel();

        for (int i = 0; i < downLevels.size(); i++) {

            AnswerSpreadData spreadData = downLevels.get(i);

            // The filter by level mirrors the sibling rules in onBindViewHolder: level 1 takes
            // rows with the same parent; level 2 also takes every level-1 row; level 3 also takes
            // level-2 rows under the same top parent. For any other level nothing matches.
            if (level == 1) {

                if (spreadData.getParentId() == data.getParentId()) {
                    AnswerSpreadData clone = new AnswerSpreadData();
                    clone.cloneData(spreadData);
                    clone.setBankId(spreadData.getBankId());
                    finalList.add(clone);
                }
            } else if (level == 2) {

                //1,如果后面的节点与当前数据同一个父节点，则记录
                //2,如果后面的节点是一个顶级父节点，直接记录
                if (spreadData.getParentId() == data.getParentId() || spreadData
                        .getLevel() == 1) {
                    AnswerSpreadData clone = new AnswerSpreadData();
                    clone.cloneData(spreadData);
                    clone.setBankId(spreadData.getBankId());
                    finalList.add(clone);
                }
            } else if (level == 3) {

                //1,如果后面的节点与当前数据同一个父节点，则记录
                //2,如果后面的节点是一个顶级父节点，直接记录
                //3,二级节点且顶级父节点和当前节点一样
                if (spreadData.getParentId() == data.getParentId() || spreadData.getLevel() == 1
                        || (spreadData.getLevel() == 2 && spreadData.getTopParentId() == data
                        .getTopParentId())) {
                    AnswerSpreadData clone = new AnswerSpreadData();
                    clone.cloneData(spreadData);
                    clone.setBankId(spreadData.getBankId());
                    finalList.add(clone);
                }
            }

        }

        // The result is a fresh copy, detached from answerList, so changing it does not touch the
        // adapter's rows.
        AnswerSpreadData clone = new AnswerSpreadData();
        clone.cloneData(data);
        clone.setBankId(data.getBankId());

        // When nothing matched, setNodeLevelData is not called on the copy.
        if (finalList.size() > 0) {
            clone.setNodeLevelData(finalList);
        }
        return clone;
    }

    //更新每个节点背景色
    private void updateBackground(AnswerSpreadData catalogInfo, int position) {

        // The last row gets type 3. A row whose next row shares its parent or its top parent gets
        // 2, and any other row gets 3. For example, a child followed by a sibling gets 2, while a
        // row followed by the level-1 row of another top parent gets 3.
        if (position + 1 == answerList.size()) {
            catalogInfo.setBackgroupType(3);
        } else if (answerList.get(position + 1).getParentId() == catalogInfo.getParentId() || catalogInfo.getTopParentId() == answerList.get(position + 1).getTopParentId()) {
            catalogInfo.setBackgroupType(2);
        } else {
            catalogInfo.setBackgroupType(3);
        }
    }

    @Override
    public int getItemCount() {
        // The count includes the header placeholder, so an empty tree still yields one row.
        return answerList.size();
    }

    /**
     * 展开节点
     *
     * @param parent
     * @param child
     */
    public void expandNode(AnswerSpreadData parent, List<AnswerSpreadData> child) {

        // The current last row is unflagged first, because after an insert it may no longer be
        // last; onBindViewHolder flags whichever row ends up last.
        answerList.get(answerList.size() - 1).setIsLastNote(false);

        // parent must be a row in answerList. collapseNode later removes parent.getChildren(), so
        // child should hold those same entries, or collapsing will not remove these rows.
        int index = answerList.indexOf(parent);

        // With children, they are inserted directly after the parent and announced as a range,
        // then the parent row is redrawn to show its expanded state. With no children, the parent
        // is marked not expandable and only its own row is redrawn.
        if (child.size() > 0) {
            //更新父节点状态
            parent.setIsExpanded(true);
            //数据展示
            answerList.addAll(index + 1, child);
            notifyItemRangeInserted(index + 1, child.size());
            //更换成最新的index，才能准确的刷新
            index = answerList.indexOf(parent);
            notifyItemChanged(index);

        } else {
            //父节点没有子节点，不可展开
            parent.setExpandAble(false);
            //自己刷新
            notifyItemChanged(index);
        }
    }

    /**
     * 节点折叠
     *
     * @param parent
     */
    public void collapseNode(AnswerSpreadData parent) {

        // The last row is unflagged first, because removing rows changes which row comes last.
        answerList.get(answerList.size() - 1).setIsLastNote(false);

        //递归获取所有应该删除的item
        int removedCount = 0;
        // Expanded descendants are collapsed first, each removing and announcing its own rows.
        // removedCount therefore counts only direct children. For example, with three children,
        // one of them expanded with two children of its own, the recursive call removes 2 rows and
        // this call then removes 3. parent.getChildren() must not be null.
        for (AnswerSpreadData child : parent.getChildren()) {
            removedCount++;
            if (child.isExpandAble() && child.isExpanded()) {
                collapseNode(child);
            }
        }
        // removeAll drops every row equal to a child, and the parent's index is looked up
        // afterwards so the removed range starts right after it.
        answerList.removeAll(parent.getChildren());
        parent.setIsExpanded(false);
        int index = answerList.indexOf(parent);
        notifyItemRangeRemoved(index + 1, removedCount);
        notifyItemChanged(index);
    }

    @Override
    public int getItemViewType(int position) {
        // Only position 0 is the header; every other position is a node row.
        return position == 0 ? headerType : itemType;
    }

    /**
     * Serves both row kinds. For a node row only expandableView is set and every injected field
     * stays null; for the header only the injected fields are set.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        @InjectView(R.id.tv_bank_release)
        TextView tvBankRelease;
        @InjectView(R.id.tv_bank_modle)
        TextView tvBankModle;
        @InjectView(R.id.v_bank_release)
        View vBankRelease;
        @InjectView(R.id.v_bank_modle)
        View vBankModle;
        @InjectView(R.id.tv_correct_rate)
        TextView tvCorrectRate;
        @InjectView(R.id.tv_has_answer)
        TextView tvHasAnswer;
        @InjectView(R.id.rl_live_root)
        RelativeLayout rlLiveRoot;
        @InjectView(R.id.rl_refresh_item_jump1)
        RelativeLayout rlRefreshItemJump1;
        @InjectView(R.id.rl_refresh_item_jump2)
        RelativeLayout rlRefreshItemJump2;
        @InjectView(R.id.rl_refresh_item_jump3)
        RelativeLayout rlRefreshItemJump3;
        @InjectView(R.id.ll_left)
        LinearLayout llRefreshItemLeft;
        @InjectView(R.id.ll_right)
        LinearLayout llRefreshItemRight;
        @InjectView(R.id.rl_smart_exercise)
        RelativeLayout rlSmartExercise;
        @InjectView(R.id.rl_daily_race)
        RelativeLayout rlDailyCompetition;
        @InjectView(R.id.rl_paper_exam)
        RelativeLayout rlPaperModelExam;
        @InjectView(R.id.ad_banner)
        AdView vpBanner;
        @InjectView(R.id.view_header)
        View viewHeader;
        @InjectView(R.id.tv_live_status)
        TextView tvLiveStatus;
        @InjectView(R.id.tv_live_class_name)
        TextView tvLiveName;
        @InjectView(R.id.rl_refresh_ad)
        RelativeLayout rlRefreshAd;
        @InjectView(R.id.iv_ad_close)
        ImageView ivAdClose;
        @InjectView(R.id.tv_left)
        TextView tvRefreshItemLeft;
        @InjectView(R.id.tv_right)
        TextView tvRefreshItemRight;
        @InjectView(R.id.iv_left)
        ImageView ivRefreshItemLeft;
        @InjectView(R.id.iv_right)
        ImageView ivRefreshItemRight;
        @InjectView(R.id.tv_function_title)
        TextView tvFunctionTitle;
        @InjectView(R.id.tv_function_explain)
        TextView tvFunctionExplain;
        @InjectView(R.id.iv_function_icon)
        ImageView ivFunctionIcon;
        @InjectView(R.id.ll_bank_info)
        LinearLayout llBankInfo;
        @InjectView(R.id.tv_live_time)
        TextView tvLiveTime;
        @InjectView(R.id.rl_ad_root)
        RelativeLayout rlAdRoot;

        RefreshKnowledgeNodeView expandableView;

        public ViewHolder(View view) {
            super(view);
            // A RefreshKnowledgeNodeView comes from buildViewHolder's node branch; any other view
            // is the inflated header, whose ids ButterKnife then resolves.
            if (view instanceof RefreshKnowledgeNodeView) {
                expandableView = (RefreshKnowledgeNodeView) view;
            } else {
                ButterKnife.inject(this, view);

                /**
                 * 转发 触摸事件
                 */
                viewHeader.setOnTouchListener(new TouchForwardListener(this, RefreshQuestionRecycleViewAdapter.this));
            }
        }

        @Override
        public void onClick(View view) {
            // A tap on the tab that already shows its underline does nothing. Otherwise, with no
            // network a toast is shown and the selection stays as it was. With a network, both
            // tabs are reset, the tapped one is checked, and its bank id from banks is passed to
            // bankSelectListener.
            if (R.id.tv_bank_release == view.getId() || R.id.tv_bank_modle == view.getId()) {

                if (vBankRelease.getVisibility() == View.VISIBLE && R.id.tv_bank_release == view
                        .getId()) {
                    //点击同一个选中区，啥也不干
                } else if (vBankModle.getVisibility() == View.VISIBLE && R.id.tv_bank_modle ==
                        view.getId()) {
                    //点击同一个选中区，啥也不干
                } else {

                    if (!AssistUtils.isNetworkConnected(FrameContext.getContext())) {
                        SuperToast.create(FrameContext.getContext(), FrameContext.getString(R.string
                                .network_connet_fail), 0).show();
                        return;
                    }
                    //选择其它区，触发事件
                    tvBankModle.setTextColor(ThemeManager.getThemeColor(R.attr.color_bank_normal));
                    tvBankRelease.setTextColor(ThemeManager.getThemeColor(R.attr
                            .color_bank_normal));
                    vBankRelease.setVisibility(View.INVISIBLE);
                    vBankModle.setVisibility(View.INVISIBLE);

                    if (R.id.tv_bank_release == view.getId()) {
                        if (vBankRelease.getVisibility() != View.VISIBLE) {
                            tvBankRelease.setTextColor(ThemeManager
                                    .getThemeColor(R.attr.color_bank_checked));
                            vBankRelease.setVisibility(View.VISIBLE);
                            bankSelectListener.onBankSelected(banks.get(0).getId());
                        }
                    } else {
                        if (vBankModle.getVisibility() != View.VISIBLE) {
                            tvBankModle.setTextColor(ThemeManager
                                    .getThemeColor(R.attr.color_bank_checked));
                            vBankModle.setVisibility(View.VISIBLE);
                            bankSelectListener.onBankSelected(banks.get(1).getId());
                        }
                    }
                }
            } else if (R.id.iv_ad_close == view.getId()) {
                // The flag makes the next header bind hide the ad block, and notifyDataSetChanged
                // forces that bind.
                adClosed = true;
                notifyDataSetChanged();
            } else {
                // Taps on the live card, the entry layouts and the left and right entries all land
                // here, and their view ids are passed on unchanged.
                if (clickListener != null) {
                    clickListener.onItemClick(view.getId());
                }
            }
        }
    }

    /**
     * 根据知识点Id查找节点
     */
    public AnswerSpreadData findByCatalogId(int catalogId) {

        // Scans rows in order, the header placeholder included, and returns the first row with a
        // matching catalog id, or null when none matches.
        for (AnswerSpreadData catalog :
                answerList) {
            if (catalog.getCatalogId() == catalogId) {
                return catalog;
            }
        }
        return null;
    }

}
