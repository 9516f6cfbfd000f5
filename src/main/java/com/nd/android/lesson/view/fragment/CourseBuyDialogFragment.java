/*
 * Purchase dialog for a course. It reads a CoursePayInfo from its arguments, reworks the chapter
 * list according to the sale type, and shows that list in a child ChapterBuyListFragment beside
 * the course icon and price. initPayInfo must succeed before any view is bound, because it sets
 * payInfo and the starting price. If it fails, the dialog dismisses itself. The confirm button
 * closes this dialog and opens the payment dialog built by CoursePayFragmentFactory.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.CustomRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 课程购买 DialogFragment.
 */
public class CourseBuyDialogFragment extends AssistDialogFragment implements View.OnClickListener {
    /**
     * initPayInfo changes this object in place: it inserts or clears chapters and sets their
     * checked and first-chapter flags.
     */
    CoursePayInfo payInfo;

    TextView priceView;

    TextView checkedView;

    private ImageView closeView;

    private CustomRectImageView courseIconView;

    Button ensureButton;

    TextView needToPayView;

    private LinearLayout chapterBuyLayout;

    private RelativeLayout chapterLayout;

    private RelativeLayout payLayout;

    List<Chapter> chapters;

    /**
     * The starting price shown in priceView. It stays 0 when no all-course row is added and no
     * chapter matches currentBuyId.
     */
    private int price;

    /**
     * The pay info travels as a Serializable argument under COURSE_PAY_INFO, which initPayInfo
     * reads back.
     */
    public static CourseBuyDialogFragment newInstance(CoursePayInfo payInfo) {
        CourseBuyDialogFragment fragment = new CourseBuyDialogFragment();
        Bundle args = new Bundle();
        args.putSerializable("COURSE_PAY_INFO", payInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_buy;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(0, R.style.transparent_full_screen);
        setCancelable(true);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        // Missing arguments or an empty chapter list close the dialog before any view is touched.
        if (!initPayInfo()) {
            dismiss();
            return;
        }

        bindViews();
        setListeners();

        // The child list receives payInfo after initPayInfo has changed it, so it shows the
        // all-course row when one was added. Its selection callbacks go to a ChapterCheckListener
        // bound to this dialog.
        ChapterBuyListFragment fragment = new ChapterBuyListFragment();
        fragment.setPayInfo(payInfo);
        fragment.setSelectListener(new ChapterCheckListener(this));

        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.add(R.id.rl_chapter_list_container, fragment, "");
        transaction.commit();
    }

    private void bindViews() {
        priceView = (TextView) findView(R.id.lesson_price);
        checkedView = (TextView) findView(R.id.tv_has_checked);
        closeView = (ImageView) findView(R.id.iv_close);
        ensureButton = (Button) findView(R.id.btn_ensure);
        courseIconView = (CustomRectImageView) findView(R.id.iv_lesson_icon);
        needToPayView = (TextView) findView(R.id.tv_need_to_pay_price);
        chapterBuyLayout = (LinearLayout) findView(R.id.ll_chapter_buy);
        chapterLayout = (RelativeLayout) findView(R.id.rl_chapter_buy);
        payLayout = (RelativeLayout) findView(R.id.rl_pay_layout);

        // price was already fixed by initPayInfo before this runs.
        priceView.setText(AssistUtils.formatPrice(price));
        ensureButton.setEnabled(true);

        ImageLoader.getInstance().displayImage(payInfo.getCourseUrl(), courseIconView, ImageLoaderHelper.ROUND_USER_FACE.getOptions());
    }

    private void setListeners() {
        closeView.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        chapterLayout.setOnClickListener(this);
        payLayout.setOnClickListener(this);
        chapterBuyLayout.setOnClickListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }


    @Override
    public void onClick(View view) {

        int viewId = view.getId();
        // Taps on the chapter and payment areas do nothing. Every other tap dismisses this dialog, and the
        // confirm button also opens the payment dialog.
        if (R.id.rl_chapter_buy == viewId
                || R.id.rl_pay_layout == viewId) {
        } else {
            dismiss();
            if (viewId == R.id.btn_ensure) {
                // The payment dialog is added to the activity's fragment manager rather than this
                // dialog's child manager, so dismissing this dialog does not remove it.
                DialogHelper.showDialog(getActivity().getSupportFragmentManager(), new CoursePayFragmentFactory(this), "CoursePayDialogFragment");
            }
        }
    }

    private boolean initPayInfo() {
        Bundle args = getArguments();
        if (args == null) {
            return false;
        }

        payInfo = (CoursePayInfo) args.getSerializable("COURSE_PAY_INFO");

        if (payInfo == null || payInfo.getChapters() == null
                || payInfo.getChapters().size() <= 0) {
            return false;
        }

        if (payInfo.getPriceStrategy() == null) {
            PriceStrategy priceStrategy = new PriceStrategy();
            payInfo.setPriceStrategy(priceStrategy);
        }

        // Sale type 2 keeps the chapter list as it is and only flags its first entry. Any other
        // type adds an all-course row at the front, priced at the sale price and checked by
        // default. Type 1 empties the list first, so that row becomes the only choice.
        if (2 != payInfo.getPriceStrategy().getSaleType()) {

            if (1 == payInfo.getPriceStrategy()
                    .getSaleType()) {
                payInfo.getChapters().clear();
            } else {
                payInfo.getChapters().get(0).setFirstChapter(true);
            }

            //模拟全课购买的章节
            Chapter allChapter = new Chapter();
            allChapter.setIsAll(true);
            allChapter.setTitle(getString(R.string.all_course));
            allChapter.setPrice(payInfo.getPriceStrategy().getSalePrice());
            //默认选中全课优惠
            allChapter.setIsChecked(true);
            // The all-course row is marked favorable for type 1, or when its sale price is below
            // the summed chapter prices. A sale price of 80 against chapters totaling 100 is
            // favorable; 100 against 100 is not.
            if (1 == payInfo.getPriceStrategy()
                    .getSaleType() || payInfo.getPriceStrategy().getSalePrice() < payInfo.getTotalChapterPrice()) {
                allChapter.setFavorable(true);
            }
            payInfo.getChapters().add(0, allChapter);
            // The price starts at the all-course row's price, and the loop below can override it.
            price = allChapter.getPrice();
        } else {
            payInfo.getChapters().get(0).setFirstChapter(true);
        }

        List<Chapter> chapters = payInfo.getChapters();

        // The first chapter whose catalog id equals currentBuyId becomes checked and sets the
        // price. A leading all-course row loses its default check. With no match, the values set
        // above stand.
        for (Chapter item : chapters) {
            if (payInfo.getCurrentBuyId() == item.getCatalogId()) {
                price = item.getPrice();
                if (chapters.get(0).isAll()) {
                    chapters.get(0).setIsChecked(false);
                }
                item.setIsChecked(true);
                break;
            }
        }

        return true;
    }

}
