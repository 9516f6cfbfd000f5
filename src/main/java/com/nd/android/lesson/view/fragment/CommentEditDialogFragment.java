/*
 * Full-screen dialog for writing a course review with a star score, or for adding a follow-up
 * comment to an existing review. A boolean argument picks which of the two panels is visible, and
 * both panels share one text box capped at 500 characters. Publishing formats the text, checks
 * that it is not empty and that the network is up, then sends CommentEvaluateRequest or
 * AdditionalEvaluateRequest. On success it posts UPDATE_EVALUATE_DATA on the EventBus and closes.
 * On failure it closes and shows the error. The cancel buttons and taps on the outside view just
 * close the dialog.
 */
package com.nd.android.lesson.view.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.CourseEvaluate;
import com.nd.android.lesson.request.AdditionalEvaluateRequest;
import com.nd.android.lesson.request.CommentEvaluateRequest;
import com.nd.android.lesson.util.CommentTextUtil;
import com.nd.android.lesson.view.widget.StarScoreView;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;

public class CommentEditDialogFragment extends AssistDialogFragment  implements View.OnClickListener {

    /**
     * Shown while a request is in flight and hidden again in both request callbacks.
     */
    ProgressBarCircularIndeterminate loadingBar;
    TextView cancelView;
    StarScoreView scoreView;
    TextView publishView;
    RelativeLayout courseEvaluateLayout;

    TextView additionalCancelView;
    TextView additionalPublishView;
    TextView limitCountView;
    RelativeLayout additionalEvaluateLayout;

    EditText contentEdit;
    RelativeLayout commentLayout;
    private View outsideView;

    /**
     * Both ids are read from the bundle in onBaseCreate. courseId is sent with a new review and
     * evaluateId with an additional comment.
     */
    private int courseId;
    private int evaluateId;

    //限制500个字符
    private final int maxLength = 500;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_course_comment_edit;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is created, which is why the full-screen
        // transparent theme is applied in onCreate.
        setStyle(0, R.style.transparent_full_screen);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Resizes the window for the soft keyboard and asks for the keyboard to show as the dialog
        // opens, so the text box stays in view.
        getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {

        // Saved state is used instead of the arguments only when it holds the keys. Missing keys
        // read as 0 or false, and false shows the additional-comment panel.
        Bundle bundle = savedInstanceState;
        if (null == bundle || !bundle.containsKey("COURSE_ID")) {
            bundle = getArguments();
        }


        // Views are looked up and listeners attached before the bundle is read, so the panel
        // choice below acts on views that are already bound.
        findViews();
        setListeners();
        courseId = bundle.getInt("COURSE_ID");
        evaluateId = bundle.getInt("EVALUATE_ID");
        if (bundle.getBoolean("IS_COMMENT_EDIT")) {
            courseEvaluateLayout.setVisibility(View.VISIBLE);
            additionalEvaluateLayout.setVisibility(View.GONE);
        } else {
            courseEvaluateLayout.setVisibility(View.GONE);
            additionalEvaluateLayout.setVisibility(View.VISIBLE);
        }

        //界面触摸监听
        courseEvaluateLayout.setOnTouchListener(new CommentEditTouchListener(this));
        additionalEvaluateLayout.setOnTouchListener(new CommentEditBlockTouchListener(this));
    }

    private void setListeners(){
        cancelView.setOnClickListener(this);
        publishView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
        additionalCancelView.setOnClickListener(this);
        additionalPublishView.setOnClickListener(this);
        outsideView.setOnClickListener(this);

        contentEdit.addTextChangedListener(new CommentTextWatcher(this));
    }

