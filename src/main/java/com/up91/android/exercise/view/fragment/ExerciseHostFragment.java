package com.up91.android.exercise.view.fragment;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.activeandroid.query.Select;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.bus.ann.ReceiveEvents;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.hy.android.hermes.assist.util.DensityUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.db.query.WhereBuilder;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.AdResDealAction;
import com.up91.android.exercise.action.AdvertisementAction;
import com.up91.android.exercise.action.IdListCheckAction;
import com.up91.android.exercise.action.SaveCollectResultAction;
import com.up91.android.exercise.service.model.SaveCollectResult;
import com.up91.android.exercise.service.model.ad.AdResDealResult;
import com.up91.android.exercise.service.model.question.Question;
import com.up91.android.exercise.view.adapter.CollectionLevelAdapter;
import com.up91.android.exercise.view.adapter.MoreItemAdapter;
import com.up91.android.exercise.view.exercise.BaseExercise;
import com.up91.android.exercise.view.widget.CustomViewPager;
import com.up91.android.exercise.view.widget.TimerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Page that holds an exercise: a header (back, favourite, notes, more, answer card, a clock), a
 * pager of question pages, and a loading view. It keeps the favourite category of the current
 * question (its collect-type row), the header's popup menus, the banner ads the question pages
 * show, and the clock, which dialogs pause ("PAUSE_TIMER") and resume ("UPDATE_HEADER_TIMER").
 * A question page moves the pager with "QUESTION_CHANGE_POSITION" (1-based), and the back key
 * arrives as "KEYCODE_BACK".
 */
public abstract class ExerciseHostFragment extends AssistFragment implements AdapterView.OnItemClickListener {

    /**
     * 题目页的广告: the app's own banner, else the third-party one; shared by all question pages.
     */
    static Advertisement advertisement;
    static AdResDealResult adResult;

    protected BaseExercise exercise;
    protected List<Integer> questionIds = new ArrayList<>();
    protected int currentPosition;

    protected CustomViewPager viewPager;
    protected TimerView timer;
    protected ProgressBarCircularIndeterminate loader;
    protected View loadingView;
    protected View headerView;
    protected TextView titleView;
    protected ImageButton favouriteButton;

    /**
     * The collect-type row of the current question, null until it is cached.
     */
    Question currentQuestion;
    PopupWindow popupWindow;
    AdapterView.OnItemClickListener moreMenuListener;
    private List<String> collectItems;

