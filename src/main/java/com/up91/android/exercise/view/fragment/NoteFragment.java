/*
 * Shows the notes for one question in a full-screen dialog, split into the user's own notes and
 * other users' notes, with pull-to-refresh, paging of other notes, likes and editing of own notes.
 * `newInstance` stores the course and question ids in the arguments. `onBaseCreate` binds views,
 * wires listeners and then either shows the network-failure panel or calls `loadNotes`. Every
 * network callback ends in `updateList`, which rebuilds the shared `listItems` from `myNotes` and
 * `otherNotes` and redraws the list. An `UPDATE_MY_NOTE` event reloads only the own-note part. The
 * fragment posts `PAUSE_TIMER` on each resume and `UPDATE_HEADER_TIMER` on dismiss.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.FontThemeManager;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ApiIntResultAction;
import com.up91.android.exercise.action.GetMyNotesAction;
import com.up91.android.exercise.action.GetNoteListAction;
import com.up91.android.exercise.action.GetOtherNoteListAction;
import com.up91.android.exercise.service.model.Note;
import com.up91.android.exercise.service.model.NoteListResult;
import com.up91.android.exercise.service.model.RequestIntResult;
import com.up91.android.exercise.view.adapter.NoteAdapter;
import com.up91.android.exercise.view.adapter.NoteRecyclerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 笔记
 */
