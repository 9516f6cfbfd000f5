/*
 * Shows the user's messages in a pull-to-refresh list, loaded PAGE_SIZE at a time. afterCreate
 * wires the views and calls onRefresh, which puts in a fresh empty adapter and requests from index
 * 0. LoadMoreListener requests the next page from adapter.getCount() once the last row is visible
 * and fewer than totalCount rows are loaded. The loading flag keeps the scroll path to one request
 * at a time. Each reply compares the adapter it started with to the current one, so replies meant
 * for a replaced list are dropped.
 */
package com.hy.up91.android.edu.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.hy.up91.android.edu.request.FetchMessagesAction;
import com.hy.up91.android.edu.service.model.Message;
import com.hy.up91.android.edu.view.adapter.MyMsgAdapter;
import com.nd.android.lesson.view.activity.CourseDetailActivity;
import com.nd.hy.android.hermes.assist.base.BaseEntry;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;

import java.util.ArrayList;

/**
 * 我的消息: the user's messages, newest first, a page at a time as the list scrolls to its end.
 * The server counts a listed message as read.
 */
public class MyMsgActivity extends AssistActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Rows asked for per request; after a full first page the next request starts at index 20.
     */
    private static final int PAGE_SIZE = 20;

    SwipeRefreshLayout srlMyMsg;
    private ListView lvMyMsg;
    private TextView tvNoMsg;
    private MyMsgAdapter adapter;
    /**
     * Total the server reported on the last successful page. It starts at 0, so scrolling loads
     * nothing before the first reply.
     */
    private int totalCount;
    /**
     * True from the start of a request until its reply is handled; onScroll starts nothing
     * meanwhile, but onRefresh does not check it.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_msg;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        ((TextView) findViewById(R.id.tv_header_title)).setText(R.string.news);
        findViewById(R.id.btn_back).setOnClickListener(new MessageBackClickListener(this));
        srlMyMsg = (SwipeRefreshLayout) findViewById(R.id.srl_my_msg);
        lvMyMsg = (ListView) findViewById(R.id.lv_my_msg);
        tvNoMsg = (TextView) findViewById(R.id.tv_no_msg);
        srlMyMsg.setOnRefreshListener(this);
        lvMyMsg.setOnItemClickListener(new MessageItemClickListener(this));
        lvMyMsg.setOnScrollListener(new LoadMoreListener());
        // The first load takes the same path as a pull-to-refresh.
        onRefresh();
    }

    @Override
    public void onRefresh() {
        // A new adapter rather than a cleared one, so requests still pending keep the old adapter
        // and are recognised as stale when they answer.
        adapter = new MyMsgAdapter(this, new ArrayList<Message.MessageItem>());
        lvMyMsg.setAdapter(adapter);
        loadMessages(0);
    }

    private void loadMessages(int startIndex) {
        // Captured so the callbacks can tell whether a refresh replaced the list while this
        // request was out.
        final MyMsgAdapter target = adapter;
        loading = true;
        // Posts MessageRefreshTask with true to the refresh layout's queue; each reply handled
        // here posts it again with false.
        srlMyMsg.post(new MessageRefreshTask(this, true));
        request(new FetchMessagesAction(startIndex, PAGE_SIZE, 0, 0, 0), new RequestCallback<BaseEntry<Message>>() {
            @Override
            public void onSuccess(BaseEntry<Message> entry) {
                // Stale reply: its rows belong to a replaced list, and the loading flag is left
                // for the newer request to clear.
                if (target != adapter) {
                    return;
                }
                loading = false;
                srlMyMsg.post(new MessageRefreshTask(MyMsgActivity.this, false));
                Message message = entry == null ? null : entry.getData();
                if (message != null && message.getItems() != null) {
                    // The total is updated only when the page has an item list; a reply without
                    // data leaves the earlier total.
                    totalCount = message.getTotalCount();
                    adapter.addItems(message.getItems());
                }
                // The empty text shows only when no rows are loaded at all, for example after an
                // empty or null first page.
                tvNoMsg.setVisibility(adapter.getCount() == 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onFail(RequestError error) {
                if (target != adapter) {
                    return;
                }
                loading = false;
                srlMyMsg.post(new MessageRefreshTask(MyMsgActivity.this, false));
                // Rows already loaded stay; because loading is now false, the next scroll to the
                // end tries the same page again.
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 直播课程详情
     */
    final void showLiveDetailActivity(long courseId, String title) {
        Intent intent = new Intent(this, CourseDetailActivity.class);
        intent.putExtra("COURSE_ID", courseId);
        intent.putExtra("COURSE_TITLE", title);
        startActivity(intent);
    }

    /**
     * The next page once the last row shows, while there are more.
     */
    private class LoadMoreListener implements AbsListView.OnScrollListener {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: 20 rows loaded, totalCount 45, first visible 12 plus 8 visible reaches 20,
            // so loading starts at index 20. The totalItemCount > 0 test keeps an empty list from
            // triggering a load.
            if (!loading && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                    && adapter.getCount() < totalCount) {
                loadMessages(adapter.getCount());
            }
        }
    }
}
