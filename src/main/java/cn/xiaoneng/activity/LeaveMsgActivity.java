/*
 * Offline leave-a-message screen. onCreate finds the message, phone, email and name inputs and
 * hands root, back, finish-button and text-change events to separate listener classes built with
 * this activity. It then reports action 22 for the current chat id through MessageSender. Its
 * package-private fields and helpers, such as the contact copy and the format checks, can be
 * reached from those same-package classes. The newest screen is kept in the static instance field,
 * and a loading dialog can be built on demand.
 */
package cn.xiaoneng.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.message.LeaveMsgInfo;
import cn.xiaoneng.sdk.ChatInfo;
import cn.xiaoneng.sdk.SdkInstance;
import com.chat.sdk.R;

/// <summary>
/// 视图逻辑：界面布局 - 留言界面
/// </summary>
public class LeaveMsgActivity extends Activity
{
	private WindowManager windowManager;
	/**
	 * Raw display height in pixels, read once in onCreate; it is 0 until then.
	 */
	int screenHeight = 0;
	/**
	 * Static, so it keeps pointing at the latest created screen, even after that screen finishes,
	 * until another onCreate overwrites it.
	 */
	public static LeaveMsgActivity instance = null;
	private TextView finishText;													// 完成按钮 - Text
	private RelativeLayout rootLayout, backLayout;
	EditText messageInput, emailInput, phoneInput, nameInput;						// 留言; email; 电话; 姓名- 输入框
	/**
	 * createLoadingDialog returns its dialog without storing it here, so this stays whatever a
	 * caller last assigned.
	 */
	public static Dialog loadingDialog ;
	String pendingText;
	InputMethodManager inputMethodManager;
	 Toast toast = null;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xn_activity_leavemsgpage);

		// 游客离线留言的 Activity 展开了
		LeaveMsgActivity.instance = this;

		backLayout = (RelativeLayout) this.findViewById(R.id.sdt_chat_back);
		finishText = (TextView) findViewById(R.id.sdk_leave_finish);

		messageInput = (EditText) this.findViewById(R.id.tv_leavemsg);

		// Pans the window instead of resizing it when the keyboard opens, so the focused input
		// stays in view.
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		/* Set up phone number input box */
		phoneInput = (EditText) findViewById(R.id.tv_phone);
		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);

		emailInput = (EditText) findViewById(R.id.tv_email);
		nameInput = (EditText) findViewById(R.id.tv_name);

		// textWatcher is a field initializer, and field initializers run during construction,
		// before onCreate, so it already exists here.
		messageInput.addTextChangedListener(textWatcher);

		emailInput.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);

		/* Get the screen height */
		windowManager = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
		screenHeight = windowManager.getDefaultDisplay().getHeight();

		/* Root layout click listener */
		rootLayout = (RelativeLayout) this.findViewById(R.id.re_father);
		rootLayout.setOnClickListener(new LeaveMsgRootClickListener(this));

		backLayout.setOnClickListener(new LeaveMsgBackClickListener(this));

		/* 点击完成按钮 */
		finishText.setOnClickListener(new LeaveMsgFinishClickListener(this));

		// Sends action code 22 for the chat id the SDK reports as current.
		MessageSender.getInstance().sendAction(SdkInstance.getInstance().getCurrentChatId(),22) ;
	};

	/* Called by the listener classes to copy the contact */
	static void applyContactInfo(LeaveMsgActivity activity, ChatInfo chatInfo, LeaveMsgInfo leaveMsg)
	{
		activity.copyContactInfo(chatInfo, leaveMsg);
	}

	/* Leave a message copy contact */
	private void copyContactInfo(ChatInfo chatInfo, LeaveMsgInfo leaveMsg)
	{
		// Phone and email are copied together or not at all: both must be non-null and non-blank
		// after trimming. For example, phone "  " with a filled email leaves leaveMsg untouched.
		// The untrimmed values are what get copied.
		if (chatInfo != null && chatInfo.userInfo != null)
		{
			if (chatInfo.userInfo.phone != null && chatInfo.userInfo.phone.trim().length() != 0)
			{
				if (chatInfo.userInfo.email != null && chatInfo.userInfo.email.trim().length() != 0)
				{
					leaveMsg.phone = chatInfo.userInfo.phone;
					leaveMsg.email = chatInfo.userInfo.email;
				}
			}
		}
	}

	/* Check for phone number */
	final boolean isPhoneNumber(String number)
	{
		// String.matches requires the whole input to match, not just a substring. A null number
		// throws NullPointerException before any matching.
		String regex = "";
		return number.matches(regex);
	}

	final String stripInvalidChars(String input) throws PatternSyntaxException
	{
		String regex = "";
		// The pattern is compiled again on every call. replaceAll removes each match and returns
		// the input unchanged when nothing matches.
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(input);
		return matcher.replaceAll("");
	}

	final boolean isEmailAddress(String emailAddress)
	{
		String regex = "";
		// Whole-string match as in isPhoneNumber; a null address throws before matching.
		return emailAddress.matches(regex);
	}

    /**
     * 创建加载中对话框
     */
    public Dialog createLoadingDialog(Context context, String msg)
    {
        // Inflates the progress layout, starts the loading animation on its image, sets the tip
        // text and uses only the inner LinearLayout as the dialog content. The dialog is returned
        // without being shown.
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.xn_activity_my_pg_bar, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.xn_pb_login);// 加载布局
        ImageView loadingImage = (ImageView) v.findViewById(R.id.sdk_img);
        TextView tipTextView = (TextView) v.findViewById(R.id.sdktipTextView);// 提示文字
        Animation loadingAnimation = AnimationUtils.loadAnimation(context, R.anim.sdk_loading_animation);
        loadingImage.startAnimation(loadingAnimation);
        tipTextView.setText(msg);// 设置加载信息
        Dialog loadingDialog = new Dialog(context, R.style.xn_activity_my_pg_bar);// 创建自定义样式dialog
        loadingDialog.setCancelable(false);// 不可以用“返回键”取消
        loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));// 设置布局
        return loadingDialog;
    }

	// / <summary>
	// / 留言输入框的监听
	// / </summary>
	TextWatcher textWatcher = new LeaveMsgTextWatcher(this);
}
