/*
 * Shows the user's notes in a RecyclerView, a page at a time. The first row is a title string and
 * the note items follow. afterCreate, pull-to-refresh and the "my_note_select_condition_change"
 * event all reload from page 0 through queryToServer(false); queryToServer(true) appends the next
 * page. Each query reads the chapter and note-type filter from an ObjectCache entry kept per user
 * and course. The filter dialog opens only after a first-page reply that carries catalog names.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.hy.up91.android.edu.model.MyNoteSelectionCondition;
import com.hy.up91.android.edu.request.FetchNoteAction;
import com.hy.up91.android.edu.service.model.note.NoteWithCat;
import com.hy.up91.android.edu.view.adapter.NoteAdapter;
import com.hy.up91.android.edu.view.fragment.FilterMyNoteFragmentDialog;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.up91.p137.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的笔记: the user's notes under the chosen chapter and note type (FilterMyNoteFragmentDialog),
 * a page at a time; a note opens its question among the questions with notes.
 */
public class MyNoteActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener {

    SwipeRefreshLayout srlMyNote;

    RecyclerView mRecyclerView;

    private TextView tvNoNote;

    private ProgressBarCircularIndeterminate pbLoading;

    private NoteAdapter adapter;

    /**
     * Shared with the adapter. Index 0 always holds the title String and the rest are notes, so
     * the note count is size() - 1.
     */
    private final List<Object> items = new ArrayList<Object>();

    /**
     * Reply of the last first-page load; it supplies the catalog names for the filter and the
     * total used to stop paging.
     */
    private NoteWithCat notes;

    /**
     * Page of the last reply appended; it is 0 after a first-page load.
     */
    private int pageIndex;

    /**
     * While true, every query returns at once, so a refresh or filter change during a load is
     * dropped rather than queued.
     */
    private boolean loading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_note;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        super.afterCreate(savedInstanceState);
        setHeaderTitle(getString(R.string.my_note));
        srlMyNote = (SwipeRefreshLayout) findViewById(R.id.srl_my_note);
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_my_note);
        tvNoNote = (TextView) findViewById(R.id.tv_no_note);
        pbLoading = (ProgressBarCircularIndeterminate) findViewById(R.id.pb_loading);
        findViewById(R.id.tv_filter).setOnClickListener(this);
        srlMyNote.setOnRefreshListener(this);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addOnScrollListener(new NoteScrollLoadListener(this));
        // The adapter holds the same items list, so changes made to it show after
        // notifyDataSetChanged.
        adapter = new NoteAdapter(this, items, null);
        mRecyclerView.setAdapter(adapter);
        // The circular bar shows only for this first load; every reply hides it.
        pbLoading.show();
        queryToServer(false);
    }

    @Override
    public void onRefresh() {
        queryToServer(false);
    }

    @Override
    public void onClick(View v) {
        // 筛选
        if (notes != null && notes.getCatalogName() != null) {
            Bundle args = new Bundle();
            args.putSerializable("CATALOG_NAME", notes.getCatalogName());
            FilterMyNoteFragmentDialog.newInstance(args).show(getSupportFragmentManager(), FilterMyNoteFragmentDialog.TAG);
        }
    }

    @ReceiveEvents(name = "my_note_select_condition_change")
    private void onConditionChanged() {
        // Reloads from page 0, reading the new condition from the cache.
        queryToServer(false);
    }

    /**
     * The first page (with the ids of the questions with notes), or the next one.
     */
    final void queryToServer(final boolean loadMore) {
        // Example: total 25 and 26 items (the title plus 25 notes) gives 25 >= 25, so no more
        // pages are asked for.
        if (loading || (loadMore && notes != null && items.size() - 1 >= notes.getTotalCount())) {
            return;
        }
        loading = true;
        // A first-page query always asks for page 0; loading more asks for pageIndex + 1, such as
        // page 3 after page 2.
        final int page = loadMore ? pageIndex + 1 : 0;
        // The key joins the user id and the current course id, so each user and course keep their
        // own filter; with none stored, catalog and type stay 0 and the title is all notes.
        MyNoteSelectionCondition condition = new ObjectCache<String, MyNoteSelectionCondition>(this,
                "MY_NOTE_SELECTION_CONDITION", MyNoteSelectionCondition.class).get("MY_NOTE_SELECTION_CONDITION"
                + AssistModule.INSTANCE.getUserState().getUserId() + "_"
                + AssistModule.INSTANCE.getUserState().getCurrentCourseId());
        int catalogId = 0;
        int noteType = 0;
        String title = getString(R.string.all_notes);
        if (condition != null) {
            // A second-level chapter takes priority over a first-level one, and the list title
            // follows the chapter that was used.
            if (condition.getSecondCatalogNameItem() != null) {
                catalogId = condition.getSecondCatalogNameItem().getCatalogId();
                title = condition.getSecondCatalogNameItem().getCatalogName();
            } else if (condition.getFirstCatalogNameItem() != null) {
                catalogId = condition.getFirstCatalogNameItem().getCatalogId();
                title = condition.getFirstCatalogNameItem().getCatalogName();
            }
            if (condition.getNoteTypeName() != null) {
                // The note type is the name's position in the my_note_types array; a name not in
                // the array gives -1.
                noteType = Arrays.asList(getResources().getStringArray(R.array.my_note_types))
                        .indexOf(condition.getNoteTypeName());
            }
        }
        final String listTitle = title;
        // !loadMore is true only for a first-page request.
        request(new FetchNoteAction(catalogId, noteType, page, !loadMore, false, false), new RequestCallback<NoteWithCat>() {
            @Override
            public void onSuccess(NoteWithCat result) {
                loading = false;
                pbLoading.hide();
                srlMyNote.post(new NoteRefreshTask(MyNoteActivity.this, false));
                // A first page replaces the whole list: the title goes back at index 0, and the
                // question ids go to the adapter. notes is replaced even when the reply is null.
                if (!loadMore) {
                    notes = result;
                    items.clear();
                    items.add(listTitle);
                    if (result != null) {
                        adapter.setPositions(result.getQuestionIds());
                    }
                }
                // The page counts as loaded even when it brought no items.
                pageIndex = page;
                if (result != null && result.getItems() != null) {
                    items.addAll(result.getItems());
                }
                // Only the title row left means no notes, so the empty text shows.
                tvNoNote.setVisibility(items.size() > 1 ? View.GONE : View.VISIBLE);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(RequestError requestError) {
                loading = false;
                pbLoading.hide();
                srlMyNote.post(new NoteRefreshTask(MyNoteActivity.this, false));
                // On failure, items and pageIndex stay as they were, so the next attempt asks for
                // the same page.
                showToast(requestError.getMessage());
            }
        });
    }
}
