/*
 * Builds an input row of a label, an EditText and a clear icon laid out horizontally. The
 * constructor inflates the layout and finds the three child views. It then applies the
 * CustomEditText XML attributes: label drawable and text, sizes, colours, hint, password mode, and
 * a digits string handed to a DigitsTextWatcher. The clear icon shows only while the field has
 * focus and non-empty text, and tapping it empties the field. Getters give callers the EditText
 * and its text.
 */
package com.nd.hy.android.hermes.assist.view.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.hermes.assist.R;

/**
 * 自定义edittext
 */
public class CustomEditText extends LinearLayout implements View.OnClickListener, View.OnFocusChangeListener {

    private ImageView clearIcon;

    protected EditText editText;

    private TextView label;

    /**
     * initViews must run before applyAttributes, because the attributes are written into the child
     * views that initViews looks up.
     */
    public CustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.custom_edit_text, this, true);
        initViews();

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CustomEditText);
        applyAttributes(typedArray);
        // The TypedArray is recycled right after the attributes are applied and must not be read
        // afterwards.
        typedArray.recycle();
    }

    private void initViews() {
        setGravity(Gravity.CENTER_VERTICAL);
        setOrientation(HORIZONTAL);

        label = (TextView)findViewById(R.id.tv_cet_label);
        editText = (EditText)findViewById(R.id.et_cet_edit);
        clearIcon = (ImageView)findViewById(R.id.iv_cet_icon);

        clearIcon.setOnClickListener(this);
        editText.setOnFocusChangeListener(this);
    }

    public void setInputType(int inputType) {
        editText.setInputType(inputType);
    }

    @Override
    public void onClick(View v) {
        // Clearing the text and hiding the icon together keeps the icon consistent while focus
        // stays in the field.
        editText.setText("");
        clearIcon.setVisibility(GONE);
    }

    /**
     * 应用属性
     */
    private void applyAttributes(TypedArray typedArray) {
        applyLabelAttributes(typedArray);
        applyEditAttributes(typedArray);
    }

    /**
     * 应用label属性
     */
    private void applyLabelAttributes(TypedArray typedArray) {
        Drawable drawable = typedArray.getDrawable(R.styleable.CustomEditText_ImageLeft);
        setImageResource(drawable);

        CharSequence text = typedArray.getText(R.styleable.CustomEditText_text);
        label.setText(text);

        // -1 marks an absent size, and only positive values are applied, in sp units; for example,
        // 14 gives 14sp.
        float textViewSize = typedArray.getFloat(R.styleable.CustomEditText_TextViewSize, -1);
        if (textViewSize > 0) {
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, textViewSize);
        }

        // The same TextColor attribute colours both the label and the typed text, and cyan is used
        // when it is not set.
        int textColor = typedArray.getColor(R.styleable.CustomEditText_TextColor, Color.CYAN);
        label.setTextColor(textColor);
        editText.setTextColor(typedArray.getColor(R.styleable.CustomEditText_TextColor, Color.CYAN));
    }

    /**
     * 应用edit属性
     */
    private void applyEditAttributes(TypedArray typedArray) {
        CharSequence hint = typedArray.getText(R.styleable.CustomEditText_textHint);
        editText.setHint(hint);

        int hintTextColor = typedArray.getColor(R.styleable.CustomEditText_HintTextColor, Color.CYAN);
        editText.setHintTextColor(hintTextColor);
        boolean isPassword = typedArray.getBoolean(R.styleable.CustomEditText_Password, false);

        if (isPassword) {
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        float editTextSize = typedArray.getFloat(R.styleable.CustomEditText_EditTextSize, -1f);
        if (editTextSize > 0) {
            editText.setTextSize(TypedValue.COMPLEX_UNIT_SP, editTextSize);
        }

        // getString returns null when Digists is not set, and the watcher is added in either case
        // with this widget passed to it.
        String digitsString = typedArray.getString(R.styleable.CustomEditText_Digists);
        editText.addTextChangedListener(new DigitsTextWatcher(this, digitsString));
    }

    /**
     * 设置图片
     */
    private void setImageResource(Drawable drawable) {
        label.setCompoundDrawablesWithIntrinsicBounds(drawable,
                null, null, null);
        // The gap between the drawable and the label text is 10 raw pixels, not dp.
        label.setCompoundDrawablePadding(10);
    }

    /**
     * 设置clear图标是否可见
     */
    void setClearVisibility(int contentSize) {
        clearIcon.setVisibility(contentSize > 0 ? VISIBLE : GONE);
    }

    public EditText getEditText() {
        return editText;
    }

    public String getContentText() {
        return editText.getText().toString();
    }

    /**
     * 设置标签
     */
    public void setEditTextTag(int tag) {
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return;
        }
        editText.setTag(tag);
    }

    /**
     * 返回输入文本内容
     */
    public String getEditTextInput() {
        String text = "";
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
        } else {
            text = editText.getText().toString();
        }
        return text;
    }

    /**
     * 设置输入焦点变化监听器
     */
    public void setEditTextFocusChangedListener(OnFocusChangeListener listener) {
        if (editText == null) {
            Toast.makeText(getContext(), "mEditText is null", Toast.LENGTH_SHORT).show();
            return;
        }
        // This replaces the widget's own focus listener, so after the call the clear icon no
        // longer follows focus changes.
        editText.setOnFocusChangeListener(listener);
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        // Losing focus always hides the icon, while gaining focus shows it only if the field
        // already has text.
        if (!hasFocus) {
            clearIcon.setVisibility(View.GONE);
        } else {
            setClearVisibility(editText.getText().toString().length());
        }
    }

    /**
     * 隐藏Clear图标
     */
    public void hideClearIcon() {
        clearIcon.setVisibility(View.GONE);
    }
}
