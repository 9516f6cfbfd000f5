/*
 * Builds the area-editing dialog for the personal info screen and seeds it with the province and
 * city currently shown on the activity.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.ModifyAreaFragmentDialog;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.up91.p137.R;

class AreaDialogProvider implements DialogHelper.FragmentFactory<DialogFragment>{

    final PersonalInfoActivity activity;
    AreaDialogProvider(PersonalInfoActivity personalInfoActivity) {
        this.activity = personalInfoActivity;
    }

    @Override
    public DialogFragment create() {
        ModifyAreaFragmentDialog dialog=new ModifyAreaFragmentDialog();
        Bundle bundle=new Bundle();
        // Only text that is non-empty and differs from the "not filled" placeholder is parsed;
        // otherwise the activity's existing province and city fields are passed on unchanged.
        if (!activity.tvArea.getText().toString().isEmpty()&&!activity.getString(R.string.not_filled).equals(activity.tvArea.getText().toString())){
            // Example: "Fujian Xiamen" splits into province "Fujian" and city "Xiamen", while a
            // single word "Fujian" leaves city as an empty string.
            String[] area = activity.tvArea.getText().toString().split(" ");
            activity.province=area[0];
            activity.city=area.length>1?area[1]:"";
        }
        bundle.putString("province",activity.province);
        bundle.putString("city",activity.city);
        dialog.setArguments(bundle);
        return dialog;
    }

}
