/*
 * Shows a bottom dialog with four wheels that filter papers by bank, year, area and answer status,
 * and keeps the choice per user and course. onCreate loads the status labels. onBaseCreate reads
 * the stored condition, takes the Simulate from the arguments, builds label arrays that put All
 * before the Simulate's lists, and fills the wheels, restoring the stored positions. Confirm maps
 * each wheel position back to a value and stores the resulting PaperSelectionCondition together
 * with the positions. It then posts a bus event when the condition differs from the stored one.
 */
package com.hy.up91.android.edu.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.hy.up91.android.edu.model.PaperSelectionCondition;
import com.hy.up91.android.edu.service.model.module.CourseModule;
import com.hy.up91.android.edu.service.model.module.Simulate;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.cache.ObjectCache;
import com.nd.hy.android.hermes.assist.AssistModule;
import com.nd.hy.android.hermes.assist.view.adapter.BaseTextWheelAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;
import com.nd.hy.android.hermes.frame.base.FrameContext;
import com.nd.up91.app.R;

import java.util.ArrayList;
import java.util.List;

public class FilterPaperFragmentDialog extends AssistDialogFragment implements View.OnClickListener
{

    public static final String TAG = FilterPaperFragmentDialog.class.getSimpleName();

    /**
     * Arguments key under which callers must put the Simulate.
     */
    private static String simulateKey = "simulate";

    private Simulate simulate;

    private List<Integer> filterYears;

    private List<Simulate.FilterArea> filterAreas;

    private List<CourseModule.Bank> banks;

    private String[] yearLabels;

    private String[] areaLabels;

    private String[] statusLabels;

    private String[] bankLabels;

    private int selectedYear;

    private int selectedAreaId;

    private int selectedStatus;

    private int selectedPaperType;

    private String selectedAreaName;

    private String selectedPaperTypeName;

    private PaperSelectionCondition selectedCondition;

    @InjectView(R.id.tv_cancle)
    TextView tvCancle;

    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;

    @InjectView(R.id.ll_share_root)
    LinearLayout mRoot;

    @InjectView(R.id.wv_bank)
    WheelView wvBank;

    @InjectView(R.id.wv_year)
    WheelView wvYear;

    @InjectView(R.id.wv_area)
    WheelView wvArea;

    @InjectView(R.id.wv_answer_status)
    WheelView wvStatus;

    private PaperSelectionCondition savedCondition;

    private ObjectCache<String, PaperSelectionCondition> conditionStore;

    private String conditionKey;

    @Override
    protected int getLayoutId()
    {
        return R.layout.fragment_filter_paper_dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Status labels come straight from resources, with no All entry added in code.
        this.statusLabels = getResources().getStringArray(R.array.paperStatus);

        // 1 为无标题样式
        setStyle(1, R.style.Bottom_dialog);

        setCancelable(true);
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState)
    {
        // Runs first because setupWheels later applies savedCondition.
        initConditionStore();

        savedCondition = conditionStore.get(conditionKey);

        // simulate must be present, since buildOptionArrays reads its lists without a null check.
        simulate = (Simulate)getArguments().get(simulateKey);

        bindListeners();

        // Must come before setupWheels, whose adapters read these label arrays.
        buildOptionArrays();

        setupWheels();
    }

