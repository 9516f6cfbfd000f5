/*
 * Shows a list of chapters that is driven entirely by event-bus messages. UPDATE_DOC_CHAPTER
 * supplies the list, UPDATE_SELECTION_CHAPTER highlights the current entry, and DEAL_RECORD_ERROR
 * picks which empty or failure panel shows. Tapping a chapter posts UPDATE_PLAYER_PROGRESS with
 * that chapter's timestamp, and tapping the failure panel posts GET_RECORD_VIDEO_PARAM to ask for
 * a reload. A shadow view is visible only while the list scrolls.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.ChapterInfo;
import com.nd.android.lesson.view.adapter.ChapterAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class DocChapterListFragment extends AssistFragment implements View.OnClickListener,
        AbsListView.OnScrollListener, AdapterView.OnItemClickListener {
    private ListView chapterListView;
    private ChapterAdapter adapter;
    private List<ChapterInfo> chapters;
    private RelativeLayout networkFailLayout;
    private ImageView networkFailIcon;
    private TextView loadFailView;
    private TextView retryView;
    private TextView videoConnectFailView;
    private ImageView noDataIcon;
    /**
     * -1 until the user taps a row; only onItemClick changes it.
     */
    private int selectedPosition = -1;
    private View shadowView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doc_chapter_list;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        chapterListView = (ListView) getView().findViewById(R.id.lv_doc_chapter);
        noDataIcon = (ImageView) getView().findViewById(R.id.iv_no_data);
        videoConnectFailView = (TextView) getView().findViewById(R.id.tv_video_connect_fail);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailView = (TextView) getView().findViewById(R.id.tv_load_fail);
        retryView = (TextView) getView().findViewById(R.id.tv_load_fail_retry);
        networkFailIcon = (ImageView) getView().findViewById(R.id.iv_network_connet_fail);
        shadowView = getView().findViewById(R.id.view_shadow);
        loadFailView.setTextColor(getResources().getColor(R.color.gray_38));
        retryView.setTextColor(getResources().getColor(R.color.gray_16));
        noDataIcon.setImageResource(R.drawable.ic_no_doc_chapter_data);
        networkFailLayout.setOnClickListener(this);
        chapterListView.setOnItemClickListener(this);
        chapterListView.setOnScrollListener(this);
        videoConnectFailView.setVisibility(View.VISIBLE);
        videoConnectFailView.setText(getString(R.string.no_chapter_data));
    }

    @ReceiveEvents(name = "UPDATE_DOC_CHAPTER")
    private void updateDocChapter(List<ChapterInfo> docChapterInfos) {
        if (docChapterInfos != null && docChapterInfos.size() > 0) {
            this.chapters = docChapterInfos;
            for (ChapterInfo chapterInfo : docChapterInfos) {
                chapterInfo.setTitle(chapterInfo.getTitle().substring(Math.max(0, chapterInfo.getTitle().indexOf("-"))));
            }
            adapter = new ChapterAdapter(getActivity(), chapters);
            chapterListView.setAdapter(adapter);
            videoConnectFailView.setVisibility(View.GONE);
            noDataIcon.setVisibility(View.GONE);
        }
    }

    @ReceiveEvents(name = "UPDATE_SELECTION_CHAPTER")
    private void setSelectionPosition(int selection) {
        adapter.setSelectedIndex(selection);
        adapter.notifyDataSetChanged();
        if (selectedPosition != selection) {
            chapterListView.setSelection(selection - 2);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        selectedPosition = position;
        EventBus.post("UPDATE_PLAYER_PROGRESS", (int) chapters.get(position).getTimeStamp());
        MobclickAgent.onEvent(getActivity(), "DOC_CHAPTER_CLICK");
        adapter.setSelectedIndex(position);
        adapter.notifyDataSetChanged();
    }

    @ReceiveEvents(name = "DEAL_RECORD_ERROR")
    private void dealRecordError(int errorCode) {
        if (errorCode == 0) {
            noDataIcon.setVisibility(View.GONE);
            videoConnectFailView.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            networkFailIcon.setImageResource(R.drawable.icon_network_connet_fail);
            loadFailView.setText(getString(R.string.no_network));
            retryView.setText(getString(R.string.click_screen_agin));
        } else if (errorCode == 1) {
            noDataIcon.setVisibility(View.GONE);
            videoConnectFailView.setVisibility(View.GONE);
            networkFailLayout.setVisibility(View.VISIBLE);
            networkFailIcon.setImageResource(R.drawable.icon_load_fail);
            loadFailView.setText(getString(R.string.data_load_fail));
            retryView.setText(getString(R.string.click_screen_agin));
        } else if (errorCode == 2) {
            videoConnectFailView.setVisibility(View.VISIBLE);
            noDataIcon.setVisibility(View.VISIBLE);
            videoConnectFailView.setText(getString(R.string.is_not_exit_record_resource));
            noDataIcon.setImageResource(R.drawable.ic_no_video_resource);
        } else {
            networkFailLayout.setVisibility(View.GONE);
            noDataIcon.setVisibility(View.VISIBLE);
            videoConnectFailView.setVisibility(View.VISIBLE);
            noDataIcon.setImageResource(R.drawable.ic_no_doc_chapter_data);
            videoConnectFailView.setText(getString(R.string.no_chapter_data));
        }
    }

    @Override
    public void onClick(View v) {
        // Only the failure panel is registered with this listener; tapping it asks for the load to
        // run again.
        if (R.id.rl_network_connet_fail == v.getId()) {
            EventBus.post("GET_RECORD_VIDEO_PARAM");
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Any state other than idle, touch scrolling or flinging, shows the shadow.
        if(scrollState != SCROLL_STATE_IDLE) {
            shadowView.setVisibility(View.VISIBLE);
        } else {
            shadowView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }
}
