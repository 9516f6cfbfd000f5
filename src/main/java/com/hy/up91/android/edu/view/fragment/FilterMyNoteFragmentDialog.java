/*
 * Shows a bottom dialog with three wheels that filter notes by first-level catalog, second-level
 * catalog and note type, and keeps the chosen filter per user and course. The CatalogName passed
 * in the arguments feeds the wheels. onBaseCreate loads it, styles the wheels, wires the
 * listeners, reads the stored condition, inserts the All entries and then restores the stored
 * choice. Scrolling the first wheel rebuilds the second wheel from the map keyed by the first
 * item's name. Confirm turns the three positions into a MyNoteSelectionCondition, stores it, and
 * posts a bus event when it differs from the condition read at open.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.model.MyNoteSelectionCondition;
import com.hy.up91.android.edu.service.model.note.CatalogName;
import com.hy.up91.android.edu.view.adapter.CatalogNameAdapter;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.listener.WheelScrollListener;
import com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class FilterMyNoteFragmentDialog extends AssistDialogFragment implements
    View.OnClickListener, WheelScrollListener
{

    public static final String TAG = FilterMyNoteFragmentDialog.class.getSimpleName();

    private CatalogName catalogName;

    private List<CatalogName.CatalogNameItem> firstCatalogNameItems;

    private HashMap<String, List<CatalogName.CatalogNameItem>> secondCatalogNameMap;

    private MyNoteSelectionCondition selectedCondition;

    private String[] noteTypeNames;

    @InjectView(R.id.tv_cancle)
    TextView tvCancle;

    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;

    @InjectView(R.id.ll_share_root)
    LinearLayout mRoot;

    @InjectView(R.id.wv_first_catalog_name)
    WheelView wvFirstCatalogName;

    @InjectView(R.id.wv_second_catalog_name)
    WheelView wvSecondCatalogName;

    @InjectView(R.id.wv_note_type)
    WheelView wvNoteType;

    private MyNoteSelectionCondition savedCondition;

    private ObjectCache<String, MyNoteSelectionCondition> conditionStore;

    private String conditionKey;

    /**
     * Callers must put a CatalogName under the key CATALOG_NAME in args. Without it
     * loadCatalogData returns false and the dialog dismisses itself.
     */
    public static FilterMyNoteFragmentDialog newInstance(Bundle args)
    {
        FilterMyNoteFragmentDialog dialog = new FilterMyNoteFragmentDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_filter_my_note_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // 1 为无标题样式
        setStyle(1, R.style.Bottom_dialog);

        setCancelable(true);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        // With no usable catalog data the dialog closes at once, and none of the wheel setup below
        // runs.
        if (!loadCatalogData())
        {
            dismiss();
            return;
        }

        setupWheels();
        bindListeners();

        // Order matters here. The stored condition must be read and the All entries inserted
        // before restoreSelection, because the wheel indices it sets count All at index 0.
        initConditionStore();

        addAllCatalogItem();
        restoreSelection();
    }

    private void setupWheels()
    {
        wvFirstCatalogName.setVisibleItems(7);
        wvSecondCatalogName.setVisibleItems(7);
        wvNoteType.setVisibleItems(7);
        wvFirstCatalogName.setWheelBackground(ThemeManager
            .getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvFirstCatalogName.setWheelForeground(R.drawable.wheel_val_holo);
        wvSecondCatalogName.setWheelBackground(ThemeManager
            .getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvSecondCatalogName.setWheelForeground(R.drawable.wheel_val_holo);
        wvNoteType.setWheelBackground(ThemeManager
            .getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvNoteType.setWheelForeground(R.drawable.wheel_val_holo);
    }

    /**
     * Returns true only when the arguments hold a CatalogName whose first-level list is non-null
     * and non-empty. The second-level map and the note type names are taken as given and are not
     * checked here.
     */
    private boolean loadCatalogData()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            catalogName = (CatalogName)bundle.getSerializable("CATALOG_NAME");

            if (catalogName != null)
            {
                firstCatalogNameItems = catalogName.getFirstCatalogNameList();
                secondCatalogNameMap = catalogName.getSecondCatalogNameMap();
                noteTypeNames = catalogName.getNoteTypeList(getActivity());

                if (firstCatalogNameItems == null || firstCatalogNameItems.size() <= 0)
                    return false;

                return true;
            }
        }

        return false;
    }

    /**
     * Linear search comparing catalog ids. It returns -1 for a null or empty list, a null item, or
     * no match.
     */
    private int indexOfItem(List<CatalogName.CatalogNameItem> items,
        CatalogName.CatalogNameItem item)
    {
        if (items != null && items.size() > 0 && item != null)
        {
            for (int i = 0; i < items.size(); i++)
            {
                if (item.getCatalogId() == items.get(i).getCatalogId())
                    return i;
            }
        }

        return -1;
    }

    /**
     * Builds the adapters, then moves each wheel to the stored choice, but only when the stored
     * item is still found in the current lists.
     */
    private void restoreSelection()
    {
        // 初始化下拉列表菜单
        if (firstCatalogNameItems != null && firstCatalogNameItems.size() > 0)
        {
            wvFirstCatalogName.setViewAdapter(new CatalogNameAdapter(getActivity(),
                firstCatalogNameItems));
            wvNoteType.setViewAdapter(new ArrayWheelAdapter<String>(getActivity(), noteTypeNames));
            // The second wheel is filled for whatever the first wheel shows at this point, which
            // is before the stored first-level choice is applied below.
            updateSecondWheel();
        }

        if (savedCondition != null)
        {
            // 恢复第一级目录的选择
            if (savedCondition.getFirstCatalogNameItem() != null)
            {
                int iIndex = indexOfItem(firstCatalogNameItems,
                    savedCondition.getFirstCatalogNameItem());
                if (iIndex >= 0)
                    wvFirstCatalogName.setCurrentItem(iIndex);
            }
            // 恢复笔记类型的选择
            if (savedCondition.getNoteTypeName() != null
                && !TextUtils.isEmpty(savedCondition.getNoteTypeName()))
            {
                // There is no break, so if the same name appears twice the wheel ends on the last
                // match.
                for (int i = 0; i < noteTypeNames.length; i++)
                {
                    if (savedCondition.getNoteTypeName().equals(noteTypeNames[i]))
                    {
                        wvNoteType.setCurrentItem(i);
                    }
                }
            }
            // 恢复第二级目录的选择
            if (savedCondition.getSecondCatalogNameItem() != null && secondCatalogNameMap != null
                && secondCatalogNameMap.size() > 0)
            {
                // The list is looked up under the name of the first wheel's current item, so this
                // step must follow the first-level restore. For example, a stored second item
                // under catalog A is found only once the first wheel points at A.
                List<CatalogName.CatalogNameItem> items = secondCatalogNameMap
                    .get(firstCatalogNameItems.get(wvFirstCatalogName.getCurrentItem())
                        .getCatalogName());
                if (items != null && items.size() > 0)
                {
                    int iIndex = indexOfItem(items, savedCondition.getSecondCatalogNameItem());
                    if (iIndex >= 0)
                        wvSecondCatalogName.setCurrentItem(iIndex);
                }
            }
        }
    }

    /**
     * Puts one shared All item at index 0 of the first-level list and of every second-level list
     * found for a first-level name. It also adds an All list holding every second-level item. For
     * first [A, B] with A -> [a1, a2] and B -> [b1], the result is first [All, A, B], A -> [All,
     * a1, a2], B -> [All, b1] and All -> [All, a1, a2, b1]. The lists taken from catalogName are
     * changed in place, and this method is called once, from onBaseCreate.
     */
    private void addAllCatalogItem()
    {
        if (firstCatalogNameItems != null && firstCatalogNameItems.size() > 0)
        {
            CatalogName.CatalogNameItem allCatalogNameItem = new CatalogName.CatalogNameItem();
            allCatalogNameItem.setCatalogName(getString(R.string.all));
            firstCatalogNameItems.add(0, allCatalogNameItem);

            // 在每个第二级目录列表前添加"全部"项，并将所有第二级目录汇总为"全部"对应的列表
            if (secondCatalogNameMap != null && secondCatalogNameMap.size() > 0)
            {
                List<CatalogName.CatalogNameItem> temps = new ArrayList<CatalogName.CatalogNameItem>();
                for (int i = 0; i < firstCatalogNameItems.size(); i++)
                {
                    if (secondCatalogNameMap.get(firstCatalogNameItems.get(i).getCatalogName()) != null)
                    {
                        List<CatalogName.CatalogNameItem> items = secondCatalogNameMap.get(firstCatalogNameItems
                            .get(i).getCatalogName());
                        // Items are copied before All is inserted into their list, so the combined
                        // list gets All only once, from the insert after the loop.
                        temps.addAll(items);
                        items.add(0, allCatalogNameItem);
                    }
                }
                temps.add(0, allCatalogNameItem);
                secondCatalogNameMap.put(getString(R.string.all), temps);
            }
        }
    }

    /**
     * Only the two catalog wheels report scrolls, and only the first one has a dependent wheel.
     */
    private void bindListeners()
    {
        tvConfirm.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        mRoot.setOnClickListener(this);

        wvFirstCatalogName.addScrollListener(this);
        wvSecondCatalogName.addScrollListener(this);
    }

    @Override
    protected int getWindowAnimations()
    {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
        case R.id.tv_confirm:
            collectSelection();
            dismiss();
            break;

        case R.id.tv_cancle:
        case R.id.ll_share_root:
            dismiss();
            break;
        }
    }

    /**
     * Builds a fresh condition on each confirm, and fields left unset mean no filter on that
     * wheel. For example, first wheel at 2, second at 0 and type at 1 gives a condition holding
     * only firstCatalogNameItems[2] and noteTypeNames[1].
     */
    private void collectSelection()
    {
        selectedCondition = new MyNoteSelectionCondition();
        // 0为全部，大于0的以此为顺序对应第一级目录列表
        if (wvFirstCatalogName.getCurrentItem() > 0)
        {
            selectedCondition.setFirstCatalogNameItem(firstCatalogNameItems.get(wvFirstCatalogName
                .getCurrentItem()));
        }

        // 二级目录的index0为全部，也是大于0的逐项对应
        if (secondCatalogNameMap != null && secondCatalogNameMap.size() > 0)
        {
            // With the first wheel at 0, this looks up the All list built by addAllCatalogItem. A
            // placeholder list from updateSecondWheel has its only entry at index 0, so that entry
            // is never chosen.
            List<CatalogName.CatalogNameItem> items = secondCatalogNameMap.get(firstCatalogNameItems
                .get(wvFirstCatalogName.getCurrentItem()).getCatalogName());
            if (items != null && items.size() > 0 && wvSecondCatalogName.getCurrentItem() > 0)
            {
                selectedCondition.setSecondCatalogNameItem(items.get(wvSecondCatalogName
                    .getCurrentItem()));
            }
        }
        // 笔记类型，index0为全部
        if (wvNoteType.getCurrentItem() > 0)
        {
            selectedCondition.setNoteTypeName(noteTypeNames[wvNoteType.getCurrentItem()]);
        }

        saveCondition();
    }

    /**
     * The condition is always written to the cache. The bus event fires only when nothing was
     * stored before, or when equals reports a difference from the condition read at open.
     */
    private void saveCondition()
    {
        conditionStore.put(conditionKey, selectedCondition);
        if (savedCondition == null || !savedCondition.equals(selectedCondition))
            EventBus.post("my_note_select_condition_change");
    }

    /**
     * Closes the dialog whenever the fragment pauses, so it does not stay open across a pause.
     */
    @Override
    public void onPause()
    {
        super.onPause();
        dismiss();
    }

    /**
     * The key combines user id and current course id, so each user and course pair keeps its own
     * filter in the cache named MY_NOTE_SELECTION_CONDITION.
     */
    private void initConditionStore()
    {
        conditionKey = "MY_NOTE_SELECTION_CONDITION"
            + AssistModule.INSTANCE.getUserState().getUserId() + "_"
            + AssistModule.INSTANCE.getUserState().getCurrentCourseId();

        conditionStore = new ObjectCache<String, MyNoteSelectionCondition>(FrameContext.getContext(),
            "MY_NOTE_SELECTION_CONDITION", MyNoteSelectionCondition.class);

        savedCondition = conditionStore.get(conditionKey);
    }

    /**
     * Rebuilds the second wheel for the first wheel's current item and resets it to index 0. With
     * no second-level map at all, the wheel is hidden instead.
     */
    private void updateSecondWheel()
    {
        if (secondCatalogNameMap != null && secondCatalogNameMap.size() > 0)
        {
            String parentCatalogName = firstCatalogNameItems.get(wvFirstCatalogName
                .getCurrentItem()).getCatalogName();

            List<CatalogName.CatalogNameItem> temp = secondCatalogNameMap.get(parentCatalogName);
            // A missing or empty list becomes a single placeholder item, so the wheel is never
            // blank. An empty list taken from the map gets the placeholder added in place and
            // keeps it on later lookups.
            if (temp == null || temp.size() <= 0)
            {
                if (temp == null)
                    temp = new ArrayList<CatalogName.CatalogNameItem>();

                CatalogName.CatalogNameItem tempCatalogName = new CatalogName.CatalogNameItem();
                tempCatalogName.setCatalogName(getString(R.string.no_second_catalog_name));
                temp.add(tempCatalogName);
            }

            wvSecondCatalogName.setViewAdapter(new CatalogNameAdapter(getActivity(), temp));
            wvSecondCatalogName.setCurrentItem(0);
        }
        else
        {
            wvSecondCatalogName.setVisibility(View.GONE);
        }
    }

    @Override
    public void onScrollChanged(WheelView wheel, int oldValue, int newValue)
    {
        // Only first-wheel scrolls rebuild the second wheel. A scroll of the second wheel changes
        // nothing here.
        if (wvFirstCatalogName == wheel)
        {
            updateSecondWheel();
        }
    }
}
