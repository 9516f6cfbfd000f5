/*
 * Shows the user's coupons in a RecyclerView in one of two modes set by intent extras. From the
 * payment page it fetches coupons filtered by status, course and price and offers a no-coupon
 * option; otherwise it fetches all coupons. afterCreate reads the extras before finding views,
 * binding listeners and building the list, since findViews already depends on the mode flag.
 * onResume loads the first page only while mDataList is empty. Request callbacks fill that list,
 * switch the empty, load-fail and network-fail layouts and drive the spinner through
 * setRefreshing. Clicking a coupon either posts it on EventBus and closes, or opens course
 * selection.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.Coupons;
import com.nd.android.lesson.request.CouponListRequest;
import com.nd.android.lesson.view.adapter.CouponAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 优惠券页面
 */
public class CouponActivity extends AssistActivity implements View.OnClickListener, CouponAdapter.OnCouponClickListener {

    //region Views
    private ImageButton backButton;
    private TextView titleView;
    private TextView commitButton;
    SwipeRefreshLayout refreshLayout;
    RecyclerView couponList;
    private RecyclerView.LayoutManager layoutManager;
    RelativeLayout loadFailLayout;
    private RelativeLayout networkFailLayout;
    RelativeLayout noCouponLayout;
    /**
     * Made visible only in pay-page mode by findViews; a click posts NO_USE_COUPON_PAY and closes
     * the page.
     */
    private TextView noUseCouponText;
    //endregion

    //region Fields
    /**
     * 内容适配器
     */
    CouponAdapter adapter;

    /**
     * 课程Id
     */
    private long courseId;
    /**
     * 商品金额
     */
    private int price;
    /**
     * 全部优惠券列表
     */
    @Restore
    ArrayList<Object> mDataList = new ArrayList<>();
    /**
     * 全部优惠券总数量
     */
    int totalCount;
    /**
     *  全部优惠券总页数
     */
    private int pageCount;
    /**
     * 可用优惠券总数量
     */
    int useTotalCount;
    /**
     * 可用优惠券总页数
     */
    private int usePageCount;
    /**
     * 每页显示数
     */
    private int pageSize = 10;
    /**
     * 全部优惠券页码
     */
    int pageIndex = 1;
    /**
     * 优惠券状态
     */
    private int status = 1;
    /**
     * 可用优惠券页码
     */
    int usePageIndex = 1;
    /**
     * 数据加载标志
     */
    boolean loading = false;
    /**
     * 是否从支付页跳转过来
     */
    boolean fromPayPage = false;

    //endregion

    @Override
    protected int getLayoutId() {
        return R.layout.activity_coupon;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Missing extras default to 0 and false; onResume treats a zero course id or a zero price
        // as the all-coupons mode even when the pay-page flag is set.
        courseId = intent.getLongExtra("COURSE_ID", 0);
        price = intent.getIntExtra("PRICE", 0);
        // The mode flag must be read before findViews, which uses it to show the no-coupon text
        // and to set the list's bottom margin.
        fromPayPage = intent.getBooleanExtra("IS_FROM_PAY_PAGE", false);
        // 初始化视图
        findViews();
        // 绑定事件监听器
        bindListeners();
        // 初始化RecyclerView
        setupRecyclerView();
    }

