/*
 * Shows the balance passed in the intent above a paged list of consumption records, with
 * pull-to-refresh and load-more on scroll. items mixes marker strings with records: "HEADER"
 * always comes first, "TAG" follows once records exist, and the records come after. The adapter
 * renders that list. loadDetails pages through the records with totalCount, pageIndex and the
 * loading flag. scrollBalanceBy moves the balance layer by an accumulated offset that never drops
 * below zero.
 */
package com.nd.android.lesson.view.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.action.ConsumptionDetailsRequest;
import com.nd.android.lesson.model.ConsumptionDetails;
import com.nd.android.lesson.view.adapter.ConsumptionDetailAdapter;
import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 消费明细
 * 
 */
public class ConsumptionDetailsActivity extends AssistActivity implements
		SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
	private TextView titleView;// 标题
	private ImageButton backButton;// 返回按钮
	private TextView balanceView;// 余额
	private FrameLayout balanceLayer;// 金币布局
	private LinearLayout balanceHeader;// 金币头部
	TextView emptyView;// 没有数据
	/**
	 * recyclerView
	 */
	RecyclerView recyclerView;
	private RecyclerView.LayoutManager layoutManager;
	/**
	 * Accumulated offset of the balance layer, kept at zero or above by scrollBalanceBy.
	 */
	@Restore
	private int scrollY = 0;// y轴偏移
	/**
	 * Overwritten in afterCreate by the BALANCE intent extra, which is null when that extra is
	 * absent.
	 */
	private String balance = "0";// 余额
	/**
	 * refresh layout
	 */
	SwipeRefreshLayout refreshLayout;
	/**
	 * 一页显示的个数
	 */
	private int pageSize = 10;
	/**
	 * 当前索引
	 */
	int pageIndex = 1;
	/**
	 * 总的页数
	 */
	private int pageCount;
	/**
	 * 总记录数
	 */
	int totalCount;
	ConsumptionDetailAdapter adapter;
	List<Object> items;
	/**
	 * Measured in initViews and handed to the adapter in initRecycler, so initViews must run
	 * first.
	 */
	private int headerHeight;
	/**
	 * True while a page request is in flight. Both callbacks clear it. Load-more is refused while
	 * it is set, but a refresh is not.
	 */
	private boolean loading;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_consumption_details;
	}

	@Override
	protected void afterCreate(Bundle savedInstanceState) {
		// The call order matters. initViews finds the views and measures headerHeight.
		// initRecycler then needs refreshLayout, recyclerView and headerHeight. loadDetails runs
		// last, once items and the adapter exist.
		balance = getIntent().getStringExtra("BALANCE");
		initViews();
		bindListeners();
		setBalanceFont();
		initRecycler();
		initScrollListener();
		loadDetails(false);

	}

	void loadDetails(final boolean loadMore) {
		if (AssistUtils.isNetworkConnected(this)) {
			// Ceiling of totalCount / pageSize: 0 records give 0 pages and 15 give 2. Load-more
			// therefore needs at least 11 records before it ever runs.
			if (totalCount % pageSize > 0) {
				pageCount = totalCount / pageSize + 1;
			} else {
				pageCount = totalCount / pageSize;
			}
			if (loadMore) {
				// The empty if body only decides whether to go on. A refresh skips this check, so
				// it can start while another load is still running.
				if (!loading && pageCount > 1 && pageIndex <= pageCount) {
				} else {
					return;
				}
			} else {
				pageIndex = 1;
			}
			loading = true;
			setRefreshing(true);
			request(new ConsumptionDetailsRequest(pageSize, pageIndex),
					new RequestCallback<ConsumptionDetails>() {
						@Override
						public void onSuccess(ConsumptionDetails detail) {
							loading = false;
							// pageIndex advances on every success, even when the page was empty.
							pageIndex++;
							setRefreshing(false);
							// A non-empty refresh rebuilds the list as HEADER, TAG, then the
							// records. A non-empty load-more appends records after the existing
							// ones.
							if (detail != null && detail.getItems() != null
									&& detail.getItems().size() > 0) {
								totalCount = detail.getTotalCount();
								if (!loadMore) {
									items.clear();
									items.add("HEADER");
									items.add("TAG");
								}
								items.addAll(detail.getItems());
								adapter.notifyDataSetChanged();
								emptyView.setVisibility(View.GONE);
							} else if (!loadMore || items.size() <= 2) {
								items.clear();
								items.add("HEADER");
								adapter.notifyDataSetChanged();
								emptyView.setVisibility(View.VISIBLE);
							} else {
								emptyView.setVisibility(View.GONE);
							}
						}

						@Override
						public void onFail(RequestCallback.RequestError error) {
							loading = false;
							setRefreshing(false);
							showToast(error.getMessage());
						}
					});
		}
	}

	private void initRecycler() {
		// Starts with HEADER only, so the balance header shows before any data arrives.
		items = new ArrayList<>();
		items.add("HEADER");
		refreshLayout.setOnRefreshListener(this);
		layoutManager = new LinearLayoutManager(this);
		adapter = new ConsumptionDetailAdapter(this, items);
		adapter.setHeaderTitle(balance);
		adapter.setHeaderHeight(headerHeight);
		recyclerView.setLayoutManager(layoutManager);
		recyclerView.setHasFixedSize(true);
		recyclerView.setAdapter(adapter);

	}

	private void bindListeners() {
		backButton.setOnClickListener(this);
	}

	private void initViews() {
		backButton = (ImageButton) findViewById(R.id.ib_left);
		titleView = (TextView) findViewById(R.id.tv_header_title);
		balanceView = (TextView) findViewById(R.id.tv_balance);
		balanceLayer = (FrameLayout) findViewById(R.id.fr_balance_layer);
		balanceHeader = (LinearLayout) findViewById(R.id.ll_balance_header_root);
		refreshLayout = (SwipeRefreshLayout) findViewById(R.id.sr_balance);
		recyclerView = (RecyclerView) findViewById(R.id.rv_consumption_details);
		emptyView= (TextView) findViewById(R.id.tv_no_consumption_data);

		// The header is measured at full screen width with unbounded height. That height is then
		// fixed into its layout params and kept as headerHeight.
		balanceHeader.measure(View.MeasureSpec.makeMeasureSpec(getResources()
				.getDisplayMetrics().widthPixels, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		refreshLayout.setColorSchemeResources(ThemeManager
				.getThemeAttrResourceId(R.attr.color_progress_bar_arrow));
		refreshLayout.setProgressBackgroundColorSchemeResource(ThemeManager
				.getThemeAttrResourceId(R.attr.color_common_bg));
		headerHeight = balanceHeader.getMeasuredHeight();
		LayoutParams linearParams = balanceHeader.getLayoutParams();
		linearParams.height = headerHeight;
		balanceHeader.setLayoutParams(linearParams);
		balanceHeader.measure(0, 0);
		titleView.setText(getString(R.string.wealth));
		// balance is substituted into the chapter_buy_price format string.
		balanceView.setText(String.format(
				getString(R.string.chapter_buy_price), balance));
	}

	/**
	 * balance font
	 */
	public void setBalanceFont() {

		// Loads the time.otf font from assets on every call.
		Typeface face = Typeface.createFromAsset(this.getAssets(), "time.otf");
		balanceView.setTypeface(face);
		balanceView.setTypeface(face);
	}

	@Override
	public void onClick(View v) {
		// Only the back button is registered with this listener.
		if (v.getId() == R.id.ib_left) {
			this.finish();
		}
	}

	private void initScrollListener() {
		recyclerView
				.addOnScrollListener(new ConsumptionDetailsScrollListener(this));
	}

	void scrollBalanceBy(int delta) {
		this.scrollY += delta;
		// Clamps at zero. With scrollY at 10, a delta of -30 gives -20, which is reset to 0 before
		// the layer is scrolled to that y offset.
		if (this.scrollY <= 0) {
			this.scrollY = 0;
		}
		if (this.scrollY < 0) {
			this.scrollY = 0;
		}
		this.balanceLayer.scrollTo(0, this.scrollY);
	}

	@Override
	protected void onStop() {
		super.onStop();
		// A request still running is dropped at stop and never calls back.
		loading = false;
	}

	@Override
	public void onRefresh() {
		loadDetails(false);
	}

	/**
	 * set refresh
	 * 
	 * @param refreshing
	 */
	public void setRefreshing(final boolean refreshing) {
		if (refreshLayout != null) {
			// Posted after 50 ms through ConsumptionDetailsRefreshTask. The null check skips the
			// post when the views have not been looked up yet.
			refreshLayout.postDelayed(new ConsumptionDetailsRefreshTask(this,
					refreshing), 50);
		}
	}

}
