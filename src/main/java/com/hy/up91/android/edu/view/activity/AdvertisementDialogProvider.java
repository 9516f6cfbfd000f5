/*
 * Factory that DialogHelper calls to build the advertisement dialog for the home screen; each
 * create call returns a new fragment that carries the given advertisement in its arguments.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.hy.up91.android.edu.view.fragment.AdvertisementDialogFragment;
import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.model.Advertisement;

class AdvertisementDialogProvider implements DialogHelper.FragmentFactory<DialogFragment> {

    final HomeActivty homeActivity;
    final Advertisement advertisement;

    AdvertisementDialogProvider(HomeActivty homeActivty, Advertisement advertisement) {
        this.homeActivity = homeActivty;
        this.advertisement = advertisement;
    }

    @Override
    public DialogFragment create() {
        AdvertisementDialogFragment advertisementDialogFragment = new AdvertisementDialogFragment();
        Bundle args=new Bundle();
        // The advertisement is stored as a Serializable under the key "advertisement", and the
        // framework keeps Bundle arguments when the fragment is recreated.
        args.putSerializable("advertisement",advertisement);
        advertisementDialogFragment.setArguments(args);
        return advertisementDialogFragment;
    }

}
