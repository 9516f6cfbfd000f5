/*
 * Shows a bottom dialog with two wheels for picking a province and one of its cities, filled from
 * a JSON asset, and reports the confirmed choice to the host activity. onBaseCreate styles the
 * wheels, wires listeners, loads the data, fills both wheels, and then applies any province and
 * city passed in the arguments. Scrolling the province wheel rebuilds the city wheel and resets
 * the city to its first entry; scrolling the city wheel updates only the selected city. Confirm
 * copies the working selection into the confirmed fields, calls the listener three times and
 * closes.
 */
package com.hy.up91.android.edu.view.fragment;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.hy.android.hermes.assist.advertisement.model.Address;
import com.nd.hy.android.hermes.assist.advertisement.model.CityModel;
import com.nd.hy.android.hermes.assist.advertisement.model.ProvinceModel;
import com.nd.hy.android.hermes.assist.listener.WheelScrollListener;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;
import com.nd.up91.app.R;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyAreaFragmentDialog extends AssistDialogFragment implements View.OnClickListener, WheelScrollListener {
    @InjectView(R.id.ll_area_root)
    LinearLayout llAreaRoot;
    @InjectView(R.id.wv_province)
    WheelView wvProvince;
    @InjectView(R.id.wv_city)
    WheelView wvCity;
    @InjectView(R.id.tv_cancle)
    TextView tvCancle;
    @InjectView(R.id.tv_confirm)
    TextView tvConfirm;
    /**
     * 所有省
     */
    protected String[] provinceNames;
    /**
     * 当前省的名称
     */
    protected String selectedProvince;
    /**
     * 当前市的名称
     */
    protected String selectedCity;
    /**
     * 确认选中的省份
     */
    private String confirmedProvince;
    /**
     * 确认选中的城市
     */
    private String confirmedCity;
    /**
     * 确认选中的省市
     */
    private String confirmedArea;
    /**
     * 省份与城市的对应关系
     */
    protected Map<String, String[]> provinceCities = new HashMap<>();

    private AreaSelectListener areaSelectListener;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_select_area_dialog;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        wvProvince.setWheelBackground(ThemeManager.getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvProvince.setWheelForeground(R.drawable.wheel_val_holo);
        wvCity.setWheelBackground(ThemeManager.getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        wvCity.setWheelForeground(R.drawable.wheel_val_holo);
        // Order matters: initWheels fills provinceNames and provinceCities, which restoreSelection
        // searches, and restoreSelection then overrides the first-province default that initWheels
        // sets.
        bindListeners();
        initWheels();
        restoreSelection();

    }

    private void bindListeners() {
        llAreaRoot.setOnClickListener(this);
        tvCancle.setOnClickListener(this);
        tvConfirm.setOnClickListener(this);
        wvProvince.addScrollListener(this);
        wvCity.addScrollListener(this);

    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE; the dialog uses the Bottom_dialog theme and
        // can be closed with back.
        setStyle(1, R.style.Bottom_dialog);
        setCancelable(true);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
            // Tapping the root layout or cancel closes the dialog without calling the listener, so
            // the host keeps its previous area.
            case R.id.ll_area_root: {
                dismiss();
                break;
            }
            case R.id.tv_confirm: {

                // Listener calls go province, then city, then the combined area text, all taken
                // from the snapshot made here, before the dialog closes.
                captureSelection();
                areaSelectListener.onProvinceSelected(confirmedProvince);
                areaSelectListener.onCitySelected(confirmedCity);
                areaSelectListener.onAreaConfirmed(confirmedArea);
                dismiss();
                break;
            }
        }
    }

    protected void loadAddressData() {
        List<ProvinceModel> provinceModels = null;
        AssetManager assetManager = getActivity().getAssets();
        try {
            InputStreamReader inputStreamReader = new InputStreamReader(assetManager.open("address.json"));
            // Called with no arguments, excludeFieldsWithModifiers clears Gson's default exclusion
            // of static and transient fields, so Gson reads those fields too.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
            Address address = gson.fromJson(inputStreamReader, Address.class);
            provinceModels = address.getProvinceList();
            inputStreamReader.close();
        } catch (IOException e) {
            e.printStackTrace();
            provinceModels = new ArrayList<>();
        }


        // Sets the working selection to the first province and its first city, in asset order.
        if (provinceModels != null && !provinceModels.isEmpty()) {
            selectedProvince = provinceModels.get(0).getName();
            List<CityModel> cityModels = provinceModels.get(0).getCityList();
            if (cityModels != null && !cityModels.isEmpty()) {
                selectedCity = cityModels.get(0).getName();
            }
        }
        // Province names keep asset order for the wheel. The map keys cities by province name, so
        // if a name repeats, only the later province's cities are kept.
        provinceNames = new String[provinceModels.size()];
        for (int i = 0; i < provinceModels.size(); i++) {
            provinceNames[i] = provinceModels.get(i).getName();
            List<CityModel> cityModels = provinceModels.get(i).getCityList();
            String[] cityNames = new String[cityModels.size()];
            for (int j = 0; j < cityModels.size(); j++) {
                cityNames[j] = cityModels.get(j).getName();
            }
            provinceCities.put(provinceModels.get(i).getName(), cityNames);
        }
    }

    private void initWheels() {
        loadAddressData();
        wvProvince.setViewAdapter(new com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter(getActivity(), provinceNames));
        wvProvince.setVisibleItems(7);
        wvCity.setVisibleItems(7);
        updateCityWheel();
    }

    private void updateCityWheel() {
        int pCurrent = wvProvince.getCurrentItem();
        // An index past the names array, such as 0 when there are no provinces, gives null.
        // HashMap.get(null) then finds no cities, and the wheel falls back to one blank entry.
        selectedProvince = pCurrent < provinceNames.length ? provinceNames[pCurrent] : null;
        String[] cities = provinceCities.get(selectedProvince);
        if (cities == null) {
            cities = new String[]{""};
        }
        wvCity.setViewAdapter(new com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter(getActivity(), cities));
        // Every rebuild resets the city wheel to its first row and the selected city to that row's
        // name, so changing province drops the earlier city.
        wvCity.setCurrentItem(0);
        if (cities.length > 0) {
            selectedCity = cities[0];
        } else {
            selectedCity = "";
        }
    }

    /**
     * Captures the current province and city and builds the area text from them
     */
    private void captureSelection() {
        confirmedProvince = selectedProvince;
        confirmedCity = selectedCity;
        // For province "Hubei" and city "Wuhan", the area text is "Hubei Wuhan".
        confirmedArea = confirmedProvince + " " + confirmedCity;
    }

    @Override
    public void onScrollChanged(WheelView view, int oldValue, int newValue) {
        // A scroll on the province wheel refreshes the cities. Any other wheel is the city wheel,
        // and its new index picks a name from the current province's city list.
        if (view == wvProvince) {
            updateCityWheel();
        } else {
            selectedCity = provinceCities.get(selectedProvince)[newValue];
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement AreaSelectListener.
        areaSelectListener = (AreaSelectListener) activity;
    }

    /**
     * Restores the selection of address passed in the arguments
     */
    private void restoreSelection() {
        final Bundle arguments = getArguments();
        // Without a "Province" argument, the first-province defaults from initWheels stay.
        if (arguments.get("Province") == null) {
            return;
        }
        // The keys differ in case: the province comes from "Province" and the city from "city",
        // which defaults to empty.
        if (arguments.containsKey("Province") && !arguments.getString("Province").isEmpty()) {
            selectedProvince = arguments.getString("Province");
            selectedCity = arguments.getString("city", "");
        }
        String highlightedCity = selectedCity;
        // A name that is not found maps to row 0, so an unknown province shows the first province
        // on the wheel.
        int pWheelIndex = findIndex(provinceNames, selectedProvince);
        wvProvince.setCurrentItem(pWheelIndex);

        // The city is searched in the restored province's list; a province with no entry is
        // searched as a single blank city.
        int cWheelIndex = findCityIndex(provinceCities, selectedProvince, highlightedCity);
        wvCity.setCurrentItem(cWheelIndex);
    }

    /**
     * Finds specified value in the specified array of strings
     *
     * @param items array of string
     * @param value string to look for
     * @return index of specified string in array or 0 if not found
     */
    private int findIndex(String[] items, String value) {
        // A linear scan where the first match wins, so a duplicate resolves to its earliest row;
        // value must not be null because equals is called on it.
        for (int i = 0; i < items.length; i++) {
            if (value.equals(items[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Finds specified City in the specified map values
     *
     * @param citiesMap     cities of each province
     * @param provinceValue province whose cities are searched
     * @param cityValue     city to look for
     * @return index of specified city in array or 0 if not found
     */
    private int findCityIndex(Map<String, String[]> citiesMap, String provinceValue, String cityValue) {
        // Uses the same one-blank fallback as updateCityWheel, so an empty cityValue matches row
        // 0.
        String[] cities = citiesMap.get(provinceValue);
        if (cities == null) {
            cities = new String[]{""};
        }
        for (int i = 0; i < cities.length; i++) {
            if (cityValue.equals(cities[i])) {
                return i;
            }
        }
        return 0;
    }

    /**
     * 省市选择监听
     */
    public interface AreaSelectListener {
        void onProvinceSelected(String province);

        void onCitySelected(String city);

        void onAreaConfirmed(String area);
    }
}
