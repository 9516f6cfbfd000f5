/*
 * Shows a course's purchasable chapters in a ListView through ChapterListAdapter. The host sets
 * the pay info and the selection listener before the view is created. setupList then hands the
 * same chapter list to the adapter and to the listener.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.widget.ListView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CoursePayInfo;
import com.nd.android.lesson.view.adapter.ChapterListAdapter;
import com.nd.android.lesson.view.callback.ChapterListener;
import com.nd.hy.android.hermes.assist.view.base.BaseFragment;

public class ChapterBuyListFragment extends BaseFragment {
    private CoursePayInfo payInfo;
    private ChapterListAdapter adapter;
    private ChapterListener selectListener;
    private ListView listView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chapter_list;
    }

    public void setPayInfo(CoursePayInfo payInfo) {
        this.payInfo = payInfo;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        listView = (ListView) findView(R.id.lv_chapter_list);

        setupList();
    }

    /**
     * Both payInfo and selectListener are dereferenced here, so running this before both are set
     * throws a NullPointerException.
     */
    private void setupList() {
        adapter = new ChapterListAdapter(getActivity(), payInfo.getChapters());
        adapter.setSelectionListener(selectListener);
        listView.setAdapter(adapter);

        // 刷新选中的章节
        selectListener.onChaptersLoaded(payInfo.getChapters());
    }

    public void setSelectListener(ChapterListener selectListener) {
        this.selectListener = selectListener;
    }

}
