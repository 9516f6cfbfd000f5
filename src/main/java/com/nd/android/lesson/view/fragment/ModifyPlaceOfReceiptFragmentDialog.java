/*
 * Bottom dialog with three linked wheels for province, city and district, filled from the asset
 * address.json through Gson. loadAddresses builds the provinces array, cityMap keyed by province
 * and districtMap keyed by province|city. setupWheels then fills the wheels from these. Scrolling
 * the province wheel refreshes cities and, through them, districts; scrolling the city wheel
 * refreshes districts. onBaseCreate must bind views, set listeners, load and fill the wheels, then
 * apply the province, city and district arguments, because the restore step looks names up in the
 * loaded data. On confirm, the chosen names go to the host activity, which must implement
 * OnAreaSelectedListener.
 */
package com.nd.android.lesson.view.fragment;

import android.app.Activity;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.advertisement.model.Address;
import com.nd.hy.android.hermes.assist.advertisement.model.CityModel;
import com.nd.hy.android.hermes.assist.advertisement.model.DistrictModel;
import com.nd.hy.android.hermes.assist.advertisement.model.ProvinceModel;
import com.nd.hy.android.hermes.assist.listener.WheelScrollListener;
import com.nd.hy.android.hermes.assist.view.adapter.ArrayWheelAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.WheelView;

