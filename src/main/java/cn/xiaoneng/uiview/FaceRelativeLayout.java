/*
 * Runs a chat input bar that switches between typing, an emoji panel, a menu ("plus") panel and
 * voice recording. The emoji and menu content share one panel (faceLayout) holding a pager and a
 * row of indicator dots. onFinishInflate builds a single page of menu items from ChatMenu, then
 * initViews wires the child views and restores any saved draft. onClick first checks the chat
 * session from SdkInstance, then rebuilds pages, dots and pager (in that order) and toggles
 * visibility using faceMode, plusMode and voiceMode. saveDraft and restoreDraftState keep the
 * draft in the session's unreadCount and senderName fields, and onItemClick inserts or deletes
 * emoji text.
 */
package cn.xiaoneng.uiview;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.xiaoneng.adapter.FaceAdapter;
import cn.xiaoneng.adapter.FacePagerAdapter;
import cn.xiaoneng.adapter.PlusAdapter;
import cn.xiaoneng.chat.MessageSender;
import cn.xiaoneng.sdk.SdkInstance;
import cn.xiaoneng.session.ChatMenu;
import cn.xiaoneng.session.ChatSession;
import cn.xiaoneng.emoji.EmojiConverter;
import cn.xiaoneng.model.FaceItem;
import cn.xiaoneng.model.PlusItem;
import cn.xiaoneng.service.TextMessage;
import cn.xiaoneng.util.DensityUtil;
import com.chat.ui.R;

import java.util.ArrayList;
import java.util.List;

