/*
 * Runs a full-screen payment dialog for buying a course or some of its chapters. It reads a
 * CoursePayInfo from its arguments, adds up the chapter prices into a total, and fetches the
 * user's balance and default coupon. It keeps the amount still to pay up to date as the balance
 * switch, coupon events and address events change. Confirming opens a confirmation dialog. Its
 * right button builds and submits an order, then either finishes at once or hands off to Alipay or
 * WeChat Pay. Success posts sticky COURSE_OPEN_SUCCESS and PAY_SUCCESS events and dismisses, which
 * also finishes a hosting CourseBuyActivity.
 */
package com.nd.android.lesson.view.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.AccountBalanceRequest;
import com.nd.android.lesson.action.CreateOrderRequest;
import com.nd.android.lesson.action.WechatPayOrderRequest;
import com.nd.android.lesson.biz.Refreshable;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.model.Chapter;
import com.nd.android.lesson.model.Coupon;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.model.OrderInfoRequest;
import com.nd.android.lesson.model.OrderInfoResponse;
import com.nd.android.lesson.model.UserAccountInfo;
import com.nd.android.lesson.model.WechatPayOrder;
import com.nd.android.lesson.service.api.course.UserAddressService;
import com.nd.android.lesson.view.activity.CouponActivity;
import com.nd.android.lesson.view.activity.CourseBuyActivity;
import com.nd.android.lesson.view.activity.PlaceOfReceiptActivity;
import com.nd.android.lesson.view.adapter.CoursePayCatalogAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.fragment.CommonDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.pay.alipay.AlipayHelper;
import com.nd.hy.android.pay.alipay.AlipayResultListener;
import com.nd.hy.android.pay.wechat.WechatPayHelper;
import com.umeng.analytics.MobclickAgent;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class CoursePayDialogFragment extends AssistDialogFragment implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener, Refreshable, CommonDialogFragment.ClickCallback {

    /**
     * balance and couponPrice start at 0 and keep that value if the balance request fails, so the
     * amount to pay then equals totalPrice.
     */
    int balance = 0;
    int couponPrice = 0;
    /**
     * Stays 0 when no coupon applies; the balance response or USE_COUPON_PAY sets it,
     * NO_USE_COUPON_PAY resets it, and the order request always carries it.
     */
    int userCouponId;
    TextView balanceView;
    private TextView needToPayView;
    private RecyclerView recyclerView;
    CoursePayInfo payInfo;
    private List<Chapter> chapters;
    private RecyclerView.LayoutManager layoutManager;
    CoursePayCatalogAdapter payChapterAdapter;
    private SwitchCompat balanceSwitch;
    private TextView headerTitleView;
    private Button confirmButton;
    private TextView courseNameView;
    private TextView totalPriceTextView;
    private ImageView backButton;
    private View addressDivider;
    private TextView addAddressView;
    private TextView consigneeNameView;
    private TextView consigneeTelView;
    private TextView consigneeAddressView;
    private RelativeLayout consigneeInfoLayout;
    private LinearLayout packageAddressLayout;
    private RelativeLayout rootConsigneeLayout;
    ProgressBarCircularIndeterminate progressBar;
    /**
     * Sum of the chapter prices, added up once in populateViews; the order request, the balance
     * request and the coupon picker all use this pre-discount figure.
     */
    private int totalPrice = 0;
    /**
     * Only shown on screen; the order request is built from totalPrice, the balance and the coupon
     * id rather than from this value.
     */
    private int payAmount = 0;
    int extraAmount = 0;
    /**
     * Null until an address arrives through UPDATE_PLACE_OF_RECEIPT; while it is null, any order
     * that needs shipping is refused.
     */
    AddressInfo addressInfo;

    /**
     * The argument key must match the one loadPayInfo reads back.
     */
    public static CoursePayDialogFragment newInstance(CoursePayInfo payInfo) {
        CoursePayDialogFragment passAuditDialog = new CoursePayDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("COURSE_PAY_INFO", payInfo);
        passAuditDialog.setArguments(bundle);
        return passAuditDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_course_pay;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        if (!loadPayInfo()) {
            dismiss();
        } else {
            if (null != payInfo) {
                if (requiresPackageAddress()) {
                    loadPackageInfo();
                }
            }
            bindViews();
            bindListeners();
            populateViews();
        }
    }

    /**
     * A single chapter titled with the all_course string uses the course-level package flag. A
     * single ordinary chapter uses its own flag. Several chapters need an address if any one has a
     * package. A null or empty list needs none.
     */
    private boolean requiresPackageAddress() {
        List<Chapter> chapters = new ArrayList<>();
        chapters = payInfo.getChapters();
        if (null != chapters) {
            int size = chapters.size();
            if (size == 1 && getString(R.string.all_course).equals(chapters.get(0).getTitle())) {
                return payInfo.isHasPackage();
            }
            if (size == 1 && !getString(R.string.all_course).equals(chapters.get(0).getTitle())) {
                return chapters.get(0).isHasPackage();
            }
            if (size > 1) {
                for (Chapter chapter : chapters) {
                    if (chapter.isHasPackage()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Runs the address lookup on the IO scheduler and hands results or errors to callbacks holding
     * this fragment, on the main thread.
     */
    private void loadPackageInfo() {
        UserAddressService.observeUserAddresses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AddressCallback(this), new ErrorCallback(this));
    }

    /**
     * Sets payInfo and chapters as a side effect. Returns true only when the arguments hold a
     * CoursePayInfo with at least one chapter.
     */
    private boolean loadPayInfo() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            payInfo = (CoursePayInfo) bundle.getSerializable("COURSE_PAY_INFO");
            if (null != payInfo) {
                chapters = payInfo.getChapters();
                if (chapters != null && chapters.size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.appCompact_style);
    }

    /**
     * Must run after the view exists, since every lookup goes through getView().
     */
    private void bindViews() {
        balanceSwitch = (SwitchCompat) getView().findViewById(R.id.tb_user_balance);
        backButton = (ImageView) getView().findViewById(R.id.btn_back);
        headerTitleView = (TextView) getView().findViewById(R.id.tv_header_title);
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        confirmButton = (Button) getView().findViewById(R.id.btn_ensure);
        courseNameView = (TextView) getView().findViewById(R.id.tv_course_name);
        balanceView = (TextView) getView().findViewById(R.id.tv_balance);
        needToPayView = (TextView) getView().findViewById(R.id.tv_need_to_pay_price);
        progressBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        totalPriceTextView = (TextView) getView().findViewById(R.id.tv_total_price_text);
        consigneeInfoLayout = (RelativeLayout) getView().findViewById(R.id.rl_consignee_info);
        addressDivider = getView().findViewById(R.id.v_divider_address);
        packageAddressLayout = (LinearLayout) getView().findViewById(R.id.ll_package_address);
        addAddressView = (TextView) getView().findViewById(R.id.tv_add_address);
        consigneeNameView = (TextView) getView().findViewById(R.id.tv_consignee);
        consigneeTelView = (TextView) getView().findViewById(R.id.tv_consignee_tel);
        consigneeAddressView = (TextView) getView().findViewById(R.id.tv_consignee_address);
        rootConsigneeLayout = (RelativeLayout) getView().findViewById(R.id.rl_root_consignee);
    }

    /**
     * The consignee block shows for a known address and the "add address" prompt shows for null;
     * each hides the other.
     */
    void showAddress(AddressInfo addressInfo) {
        packageAddressLayout.setVisibility(View.VISIBLE);
        if (addressInfo != null) {
            addAddressView.setVisibility(View.GONE);
            consigneeInfoLayout.setVisibility(View.VISIBLE);
            consigneeNameView.setText(addressInfo.getUserName());
            consigneeTelView.setText(addressInfo.getMobile());
            consigneeAddressView.setText(addressInfo.getDispalyAddress());
        } else {
            consigneeInfoLayout.setVisibility(View.GONE);
            addAddressView.setVisibility(View.VISIBLE);
        }
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        balanceSwitch.setOnCheckedChangeListener(this);
        packageAddressLayout.setOnClickListener(this);
    }

    /**
     * Listeners are already bound, so checking the switch can call updatePayAmount while
     * totalPrice is still 0. The total written after the price loop then replaces that figure.
     */
    private void populateViews() {
        totalPriceTextView.setText(getString(R.string.still_need_to_pay));
        confirmButton.setText(getString(R.string.pay_now));
        balanceView.setText(AssistUtils.formatPrice(balance));
        balanceSwitch.setChecked(true);
        headerTitleView.setText(getResources().getString(R.string.waiting_for_payment));
        courseNameView.setText(payInfo.getCourseTitle());
        // For example, chapters priced 1000 and 500 give a totalPrice of 1500.
        for (Chapter chapter : chapters) {
            totalPrice = totalPrice + chapter.getPrice();
        }
        needToPayView.setText(AssistUtils.formatPrice(totalPrice));
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // Adapter
        payChapterAdapter = new CoursePayCatalogAdapter(getActivity(), chapters);
        recyclerView.setAdapter(payChapterAdapter);
        // Passes this fragment to the adapter; its refresh() opens the coupon picker.
        payChapterAdapter.setListener(this);
        // Must follow the price loop, because the balance request carries totalPrice.
        loadAccountBalance();
    }

    private void loadAccountBalance() {
        progressBar.show();
        // Both outcomes recompute the amount as if the balance switch were on, without reading the
        // switch. The coupon reaches the adapter only when it is positive.
        request(new AccountBalanceRequest(payInfo.getCourseId(), totalPrice), new RequestCallback<UserAccountInfo>() {
            @Override
            public void onSuccess(UserAccountInfo userAccountInfo) {
                progressBar.hide();
                if (null != userAccountInfo) {
                    balance = userAccountInfo.getBalance();
                    couponPrice = userAccountInfo.getCouponPrice();
                    balanceView.setText(AssistUtils.formatPrice(balance));
                    if (couponPrice > 0) {
                        userCouponId = userAccountInfo.getUserCouponId();
                        payChapterAdapter.setCouponDiscount(couponPrice);
                        payChapterAdapter.notifyDataSetChanged();
                    }
                    updatePayAmount(true);
                }
            }

            @Override
            public void onFail(RequestError requestError) {
                progressBar.hide();
                showToast(requestError.getMessage());
                // balance and couponPrice keep their earlier values, 0 on first load, so the full
                // total shows.
                updatePayAmount(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (R.id.btn_back == v.getId()) {
            dismiss();
        } else if (R.id.btn_ensure == v.getId()) {
            // Payment continues from onRightBtnCallBack, which this class supplies as
            // CommonDialogFragment.ClickCallback.
            DialogHelper.showDialog(this.getActivity().getSupportFragmentManager(), new CoursePayConfirmFactory(this), "CommonDialogFragment");
        } else if (R.id.ll_package_address == v.getId()) {
            // The current address, if any, is passed wrapped in a Bundle under ADDRESS_INFO. The
            // edited address comes back through the UPDATE_PLACE_OF_RECEIPT event.
            Intent intent = new Intent(getActivity(), PlaceOfReceiptActivity.class);
            if (null != addressInfo) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("ADDRESS_INFO", addressInfo);
                intent.putExtra("ADDRESS_INFO", bundle);
            }
            startActivity(intent);
        }
    }

    @Override
    public void onLeftBtnCallBack() {

    }

    @Override
    public void onRightBtnCallBack() {
        OrderInfoRequest orderInfoRequest = new OrderInfoRequest();
        List<Chapter> chapters = payInfo.getChapters();
        List<Long> chapterIds = new ArrayList<>();
        if (!chapters.get(0).isAll()) {
            for (Chapter chapter : payInfo.getChapters()) {
                chapterIds.add(chapter.getCatalogId());
            }
        }
        orderInfoRequest.setResSubIds(chapterIds);
        orderInfoRequest.setResId(payInfo.getCourseId());
        orderInfoRequest.setResType(payInfo.getType());
        orderInfoRequest.setAmount(totalPrice);
        orderInfoRequest.setUserCouponId(userCouponId);
        if (balanceSwitch.isChecked()) {
            orderInfoRequest.setAmountCoin(balance);
        }
        if (requiresPackageAddress()) {
            if (null == addressInfo) {
                showToast(getString(R.string.please_add_address));
                return;
            } else {
                orderInfoRequest.setAddressInfo(addressInfo);
            }
        }
        submitOrder(orderInfoRequest);
    }

    /**
     * The channel follows the adapter's selection. Order status 1 ends the flow at once, status 0
     * goes to the chosen third-party payment, and any other status or a missing order id shows
     * pay_fail.
     */
    private void submitOrder(OrderInfoRequest orderInfoRequest) {
        progressBar.show();
        String payType = payChapterAdapter.isAliPaySelected() ? "alipay" : "weixin";
        orderInfoRequest.setPayChannel(payType);
        request(new CreateOrderRequest(orderInfoRequest), new RequestCallback<OrderInfoResponse>() {
            @Override
            public void onSuccess(OrderInfoResponse orderInfoResponse) {
                progressBar.hide();
                if (null != orderInfoResponse && !TextUtils.isEmpty(orderInfoResponse.getOrderId())) {
                    if (1 == orderInfoResponse.getOrderStatus()) {
                        // 支付成功
                        EventBus.postSticky("COURSE_OPEN_SUCCESS");
                        EventBus.postSticky("PAY_SUCCESS");
                        MobclickAgent.onEvent(getActivity(), "PAY_SUCCESS_EVENT");
                        dismiss();
                    } else if (orderInfoResponse.getOrderStatus() == 0) {
                        // 未支付，调用第三方支付接口进项支付
                        if (payChapterAdapter.isAliPaySelected()) {
                            // The item title is a fixed prefix plus the course title, cut to its
                            // first 50 characters.
                            String title = "ExampleEdu\u6559\u80b2\u5546\u54c1-" + payInfo.getCourseTitle();
                            if (title.length() > 50) {
                                title = title.substring(0, 50);
                            }
                            //支付宝支付
                            new AlipayHelper(getActivity(), payCallback).pay(buildPayTag(orderInfoResponse.getOrderId()), title, null,
                                    "" + ((float) (orderInfoResponse.getAmount() - orderInfoResponse.getAmountCoin() - orderInfoResponse.getAmountCoupon())) / 100);
                        } else {
                            // 调用微信支付
                            request(new WechatPayOrderRequest(orderInfoResponse.getOrderId()), new RequestCallback<WechatPayOrder>() {
                                @Override
                                public void onSuccess(WechatPayOrder wechatPayOrder) {
                                    // The pay call takes all of its parameters from the server's
                                    // WechatPayOrder. The result comes back as a WECHAT_PAY_RESULT
                                    // event handled by onWechatPay.
                                    new WechatPayHelper(getActivity()).pay(wechatPayOrder.getAppId(), wechatPayOrder.getPartnerId(), wechatPayOrder.getPrepayId(), "Sign=WXPay",
                                            wechatPayOrder.getNonceStr(), wechatPayOrder.getTimestamp(), wechatPayOrder.getSign());
                                }

                                @Override
                                public void onFail(RequestError requestError) {
                                    progressBar.hide();
                                    // A message containing the network string only shows a toast
                                    // and leaves the dialog open for another try. Any other
                                    // failure asks for fresh course info and closes.
                                    if (requestError.getMessage().contains(getString(R.string.net))) {
                                        showToast(requestError.getMessage());
                                    } else {
                                        showToast(getString(R.string.wechat_pay_info_fail));
                                        EventBus.postSticky("UPDATE_LATEST_COURSE_INFO");
                                        dismiss();
                                    }
                                }
                            });
                        }
                    } else {
                        showToast(getString(R.string.pay_fail));
                    }
                } else {
                    showToast(getString(R.string.pay_fail));
                }
            }


            @Override
            public void onFail(RequestError requestError) {
                progressBar.hide();
                // Same split as the WeChat failure handler: network errors keep the dialog open,
                // other errors refresh course info and dismiss.
                if (requestError.getMessage().contains(getString(R.string.net))) {
                    showToast(requestError.getMessage());
                } else {
                    showToast(getString(R.string.course_info_error));
                    EventBus.postSticky("UPDATE_LATEST_COURSE_INFO");
                    dismiss();
                }
            }
        });
    }

    /**
     * Produces "<userId>-<billNo>-2"; user 42 and bill "A1" give "42-A1-2".
     */
    String buildPayTag(String billNo) {
        return String.format("%s-%s-%s", buildRecSystem(), billNo, "2");
    }

    private String buildRecSystem() {
        return AssistModule.INSTANCE.getUserState().getUserId() + "";
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updatePayAmount(isChecked);
    }

    /**
     * Clears the sticky event first so it is not delivered again, then applies the new discount to
     * both the list and the displayed amount.
     */
    @ReceiveEvents(name = "USE_COUPON_PAY")
    private void modifyCouponPrice(Coupon coupon) {
        EventBus.clearStickyEvents(new String[]{"USE_COUPON_PAY"});
        couponPrice = coupon.getPrice();
        userCouponId = coupon.getUserCouponId();
        payChapterAdapter.setCouponEnabled(true);
        payChapterAdapter.setCouponDiscount(couponPrice);
        payChapterAdapter.notifyDataSetChanged();
        updatePayAmount(balanceSwitch.isChecked());
    }

    @ReceiveEvents(name = "NO_USE_COUPON_PAY")
    private void modifyCouponUseStrategy() {
        EventBus.clearStickyEvents(new String[]{"NO_USE_COUPON_PAY"});
        couponPrice = 0;
        userCouponId = 0;
        payChapterAdapter.setCouponEnabled(false);
        payChapterAdapter.setCouponDiscount(couponPrice);
        payChapterAdapter.notifyDataSetChanged();
        updatePayAmount(balanceSwitch.isChecked());
    }

    /**
     * Subtracts the balance (only when the switch is on) and the coupon from the total, never
     * going below 0. With a total of 1500, balance 1000 and coupon 300, the result is 200 with the
     * switch on and 1200 with it off. A coupon of 2000 gives 0 either way.
     */
    final void updatePayAmount(boolean isChecked) {
        if (isChecked) {
            if (balance + couponPrice >= totalPrice) {
                payAmount = 0;
            } else {
                payAmount = totalPrice - balance - couponPrice;
            }
        } else {
            if (couponPrice >= totalPrice) {
                payAmount = 0;
            } else {
                payAmount = totalPrice - couponPrice;
            }
        }
        // 设置微信支付或支付宝支付件金额
        needToPayView.setText(AssistUtils.formatPrice(payAmount));
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (null != getActivity()) {
            if (getActivity() instanceof CourseBuyActivity) {
                getActivity().finish();
            }
        }
    }

    /**
     * Built when the fragment is constructed and holds this fragment; the Alipay helper reports to
     * it.
     */
    AlipayResultListener payCallback = new PayResultCallback(this);

    @Override
    public void onResume() {
        super.onResume();
        // Each resume posts a PayResultRunnable for this fragment 150 ms later, once the view is
        // laid out again after an external pay app returns.
        getView().postDelayed(new PayResultRunnable(this), 150);
    }

    @ReceiveEvents(name = "WECHAT_PAY_RESULT")
    private void onWechatPay(boolean isSuccess) {
        EventBus.clearStickyEvents(new String[]{"WECHAT_PAY_RESULT"});
        if (isSuccess) {
            EventBus.postSticky("COURSE_OPEN_SUCCESS");
            EventBus.postSticky("PAY_SUCCESS");
            dismiss();
        }
    }

    @Override
    public void refresh() {
        Intent intent = new Intent(getActivity(), CouponActivity.class);
        Bundle bundle = new Bundle();
        bundle.putLong("COURSE_ID", payInfo.getCourseId());
        bundle.putInt("PRICE", totalPrice);
        bundle.putBoolean("IS_FROM_PAY_PAGE", true);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @ReceiveEvents(name = "UPDATE_PLACE_OF_RECEIPT")
    private void updataPlaceOfReceipt(AddressInfo addressInfo) {
        EventBus.clearStickyEvents(new String[]{"UPDATE_PLACE_OF_RECEIPT"});
        this.addressInfo = addressInfo;
        showAddress(this.addressInfo);
    }
}
