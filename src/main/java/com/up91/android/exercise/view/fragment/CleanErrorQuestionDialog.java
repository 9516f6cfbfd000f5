/*
 * Full-screen dialog that pages through a list of question ids taken from its arguments, with one
 * CleanErrorQuestionFragment per page supplied by QuestionPagerAdapter. loadArguments must succeed
 * before bindViews runs. bindViews inflates the error-question header, wires the header buttons
 * and the touch and page listeners, and draws the favourite icon for the question at currentIndex
 * from the local database. showPopupWindow opens either a menu or a collection-level list beside
 * an anchor view. Choosing a level goes through onItemClick to saveCollectResult or
 * cancelCollection, which persist currentQuestion and redraw the icon on success. Dismissing the
 * dialog posts SHOW_BRUSH_QUESTION_RESULT_DIALOG.
 */
package com.up91.android.exercise.view.fragment;

import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.IdListCheckAction;
import com.up91.android.exercise.action.SaveCollectResultAction;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.adapter.CollectionLevelAdapter;
import com.up91.android.exercise.view.adapter.MoreItemAdapter;
import com.up91.android.exercise.view.adapter.QuestionPagerAdapter;
import com.up91.android.exercise.view.exercise.BaseExercise;
import com.up91.android.exercise.view.exercise.ComQuestionExercise;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CleanErrorQuestionDialog extends AssistDialogFragment implements AdapterView.OnItemClickListener {

    ProgressBarCircularIndeterminate loadingProgress;
    private ViewStub headerStub;
    protected BaseExercise exercise;
    /**
     * Ids from the arguments; loadArguments guarantees at least one, and refreshFavouriteIcon
     * reads the entry at currentIndex.
     */
    protected List<Integer> questionIds;

    ViewPager exercisePager;
    private QuestionPagerAdapter pagerAdapter;

    private ImageButton backButton;
    private ImageButton favouriteButton;
    private ImageButton answerCardButton;
    private ImageButton discussButton;
    private ImageButton wrongAlarmButton;

    private ListView collectListView;

    private ListView moreListView;
    private MoreItemAdapter moreAdapter;
    private List<String> moreItems;
    private List<String> favoriteCategoryItems;
    private CollectionLevelAdapter collectAdapter;

    private View loadingView;
    PopupWindow popupWindow;

    /**
     * Local row for the question at currentIndex, or null when none matches; onItemClick,
     * saveCollectResult and cancelCollection all act on it.
     */
    Question currentQuestion;
    int currentIndex;


    /**
     * The list is stored under QUESTION_IDS, the key loadArguments reads; a null or empty list
     * makes the dialog dismiss itself.
     */
    public static CleanErrorQuestionDialog newInstance(ArrayList<Integer> ids) {
        CleanErrorQuestionDialog dlg = new CleanErrorQuestionDialog();
        Bundle args = new Bundle();
        args.putSerializable("QUESTION_IDS", ids);
        dlg.setArguments(args);
        return dlg;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise;
    }

    /**
     * Clearing the click listener stops the hidden loading view from reacting to taps.
     */
    private void showExercise() {
        exercisePager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // bindViews needs questionIds and exercise, which only a successful loadArguments sets.
        if (!loadArguments()) {
            dismiss();
        } else {
            bindViews();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL; the theme supplies the transparent full-screen
        // look.
        setStyle(0, R.style.Transparent_full_screen);
    }

    // 加载空间
    private void bindViews() {
        loadingProgress = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_load_more);
        loadingView = getView().findViewById(R.id.exercise_loading);
        headerStub = (ViewStub) getView().findViewById(R.id.vs_header);
        exercisePager = (ViewPager) getView().findViewById(R.id.vp_exercise);

        // The layout must be set before inflate, and the header buttons looked up next exist only
        // after inflate has replaced the stub.
        headerStub.setLayoutResource(R.layout.viewstub_error_question_exercise);
        headerStub.inflate();

        discussButton = (ImageButton) getView().findViewById(R.id.ib_discuss);
        wrongAlarmButton = (ImageButton) getView().findViewById(R.id.ib_wrong_alarm);
        backButton = (ImageButton) getView().findViewById(R.id.ib_back);
        answerCardButton = (ImageButton) getView().findViewById(R.id.ib_answer_card);
        favouriteButton = (ImageButton) getView().findViewById(R.id.ib_favourite);

        backButton.setOnClickListener(clickListener);

        exercisePager.setOnTouchListener(touchListener);
        exercisePager.setOnPageChangeListener(pageChangeListener);

        exercisePager.setVisibility(View.VISIBLE);
        showExercise();
        bindActionButtons(clickListener);

        // currentIndex is still 0 here, so the first icon reflects the first id in questionIds.
        refreshFavouriteIcon();

        // An existing adapter is only told its data changed; a new one gets a
        // CleanErrorQuestionFragment as the page template, the ids and the exercise's show policy.
        if (pagerAdapter == null) {
            pagerAdapter = new QuestionPagerAdapter(getActivity(), getChildFragmentManager(), new CleanErrorQuestionFragment(), questionIds, exercise.getShowPolity());
            exercisePager.setAdapter(pagerAdapter);
        } else {
            pagerAdapter.notifyDataSetChanged();
        }


    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Tells listeners to bring the brush result dialog back once this dialog goes away.
        EventBus.post("SHOW_BRUSH_QUESTION_RESULT_DIALOG");
    }

    /**
     * <p>Description：绑定习题操作按钮<／p>
     *
     * @param listener
     */
    private void bindActionButtons(View.OnClickListener listener) {
        // The answer card is hidden, and both icons are resolved from theme attributes so they
        // follow the active theme.
        answerCardButton.setVisibility(View.GONE);
        discussButton.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.discuss_bg));
        wrongAlarmButton.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.bg_report_error_selector));
        discussButton.setOnClickListener(listener);
        wrongAlarmButton.setOnClickListener(listener);
        backButton.setOnClickListener(listener);
        favouriteButton.setOnClickListener(listener);
    }

    private View.OnClickListener clickListener = new CleanErrorQuestionClickListener(this);

    /**
     * Acts as a toggle: if a popup is showing, it is dismissed and nothing new opens; otherwise
     * the given layout is inflated and shown, and the two known layouts get their lists wired.
     */
    void showPopupWindow(View anchor, int layoutId) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            View v = View.inflate(getActivity(), layoutId, null);
            popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);
            // A transparent background drawable is set together with outside-touchable so that
            // taps outside the popup can dismiss it.
            popupWindow.setBackgroundDrawable(new ColorDrawable(0));
            popupWindow.setAnimationStyle(R.style.CollectPopRightAnim);
            int location[] = new int[2];
            anchor.getLocationInWindow(location);
            int popWidth = DensityUtils.dpToPx(getActivity(), 130.0F);
            int popHeight = DensityUtils.dpToPx(getActivity(), 49.0F);
            // The popup's top-left corner sits 130 dp left of and 49 dp below the anchor's window
            // position; an anchor at (900, 60) on a density-2 screen gives (900 - 260, 60 + 98) =
            // (640, 158).
            popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0] - popWidth, location[1] + popHeight);
            popupWindow.update();
            if (R.layout.popupwindow_question_more == layoutId) {
                moreListView = (ListView) v.findViewById(R.id.lv_question_more);
                moreListView.setOnItemClickListener(this);
                // Item lists and adapters are built on first use and reused by later popups.
                if (null == moreItems) {
                    moreItems = Arrays.asList(getResources().getStringArray(R.array.question_more));
                }
                if (moreAdapter == null) {
                    moreAdapter = new MoreItemAdapter(getActivity(), moreItems);
                }
                moreListView.setAdapter(moreAdapter);
                // This replaces the listener set a few lines earlier, so taps in the more list
                // reach CleanErrorQuestionItemClickListener, not onItemClick.
                moreListView.setOnItemClickListener(new CleanErrorQuestionItemClickListener(this));
            } else if (R.layout.popupwindow_favourite_category == layoutId) {
                collectListView = (ListView) v.findViewById(R.id.lv_collection);
                collectListView.setOnItemClickListener(this);
                if (null == favoriteCategoryItems) {
                    favoriteCategoryItems = Arrays.asList(getResources().getStringArray(R.array.question_collect));
                }
                if (collectAdapter == null) {
                    collectAdapter = new CollectionLevelAdapter(getActivity(), favoriteCategoryItems);
                }
                if (null != currentQuestion) {
                    // Marks the question's current collection level as selected before the list is
                    // shown.
                    collectAdapter.setSelectedPosition(currentQuestion.getCollectResult());
                }
                collectListView.setAdapter(collectAdapter);
            }
        }
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromRight;
    }

    private boolean loadArguments() {
        Bundle args = getArguments();
        if (args != null) {
            // Unchecked cast of the serialized list; only a non-null, non-empty list counts as
            // success and creates the exercise.
            questionIds = (List<Integer>) args.getSerializable("QUESTION_IDS");
            if (questionIds != null && questionIds.size() > 0) {
                exercise = new ComQuestionExercise();
                return true;
            }
        }
        return false;
    }

    final void refreshFavouriteIcon() {
        // Matches rows by the signed-in user id, the id at currentIndex and the collect flag;
        // executeSingle yields one row or null.
        final WhereBuilder whereModel = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId())
                .and("questionId", questionIds.get(currentIndex).intValue()).and("isCollectType", true);
        currentQuestion = new Select()
                .from(Question.class)
                .where(whereModel.getWhere(), whereModel.getArgs())
                .executeSingle();
        // When no row is found, the icon is left as it was. Codes map as follows: below 0 to the
        // cancelled icon, 0 to the plain favourite icon, 1 yellow, 2 red, 3 green; any code above
        // 3 changes nothing.
        if (currentQuestion != null) {
            int collectCode = currentQuestion.getCollectResult();
            if (collectCode < 0) {
                favouriteButton.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_cancel_collection));
            } else if (collectCode == 0) {
                favouriteButton.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_favourite_n));
            } else if (1 == collectCode) {
                favouriteButton.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_favourite_yellow));
            } else if (2 == collectCode) {
                favouriteButton.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_favourite_red));
            } else if (3 == collectCode) {
                favouriteButton.setImageResource(ThemeManager.getThemeAttrResourceId(R.attr.ic_favourite_green));
            }
        }
    }

    /**
     * A null result is ignored. currentQuestion already carries the new level in memory; only the
     * success path saves it and redraws the icon, while a failure just hides the spinner and shows
     * the error message.
     */
    void saveCollectResult(SaveCollectResult result, final boolean isShowToast) {
        if (result != null) {
            loadingProgress.show();
            request(new SaveCollectResultAction(result), new RequestCallback<None>() {
                @Override
                public void onSuccess(None v) {
                    loadingProgress.hide();
                    if (isShowToast) {
                        showToast(getResources().getString(R.string.collection_success));
                    }
                    currentQuestion.save();
                    refreshFavouriteIcon();
                }

                @Override
                public void onFail(RequestCallback.RequestError error) {
                    loadingProgress.hide();
                    showToast(error.getMessage());
                }
            });
        }
    }

    // 全局的用户滑动事件
    float lastX = -1;
    boolean isDragging;

    /**
     * Touch and page listeners are built at construction with this dialog, so they exist when
     * bindViews attaches them.
     */
    View.OnTouchListener touchListener = new CleanErrorQuestionTouchListener(this);

    private ViewPager.OnPageChangeListener pageChangeListener = new CleanErrorQuestionPageListener(this);

    float swipeStartX;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (null != popupWindow && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        // Without a local row for the current question there is nothing to update.
        if (null == currentQuestion) {
            return;
        }
        SaveCollectResult result = new SaveCollectResult();
        // Tapping the level already set does nothing. The last entry cancels the collection, and
        // any other position becomes the new level and is saved without a toast. With four entries
        // and current level 1, tapping 1 is ignored, tapping 2 saves level 2 and tapping 3
        // cancels.
        if (position != currentQuestion.getCollectResult()) {
            if (position == favoriteCategoryItems.size() - 1) {
                cancelCollection(currentQuestion.getQuestionId());
            } else {
                currentQuestion.setCollectResult(position);
                result.setQuestionId(currentQuestion.getQuestionId() + "");
                result.setResult(currentQuestion.getCollectResult() + "");
                saveCollectResult(result, false);
            }
        }
    }

    /**
     * Sends the single id through IdListCheckAction. Only a true reply sets the level to -1, saves
     * the row and redraws, which shows the cancelled icon; a false reply only hides the spinner.
     */
    private void cancelCollection(int questionId) {
        loadingProgress.show();
        ArrayList<Integer> list = new ArrayList<Integer>();
        list.add(questionId);
        request(new IdListCheckAction(list), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                loadingProgress.hide();
                if (value) {
                    showToast(getResources().getString(R.string.cancel_collection));
                    currentQuestion.setCollectResult(-1);
                    currentQuestion.save();
                    refreshFavouriteIcon();
                }
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                loadingProgress.hide();
                showToast(error.getMessage());
            }
        });
    }
}
