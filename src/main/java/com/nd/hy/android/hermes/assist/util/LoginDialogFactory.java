/*
 * Factory passed to DialogHelper.showDialog; each create() call builds a new
 * Jump2LoginOrRegisterDialogFragment.
 */
package com.nd.hy.android.hermes.assist.util;

import android.support.v4.app.DialogFragment;

import com.nd.hy.android.commons.ui.dialog.DialogHelper;
import com.nd.hy.android.hermes.assist.view.base.Jump2LoginOrRegisterDialogFragment;

final class LoginDialogFactory implements DialogHelper.FragmentFactory<DialogFragment> {

    @Override
    public DialogFragment create() {
        return new Jump2LoginOrRegisterDialogFragment();
    }

}
