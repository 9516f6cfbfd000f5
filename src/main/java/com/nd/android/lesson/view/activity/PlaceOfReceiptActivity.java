/*
 * Lets the user enter or edit a delivery address and hands the result back through the event bus.
 * An existing AddressInfo may arrive serialized in a Bundle under ADDRESS_INFO. It prefills the
 * fields and is also the baseline that isChanged compares against. The area comes from a picker
 * dialog whose callbacks set province, city and county and write the combined text to areaView. On
 * save the phone number is checked first. Then, only when something differs from the baseline, the
 * fields are copied into the AddressInfo, which is posted as UPDATE_PLACE_OF_RECEIPT before the
 * activity finishes.
 */
package com.nd.android.lesson.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.util.CommentTextUtil;
import com.nd.android.lesson.view.fragment.ModifyPlaceOfReceiptFragmentDialog;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.setup.ThemeManager;
import com.nd.hy.android.hermes.assist.view.widget.CustomEditText;

/**
 * 收货地址
 */
public class PlaceOfReceiptActivity extends AssistActivity implements View.OnClickListener, ModifyPlaceOfReceiptFragmentDialog.OnAreaSelectedListener {
    private ImageButton backButton;
    private TextView titleView;
    private CustomEditText nameEdit;
    private CustomEditText telEdit;
    private RelativeLayout areaLayout;
    private TextView areaView;
    private CustomEditText addressEdit;
    TextView saveView;
    /**
     * province, city and county hold the current area parts; fillData seeds them and the picker
     * callbacks overwrite them.
     */
    private String province;
    private String city;
    private String county;
    /**
     * Baseline address when editing and null for a new one; saveAddress fills it in place,
     * creating it if absent.
     */
    AddressInfo addressInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_place_of_receipt;
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Bundle bundle = intent.getBundleExtra("ADDRESS_INFO");
        if (bundle != null) {
            addressInfo = (AddressInfo) bundle
                    .getSerializable("ADDRESS_INFO");
        }
        findViews();
        bindListeners();
        titleView.setText(R.string.place_of_receipt);
        // Save starts disabled whether or not an address was passed in.
        saveView.setEnabled(false);
        if (addressInfo != null) {
            fillData();
            // Clear icons are hidden after prefilling, so the filled-in fields start without them.
            clearInputs();
        }
    }

    private void fillData() {
        province = addressInfo.getProvince();
        city = addressInfo.getCity();
        county = addressInfo.getCounty();
        nameEdit.getEditText().setText(addressInfo.getUserName());
        telEdit.getEditText().setText(addressInfo.getMobile());
        areaView.setTextColor(ThemeManager
                .getThemeColor(R.attr.color_common_black87_text));
        // The parts are joined without a separator, so the text matches the concatenation
        // isChanged builds and an untouched area counts as unchanged.
        areaView.setText(addressInfo.getProvince() + addressInfo.getCity()
                + addressInfo.getCounty());
        addressEdit.getEditText().setText(addressInfo.getAddress());
    }

    private void findViews() {
        backButton = (ImageButton) findViewById(R.id.ib_left);
        titleView = (TextView) findViewById(R.id.tv_header_title);
        nameEdit = (CustomEditText) findViewById(R.id.cet_consignee_name);
        telEdit = (CustomEditText) findViewById(R.id.cet_consignee_tel);
        areaLayout = (RelativeLayout) findViewById(R.id.rl_consignee_area);
        areaView = (TextView) findViewById(R.id.tv_consignee_area);
        addressEdit = (CustomEditText) findViewById(R.id.cet_consignee_address_details);
        saveView = (TextView) findViewById(R.id.tv_save);
    }

    private void bindListeners() {
        backButton.setOnClickListener(this);
        areaLayout.setOnClickListener(this);
        saveView.setOnClickListener(this);
        addTextWatchers();
    }

    private void addTextWatchers() {
        nameEdit.getEditText().addTextChangedListener(new ConsigneeNameWatcher(this));
        telEdit.getEditText().addTextChangedListener(new ConsigneeTelWatcher(this));
        addressEdit.getEditText().addTextChangedListener(new ConsigneeAddressWatcher(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ib_left) {
            finish();
        } else if (id == R.id.rl_consignee_area) {
            showAreaPicker();
        } else if (id == R.id.tv_save) {
            // Only the phone number's format is checked here; the other fields are not validated
            // on save.
            if (!isValidTel(telEdit.getEditText().getText().toString())) {
                showToast(getString(R.string.please_input_right_tel_num));
            } else {
                saveAddress();
            }
        }
    }

    private void saveAddress() {
        // When nothing differs from the baseline, save neither posts nor finishes, and the screen
        // stays open.
        if (isChanged()) {
            if (addressInfo == null) {
                addressInfo = new AddressInfo();
            }
            // The name and the detail address pass through CommentTextUtil.filter before they are
            // stored, while the phone number is stored exactly as typed.
            addressInfo
                    .setUserName(CommentTextUtil.filter(nameEdit.getEditText().getText().toString()));
            addressInfo.setMobile(telEdit.getEditText().getText().toString());
            addressInfo.setProvince(province);
            addressInfo.setCity(city);
            addressInfo.setCounty(county);
            addressInfo.setAddress(CommentTextUtil.filter(addressEdit.getEditText().getText()
                    .toString()));
            EventBus.post("UPDATE_PLACE_OF_RECEIPT", addressInfo);
            finish();
        }
    }

    private boolean isChanged() {
        // A new address, with no baseline, always counts as changed.
        boolean isChanged = true;
        if (addressInfo != null) {
            String add = addressInfo.getProvince() + addressInfo.getCity()
                    + addressInfo.getCounty();
            // Compares the raw field text, not the filtered values saveAddress would store. All
            // four parts must match for the form to count as unchanged.
            if (addressInfo.getUserName()
                    .equals(nameEdit.getEditText().getText().toString())
                    && addressInfo
                    .getMobile()
                    .equals(telEdit.getEditText().getText().toString())
                    && add.equals(areaView.getText())
                    && addressInfo.getAddress().equals(
                    addressEdit.getEditText().getText().toString())) {
                isChanged = false;
            }
        }
        return isChanged;
    }

    private void showAreaPicker() {
        DialogHelper.showDialog(getSupportFragmentManager(),
                new PlaceOfReceiptDialogSupplier(this), "");
    }

    @Override
    public void onProvinceSelected(String province) {
        this.province = province;
    }

    @Override
    public void onCitySelected(String city) {
        this.city = city;
    }

    @Override
    public void onDistrictSelected(String district) {
        county = district;
        areaView.setTextColor(ThemeManager
                .getThemeColor(R.attr.color_common_black87_text));
        // Appends a trailing space, so once the picker is used the area text no longer equals the
        // stored concatenation, and isChanged reports a change even when the same area is picked.
        // province must already be set, because new StringBuilder on a null string throws.
        areaView.setText(new StringBuilder(province).append(city).append(county)
                .append(" ").toString());
    }

    public static boolean isValidTel(final String number) {
        // Only the length is checked: any 11-character string passes, and a 10-character one such
        // as "1380013800" fails.
        return !TextUtils.isEmpty(number) && number.length() == 11;
    }

    final boolean isInputEmpty() {
        // True when any of the three text fields is empty or the area view still shows its hint
        // text.
        return nameEdit.getEditText().getText().length() <= 0
                || telEdit.getEditText().getText().length() <= 0
                || addressEdit.getEditText().getText().length() <= 0
                || getString(R.string.consignee_area_hint).equals(
                areaView.getText());
    }

    private void clearInputs() {
        nameEdit.hideClearIcon();
        telEdit.hideClearIcon();
        addressEdit.hideClearIcon();
    }
}