import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ModifyPlaceOfReceiptFragmentDialog extends AssistDialogFragment implements View.OnClickListener, WheelScrollListener {
    LinearLayout rootLayout;
    TextView cancelButton;
    TextView confirmButton;
    WheelView provinceWheel;
    WheelView cityWheel;
    WheelView districtWheel;

    protected String[] provinces;
    protected String selectedProvince;
    protected String selectedCity;
    protected String selectedDistrict;
    private String savedProvince;
    private String savedCity;
    private String savedDistrict;
    /**
     * Cities are keyed by province name, and districts by province and city name together, so
     * cities with the same name in different provinces keep separate entries.
     */
    protected Map<String, String[]> cityMap = new HashMap<>();
    protected Map<String, String[]> districtMap = new HashMap<>();
    private OnAreaSelectedListener listener;
    /**
     * Province, city and district names joined with no separator when the selection is confirmed.
     */
    private String fullAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_lesson_select_area_dialog;
    }

    @Override
    protected void onBaseCreate(final Bundle savedInstanceState) {
        bindViews();

        provinceWheel.setWheelBackground(ThemeManager.getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        provinceWheel.setWheelForeground(R.drawable.wheel_val_holo);
        cityWheel.setWheelBackground(ThemeManager.getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        cityWheel.setWheelForeground(R.drawable.wheel_val_holo);
        districtWheel.setWheelBackground(ThemeManager.getThemeAttrResourceId(R.attr.common_wheel_view_wheel_bg));
        districtWheel.setWheelForeground(R.drawable.wheel_val_holo);
        setListeners();
        setupWheels();
        // Must follow setupWheels, because it looks names up in provinces, cityMap and
        // districtMap.
        restoreFromArguments();
    }

    /**
     * Bind views
     */
    private void bindViews() {
        rootLayout = (LinearLayout) getView().findViewById(R.id.ll_area_root);
        cancelButton = (TextView) getView().findViewById(R.id.tv_cancle);
        confirmButton = (TextView) getView().findViewById(R.id.tv_confirm);
        provinceWheel = (WheelView) getView().findViewById(R.id.wv_province);
        cityWheel = (WheelView) getView().findViewById(R.id.wv_city);
        districtWheel = (WheelView) getView().findViewById(R.id.wv_area);
    }
    private void setListeners() {
        // The root layout, cancel and confirm all share onClick; only confirm reports a selection,
        // and every click dismisses.
        rootLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
        provinceWheel.addScrollListener(this);
        cityWheel.addScrollListener(this);
        districtWheel.addScrollListener(this);
    }

    @Override
    protected int getWindowAnimations() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE.
        setStyle(1,R.style.Bottom_dialog);
        setCancelable(true);
    }

    @Override public void onClick(View v) {
        if (v.getId() == R.id.tv_confirm) {
            saveSelection();
            // The host receives the three names in the order province, city, district.
            listener.onProvinceSelected(selectedProvince);
            listener.onCitySelected(selectedCity);
            listener.onDistrictSelected(selectedDistrict);
        }
        dismiss();
    }


    protected void loadAddresses() {
        List<ProvinceModel> data = null;
        AssetManager assetManager = getActivity().getAssets();
        try {
            InputStreamReader dbInput = new InputStreamReader(assetManager.open("address.json"));
            // Calling excludeFieldsWithModifiers with no arguments clears Gson's default
            // exclusion, so transient and static fields are read too.
            Gson gson = new GsonBuilder().excludeFieldsWithModifiers().create();
            data = gson.fromJson(dbInput, Address.class).getProvinceList();
            dbInput.close();
        } catch (IOException e) {
            // On a read error the stack trace is printed and data stays null.
            e.printStackTrace();
        }
        //默认值设置
        if (data != null && !data.isEmpty()) {
            // The default selection is the first district of the first city of the first province.
            selectedProvince = data.get(0).getName();

            List<CityModel> cityList = data.get(0).getCityList();
            if (cityList != null && !cityList.isEmpty()) {
                selectedCity = cityList.get(0).getName();
                List<DistrictModel> districtList = cityList.get(0).getDistrictList();
                selectedDistrict = districtList.get(0).getName();
            }
        }
        //设置provinces
        provinces = new String[data.size()];
        // Example: a province P with cities C1 and C2 yields cityMap P → [C1, C2] and districtMap
        // entries under P|C1 and P|C2.
        for (int i = 0; i < data.size(); i++) {
            provinces[i] = data.get(i).getName();
            List<CityModel> cityList = data.get(i).getCityList();
            String[] cityNames = new String[cityList.size()];
            for (int j = 0; j < cityList.size(); j++) {
                List<DistrictModel> districtList = cityList.get(j).getDistrictList();
                cityNames[j] = cityList.get(j).getName();
                String[] distrinctNameArray = new String[districtList.size()];
                for (int k = 0; k < districtList.size(); k++) {
                    distrinctNameArray[k] = new DistrictModel(districtList.get(k).getName(), districtList.get(k).getId(), districtList.get(k).getZipcode()).getName();
                }
                districtMap.put(districtKey(data.get(i).getName(), cityNames[j]), distrinctNameArray);
            }
            cityMap.put(data.get(i).getName(), cityNames);
        }
    }

    private void setupWheels() {
        loadAddresses();
        provinceWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), provinces));
        // Seven rows are visible on the province and city wheels; the district wheel keeps its own
        // setting.
        provinceWheel.setVisibleItems(7);
        cityWheel.setVisibleItems(7);
        updateCities();
        updateDistricts();
    }

    /**
     * Updates the city wheel in accordance with the current province selection
     */
    private void updateCities() {
        int provinceCurrent = provinceWheel.getCurrentItem();
        // Reads the province at the wheel's current index, so provinces must already be loaded.
        selectedProvince = provinces[provinceCurrent];
        String[] cities = cityMap.get(selectedProvince);
        if (cities == null || cities.length == 0) {
            // A province without cities shows one blank row rather than an empty wheel.
            cities = new String[]{""};
        }
        cityWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), cities));
        // The city resets to the first entry on every province change, and updateDistricts below
        // follows that reset.
        cityWheel.setCurrentItem(0);
        if (cities.length > 0) {
            selectedCity = cities[0];
        } else {
            selectedCity = "";
        }

        updateDistricts();
    }

    /**
     * Updates the district data in accordance with the current address selection
     */
    private void updateDistricts() {
        int cityCurrent = cityWheel.getCurrentItem();
        String[] cities = cityMap.get(selectedProvince);
        // An index past the city list gives an empty city name. The key P| then finds nothing, and
        // the district wheel shows one blank row.
        selectedCity = cityCurrent < cities.length ? cities[cityCurrent] : "";
        String[] areas = districtMap.get(districtKey(selectedProvince, selectedCity));
        if (areas == null) {
            areas = new String[]{""};
        }
        districtWheel.setViewAdapter(new ArrayWheelAdapter(getActivity(), areas));
        districtWheel.setCurrentItem(0);
        if (areas.length > 0) {
            selectedDistrict = areas[0];
        } else {
            selectedDistrict = "";
        }
    }

    private void saveSelection() {
        savedProvince = selectedProvince;
        savedCity = selectedCity;
        savedDistrict = selectedDistrict;
        fullAddress = savedProvince + savedCity + selectedDistrict;
    }

    /**
     * Listening WheelViews
     */
    @Override
    public void onScrollChanged(final WheelView wheel, final int oldValue, final int newValue) {
        // Province changes cascade through updateCities into updateDistricts. City changes refresh
        // only the districts. District changes just record the name at the new index.
        if (wheel == provinceWheel) {
            updateCities();
        } else if (wheel == cityWheel) {
            updateDistricts();
        } else if (wheel == districtWheel) {
            // newValue indexes the district array stored for the current province and city key.
            selectedDistrict = districtMap.get(districtKey(selectedProvince, selectedCity))[newValue];
        }
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException unless the host activity implements OnAreaSelectedListener.
        listener = (OnAreaSelectedListener) activity;
    }

    /**
     * Restore
     */
    private void restoreFromArguments() {
        Bundle bundle = getArguments();
        // Positioning runs only when a province argument exists. An empty province string keeps
        // the loaded defaults, but the wheels are still positioned from them.
        if (bundle.get("province") != null) {
            if (bundle.containsKey("province") && !bundle.getString("province").isEmpty()) {
                selectedProvince = bundle.getString("province");
                selectedCity = bundle.getString("city");
                selectedDistrict = bundle.getString("district");
            }
            // selectedCity and selectedDistrict are overwritten whenever updateCities or
            // updateDistricts run, so the requested names are kept in locals for the lookups
            // below.
            String savedCity = selectedCity;
            String savedDistrict = selectedDistrict;

            // A province name that is not found falls back to index 0.
            int cityPosition = indexOf(provinces, selectedProvince);
            provinceWheel.setCurrentItem(cityPosition);

            int areaPos = indexOfCity(cityMap, selectedProvince, savedCity);
            cityWheel.setCurrentItem(areaPos);

            int streetPos = indexOfDistrict(districtMap, districtKey(selectedProvince, selectedCity), savedDistrict);
            districtWheel.setCurrentItem(streetPos);
        }
    }

    /**
     * Linear search that returns 0 when nothing matches. For example, C in [A, B] gives 0, so
     * unknown names select the first row.
     */
    private int indexOf(final String[] datas, final String keyword) {
        for (int i = 0; i < datas.length; i++) {
            if (keyword.equals(datas[i])) {
                return i;
            }
        }
        return 0;
    }

    private int indexOfCity(final Map<String, String[]> map, final String province, final String value) {
        String[] datas = map.get(province);
        if (datas == null) {
            // A missing key is searched as one blank row, so the result is 0 unless value is
            // empty.
            datas = new String[]{""};
        }
        for (int i = 0; i < datas.length; i++) {
            if (value.equals(datas[i])) {
                return i;
            }
        }
        return 0;
    }
    private int indexOfDistrict(final Map<String, String[]> map, final String city, final String value) {
        String[] datas = map.get(city);
        if (datas == null) {
            datas = new String[]{""};
        }
        for (int i = 0; i < datas.length; i++) {
            if (value.equals(datas[i])) {
                return i;
            }
        }
        return 0;
    }
    /**
     * Example: P and C give P|C, the same key used when districtMap is filled.
     */
    private String districtKey(final String province, final String city) {
        return province + "|" + city;
    }
    /**
     * The host activity implements this to receive the confirmed names.
     */
    public interface OnAreaSelectedListener {

        void onProvinceSelected(String province);
        void onCitySelected(String city);
        void onDistrictSelected(String district);
    }

}