    private void setupWheels()
    {
        wvBank.setVisibleItems(7);
        wvYear.setVisibleItems(7);
        wvArea.setVisibleItems(7);
        wvStatus.setVisibleItems(7);
        wvBank.setWheelBackground(ThemeManager
            .getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvBank.setWheelForeground(R.drawable.wheel_val_holo);
        wvYear.setWheelBackground(ThemeManager
            .getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvYear.setWheelForeground(R.drawable.wheel_val_holo);
        wvArea.setWheelBackground(ThemeManager
            .getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvArea.setWheelForeground(R.drawable.wheel_val_holo);
        wvStatus.setWheelBackground(ThemeManager
            .getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvStatus.setWheelForeground(R.drawable.wheel_val_holo);

        wvBank.setViewAdapter(new StringArrayAdapter(getActivity(), bankLabels));
        wvYear.setViewAdapter(new StringArrayAdapter(getActivity(), yearLabels));
        wvArea.setViewAdapter(new StringArrayAdapter(getActivity(), areaLabels));
        wvStatus.setViewAdapter(new StringArrayAdapter(getActivity(), statusLabels));

        // Positions are restored as plain indices, so each one selects whatever option now sits at
        // that index.
        if (savedCondition != null)
        {
            wvYear.setCurrentItem(savedCondition.getYearPosition());
            wvBank.setCurrentItem(savedCondition.getPaperTypePosition());
            wvArea.setCurrentItem(savedCondition.getAreaIdPosition());
            wvStatus.setCurrentItem(savedCondition.getStatusPosition());
        }
    }

    /**
     * Each label array has one more entry than its list: index 0 is All and index i + 1 is element
     * i. For two areas, areaLabels holds three labels and wheel index 2 stands for the second
     * area.
     */
    private void buildOptionArrays()
    {
        filterYears = new ArrayList<Integer>();
        filterAreas = new ArrayList<Simulate.FilterArea>();
        banks = new ArrayList<CourseModule.Bank>();

        filterYears = simulate.getFilterYears();
        filterAreas = simulate.getFilterAreas();
        banks = simulate.getBanks();

        yearLabels = new String[filterYears.size() + 1];
        yearLabels[0] = getString(R.string.all);
        for (int i = 0; i < filterYears.size(); i++)
        {
            yearLabels[i + 1] = filterYears.get(i).toString();
        }

        areaLabels = new String[filterAreas.size() + 1];
        areaLabels[0] = getString(R.string.all);
        for (int i = 0; i < filterAreas.size(); i++)
        {
            areaLabels[i + 1] = filterAreas.get(i).getName();
        }

        bankLabels = new String[banks.size() + 1];
        bankLabels[0] = getString(R.string.all);
        for (int i = 0; i < banks.size(); i++)
        {
            bankLabels[i + 1] = banks.get(i).getName();
        }
    }

    private void bindListeners()
    {
        tvConfirm.setOnClickListener(this);
        tvCancle.setOnClickListener(this);

        mRoot.setOnClickListener(this);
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

    private void collectSelection()
    {
        // Wheel index 0 gives 0 (or All for names), and any other index n reads element n - 1 of
        // the list, mirroring the label arrays.
        selectedYear = wvYear.getCurrentItem() == 0 ? 0
            : filterYears.get(wvYear.getCurrentItem() - 1).intValue();

        selectedAreaId = wvArea.getCurrentItem() == 0 ? 0
            : filterAreas.get(wvArea.getCurrentItem() - 1).getId();

        selectedAreaName = wvArea.getCurrentItem() == 0 ? getString(R.string.all)
            : filterAreas.get(wvArea.getCurrentItem() - 1).getName();

        // Status has no offset list, so position 0 gives -1 and position 1 gives 0.
        selectedStatus = wvStatus.getCurrentItem() - 1;

        selectedPaperType = wvBank.getCurrentItem() == 0 ? 0
            : banks.get(wvBank.getCurrentItem() - 1).getId();

        selectedPaperTypeName = wvBank.getCurrentItem() == 0 ? getString(R.string.all)
            : banks.get(wvBank.getCurrentItem() - 1).getName();

        selectedCondition = new PaperSelectionCondition();
        selectedCondition.setPaperType(selectedPaperType);

        selectedCondition.setYear(selectedYear);
        // Positions are saved next to the values so setupWheels can put the wheels back when the
        // dialog reopens.
        selectedCondition.setYearPosition(wvYear.getCurrentItem());

        selectedCondition.setAreaId(selectedAreaId);
        selectedCondition.setAreaIdPosition(wvArea.getCurrentItem());
        selectedCondition.setAreaName(selectedAreaName);

        selectedCondition.setStatus(selectedStatus);
        selectedCondition.setPaperTypeName(selectedPaperTypeName);

        selectedCondition.setStatusPosition(wvStatus.getCurrentItem());
        selectedCondition.setPaperTypePosition(wvBank.getCurrentItem());

        saveCondition();
    }

    private void saveCondition()
    {
        conditionStore.put(conditionKey, selectedCondition);
        // The condition is always cached, but the event fires only when nothing was stored before
        // or equals reports a change.
        if (savedCondition == null || !savedCondition.equals(selectedCondition))
        {
            EventBus.post("paper_select_condition_change");
        }
    }

    @Override
    public void onPause()
    {
        super.onPause();
        dismiss();
    }

    /**
     * The key combines user id and current course id, so each user and course pair keeps a
     * separate filter. The cache name is the key's prefix.
     */
    private void initConditionStore()
    {
        conditionKey = "PAPER_SELECTION_CONDITION_"
            + AssistModule.INSTANCE.getUserState().getUserId() + "_"
            + AssistModule.INSTANCE.getUserState().getCurrentCourseId();
        conditionStore = new ObjectCache<String, PaperSelectionCondition>(FrameContext.getContext(),
            "PAPER_SELECTION_CONDITION_", PaperSelectionCondition.class);
    }

    /**
     * Wheel adapter that shows one array entry per row, in tv_filter_name of city_holo_layout.
     */
    private class StringArrayAdapter extends BaseTextWheelAdapter
    {

        final String[] labels;

        protected StringArrayAdapter(Context context, String[] labels)
        {
            super(context, R.layout.city_holo_layout, 0);
            setItemTextResource(R.id.tv_filter_name);
            this.labels = labels;
        }

        @Override
        public View getItemView(int index, View view, ViewGroup root)
        {
            return super.getItemView(index, view, root);
        }

        @Override
        public int getItemCount()
        {
            // Row count is the array length, so getItemText receives indexes from 0 to length - 1.
            return labels.length;
        }

        @Override
        protected CharSequence getItemText(int index)
        {
            return labels[index];
        }
    }
}
