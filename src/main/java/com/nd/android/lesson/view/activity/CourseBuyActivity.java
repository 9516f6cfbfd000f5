/*
 * Builds the course purchase screen from a CoursePayInfo passed in the intent. readPayInfo runs
 * first: it rejects missing or chapter-less data and, depending on the sale type, adds a checked
 * whole-course item at the top or flags the first chapter. It then preselects the item matching
 * the current buy id and sets selectedPrice. initViews shows that price and the course details,
 * and a ChapterBuyListFragment receives the same payInfo plus a selection listener. The confirm
 * button opens the payment dialog.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.PriceStrategy;
import com.nd.android.lesson.view.fragment.ChapterBuyListFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.widget.CustomRectImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CourseBuyActivity extends AssistActivity implements View.OnClickListener {

    //region Views
    TextView priceView;
    TextView checkedView;
    Button ensureButton;
    private ImageView backImage;
    private TextView titleView;
    private CustomRectImageView courseIcon;
    private TextView courseNameView;
    TextView needPayView;
    //endregion

    /**
     * 当前选择的价格
     */
    private int selectedPrice;

    /**
     * 章节列表
     */
    List<Chapter> chapters;

    /**
     * 购买信息
     */
    CoursePayInfo payInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_buy;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        // Without valid pay info the page closes at once; the return keeps initViews from reading
        // a null payInfo.
        if (!readPayInfo()) {
            finish();
            return;
        }
        initViews();
        FragmentManager manager = getSupportFragmentManager();
        ChapterBuyListFragment fragment = (ChapterBuyListFragment) manager
                .findFragmentById(R.id.rl_chapter_list_container);
        // After recreation the fragment manager already holds the fragment, so it is reused rather
        // than added twice. Either way it gets the current payInfo and a new listener, because
        // these are set on the instance here.
        boolean restored = fragment != null;
        if (!restored) {
            fragment = new ChapterBuyListFragment();
        }
        fragment.setPayInfo(payInfo);
        fragment.setSelectListener(new CourseBuyChaptersListener(this));
        if (!restored) {
            FragmentTransaction beginTransaction = manager.beginTransaction();
            beginTransaction.add(R.id.rl_chapter_list_container, fragment, "");
            beginTransaction.commit();
        }
    }

    private void initViews() {
        priceView = (TextView) this.findViewById(R.id.lesson_price);
        checkedView = (TextView) this.findViewById(R.id.tv_has_checked);
        ensureButton = (Button) this.findViewById(R.id.btn_ensure);
        backImage = (ImageView) this.findViewById(R.id.btn_back);
        titleView = (TextView) this.findViewById(R.id.tv_header_title);

        courseIcon = (CustomRectImageView) this.findViewById(R.id.iv_course_icon);
        courseNameView = (TextView) this.findViewById(R.id.tv_course_name);
        needPayView = (TextView) this.findViewById(R.id.tv_need_to_pay_price);

        // readPayInfo has already set selectedPrice; it stays 0 when no item was preselected, e.g.
        // sale type 2 with no matching buy id.
        priceView.setText(AssistUtils.formatPrice(selectedPrice));
        courseNameView.setText(payInfo.getCourseTitle());
        ImageLoader.getInstance().displayImage(payInfo.getCourseUrl(), courseIcon,
                ImageLoaderHelper.USER_FACE.getOptions());
        titleView.setText(getResources().getString(R.string.open_course));

        backImage.setOnClickListener(this);
        ensureButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            finish();
        } else if (R.id.btn_ensure == v.getId()) {
            // CourseBuyDialogFactory supplies the dialog content, and the tag string identifies
            // the dialog in the fragment manager.
            DialogHelper.showDialog(getSupportFragmentManager(),
                    new CourseBuyDialogFactory(this), "CoursePayDialogFragment");
        }
    }


    private boolean readPayInfo() {
        Bundle bundle = getIntent().getExtras();
        if (null == bundle) {
            return false;
        }
        payInfo = (CoursePayInfo) bundle.getSerializable("COURSE_PAY_INFO");
        if (payInfo == null || payInfo.getChapters() == null || payInfo.getChapters().size() <= 0) {
            // 没有章节列表，不允许购买
            return false;
        }

        // A default strategy is substituted so the sale-type checks below never meet null.
        if (payInfo.getPriceStrategy() == null) {
            payInfo.setPriceStrategy(new PriceStrategy());
        }

        // Sale type 2 skips the whole-course item and only flags the first chapter. Type 1 empties
        // the chapter list, so the whole course becomes the only item. Any other value keeps the
        // chapters and flags the first one.
        if (payInfo.getPriceStrategy().getSaleType() != 2) {

            if (1 == payInfo.getPriceStrategy().getSaleType()) {
                // 只允许整门课程的购买
                payInfo.getChapters().clear();
            } else {
                // 可以购买整门课程和单个章节
                payInfo.getChapters().get(0).setFirstChapter(true);
            }
            // 增加全部章节的报考选项
            Chapter chapter = new Chapter();
            chapter.setIsAll(true);
            chapter.setTitle(getString(R.string.all_course));
            // 整门课程的价格
            chapter.setPrice(payInfo.getPriceStrategy().getSalePrice());
            // 默认购买整门课程
            chapter.setIsChecked(true);
            // The item is marked as a discount for type 1, or when the whole-course price is below
            // the sum of the chapter prices, e.g. 80 against 100.
            if (1 == payInfo.getPriceStrategy().getSaleType() || payInfo.getPriceStrategy().getSalePrice() < payInfo.getTotalChapterPrice()) {
                // 整门课程的价格比单独对购买章节的价格和还低，表明有折扣
                chapter.setFavorable(true);
            }
            // 添加到第一项
            payInfo.getChapters().add(0, chapter);
            // The whole course is preselected and its price shown unless the loop below finds the
            // current buy id.
            selectedPrice = chapter.getPrice();
        } else {
            payInfo.getChapters().get(0).setFirstChapter(true);
        }
        // 检测用户选择的购买信息，如果选择了具体的某个章节意味着购买单个
        List<Chapter> chapters = payInfo.getChapters();
        for (Chapter chapter : chapters) {
            // The first chapter whose catalog id equals the current buy id wins: its price
            // replaces selectedPrice, the whole-course item is unchecked if present, and the loop
            // stops so only one item ends up checked.
            if (payInfo.getCurrentBuyId() == chapter.getCatalogId()) {
                selectedPrice = chapter.getPrice();
                if (chapters.get(0).isAll()) {
                    chapters.get(0).setIsChecked(false);
                }
                chapter.setIsChecked(true);
                break;
            }
        }
        return true;
    }

}