    boolean isSwipeLeft;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_exercise;
    }

    protected abstract void doBack();

    protected abstract void showAnswerCard();

    /**
     * Finds the pager, the loading view and the header, whose buttons go to clickListener.
     */
    protected void bindViews(View.OnClickListener clickListener) {
        loader = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_load_more);
        loadingView = getView().findViewById(R.id.exercise_loading);
        viewPager = (CustomViewPager) getView().findViewById(R.id.vp_exercise);
        ViewStub headerStub = (ViewStub) getView().findViewById(R.id.vs_header);
        headerStub.setLayoutResource(R.layout.layout_exercise_header);
        headerView = headerStub.inflate();
        titleView = (TextView) headerView.findViewById(R.id.tv_exercise_title);
        timer = (TimerView) headerView.findViewById(R.id.tv_header_timer);
        favouriteButton = (ImageButton) headerView.findViewById(R.id.ib_favourite);
        int[] buttons = {R.id.ib_back, R.id.ib_favourite, R.id.ib_discuss, R.id.ib_wrong_alarm,
                R.id.ib_answer_card, R.id.tv_commit_exercise};
        for (int id : buttons) {
            headerView.findViewById(id).setOnClickListener(clickListener);
        }
    }

    protected void showLoading() {
        viewPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.setOnClickListener(null);
        loadingView.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.iv_fail).setVisibility(View.GONE);
        loadingView.findViewById(R.id.tv_loading_tip).setVisibility(View.GONE);
        ((TextView) loadingView.findViewById(R.id.tv_loading_content)).setText(R.string.loading);
    }

    protected void showContent() {
        viewPager.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        loadingView.setOnClickListener(null);
    }

    /**
     * 显示加载错误: no network or a failed load; a tap on the view runs listener (when given).
     */
    protected void showErrorState(boolean isNoNetwork, View.OnClickListener listener) {
        viewPager.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        loadingView.findViewById(R.id.pb_loading).setVisibility(View.GONE);
        ImageView failImage = (ImageView) loadingView.findViewById(R.id.iv_fail);
        TextView tipView = (TextView) loadingView.findViewById(R.id.tv_loading_tip);
        TextView contentView = (TextView) loadingView.findViewById(R.id.tv_loading_content);
        failImage.setVisibility(View.VISIBLE);
        tipView.setVisibility(View.VISIBLE);
        if (isNoNetwork) {
            failImage.setImageResource(R.drawable.no_network);
            contentView.setText(R.string.no_network);
            tipView.setText(R.string.no_network_tip);
        } else {
            failImage.setImageResource(R.drawable.data_empty);
            contentView.setText(R.string.fail_load_data);
            tipView.setText(R.string.fail_load_data_tip);
        }
        loadingView.setOnClickListener(listener);
    }

    public void showMessage(String message) {
        showToast(message);
    }

    @ReceiveEvents(name = "KEYCODE_BACK")
    private void onBackKey() {
        doBack();
    }

    /**
     * The value is the 1-based number of the page to show: the answer card posts its item, and a
     * page that saved its answer posts the number after its own.
     */
    @ReceiveEvents(name = "QUESTION_CHANGE_POSITION")
    private void onChangePosition(Integer number) {
        if (number != null && number > 0 && number <= questionIds.size()) {
            viewPager.setCurrentItem(number - 1);
        }
        onAnswerSaved();
    }

    /**
     * Called after a question page saved an answer.
     */
    protected void onAnswerSaved() {
    }

    @ReceiveEvents(name = "PAUSE_TIMER")
    final void stopTimer() {
        if (timer != null && timer.isRunning()) {
            timer.pause();
        }
    }

    /**
     * Restarts a paused clock from what it shows: the time left of a countdown, or the time spent.
     */
    @ReceiveEvents(name = "UPDATE_HEADER_TIMER")
    final void setTvHeaderTimer() {
        if (timer != null && timer.getStatus() == TimerView.TimerState.PAUSE) {
            timer.start(timer.getRemainSecond() * 1000);
        }
    }

    /**
     * 刷新收藏图标: reads the collect-type row of the question at currentPosition.
     */
    @ReceiveEvents(name = "UPDATE_COLLECTION")
    final void setFavouriteBg() {
        if (questionIds == null || currentPosition >= questionIds.size() || favouriteButton == null) {
            return;
        }
        WhereBuilder where = new WhereBuilder("uid", AssistModule.INSTANCE.getUserState().getUserId())
                .and("questionId", questionIds.get(currentPosition)).and("isCollectType", true);
        currentQuestion = new Select().from(Question.class)
                .where(where.getWhere(), where.getArgs()).executeSingle();
        int collectCode = currentQuestion != null ? currentQuestion.getCollectResult() : -1;
        // No category (-1) shows the plain icon; 0 to 3 each have one.
        int[] icons = {R.attr.ic_favourite_n, R.attr.ic_favourite_yellow, R.attr.ic_favourite_red,
                R.attr.ic_favourite_green};
        int icon = collectCode < 0 ? R.attr.ic_cancel_collection : icons[Math.min(collectCode, 3)];
        favouriteButton.setImageResource(ThemeManager.getThemeAttrResourceId(icon));
    }

    /**
     * A toggle: closes the popup that is showing, else opens the popup of layoutId (the more menu
     * or the favourite categories) 130dp left of and 49dp below the anchor.
     */
    final void showPopupMenu(View anchor, int layoutId) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        }
        View v = View.inflate(getActivity(), layoutId, null);
        popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setAnimationStyle(R.style.CollectPopRightAnim);
        int[] location = new int[2];
        anchor.getLocationInWindow(location);
        popupWindow.showAtLocation(anchor, Gravity.NO_GRAVITY,
                location[0] - DensityUtils.dpToPx(getActivity(), 130.0F),
                location[1] + DensityUtils.dpToPx(getActivity(), 49.0F));
        if (layoutId == R.layout.popupwindow_question_more) {
            ListView moreList = (ListView) v.findViewById(R.id.lv_question_more);
            moreList.setAdapter(new MoreItemAdapter(getActivity(),
                    Arrays.asList(getResources().getStringArray(R.array.question_more))));
            moreList.setOnItemClickListener(moreMenuListener);
        } else if (layoutId == R.layout.popupwindow_favourite_category) {
            ListView collectList = (ListView) v.findViewById(R.id.lv_collection);
            collectItems = Arrays.asList(getResources().getStringArray(R.array.question_collect));
            CollectionLevelAdapter collectAdapter = new CollectionLevelAdapter(getActivity(), collectItems);
            if (currentQuestion != null) {
                collectAdapter.setSelectedPosition(currentQuestion.getCollectResult());
            }
            collectList.setAdapter(collectAdapter);
            collectList.setOnItemClickListener(this);
        }
    }

    /**
     * A favourite category was picked: the last row cancels the collection, any other becomes the
     * question's category. Picking the current one does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        if (currentQuestion == null || position == currentQuestion.getCollectResult()) {
            return;
        }
        if (position == collectItems.size() - 1) {
            cancelCollection(currentQuestion.getQuestionId());
        } else {
            currentQuestion.setCollectResult(position);
            SaveCollectResult result = new SaveCollectResult();
            result.setQuestionId("" + currentQuestion.getQuestionId());
            result.setResult("" + position);
            saveCollectResult(result, false);
        }
    }

    final void saveCollectResult(SaveCollectResult result, final boolean isShowToast) {
        loader.show();
        request(new SaveCollectResultAction(result), new RequestCallback<None>() {
            @Override
            public void onSuccess(None none) {
                loader.hide();
                if (isShowToast) {
                    showToast(getString(R.string.collection_success));
                }
                if (currentQuestion != null) {
                    currentQuestion.save();
                }
                setFavouriteBg();
            }

            @Override
            public void onFail(RequestError error) {
                loader.hide();
                showToast(error.getMessage());
            }
        });
    }

    private void cancelCollection(int questionId) {
        loader.show();
        ArrayList<Integer> ids = new ArrayList<>();
        ids.add(questionId);
        request(new IdListCheckAction(ids), new RequestCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean removed) {
                loader.hide();
                if (removed != null && removed) {
                    showToast(getString(R.string.cancel_collection));
                    currentQuestion.setCollectResult(-1);
                    currentQuestion.save();
                    setFavouriteBg();
                }
            }

            @Override
            public void onFail(RequestError error) {
                loader.hide();
                showToast(error.getMessage());
            }
        });
    }

    /**
     * 加载题目页广告: the app's own banner (images loaded first), else a third-party one. The
     * question pages show it on "UPDATE_QUESTION_AD".
     */
    protected void loadAdvertisement() {
        request(new AdvertisementAction(6, 0, 10, true, 6), new RequestCallback<Advertisement>() {
            @Override
            public void onSuccess(Advertisement ad) {
                if (ad != null && ad.getItems() != null && ad.getItems().size() > 0) {
                    ad.setiLoadAdListener(newAdLoadListener());
                } else {
                    loadThirdPartyAd();
                }
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    /**
     * Keeps the loaded banner for the question pages.
     */
    protected abstract com.nd.hy.android.hermes.assist.listener.AdLoadListener newAdLoadListener();

    private void loadThirdPartyAd() {
        request(new AdResDealAction(), new RequestCallback<AdResDealResult>() {
            @Override
            public void onSuccess(AdResDealResult result) {
                adResult = result;
                EventBus.post("UPDATE_QUESTION_AD");
            }

            @Override
            public void onFail(RequestError error) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.pause();
        }
    }
}