    private void findViews() {
        // Every lookup goes through getView(), so this only works once the fragment's view exists.
        loadingBar = (ProgressBarCircularIndeterminate) getView().findViewById(R.id.pb_loading);
        cancelView = (TextView) getView().findViewById(R.id.tv_cancle);
        scoreView = (StarScoreView) getView().findViewById(R.id.bsv_score);
        publishView = (TextView) getView().findViewById(R.id.tv_publish);
        courseEvaluateLayout = (RelativeLayout) getView().findViewById(R.id.rl_course_evaluate);
        additionalCancelView = (TextView) getView().findViewById(R.id.tv_additional_cancle);
        additionalPublishView = (TextView) getView().findViewById(R.id.tv_additonal_publish);
        limitCountView = (TextView) getView().findViewById(R.id.tv_limit_count);
        additionalEvaluateLayout = (RelativeLayout) getView().findViewById(R.id.rl_additonal_evaluate);
        contentEdit = (EditText) getView().findViewById(R.id.et_course_evaluate);
        // The length filter truncates typed or pasted text so the box never holds more than
        // maxLength characters.
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        contentEdit.setFilters(filters);
        commentLayout = (RelativeLayout) getView().findViewById(R.id.rl_comment);
        outsideView = getView().findViewById(R.id.view_out_side);
    }

    @Override
    protected int getWindowAnimations() {
        return 0;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Both cancel buttons and the outside view close the dialog without sending anything.
        if (R.id.tv_cancle == id
                || R.id.tv_additional_cancle == id
                || R.id.view_out_side == id) {
            dismiss();
        } else if (R.id.tv_publish == id) {
            // The score comes from the star view, and the text passes through CommentTextUtil
            // before it is checked. Only the review panel sends a score.
            submitComment(scoreView.getScore(),
                    CommentTextUtil.formatText(contentEdit.getText().toString()));
        } else if (R.id.tv_additonal_publish == id) {
            // An additional comment is tied to the existing review through evaluateId and sends no
            // score.
            submitAdditionalComment(evaluateId, CommentTextUtil.formatText(contentEdit.getText().toString()));
        }
    }

    private void submitComment(int score, String content) {
        // The empty check applies to the formatted text, so input that formatting turns into an
        // empty string is rejected as well.
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.evaluate_wrong_input));
            return;
        } else if (!AssistUtils.isNetworkConnected(getActivity())) {
            showToast(getString(R.string.no_net_please_check_setting));
            return;
        }

        // Validation failures return before this point, so they start neither the spinner nor a
        // request.
        loadingBar.show();
        request(new CommentEvaluateRequest(courseId, score, content),
                new RequestCallback<CourseEvaluate>() {
                    @Override
                    public void onSuccess(CourseEvaluate responseBody) {
                        loadingBar.hide();
                        Toast.makeText(getActivity(), getActivity().getResources()
                                .getString(R.string.course_evaluate_release_success), Toast.LENGTH_SHORT)
                                .show();
                        // Posting UPDATE_EVALUATE_DATA lets subscribers of that EventBus event
                        // react to the new review.
                        EventBus.post("UPDATE_EVALUATE_DATA");
                        dismiss();
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        // A failed review submission shows the request's error message, like the
                        // additional-comment path.
                        loadingBar.hide();
                        dismiss();
                        showToast(requestError.getMessage());
                    }

                });
    }

    /**
     * Follows the same steps as submitComment, but sends the review id instead of a course id and
     * a score.
     */
    private void submitAdditionalComment(int evaluateId, String content) {
        if (TextUtils.isEmpty(content)) {
            showToast(getString(R.string.evaluate_wrong_input));
            return;
        } else if (!AssistUtils.isNetworkConnected(getActivity())) {
            showToast(getString(R.string.no_net_please_check_setting));
            return;
        }

        loadingBar.show();
        request(new AdditionalEvaluateRequest(evaluateId, content),
                new RequestCallback<CourseEvaluate>() {
                    @Override
                    public void onSuccess(CourseEvaluate responseBody) {
                        loadingBar.hide();
                        Toast.makeText(getActivity(), getActivity().getResources().getString(R.string.additional_course_evaluate_release_success), Toast.LENGTH_SHORT).show();
                        // Posts the same event as a new review, so subscribers cannot tell the two
                        // cases apart from the event alone.
                        EventBus.post("UPDATE_EVALUATE_DATA");
                        dismiss();
                    }

                    @Override
                    public void onFail(RequestError requestError) {
                        loadingBar.hide();
                        dismiss();
                        // The request's error message is shown after dismiss() has run.
                        showToast(requestError.getMessage());
                    }

                });
    }


}