    /**
     * Runs on every return to the screen, so connectivity is rechecked each time; when offline,
     * the list is hidden behind the network-fail layout and nothing is requested.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (!AssistUtils.isNetworkConnected(this)) {
            networkFailLayout.setVisibility(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // 初始化列表数据
            if (fromPayPage && (courseId != 0) && (price != 0)) {
                // 从支付页跳转过来
                if (mDataList.size() > 0) {
                    // A non-empty list means data is already loaded, e.g. after coming back from
                    // another screen, so no request is repeated and the current page position is
                    // kept.
                    return;
                }
                requestCoupons(false);
            } else {
                // 从课程列表页跳转过来
                if (mDataList.size() > 0) {
                    return;
                }
                requestAllCoupons(false);
            }
        }
    }

    /**
     * 从支付页跳转过来，获取可用课券
     * @param loadMore 是否加载更多
     */
    void requestCoupons(final boolean loadMore) {
        if (!AssistUtils.isNetworkConnected(this)) {
            return;
        }

        // Ceiling division for the page count: a totalCount of 25 with pageSize 10 gives 25 % 10 =
        // 5 > 0, so 2 + 1 = 3 pages, while 20 gives exactly 2. totalCount stays 0 until a first
        // successful response, which gives 0 pages.
        if (totalCount % pageSize > 0) {
            pageCount = totalCount / pageSize + 1;
        } else {
            pageCount = totalCount / pageSize;
        }
        if(loadMore){
            // Loading more needs at least two pages and a next page that is not past the last one.
            // With 3 pages, pageIndex 2 and 3 pass and 4 returns; a result of one page or fewer
            // never pages further.
            if (pageCount > 1 && pageIndex <= pageCount) {
                // 加载更多数据
            } else {
                return;
            }
        } else {
            // 从第一页开始
            pageIndex = 1;
        }
        // A fresh load has reset pageIndex to 1 above; the spinner starts here and each callback
        // branch stops it.
        setRefreshing(true);
        request(new CouponListRequest(pageSize, pageIndex, status, courseId, price), new RequestCallback<Coupons>() {
            @Override
            public void onSuccess(Coupons data) {
                // pageIndex advances on every success, even an empty one, so it always names the
                // next page to ask for.
                pageIndex++;
                setRefreshing(false);
                // A null or empty response shows the empty layout only when nothing was loaded
                // before; an empty later page leaves the existing list on screen.
                if (data == null || data.getItems().size() <= 0) {
                    // 没有获取到数据显示空布局
                    if (mDataList.size() <= 0) {
                        noCouponLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    // The server's total feeds the page-count calculation at the start of the next
                    // call.
                    totalCount = data.getTotalCount();
                    // Only a fresh load clears the list, so the first page replaces old contents
                    // while later pages append.
                    if(!loadMore){
                        mDataList.clear();
                    }
                    if (noCouponLayout.getVisibility() == View.VISIBLE) {
                        noCouponLayout.setVisibility(View.GONE);
                    }
                    mDataList.addAll(data.getItems());
                    adapter.notifyDataSetChanged();
                    loading = true;
                }
            }

            @Override
            public void onFail(RequestError error) {
                setRefreshing(false);
                showToast(error.getMessage());
                // Only an empty list is swapped for the load-fail layout, whose click retries; a
                // failed load-more keeps the loaded coupons and shows only the toast.
                if (mDataList == null || mDataList.size() <= 0) {
                    refreshLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 请求全部课券
     * @param loadMore 是否加载更多
     */
    final void requestAllCoupons(final boolean loadMore) {
        if (!AssistUtils.isNetworkConnected(this)) {
            return;
        }
        if (totalCount % pageSize > 0) {
            pageCount = totalCount / pageSize + 1;
        } else {
            pageCount = totalCount / pageSize;
        }
        if(loadMore){
            if (pageCount > 1 && pageIndex <= pageCount) {
                // 加载更多数据
            } else {
                return;
            }
        } else {
            // 从第一页开始
            pageIndex = 1;
        }
        setRefreshing(true);
        // Same paging as requestCoupons, but this request carries only page size and index, so it
        // is not filtered by status, course or price.
        request(new CouponListRequest(pageSize, pageIndex), new RequestCallback<Coupons>() {
            @Override
            public void onSuccess(Coupons data) {
                pageIndex++;
                setRefreshing(false);
                if (data == null || data.getItems().size() <= 0) {
                    // 没有获取到数据显示空布局
                    if (mDataList.size() <= 0) {
                        noCouponLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    totalCount = data.getTotalCount();
                    if(!loadMore){
                        mDataList.clear();
                    }
                    mDataList.addAll(data.getItems());
                    adapter.notifyDataSetChanged();
                    // Unlike the pay-page variant, this hides the empty layout unconditionally
                    // after any non-empty page.
                    noCouponLayout.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFail(RequestError error) {
                setRefreshing(false);
                showToast(error.getMessage());
                if (mDataList == null || mDataList.size() == 0) {
                    refreshLayout.setVisibility(View.GONE);
                    loadFailLayout.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    private void setupRecyclerView() {
        // Creates the list if it is null, so the adapter is never built with null.
        if (mDataList == null) {
            mDataList = new ArrayList<>();
        }
        // Passing this as the listener routes item clicks to onCouponClick; later data changes
        // reach the screen through notifyDataSetChanged in the request callbacks.
        adapter = new CouponAdapter(this, mDataList, this);

        layoutManager = new LinearLayoutManager(this);
        couponList.setLayoutManager(layoutManager);
        couponList.setAdapter(adapter);
        // Tells RecyclerView that content changes do not alter its own size, so it can skip
        // relaying out itself when items change.
        couponList.setHasFixedSize(true);
    }

    /**
     * 绑定事件监听
     */
    private void bindListeners() {
        backButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Pull-to-refresh is switched off; the SwipeRefreshLayout only serves as a progress
        // indicator driven by setRefreshing.
        refreshLayout.setOnRefreshListener(null);
        refreshLayout.setEnabled(false);
        loadFailLayout.setOnClickListener(this);

        couponList.addOnScrollListener(new CouponScrollListener(this));
        noUseCouponText.setOnClickListener(this);
    }

    /**
     * 初始化视图
     */
    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        commitButton = (TextView) findViewById(R.id.btn_commit);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_coupon);
        couponList = (RecyclerView) findViewById(R.id.rv_coupon);
        loadFailLayout = (RelativeLayout) findViewById(R.id.rl_load_fail);
        networkFailLayout = (RelativeLayout) findViewById(R.id.rl_network_connet_fail);
        noCouponLayout = (RelativeLayout) findViewById(R.id.rl_no_coupon);
        noUseCouponText = (TextView) findViewById(R.id.tv_no_use_coupon);

        // The cast requires the refresh layout to sit in a RelativeLayout. Pay-page mode leaves a
        // 48.5dp bottom margin, converted to pixels for the screen density, while the other mode
        // uses none.
        final RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
        if (fromPayPage){
            // 从支付页跳转过来
            noUseCouponText.setVisibility(View.VISIBLE);
            param.setMargins(0, 0, 0, DensityUtils.dpToPx(this, 48.5f));
        }else {
            // 从课程列表页跳转过来
            noUseCouponText.setVisibility(View.GONE);
            param.setMargins(0, 0, 0, 0);
        }
        // The edited margins take effect only once the params are set back on the view.
        refreshLayout.setLayoutParams(param);
        // setColorSchemeResources指定了颜色转动一周的颜色变化
        refreshLayout.setColorSchemeResources(ThemeManager.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
        // setProgressBackgroundColor指示器背景颜色
        refreshLayout.setProgressBackgroundColorSchemeResource(ThemeManager.getThemeAttrResourceId(R.attr.color_common_bg));

        titleView.setText(getString(R.string.coupon));
        commitButton.setVisibility(View.VISIBLE);
        commitButton.setText(getString(R.string.coupon_rules));
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Dispatches on view id; only the views bound in bindListeners reach this method.
        if (id == R.id.ib_left) { // 顶部导航条返回键
            // 执行返回操作
            finish();
        } else if (id == R.id.btn_commit) { // 显示优惠券规则
            startActivity(new Intent(this, CouponRulesActivity.class));
        } else if (id == R.id.rl_load_fail) { // 加载失败重新加载
            // Retry shows the list again and restarts from page one in the current mode; unlike
            // onResume, it checks only the pay-page flag.
            refreshLayout.setVisibility(View.VISIBLE);
            loadFailLayout.setVisibility(View.GONE);
            if (fromPayPage) {
                // 从支付页跳转过来
                requestCoupons(false);
            } else {
                // 从课程列表页跳转过来
                requestAllCoupons(false);
            }
        } else if (id == R.id.tv_no_use_coupon) { // 不使用优惠券
            // The event carries no coupon, which distinguishes it from USE_COUPON_PAY posted by
            // onCouponClick.
            EventBus.post("NO_USE_COUPON_PAY");
            finish();
        }
    }

    /**
     * 优惠券被点击
     * @param coupon 被点击的优惠券
     */
    @Override
    public void onCouponClick(Coupon coupon) {
        // In pay-page mode the chosen coupon goes back as the payload of USE_COUPON_PAY and the
        // screen closes. Otherwise only the coupon id is passed to CourseSelectActivity and a
        // Umeng click event is logged, and this screen stays open.
        if (fromPayPage){
            // 从支付页跳转过来
            EventBus.post("USE_COUPON_PAY", coupon);
            finish();
        } else {
            // 从课程列表页跳转过来
            Intent intent = new Intent(this, CourseSelectActivity.class);
            intent.putExtra("COUPON_ID", coupon.getCouponId());
            startActivity(intent);
            MobclickAgent.onEvent(this, "COUPON_GO_USE_CLICK");
        }
    }

    public void setRefreshing(boolean refreshing){
        if (refreshLayout != null){
            // Spinner changes are posted to the refresh layout's message queue with a 50 ms delay
            // rather than applied directly; the null check skips this before the views are found.
            refreshLayout.postDelayed(new CouponRefreshTask(this, refreshing), 50);
        }
    }

    //region Tasks
    /**
     * 加载可用优惠券
     */
    void loadUsableCoupons(boolean loadMore) {
        if (!AssistUtils.isNetworkConnected(this)) {
            return;
        }

        // Uses the same ceiling page count as requestCoupons but on its own counters,
        // useTotalCount and usePageIndex, so its paging leaves the other counters untouched.
        if (useTotalCount % pageSize > 0) {
            usePageCount = useTotalCount / pageSize + 1;
        } else {
            usePageCount = useTotalCount / pageSize;
        }
        if(loadMore){
            if (usePageCount > 1 && usePageIndex <= usePageCount) {
                // 加载更多数据
            } else {
                return;
            }
        } else {
            // 从第一页开始
            usePageIndex = 1;
        }
        setRefreshing(true);
        // Sends the same filtered request as requestCoupons, but results are always appended,
        // never cleared, and a failure only toasts without changing layouts.
        request(new CouponListRequest(pageSize, usePageIndex, status, courseId, price), new RequestCallback<Coupons>() {
            @Override
            public void onSuccess(Coupons data) {
                usePageIndex++;
                setRefreshing(false);
                if (data != null && data.getItems().size() > 0) {
                    useTotalCount = data.getTotalCount();
                    mDataList.addAll(data.getItems());
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFail(RequestError error) {
                setRefreshing(false);
                showToast(error.getMessage());
            }
        });
    }
    //endregion
}
