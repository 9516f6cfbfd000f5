/*
 * Satisfaction rating screen with five score options, three consultation-status buttons, a
 * free-text input and cancel and confirm buttons. onCreate runs initViews, which looks up every
 * view, paints the default selection (score 5, status 30) and then binds a separate listener class
 * to each option, each built with this activity. The update methods are package-private, so those
 * same-package listener classes can call them. Each update call repaints every item in its group:
 * exactly one item is highlighted when the value is in range, and none otherwise.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chat.sdk.R;

public class ValuationActivity extends Activity
{
    /**
     * Icon and label pairs for the five scores: vgood is 5, good 4, ordinary 3, displeasure 2 and
     * ungood 1, as updateRatingItems tests them.
     */
    ImageView vgoodIcon, goodIcon, ordinaryIcon, displeasureIcon, ungoodIcon;
    TextView vgoodLabel, goodLabel, ordinaryLabel, displeasureLabel, ungoodLabel;
    /**
     * Status buttons for codes 30, 10 and 20 respectively.
     */
    TextView solvedButton, unsolvedButton, solvingButton;
    TextView cancelButton, confirmButton;
    /**
     * Tappable rows wrapping each score option. rootLayout is the outer layout that receives the
     * touch listener.
     */
    RelativeLayout vgoodLayout, goodLayout, ordinaryLayout, displeasureLayout, ungoodLayout, rootLayout;
    EditText supportInput;
    /**
     * Current selection, defaulting to score 5 and status 30. initViews paints these defaults
     * before any listener is bound.
     */
    int currentScore = 5, statusCode = 30;
    /**
     * Looked up in initViews; null before that.
     */
    InputMethodManager inputMethodManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xn_activity_valuationpage);

        initViews();
    }

    // / <summary>
    // / 初始化视图
    // / </summary>
    private void initViews()
    {
        vgoodIcon = (ImageView) this.findViewById(R.id.item_vgood);
        vgoodLabel = (TextView) this.findViewById(R.id.sdk_item_vgood);

        goodIcon = (ImageView) this.findViewById(R.id.item_good);
        goodLabel = (TextView) this.findViewById(R.id.sdk_item_good);

        ordinaryIcon = (ImageView) this.findViewById(R.id.item_ordinary);
        ordinaryLabel = (TextView) this.findViewById(R.id.sdk_item_ordinary);

        displeasureIcon = (ImageView) this.findViewById(R.id.item_displeasure);
        displeasureLabel = (TextView) this.findViewById(R.id.sdk_item_displeasure);

        ungoodIcon = (ImageView) this.findViewById(R.id.item_ungood);
        ungoodLabel = (TextView) this.findViewById(R.id.sdk_item_ungood);

        cancelButton = (TextView) this.findViewById(R.id.sdk_cancel);
        confirmButton = (TextView) this.findViewById(R.id.sdk_define);

        vgoodLayout = (RelativeLayout) this.findViewById(R.id.re_vgood);
        goodLayout = (RelativeLayout) this.findViewById(R.id.re_good);
        ordinaryLayout = (RelativeLayout) this.findViewById(R.id.re_ordinary);
        displeasureLayout = (RelativeLayout) this.findViewById(R.id.re_displeasure);
        ungoodLayout = (RelativeLayout) this.findViewById(R.id.re_ungood);
        rootLayout = (RelativeLayout) this.findViewById(R.id.rl_valu);

        supportInput = (EditText) this.findViewById(R.id.sdk_support);

        solvedButton = (TextView) this.findViewById(R.id.solved);
        unsolvedButton = (TextView) this.findViewById(R.id.unsolved);
        solvingButton = (TextView) this.findViewById(R.id.solving);

        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        // 单击事件
        rootLayout.setOnTouchListener(new ValuationTouchListener(ValuationActivity.this));

        // The defaults are painted only after every view lookup, because both update methods
        // dereference the views without null checks. Moving these calls above the findViewById
        // calls would throw NullPointerException.
        updateRatingItems(currentScore);
        this.updateStatusButtons(statusCode);

        bindListeners();
    }

    // / <summary>
    // / 绑定监听事件
    // / </summary>
    private void bindListeners()
    {
        // 1. 处理评价单击事件
        vgoodLayout.setOnClickListener(new ValuationScore5ClickListener(this));
        goodLayout.setOnClickListener(new ValuationScore4ClickListener(this));
        ordinaryLayout.setOnClickListener(new ValuationScore3ClickListener(this));
        displeasureLayout.setOnClickListener(new ValuationScore2ClickListener(this));
        ungoodLayout.setOnClickListener(new ValuationScore1ClickListener(this));

        // 2. 处理咨询单击事件
        solvedButton.setOnClickListener(new ValuationSolvedClickListener(this));
        unsolvedButton.setOnClickListener(new ValuationUnsolvedClickListener(this));
        solvingButton.setOnClickListener(new ValuationSolvingClickListener(this));

        // 3. 取消/确定
        cancelButton.setOnClickListener(new ValuationCloseClickListener(this));
        confirmButton.setOnClickListener(new ValuationSubmitClickListener(this));
    }

    // / <summary>
    // / 更新咨询状态按钮
    // / </summary>
    // / <param name="type"></param>
    final void updateStatusButtons(int type)
    {
        // 30、10、20 分别为 已解决、未解决、进行中

        // 已解决
        if (type == 30)
        {
            // Selected look is the valuation background with white text; the else branch gives the
            // unselected valuation2 background with black text.
            solvedButton.setBackgroundResource(R.drawable.valuation);
            solvedButton.setTextColor(getResources().getColor(R.color.xn_white));
        }
        else
        {
            solvedButton.setBackgroundResource(R.drawable.valuation2);
            solvedButton.setTextColor(getResources().getColor(R.color.xn_black));
        }

        // 未解决
        if (type == 10)
        {
            // Each button is tested on its own rather than with else-if, so all three are
            // repainted on every call. Example: type 10 makes unsolved white on valuation and
            // resets solved and solving to black on valuation2.
            unsolvedButton.setBackgroundResource(R.drawable.valuation);
            unsolvedButton.setTextColor(getResources().getColor(R.color.xn_white));
        }
        else
        {
            unsolvedButton.setBackgroundResource(R.drawable.valuation2);
            unsolvedButton.setTextColor(getResources().getColor(R.color.xn_black));
        }

        // 进行中
        if (type == 20)
        {
            // Any type other than 30, 10 or 20, e.g. 0, leaves all three buttons in the unselected
            // style.
            solvingButton.setBackgroundResource(R.drawable.valuation);
            solvingButton.setTextColor(getResources().getColor(R.color.xn_white));
        }
        else
        {
            solvingButton.setBackgroundResource(R.drawable.valuation2);
            solvingButton.setTextColor(getResources().getColor(R.color.xn_black));
        }
    }

    // / <summary>
    // / 更新评价选项
    // / </summary>
    // / <param name="type"></param>
    final void updateRatingItems(int type)
    {
        // 1. 很棒
        if (type == 5)
        {
            // A selected score gets the sdk_pj_item_select icon and the xn_sdk_head_bg label
            // colour. Unselected scores get sdk_pj_item_un and gray.
            vgoodIcon.setImageResource(R.drawable.sdk_pj_item_select);
            vgoodLabel.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
        }
        else
        {
            vgoodIcon.setImageResource(R.drawable.sdk_pj_item_un);
            vgoodLabel.setTextColor(getResources().getColor(R.color.xn_gray));
        }

        // 2. 较好
        if (type == 4)
        {
            // Example: updateRatingItems(4) selects only this row and resets scores 5, 3, 2 and 1
            // to gray, so changing the choice needs no separate clearing step.
            goodIcon.setImageResource(R.drawable.sdk_pj_item_select);
            goodLabel.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
        }
        else
        {
            goodIcon.setImageResource(R.drawable.sdk_pj_item_un);
            goodLabel.setTextColor(getResources().getColor(R.color.xn_gray));
        }

        // 3. 一般
        if (type == 3)
        {
            ordinaryIcon.setImageResource(R.drawable.sdk_pj_item_select);
            ordinaryLabel.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
        }
        else
        {
            ordinaryIcon.setImageResource(R.drawable.sdk_pj_item_un);
            ordinaryLabel.setTextColor(getResources().getColor(R.color.xn_gray));
        }

        // 4. 不满意
        if (type == 2)
        {
            displeasureIcon.setImageResource(R.drawable.sdk_pj_item_select);
            displeasureLabel.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
        }
        else
        {
            displeasureIcon.setImageResource(R.drawable.sdk_pj_item_un);
            displeasureLabel.setTextColor(getResources().getColor(R.color.xn_gray));
        }

        // 5. 很差
        if (type == 1)
        {
            // Values outside 1 to 5 leave every row unselected.
            ungoodIcon.setImageResource(R.drawable.sdk_pj_item_select);
            ungoodLabel.setTextColor(getResources().getColor(R.color.xn_sdk_head_bg));
        }
        else
        {
            ungoodIcon.setImageResource(R.drawable.sdk_pj_item_un);
            ungoodLabel.setTextColor(getResources().getColor(R.color.xn_gray));
        }
    }
}
