/*
 * Builds a horizontal input row from an inflated layout holding a label TextView, an EditText and
 * a clear-button ImageView, then styles each child from the view's XML attributes. The constructor
 * must inflate before initViews looks the children up, and initViews must run before
 * applyAttributes uses them. Tapping the clear button empties the field and hides the button.
 * Label clicks and text changes go to LabelClickListener and DigitsWatcher, which both receive
 * this instance. The remaining public methods give access to the EditText, most of them guarded
 * against it being null.
 */
package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

public class CustomEditText extends LinearLayout implements View.OnClickListener {
    protected EditText editText;

    private TextView labelView;
    private ImageView clearIcon;
    private final String logTag = "CustomEditText";
    String digits;

    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        // attachToRoot is true, so the inflated children become children of this layout and
        // findViewById in initViews can find them.
        LayoutInflater.from(context).inflate(R2.layout.widget_custom_edit,
                                             this, true);

        initViews();

        TypedArray a = context.obtainStyledAttributes(attrs,
                R2.styleable.CustomEditText);
        if (a != null) {
            applyAttributes(a);
            a.recycle();
        }
    }

    private void initViews() {

        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);
        labelView = (TextView) findViewById(R2.id.tv_cet_label);
        editText = (EditText) findViewById(R2.id.et_cet_edit);
        clearIcon = (ImageView) findViewById(R2.id.iv_cet_icon);
        // In this class only the clear icon is registered with this listener, so onClick is
        // reached from that icon.
        clearIcon.setOnClickListener(this);
        labelView.setOnClickListener(new LabelClickListener(this));
    }

    @Override public void onClick(View v) {
        editText.setText("");
        clearIcon.setVisibility(View.GONE);
    }

    private void applyAttributes(TypedArray a) {
        // Label, edit and icon attributes are applied in that order; Cet_DrawPadding is read
        // twice, once for the label's drawable padding and once for the EditText's, both
        // defaulting to 12 pixels.
        applyLabelAttributes (a);
        applyEditAttributes(a);
        applyClearIcon(a);
    }

    private void applyClearIcon(TypedArray a) {
        Drawable iconDrawable = a.getDrawable(R2.styleable
                                                      .CustomEditText_Cet_ImageDelete);
        clearIcon.setImageDrawable(iconDrawable);
    }

    private void applyLabelAttributes(TypedArray a) {
        Drawable labelDrawable = a.getDrawable(R2.styleable.CustomEditText_Cet_ImageLeft);
        float labelDrawPadding = a.getDimension(R2.styleable.CustomEditText_Cet_DrawPadding, 12f);
        applyLabelDrawable(labelDrawable, labelDrawPadding);
        applyLabelPadding(a);
        labelView.setText(a.getText(R2.styleable.CustomEditText_Cet_Text));
        // The -1 fallback marks the attribute as unset: only a positive value overrides the
        // layout's text size, and it is read as sp, so 14 means 14sp.
        float textviewsize = a.getFloat(R2.styleable.CustomEditText_Cet_TextViewSize, -1);
        if (textviewsize > 0) {
            labelView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textviewsize);
        }
        labelView.setTextColor(a.getColor (R2.styleable.CustomEditText_Cet_TextColor,
                                          Color.CYAN));
    }

    private void applyLabelPadding(TypedArray a) {
        // Pixel paddings default to 8 horizontal and 6 vertical and are truncated to int; left and
        // right share one value.
        int dimension = (int) a.getDimension(R2.styleable.CustomEditText_Cet_LabelPadding, 8);
        int dimensionHeight = (int) a.getDimension(R2.styleable.CustomEditText_Cet_LabelVerticalPadding, 6);
        labelView.setPadding(dimension, dimensionHeight, dimension, dimensionHeight);
    }

    private void applyEditAttributes(TypedArray a) {
        editText.setHint(a.getText(R2.styleable.CustomEditText_Cet_TextHint));
        editText.setHintTextColor(a.getColor(R2.styleable.CustomEditText_Cet_HintTextColor,
                                             Color.CYAN));
        editText.setTextColor(a.getColor(
                R2.styleable.CustomEditText_Cet_EditTextColor, Color.WHITE));
        editText.setBackgroundDrawable(a
                                               .getDrawable(R2.styleable.CustomEditText_Cet_BackGround));
        editText.setCompoundDrawablesWithIntrinsicBounds(
                a.getDrawable(R2.styleable.CustomEditText_Cet_ImageRight),
                null,
                null,
                null);

        float editPadding = a.getDimension(R2.styleable.CustomEditText_Cet_DrawPadding, 12f);
        editText.setCompoundDrawablePadding((int) editPadding);
        boolean password = a.getBoolean(R2.styleable.CustomEditText_Cet_Password, false);
        // When the flag is false, the layout's own transformation is left as it is rather than
        // reset to plain text.
        if (password) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        float textviewsize = a.getFloat(R2.styleable.CustomEditText_Cet_EditTextSize, -1);
        if (textviewsize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, textviewsize);
        }
        // Null when the attribute is missing; the watcher added next receives this view rather
        // than the string itself.
        digits = a.getString(R2.styleable.CustomEditText_Cet_Digists);
        editText.addTextChangedListener(new DigitsWatcher(this));

    }

    private void applyLabelDrawable(Drawable labelDrawable, float labelDrawPadding) {
        labelView.setCompoundDrawablesWithIntrinsicBounds(
                labelDrawable
                , null, null, null);
        labelView.setCompoundDrawablePadding((int) labelDrawPadding);
    }

    /**
     * 内容变化时如果有内容就显示X（清除按钮），否则隐藏
     */
    void setClearIconVisible(int count) {
        // Any positive count shows the icon; zero hides it with GONE, so it stops taking space in
        // the row.
        clearIcon.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    public void setText(String text) {
        // editText comes from findViewById, so this guard covers a layout without that id; in that
        // case the call is only logged.
        if (editText != null) {
            editText.setText(text);
        } else {
            Log.w(logTag, "mEtContent is null");
        }
    }

    public String getContentText() {
        // Returns the raw text without trimming, unlike getEditTextInput.
        return editText.getText().toString();
    }

    public void setEditTextTag(int realizationPosition) {
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT)
                 .show();
        } else {
            // The int is boxed to an Integer, so readers must cast getTag() back to Integer.
            editText.setTag(realizationPosition);
        }

    }

    public String getEditTextInput() {
        // Returns the trimmed text, or an empty string after showing a toast when editText is
        // missing.
        String text = "";
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT)
                 .show();
        } else {
            text = editText.getText().toString().trim();
        }
        return text;
    }

    public void setEditTextFocusChangedListener(View.OnFocusChangeListener editTextFocusChangedListener) {

        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT)
                 .show();
        } else {
            // Replaces any focus listener already set on the EditText, since a view keeps only
            // one.
            editText.setOnFocusChangeListener(editTextFocusChangedListener);
        }
    }
}