public class FaceRelativeLayout extends RelativeLayout implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * Menu labels from ChatMenu; their count decides the grid columns and the page size.
     */
    private String[] menuNames;

    /**
     * Icon resources matching menuNames by index.
     */
    private int[] menuIcons;

    Context context;

    public EditText messageInput;

    /**
     * Columns of the menu grid, 3 or 4 once onFinishInflate has run with at most 8 names.
     */
    private int columnCount;

    /**
     * Number of cells on the menu page; adjustPanelHeight also reads it and resizes the panel only
     * when it is above 3.
     */
    private int pageSize;

    /**
     * Pager shared by emoji and menu pages; each face or plus click gives it a new adapter.
     */
    MyViewPager viewPager;

    /**
     * Holds the indicator dots, emptied and refilled by initIndicators.
     */
    private LinearLayout imageContainer;

    /**
     * One dot per page, including the blank first and last pages whose dots are hidden.
     */
    ArrayList<ImageView> indicators;

    /**
     * Index into emojiAdapters used by onItemClick; reset to 0 whenever a pager is set up, and the
     * page-change listener is handed this view.
     */
    int currentPage = 0;
    /**
     * Menu items grouped by page; onFinishInflate stores exactly one page.
     */
    List<List<PlusItem>> pageData = null;

    /**
     * Pager pages: a blank leading view, one grid per group, then a blank trailing view.
     */
    private ArrayList<View> pages;

    /**
     * Emoji grid adapters in page order, so get(currentPage) is the grid for the current group.
     */
    private List<FaceAdapter> emojiAdapters;

    /**
     * Menu grid adapters; null until the plus panel is first built, which is why
     * updateValuationButton checks it.
     */
    private List<PlusAdapter> adapters = null;

    /**
     * Panel holding the pager and dots, shown for both emoji and menu content.
     */
    RelativeLayout faceLayout;

    ImageButton faceButton;

    ImageButton plusButton;

    private ImageButton voiceButton;

    Button sendButton;

    public Button recordButton;

    /**
     * Emoji groups from EmojiConverter; initFacePages builds a grid for every group except the
     * last.
     */
    private List<List<FaceItem>> emojiGroups;

    private String confirmText;

    private String cancelText;

    /**
     * Set by a send click made while the panel is hidden; every button click that passes the
     * session checks clears it first.
     */
    public boolean sendPending = false;

    /**
     * Filled in initViews; restoreDraftState still checks it for null because that method is
     * public.
     */
    public InputMethodManager inputMethodManager = null;

    public int model = 0;

    /**
     * 1 while the panel is in emoji mode; a plus click from emoji mode sets it back to 0.
     */
    int faceMode = 0;

    /**
     * 1 while the panel is in menu mode; a face click from menu mode sets it back to 0.
     */
    int plusMode = 0;

    /**
     * 1 while the record button replaces the text field; face, plus and input clicks reset it to
     * 0.
     */
    private int voiceMode = 0;

    public FaceRelativeLayout(Context context) {
        super(context);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public FaceRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    public void setModel(int model) {
        this.model = model;
    }

    /**
     * Runs once the XML children exist, so the lookups in initViews can find them.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        emojiGroups = EmojiConverter.getInstance().emojiGroups;
        // When no menu names are loaded yet, the SDK is initialized with only the context before
        // the names are read.
        if (ChatMenu.getInstance().menuItemNames == null) {
            SdkInstance.getInstance().initialize(context, null, null, null);
        }
        menuNames = ChatMenu.getInstance().menuItemNames;
        menuIcons = ChatMenu.getInstance().menuItemStyles;

        String[] menuNames;
        int[] menuIcons;
        // Examples: 2 names give 3 columns and 3 cells, the last blank; 5 names give 3 columns and
        // 6 cells; 7 names give 4 columns and 8 cells. With more than 8 names neither branch runs,
        // so columnCount and pageSize stay 0 and the page is empty.
        if (this.menuNames.length <= 3) {
            menuNames = this.menuNames;
            menuIcons = this.menuIcons;
            columnCount = 3;
            pageSize = 3;
        } else {
            if (this.menuNames.length > 3 && this.menuNames.length <= 6) {
                columnCount = 3;
                pageSize = 6;
            }
            if (this.menuNames.length > 6 && this.menuNames.length <= 8) {
                columnCount = 4;
                pageSize = 8;
            }
            menuNames = this.menuNames;
            menuIcons = this.menuIcons;
        }
        // Cells past the last name are padded with icon 0 and an empty name so the grid always has
        // pageSize cells; position records the cell index.
        List<PlusItem> list = new ArrayList<PlusItem>();
        for (int i = 0; i < pageSize; i++) {
            PlusItem bean = new PlusItem();
            if (i < menuNames.length) {
                bean.iconId = menuIcons[i];
                bean.name = menuNames[i];
            } else {
                bean.iconId = 0;
                bean.name = "";
            }
            bean.position = i;
            list.add(bean);
        }
        pageData = new ArrayList<List<PlusItem>>();
        pageData.add(list);
        initViews();
    }

    /**
     * Looks up the child views and makes this view the click listener for the voice, input, face,
     * plus and send views. It ends with restoreDraftState, which needs these views and the input
     * method manager already set.
     */
    private void initViews() {
        confirmText = getResources().getString(R.string.xn_confirm);
        cancelText = getResources().getString(R.string.xn_cancel);
        inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        viewPager = (MyViewPager) findViewById(R.id.vp_contains);
        messageInput = (EditText) findViewById(R.id.et_sendmessage);
        recordButton = (Button) findViewById(R.id.btn_record);

        //添加语音切花按钮
        voiceButton = (ImageButton) findViewById(R.id.btn_voice);
        voiceButton.setOnClickListener(this);
        imageContainer = (LinearLayout) findViewById(R.id.iv_image);
        messageInput.setOnClickListener(this);
        faceButton = (ImageButton) findViewById(R.id.btn_face);
        faceButton.setOnClickListener(this);
        faceLayout = (RelativeLayout) findViewById(R.id.ll_facechoose);
        plusButton = (ImageButton) findViewById(R.id.btn_plus);
        plusButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.btn_send);
        sendButton.setOnClickListener(this);
        messageInput.addTextChangedListener(textWatcher);
        messageInput.setOnFocusChangeListener(new InputFocusChangeListener(this));
        restoreDraftState();
    }

    /**
     * Refreshes every menu grid after item state changes; adapters must be non-null, that is, the
     * plus panel must have been built at least once.
     */
    public void notifyAdapters() {
        for (PlusAdapter adapter : adapters) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Gives the plus item with this name (the rating) its state: 1 once the session is rated.
     */
    public void updateValuationButton(String name, int state) {
        // Every item on the single menu page whose name matches gets the state; name must not be
        // null.
        for (PlusItem item : pageData.get(0)) {
            if (name.equals(item.name)) {
                item.state = state;
            }
        }
        if (adapters != null) {
            notifyAdapters();
        }
    }

    /**
     * Returns true only when the panel was visible and has now been hidden, so a caller can tell
     * whether anything was closed.
     */
    public boolean hideFacePanel() {
        boolean isHide = false;
        if (faceLayout.getVisibility() == View.VISIBLE) {
            faceLayout.setVisibility(View.GONE);
            isHide = true;
        }
        return isHide;
    }

    @Override
    public void onClick(View v) {
        // Button handling runs only when a session exists, retryCount is not -1, and it is
        // initialized and service-ready. Otherwise a dialog is shown or the click is dropped.
        ChatSession session = SdkInstance.getInstance().getChatSession();
        if (session == null) {
            return;
        }
        if (session.retryCount == -1) {
            ConfirmDialog.create(context, R.style.MyDialog, context.getResources().getString(R.string.xn_contact_provider), confirmText, cancelText, null).show();
            return;
        }
        if (!session.initialized) {
            return;
        }
        // While not service-ready, the leave-message dialog (when queuing) takes precedence over
        // tipText. A blank tipText drops the click with no message.
        if (!session.serviceReady) {
            if (session.queuing) {
                LayoutInflater inflater = LayoutInflater.from(getContext());
                // The layout is put into the dialog window after show(), once the window exists,
                // replacing the default alert content; the dialog cannot be cancelled, so only its
                // two buttons close it.
                RelativeLayout dialogLayout = (RelativeLayout) inflater.inflate(R.layout.xn_dialog_leavemsg, null);
                AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
                dialog.setCancelable(false);
                dialog.show();
                dialog.getWindow().setContentView(dialogLayout);
                TextView positiveButton = (TextView) dialogLayout.findViewById(R.id.positiveButton);
                TextView negativeButton = (TextView) dialogLayout.findViewById(R.id.negativeButton);
                positiveButton.setOnClickListener(new LeaveMessageConfirmListener(this, dialog));
                negativeButton.setOnClickListener(new LeaveMessageCancelListener(this, dialog));
                return;
            }
            if (session.tipText != null && session.tipText.trim().length() != 0) {
                ConfirmDialog.create(context, R.style.MyDialog, session.tipText, confirmText, cancelText, null).show();
                return;
            }
            return;
        }
        int id = v.getId();
        sendPending = false;
        // Switching to face, plus or text input always leaves voice mode.
        if (id == R.id.btn_face || id == R.id.btn_plus || id == R.id.et_sendmessage) {
            voiceMode = 0;
        }
        // Emoji pages, dots and pager are rebuilt on every face click, before any visibility
        // decision.
        if (id == R.id.btn_face) {
            initFacePages();
            initIndicators();
            initFacePager();
            // In emoji mode with the panel open, a second tap closes it and brings the keyboard
            // back; with the panel closed, or from plain input, it opens the panel.
            if (plusMode == 0) {
                if (faceMode == 1) {
                    if (faceLayout.getVisibility() == View.VISIBLE) {
                        faceButton.setBackgroundResource(R.drawable.emo);
                        recordButton.setVisibility(View.INVISIBLE);
                        voiceButton.setBackgroundResource(R.drawable.btnvoice1);
                        messageInput.setVisibility(View.VISIBLE);
                        messageInput.requestFocus();
                        // toggleSoftInput flips the keyboard, so it shows it here because the
                        // panel path had hidden it.
                        inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                        faceLayout.setVisibility(View.GONE);
                        return;
                    }
                    faceMode = 1;
                    // The keyboard is hidden first and the panel is made visible 100 ms later, so
                    // the panel appears after the keyboard has had time to close.
                    inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    faceButton.setBackgroundResource(R.drawable.key1);
                    recordButton.setVisibility(View.INVISIBLE);
                    voiceButton.setBackgroundResource(R.drawable.btnvoice1);
                    messageInput.setVisibility(View.VISIBLE);
                    faceLayout.postDelayed(new Runnable() {
                        public void run() {
                            faceLayout.setVisibility(View.VISIBLE);
                        }
                    }, 100L);
                    return;
                }
                faceMode = 1;
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                faceButton.setBackgroundResource(R.drawable.key1);
                recordButton.setVisibility(View.INVISIBLE);
                voiceButton.setBackgroundResource(R.drawable.btnvoice1);
                messageInput.setVisibility(View.VISIBLE);
                faceLayout.postDelayed(new Runnable() {
                    public void run() {
                        faceLayout.setVisibility(View.VISIBLE);
                    }
                }, 100L);
                return;
            }
            // Coming from plus content plusMode is cleared, faceMode is set, and the panel reopens
            // with face pages.
            plusMode = 0;
            faceMode = 1;
            inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            faceButton.setBackgroundResource(R.drawable.key1);
            recordButton.setVisibility(View.INVISIBLE);
            messageInput.setVisibility(View.VISIBLE);
            faceLayout.postDelayed(new Runnable() {
                public void run() {
                    faceLayout.setVisibility(View.VISIBLE);
                }
            }, 100L);
            return;
        }
        // Tapping the input closes the panel and returns to text mode but leaves faceMode and
        // plusMode unchanged; with the panel now hidden, the next face or plus tap takes the
        // opening path.
        if (id == R.id.et_sendmessage) {
            if (faceLayout.getVisibility() == View.VISIBLE) {
                faceLayout.setVisibility(View.GONE);
            }
            faceButton.setBackgroundResource(R.drawable.emo);
            recordButton.setVisibility(View.INVISIBLE);
            messageInput.setVisibility(View.VISIBLE);
            voiceButton.setBackgroundResource(R.drawable.btnvoice1);
            return;
        }
        // Menu pages are rebuilt on every plus click, and the face button always goes back to its
        // emoji icon.
        if (id == R.id.btn_plus) {
            initImagePages();
            initIndicators();
            initPlusPager();
            faceButton.setBackgroundResource(R.drawable.emo);
            if (faceMode == 0) {
                // In menu mode, a tap with the panel closed reopens it, and a tap with it open
                // closes it and shows the keyboard.
                if (plusMode == 1) {
                    if (faceLayout.getVisibility() == View.GONE) {
                        plusMode = 1;
                        recordButton.setVisibility(View.INVISIBLE);
                        messageInput.setVisibility(View.VISIBLE);
                        voiceButton.setBackgroundResource(R.drawable.btnvoice1);
                        inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        faceLayout.postDelayed(new Runnable() {
                            public void run() {
                                faceLayout.setVisibility(View.VISIBLE);
                            }
                        }, 100L);
                        return;
                    }
                    recordButton.setVisibility(View.INVISIBLE);
                    messageInput.setVisibility(View.VISIBLE);
                    voiceButton.setBackgroundResource(R.drawable.btnvoice1);
                    messageInput.requestFocus();
                    inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                    faceLayout.setVisibility(View.GONE);
                    return;
                }
                plusMode = 1;
                recordButton.setVisibility(View.INVISIBLE);
                messageInput.setVisibility(View.VISIBLE);
                voiceButton.setBackgroundResource(R.drawable.btnvoice1);
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                faceLayout.postDelayed(new Runnable() {
                    public void run() {
                        faceLayout.setVisibility(View.VISIBLE);
                    }
                }, 100L);
                return;
            }
            // Coming from face content, faceMode is cleared, plusMode is set, and the panel
            // reopens with plus pages.
            faceMode = 0;
            plusMode = 1;
            inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            recordButton.setVisibility(View.INVISIBLE);
            messageInput.setVisibility(View.VISIBLE);
            voiceButton.setBackgroundResource(R.drawable.btnvoice1);
            faceLayout.postDelayed(new Runnable() {
                public void run() {
                    faceLayout.setVisibility(View.VISIBLE);
                }
            }, 100L);
            return;
        }
        // Toggles between the record button and the text field; entering voice mode also hides the
        // keyboard and the panel.
        if (id == R.id.btn_voice) {
            if (voiceMode == 0) {
                recordButton.setVisibility(View.VISIBLE);
                messageInput.setVisibility(View.INVISIBLE);
                voiceButton.setBackgroundResource(R.drawable.key1);
                faceButton.setBackgroundResource(R.drawable.emo);
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                faceLayout.setVisibility(View.GONE);
                voiceMode = 1;
                return;
            }
            if (voiceMode == 1) {
                recordButton.setVisibility(View.INVISIBLE);
                messageInput.setVisibility(View.VISIBLE);
                messageInput.requestFocus();
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                voiceButton.setBackgroundResource(R.drawable.btnvoice1);
                faceButton.setBackgroundResource(R.drawable.emo);
                voiceMode = 0;
                return;
            }
        } else {
            // sendPending is set only if the panel is hidden; the plus button returns and the send
            // button hides whatever the text.
            if (id == R.id.btn_send) {
                if (faceLayout.getVisibility() == View.GONE) {
                    sendPending = true;
                }
                plusButton.setVisibility(View.VISIBLE);
                sendButton.setVisibility(View.INVISIBLE);
                String text = messageInput.getText().toString();
                // Non-blank text is sent to the current chat as black, 20-size, unstyled text;
                // blank text only shows a toast, and the field is cleared in both cases.
                if (text.trim().length() != 0) {
                    TextMessage message = new TextMessage();
                    message.content = text;
                    message.fontSize = 20;
                    message.fontColor = "0x000000";
                    message.bold = false;
                    message.italic = false;
                    message.underline = false;
                    MessageSender.getInstance().sendMessage(SdkInstance.getInstance().getCurrentChatId(), message);
                } else {
                    Toast.makeText(
                            context,
                            context.getResources().getString(
                                    R.string.xn_toast_errorinput), Toast.LENGTH_SHORT)
                            .show();
                }
                messageInput.setText("");
                return;
            }
        }
    }

    /**
     * The session's unreadCount holds the draft mode and senderName the draft text, both written
     * by saveDraft: 1 restores the text, parsed into emoji spans, with the send button shown; 2
     * restores voice mode; any other value changes nothing.
     */
    public void restoreDraftState() {
        if (SdkInstance.getInstance() == null) {
            return;
        }
        if (SdkInstance.getInstance().getChatSession() == null) {
            return;
        }
        int draftState = SdkInstance.getInstance().getChatSession().unreadCount;
        if (draftState == 1) {
            String content = SdkInstance.getInstance().getChatSession().senderName;
            // A blank saved text leaves the bar as it is, with the plus button still shown.
            if (content == null || content.trim().length() == 0) {
                return;
            }
            SpannableString spannableString = EmojiConverter.getInstance().parseFaceText(context, content);
            messageInput.setText(spannableString);
            plusButton.setVisibility(View.INVISIBLE);
            sendButton.setVisibility(View.VISIBLE);
        }

        if (draftState == 2) {
            voiceMode = 1;
            recordButton.setVisibility(View.VISIBLE);
            messageInput.setVisibility(View.INVISIBLE);
            voiceButton.setBackgroundResource(R.drawable.key1);
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(messageInput.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
            faceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * A visible send button marks a pending text draft (1), otherwise 0; the text is stored either
     * way, and voice mode overrides the mode with 2. A chat session must exist.
     */
    public void saveDraft() {
        if (sendButton.getVisibility() == View.VISIBLE) {
            SdkInstance.getInstance().getChatSession().unreadCount = 1;
            SdkInstance.getInstance().getChatSession().senderName = messageInput.getText().toString();
        } else {
            SdkInstance.getInstance().getChatSession().unreadCount = 0;
            SdkInstance.getInstance().getChatSession().senderName = messageInput.getText().toString();
        }
        if (voiceMode == 1) {
            SdkInstance.getInstance().getChatSession().unreadCount = 2;
        }
    }

    /**
     * Created when the view is constructed; initViews attaches it to the input field, and the
     * watcher is handed this view.
     */
    TextWatcher textWatcher = new MessageTextWatcher(this);

    /**
     * The argument is a code, not a size: 200 sets the emoji height of 202 dp and 100 the menu
     * height of 101 dp; other codes are ignored. Nothing changes when the menu has 3 cells or
     * fewer (this.pageSize), so the layout's own height stays.
     */
    public void adjustPanelHeight(int pageSize) {
        android.view.ViewGroup.LayoutParams lp = faceLayout.getLayoutParams();
        if (this.pageSize > 3) {
            if (pageSize == 200) {
                lp.height = DensityUtil.dpToPx(context, 202.0F);
                faceLayout.setLayoutParams(lp);
            }
            if (pageSize == 100) {
                lp.height = DensityUtil.dpToPx(context, 101.0F);
                faceLayout.setLayoutParams(lp);
            }
        }
    }


    /**
     * Builds one 7-column grid per emoji group except the last, between two blank pages. For
     * example, 5 groups give 1 + 4 + 1 = 6 pages. Each grid reports item clicks to onItemClick.
     */
    public void initFacePages() {
        adjustPanelHeight(200);
        pages = new ArrayList<View>();
        View v = new View(context);
        v.setBackgroundColor(Color.TRANSPARENT);
        pages.add(v);
        emojiAdapters = new ArrayList<FaceAdapter>();
        for (int i = 0; i < (emojiGroups.size() - 1); i++) {
            GridView view = new GridView(context);
            FaceAdapter adapter = new FaceAdapter(context, emojiGroups.get(i));
            view.setAdapter(adapter);
            emojiAdapters.add(adapter);
            view.setOnItemClickListener(this);
            view.requestFocus();
            view.setNumColumns(7);
            view.setBackgroundColor(Color.TRANSPARENT);
            view.setHorizontalSpacing(2);
            view.setVerticalSpacing(12);
            view.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            view.setCacheColorHint(0);
            view.setPadding(0, 14, 10, 0);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.CENTER);
            pages.add(view);
        }
        View footer = new View(context);
        footer.setBackgroundColor(Color.TRANSPARENT);
        pages.add(footer);
    }

    /**
     * Must run after pages is built, since it makes one 8 by 8 pixel dot per page. The dots for
     * the blank edge pages are hidden, so for 6 pages 4 dots show.
     */
    public void initIndicators() {
        indicators = new ArrayList<ImageView>();
        imageContainer.removeAllViews();
        for (int i = 0; i < pages.size(); i++) {
            ImageView imageview = new ImageView(context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(new android.view.ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            layoutParams.leftMargin = 10;
            layoutParams.rightMargin = 10;
            layoutParams.width = 8;
            layoutParams.height = 8;
            imageContainer.addView(imageview, layoutParams);
            if (i == 0 || i == pages.size() - 1) {
                imageview.setVisibility(View.GONE);
            }
            indicators.add(imageview);
        }
    }

    /**
     * Starts on pager item 1, the first real grid, skipping the blank leading page; currentPage 0
     * makes that item map to adapter index 0.
     */
    private void initPlusPager()
    {
        viewPager.setAdapter(new FacePagerAdapter(pages));
        viewPager.setCurrentItem(1);
        currentPage = 0;
        viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
    }

    /**
     * Same setup as initPlusPager, applied to the emoji pages.
     */
    private void initFacePager()            // 显示表情
    {
        viewPager.setAdapter(new FacePagerAdapter(pages));
        viewPager.setCurrentItem(1);
        currentPage = 0;
        viewPager.setOnPageChangeListener(new FacePageChangeListener(this));
    }

    /**
     * Builds one grid per menu page (one page, from onFinishInflate) with columnCount columns on a
     * gray background, between two blank pages. These grids get no item listener, so onItemClick
     * only receives emoji clicks.
     */
    public void initImagePages() {
        adjustPanelHeight(100);
        pages = new ArrayList<View>();
        View v = new View(context);
        v.setBackgroundColor(Color.TRANSPARENT);
        pages.add(v);
        adapters = new ArrayList<PlusAdapter>();
        int pagerSize = pageData.size();
        for (int i = 0; i < pagerSize; i++) {
            GridView view = new GridView(context);
            PlusAdapter adapter = new PlusAdapter(context, pageData.get(i));
            view.setAdapter(adapter);
            view.requestFocus();
            adapters.add(adapter);
            view.setNumColumns(columnCount);
            view.setHorizontalSpacing(0);
            view.setVerticalSpacing(0);
            view.setBackgroundColor(Color.rgb(220, 220, 220));
            view.setCacheColorHint(0);
            view.setPadding(1, 0, 1, 1);
            view.setSelector(new ColorDrawable(Color.TRANSPARENT));
            view.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
            view.setGravity(Gravity.TOP);
            pages.add(view);
        }
        View footer = new View(context);
        footer.setBackgroundColor(Color.TRANSPARENT);
        pages.add(footer);
    }

    @Override
    public void onItemClick(AdapterView<?> gridview, View v, int position, long id) {
        FaceItem face = (FaceItem) emojiAdapters.get(currentPage).getItem(position);
        if (face.getDrawableId() == R.drawable.face_del_icon) {
            int selectionStart = messageInput.getSelectionStart();
            // Trailing whitespace is dropped because every inserted face is followed by a space.
            String text = messageInput.getText().toString().replaceAll("\\s+$", "");
            if (selectionStart > 0) {
                // a trailing "]" means the last token is a whole face code
                if (selectionStart >= 2 && selectionStart - 2 <= text.length()) {
                    // Example: field "ab[x] " with the cursor at 6 gives trimmed "ab[x]",
                    // substring(4) is "]" and the last "[" is at 2, so delete(2, 6) removes "[x] "
                    // in one step. If the cursor is not at the end of the trimmed text, only one
                    // character before it is removed.
                    String substring = text.substring(selectionStart - 2);
                    int startIndex = text.lastIndexOf("[");
                    if ("]".equals(substring) && startIndex >= 0) {
                        messageInput.getText().delete(startIndex, selectionStart);
                        return;
                    }
                }
                messageInput.getText().delete(selectionStart - 1, selectionStart);
            }
        }
        // Any item with a non-empty name is added at the end of the field as an image span,
        // followed by a space.
        if (!TextUtils.isEmpty(face.getName())) {
            SpannableString spannableString = EmojiConverter.getInstance().createFaceSpan(getContext(), face.getDrawableId(), face.getName());
            messageInput.append(spannableString);
            messageInput.append(" ");
        }
    }
}