public class NoteFragment extends AssistDialogFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, NoteAdapter.NoteLoginListener, NoteAdapter.NoteClickListener,
        NoteRecyclerAdapter.ItemClickListener {


    SwipeRefreshLayout refreshLayout;
    RelativeLayout emptyLayout; // 无数据提示界面
    RelativeLayout loadFailLayout;
    LinearLayout noteInput; // “发表笔记”栏（存在且只有当前试题无“我的笔记”时出现）
    TextView inputHint;
    ProgressBarCircularIndeterminate loadingBar; //  笔记点赞时的“请稍候...”
    private ImageButton backButton;
    /**
     * Read back from the fragment arguments in `initData`; `courseId` is sent to the my-notes,
     * like and edit calls.
     */
    int questionId;
    int courseId;
    /**
     * Total note count from the last `loadNotes` response; it fills the other-notes header and
     * bounds paging in `loadMoreOthers`.
     */
    int totalCount;
    /**
     * Page index for note requests: reset to 0 on pull-to-refresh and recomputed from
     * `otherNotes.size()` before each extra page.
     */
    private int page;
    boolean hasMore;
    /**
     * Flat rows for the adapter: a header String followed by the Note objects of its section.
     */
    private List<Object> listItems;
    List<Note> myNotes; // “我的笔记”
    List<Note> otherNotes; // “其他笔记”
    private RelativeLayout networkFailLayout;
    RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    NoteRecyclerAdapter adapter;
    View lineView;

    /**
     * 当前活动界面的笔记片段
     */
    public NoteFragment() {
    }

    /**
     * The style is set here, before the dialog is built, so the transparent full-screen theme
     * takes effect.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.Transparent_full_screen);
    }

    /**
     * Runs on the `UPDATE_MY_NOTE` bus event and reloads only the own notes; `otherNotes` and
     * `totalCount` keep their values.
     */
    @ReceiveEvents(name = "UPDATE_MY_NOTE")
    public void refresh() {
        //更新主题上笔记
        request(new GetMyNotesAction(courseId, questionId), new RequestCallback<ArrayList<Note>>() {
            @Override
            public void onSuccess(ArrayList<Note> notes) {
                // The note-input bar, its hint and the divider are hidden whenever the user has at
                // least one own note.
                if (null != notes && notes.size() > 0) {
                    myNotes.clear();
                    myNotes.addAll(notes);
                    noteInput.setVisibility(View.GONE);
                    inputHint.setVisibility(View.GONE);
                    lineView.setVisibility(View.GONE);
                } else {
                    // An empty or null result clears the own notes, so the own-note section and
                    // its header vanish on the next `updateList`.
                    myNotes.clear();
                    lineView.setVisibility(View.VISIBLE);
                    noteInput.setVisibility(View.VISIBLE);
                    inputHint.setVisibility(View.VISIBLE);
                }
                updateList();
            }

            // On failure the list is not rebuilt; only the input bar and the empty panel are
            // shown.
            @Override
            public void onFail(RequestError requestError) {
                lineView.setVisibility(View.VISIBLE);
                noteInput.setVisibility(View.VISIBLE);
                emptyLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Ids travel in the arguments Bundle under the keys `initData` reads, so they survive fragment
     * recreation.
     */
    public static NoteFragment newInstance(int courseId, int questionId) {
        NoteFragment noteFragment = new NoteFragment();
        Bundle arguments = new Bundle();
        arguments.putInt("courseId", courseId);
        arguments.putInt("questionId", questionId);
        noteFragment.setArguments(arguments);
        return noteFragment;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilds the RecyclerView binding only when the view or its layout manager is missing.
        if (null == recyclerView || null == recyclerView.getLayoutManager()) {
            findViewsRecycler();
        }
        EventBus.post("PAUSE_TIMER");
    }


    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        EventBus.post("UPDATE_HEADER_TIMER");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_note;
    }

    /**
     * Order matters: views must be bound before `setListeners` uses them and before `initData` may
     * start `loadNotes`, which touches them.
     */
    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        findViews();
        setListeners();
        initData();
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    /**
     * Both failure panels route to `onClick`, which retries the load.
     */
    private void setListeners() {
        loadFailLayout.setOnClickListener(this);
        networkFailLayout.setOnClickListener(this);
        noteInput.setOnClickListener(new NoteAddClickListener(this));
        backButton.setOnClickListener(new NoteDismissClickListener(this));
    }

    /**
     * The note lists are created before any request, so every later callback can clear and fill
     * them without null checks. With no network no request is made; the network panel is shown and
     * a tap on it retries.
     */
    private void initData() {
        Bundle arguments = getArguments();
        questionId = arguments.getInt("questionId");
        courseId = arguments.getInt("courseId");

        listItems = new ArrayList<>();

        myNotes = new ArrayList<>();
        otherNotes = new ArrayList<>();
        if (!AssistUtils.isNetworkConnected(getActivity())) {
            networkFailLayout.setVisibility(View.VISIBLE);
        } else {
            loadNotes();
        }
    }

    /**
     * Requests page `page` with 20 notes per page and sorts the result into own and other notes by
     * type.
     */
    private void loadNotes() {
        startRefreshing();

        request(new GetNoteListAction(questionId, page, 20),
                new RequestCallback<NoteListResult>() {
                    @Override
                    public void onSuccess(NoteListResult noteListResult) {
                        // 更新自己笔记
                        if (null != noteListResult) {
                            totalCount = noteListResult.getTotalCount();
                            List<Note> noteLists = noteListResult.getNoteList();
                            // A null or empty note list leaves both lists as they were;
                            // `updateList` still runs to redraw and stop the spinner.
                            if (noteLists != null && noteLists.size() > 0) {
                                myNotes.clear();
                                otherNotes.clear();
                                for (Note noteList : noteLists) {
                                    // Notes whose type is neither string are dropped.
                                    if (noteList.getNoteType().equals("MY_NOTE_TYPE")) {
                                        myNotes.add(noteList);
                                    } else if (noteList.getNoteType().equals("OTHER_NOTE_TYPE")) {
                                        otherNotes.add(noteList);
                                    }
                                }

                                if (null != myNotes && myNotes.size() > 0) {
                                    lineView.setVisibility(View.GONE);
                                    noteInput.setVisibility(View.GONE);
                                    inputHint.setVisibility(View.GONE);
                                } else {
                                    // 无我的笔记把发表笔记展示出来
                                    noteInput.setVisibility(View.VISIBLE);
                                    inputHint.setVisibility(View.VISIBLE);
                                    lineView.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        updateList();
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        // When nothing has been loaded yet the load-fail panel replaces the list;
                        // otherwise the existing notes stay on screen.
                        showToast(requestError.getMessage());
                        // 第一次加载失败
                        if ((null == myNotes || myNotes.size() <= 0)
                                && (null == otherNotes || otherNotes.size() <= 0)) {
                            loadFailLayout.setVisibility(View.VISIBLE);
                            stopRefreshing();
                        } else {
                            updateList();
                        }
                    }
                });
    }

    /**
     * 更新笔记
     */
    final void updateList() {
        stopRefreshing();
        listItems.clear();
        if (null != myNotes && myNotes.size() > 0) {
            String myNote = getActivity().getResources().getString(R.string.my_note);
            listItems.add(myNote);
            listItems.addAll(myNotes);
        }
        if (null != otherNotes && otherNotes.size() > 0) {
            String format = getActivity().getResources().getString(R.string.other_note);
            String sectionOtherStr = String.format(format, totalCount);
            listItems.add(sectionOtherStr);
            listItems.addAll(otherNotes);
        }

        if (null != listItems && listItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new NoteRecyclerAdapter(getActivity(), listItems, this);
                recyclerView.setAdapter(adapter);
                adapter.setNoteClickListener(this);
                adapter.setLoginListener(this);
            } else {
                adapter.notifyDataSetChanged();
            }
        } else { // 都为空，提示无笔记
            lineView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.VISIBLE);
            noteInput.setVisibility(View.VISIBLE);
            inputHint.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 把布局文件中的Views映射到程序中
     */
    private void findViews() {
        noteInput = (LinearLayout) getView().findViewById(R.id.et_note);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
        inputHint = (TextView) getView().findViewById(R.id.tv_input_hint);
        emptyLayout = (RelativeLayout) getView().findViewById(R.id.layout_empty);
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        refreshLayout = (SwipeRefreshLayout) getView().findViewById(R.id.sr_note_refresh);
        networkFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_network_connet_fail);
        loadFailLayout = (RelativeLayout) getView().findViewById(R.id.rl_load_fail);
        lineView = getView().findViewById(R.id.view_line);
        // The hint text size comes from the user's font-size setting rather than the layout.
        inputHint.setTextSize(FontThemeManager.getFontSize(getActivity(), R.styleable
                .FontSize_note_font_size_14));

        findViewsRecycler();

        refreshLayout.setColorSchemeResources(R.color.gg_blue,
                R.color.gg_green,
                R.color.gg_yellow);
        refreshLayout.setProgressBackgroundColorSchemeResource(ThemeManager
                .getThemeAttrResourceId(R.attr.color_common_bg));
        refreshLayout.setOnRefreshListener(this);

        // Scrolling is handled by `NoteScrollListener` with this fragment passed in.
        recyclerView.setOnScrollListener(new NoteScrollListener(this));
    }

    /**
     * Also used by `onResume` to rebind the list; each call installs a new LinearLayoutManager.
     */
    private void findViewsRecycler() {
        recyclerView = (RecyclerView) getView().findViewById(R.id.my_recycler_view);
        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

    }

    /**
     * Loads another page of other notes while pages remain. Example: `totalCount` 45 gives
     * `tempCount` 44/20 = 2; with 20 other notes and `page` 0 the check passes, `page` becomes
     * 20/20 = 1 and page 1 is requested. With 40 other notes `page` becomes 2, and after that 2 <
     * 2 fails. A `totalCount` of 20 or less gives 0, so nothing is loaded. Fetched notes are
     * appended; on failure only the list is redrawn.
     */
    final void loadMoreOthers() {
        int tempCount = (totalCount - 1) / 20;
        if (tempCount > 0 && page < tempCount) {
            startRefreshing();
            page = otherNotes.size() / 20;
            request(new GetOtherNoteListAction(questionId, page, 20),
                    new RequestCallback<NoteListResult>() {
                        @Override
                        public void onSuccess(NoteListResult noteListResult) {
                            if (null != noteListResult && null != noteListResult.getNoteList()) {
                                otherNotes.addAll(noteListResult.getNoteList());
                            }
                            updateList();
                        }

                        @Override
                        public void onFail(RequestError requestError) {
                            updateList();
                        }
                    });
        }
    }

    @Override
    public void onNoteClick(final Note note) {
        // The wait indicator stays up until the request returns, on success or failure.
        loadingBar.show();
        request(new ApiIntResultAction(courseId, String.valueOf(note.getUserId()), questionId),
                new RequestCallback<RequestIntResult>() {
                    @Override
                    public void onSuccess(RequestIntResult requestInt) {
                        loadingBar.hide();
                        if (null != requestInt) {
                            // The like flag is toggled and the count moved by one only when the
                            // result equals 3; any other result leaves the note unchanged but
                            // still refreshes its colours.
                            if (requestInt.getResult() == 3) {
                                if (note.isHasUserDigg()) {
                                    note.setDigCount(note.getDigCount() - 1);
                                } else {
                                    note.setDigCount(note.getDigCount() + 1);
                                }
                                note.setHasUserDigg(!note.isHasUserDigg());
                            }

                            // 更改界面上的颜色变化
                            TextView numZanNote = (TextView) recyclerView.findViewWithTag(note.getUserId());
                            if (numZanNote != null) {
                                if (note.isHasUserDigg()) {
                                    numZanNote.setBackgroundResource(R.drawable.ic_note_zan_click);
                                    numZanNote.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_has_zan));
                                } else {
                                    numZanNote.setBackgroundResource(R.drawable.ic_note_zan_normal);
                                    numZanNote.setTextColor(ThemeManager.getThemeColor(R.attr.color_note_not_zan));
                                }
                            }

                            // 更新本地缓存中保存的数据
                            WhereBuilder where = new WhereBuilder("uid",
                                    AssistModule.INSTANCE.getUserState().getUserId())
                                    .and("courseId", AssistModule.INSTANCE
                                            .getUserState().getCurrentCourseId())
                                    .and("questionId", questionId)
                                    .and("noteId", note.getNoteId())
                                    .and("userId", note.getUserId());

                            Note save = new Select()
                                    .from(Note.class)
                                    .where(where.getWhere(), where.getArgs())
                                    .executeSingle();

                            if (save != null) {
                                save.setDigCount(note.getDigCount());
                                save.setHasUserDigg(note.isHasUserDigg());
                                save.save();
                            }

                            adapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        loadingBar.hide();
                        showToast(requestError.getMessage());
                    }
                });

    }

    @Override
    public void onItemClick(int position) {
        // Only rows of view type 1 are handled. Own notes sit at positions 1 to `myNotes.size()`
        // because the own-note header occupies position 0; with 2 own notes, positions 1 and 2
        // open the edit dialog.
        if (adapter.getItemViewType(position) != 0 && 1 == adapter.getItemViewType(position)) {
            // 自己的笔记点击时
            if (position <= myNotes.size()) { // 是自己笔记
                NoteEditDialogFragment.newInstance(((Note) listItems.get(position))
                        .getContent(), courseId, questionId, false)
                        .show(getActivity().getSupportFragmentManager(), null);
            }
        }
    }

    private void startRefreshing() {
        setRefreshing(true);
    }

    // 延迟切换下拉刷新的加载状态
    private void setRefreshing(boolean refreshing) {
        // The change is posted to `refreshLayout` and applied 50 ms later by
        // `SetRefreshingRunnable`.
        refreshLayout.postDelayed(new SetRefreshingRunnable(this, refreshing), 50);
    }

    public void stopRefreshing() {
        setRefreshing(false);
    }

    @Override
    public void onRefresh() {
        // A refresh always restarts from the first page; the current lists are kept until a
        // non-empty response replaces them.
        page = 0;
        loadNotes();
    }

    @Override
    public void onClick(View v) {
        if (R.id.rl_network_connet_fail == v.getId()
                || R.id.rl_load_fail == v.getId()) {
            // Without a connection the panels stay visible and only a toast is shown.
            if (AssistUtils.isNetworkConnected(getActivity())) { // 有网络
                networkFailLayout.setVisibility(View.GONE);
                loadFailLayout.setVisibility(View.GONE);
                loadNotes();
            } else {
                showToast(getString(R.string.network_connet_fail));
            }
        }
    }

    @Override
    public void onLoginRequired() {
        // Window animations are switched off before the login dialog is shown from the child
        // fragment manager.
        if (getDialog() != null && getDialog().getWindow() != null)
            getDialog().getWindow().setWindowAnimations(0);

        AssistUtils.showLoginDialog(getChildFragmentManager());
    }

}
