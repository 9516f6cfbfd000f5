/*
 * Creates the dialog for editing the delivery region, prefilled with the activity's current
 * province, city and county.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.nd.android.lesson.view.fragment.ModifyPlaceOfReceiptFragmentDialog;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;

class PlaceOfReceiptDialogSupplier implements DialogHelper.FragmentFactory<DialogFragment> {
    final PlaceOfReceiptActivity activity;

    PlaceOfReceiptDialogSupplier(PlaceOfReceiptActivity placeOfReceiptActivity) {
        activity = placeOfReceiptActivity;
    }

    @Override
    public DialogFragment create() {
        ModifyPlaceOfReceiptFragmentDialog dialog = new ModifyPlaceOfReceiptFragmentDialog();
        Bundle bundle = new Bundle();
        // With no address info, the bundle stays empty but is still set as the arguments, so the
        // dialog always gets a non-null argument bundle.
        if (activity.addressInfo != null) {
            bundle.putString("province", activity.addressInfo.getProvince());
            bundle.putString("city", activity.addressInfo.getCity());
            // The county value is stored under the key district, so the dialog must read it under
            // that name.
            bundle.putString("district", activity.addressInfo.getCounty());
        }
        dialog.setArguments(bundle);
        return dialog;
    }
}
